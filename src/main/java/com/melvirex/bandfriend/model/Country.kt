/*
 * Builds country names and codes from the available locales, one entry per distinct display name,
 * in locale-list order; ComparatorByName can sort the result.
 */
package com.melvirex.bandfriend.model

import java.util.ArrayList
import java.util.Comparator
import java.util.Locale

data class Country(val name: String, val code: String) {
    public class ComparatorByName : Comparator<Country> {
        override fun compare(o1: Country, o2: Country): Int {
            return o1.name.compareTo(o2.name)
        }
    }

    companion object {
        fun availableCountries(): ArrayList<Country> {
            val locales = Locale.getAvailableLocales()
            val countries = ArrayList<Country>(locales.count())
            val dedupeList = ArrayList<String>(locales.count())
            val defaultLocale = Locale.getDefault()

            for (locale in locales) {
                val countryName = locale.getDisplayCountry()
                // Language-only locales have an empty country name and are skipped; en_US and
                // es_US show the same country, so only the first is kept.
                if (countryName.trim { it <= ' ' }.length > 0 && !dedupeList.contains(countryName)) {
                  dedupeList.add(countryName)
                  val dispCountry = locale.getDisplayCountry(defaultLocale)
                  val countryCode = locale.getCountry()
                  countries.add(Country(dispCountry, countryCode))
                }
            }

            return countries
        }
    }
}
