/*
 * City selection view model; it only hands its ApiService on to CoreViewModel.
 */
package com.fenlavik.modules.citySelection.viewModel

import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.retrofit.ApiService

class CitySelectionViewModel(apiService: ApiService) : CoreViewModel(apiService)
