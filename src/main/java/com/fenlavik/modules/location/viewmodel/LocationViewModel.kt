/*
 * Runs location requests over RxJava: checking whether a coordinate is serviceable, resolving a
 * place id through geocoding, and autocomplete searches. Each request sets the inherited loading
 * flag, does its work on RestClient's subscribe scheduler and handles the result on the Android
 * main thread. A success is posted to a private MutableLiveData that is exposed read-only, and a
 * failure is posted to throwableLiveDate; both paths clear loading. Every subscription is added to
 * compositeDisposable so they can all be disposed together.
 */
package com.fenlavik.modules.location.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.modules.location.model.GeocodeSearchModel
import com.fenlavik.modules.location.model.GetLoationModel
import com.fenlavik.modules.location.model.SearchResult
import com.fenlavik.modules.pdp.model.HubLocation
import com.fenlavik.modules.pdp.model.ServiceableLocationData
import com.fenlavik.modules.pdp.model.ServiceableLocationResponse
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class LocationViewModel(apiService: ApiService) : CoreViewModel(apiService) {


    /**
     * Holds every subscription started by the request methods; assigning a new instance drops the
     * reference to subscriptions already added.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val searchLocData = MutableLiveData<SearchResult>()
    private val locLiveData = MutableLiveData<GeocodeSearchModel>()
    private val hubLocationsLiveData = MutableLiveData<List<HubLocation>>()
    private val isServiceableLiveData = MutableLiveData<Boolean>()
    private val serviceableLocationLiveData = MutableLiveData<ServiceableLocationData>()


    // isFirst is accepted but not sent to the service
    fun checkServiceableLocation(lat: Double, lng: Double,placeId: String? = null, address : String? , isFirst : Boolean, isAddressChanged : Boolean, city : String?, state : String?, pincode : Int?) {
        isLoading().value = true
        // This call goes through RestClient.getStCoreApiService(), not the apiService passed to
        // the constructor.
        val disposable = RestClient.getStCoreApiService()
            .checkServiceableLocationV2(lat, lng, placeId, address, isAddressChanged, city, state, pincode)
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body: ServiceableLocationResponse ->
                serviceableLocationLiveData.value = body.data
                // LiveData setValue notifies main-thread observers synchronously, so observers of
                // serviceableLocationData see the new data before the loading flag turns false.
                isLoading().value = false
            }, { e: Throwable ->
                Log.i("ServiceableLocation", "Error: $e")
                // Errors from every request in this class go to the same inherited
                // throwableLiveDate, so one observer sees failures from all of them.
                throwableLiveDate.value = e
                isLoading().value = false
            })
        compositeDisposable.add(disposable)
    }


    val hubLocationsData: LiveData<List<HubLocation>>
        get() = hubLocationsLiveData

    fun getIsServiceable(): LiveData<Boolean> = isServiceableLiveData

    val serviceableLocationData: LiveData<ServiceableLocationData>
        get() = serviceableLocationLiveData



    fun searchLatLong(placeId: String) {
        isLoading().value = true
        // The place key from CommonData is sent with the place id; a success stores nothing and
        // only clears the loading flag.
        val disposable = apiService.getLocationLatLang(placeId, CommonData.getGPlaceKey())
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _: GetLoationModel ->
                isLoading().value = false
            }, { e: Throwable ->
                Log.i("Search", "Location Result : $e")
                throwableLiveDate.value = e
                isLoading().value = false
            })
        compositeDisposable.add(disposable)
    }
    /**
     * Set only by searchGeocodeLatLong, which stores the whole response body.
     */
    val locData: LiveData<GeocodeSearchModel> get() = locLiveData
    fun searchGeocodeLatLong(placeId: String) {
        isLoading().value = true
        // The geocode endpoint is given the same place key as the other place lookups.
        val disposable = apiService.getGeocodeLocationLatLang(placeId, CommonData.getGPlaceKey())
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body: GeocodeSearchModel ->
                locLiveData.value = body
                isLoading().value = false
            }, { e: Throwable ->
                Log.i("Search", "Location Result : $e")
                throwableLiveDate.value = e
                isLoading().value = false
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Both searchLocation and searchLocationForCity write to this one LiveData, so it holds
     * whichever response arrived last.
     */
    val searchData: LiveData<SearchResult>
        get() = searchLocData

    /**
     * The query may be null and is passed on to the autocomplete call unchanged.
     */
    fun searchLocation(s: String?) {
        isLoading().value = true
        val disposable =  apiService.getAutoCompleteSearchResults(
            s, CommonData.getGPlaceKey()
        )
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body: SearchResult ->
                searchLocData.value = body
                isLoading().value = false
            }, { e: Throwable ->
                Log.i("Search", "Search Result : $e")
                throwableLiveDate.value = e
                isLoading().value = false
            })

        // Added after subscribe returns; the response is always delivered through the main-thread
        // scheduler, so it cannot reach the LiveData before this line runs.
        compositeDisposable.add(disposable)
    }



    /**
     * Follows the same path as searchLocation but calls the city autocomplete endpoint, sharing
     * its result LiveData and loading flag.
     */
    fun searchLocationForCity(s: String?) {
        isLoading().value = true
        val disposable =  apiService.getAutoCompleteSearchResultsForCity(
            s, CommonData.getGPlaceKey()
        )
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body: SearchResult ->
                searchLocData.value = body
                isLoading().value = false
            }, { e: Throwable ->
                Log.i("Search", "Search Result : $e")
                throwableLiveDate.value = e
                isLoading().value = false
            })

        compositeDisposable.add(disposable)
    }
}
