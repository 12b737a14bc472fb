/*
 * Invoking the handler with any TextView ignores that view and calls reloadContent on the activity
 * given at construction.
 */
package cn.velrevo.activity

import android.widget.TextView

class TextClickHandler(private val activity: AIDetailResultActivity) : (TextView) -> Unit {
    override fun invoke(tv: TextView) = onTextClick(tv)
    fun onTextClick(tv: TextView) {
        activity.reloadContent()
    }
}
