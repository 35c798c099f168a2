/*
 * Lazily creates one coroutine scope per lifecycle and caches it in the lifecycle's
 * mInternalScopeRef, backed by a supervisor job on the immediate main dispatcher. The
 * compare-and-set loop makes concurrent first callers all receive the single installed instance.
 */
@file:JvmName("l_2")

package e.p

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

public val LifecycleOwner.lifecycleScope: g_2
    get() {
        val lifecycle = this.lifecycle
        while (true) {
            val existing = lifecycle.mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(
                lifecycle,
                SupervisorJob() + Dispatchers.Main.immediate
            )
            // Another thread may have stored a scope first; retry until one is installed.
            if (lifecycle.mInternalScopeRef.compareAndSet(null, newScope)) {
                // Observer registration runs on the main dispatcher; a lifecycle already below
                // INITIALIZED, which is DESTROYED, cancels the new scope instead of being
                // observed.
                newScope.launch(Dispatchers.Main.immediate) {
                    if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                        lifecycle.addObserver(newScope)
                    } else {
                        coroutineContext.cancel()
                    }
                }
                return newScope
            }
        }
    }
