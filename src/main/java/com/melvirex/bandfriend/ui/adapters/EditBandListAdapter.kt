/*
 * Shows a fixed list of four rows for editing a band profile, each summarizing one part of the
 * current band with a title, detail text, icon, count badge and status colour. The inner holder
 * reads the adapter's context and band directly, so assigning band redraws every row through
 * notifyDataSetChanged. Each bind first resets the state that rows share and then hands off to one
 * per-section method chosen by the row's ListItemType. Clicks pass the row's section type and
 * current adapter position to the optional callback, which decides what happens next.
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
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.databinding.RowEditProfileBinding
import com.melvirex.bandfriend.model.Band
import com.melvirex.bandfriend.ui.util.CircularIconView
import com.melvirex.bandfriend.util.Utility

/**
 * The context supplies every string and colour, bandParam is the band shown at first, and a null
 * onItemTouchListener leaves rows tappable but with no effect.
 */
class EditBandListAdapter(
  private val context: Context,
  bandParam: Band,
  private val onItemTouchListener: ((item: ListItemType, position: Int) -> Unit)? = null
) : RecyclerView.Adapter<EditBandListAdapter.ItemViewHolder>() {

  /**
   * Identifies the section each row edits; row order comes from mItems, not from this declaration.
   */
  enum class ListItemType {
    INFO,
    MUSIC_STYLES,
    LINKS,
    SEEKING_SKILLS
  }

  /**
   * Fixed row order: position 0 is INFO, 1 MUSIC_STYLES, 2 LINKS, 3 SEEKING_SKILLS, so
   * getItemCount is always 4 whatever the band holds.
   */
  private val mItems = listOf(
    ListItemType.INFO,
    ListItemType.MUSIC_STYLES,
    ListItemType.LINKS,
    ListItemType.SEEKING_SKILLS
  )

  private var _band = bandParam

  /**
   * Every row is derived from the band, so the setter redraws all rows rather than updating a
   * single one.
   */
  var band: Band
    get() = _band
    set(value) {
      this._band = value
      notifyDataSetChanged()
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    val v =  RowEditProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ItemViewHolder(v)
  }

  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    // The listener is set again on each bind and reads bindingAdapterPosition when the click
    // happens, not the bound position, so it reports the row's current slot; NO_POSITION during a
    // removal or pending layout makes the tap do nothing.
    holder.itemView.setOnClickListener {
      if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
      onItemTouchListener?.invoke(
        mItems[holder.bindingAdapterPosition],
        holder.bindingAdapterPosition
      )
    }

    holder.bind(mItems[position])
  }

  override fun getItemCount(): Int {
    return mItems.size
  }

  /**
   * Declared inner so the bind methods can reach the adapter's context and band.
   */
  inner class ItemViewHolder(binding: RowEditProfileBinding) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    private val imageViewStatus: CircularIconView = binding.imageStatus
    private val imageViewBadgeCount: ImageView = binding.imageBadgeCount

    private val textTitle: TextView = binding.textTitle
    private val textDetails: TextView = binding.textDetails
    private val textCount: TextView = binding.textCount

    /**
     * Holders are recycled between sections, so shared view state is reset before the
     * section-specific method runs; each section method then sets its own title, icon, details and
     * badge visibility.
     */
    fun bind(
      item: ListItemType
    ) {
      imageViewStatus.isClickable = false
      imageViewStatus.visibility = View.VISIBLE
      imageViewBadgeCount.setColorFilter(
        ContextCompat.getColor(context, R.color.badge_light_gray)
      )

      when (item) {
        ListItemType.INFO -> bindInfo()
        ListItemType.MUSIC_STYLES -> bindMusicStyles()
        ListItemType.LINKS -> bindLinks()
        ListItemType.SEEKING_SKILLS -> bindSeekingSkills()
      }
    }

    /**
     * Info always shows the complete colour and the band name, with no count badge.
     */
    private fun bindInfo() {
      textTitle.text = context.getString(R.string.edit_band_info)
      textDetails.text = band.name

      textCount.visibility = View.INVISIBLE
      imageViewBadgeCount.visibility = View.INVISIBLE

      imageViewStatus.setImageResource(R.drawable.ic_account_multiple_white_24dp)
      imageViewStatus.setBackgroundColor(
        ContextCompat.getColor(context, R.color.status_complete)
      )
    }

    private fun bindMusicStyles() {
      textTitle.text = context.getString(R.string.edit_band_music_styles)

      imageViewStatus.setImageResource(R.drawable.ic_music_note_white_24dp)

      // The badge counts categories and single styles together: 2 categories plus 3 styles shows
      // "5".
      var count = band.musicStyleCategories.size
      count += band.musicStyles.size

      // Any selection marks the row complete and shows the band's own summary; none shows the
      // tap-to-edit prompt with the incomplete colour.
      if (count > 0) {
        textDetails.text = band.displayMusicStyles()
        textCount.text = count.toString()
        textCount.visibility = View.VISIBLE
        imageViewBadgeCount.visibility = View.VISIBLE
        imageViewStatus.setBackgroundColor(
          ContextCompat.getColor(context, R.color.status_complete)
        )

      } else {
        textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
        imageViewBadgeCount.visibility = View.INVISIBLE
        textCount.visibility = View.INVISIBLE
        textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
        imageViewStatus.setBackgroundColor(
          ContextCompat.getColor(context, R.color.status_incomplete)
        )
      }
    }

    private fun bindLinks() {
      // count and details are built together by the checks below, one check for each link type.
      var count = 0
      var details = ""

      textTitle.text = context.getString(R.string.edit_band_links)

      imageViewStatus.setImageResource(R.drawable.ic_share_variant_white_24dp)

      // Build a comma-separated list of the linked services and count them
      if (!Utility.isEmpty(band.soundCloudID)) {
        details += itemView.resources.getString(R.string.soundcloud)
        count++
      }
      // YouTube counts once even when both the handle and the channel ID are set.
      if (!Utility.isEmpty(band.youTubeHandle) || !Utility.isEmpty(band.youTubeChannelID)) {
        // A comma is added only when a name already precedes, so SoundCloud plus Twitter gives the
        // soundcloud and twitter strings as "A, B" with count 2, and a single link has no
        // separator.
        if (!Utility.isEmpty(details))
          details += ", "

        details += itemView.resources.getString(R.string.youtube)
        count++
      }
      if (!Utility.isEmpty(band.facebookHandle)) {
        if (!Utility.isEmpty(details))
          details += ", "

        details += itemView.resources.getString(R.string.facebook)
        count++
      }
      if (!Utility.isEmpty(band.twitterHandle)) {
        if (!Utility.isEmpty(details))
          details += ", "

        details += itemView.resources.getString(R.string.twitter)
        count++
      }
      if (!Utility.isEmpty(band.bandCampName)) {
        if (!Utility.isEmpty(details))
          details += ", "

        details += itemView.resources.getString(R.string.bandcamp)
        count++
      }
      if (!Utility.isEmpty(band.reverbNationName)) {
        if (!Utility.isEmpty(details))
          details += ", "

        details += itemView.resources.getString(R.string.reverbnation)
        count++
      }
      if (!Utility.isEmpty(band.website)) {
        if (!Utility.isEmpty(details))
          details += ", "

        details += itemView.resources.getString(R.string.website)
        count++
      }

      // Empty details means no link field was set, so the row falls back to the tap-to-edit
      // prompt.
      if (!Utility.isEmpty(details))
        textDetails.text = details
      else {
        textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
      }

      // Badge views start hidden and are shown only when at least one link was found.
      imageViewBadgeCount.visibility = View.INVISIBLE
      textCount.visibility = View.INVISIBLE
      if (count > 0) {
        imageViewBadgeCount.visibility = View.VISIBLE
        textCount.visibility = View.VISIBLE
        textCount.text = count.toString()
        imageViewStatus.setBackgroundColor(
          ContextCompat.getColor(context, R.color.status_complete)
        )
      } else {
        imageViewBadgeCount.visibility = View.INVISIBLE
        textCount.visibility = View.INVISIBLE
        imageViewStatus.setBackgroundColor(
          ContextCompat.getColor(context, R.color.status_incomplete)
        )
      }
    }

    private fun bindSeekingSkills() {
      textTitle.text = context.getString(R.string.edit_band_seeking_skills)

      imageViewStatus.setImageResource(R.drawable.ic_guitar_pick_white_24dp)

      // As with music styles, categories and single instruments add up to the badge number, for
      // example 1 category plus 2 instruments shows "3".
      var count = band.seekingInstrumentCategories.size
      count += band.seekingInstruments.size

      // Any sought skill marks the row complete; none shows the prompt and the incomplete colour.
      if (count > 0) {
        textDetails.text = band.displaySeekingSkills()
        textCount.text = count.toString()
        textCount.visibility = View.VISIBLE
        imageViewBadgeCount.visibility = View.VISIBLE
        imageViewStatus.setBackgroundColor(
          ContextCompat.getColor(context, R.color.status_complete)
        )
      } else {
        textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
        imageViewBadgeCount.visibility = View.INVISIBLE
        textCount.visibility = View.INVISIBLE
        textDetails.text = context.getString(R.string.edit_profile_tap_to_edit)
        imageViewStatus.setBackgroundColor(
          ContextCompat.getColor(context, R.color.status_incomplete)
        )
      }
    }

    override fun onClick(v: View) {
    }
  }
}
