/*
 * Wraps a fragment so invoking it returns that fragment's view lifecycle owner.
 */
package e.m.b

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

class w0(val g: Fragment) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner = g.viewLifecycleOwner
}
