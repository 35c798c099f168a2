/*
 * Shows a dialog whose view is inflated from a layout resource and which, each time it starts, is
 * widened to fill the screen width while its height still fits that content.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dramevik.app.R

class InfoDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.info_dialog_fragment, container, false)
    }


    public override fun onStart() {
        super.onStart()

        val params: WindowManager.LayoutParams? = dialog?.window?.attributes

        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT

        // The window exists only once the dialog is showing, so sizing waits for onStart, and the
        // attributes are assigned back so the window applies them.
        dialog?.window?.attributes = params
    }

}
