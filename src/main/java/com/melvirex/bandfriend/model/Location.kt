/*
 * Holds a place as optional text fields plus two coordinate pairs, private and public, and turns
 * it into several forms. serialize gives a key/value map with only the non-empty text fields and
 * the private coordinates, while writeObject and readObject carry all ten fields through Java
 * serialization. Each display method gets a controller through a Hilt entry point on every call
 * and uses its current language code to choose a German-style or another field order. fromJson
 * builds instances from JSON and fills a missing public pair from the private one. equals treats
 * blank fields as matching anything, which is why hashCode is a constant.
 */
package com.melvirex.bandfriend.model

import com.google.gson.annotations.Expose
import com.melvirex.bandfriend.app.BandFriendApplication
import com.melvirex.bandfriend.injection.ControllerEntryPoint
import com.melvirex.bandfriend.util.Utility
import dagger.hilt.android.EntryPointAccessors
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Comparator
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

data class Location(
    @Expose var displayName: String? = null,
    @Expose var address: String? = null,
    @Expose var zip: String? = null,
    @Expose var city: String? = null,
    @Expose var state: String? = null,
    @Expose var countryCode: String? = null,
    @Expose var privateLatitude: Float = 0.0F,
    @Expose var privateLongitude: Float = 0.0F,
    @Expose var publicLatitude: Float = 0.0F,
    @Expose var publicLongitude: Float = 0.0F
    ) : Serializable {

    /**
     * Copies only the non-null strings from other and only its private coordinates, so the public
     * coordinates of the copy stay at the 0.0F default.
     */
    constructor(other: Location) : this() {
        other.displayName?.let {
            this.displayName = it
        }
        other.address?.let {
            this.address = it
        }
        other.zip?.let {
            this.zip = it
        }
        other.city?.let {
            this.city = it
        }
        other.state?.let {
            this.state = it
        }
        other.countryCode?.let {
            this.countryCode = it
        }
        this.privateLatitude = other.privateLatitude
        this.privateLongitude = other.privateLongitude
    }

    /**
     * Returns a fresh map with a key only for each text field that Utility.isEmpty rejects.
     * latitude and longitude are always present and hold the private pair, even when it is 0.0F.
     */
    fun serialize(): HashMap<String, Any?> {
        val result = HashMap<String, Any?>()
        // NOTE: No "display" attribute here
        if (!Utility.isEmpty(address)) {
            result["address"] = address
        }
        if (!Utility.isEmpty(zip)) {
            result["zip"] = zip
        }
        if (!Utility.isEmpty(city)) {
            result["city"] = city
        }
        if (!Utility.isEmpty(state)) {
            result["state"] = state
        }
        if (!Utility.isEmpty(countryCode)) {
            result["countryCode"] = countryCode
        }
        result["latitude"] = privateLatitude
        result["longitude"] = privateLongitude
        // NOTE: No public lat/lng here, only private
        return result
    }

    /**
     * A blank field on either side counts as a wildcard, so a location with only a city equals any
     * location in that city at the same coordinates. Because of this, equality is not transitive,
     * and hashCode reads no field.
     */
    override fun equals(other: Any?): Boolean {
        // The exact runtime class must match, so an object of a subclass is never equal to a plain
        // Location.
        if (other == null || this::class.java != other::class.java) {
            return false
        }

        val that = other as Location

        if (!Utility.isEmpty(this.displayName) && !Utility.isEmpty(that.displayName) && this.displayName != that.displayName) {
            return false
        }
        if (!Utility.isEmpty(this.address) && !Utility.isEmpty(that.address) && this.address != that.address) {
            return false
        }
        if (!Utility.isEmpty(this.zip) && !Utility.isEmpty(that.zip) && this.zip != that.zip) {
            return false
        }
        if (!Utility.isEmpty(this.city) && !Utility.isEmpty(that.city) && this.city != that.city) {
            return false
        }
        if (!Utility.isEmpty(this.state) && !Utility.isEmpty(that.state) && this.state != that.state) {
            return false
        }
        if (!Utility.isEmpty(this.countryCode) && !Utility.isEmpty(that.countryCode) && this.countryCode != that.countryCode) {
            return false
        }

        // Each coordinate must differ by at most 0.000001, so 0.0 and 0.0000005 are equal. The gap
        // between adjacent Float values is larger than this from magnitude 16 upward, and there
        // only identical values pass.
        return Math.abs(this.privateLatitude - that.privateLatitude) <= 0.000001 && Math.abs(this.privateLongitude - that.privateLongitude) <= 0.000001
    }

    // equals lets a blank field match any value and coordinates differ slightly, so equal
    // locations can differ in every field and none of them can take part in the hash.
    override fun hashCode(): Int = 0

    /**
     * Writes the private latitude only. publicLatitude has no setter of its own.
     */
    fun setLatitude(latitude: Float) {
        this.privateLatitude = latitude
    }

    fun setLongitude(longitude: Float) {
        this.privateLongitude = longitude
    }

    /**
     * Builds a Locale from the default language and this countryCode and returns its
     * displayCountry, which is named in the default display locale. For example, "DE" gives
     * "Germany" under an English default. A null or empty code yields "United States".
     */
    fun systemCountryName(): String {
        val currentLocale: Locale = Locale.getDefault()
        val currentLanguage: String = currentLocale.language
        return this.countryCode?.let { nnCountryCode ->
            if (nnCountryCode.isNotEmpty()) {
                Locale(currentLanguage, nnCountryCode).displayCountry
            } else {
                "United States"
            }
        } ?: "United States"
    }

    /**
     * A location counts as valid when both city and countryCode pass Utility.isEmpty. Address, zip
     * and coordinates play no part.
     */
    fun isValid(): Boolean {
        return !Utility.isEmpty(this.city) && !Utility.isEmpty(this.countryCode)
    }

    /**
     * Unlike the long forms, this adds its separators without checking which fields are set. With
     * the "de" language code, zip "10115", city "Berlin" and code "DE" give "10115 Berlin, "
     * followed by the country name. Otherwise city "Austin", state "TX" and zip "78701" give
     * "Austin, TX 78701".
     */
    private fun displayShortPrivate(): String {
        val longString = StringBuilder()
        val context = BandFriendApplication.get().applicationContext

        val controllerEntryPoint = EntryPointAccessors.fromApplication(
            context,
            ControllerEntryPoint::class.java
        )
        // The language code decides the field order. The comparison ignores case, so "DE" also
        // selects the German form.
        if (controllerEntryPoint.locationController().currentLanguageCode().equals("de", ignoreCase = true)) {
            longString.append(this.zip)
            longString.append(" ")
            longString.append(this.city)
            longString.append(", ")
            longString.append(systemCountryName())
        } else {
            // Without a state the zip follows the city after a comma, as in "Austin, 78701".
            if (!Utility.isEmpty(this.state)) {
                longString.append(city)
                longString.append(", ")
                longString.append(state)
                longString.append(" ")
                longString.append(zip)
            } else {
                longString.append(this.city)
                longString.append(", ")
                longString.append(zip)
            }
        }
        return longString.toString()
    }

    /**
     * fields counts the parts already written, so a separator goes in only between two present
     * parts and the result never starts with one. With "de", "Hauptstr. 1", "10115" and "Berlin"
     * give "Hauptstr. 1, 10115 Berlin, " plus the country. Otherwise "1 Main St", "Austin", "TX"
     * and "78701" give "1 Main St, Austin, TX 78701, " plus the country.
     */
    fun displayLongPrivate(): String {
        val longString = StringBuilder()
        var fields = 0
        val context = BandFriendApplication.get().applicationContext

        val controllerEntryPoint = EntryPointAccessors.fromApplication(
            context,
            ControllerEntryPoint::class.java
        )
        if (controllerEntryPoint.locationController().currentLanguageCode().equals("de", ignoreCase = true)) {
            if (!Utility.isEmpty(this.address)) {
                longString.append(this.address)
                fields += 1
            }
            if (!Utility.isEmpty(this.zip)) {
                if (fields > 0) {
                    longString.append(", ")
                }
                longString.append(this.zip)
                fields += 1
            }
            if (!Utility.isEmpty(this.city)) {
                if (fields > 0) {
                    // In the German order the zip and city are joined by a space rather than a
                    // comma.
                    longString.append(" ")
                }
                longString.append(this.city)
                fields += 1
            }
            // The country comes last and nothing follows it, so fields is not incremented here.
            if (!Utility.isEmpty(systemCountryName())) {
                if (fields > 0) {
                    longString.append(", ")
                }
                longString.append(systemCountryName())
            }

        } else {
            if (!Utility.isEmpty(this.address)) {
                longString.append(this.address)
                fields += 1
            }
            if (!Utility.isEmpty(this.city)) {
                if (fields > 0) {
                    longString.append(", ")
                }
                longString.append(this.city)
                fields += 1
            }
            if (!Utility.isEmpty(this.state)) {
                if (fields > 0) {
                    longString.append(", ")
                }
                longString.append(this.state)
                fields += 1
            }
            if (!Utility.isEmpty(this.zip)) {
                // The zip follows the state after a space, in the "TX 78701" form.
                if (fields > 0) {
                    longString.append(" ")
                }
                longString.append(this.zip)
                fields += 1
            }
            if (!Utility.isEmpty(systemCountryName())) {
                if (fields > 0) {
                    longString.append(", ")
                }
                longString.append(systemCountryName())
            }
        }
        return longString.toString()
    }

    /**
     * This is the same field-dropping scheme as displayLongPrivate, but the street address is
     * never included, and the German order also shows the state. For example, "80331", "München"
     * and "BY" give "80331 München, BY, " plus the country.
     */
    fun displayLongPublic(): String {
        val longString = StringBuilder()
        var fields = 0
        val context = BandFriendApplication.get().applicationContext
        val controllerEntryPoint = EntryPointAccessors.fromApplication(context, ControllerEntryPoint::class.java)
        if (controllerEntryPoint.locationController().currentLanguageCode().equals("de", ignoreCase = true)) {
            if (!Utility.isEmpty(this.zip)) {
                longString.append(this.zip)
                fields += 1
            }
            if (!Utility.isEmpty(this.city)) {
                if (fields > 0) {
                    longString.append(" ")
                }
                longString.append(this.city)
                fields += 1
            }
            if (!Utility.isEmpty(this.state)) {
                if (fields > 0) {
                    longString.append(", ")
                }
                longString.append(this.state)
                fields += 1
            }
            if (!Utility.isEmpty(systemCountryName())) {
                if (fields > 0) {
                    longString.append(", ")
                }
                longString.append(systemCountryName())
            }
        } else {
            if (!Utility.isEmpty(this.city)) {
                longString.append(this.city)
                fields += 1
            }
            if (!Utility.isEmpty(this.state)) {
                if (fields > 0) {
                    longString.append(", ")
                }
                longString.append(this.state)
                fields += 1
            }
            if (!Utility.isEmpty(this.zip)) {
                if (fields > 0) {
                    longString.append(" ")
                }
                longString.append(this.zip)
                fields += 1
            }
            if (!Utility.isEmpty(systemCountryName())) {
                if (fields > 0) {
                    longString.append(", ")
                }
                longString.append(systemCountryName())
            }
        }
        return longString.toString()
    }

    /**
     * Returns exactly what displayShortPrivate returns.
     */
    fun displayShortPublic(): String {
        return displayShortPrivate()
    }

    /**
     * Returns city alone, possibly null, when state is empty. Otherwise it returns "city, state",
     * such as "Austin, TX".
     */
    fun displayCityAndState(): String? {
        return if (Utility.isEmpty(state)) {
            city
        } else {
            city + ", " + state
        }
    }

    /**
     * Only city is checked. The address field itself is not read.
     */
    fun hasAddress(): Boolean {
        return !Utility.isEmpty(this.city)
    }

    /**
     * Writes the fields in a fixed order that readObject must mirror exactly. Reordering, adding
     * or removing a write without the matching read would misread every stream.
     */
    private fun writeObject(oos: ObjectOutputStream) {
        oos.writeObject(displayName)
        oos.writeObject(address)
        oos.writeObject(zip)
        oos.writeObject(city)
        oos.writeObject(state)
        oos.writeObject(countryCode)
        oos.writeFloat(privateLatitude)
        oos.writeFloat(privateLongitude)
        oos.writeFloat(publicLatitude)
        oos.writeFloat(publicLongitude)
    }

    /**
     * Reads the four strings and the four floats back in the order writeObject wrote them. A
     * stream holding a different type at a string slot makes the cast throw ClassCastException.
     */
    private fun readObject(ois: ObjectInputStream) {
        displayName = ois.readObject() as String?
        address = ois.readObject() as String?
        zip = ois.readObject() as String?
        city = ois.readObject() as String?
        state = ois.readObject() as String?
        countryCode = ois.readObject() as String?

        privateLatitude = ois.readFloat()
        privateLongitude = ois.readFloat()
        publicLatitude = ois.readFloat()
        publicLongitude = ois.readFloat()
    }

    companion object {
        /**
         * Java serialization compares this value when reading. Changing it makes previously
         * written streams fail to load with InvalidClassException.
         */
        private const val serialVersionUID = 1L

        /**
         * Each key is optional and an absent one becomes null. display, address, city and state
         * pass through Utility.fromUTF8, but zip and countryCode do not. Any exception, such as
         * getDouble on a non-numeric value, makes the whole result null rather than a partial
         * Location.
         */
        fun fromJson(json: JSONObject): Location? {
            return try {
                val display = if (json.has("display")) Utility.fromUTF8(json.getString("display")) else null
                val address = if (json.has("address")) Utility.fromUTF8(json.getString("address")) else null
                val zip = if (json.has("zip")) json.getString("zip") else null
                val city = if (json.has("city")) Utility.fromUTF8(json.getString("city")) else null
                val state = if (json.has("state")) Utility.fromUTF8(json.getString("state")) else null
                val countryCode = if (json.has("countryCode")) json.getString("countryCode") else null

                val latitude = if (json.has("latitude")) json.getDouble("latitude") else null
                val longitude = if (json.has("longitude")) json.getDouble("longitude") else null

                var publicLatitude = if (json.has("publicLatitude")) json.getDouble("publicLatitude") else null
                var publicLongitude = if (json.has("publicLongitude")) json.getDouble("publicLongitude") else null

                // Fall back to the private coordinates when no complete public pair is given
                if (publicLatitude == null || publicLongitude == null) {
                    // Both public values are replaced together. A JSON with publicLatitude but no
                    // publicLongitude ends up with both public values taken from latitude and
                    // longitude.
                    publicLatitude = latitude
                    publicLongitude = longitude
                }

                // Narrows to Float, which keeps about seven significant digits, so 48.123456789
                // becomes roughly 48.12346.
                fun fl(value: Double?): Float? {
                    return value?.toFloat()
                }

                // Any coordinate still null here becomes 0.0F. The arguments follow the
                // constructor order, so display fills displayName.
                Location(display, address, zip, city, state, countryCode,
                    fl(latitude) ?: 0.0F, fl(longitude) ?: 0.0F, fl(publicLatitude) ?: 0.0F, fl(publicLongitude) ?: 0.0F)
            } catch (ex: Exception) {
                null
            }
        }
    }

    /**
     * Orders locations by the country name that Locale reports for each countryCode, using plain
     * String.compareTo, which is case-sensitive. For example, "AT" sorts before "DE" under an
     * English display locale. A null code gives a Locale without a country, whose empty name sorts
     * first.
     */
    class ComparatorByCountryName : Comparator<Location> {
        override fun compare(o1: Location, o2: Location): Int {
            var ret = 0
            val currentLocale = Locale.getDefault()
            var locale1: Locale?
            if (o1.countryCode != null) {
                locale1 = Locale(currentLocale.displayLanguage, o1.countryCode!!)
            } else {
                locale1 = Locale(currentLocale.displayLanguage)
            }
            var locale2: Locale?
            if (o2.countryCode != null) {
                locale2 = Locale(currentLocale.displayLanguage, o2.countryCode!!)
            } else {
                locale2 = Locale(currentLocale.displayLanguage)
            }
            // Equal country names return 0, so a stable sort keeps such locations in their input
            // order.
            ret = locale1.displayCountry.compareTo(locale2.displayCountry)
            return ret
        }
    }
}
