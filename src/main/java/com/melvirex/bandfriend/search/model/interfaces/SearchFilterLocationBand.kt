package com.melvirex.bandfriend.search.model.interfaces

interface SearchFilterLocationBand : SearchFilterLocation {

    /**
     * Nullable, so null is a third state distinct from true or false.
     */
    var internetResultsOnly: Boolean?
}
