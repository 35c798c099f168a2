/*
 * Hosts the navigation graph and the main screen, where a bottom navigation bar and a four-page
 * ViewPager2 follow each other. Picking a menu item moves the pager to that id's index in items,
 * and a page change selects the id at that index. So the order in items has to match the page
 * order in createFragment.
 */
package com.dramevik.app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.calculator.ForYouCalculatorFragment
import app.di.BaseMainActivity
import app.hashtags.HashTagsFragment
import app.howtouse.HowToUseFragment
import app.moreapps.MoreAppsFragment
import app.ui.binding.MainNavBinding

class MainActivity : BaseMainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the host, so adding another here would
        // replace it and its navigation state.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.nav_graph)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }

    /** The main screen: the bottom navigation and the four pages it switches. */
    class MainFragment : Fragment(R.layout.main_nav) {
        private val items = listOf(R.id.calculator, R.id.hashtags, R.id.howToUse, R.id.moreApps)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val binding = MainNavBinding.bind(view)
            binding.fragmentContainer.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = items.size

                // Positions follow items; any position past 2 gives the more-apps page.
                override fun createFragment(position: Int): Fragment = when (position) {
                    0 -> ForYouCalculatorFragment()
                    1 -> HashTagsFragment()
                    2 -> HowToUseFragment()
                    else -> MoreAppsFragment()
                }
            }
            binding.bottomNav.setOnItemSelectedListener {
                binding.fragmentContainer.currentItem = items.indexOf(it.itemId)
                true
            }
            binding.fragmentContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // position stays inside items because the adapter reports items.size pages.
                    binding.bottomNav.selectedItemId = items[position]
                }
            })
        }
    }
}
