/*
 * Drives the edit-profile screen's list as a fixed sequence of nine rows. The first is a header
 * showing the repository user's photo, name, join date and a profile-completion ring; each row
 * after it sums up one profile section. The adapter holds the mutable profile, and assigning it
 * rebinds every row. The inner section holder reads that profile, the context and the repository
 * straight from the adapter when it fills a row, while the header reads only the repository's
 * current user. Taps on section rows go, with their row type and position, to the optional
 * listener passed at construction; header rows get no click handling.
 */
package com.melvirex.bandfriend.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belnero.circularprogressdrawable.CircularProgressDrawable
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RowEditProfileHeaderBinding
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.model.UserInstrument
import com.melvirex.bandfriend.model.UserInstruments
import com.melvirex.bandfriend.model.UserInterest
import com.melvirex.bandfriend.model.UserInterests
import com.melvirex.bandfriend.model.UserMusicStyleCategories
import com.melvirex.bandfriend.model.UserSkill
import com.melvirex.bandfriend.model.UserSkills
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.util.CircularIconView
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.ImageUtils
import com.melvirex.bandfriend.util.Utility

class EditProfileListAdapter(
    private val context: Context,
    private val userRepository: UserRepository,
    profileParam: Profile,
    private val onItemTouchListener: ((item: ListItemType, position: Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing the profile rebinds every row, the header included, even though the header draws
     * from the repository user rather than this value. The row set never changes, so a full
     * refresh is the only change signal used.
     */
    var profile: Profile = profileParam
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Fixed display order: an index in this list is the adapter position. HEADER must stay the
     * only entry that maps to the header view type. Reordering entries changes both the on-screen
     * order and the positions passed to the touch listener.
     */
    private val mItems: List<ListItemType> = listOf(
        ListItemType.HEADER,
        ListItemType.PERSONAL,
        ListItemType.MUSIC_STYLES, ListItemType.SKILLS,
        ListItemType.INTERESTS, ListItemType.INSTRUMENTS, ListItemType.LINKS, ListItemType.BANDS,
        ListItemType.LIKES,
    )

    /**
     * Row identities handed to the touch listener along with the position. The declaration order
     * here differs from the display order, which comes only from mItems.
     */
    enum class ListItemType {
        HEADER, MUSIC_STYLES, SKILLS, INTERESTS, INSTRUMENTS, LINKS, BANDS, LIKES, PERSONAL,
    }

    /**
     * Integer view types returned by getItemViewType and tested in onCreateViewHolder. The values
     * must stay distinct so that RecyclerView keeps header holders and section holders in separate
     * pools.
     */
    enum class ViewType(val value: Int) {
        HEADER(0), LIST_ITEM(1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the header value gets the generic section row layout.
        return if (viewType == ViewType.HEADER.value) {
            val binding: RowEditProfileHeaderBinding = RowEditProfileHeaderBinding.inflate(inflater, parent, false)
            HeaderViewHolder(binding)
        } else {
            val view: View = inflater.inflate(R.layout.row_edit_profile, parent, false)
            ItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // The listener is reattached on every bind and reads bindingAdapterPosition at tap
            // time instead of capturing position, so a holder that has moved reports its current
            // row. NO_POSITION is skipped so a stale holder never indexes mItems with -1.
            holder.itemView.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onItemTouchListener?.invoke(mItems[pos], pos)
                }
            }
            // The row type is looked up from the position RecyclerView passes for this bind.
            holder.bind(mItems[position])
        } else if (holder is HeaderViewHolder) {
            // The header ignores both its position and the adapter's profile; everything it shows
            // comes from the repository.
            holder.bind(userRepository)
        }
    }

    /**
     * Only HEADER gets view type 0; every other row type shares the list-item layout and holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when(mItems[position]) {
            ListItemType.HEADER -> ViewType.HEADER.value
            else -> ViewType.LIST_ITEM.value
        }
    }

    /**
     * Always nine, the size of the fixed row list, whatever the profile contains.
     */
    override fun getItemCount(): Int = mItems.size

    /**
     * Holds the header row. Each bind builds a fresh ring drawable and then fills the photo,
     * progress, name and join date, but only when the repository has a user.
     */
    class HeaderViewHolder(private val binding: RowEditProfileHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Assigned at the start of bind. updateProgress depends on that order, because reading a
         * lateinit property before its first assignment throws.
         */
        private lateinit var progressDrawable: CircularProgressDrawable

        fun bind(userRepository: UserRepository) {
            // A new drawable is created on every bind, so a recycled header never keeps the
            // previous ring's progress.
            progressDrawable = CircularProgressDrawable.Builder()
                    .setRingWidth(binding.root.resources.getDimensionPixelSize(R.dimen.drawable_ring_size))
                    .setOutlineColor(ContextCompat.getColor(binding.root.context, R.color.badge_light_gray))
                    .setRingColor(ContextCompat.getColor(binding.root.context, R.color.accent))
                    .setCenterColor(ContextCompat.getColor(binding.root.context, R.color.clear))
                    .create()
            val progressView = binding.progressView
                    progressView.setImageDrawable(progressDrawable)
                    val user = userRepository.user
                    // With no user, only the empty ring is set. The name, join-date and photo
                    // views keep whatever a previous bind left in them.
                    if (user != null) {
                        bindPhoto(userRepository)
                        updateProgress(userRepository)
                        val textName = binding.textName
                        textName.text = user.profile.displayNameLong()
                        val textJoined = binding.textJoined
                        // The join date is formatted by DateUtils and placed into the joined
                        // string resource.
                        textJoined.text = binding.root.context.getString(R.string.joined,
                                DateUtils.toPrettyDateString(user.profile.userSince))
                    }
        }

        private fun bindPhoto(repository: UserRepository) {
            val user = repository.user
            if (user != null) {
                val photo = user.profile.photo
                // A profile photo is loaded by URL through Picasso, with a placeholder shown until
                // it arrives. Without a photo, a placeholder chosen for this profile is set
                // directly and nothing is loaded.
                if (photo != null) {
                Picasso.get().load(photo.originalImageURL())
                    .placeholder(R.drawable.placeholder_user)
                    .into(binding.imageView)
            } else {binding.imageView.setImageResource(ImageUtils.profilePlaceholderImage(user.profile))
            }
            }
        }

        private fun updateProgress(repository: UserRepository) {
            val user = repository.user
            if (user != null) {
                val profile = user.profile
                if (profile != null) {
                    // Turning off indeterminate mode lets the ring show a fraction.
                    // percentageComplete is divided by 100 to fit the drawable's 0 to 1 scale, so
                    // 75 becomes 0.75.
                    progressDrawable.isIndeterminate = false
                    val progress = profile.percentageComplete(repository)
                    progressDrawable.progress = progress / 100.0f
                }
            }
        }
    }

    /**
     * Inner so it can read the adapter's context, current profile and repository. One holder is
     * reused across all section types, so each bind method sets the title, icon, badge, count and
     * details itself.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val imageViewStatus: CircularIconView =  itemView.findViewById(R.id.image_status)
        private val imageViewBadgeCount: ImageView = itemView.findViewById(R.id.image_badge_count)
        private val textTitle: TextView = itemView.findViewById(R.id.text_title)
        private val textDetails: TextView = itemView.findViewById(R.id.text_details)
        private val textCount: TextView = itemView.findViewById(R.id.text_count)

        override fun onClick(v: View) {
        }

        fun bind(item: ListItemType) {
            // Reset on every bind because holders are recycled between rows. The status icon is
            // made non-clickable here, and the badge tint is reset to light gray.
            imageViewStatus.isClickable = false
            imageViewStatus.visibility = View.VISIBLE
            imageViewBadgeCount.setColorFilter(ContextCompat.getColor(context, R.color.badge_light_gray))

            // HEADER never reaches this holder, since it gets HeaderViewHolder, so the else branch
            // does nothing.
            when (item) {
                ListItemType.MUSIC_STYLES -> bindMusicStyles()
                ListItemType.SKILLS -> bindSkills()
                ListItemType.INTERESTS -> bindInterests()
                ListItemType.INSTRUMENTS -> bindInstruments()
                ListItemType.LINKS -> bindLinks()
                ListItemType.BANDS -> bindBands()
                ListItemType.LIKES -> bindLikes()
                ListItemType.PERSONAL -> bindPersonal()
                else -> {}
            }
        }

        /**
         * Shows the number of categories in the badge and their names joined by commas. For
         * example, Rock and Jazz give a count of 2, the details "Rock, Jazz" and the complete
         * colour. An empty list hides the badge and count, shows the tap-to-edit hint and uses the
         * incomplete colour.
         */
        private fun bindMusicStyles() {
            textTitle.text = context.getString(R.string.edit_profile_music_styles)
            imageViewStatus.contentDescription = context.getString(R.string.edit_profile_music_styles)
            imageViewStatus.setImageResource(R.drawable.ic_music_note_white_24dp)
            val userMusicStyleCategories: UserMusicStyleCategories = profile.userMusicStyleCategories
            if (userMusicStyleCategories.categories.size > 0) {
                imageViewBadgeCount.visibility = View.VISIBLE
                textCount.visibility = View.VISIBLE
                textCount.text = Integer.toString(userMusicStyleCategories.categories.size)
                val details = StringBuilder()
                for (category in userMusicStyleCategories.categories) {
                    // The separator goes before every name except the first, so the text never
                    // starts or ends with a comma.
                    if (details.isNotEmpty()) {
                        details.append(", ")
                        details.append(category.name)
                    } else {
                        details.append(category.name)
                    }
                }
                textDetails.text = details
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
            } else {
                imageViewBadgeCount.visibility = View.INVISIBLE
                textCount.visibility = View.INVISIBLE
                textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
            }
        }

        /**
         * Follows the same pattern as music styles, labelling each skill by its instrument's name.
         */
        private fun bindSkills() {
            textTitle.text = context.getString(R.string.edit_profile_skills)
            imageViewStatus.contentDescription = context.getString(R.string.edit_profile_skills)
            imageViewStatus.setImageResource(R.drawable.ic_guitar_pick_white_24dp)
            val userSkills: UserSkills = profile.userSkills
            if (userSkills.skills.size > 0) {
                imageViewBadgeCount.visibility = View.VISIBLE
                textCount.visibility = View.VISIBLE
                textCount.text = Integer.toString(userSkills.skills.size)
                val details = StringBuilder()
                for (skill: UserSkill in userSkills.skills) {
                    if (details.isNotEmpty()) {
                        details.append(", ")
                        details.append(skill.instrument.name)
                    } else {
                        details.append(skill.instrument.name)
                    }
                }
                textDetails.text = details
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
            } else {
                imageViewBadgeCount.visibility = View.INVISIBLE
                textCount.visibility = View.INVISIBLE
                textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
            }
        }

        /**
         * Follows the same pattern as music styles, labelling each entry by its nested interest's
         * name.
         */
        private fun bindInterests() {
            textTitle.text = context.getString(R.string.edit_profile_interests)
            imageViewStatus.contentDescription = context.getString(R.string.edit_profile_interests)
            imageViewStatus.setImageResource(R.drawable.ic_emoticon_white_24dp)
            val userInterests: UserInterests = profile.userInterests
            if (userInterests.interests.size > 0) {
                imageViewBadgeCount.visibility = View.VISIBLE
                textCount.visibility = View.VISIBLE
                textCount.text = Integer.toString(userInterests.interests.size)
                val details = StringBuilder()
                for (interest: UserInterest in userInterests.interests) {
                    if (details.isNotEmpty()) {
                        details.append(", ")
                        details.append(interest.interest.name)
                    } else {
                        details.append(interest.interest.name)
                    }
                }
                textDetails.text = details
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
            } else {
                imageViewBadgeCount.visibility = View.INVISIBLE
                textCount.visibility = View.INVISIBLE
                textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
            }
        }

        /**
         * Follows the same pattern as music styles, labelling each entry by its displayName().
         */
        private fun bindInstruments() {
            textTitle.text = context.getString(R.string.edit_profile_instruments)
            imageViewStatus.contentDescription = context.getString(R.string.edit_profile_instruments)
            imageViewStatus.setImageResource(R.drawable.ic_microphone_variant_white_24dp)
            val userInstruments: UserInstruments = profile.userInstruments
            if (userInstruments.instruments.size > 0) {
                imageViewBadgeCount.visibility = View.VISIBLE
                textCount.visibility = View.VISIBLE
                textCount.text = Integer.toString(userInstruments.instruments.size)
                val details = StringBuilder()
                for (instrument: UserInstrument in userInstruments.instruments) {
                    if (details.isNotEmpty()) {
                        details.append(", ")
                        details.append(instrument.displayName())
                    } else {
                        details.append(instrument.displayName())
                    }
                }
                textDetails.text = details
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
            } else {
                imageViewBadgeCount.visibility = View.INVISIBLE
                textCount.visibility = View.INVISIBLE
                textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
            }
        }

        /**
         * Checks seven link fields in a fixed order, building a comma-separated list of service
         * labels and counting one per service present. For example, a SoundCloud ID plus a website
         * gives two labels, a count of 2 and the complete colour. No links at all leaves the
         * tap-to-edit hint and the incomplete colour.
         */
        private fun bindLinks() {
            textTitle.text = context.getString(R.string.edit_profile_links)
            imageViewStatus.contentDescription = context.getString(R.string.edit_profile_links)
            imageViewStatus.setImageResource(R.drawable.ic_share_variant_white_24dp)
            var details = ""
            var linkCount = 0
            if (!Utility.isEmpty(profile.soundCloudID)) {
                details = itemView.resources.getString(R.string.soundcloud)
                linkCount += 1
            }
            // YouTube counts once whether the username, the channel ID or both are set.
            if (!Utility.isEmpty(profile.youTubeUsername) || !Utility.isEmpty(profile.youTubeChannelID)) {
                // A comma is added only once a label already exists, so the first service found
                // has no leading separator.
                if (!Utility.isEmpty(details)) {
                    details += ", "
                }
                details += itemView.resources.getString(R.string.youtube)
                linkCount += 1
            }
            if (!Utility.isEmpty(profile.facebookHandle)) {
                if (!Utility.isEmpty(details)) {
                    details += ", "
                }
                details += itemView.resources.getString(R.string.facebook)
                linkCount += 1
            }
            if (!Utility.isEmpty(profile.twitterHandle)) {
                if (!Utility.isEmpty(details)) {
                    details += ", "
                }
                details += itemView.resources.getString(R.string.twitter)
                linkCount += 1
            }
            if (!Utility.isEmpty(profile.bandCampName)) {
                if (!Utility.isEmpty(details)) {
                    details += ", "
                }
                details += itemView.resources.getString(R.string.bandcamp)
                linkCount += 1
            }
            if (!Utility.isEmpty(profile.reverNationName)) {
                if (!Utility.isEmpty(details)) {
                    details += ", "
                }
                details += itemView.resources.getString(R.string.reverbnation)
                linkCount += 1
            }
            if (!Utility.isEmpty(profile.website)) {
                if (!Utility.isEmpty(details)) {
                    details += ", "
                }
                details += itemView.resources.getString(R.string.website)
                linkCount += 1
            }
            if (!Utility.isEmpty(details)) {
                textDetails.text = details
            } else {
                textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
            }
            // The badge and count are hidden first and shown again only when at least one link was
            // found.
            imageViewBadgeCount.visibility = View.INVISIBLE
            textCount.visibility = View.INVISIBLE
            if (linkCount > 0) {
                imageViewBadgeCount.visibility = View.VISIBLE
                textCount.visibility = View.VISIBLE
                textCount.text = Integer.toString(linkCount)
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
            } else {
                imageViewBadgeCount.visibility = View.INVISIBLE
                textCount.visibility = View.INVISIBLE
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
            }
        }

        /**
         * Follows the same pattern as music styles, using each band's name.
         */
        private fun bindBands() {
            textTitle.text = context.getString(R.string.edit_profile_bands)
            imageViewStatus.contentDescription = context.getString(R.string.edit_profile_bands)
            imageViewStatus.setImageResource(R.drawable.ic_account_multiple_white_24dp)
            val bands = profile.bands
            if (bands.bands.size > 0) {
                imageViewBadgeCount.visibility = View.VISIBLE
                textCount.visibility = View.VISIBLE
                textCount.text = Integer.toString(bands.bands.size)
                val details = StringBuilder()
                for (band: Band in bands.bands) {
                    if (details.isNotEmpty()) {
                        details.append(", ")
                        details.append(band.name)
                    } else {
                        details.append(band.name)
                    }
                }
                textDetails.text = details
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
            } else {
                imageViewBadgeCount.visibility = View.INVISIBLE
                textCount.visibility = View.INVISIBLE
                textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
            }
        }

        /**
         * Likes always shows the complete colour, no count and the tap-to-edit hint, whatever the
         * profile holds.
         */
        private fun bindLikes() {
            textTitle.text = context.getString(R.string.edit_profile_likes)
            imageViewStatus.setImageResource(R.drawable.ic_heart_white_24dp)
            imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
            imageViewBadgeCount.visibility = View.INVISIBLE
            textCount.visibility = View.INVISIBLE
            textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
        }

        /**
         * Starts from the complete colour and the tap-to-edit hint. It then reports the first
         * missing item in priority order: photo, then summary, then gender. Only one hint is shown
         * at a time, and any hint also switches to the incomplete colour.
         */
        private fun bindPersonal() {
            textTitle.text = context.getString(R.string.edit_profile_personal)
            imageViewStatus.contentDescription = context.getString(R.string.edit_profile_personal)
            imageViewStatus.setImageResource(R.drawable.ic_account_white_24dp)
            imageViewBadgeCount.visibility = View.INVISIBLE
            textCount.visibility = View.INVISIBLE
            textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
            imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_complete))
            val details = StringBuilder()
            // A null profile photo counts as present when the repository has a cached photo. In
            // that case summary and gender are not checked, and the row stays complete.
            if (profile.photo == null) {
                if (userRepository.cachedProfilePhoto() == null) {
                    details.append(context.getString(R.string.edit_profile_add_photo))
                    imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
                }
            } else if (Utility.isEmpty(profile.summary)) {
                details.append(context.getString(R.string.edit_profile_add_summary))
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
            } else if (!profile.gender.isMale && !profile.gender.isFemale) {
                details.append(context.getString(R.string.edit_profile_set_gender))
                imageViewStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.status_incomplete))
            }
            // When nothing is missing, the tap-to-edit hint set above stays in place.
            if (details.isNotEmpty()) {
                textDetails.text = details
            }
        }
    }
}
