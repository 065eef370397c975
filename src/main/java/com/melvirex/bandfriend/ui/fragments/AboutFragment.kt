/*
 * Shows the About screen as a sectioned list and turns taps on its rows into actions: opening web
 * pages, the feedback screen, chat, sharing, rating, and a two-step account deletion. The nested
 * enum gives ListItemAdapter each row's title, icon and tint. onViewCreated builds the fixed list
 * and maps each tapped enum value to one private handler. Every handler first reports the tap
 * through the injected analytics object, then starts an activity or navigates. Deletion goes from
 * a prompt to a confirmation to the repository call, and only a successful result restarts the app
 * at onboarding.
 */
package com.melvirex.bandfriend.ui.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.analytics.AnalyticsInterface
import com.melvirex.bandfriend.databinding.FragmentAboutBinding
import com.melvirex.bandfriend.delegate.viewBinding
import com.melvirex.bandfriend.list.ListItem
import com.melvirex.bandfriend.list.ListItemAdapter
import com.melvirex.bandfriend.list.ListType
import com.melvirex.bandfriend.model.User
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.activities.SubmitFeedbackActivity
import com.melvirex.bandfriend.ui.fragments.AboutFragment.AboutListType.*
import com.melvirex.bandfriend.util.SystemUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A [Fragment] displaying the "About" section
 */
@AndroidEntryPoint
class AboutFragment: Hilt_AboutFragment(R.layout.fragment_about) {

    /**
     * Filled in by Hilt when the fragment attaches, so these lateinit fields are set before
     * onViewCreated or any click handler reads them.
     */
    @Inject lateinit var analytics: AnalyticsInterface
    @Inject lateinit var user: User
    @Inject lateinit var userRepository: UserRepository

    /**
     * Built by the viewBinding delegate from the view that the constructor's layout inflates.
     */
    private val binding: FragmentAboutBinding by viewBinding(FragmentAboutBinding::bind)

    /**
     * Assigned in onViewCreated. Because they are lateinit, reading either one before that throws.
     */
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: ListItemAdapter


    //region ListType

    /**
     * Possible [ListType]s for the main list.
     */
    enum class AboutListType: ListType {

        /**
         * Declaration order does not decide the on-screen order. onViewCreated lists the rows
         * explicitly.
         */
        VERSION, SUPPORT, FAQ, SUBMIT_FEEDBACK, CHAT, SHARE_APP, RATE_APP, PRIVACY_POLICY, TERMS, DEVELOPER, DELETE_ACCOUNT;

        /**
         * Titles come from string resources, except VERSION, which returns a fixed literal that
         * must be edited here to change what the version row shows.
         */
        override fun title(context: Context): String = when (this) {
            VERSION -> "4.3.2"
            SUPPORT -> context.getString(R.string.about_item_support)
            FAQ -> context.getString(R.string.about_item_faq)
            SUBMIT_FEEDBACK -> context.getString(R.string.about_item_feedback)
            CHAT -> context.getString(R.string.about_item_chat)
            SHARE_APP -> context.getString(R.string.about_item_share)
            RATE_APP -> context.getString(R.string.about_item_rate)
            PRIVACY_POLICY -> context.getString(R.string.about_item_privacy)
            TERMS -> context.getString(R.string.about_item_terms)
            DEVELOPER -> context.getString(R.string.about_item_developer)
            DELETE_ACCOUNT -> context.getString(R.string.about_item_delete)
        }

        /**
         * Every value maps to a drawable, even though the return type allows null.
         */
        override fun icon(): Int? = when (this) {
            VERSION -> R.drawable.ic_tag_text_outline_white_24dp
            SUPPORT -> R.drawable.ic_web_white_24dp
            FAQ -> R.drawable.ic_help_circle_white_24dp
            SUBMIT_FEEDBACK -> R.drawable.ic_pencil_white_24dp
            CHAT -> R.drawable.ic_message_white_24dp
            SHARE_APP -> R.drawable.ic_heart_white_24dp
            RATE_APP -> R.drawable.ic_star_half_white_24dp
            PRIVACY_POLICY -> R.drawable.ic_key_variant_white_24dp
            TERMS -> R.drawable.ic_file_document_white_24dp
            DEVELOPER -> R.drawable.ic_bee
            DELETE_ACCOUNT -> R.drawable.ic_account_box_white_24dp
        }

