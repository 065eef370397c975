/*
 * Builds an UpdateController from four controllers: music style, instrument, skill level and
 * interest. get asks the four providers in that order and passes the results to newInstance, which
 * keeps the same order for the constructor.
 */
package com.melvirex.bandfriend.controller;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateController_Factory implements Factory<UpdateController> {
  /**
   * The four controller types behind these providers have factories in this package that each need
   * a Context and a language-code string; this class only sees the finished controllers.
   */
  private final Provider<MusicStyleController> musicStyleControllerProvider;

  private final Provider<InstrumentController> instrumentControllerProvider;

  private final Provider<SkillLevelController> skillLevelControllerProvider;

  private final Provider<InterestController> interestControllerProvider;

  public UpdateController_Factory(Provider<MusicStyleController> musicStyleControllerProvider,
      Provider<InstrumentController> instrumentControllerProvider,
      Provider<SkillLevelController> skillLevelControllerProvider,
      Provider<InterestController> interestControllerProvider) {
    this.musicStyleControllerProvider = musicStyleControllerProvider;
    this.instrumentControllerProvider = instrumentControllerProvider;
    this.skillLevelControllerProvider = skillLevelControllerProvider;
    this.interestControllerProvider = interestControllerProvider;
  }

  /**
   * A throw from one provider stops the call there. For example, if the skill-level provider
   * fails, the music-style and instrument providers have been asked, the interest provider has
   * not, and no UpdateController is returned.
   */
  @Override
  public UpdateController get() {
    return newInstance(musicStyleControllerProvider.get(), instrumentControllerProvider.get(), skillLevelControllerProvider.get(), interestControllerProvider.get());
  }

  public static UpdateController_Factory create(
      Provider<MusicStyleController> musicStyleControllerProvider,
      Provider<InstrumentController> instrumentControllerProvider,
      Provider<SkillLevelController> skillLevelControllerProvider,
      Provider<InterestController> interestControllerProvider) {
    return new UpdateController_Factory(musicStyleControllerProvider, instrumentControllerProvider, skillLevelControllerProvider, interestControllerProvider);
  }

  public static UpdateController newInstance(MusicStyleController musicStyleController,
      InstrumentController instrumentController, SkillLevelController skillLevelController,
      InterestController interestController) {
    return new UpdateController(musicStyleController, instrumentController, skillLevelController, interestController);
  }
}
