/*
 * Sets up process-wide services when the app starts, as the Hilt application class. onCreate
 * stores the instance for get(), warms up date parsing in the background, plants the logging tree
 * and installs a default font through ViewPump. It then loads five injected controllers and the
 * user repository.
 */
package com.melvirex.bandfriend.app

import com.github.tony19.timber.loggly.LogglyTree
import com.melvirex.bandfriend.R
import com.melvirex.bandfriend.analytics.BandFriendAnalytics
import com.melvirex.bandfriend.controller.FacebookController
import com.melvirex.bandfriend.controller.GenderController
import com.melvirex.bandfriend.controller.InstrumentController
import com.melvirex.bandfriend.controller.InterestController
import com.melvirex.bandfriend.controller.LocationController
import com.melvirex.bandfriend.controller.MusicStyleController
import com.melvirex.bandfriend.controller.SkillLevelController
import com.melvirex.bandfriend.controller.TwitterController
import com.melvirex.bandfriend.repository.UserRepository
import com.melvirex.bandfriend.util.DateUtils
import dagger.hilt.android.HiltAndroidApp
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltAndroidApp
class BandFriendApplication : Hilt_BandFriendApplication() {

    companion object {
        /**
         * This is set in onCreate; because the property is lateinit, calling get() earlier throws.
         */
        private lateinit var instance: BandFriendApplication

        fun get(): BandFriendApplication {
            return instance
        }
    }

    /**
     * The Hilt base class fills these lateinit fields during super.onCreate(), so reading one
     * earlier throws.
     */
    @Inject
    lateinit var analytics: BandFriendAnalytics

    @Inject
    lateinit var facebookController: FacebookController

    @Inject
    lateinit var genderController: GenderController

    @Inject
    lateinit var instrumentController: InstrumentController

    @Inject
    lateinit var interestController: InterestController

    @Inject
    lateinit var locationController: LocationController

    @Inject
    lateinit var musicStyleController: MusicStyleController

    @Inject
    lateinit var skillLevelController: SkillLevelController

    @Inject
    lateinit var twitterController: TwitterController

    @Inject
    lateinit var userRepository: UserRepository

    override fun onCreate() {
        // This must stay first because it performs the field injection that the load calls below
        // depend on.
        super.onCreate()
        // The instance is assigned before the init helpers so that anything they start can already
        // call get().
        instance = this

        initDateFormats()
        initLogging()
        initCalligraphy()

        // initialize controllers
        genderController.load()
        interestController.load()
        musicStyleController.load()
        instrumentController.load()
        skillLevelController.load()

        userRepository.load()
    }

    private fun initLogging() {
        Timber.plant(LogglyTree("YOUR_LOGGLY_TOKEN"))
        // Timber.tag sets a one-time tag that applies only to the next logging call on this
        // thread.
        Timber.tag("android")
    }

    // Parses sample dates once in the background so the date formats are set up early
    private fun initDateFormats() {
        // GlobalScope ties this job to no lifecycle, and onCreate does not wait for it. The parsed
        // results are discarded.
        GlobalScope.launch {
            DateUtils.dateFromString("Wed, 10 Oct 12 18:23:00 +0200")
            DateUtils.dateFromSoundCloudString("2012/09/10 15:39:08 -0000")
        }
    }

    private fun initCalligraphy() {
        // ViewPump applies the Calligraphy interceptor to inflated views, giving text the default
        // font from assets unless a view sets the fontPath attribute.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )
    }
}