        /**
         * Only DEVELOPER returns null, and every other row gets R.color.gray. How a null tint is
         * drawn is up to ListItemAdapter.
         */
        override fun iconColor(): Int? = when (this) {
            DEVELOPER -> null
            else -> R.color.gray
        }

    }

    //endregion

    //region Lifecycle

    /**
     * Called when the [View] has been created.
     *
     * @param view The created [View]
     * @param savedInstanceState if non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // setup recycler view
        viewManager = LinearLayoutManager(requireContext())
        viewAdapter = ListItemAdapter(
            listItems = listOf(
                ListItem.Header(view.context.getString(R.string.about_section_version)),
                ListItem.Item(VERSION),

                ListItem.Header(view.context.getString(R.string.about_section_help)),
                ListItem.Item(SUPPORT),
                ListItem.Item(FAQ),
                ListItem.Item(SUBMIT_FEEDBACK),
                ListItem.Item(CHAT),

                ListItem.Header(view.context.getString(R.string.about_section_share)),
                ListItem.Item(SHARE_APP),
                ListItem.Item(RATE_APP),

                ListItem.Header(view.context.getString(R.string.about_section_legal)),
                ListItem.Item(PRIVACY_POLICY),
                ListItem.Item(TERMS),

                ListItem.Header(view.context.getString(R.string.about_section_developer)),
                ListItem.Item(DEVELOPER),

                ListItem.Header(""),
                ListItem.Item(DELETE_ACCOUNT),

                ListItem.Space,
                ListItem.Copyright,
            )
        ) { item, _ ->
            when (item) {
                SUPPORT -> openSupport()
                FAQ -> openFaq()
                SUBMIT_FEEDBACK -> openSubmitFeedback()
                CHAT -> openChat()
                SHARE_APP -> shareApp()
                RATE_APP -> rateApp()
                PRIVACY_POLICY -> openPrivacyPolicy()
                TERMS -> openTerms()
                DEVELOPER -> openDeveloper()
                DELETE_ACCOUNT -> showDeleteAccountPrompt()
            }
        }
        //region RecyclerView Decoration
        binding.recyclerView.apply {
            // Tells RecyclerView that adapter changes will not change its own size, so it can skip
            // relayout on updates.
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter

            val divider = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
            // The !! throws if the divider drawable cannot be resolved.
            divider.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.list_item_divider)!!)
            addItemDecoration(divider)
        }
        //endregion
    }
    //endregion

    //region Navigation

    private fun showDeleteAccountPrompt() {
        // The delete event is reported as soon as the prompt opens, before the user picks
        // anything. The confirmed event is reported separately in showDeleteAccountConfirmation.
        analytics.deleteAccount(user.eMail)

        val builder = AlertDialog.Builder(context)

        // With setCancelable(false), back presses and outside taps do not close the dialog, so the
        // user must pick one of its three buttons.
        builder.setTitle(R.string.delete_account_prompt_dialog_title)
            .setMessage(R.string.delete_account_prompt_dialog_message)
            .setCancelable(false)
            .setPositiveButton(R.string.delete_account_prompt_dialog_action_delete) { dialog, _ ->
                dialog.dismiss()
                // Choosing delete only opens a second dialog. Nothing is deleted at this step.
                showDeleteAccountConfirmation()
            }
            .setNeutralButton(R.string.delete_account_prompt_dialog_action_chat) { dialog, _ ->
                dialog.dismiss()
                // The neutral button sends the user to the chat screen instead of deleting.
                openChat()
            }
            .setNegativeButton(getString(R.string.dialog_option_cancel)) { dialog, _ -> dialog.cancel() }

        builder.create().show()
    }

    /**
     * This is the second step. Its positive button is the only path in the fragment that calls
     * deleteAccount.
     */
    private fun showDeleteAccountConfirmation() {
        analytics.deleteAccountConfirmed(user.eMail)

        val builder = AlertDialog.Builder(context)

        builder.setTitle(R.string.delete_account_dialog_title)
            .setMessage(R.string.delete_account_dialog_message)
            .setCancelable(false)
            .setPositiveButton(R.string.delete_account_dialog_action_delete) { _, _ -> deleteAccount() }
            .setNegativeButton(getString(R.string.dialog_option_cancel)) { dialog, _ -> dialog.cancel() }

        builder.create().show()
    }

