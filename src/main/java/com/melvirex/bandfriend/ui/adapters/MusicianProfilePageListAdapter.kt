/*
 * Shows a musician's profile as a RecyclerView list with one row per profile section that has
 * data. updateInfoTypes turns the current profile into an ordered list of sections, and
 * getItemViewType maps each one to a layout: Bio gets the summary layout, Links gets the links
 * layout, and every other section gets a generic icon, title and text row. Two view-model LiveData
 * streams, observed for the fragment's view lifecycle, replace the profile, rebuild the section
 * list and redraw every row. A Palette set through applyPalette tints icons and link buttons on
 * later binds. Taps on generic rows and on the summary's location text go to the optional
 * listener.
 */
package com.melvirex.bandfriend.ui.adapters

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.net.Uri
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.model.Profile
import com.melvirex.bandfriend.profile.musician.MusicianHomeViewModel
import com.melvirex.bandfriend.ui.util.CircularIconView
import com.melvirex.bandfriend.util.DateUtils
import com.melvirex.bandfriend.util.Utility
import java.util.Date

/**
 * The init block reads fragment.viewLifecycleOwner, which throws while the fragment has no view.
 * Build the adapter only after the fragment's view exists, for example in onViewCreated.
 */
class MusicianProfilePageListAdapter(
    val fragment: Fragment,
    profile: Profile,
    val onItemTouchListener: OnItemTouchedListener? = null,
    viewModel: MusicianHomeViewModel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Declaration order here is not row order. The rows appear in the order updateInfoTypes adds
     * them.
     */
    enum class InfoType {
        Location, Bio, MusicStyles, Skills, Bands, Instruments, Links, Followers, Following
    }

    /**
     * Every callback receives the adapter's profile as it is when the tap happens, not as it was
     * when the row was bound.
     */
    interface OnItemTouchedListener {
        fun onLocationTouched(model: Profile)
        fun onMusicStylesTouched(model: Profile)
        fun onSkillsTouched(model: Profile)
        fun onBandsTouched(model: Profile)
        fun onInstrumentsTouched(model: Profile)
        fun onFollowersTouched(model: Profile)
        fun onFollowingTouched(model: Profile)
    }

    /**
     * Assigning this directly does not rebuild mInfoTypes or notify the RecyclerView. Use
     * updateProfile for that, as the observers do.
     */
    var profile: Profile = profile

    /**
     * Maps each adapter position to the section shown there. Its size is the row count.
     */
    private val mInfoTypes = mutableListOf<InfoType>()
    /**
     * Null until applyPalette is called. While it is null, binds leave icon and button colours as
     * they are.
     */
    private var mPalette: Palette? = null

    init {

        // This must run before the RecyclerView first asks for getItemCount, or the list would
        // start empty.
        updateInfoTypes()

        // Both streams lead to the same full refresh. Because they are scoped to the view
        // lifecycle, updates stop when the fragment's view is destroyed.
        viewModel.profileLikeChange.observe(fragment.viewLifecycleOwner, Observer { p ->
            updateProfile(p)
        })
        viewModel.profileChanged.observe(fragment.viewLifecycleOwner, Observer { p ->
            updateProfile(p)
        })
    }

    /**
     * The order matters. The profile is swapped first, then the sections are rebuilt from it, then
     * the views are notified. Notifying earlier would bind new positions against the old section
     * list.
     */
    private fun updateProfile(p : Profile) {
        profile = p
        updateInfoTypes()
        notifyDataSetChanged()
    }

    /**
     * The codes 0, 1 and 3 must match what getItemViewType returns. Any other code throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            0 -> {
                val row =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_profile_generic, parent, false)
                GenericViewHolder(row)
            }
            1 -> {
                val row =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_profile_links, parent, false)
                LinksViewHolder(row)
            }
            3 -> {
                val row =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_profile_summary, parent, false)
                SummaryViewHolder(row)
            }
            else -> {
                throw IllegalStateException()
            }
        }

    /**
     * For example, a profile with skills and one link gives the sections [Bio, Skills, Links],
     * which map to the view types [3, 0, 1].
     */
    override fun getItemViewType(position: Int): Int {
        val type = mInfoTypes[position]
        return when (type) {
            InfoType.Links -> 1
            InfoType.Bio -> 3
            else -> 0
        }
    }

    /**
     * The view type is recomputed from the position, so each cast below relies on RecyclerView
     * having created this holder for that same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewType = getItemViewType(position)
        val infoType = mInfoTypes[position]

        when (viewType) {
            0 -> {
                (holder as GenericViewHolder).also {
                    // The click listener is replaced on every bind, so a recycled holder always
                    // reports the info type of its current position, not of the row it last
                    // showed. Bio and Links never reach this branch, so their case does nothing.
                    holder.itemView.setOnClickListener {
                        when (infoType) {
                            InfoType.Location -> onItemTouchListener?.onLocationTouched(profile)
                            InfoType.MusicStyles -> onItemTouchListener?.onMusicStylesTouched(
                                profile
                            )
                            InfoType.Skills -> onItemTouchListener?.onSkillsTouched(profile)
                            InfoType.Bands -> onItemTouchListener?.onBandsTouched(profile)
                            InfoType.Instruments -> onItemTouchListener?.onInstrumentsTouched(
                                profile
                            )
                            InfoType.Followers -> onItemTouchListener?.onFollowersTouched(profile)
                            InfoType.Following -> onItemTouchListener?.onFollowingTouched(profile)
                            InfoType.Bio, InfoType.Links -> {}
                        }
                    }
                }.bind(infoType, profile)
            }
            // Link buttons and their targets depend only on the profile, so no info type is
            // needed.
            1 -> (holder as LinksViewHolder).bind(profile)
            3 -> (holder as SummaryViewHolder).bind(profile)
        }
    }

    /**
     * Always at least 1, because updateInfoTypes always adds Bio.
     */
    override fun getItemCount() = mInfoTypes.size

    /**
     * Every row is rebound because each bind reads mPalette at bind time. Colours are not pushed
     * to holders directly.
     */
    fun applyPalette(p: Palette) {
        mPalette = p
        notifyDataSetChanged()
    }

    /**
     * An inner class, so it reads the adapter's fragment and mPalette.
     */
    inner class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mIcon: CircularIconView = itemView.findViewById(R.id.image)
        private val mTextTitle: TextView = itemView.findViewById(R.id.text_title)
        private val mTextContent: TextView = itemView.findViewById(R.id.text_content)

        /**
         * A null or Links info type only applies the palette tint and leaves the text untouched.
         */
        fun bind(infoType: InfoType?, profile: Profile) {

            // Set background color from palette
            if (mPalette != null) {
                // If the palette has no dark muted swatch, the accent colour given here is used
                // instead.
                val swatch = mPalette!!.getDarkMutedColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.accent
                    )
                )
                this.mIcon.setBackgroundColor(swatch)
            }

            when (infoType) {
                InfoType.Location -> bindLocation(profile)
                InfoType.Bio -> bindBio(profile)
                InfoType.MusicStyles -> bindMusicStyles(profile)
                InfoType.Skills -> bindSkills(profile)
                InfoType.Bands -> bindBands(profile)
                InfoType.Instruments -> bindInstruments(profile)
                InfoType.Followers -> bindFollowers(profile)
                InfoType.Following -> bindFollowing(profile)
                else -> {
                }
            }
        }


        @SuppressLint("SetTextI18n")
        private fun bindLocation(profile: Profile) {
            val location = profile.location
            val locationStr = StringBuilder().also {
                it.append(location.city)
                if (!Utility.isEmpty(location.state)) {
                    it.append(", ")
                    it.append(location.state)
                }
            }.toString()

            val hidePreciseLoc = profile.shouldHidePreciseLocation()
            val distanceAwayStr =
                fragment.requireContext().resources
                    .getString(R.string.distance_away, Utility.stringWithFormattedDistance(profile.distanceToSelf, hidePreciseLoc))

            mTextTitle.text = mTextTitle.context.getString(R.string.profile_section_title_location)
            mIcon.setImageResource(R.drawable.ic_map_marker_white_24dp)
            // trim removes the raw string's leading newline and indentation before the first value
            // and the whitespace after the last.
            mTextContent.text = """
                $locationStr
                $distanceAwayStr
                """.trim()
        }

        /**
         * Picks one of four layouts. With both a summary and interests, it shows the trimmed
         * summary, a blank line, the "interested in" label, then the trimmed interests. With
         * interests only, it shows the label and the untrimmed interests. With a summary only, it
         * shows the trimmed summary. With neither, the text is empty.
         */
        private fun bindBio(profile: Profile) {
            val summary = profile.summary
            val displayIntStr = profile.displayInterests()
            val content: String
            if (!Utility.isEmpty(summary) && !Utility.isEmpty(displayIntStr)) {
                content = summary!!.trim() + "\n\n" +
                    itemView.resources.getString(R.string.interested_in) + "\n" +
                    displayIntStr!!.trim()
            } else if (!Utility.isEmpty(displayIntStr)) {
                content = itemView.resources.getString(R.string.interested_in) + "\n" + displayIntStr
            } else if (!Utility.isEmpty(summary)) {
                content = summary!!.trim()
            } else {
                content = ""
            }

            mTextTitle.text = profile.displayNameLong()
            mIcon.setImageResource(R.drawable.ic_account_white_24dp)
            mTextContent.text = content

            // Linkify runs after the text is set and makes web addresses, emails and phone numbers
            // in it clickable.
            Linkify.addLinks(mTextContent, Linkify.ALL)
        }

        /**
         * Joins the category names with ", ", so Rock and Blues give "Rock, Blues". This row is
         * only added when there is at least one category, so the text is not empty here.
         */
        private fun bindMusicStyles(profile: Profile) {

            val musicStyles = profile.userMusicStyleCategories
            val sb = StringBuilder()
            for (s in musicStyles.categories) {
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                    sb.append(s.name)
                } else {
                    sb.append(s.name)
                }
            }

            mTextTitle.text =
                mTextTitle.context.getString(R.string.profile_section_title_music_styles)
            mIcon.setImageResource(R.drawable.ic_music_note_white_24dp)
            mTextContent.text = sb.toString()
        }

        private fun bindSkills(profile: Profile) {
            val skills = profile.userSkills
            mTextTitle.text =
                mTextTitle.context.getString(R.string.profile_section_title_skills)
            mIcon.setImageResource(R.drawable.ic_guitar_pick_white_24dp)
            // The wording of the skills text comes from the skills object itself.
            mTextContent.text = skills.displayStringForSkills()
        }

        private fun bindBands(profile: Profile) {
            mTextTitle.text =
                mTextTitle.context.getString(R.string.profile_section_title_bands)
            mIcon.setImageResource(R.drawable.ic_account_multiple_white_24dp)
            mTextContent.text = profile.displayBands()
        }

        private fun bindInstruments(profile: Profile) {
            mTextTitle.text =
                mTextTitle.context.getString(R.string.profile_section_title_instruments)
            mIcon.setImageResource(R.drawable.ic_microphone_variant_white_24dp)
            mTextContent.text = profile.displayInstruments()
        }

        private fun bindFollowers(profile: Profile) {
            mTextTitle.text =
                mTextTitle.context.getString(R.string.profile_section_title_followers)
            mIcon.setImageResource(R.drawable.ic_account_multiple_white_24dp)
            // The follower count is passed as the format argument of the string resource. The row
            // exists only when the count is above zero.
            mTextContent.text = mIcon.context.getString(R.string.profile_followers, profile.followerCount)
        }

        private fun bindFollowing(profile: Profile) {
            mTextTitle.text =
                mTextTitle.context.getString(R.string.profile_section_title_following)
            mIcon.setImageResource(R.drawable.ic_account_multiple_white_24dp)
            // Same as followers, using followingCount.
            mTextContent.text = mIcon.context.getString(R.string.profile_following, profile.followingCount)
        }
    }

    /**
     * The header row, holding the name, bio text, age and gender, last seen, location and likes.
     */
    inner class SummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mViewLikes : ViewGroup = itemView.findViewById(R.id.view_likes)

        private val mIcon: CircularIconView = itemView.findViewById(R.id.image)
        private val mTextTitle: TextView = itemView.findViewById(R.id.text_title)
        private val mTextContent: TextView = itemView.findViewById(R.id.text_content)
        private val mTextAgeGender: TextView = itemView.findViewById(R.id.text_age_gender)
        private val mTextLikes: TextView = itemView.findViewById(R.id.text_likes)
        private val mTextLocation: TextView = itemView.findViewById(R.id.text_location)
        private val mTextLastSeen: TextView = itemView.findViewById(R.id.text_last_seen)

        init {
            // Set once per holder. The lambda reads the adapter's profile property when clicked,
            // so a recycled holder still reports the current profile.
            mTextLocation.setOnClickListener {
                onItemTouchListener?.onLocationTouched(profile)
            }
        }

        /**
         * The name, bio and Linkify steps match bindBio. Age and gender, last seen, and likes are
         * then added. A view whose text would be empty, or whose like count is zero, is hidden.
         */
        fun bind(profile: Profile) {

            // Set background color from palette
            if (mPalette != null) {
                val swatch = mPalette!!.getDarkMutedColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.accent
                    )
                )
                mIcon.setBackgroundColor(swatch)
            }

            val summary = profile.summary
            val displayIntStr = profile.displayInterests()
            val content: String
            if (!Utility.isEmpty(summary) && !Utility.isEmpty(displayIntStr)) {
                content = summary!!.trim() + "\n\n" +
                    itemView.resources.getString(R.string.interested_in) + "\n" +
                    displayIntStr!!.trim()
            } else if (!Utility.isEmpty(displayIntStr)) {
                content = itemView.resources.getString(R.string.interested_in) + "\n" + displayIntStr
            } else if (!Utility.isEmpty(summary)) {
                content = summary!!.trim()
            } else {
                content = ""
            }

            mTextTitle.text = profile.displayNameLong()
            mIcon.setImageResource(R.drawable.ic_account_white_24dp)
            mTextContent.text = content

            Linkify.addLinks(
                mTextContent,
                Linkify.ALL
            )

            // Reads the adapter's profile rather than the parameter. onBindViewHolder passes that
            // same object, so the two agree.
            val ageGenderStr = getAgeGenderText()

            if (ageGenderStr.isEmpty()) {
                mTextAgeGender.visibility = View.GONE
            } else {
                mTextAgeGender.text = ageGenderStr
                mTextAgeGender.visibility = View.VISIBLE
            }

            mTextLastSeen.text = getLastSeenText()

            val location = profile.location
            val locationStr = StringBuilder().also {
                it.append(location.city)
                if (!Utility.isEmpty(location.state)) {
                    it.append(", ")
                    it.append(location.state)
                }
            }.toString()

            mTextLocation.text = locationStr
            // The underline flag is ORed in, so other paint flags are kept and repeated binds
            // leave it set.
            mTextLocation.paintFlags = mTextLocation.paintFlags or Paint.UNDERLINE_TEXT_FLAG


            // getQuantityString uses the count both to pick the plural form and as the format
            // argument. For example, 1 gives the singular form.
            if (profile.likeCount > 0) {
                mTextLikes.text =
                    mTextLikes.resources.getQuantityString(R.plurals.count_likes, profile.likeCount, profile.likeCount)
                mViewLikes.visibility = View.VISIBLE
            } else {
                mViewLikes.visibility = View.GONE
            }
        }

        /**
         * Buckets the whole days between lastLogin and now. Zero or fewer days gives today, so a
         * future login also reads as today. One day gives yesterday, 2 to 7 days give this week,
         * and 8 or more give this month. For example, 5 days gives this week and 40 days gives
         * this month.
         */
        private fun getLastSeenText(): String {

            val numDays =
                DateUtils.numberDaysBetween(this@MusicianProfilePageListAdapter.profile.lastLogin, Date())

            return if (numDays <= 0) {
                itemView.resources.getString(R.string.last_seen_today)
            } else if (numDays == 1) {
                itemView.resources.getString(R.string.last_seen_yesterday)
            } else if (numDays < 8) {
                itemView.resources.getString(R.string.last_seen_this_week)
            } else {
                itemView.resources.getString(R.string.last_seen_this_month)
            }
        }

        /**
         * Builds strings such as "28 years, male" with age 28 and male. With no age, only the
         * gender resource is used, for example the female string. With no age and neither gender,
         * it returns "", which bind uses to hide the view.
         */
        private fun getAgeGenderText(): String {

            val age = this@MusicianProfilePageListAdapter.profile.age()
            val genderText = StringBuilder()
            if (age != null) {
                genderText.append(age.toString()).append(" years")
            }
            if (this@MusicianProfilePageListAdapter.profile.gender.isMale) {
                if (genderText.isNotEmpty()) {
                    genderText.append(", ").append("male")
                } else {
                    genderText.append(itemView.resources.getString(R.string.male))
                }

            } else if (this@MusicianProfilePageListAdapter.profile.gender.isFemale) {
                if (genderText.isNotEmpty()) {
                    genderText.append(", ").append("female")
                } else {
                    genderText.append(itemView.resources.getString(R.string.female))
                }

            }

            return genderText.toString()
        }
    }

    /**
     * Each of the seven buttons is shown only when its profile field is non-empty, and only shown
     * buttons get a new click listener.
     */
    inner class LinksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mIcon: CircularIconView = itemView.findViewById(R.id.image)
        private val mButtonFacebook: FloatingActionButton = itemView.findViewById(R.id.image_link_facebook)
        private val mButtonTwitter: FloatingActionButton = itemView.findViewById(R.id.image_link_twitter)
        private val mButtonYouTube: FloatingActionButton = itemView.findViewById(R.id.image_link_youtube)
        private val mButtonSoundCloud: FloatingActionButton = itemView.findViewById(R.id.image_link_soundcloud)
        private val mButtonReverbnation: FloatingActionButton = itemView.findViewById(R.id.image_link_reverbnation)
        private val mButtonBandcamp: FloatingActionButton = itemView.findViewById(R.id.image_link_bandcamp)
        private val mButtonWebsite: FloatingActionButton = itemView.findViewById(R.id.image_link_website)

        fun bind(profile: Profile) {

            // Set background color from palette
            if (mPalette != null) {
                // The light muted colour tints all link buttons and the dark muted colour tints
                // the icon. Both fall back to the accent colour.
                val fg = mPalette!!.getLightMutedColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.accent
                    )
                )

                val swatch = mPalette!!.getDarkMutedColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.accent
                    )
                )
                mIcon.setBackgroundColor(swatch)
                mButtonFacebook.backgroundTintList = ColorStateList.valueOf(fg)
                mButtonTwitter.backgroundTintList = ColorStateList.valueOf(fg)
                mButtonYouTube.backgroundTintList = ColorStateList.valueOf(fg)
                mButtonSoundCloud.backgroundTintList = ColorStateList.valueOf(fg)
                mButtonReverbnation.backgroundTintList = ColorStateList.valueOf(fg)
                mButtonBandcamp.backgroundTintList = ColorStateList.valueOf(fg)
                mButtonWebsite.backgroundTintList = ColorStateList.valueOf(fg)
            }

            if (Utility.isEmpty(profile.soundCloudID)) {
                mButtonSoundCloud.visibility = View.GONE
            } else {
                mButtonSoundCloud.visibility = View.VISIBLE
                // The lambda captures the profile passed to this bind. Every profile change
                // rebinds all rows, so the captured value follows updates.
                mButtonSoundCloud.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://soundcloud.com/${profile.soundCloudID}")
                    )
                    fragment.requireContext().startActivity(intent)
                }
            }
            // Shown when either the YouTube user name or the channel ID is set. When both are set,
            // the user name wins in the URL below.
            if (Utility.isEmpty(profile.youTubeUsername) && Utility.isEmpty(profile.youTubeChannelID)) {
                mButtonYouTube.visibility = View.GONE
            } else {
                mButtonYouTube.visibility = View.VISIBLE
                mButtonYouTube.setOnClickListener {
                    // A channel ID alone (no user name) opens the channel page.
                    val intent = Intent(Intent.ACTION_VIEW,
                        if (Utility.isEmpty(profile.youTubeUsername)) Uri.parse("https://youtube.com/channel/${profile.youTubeChannelID}")
                        else Uri.parse("https://youtube.com/${profile.youTubeUsername}")
                    )
                    fragment.requireContext().startActivity(intent)
                }
            }
            if (Utility.isEmpty(profile.facebookHandle)) {
                mButtonFacebook.visibility = View.GONE
            } else {
                mButtonFacebook.visibility = View.VISIBLE
                mButtonFacebook.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://facebook.com/${profile.facebookHandle}")
                    )
                    fragment.requireContext().startActivity(intent)
                }
            }
            if (Utility.isEmpty(profile.twitterHandle)) {
                mButtonTwitter.visibility = View.GONE
            } else {
                mButtonTwitter.visibility = View.VISIBLE
                mButtonTwitter.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/${profile.twitterHandle}")
                    )
                    fragment.requireContext().startActivity(intent)
                }
            }
            // The Bandcamp name becomes a subdomain, so a name abc opens abc.bandcamp.com over
            // https.
            if (Utility.isEmpty(profile.bandCampName)) {
                mButtonBandcamp.visibility = View.GONE
            } else {
                mButtonBandcamp.visibility = View.VISIBLE
                mButtonBandcamp.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://${profile.bandCampName}.bandcamp.com")
                    )
                    fragment.requireContext().startActivity(intent)
                }
            }
            if (Utility.isEmpty(profile.reverNationName)) {
                mButtonReverbnation.visibility = View.GONE
            } else {
                mButtonReverbnation.visibility = View.VISIBLE
                mButtonReverbnation.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://reverbnation.com/${profile.reverNationName}")
                    )
                    fragment.requireContext().startActivity(intent)
                }
            }
            if (Utility.isEmpty(profile.website)) {
                mButtonWebsite.visibility = View.GONE
            } else {
                mButtonWebsite.visibility = View.VISIBLE
                mButtonWebsite.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://${profile.website}")
                    )
                    fragment.requireContext().startActivity(intent)
                }
            }
        }
    }

    /**
     * Rebuilds the row list in a fixed order. Bio always comes first, then Skills, MusicStyles,
     * Bands and Instruments, each only when its collection is non-empty. Links follows when any of
     * the eight link fields is set, then Followers and Following, each only when its count is
     * above zero. For example, a profile with two instruments, a Twitter handle, 0 followers and 3
     * following gives [Bio, Instruments, Links, Following].
     */
    private fun updateInfoTypes() {
        // The list is cleared first so sections that lost their data since the last profile
        // disappear.
        mInfoTypes.clear()
        mInfoTypes.add(InfoType.Bio)
        val us = profile.userSkills
        us.skills

        if (us.skills.isNotEmpty()) {
            mInfoTypes.add(InfoType.Skills)
        }

        val musicStyles = profile.userMusicStyleCategories

        if (musicStyles.categories.isNotEmpty()) {
            mInfoTypes.add(InfoType.MusicStyles)
        }
        val bands = profile.bands
        if (bands.bands.isNotEmpty()) {
            mInfoTypes.add(InfoType.Bands)
        }
        val instruments = profile.userInstruments
        if (instruments.instruments.isNotEmpty()) {
            mInfoTypes.add(InfoType.Instruments)
        }

        // These must be the same fields LinksViewHolder checks. That way a Links row always has at
        // least one visible button.
        if (!Utility.isEmpty(profile.soundCloudID)
            || !Utility.isEmpty(profile.youTubeUsername)
            || !Utility.isEmpty(profile.youTubeChannelID)
            || !Utility.isEmpty(profile.facebookHandle)
            || !Utility.isEmpty(profile.twitterHandle)
            || !Utility.isEmpty(profile.bandCampName)
            || !Utility.isEmpty(profile.reverNationName)
            || !Utility.isEmpty(profile.website)
        ) {
            mInfoTypes.add(InfoType.Links)
        }
        if (profile.followerCount > 0) {
            mInfoTypes.add(InfoType.Followers)
        }
        if (profile.followingCount > 0) {
            mInfoTypes.add(InfoType.Following)
        }
    }
}
