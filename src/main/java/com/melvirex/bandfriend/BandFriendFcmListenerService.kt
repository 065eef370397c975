/*
 * Receives Firebase Cloud Messaging callbacks, stores refreshed device tokens and turns incoming
 * data messages into system notifications. onMessageReceived reads the name, user-id, post-id and
 * message fields, maps the type string to a NotificationType through parseNotificationType, and
 * then branches. For message, comment, like and profile-like types it fetches the related profile
 * or post on a GlobalScope coroutine and builds a notification that opens the matching screen.
 * When that fetch fails, and for the band member types, it falls back to showNotification, which
 * opens MainActivity or OnboardingActivity depending on login state. Every notification goes to
 * the same channel and uses id 0, so each new one replaces the one shown before.
 */
package com.melvirex.bandfriend

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.model.ActivityObjectSerializer
import com.melvirex.bandfriend.network.FeedService
import com.melvirex.bandfriend.network.ProfileService
import com.melvirex.bandfriend.network.Result
import com.melvirex.bandfriend.onboarding.OnboardingActivity
import com.melvirex.bandfriend.preferences.UserPreferences
import com.melvirex.bandfriend.profile.musician.MusicianHomeActivity
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.ui.activities.ConversationActivity
import com.melvirex.bandfriend.ui.activities.MainActivity
import com.melvirex.bandfriend.ui.activities.PostDetailsActivity
import dagger.hilt.android.EntryPointAccessors
import jp.wasabeef.picasso.transformations.CropCircleTransformation
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * The platform calls onNewToken and onMessageReceived on this service. Apart from the lazily
 * resolved repository, it keeps no state between calls.
 */
class BandFriendFcmListenerService : FirebaseMessagingService() {

    /**
     * Resolved on first access rather than at construction, so the Hilt entry point is only
     * queried once a token arrives or a branch needs the login state or current user. After that,
     * the same instance is reused for the lifetime of this service object.
     */
    private val userRepository by lazy { resolveUserRepository() }

    /**
     * Kinds of notification the payload's type field can name. Unknown stands for an absent or
     * unrecognised value, and the three contact request kinds are parsed but produce no
     * notification.
     */
    enum class NotificationType {
        Unknown,
        ContactRequestAccepted,
        ContactRequestDenied,
        ContactRequestReceived,
        MessageReceived,
        PostCommented,
        PostLiked,
        ProfileLiked,
        BandMemberRequestApproved,
        BandMemberRequestReceived,
    }