    private fun deleteAccount() {
        // launchWhenResumed holds the block until the fragment is at least resumed. The coroutine
        // is cancelled along with lifecycleScope when the fragment is destroyed.
        lifecycleScope.launchWhenResumed {
            val success = userRepository.deleteAccount()
            // If the repository reports failure, nothing is shown and the user stays on this
            // screen.
            if (success) {
                startActivity(Intent(activity, OnboardingActivity::class.java).apply {
                    // CLEAR_TASK with NEW_TASK removes every activity in the task before
                    // OnboardingActivity starts. Without it, back could return to screens of the
                    // deleted account.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                })
            }
        }
    }

    /**
     * The support, FAQ, privacy, terms and developer handlers all follow the same pattern. Each
     * opens a fixed web address with ACTION_VIEW and lets the system choose an app to show it.
     */
    private fun openSupport() {
        analytics.support()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example")))
    }

    private fun openFaq() {
        analytics.faq()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example/faq")))
    }

    private fun openSubmitFeedback() {
        analytics.submitFeedback()
        // This is an explicit intent to an activity inside the app, so no chooser or external app
        // is involved.
        startActivity(Intent(activity, SubmitFeedbackActivity::class.java))
    }

    private fun openChat() {
        analytics.chatWithUs()
        // AboutFragmentDirections builds the navigation action with fixed profileId and name
        // arguments, so every user reaches the same chat target.
        val action = AboutFragmentDirections.actionAboutToChatWithUs(
            profileId = "123456789",
            name = "Alex"
        )
        findNavController().navigate(action)
    }

    private fun shareApp() {
        analytics.shareApp()
        // A plain-text ACTION_SEND. The subject is the invite message and the body is a store
        // link.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_message))

        val context = requireContext()
        // Which store link goes in the body depends on SystemUtils reporting which store this
        // build targets.
        if (SystemUtils.isAmazonMarketPlaceBuild(context)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.amazon.com/gp/mas/dl/android?p=YOUR_APPLICATION_ID")
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=YOUR_APPLICATION_ID")
        }

        // The chooser makes the user pick the sharing app each time. Its title is read through the
        // nullable context, so a detached fragment would pass a null title.
        startActivity(Intent.createChooser(shareIntent, this.context?.getString(R.string.share_url)))
    }

    private fun rateApp() {
        analytics.rateApp()
        // Any exception from startActivity is caught and dropped, such as
        // ActivityNotFoundException when no app handles the link. In that case the tap has no
        // visible effect.
        try {
            val context = requireContext()
            if (SystemUtils.isAmazonMarketPlaceBuild(context)) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/gp/mas/dl/android?p=YOUR_APPLICATION_ID")))
            } else {
                // The market scheme is resolved by an installed store app rather than a browser.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=YOUR_APPLICATION_ID")))
            }
        } catch (anfe: Exception) {
        }
    }

    private fun openPrivacyPolicy() {
        analytics.privacy()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://app-site.example/privacy")))
    }

    private fun openTerms() {
        analytics.terms()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://app-site.example/terms")))
    }

    private fun openDeveloper() {
        analytics.melvirex()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer-site.example")))
    }
    //endregion

}
