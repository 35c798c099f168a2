/*
 * Holds the two tag lists for the hashtag screen; only selectedTags is seeded, with 19 fixed tags,
 * while availableTags has no value until a tag is moved.
 */
package app.hashtags

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HashTagsViewModel : ViewModel() {
    val selectedTags = MutableLiveData<MutableList<String>>()
    val availableTags = MutableLiveData<MutableList<String>>()

    init {
        selectedTags.value = mutableListOf(
            "#foryou", "#trending", "#4u", "#fyp", "#featureme", "#viral", "#foryoupage",
            "#foryou2022", "#parati", "#pourtoi", "#sizinicin", "#Рекомендуем", "#paravoce",
            "#為您推薦", "#لك", "#तुमच्यासाठी", "#foryoutrick", "#foryouapp", "#foryousecret"
        )
    }

}
