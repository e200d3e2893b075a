/*
 * One class plays three unrelated roles, depending on what its two constructor values hold. As a
 * subtitle timeline, source is a sorted list of event times and prefName a parallel list of cue
 * lists. As a response listener, both fields are live data receiving success and failure events.
 * As a SharedPreferences helper, prefName is the file name and source a weak context reference.
 * Each method casts the fields to the shape its role needs, so a call from another role throws
 * ClassCastException.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.content.SharedPreferences
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.Subtitle
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.OrderInfo
import java.lang.ref.WeakReference
import java.util.Collections
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.util.Assertions

internal class OrderDetailsCallback constructor(
  private var prefName: Any,
  private val source: Any  // WeakReference<Context>, List<*> or live data, depending on usage
) : Subtitle, ResponseListener<OrderInfo> {

  constructor(context: Context, prefName: String) : this(
    prefName,
    WeakReference<Context>(context)
  )

  /**
   * Switches the preference file used by later calls; in the other roles it would replace the cue
   * list or live data with a String.
   */
  fun updatePrefName(prefName: String) {
    this.prefName = prefName
  }

  override fun getEventTimeCount(): Int {
    @Suppress("UNCHECKED_CAST")
    val list = source as List<*>
    return list.size
  }

  override fun getEventTime(i: Int): Long {
    Assertions.checkArgument(i >= 0)
    @Suppress("UNCHECKED_CAST")
    val list = source as List<Long>
    Assertions.checkArgument(i < list.size)
    return list[i]
  }

  /**
   * Returns the index of the first time strictly after key, or -1; for [10, 20, 20, 30] key 20
   * steps past both 20s to 3, and key 15 gives insertion point 1.
   */
  override fun getNextEventTimeIndex(key: Long): Int {
    @Suppress("UNCHECKED_CAST")
    val keys = source as List<Long>
    var index = Collections.binarySearch(keys, key)
    if (index < 0) {
      index = index.inv()
    } else {
      val size = keys.size
      while (++index < size && keys[index] == key) {
        // Keep going until key is not equal to keys[index]
      }
    }
    return if (index < keys.size) index else -1
  }

  // Assumes keys are sorted in ascending order.
  override fun getCues(key: Long): List<Cue> {
    @Suppress("UNCHECKED_CAST")
    val keys = source as List<Long>
    var index = Collections.binarySearch(keys, key)
    if (index >= 0) {
      // An exact hit steps back to the first of any equal times, so duplicates resolve to the
      // earliest index.
      while (true) {
        val newIndex = index - 1
        if (newIndex >= 0 && keys[newIndex] == key) {
          index = newIndex
        } else {
          break
        }
      }
    } else {
      // A miss uses the last time before key: key 25 in [10, 20, 30] searches to -3, giving 1; a
      // key before the first time gives -1 and no cues.
      index = -(index + 2)
    }
    if (index == -1) {
      return emptyList()
    }
    @Suppress("UNCHECKED_CAST")
    val items = prefName as List<*>
    return items[index] as List<Cue>
  }

  /**
   * A success goes to the live data in prefName, a failure response to the live data in source; a
   * null response is ignored.
   */
  override fun success(response: Result<OrderInfo>?) {
    if (response != null && response.isSuccessful) {
      @Suppress("UNCHECKED_CAST")
      val event = Event(response.data as OrderInfo?)
      (prefName as MutableLiveData<Event<OrderInfo?>>).setValue(event)
    } else if (response != null) {
      @Suppress("UNCHECKED_CAST")
      val event = Event<Any?>(response.failureResponse)
      (source as MutableLiveData<Event<Any?>>).setValue(event)
    }
  }

  /**
   * Resolved on each access from the weak reference, so it becomes null once the context is
   * collected, and every method below then does nothing or returns its default.
   */
  val prefs: SharedPreferences?
    get() {
      @Suppress("UNCHECKED_CAST")
      val context = (source as WeakReference<Context>).get()
      return context?.getSharedPreferences(prefName as String, Context.MODE_PRIVATE)
    }

  val allPrefs: Map<String, *>
    get() {
      val prefs = prefs
      return prefs?.all ?: emptyMap<String, Any>()
    }

  fun putStringPref(key: String, value: String?) {
    val prefs = prefs
    prefs?.let { PrefWriter.putString(it, key, value) }
  }

  fun getStringPref(key: String, def: String?): String? {
    val prefs = prefs
    return prefs?.getString(key, def) ?: def
  }

  /**
   * A missing key and a lost context both read as 0.
   */
  fun getLongPref(key: String?): Long {
    val prefs = prefs
    return prefs?.getLong(key, 0L) ?: 0L
  }

  fun putLongPref(value: Long, key: String) {
    val prefs = prefs
    // apply() updates memory at once and writes to disk in the background.
    prefs?.edit()?.putLong(key, value)?.apply()
  }

  fun removePref(key: String) {
    val prefs = prefs
    prefs?.edit()?.remove(key)?.apply()
  }
}
