/*
 * Keeps one NavHostFragment per graph in the same container and switches between them by detaching
 * all but one. The hosts are created once, found again by tag after recreation, and keyed by graph
 * id so that a menu item id picks its host. show is the single switch point: it attaches the
 * chosen host, makes it primary and publishes its controller. The initial call and the selection
 * listener both go through it.
 */
package com.melvirex.bandfriend.ui.activities

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives every tab its own screens: each graph of [navGraphIds] gets a NavHostFragment in
 * [containerId], found again by its tag when the activity is recreated. The menu item ids are the
 * graphs' ids. Only the selected tab's host is attached, as the primary navigation fragment so back
 * goes to it; the others stay detached and keep their screens for when their tab comes back.
 * Selecting the tab that is shown returns it to its first screen, and a deep link in [intent] opens
 * the tab whose graph holds it.
 *
 * Returns the NavController of the selected tab, updated on every switch.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val selectedController = MutableLiveData<NavController>()

    // Added detached: a host gets its graph at once but no view until its tab is shown.
    val hosts = navGraphIds.mapIndexed { index, graph ->
        val tag = "tab$index"
        fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(graph).also {
                // commitNow makes the host exist at once, before the next findFragmentByTag or
                // navController access.
                fragmentManager.beginTransaction().add(containerId, it, tag).detach(it).commitNow()
            }
    }.associateBy { it.navController.graph.id }

    fun show(tab: Int) {
        val host = hosts.getValue(tab)
        fragmentManager.beginTransaction()
            .apply { hosts.values.filter { it !== host }.forEach { detach(it) } }
            .attach(host)
            .setPrimaryNavigationFragment(host)
            .commitNow()
        selectedController.value = host.navController
    }

    show(selectedItemId)
    setOnNavigationItemSelectedListener { item ->
        show(item.itemId)
        true
    }
    setOnNavigationItemReselectedListener { item ->
        val controller = hosts.getValue(item.itemId).navController
        // Pops back to the graph's start destination but keeps it, so a tab already on its first
        // screen is left unchanged.
        controller.popBackStack(controller.graph.startDestination, false)
    }
    hosts.forEach { (tab, host) ->
        if (host.navController.handleDeepLink(intent) && tab != selectedItemId) selectedItemId = tab
    }
    return selectedController
}
