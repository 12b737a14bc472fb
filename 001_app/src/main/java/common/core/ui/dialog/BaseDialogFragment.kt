/*
 * Subclasses supply layoutId, which onCreateView inflates without attaching it to the container.
 */
package common.core.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/** Dialog showing the layout the subclass names, across the whole width of the screen. */
abstract class BaseDialogFragment : DialogFragment() {
    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onStart() {
        super.onStart()
        // Set after super.onStart, once the dialog exists and is shown; when there is no dialog,
        // the null-checked calls do nothing.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
