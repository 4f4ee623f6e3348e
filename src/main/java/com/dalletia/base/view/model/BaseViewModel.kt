/*
 * An open, empty ViewModel that other view models may extend.
 */
package com.dalletia.base.view.model

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
