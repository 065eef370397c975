package com.melvirex.bandfriend.config

object URL {
    /** The photo host; the system property points it elsewhere (e.g. at the stand-in). */
    val photoHost: String = System.getProperty("bandfriend.photoHost", "https://photos.example")

    /**
     * Originals and thumbnails share one path and differ only by the "_tb" suffix before ".jpg".
     */
    fun URLForUserPhotoOriginal(photoID: String,
                                profileID: String) = "$photoHost/users/$profileID/photos/$photoID.jpg"

    fun URLForUserPhotoThumbnail(photoID: String,
                                 profileID: String) = "$photoHost/users/$profileID/photos/${photoID}_tb.jpg"

    fun URLForBandPhotoOriginal(photoID: String,
                                bandID: String) = "$photoHost/bands/$bandID/photos/$photoID.jpg"

    fun URLForBandPhotoThumbnail(photoID: String,
                                 bandID: String) = "$photoHost/bands/$bandID/photos/${photoID}_tb.jpg"

    /** YouTube's image host; the system property points it elsewhere (e.g. at the stand-in). */
    val youTubeImageHost: String = System.getProperty("bandfriend.youTubeImageHost", "https://img.youtube.com")

    /**
     * YouTube serves "default.jpg" as a small thumbnail and "hqdefault.jpg" as the high quality
     * still.
     */
    fun URLForYouTubeVideoThumbnail(videoID: String) = "$youTubeImageHost/vi/$videoID/default.jpg"

    fun URLForYouTubeVideoLarge(videoID: String) = "$youTubeImageHost/vi/$videoID/hqdefault.jpg"

    /**
     * The Graph API returns the closest available size to 1024 by 1024, not always that exact
     * size.
     */
    fun URLForFacebookPhoto(facebookID: String) = "https://graph.facebook.com/v2.7/$facebookID/picture?width=1024&height=1024"

}
