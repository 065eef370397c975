/*
 * Holds compile-time constants in nested objects: store-listing links for the app's package, and
 * default page sizes, caps, photo sizes and intervals. Each is a const val, so its value is
 * inlined wherever it is used.
 */
package com.melvirex.bandfriend.config

object Constants {

    object Url {

        const val PlayStoreExternal = "https://play.google.com/store/apps/details?id=com.melvirex.bandfriend"
        /**
         * The market: scheme form of the same listing, which Android hands to an installed store
         * app instead of a browser.
         */
        const val PlayStoreInternal = "market://details?id=com.melvirex.bandfriend"
        const val AmazonMarketPlace = "https://www.amazon.com/gp/mas/dl/android?p=com.melvirex.bandfriend"

    }

    object Default {

        /**
         * The values in Default are plain counts, lengths and pixel sizes, and each carries its
         * unit in its name where it has one.
         */
        const val PostsLoadingCountPerPage = 30

        const val MaxPostsLoadingCount = 300

        const val PostTextLength = 2000

        const val MessagesLoadingCountPerPage = 40

        const val CommentsLoadingCountPerPage = 10

        const val SearchRadiusInMiles = 100f

        const val ConversationsLoadingCountPerPage = 20

        const val MaxProfilesLoadingCount = 300

        const val ProfileLoadingCountPerPage = 30

        const val MaxPhotoSize = 1024

        const val MinPhotoSize = 640

        const val PostPhotoThumbnailSize = 160

        const val JPEGCompressionLevel = 60

        const val MessagesPollingIntervalMillis = 15_000L

        const val FeedbackTextLength = 1_000

    }

}
