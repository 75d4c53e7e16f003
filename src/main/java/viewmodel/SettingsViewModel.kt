package viewmodel

import androidx.lifecycle.ViewModel

/** The Settings screen's view model; it holds no state of its own. */
class SettingsViewModel : ViewModel()
