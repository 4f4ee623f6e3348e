/*
 * Holds the progress dialog's message as LiveData that observers can watch.
 */
package com.dalletia.base.view.net.dialog.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProgressBarVM : ViewModel() {
    val message = MutableLiveData<CharSequence>()
}
