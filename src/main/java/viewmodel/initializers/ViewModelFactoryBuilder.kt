/*
 * Collects ViewModel initializers by class and combines them into one ViewModelProvider.Factory;
 * toTypedArray copies the list, so initializers added after build are left out.
 */
package viewmodel.initializers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {
    @JvmField
    val initializers = mutableListOf<ViewModelInitializer<*>>()

    fun <VM : ViewModel> addInitializer(clazz: KClass<VM>, initializer: (CreationExtras) -> VM) {
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }

    fun build(): ViewModelProvider.Factory {
        return InitializerArrayFactory(*initializers.toTypedArray())
    }
}
