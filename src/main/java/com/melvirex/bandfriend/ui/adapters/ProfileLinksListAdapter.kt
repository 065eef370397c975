/*
 * Lists seven external link slots for a musician profile and marks each as configured or not. The
 * fixed mItems order sets the row count and positions. onBindViewHolder hands each row's
 * ListItemType and the shared AccountProvider to ItemViewHolder.bind, which dispatches to one
 * method per type. Each method sets an icon and title, then either formats the account value
 * through R.string.quoted on the complete colour, or shows the tap-to-configure prompt on the
 * incomplete colour. Taps reach the optional callback with the row's type and index.
 */
package com.melvirex.bandfriend.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RowMusicConfigurationBinding
import com.melvirex.bandfriend.ui.util.CircularIconView

/**
 * context serves all string and colour lookups in the inner holders; accountProvider is a val read
 * on every bind, so showing changed account values takes a new adapter.
 */
class ProfileLinksListAdapter(private val context: Context,
                              private val accountProvider: AccountProvider,
                              private val onItemTouchListener: ((ListItemType, Int) -> Unit)? = null) :
        RecyclerView.Adapter<ProfileLinksListAdapter.ItemViewHolder>() {

    /**
     * One constant per row kind; a new constant needs its own branch in bind and an entry in
     * mItems before it appears.
     */
    enum class ListItemType {
        SOUNDCLOUD, YOUTUBE, BANDCAMP,
        REVERBNATION, FACEBOOK, TWITTER, WEBSITE
    }

    /**
     * Every field is optional, and null or empty marks the slot unconfigured. YouTube has two
     * fields, and the channel id wins when both are set.
     */
    data class AccountProvider(
            val soundCloudId: String? = null,
            val youTubeUserName: String? = null,
            val youTubeChannelId: String? = null,
            val bandCampName: String? = null,
            val reverbNationName: String? = null,
            val facebookId: String? = null,
            val twitterId: String? = null,
            val website: String? = null)

    /**
     * Position indexes this list, so getItemCount is always 7 and the callback's index matches the
     * type's place here.
     */
    private val mItems: List<ListItemType> = listOf(ListItemType.SOUNDCLOUD, ListItemType.YOUTUBE, ListItemType.BANDCAMP,
            ListItemType.REVERBNATION, ListItemType.FACEBOOK, ListItemType.TWITTER, ListItemType.WEBSITE)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(RowMusicConfigurationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Reads the position at tap time so a moved row reports its current type; NO_POSITION
        // means the holder no longer maps to an item.
        holder.itemView.setOnClickListener {
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemTouchListener?.invoke(mItems[holder.bindingAdapterPosition], holder.bindingAdapterPosition)
        }
        holder.bind(mItems[position], accountProvider)
    }

    override fun getItemCount(): Int = mItems.size

    /**
     * inner so the bind methods can reach the adapter's context. The views are looked up once per
     * holder and reused as the holder is recycled across rows.
     */
    inner class ItemViewHolder(binding: RowMusicConfigurationBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private val imageType: CircularIconView = binding.imageType
        private val textTitle: TextView = binding.textTitle
        private val textDetails: TextView = binding.textDetails

        /**
         * Every branch sets icon, title, details and background, so nothing from a recycled
         * holder's previous row survives.
         */
        fun bind(item: ListItemType, accountProvider: AccountProvider) {
            // The icon is made neither focusable nor clickable, so it does not take taps or focus
            // meant for the row's itemView listener.
            imageType.isFocusable = false
            imageType.isClickable = false
            when (item) {
                ListItemType.SOUNDCLOUD -> bindSoundCloud(accountProvider.soundCloudId)
                ListItemType.YOUTUBE -> bindYouTube(accountProvider.youTubeChannelId, accountProvider.youTubeUserName)
                ListItemType.BANDCAMP -> bindBandCamp(accountProvider.bandCampName)
                ListItemType.REVERBNATION -> bindReverbNation(accountProvider.reverbNationName)
                ListItemType.FACEBOOK -> bindFacebook(accountProvider.facebookId)
                ListItemType.TWITTER -> bindTwitter(accountProvider.twitterId)
                ListItemType.WEBSITE -> bindWebsite(accountProvider.website)
            }
        }

        /**
         * Example: null or "" shows the tap_to_configure prompt on status_incomplete; "myband"
         * becomes the argument of R.string.quoted and the icon turns status_complete.
         */
        private fun bindSoundCloud(soundCloudId: String?) {
            imageType.setImageResource(R.drawable.ic_soundcloud_white_24dp)
            textTitle.text = context.getString(R.string.soundcloud)
            // let only names the value as it and still runs on null; isNullOrEmpty is what
            // separates the two cases.
            soundCloudId.let {
                when (it.isNullOrEmpty()) {
                    true -> {
                        textDetails.text = context.getString(R.string.tap_to_configure)
                        imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
                    }
                    false -> {
                        // The quoted text is formatted with the TextView's own context, while the
                        // title and prompt use the adapter's context.
                        textDetails.text = textDetails.context.getString(R.string.quoted, it)
                        imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
                    }
                }
            }
        }

        /**
         * Channel id is checked first. Example: channel "abc" with user "xyz" shows the
         * youtube_channel form of "abc", user "xyz" alone shows the youtube_username form, and
         * both null or empty show the prompt.
         */
        private fun bindYouTube(youTubeChannelId: String?, youTubeUserName: String?) {
            imageType.setImageResource(R.drawable.ic_youtube_play_white_24dp)
            textTitle.text = context.getString(R.string.youtube)
            when {
                !youTubeChannelId.isNullOrEmpty() -> {
                    // The inner getString builds the labelled id, and the outer one wraps that
                    // result in the quoted format.
                    textDetails.text = textDetails.context.getString(R.string.quoted,
                            textDetails.context.getString(R.string.youtube_channel, youTubeChannelId))
                    imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
                }
                !youTubeUserName.isNullOrEmpty() -> {
                    textDetails.text = textDetails.context.getString(R.string.quoted,
                            textDetails.context.getString(R.string.youtube_username, youTubeUserName))
                    imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
                }
                else -> {
                    textDetails.text = context.getString(R.string.tap_to_configure)
                    imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
                }
            }
        }

        /**
         * Same two-state pattern as bindSoundCloud, with the Bandcamp icon and title.
         */
        private fun bindBandCamp(bandCampName: String?) {
            imageType.setImageResource(R.drawable.ic_bandcamp_white_24dp)
            textTitle.text = context.getString(R.string.bandcamp)
            bandCampName.let {
                when (it.isNullOrEmpty()) {
                    true -> {
                        textDetails.text = context.getString(R.string.tap_to_configure)
                        imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
                    }
                    false -> {
                        textDetails.text = textDetails.context.getString(R.string.quoted, it)
                        imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
                    }
                }
            }
        }

        /**
         * Same two-state pattern, using the star icon for ReverbNation.
         */
        private fun bindReverbNation(reverbNationName: String?) {
            imageType.setImageResource(R.drawable.ic_star_white_24dp)
            textTitle.text = context.getString(R.string.reverbnation)
            reverbNationName.let {
                when (it.isNullOrEmpty()) {
                    true -> {
                        textDetails.text = context.getString(R.string.tap_to_configure)
                        imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
                    }
                    false -> {
                        textDetails.text = textDetails.context.getString(R.string.quoted, it)
                        imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
                    }
                }
            }
        }

        /**
         * Same two-state pattern for the Facebook id, which is shown as given without lookup.
         */
        private fun bindFacebook(facebookId: String?) {
            imageType.setImageResource(R.drawable.ic_facebook_box_white_24dp)
            textTitle.text = context.getString(R.string.facebook)
            facebookId.let {
                when (it.isNullOrEmpty()) {
                    true -> {
                        textDetails.text = context.getString(R.string.tap_to_configure)
                        imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
                    }
                    false -> {
                        textDetails.text = textDetails.context.getString(R.string.quoted, it)
                        imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
                    }
                }
            }
        }

        /**
         * Same two-state pattern for the Twitter id.
         */
        private fun bindTwitter(twitterId: String?) {
            imageType.setImageResource(R.drawable.ic_twitter_box_white_24dp)
            textTitle.text = context.getString(R.string.twitter)
            twitterId.let {
                when (it.isNullOrEmpty()) {
                    true -> {
                        textDetails.text = context.getString(R.string.tap_to_configure)
                        imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
                    }
                    false -> {
                        textDetails.text = textDetails.context.getString(R.string.quoted, it)
                        imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
                    }
                }
            }
        }

        /**
         * The website value is only formatted for display; nothing here parses or checks it as an
         * address.
         */
        private fun bindWebsite(website: String?) {
            imageType.setImageResource(R.drawable.ic_web_white_24dp)
            textTitle.text = context.getString(R.string.website)
            website.let {
                when (it.isNullOrEmpty()) {
                    true -> {
                        textDetails.text = context.getString(R.string.tap_to_configure)
                        imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
                    }
                    false -> {
                        textDetails.text = textDetails.context.getString(R.string.quoted, it)
                        imageType.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
                    }
                }
            }
        }

        override fun onClick(v: View) {

        }
    }
}
