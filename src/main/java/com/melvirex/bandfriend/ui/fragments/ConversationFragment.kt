package com.melvirex.bandfriend.ui.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.analytics.AnalyticsInterface
import com.melvirex.bandfriend.app.AppRating
import com.melvirex.bandfriend.config.Constants
import com.melvirex.bandfriend.databinding.FragmentConversationBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.model.Conversation
import com.melvirex.bandfriend.model.Conversation.SendStatus
import com.melvirex.bandfriend.model.ConversationMessage
import com.melvirex.bandfriend.model.MessageState
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.network.ConversationService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.ui.adapters.LoadMoreListAdapter
import com.melvirex.bandfriend.ui.adapters.LoadingProgressListAdapter
import com.melvirex.bandfriend.ui.adapters.MessagesListAdapter
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConversationFragment : Hilt_ConversationFragment(R.layout.fragment_conversation) {

    private var mConversation = Conversation()
    private var mListAdapter: MessagesListAdapter? = null
    private var loadMoreListAdapter: LoadMoreListAdapter? = null
    private var loadingProgressListAdapter: LoadingProgressListAdapter? = null

    private var mIsDestroyed = false
    private var mRefreshTimer: Timer? = Timer()

    private var lastPageLoaded = 0
    private lateinit var profileId: String

    @Inject
    lateinit var user: User

    @Inject
    lateinit var analytics: AnalyticsInterface

    private val binding by viewBinding(FragmentConversationBinding::bind)

    override fun onDestroy() {
        mIsDestroyed = true
        super.onDestroy()
    }

    override fun onPause() {
        setOffline()
        // This stops polling while the fragment is not visible. onResume creates a new Timer.
        mRefreshTimer!!.cancel()

        // The keyboard is hidden while the fragment's view still exists.
        val manager = requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(requireView().windowToken, 0)

        super.onPause()
    }

    override fun onResume() {
        setOnline()
        mRefreshTimer = Timer()
        // A cancelled Timer cannot be scheduled again, so a new one is created on every resume. It
        // polls every 15 seconds, and the first poll comes 15 seconds after resuming.
        mRefreshTimer!!.scheduleAtFixedRate(object: TimerTask() {
            override fun run() {
                if (activity != null) {
                    pullNewMessages()
                }
            }
        }, Constants.Default.MessagesPollingIntervalMillis, Constants.Default.MessagesPollingIntervalMillis)

        super.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_view_profile -> {
                MusicianHomeActivity.launchIntentForProfile(
                    activity,
                    mConversation.otherProfile()
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.menu_item_view_profile)
        item.isVisible = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // profileId is a required argument. If it is missing, the !! throws here.
        profileId = requireArguments().getString("profileId")!!

        // The options menu is shown unless the caller passes showOptionMenu as false.
        if (requireArguments().containsKey("showOptionMenu")) {
            setHasOptionsMenu(requireArguments().getBoolean("showOptionMenu"))
        } else {
            setHasOptionsMenu(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerViewLayoutManager = LinearLayoutManager(activity)
        recyclerViewLayoutManager.stackFromEnd = true

        binding.recyclerView.layoutManager = recyclerViewLayoutManager
        binding.recyclerView.adapter = createAdapter()

        binding.viewPrompt.visibility = View.GONE
        binding.loadingView.root.visibility = View.VISIBLE

        loadFirstPage()

        val manager = requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(binding.editMessage, InputMethodManager.SHOW_IMPLICIT)

        binding.editMessage.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // This keeps the send button disabled whenever the input is empty.
            override fun afterTextChanged(s: Editable) {
                binding.buttonSend.isEnabled = s.isNotEmpty()
            }
        })
        // The initial state is set here because the watcher only fires on later edits.
        binding.buttonSend.isEnabled = binding.editMessage.length() > 0

        binding.buttonSend.setOnClickListener { sendMessageFromInput() }
    }

    private fun createAdapter() : ConcatAdapter {
        mListAdapter = MessagesListAdapter(mConversation)
        loadMoreListAdapter = LoadMoreListAdapter { loadNextPage() }
        loadingProgressListAdapter = LoadingProgressListAdapter()

        // Order matters. Load-more and the progress row sit above the messages, and stackFromEnd
        // keeps the newest message at the bottom.
        return ConcatAdapter().also {
            it.addAdapter(loadMoreListAdapter!!)
            it.addAdapter(loadingProgressListAdapter!!)
            it.addAdapter(mListAdapter!!)
        }
    }

    /**
     * Called from the refresh timer's background thread. The launch goes through lifecycleScope
     * with launchWhenResumed, so the request and the adapter updates run on the main thread and
     * wait while the fragment is not resumed.
     */
    private fun pullNewMessages() {
        if (mIsDestroyed) {
            return
        }

        // The conversation has no identifier until the first page has loaded, or when none exists
        // yet. Until then there is nothing to poll.
        if (mConversation.identifier.isNullOrEmpty()) {
            return
        }

        lifecycleScope.launchWhenResumed {
            val newMessages = ConversationService().getUnreadMessages(
                user,
                mConversation.identifier!!
            )
            if (newMessages is Result.Success) {
                val conversation = newMessages.data

                // Append any returned messages onto the in-memory conversation
                mConversation.addNewMessages(conversation.messages)
                mListAdapter!!.notifyDataSetChanged()

                playMessageReceivedSound()
                scrollToLatestMessage()
            }
        }
    }

    private fun loadFirstPage() {
        loadPage(1)
    }

    /**
     * The progress row is shown and load-more is hidden until the request returns, so a second tap
     * cannot start a duplicate page request.
     */
    private fun loadNextPage() {
        loadingProgressListAdapter!!.isEnabled = true
        loadMoreListAdapter!!.isEnabled = false

        loadPage(lastPageLoaded + 1)
    }

    /**
     * Pages are 40 messages each. Page 1 is the newest page, and each higher page is loaded into
     * the current conversation with addMessages.
     */
    private fun loadPage(page: Int) {
        lifecycleScope.launchWhenResumed {
            val conversationResult = ConversationService().getConversationPaged(user, profileId, page, Constants.Default.MessagesLoadingCountPerPage)
            when (conversationResult) {
                is Result.Success -> {
                    val conversation = conversationResult.data

                    loadingProgressListAdapter!!.isEnabled = false

                    // Page 1 replaces the whole conversation. MessagesListAdapter is built from a
                    // Conversation instance, so the adapters are rebuilt around the new object
                    // instead of being notified.
                    if (page == 1) {
                        mConversation = conversation
                        binding.recyclerView.adapter = createAdapter()
                    } else {
                        mConversation.addMessages(conversation.messages)
                        mListAdapter!!.notifyDataSetChanged()
                    }
                    activity?.invalidateOptionsMenu()

                    // Set status as online
                    setOnline()
                    lastPageLoaded = page

                    // Show the results or a prompt for initiating the conversation
                    if (mConversation.messages.isEmpty()) {
                        binding.recyclerView.visibility = View.GONE
                        binding.viewPrompt.visibility = View.VISIBLE
                        binding.loadingView.root.visibility = View.GONE
                    } else {
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.viewPrompt.visibility = View.GONE
                        binding.loadingView.root.visibility = View.GONE
                    }
                    // A full page of 40 means older messages may still exist, so load-more is
                    // offered. For example, a page of 12 hides it.
                    loadMoreListAdapter!!.isEnabled = conversation.messages.size >= Constants.Default.MessagesLoadingCountPerPage
                    if (page == 1) {
                        scrollToLatestMessage()
                    }
                }
                is Result.Failure -> {
                    // No conversation returned or unable to find a conversation
                    binding.loadingView.root.visibility = View.INVISIBLE
                    loadingProgressListAdapter!!.isEnabled = false
                    if (page > 1) {
                        loadMoreListAdapter!!.isEnabled = true
                    }
                    // Messages that are already shown stay visible, and the prompt appears only
                    // when there are none.
                    if (mConversation.messages.isEmpty()) {
                        binding.viewPrompt.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * This targets the last item of the message adapter.
     */
    private fun scrollToLatestMessage() {
        binding.recyclerView.scrollToPosition(binding.recyclerView.adapter!!.itemCount - 1)
    }

    private fun sendMessageFromInput() {
        val messageBody = binding.editMessage.text.toString()

        // Validate the message
        if (Utility.isEmpty(messageBody)) {
            return
        }

        // Messaging requires an activated account unless the recipient is an admin
        if (user.getActivationStatus() != User.ActivationStatus.Activated && !Profile.isAdmin(profileId)) {
            showActivationRequiredDialog()
            return
        }

        analytics.chatMessageSent()
        // Messages to admin profiles do not count toward the rating prompt.
        if (!Profile.isAdmin(profileId))
            AppRating.eventTriggered(activity)

        // Send the message
        sendMessage(messageBody)
    }

    private fun showActivationRequiredDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.messaging_disabled_not_activated)
        builder.setCancelable(false)
        builder.setTitle(R.string.requires_activation)
        builder.setPositiveButton(getString(R.string.dialog_option_ok)) { dialog: DialogInterface, _ -> dialog.dismiss() }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * The message is shown at once as LocalSending. The same object is captured by the coroutine,
     * so its state can be updated when the server replies.
     */
    private fun sendMessage(messageBody: String) {
        // Add it as a local message first
        val message = ConversationMessage(messageBody, user.profile, profileId)
        message.state = MessageState.LocalSending

        mConversation.addNewMessage(message)
        mListAdapter!!.notifyDataSetChanged()
        scrollToLatestMessage()
        playMessageSentSound()
        binding.buttonSend.isEnabled = true
        binding.editMessage.setText("")

        // Send it
        lifecycleScope.launchWhenResumed {
            val networkResult = ConversationService().sendMessage(user, profileId, messageBody)
            when (networkResult) {
                is Result.Success -> {
                    // The fragment might have been destroyed while the request was in flight
                    if (activity == null) {
                        return@launchWhenResumed
                    }

                    val data = networkResult.data as HashMap<*, *>

                    // Something hasn't gone quite right.
                    if (!data.containsKey("result")) {
                        val status = data["status"] as Int
                        val sendStatus = SendStatus.fromInteger(status)
                        if (sendStatus != SendStatus.Allowed) {
                            showUnableToSendDialog(sendStatus)
                        }
                        return@launchWhenResumed
                    }
                    message.state = MessageState.LocalSent
                    mListAdapter!!.notifyDataSetChanged()
                    scrollToLatestMessage()
                }
                is Result.Failure -> {
                    if (activity == null) {
                        return@launchWhenResumed
                    }
                    message.state = MessageState.LocalFailed
                    mListAdapter!!.notifyDataSetChanged()
                    scrollToLatestMessage()
                }
            }
        }
    }

    /**
     * Only four statuses set a message. For any other status, the dialog shows just the title and
     * the OK button.
     */
    private fun showUnableToSendDialog(status: SendStatus?) {
        val builder = AlertDialog.Builder(context)
        if (status == SendStatus.ProfileNotActivated) {
            builder.setMessage(R.string.messaging_disabled_not_activated)
        } else if (status == SendStatus.QuotaExceeded) {
            builder.setMessage(R.string.messaging_disabled_quota_exceeded)
        } else if (status == SendStatus.FlaggedAsSpam) {
            builder.setMessage(R.string.messaging_disabled_spam)
        } else if (status == SendStatus.Disabled) {
            builder.setMessage(R.string.messaging_disabled)
        }
        builder.setCancelable(false)
        builder.setTitle(R.string.messaging_unable)
        builder.setPositiveButton(getString(R.string.dialog_option_ok)) { _, _ -> }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * A new MediaPlayer is created for each sound. If the asset cannot be read, the error is
     * printed and no sound plays.
     */
    private fun playMessageReceivedSound() {
        val mediaPlayer = MediaPlayer()
        try {
            val descriptor = requireContext().assets.openFd("message-received.mp3")
            mediaPlayer.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            descriptor.close()

            mediaPlayer.setOnCompletionListener { it.release() }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: IOException) {
            mediaPlayer.release()
            e.printStackTrace()
        }
    }

    private fun playMessageSentSound() {
        val mediaPlayer = MediaPlayer()
        try {
            val descriptor = requireContext().assets.openFd("message-sent.mp3")
            mediaPlayer.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            descriptor.close()

            mediaPlayer.setOnCompletionListener { it.release() }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: IOException) {
            mediaPlayer.release()
            e.printStackTrace()
        }
    }

    /**
     * GlobalScope is used so the status call is not tied to the fragment's lifecycle. This matters
     * because setOffline runs from onPause.
     */
    private fun setOnline() {
        if (activity == null) {
            return
        }
        // Without a conversation identifier there is nothing to mark, so no request is sent.
        if (mConversation.identifier != null) {
            GlobalScope.launch {
                ConversationService().setConversationStatus(user, mConversation.identifier!!, true)
            }
        }
    }

    private fun setOffline() {
        if (activity == null) {
            return
        }
        if (mConversation.identifier != null) {
            GlobalScope.launch {
                ConversationService().setConversationStatus(user, mConversation.identifier!!, false)
            }
        }
    }
}
