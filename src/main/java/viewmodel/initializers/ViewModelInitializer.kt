package viewmodel.initializers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/** Pairs a ViewModel class with the function that creates it. */
class ViewModelInitializer<T : ViewModel>(
    val clazz: Class<T>,
    val initializer: (CreationExtras) -> T,
)
