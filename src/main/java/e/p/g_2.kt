/*
 * Abstract CoroutineScope base used as the declared type of lifecycleScope.
 */
package e.p

import kotlinx.coroutines.CoroutineScope

public abstract class g_2 : CoroutineScope
