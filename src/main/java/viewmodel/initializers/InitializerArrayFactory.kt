/*
 * Serves ViewModelProvider requests from a fixed list of class/creator pairs given at
 * construction. create() passes the extras to the creator of the first pair whose class equals the
 * requested one. A class with no pair throws IllegalArgumentException.
 */
package viewmodel.initializers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/** Creates a ViewModel with the first initializer given for its class. */
class InitializerArrayFactory(private vararg val initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Matching is by exact class equality, so a subclass doesn't match its parent's entry. A
        // later entry for a class already listed is never used.
        val initializer = initializers.firstOrNull { it.clazz == modelClass }
            ?: throw IllegalArgumentException("No initializer set for ${modelClass.name}")
        @Suppress("UNCHECKED_CAST")
        return initializer.initializer(extras) as T
    }
}
