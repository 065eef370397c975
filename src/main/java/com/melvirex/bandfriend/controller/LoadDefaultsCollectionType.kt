/*
 * Gson type token that lets the default skill levels be read as an ArrayList of SkillLevel.
 */
package com.melvirex.bandfriend.controller

import com.google.gson.reflect.TypeToken
import com.melvirex.bandfriend.model.SkillLevel

class LoadDefaultsCollectionType : TypeToken<ArrayList<SkillLevel>>()