    /**
     * Called when FCM issues a new registration token. The token is written to UserPreferences
     * synchronously, so it is kept locally even when nobody is logged in. The server is only told
     * about it when isLoggedIn reports a session, and that check and update run in a coroutine not
     * tied to the service's lifecycle.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        UserPreferences.pushNotificationDeviceToken = token
        GlobalScope.launch {
            if (userRepository.isLoggedIn()) {
                userRepository.setUserPushNotificationToken(token)
            }
        }
    }

    /**
     * Only the data map is read; any notification payload in the message is ignored here. A
     * missing key yields null, and how far that null travels depends on the branch taken below.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val name = data["name"]
        val userId = data["user-id"]
        val postId = data["post-id"]
        val chatMessage = data["message"]

        // The avatar is downloaded before the type is even known, so it happens for every message
        // that carries a user-id, including Unknown types. A missing id or a failed download
        // leaves userImage null, and the notification is then shown without a large icon.
        val userImage = if (userId != null) loadProfileImage(userId) else null

        // Branches marked with a coroutine return from this method at once and post their
        // notification later. The band member branches post synchronously on the calling thread.
        when (parseNotificationType(data["type"])) {
            NotificationType.MessageReceived -> {
                GlobalScope.launch {
                    // Fetches the sender's profile by user-id. Success builds a notification that
                    // opens the conversation, and Failure falls back to the generic notification
                    // with a fixed text.
                    when (val profileResult = ProfileService().getProfile(userId!!)) {
                        is Result.Success -> {
                            val profile = profileResult.data
                            val intent = Intent(
                                this@BandFriendFcmListenerService,
                                ConversationActivity::class.java
                            ).apply {
                                // CLEAR_TOP means that if a ConversationActivity is already in the
                                // task, the activities above it are finished and that instance
                                // receives the intent instead of a new copy being stacked.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                putExtra("profileId", profile.identifier)
                                // The conversation gets the fetched profile's short display name,
                                // while the payload's name field is used only as the notification
                                // title.
                                putExtra("name", profile.displayNameShort())
                            }

                            // Request code 0 and FLAG_UPDATE_CURRENT mean a later notification for
                            // the same activity overwrites the extras of an existing matching
                            // pending intent. ONE_SHOT lets it fire only once, and IMMUTABLE stops
                            // the receiver from altering it, which Android 12 and later require
                            // one of the mutability flags to state.
                            val pendingIntent = PendingIntent.getActivity(
                                this@BandFriendFcmListenerService,
                                0,
                                intent,
                                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            // The body is a single inbox line holding the raw chat text from the
                            // payload. The cast only widens the builder's return type to
                            // NotificationCompat.Style.
                            val inboxStyle =
                                NotificationCompat.InboxStyle()
                                    .addLine(chatMessage) as NotificationCompat.Style

                            // On Android 8.0 and later the channel's own sound takes precedence,
                            // so setSound only has an effect on older versions.
                            val defaultSoundUri =
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                            val notificationBuilder = NotificationCompat.Builder(
                                this@BandFriendFcmListenerService,
                                "channel.bandfriend"
                            )
                                .setLargeIcon(userImage)
                                .setSmallIcon(R.drawable.ic_stat_app_icon1024_flat)
                                .setColor(
                                    ContextCompat.getColor(
                                        this@BandFriendFcmListenerService,
                                        R.color.inbox_new
                                    )
                                )
                                .setContentTitle(name)
                                .setStyle(inboxStyle)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(pendingIntent)

                            val notificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                            // Notification channels exist only from API 26. Creating a channel
                            // that already exists does not reset the importance or sound the user
                            // chose for it, so repeating this on every notification only ensures
                            // the channel is present before notify.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                val channel = NotificationChannel(
                                    "channel.bandfriend",
                                    "BandFriend Notification Channel",
                                    NotificationManager.IMPORTANCE_DEFAULT
                                )
                                notificationManager.createNotificationChannel(channel)
                                notificationBuilder.setChannelId("channel.bandfriend")
                            }

                            // Id 0 is shared by every notify call in this class, so this replaces
                            // whatever notification the app last posted with that id.
                            notificationManager.notify(0, notificationBuilder.build())
                        }

                        is Result.Failure -> {
                            // Without the profile, the conversation cannot be opened directly, so
                            // a fixed message text is shown and the tap goes to the main or
                            // onboarding screen.
                            val messageText =
                                applicationContext.getString(R.string.push_notification_message_received)
                            showNotification(name, userImage, messageText)
                        }
                    }
                }
            }

            // Contact request notifications are recognised but deliberately produce nothing; the
            // same applies to the next two lines.
            NotificationType.ContactRequestAccepted -> Unit
            NotificationType.ContactRequestDenied -> Unit
            NotificationType.ContactRequestReceived -> Unit
            // The post is fetched for the repository's current user together with the payload's
            // post-id. On success, tapping the notification opens PostDetailsActivity.
            NotificationType.PostCommented -> {
                GlobalScope.launch {
                    when (val postResult =
                        FeedService().getPost(userRepository.user!!, postId!!)) {
                        is Result.Success -> {
                            val post = postResult.data
                            val intent = Intent(
                                this@BandFriendFcmListenerService,
                                PostDetailsActivity::class.java
                            ).apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                // The fetched post object is serialized into the extra itself,
                                // rather than passing only its id.
                                putExtra("post", ActivityObjectSerializer.serializeUserPost(post))
                            }

                            val pendingIntent = PendingIntent.getActivity(
                                this@BandFriendFcmListenerService,
                                0,
                                intent,
                                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            // The line text here is a fixed string resource; the payload's message
                            // field is not used for this type.
                            val inboxStyle =
                                NotificationCompat.InboxStyle()
                                    .addLine(applicationContext.getString(R.string.push_notification_post_commented)) as NotificationCompat.Style

                            val defaultSoundUri =
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                            val notificationBuilder = NotificationCompat.Builder(
                                this@BandFriendFcmListenerService,
                                "channel.bandfriend"
                            )
                                .setLargeIcon(userImage)
                                .setSmallIcon(R.drawable.ic_stat_app_icon1024_flat)
                                .setColor(
                                    ContextCompat.getColor(
                                        this@BandFriendFcmListenerService,
                                        R.color.inbox_new
                                    )
                                )
                                .setContentTitle(name)
                                .setStyle(inboxStyle)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(pendingIntent)

                            val notificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                val channel = NotificationChannel(
                                    "channel.bandfriend",
                                    "BandFriend Notification Channel",
                                    NotificationManager.IMPORTANCE_DEFAULT
                                )
                                notificationManager.createNotificationChannel(channel)
                                notificationBuilder.setChannelId("channel.bandfriend")
                            }

                            notificationManager.notify(0, notificationBuilder.build())
                        }

                        is Result.Failure -> {
                            // Failure shows the same comment text, but the tap leads to the main
                            // or onboarding screen instead of the post.
                            val messageText =
                                applicationContext.getString(R.string.push_notification_post_commented)
                            showNotification(name, userImage, messageText)
                        }
                    }
                }
            }
            // Same flow as PostCommented, differing only in the string resource for the line text.
            NotificationType.PostLiked -> {
                GlobalScope.launch {
                    when (val postResult =
                        FeedService().getPost(userRepository.user!!, postId!!)) {
                        is Result.Success -> {
                            val post = postResult.data
                            val intent = Intent(
                                this@BandFriendFcmListenerService,
                                PostDetailsActivity::class.java
                            ).apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                putExtra("post", ActivityObjectSerializer.serializeUserPost(post))
                            }

                            val pendingIntent = PendingIntent.getActivity(
                                this@BandFriendFcmListenerService,
                                0,
                                intent,
                                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            val inboxStyle =
                                NotificationCompat.InboxStyle()
                                    .addLine(applicationContext.getString(R.string.push_notification_post_liked)) as NotificationCompat.Style

                            val defaultSoundUri =
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                            val notificationBuilder = NotificationCompat.Builder(
                                this@BandFriendFcmListenerService,
                                "channel.bandfriend"
                            )
                                .setLargeIcon(userImage)
                                .setSmallIcon(R.drawable.ic_stat_app_icon1024_flat)
                                .setColor(
                                    ContextCompat.getColor(
                                        this@BandFriendFcmListenerService,
                                        R.color.inbox_new
                                    )
                                )
                                .setContentTitle(name)
                                .setStyle(inboxStyle)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(pendingIntent)

                            val notificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                val channel = NotificationChannel(
                                    "channel.bandfriend",
                                    "BandFriend Notification Channel",
                                    NotificationManager.IMPORTANCE_DEFAULT
                                )
                                notificationManager.createNotificationChannel(channel)
                                notificationBuilder.setChannelId("channel.bandfriend")
                            }

                            notificationManager.notify(0, notificationBuilder.build())
                        }

                        is Result.Failure -> {
                            val messageText =
                                applicationContext.getString(R.string.push_notification_post_liked)
                            showNotification(name, userImage, messageText)
                        }
                    }
                }
            }
            // Fetches the profile named by user-id, which is also the avatar shown, and opens
            // MusicianHomeActivity with that profile serialized into the "profile" extra.
            NotificationType.ProfileLiked -> {
                GlobalScope.launch {
                    when (val profileResult = ProfileService().getProfile(userId!!)) {
                        is Result.Success -> {
                            val profile = profileResult.data
                            val intent = Intent(
                                this@BandFriendFcmListenerService,
                                MusicianHomeActivity::class.java
                            ).apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                putExtra("profile", ActivityObjectSerializer.serializeProfile(profile))
                            }

                            val pendingIntent = PendingIntent.getActivity(
                                this@BandFriendFcmListenerService,
                                0,
                                intent,
                                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            val inboxStyle =
                                NotificationCompat.InboxStyle()
                                    .addLine(applicationContext.getString(R.string.push_notification_profile_liked)) as NotificationCompat.Style

                            val defaultSoundUri =
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                            val notificationBuilder = NotificationCompat.Builder(
                                this@BandFriendFcmListenerService,
                                "channel.bandfriend"
                            )
                                .setLargeIcon(userImage)
                                .setSmallIcon(R.drawable.ic_stat_app_icon1024_flat)
                                .setColor(
                                    ContextCompat.getColor(
                                        this@BandFriendFcmListenerService,
                                        R.color.inbox_new
                                    )
                                )
                                .setContentTitle(name)
                                .setStyle(inboxStyle)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(pendingIntent)

                            val notificationManager =
                                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                val channel = NotificationChannel(
                                    "channel.bandfriend",
                                    "BandFriend Notification Channel",
                                    NotificationManager.IMPORTANCE_DEFAULT
                                )
                                notificationManager.createNotificationChannel(channel)
                                notificationBuilder.setChannelId("channel.bandfriend")
                            }

                            notificationManager.notify(0, notificationBuilder.build())
                        }

                        is Result.Failure -> {
                            // Falls back to the generic notification with the profile-liked text
                            // when the profile cannot be loaded.
                            val messageText =
                                applicationContext.getString(R.string.push_notification_profile_liked)
                            showNotification(name, userImage, messageText)
                        }
                    }
                }
            }
            // Band member notifications need no fetched data, so they are posted right away with a
            // fixed text and the generic destination.
            NotificationType.BandMemberRequestApproved -> {
                val messageText =
                    applicationContext.getString(R.string.push_notification_band_member_request_approved)
                showNotification(name, userImage, messageText)
            }
            NotificationType.BandMemberRequestReceived -> {
                val messageText =
                    applicationContext.getString(R.string.push_notification_band_member_request_received)
                showNotification(name, userImage, messageText)
            }
            else -> Unit
        }
    }

    /**
     * Obtains the repository from the application's Hilt component through ControllerEntryPoint.
     * It uses the context of the BandFriendApplication singleton rather than the service's own
     * context.
     */
    private fun resolveUserRepository(): UserRepository {
        val appContext = BandFriendApplication.get().applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(
            appContext,
            ControllerEntryPoint::class.java
        )
        return entryPoint.userRepository()
    }

