/*
 * Shows one band's profile as a RecyclerView list of sections: location, bio and, when the band
 * has data for them, music styles, seeking skills and a links row. The section list is built once
 * in init. getItemViewType sends the Links section to the links layout and every other section to
 * the generic layout, and onBindViewHolder casts the holder to match before binding. Both inner
 * view holders read the adapter's shared palette, so applyPalette rebinds the rows to recolor
 * them. Taps on the location, music-styles and seeking-skills rows go to the optional listener,
 * and link icons open ACTION_VIEW intents.
 */
package com.melvirex.bandfriend.ui.adapters

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RowProfileGenericBinding
import com.melvirex.bandfriend.databinding.RowProfileLinksBinding
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.util.Utility

/**
 * context supplies the fallback accent color and launches the link intents from LinksViewHolder.
 * When onItemTouchListener is null, row taps do nothing.
 */
class BandInfoPageListAdapter(
    val context: Context,
    private val band: Band,
    private val onItemTouchListener: OnItemTouchedListener? = null
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * There are only two layouts for the five InfoType values, because every section except Links
     * shares the generic row.
     */
    companion object {
        private const val TYPE_GENERIC = 0
        private const val TYPE_LINKS = 1
    }

    /**
     * Entry order is display order, and a position maps directly to an index here. The list is
     * only filled in init, so band fields that change later do not add or remove rows.
     */
    private val infoTypes: MutableList<InfoType> = mutableListOf()
    /**
     * Stays null until applyPalette is called. While it is null, bind leaves icon and tint colors
     * as the layout defines them.
     */
    private var palette: Palette? = null

    /**
     * Location and Bio are always added, so the count runs from 2 to 5. For example, a band with
     * only a website gives Location, Bio, Links: three rows at positions 0 to 2.
     */
    init {
        infoTypes.add(InfoType.Location)
        infoTypes.add(InfoType.Bio)

        val musicStyles = band.displayMusicStyles()
        if (!Utility.isEmpty(musicStyles)) {
            infoTypes.add(InfoType.MusicStyles)
        }

        val seekingSkills = band.displaySeekingSkills()
        if (!Utility.isEmpty(seekingSkills)) {
            infoTypes.add(InfoType.SeekingSkills)
        }

        // One non-empty field among these seven is enough to add the Links row. LinksViewHolder
        // then checks each field again to hide or show its own icon.
        if (!Utility.isEmpty(band.soundCloudID) ||
            !Utility.isEmpty(band.youTubeHandle) ||
            !Utility.isEmpty(band.facebookHandle) ||
            !Utility.isEmpty(band.twitterHandle) ||
            !Utility.isEmpty(band.bandCampName) ||
            !Utility.isEmpty(band.reverbNationName) ||
            !Utility.isEmpty(band.website)
        ) {
            infoTypes.add(InfoType.Links)
        }
    }

    /**
     * viewType only comes from getItemViewType, which returns one of the two constants, so the
     * throw is reached only for any other value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            TYPE_GENERIC -> {
                val binding = RowProfileGenericBinding.inflate(inflater, parent, false)
                return GenericViewHolder(binding)
            }
            TYPE_LINKS -> {
                val binding = RowProfileLinksBinding.inflate(inflater, parent, false)
                return LinksViewHolder(binding)
            }
        }
        // unreachable
        throw IllegalStateException()
    }

    /**
     * With the example list Location, Bio, Links, position 2 gives TYPE_LINKS and positions 0 and
     * 1 give TYPE_GENERIC.
     */
    override fun getItemViewType(position: Int): Int {
        return if (infoTypes[position] == InfoType.Links) {
            TYPE_LINKS
        } else {
            TYPE_GENERIC
        }
    }

    /**
     * The click listener is set on every bind because a recycled holder may have shown another
     * section. A Bio row falls into the else branch, so its taps do nothing, but it still replaces
     * any old listener.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val infoType = infoTypes[position]
        when (viewType) {
            TYPE_GENERIC -> {
                (holder as GenericViewHolder).apply {
                    itemView.setOnClickListener {
                        when (infoType) {
                            InfoType.Location -> onItemTouchListener?.onLocationTouched(band)
                            InfoType.MusicStyles -> onItemTouchListener?.onMusicStylesTouched(band)
                            InfoType.SeekingSkills -> onItemTouchListener?.onSeekingSkillsTouched(band)
                            else -> {}
                        }
                    }
                    bind(infoType, band)
                }
            }
            TYPE_LINKS -> {
                (holder as LinksViewHolder).apply {
                    bind(band)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return infoTypes.size
    }

    /**
     * notifyDataSetChanged rebinds every row so the new swatches reach the existing holders.
     * Passing null does not undo colors already set, since bind only writes colors when a palette
     * is present.
     */
    fun applyPalette(p: Palette?) {
        palette = p
        notifyDataSetChanged()
    }

    enum class InfoType {
        Location,
        Bio,
        MusicStyles,
        SeekingSkills,
        Links
    }

    /**
     * Each callback receives the adapter's band, captured when the row is bound.
     */
    interface OnItemTouchedListener {
        fun onLocationTouched(model: Band)
        fun onMusicStylesTouched(model: Band)
        fun onSeekingSkillsTouched(model: Band)
    }

    inner class GenericViewHolder(
        private val binding: RowProfileGenericBinding
    ) : ViewHolder(binding.root) {

        /**
         * The icon background uses the palette's dark muted swatch. It falls back to the accent
         * color when the palette has no such swatch.
         */
        fun bind(infoType: InfoType, band: Band) {
            palette?.let {
                val defaultColor =
                    ContextCompat.getColor(context, R.color.accent)
                binding.image.setBackgroundColor(it.getDarkMutedColor(defaultColor))
            }
            // Links never reaches this holder because getItemViewType routes it to
            // LinksViewHolder, so the else branch only satisfies the exhaustive when.
            when (infoType) {
                InfoType.Location -> showLocation(band)
                InfoType.Bio -> showBio(band)
                InfoType.MusicStyles -> showMusicStyles(band)
                InfoType.SeekingSkills -> showSeekingSkills(band)
                else -> {}
            }
        }

        /**
         * When hasLocation is true, address is asserted non-null, and the text is the city with
         * the formatted distance on a second line. Otherwise a fixed string is shown.
         */
        private fun showLocation(band: Band) {
            val distance: String =
                if (band.hasLocation) {
                    val distStr = Utility.stringWithFormattedDistance(band.distanceToSelf, true)
                    "${band.address!!.city}\n$distStr"
                } else {
                    itemView.context.getString(R.string.band_location_internet)
                }
            binding.textTitle.text =
                binding.root.context.getString(R.string.profile_section_title_location)
            binding.image.setImageResource(R.drawable.ic_map_marker_white_24dp)
            binding.textContent.text = distance
        }

        /**
         * The founded line always appears. The bio, trimmed, follows after a blank line only when
         * it is non-empty.
         */
        private fun showBio(band: Band) {
            val bio =
                if (!Utility.isEmpty(band.bio)) {
                    "${itemView.context.getString(R.string.founded)} ${band.founded}\n\n${band.bio!!.trim()}"
                } else {
                    "${itemView.context.getString(R.string.founded)} ${band.founded}"
                }
            binding.textTitle.text =
                binding.root.context.getString(R.string.profile_section_title_bio)
            binding.image.setImageResource(R.drawable.ic_account_white_24dp)
            binding.textContent.text = bio
            // Linkify scans the text already set on the view, so it must run after the assignment
            // above. It turns web URLs, emails, phone numbers and map addresses into clickable
            // spans.
            Linkify.addLinks(
                binding.textContent,
                (Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS or Linkify.MAP_ADDRESSES)
            )
        }

        /**
         * init added this section only when displayMusicStyles() was non-empty, so the content is
         * not blank unless the band changed after construction.
         */
        private fun showMusicStyles(band: Band) {
            binding.textTitle.text =
                binding.root.context.getString(R.string.profile_section_title_music_styles)
            binding.image.setImageResource(R.drawable.ic_music_note_white_24dp)
            binding.textContent.text = band.displayMusicStyles()
        }

        /**
         * Like showMusicStyles, this relies on the same non-empty check that init made for
         * displaySeekingSkills().
         */
        private fun showSeekingSkills(band: Band) {
            binding.textTitle.text =
                binding.root.context.getString(R.string.profile_section_title_seeking_skills)
            binding.image.setImageResource(R.drawable.ic_guitar_pick_white_24dp)
            binding.textContent.text = band.displaySeekingSkills()
        }

    }

    inner class LinksViewHolder(
        private val binding: RowProfileLinksBinding
    ) : ViewHolder(binding.root) {

        /**
         * The link buttons are tinted with the light muted swatch and the header icon uses the
         * dark muted one. Both fall back to the accent color.
         */
        fun bind(band: Band) {
            palette?.let {
                val defaultColor = ContextCompat.getColor(context, R.color.accent)
                val bgColor = it.getLightMutedColor(defaultColor)
                binding.image.setBackgroundColor(it.getDarkMutedColor(defaultColor))
                binding.imageLinkFacebook.backgroundTintList = ColorStateList.valueOf(bgColor)
                binding.imageLinkTwitter.backgroundTintList = ColorStateList.valueOf(bgColor)
                binding.imageLinkYoutube.backgroundTintList = ColorStateList.valueOf(bgColor)
                binding.imageLinkSoundcloud.backgroundTintList = ColorStateList.valueOf(bgColor)
                binding.imageLinkReverbnation.backgroundTintList = ColorStateList.valueOf(bgColor)
                binding.imageLinkBandcamp.backgroundTintList = ColorStateList.valueOf(bgColor)
                binding.imageLinkWebsite.backgroundTintList = ColorStateList.valueOf(bgColor)
            }

            // Each link follows the same pattern: hide the icon when its field is empty, otherwise
            // show it and attach a click listener. Visibility is set in both branches so that
            // rebinding never leaves a stale state.
            if (Utility.isEmpty(band.soundCloudID)) {
                binding.imageLinkSoundcloud.visibility = View.GONE
            } else {
                binding.imageLinkSoundcloud.visibility = View.VISIBLE
                binding.imageLinkSoundcloud.setOnClickListener {
                    // The stored ID is added to the URL path as-is, without encoding.
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://soundcloud.com/${band.soundCloudID}")
                    )
                    context.startActivity(intent)
                }
            }

            if (Utility.isEmpty(band.youTubeHandle)) {
                binding.imageLinkYoutube.visibility = View.GONE
            } else {
                binding.imageLinkYoutube.visibility = View.VISIBLE
                binding.imageLinkYoutube.setOnClickListener {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://youtube.com/${band.youTubeHandle}")
                    )
                    context.startActivity(intent)
                }
            }

            if (Utility.isEmpty(band.facebookHandle)) {
                binding.imageLinkFacebook.visibility = View.GONE
            } else {
                binding.imageLinkFacebook.visibility = View.VISIBLE
                binding.imageLinkFacebook.setOnClickListener {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://facebook.com/${band.facebookHandle}")
                    )
                    context.startActivity(intent)
                }
            }

            if (Utility.isEmpty(band.twitterHandle)) {
                binding.imageLinkTwitter.visibility = View.GONE
            } else {
                binding.imageLinkTwitter.visibility = View.VISIBLE
                binding.imageLinkTwitter.setOnClickListener {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/${band.twitterHandle}")
                    )
                    context.startActivity(intent)
                }
            }

            if (Utility.isEmpty(band.bandCampName)) {
                binding.imageLinkBandcamp.visibility = View.GONE
            } else {
                binding.imageLinkBandcamp.visibility = View.VISIBLE
                binding.imageLinkBandcamp.setOnClickListener {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://${band.bandCampName}.bandcamp.com")
                    )
                    context.startActivity(intent)
                }
            }

            if (Utility.isEmpty(band.reverbNationName)) {
                binding.imageLinkReverbnation.visibility = View.GONE
            } else {
                binding.imageLinkReverbnation.visibility = View.VISIBLE
                binding.imageLinkReverbnation.setOnClickListener {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://reverbnation.com/${band.reverbNationName}")
                    )
                    context.startActivity(intent)
                }
            }

            if (Utility.isEmpty(band.website)) {
                binding.imageLinkWebsite.visibility = View.GONE
            } else {
                binding.imageLinkWebsite.visibility = View.VISIBLE
                binding.imageLinkWebsite.setOnClickListener {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://${band.website}")
                    )
                    context.startActivity(intent)
                }
            }

        }

    }

}
