/*
 * Gson type token that lets the saved skill levels be read as an ArrayList of SkillLevel.
 */
package com.melvirex.bandfriend.controller

import com.google.gson.reflect.TypeToken
import com.melvirex.bandfriend.model.SkillLevel

class LoadSkillLevelsCollectionType : TypeToken<ArrayList<SkillLevel>>()