    /**
     * Picasso's get() is synchronous: it blocks the calling thread until the thumbnail is
     * downloaded and cropped to a circle. The URL is built from the configured photo host and the
     * user id. Only IOException is caught, and it yields null; any other exception reaches the
     * caller.
     */
    private fun loadProfileImage(userId: String): Bitmap? {
        var image: Bitmap? = null

        try {
            image = Picasso.get()
                .load("${com.melvirex.bandfriend.config.URL.photoHost}/users/$userId/photos/profile_tb.jpg")
                .transform(CropCircleTransformation())
                .get()
        } catch (e: IOException) {
            // The error is only printed; image stays null, so the caller gets no avatar.
            e.printStackTrace()
        }

        return image
    }

    /**
     * Posts a notification whose tap target does not depend on any fetched data. The destination
     * is chosen by login state at posting time: MainActivity when logged in, otherwise
     * OnboardingActivity.
     */
    private fun showNotification(title: String?, image: Bitmap?, body: String?) {
        val destinationActivity =
            if (userRepository.isLoggedIn()) MainActivity::class.java else OnboardingActivity::class.java

        val intent = Intent(this, destinationActivity).apply {
            // addFlags keeps any flags already present on the new intent; it carries no extras.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // FLAG_UPDATE_CURRENT is not set here, but since the intent has no extras there is nothing
        // that a matching pending intent would need updated.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        // The title comes from the payload name and the single line from the caller. Either may be
        // null, in which case the text is simply left empty.
        val inboxStyle = NotificationCompat.InboxStyle()
            .addLine(body) as NotificationCompat.Style

        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder =
            NotificationCompat.Builder(this, "channel.bandfriend")
                .setLargeIcon(image)
                .setSmallIcon(R.drawable.ic_stat_app_icon1024_flat)
                .setColor(ContextCompat.getColor(this, R.color.inbox_new))
                .setContentTitle(title)
                .setStyle(inboxStyle)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // The same channel setup as in the detailed branches, so this path also works when it is
        // the first notification ever posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "channel.bandfriend",
                "BandFriend Notification Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
            notificationBuilder.setChannelId("channel.bandfriend")
        }

        // Shares id 0 with the detailed branches, so a fallback notification replaces a detailed
        // one and the reverse.
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * Compares case-insensitively against each enum name in turn. Kotlin's String?.equals returns
     * false for a null receiver, so a missing type falls through to Unknown. For example,
     * "postliked" maps to PostLiked, while "Post_Liked" or an empty string maps to Unknown.
     */
    private fun parseNotificationType(type: String?): NotificationType {
        return when {
            type.equals("ContactRequestAccepted", ignoreCase = true) -> NotificationType.ContactRequestAccepted
            type.equals("ContactRequestDenied", ignoreCase = true) -> NotificationType.ContactRequestDenied
            type.equals("ContactRequestReceived", ignoreCase = true) -> NotificationType.ContactRequestReceived
            type.equals("MessageReceived", ignoreCase = true) -> NotificationType.MessageReceived
            type.equals("PostCommented", ignoreCase = true) -> NotificationType.PostCommented
            type.equals("PostLiked", ignoreCase = true) -> NotificationType.PostLiked
            type.equals("ProfileLiked", ignoreCase = true) -> NotificationType.ProfileLiked
            type.equals("BandMemberRequestApproved", ignoreCase = true) -> NotificationType.BandMemberRequestApproved
            type.equals("BandMemberRequestReceived", ignoreCase = true) -> NotificationType.BandMemberRequestReceived
            else -> NotificationType.Unknown
        }
    }

    companion object {
        /**
         * Log tag used by onNewToken when recording a refreshed token.
         */
        private const val TAG = "BandFriendFcmListener"
    }
}
