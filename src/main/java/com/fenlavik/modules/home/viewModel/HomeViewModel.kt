/*
 * Loads home-screen data for a city over three network calls and exposes each result as read-only
 * LiveData for the screen to observe. Each request subscribes on RestClient's scheduler, delivers
 * on the Android main thread, and is added to compositeDisposable. On success, a request writes
 * its matching LiveData and the city store in CityListData; on failure, it posts the throwable to
 * throwableLiveDate. The two home-data loads raise the inherited isLoading flag, and every success
 * or failure callback lowers it. openTabHome only relays a tab number to observers of
 * getObserveOpenTabHome.
 */
package com.fenlavik.modules.home.viewModel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlavik.MyApplication
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.model.homeData.HomeBase
import com.fenlavik.modules.subscription.model.affordableCars.AffordableCars
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class HomeViewModel(apiService: ApiService) : CoreViewModel(apiService) {

    /**
     * Holds every subscription started by the load methods, so they can be disposed together.
     */
    var compositeDisposable = CompositeDisposable()
    private val homeData = MutableLiveData<HomeBase>()
    private val ltHomeData = MutableLiveData<HomeBase>()
    private val affordableCarsData = MutableLiveData<AffordableCars>()
    private val mOpenWhichTabLiveData = MutableLiveData<Int>()

    private val mChauffeurBannerVisibility =MutableLiveData<Boolean>()

    fun getHomeObserver(): LiveData<HomeBase> {
        return homeData
    }

    fun getLtHomeObserver(): LiveData<HomeBase> {
        return ltHomeData
    }

    fun getAffordableCarsObserver(): LiveData<AffordableCars> {
        return affordableCarsData
    }

    fun getObserveOpenTabHome(): LiveData<Int> {
        return mOpenWhichTabLiveData
    }

    /**
     * Fetches the full home data through RestClient.getStCoreApiService(), not the injected
     * apiService. It then updates the shared minimum duration, the city list and the selected city
     * before publishing the response to homeData.
     */
    fun getBookingMinDuration(cityId: Int, deviceType: String) {
        isLoading.postValue(true)
        compositeDisposable.add(
            RestClient.getStCoreApiService()
                .getHomeData(cityId, deviceType, CommonUtils.getOSVersion())
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data ->
                        try {
                            // The !! throws when serviceCityData or minDuration is missing. The
                            // outer catch then also skips setCityData, yet homeData below still
                            // receives the response.
                            MyApplication.setSharedCount(data.getData()?.serviceCityData?.minDuration!!)
                            CityListData.setCityData(data.getData()?.serviceCityData)

                            //getting the currently selected city name and compare with response
                            try {
                                // Re-resolves the user's selection against the fresh city list by
                                // exact, case-sensitive name, so CityListData holds the new server
                                // object. If there is no selection (null or empty name), if
                                // serviceCities is missing or if no city matches, the old
                                // selection is kept.
                                val selectedCityName = CityListData.getSelectedCity()?.cityName

                                if (!TextUtils.isEmpty(selectedCityName)){
                                    val selectedCity = data.getData()?.serviceCityData?.serviceCities!!.find { it.cityName.equals(selectedCityName) }
                                    if (selectedCity !=null){
                                        CityListData.setSelectedCity(selectedCity)
                                    }
                                }


                            }catch (e : Exception){
                                e.printStackTrace()
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Published whether or not the city updates above succeeded; setValue is
                        // allowed here because the result is observed on the main thread.
                        homeData.setValue(data)
                        isLoading.postValue(false)
                    }, { throwable ->
                        throwableLiveDate.postValue(throwable)
                        isLoading.postValue(false)
                    }
                )
        )

    }
    /**
     * Uses the injected apiService, stores the returned city data through setLtCityData and
     * publishes the whole response to ltHomeData.
     */
    fun getLtHomeData(cityId: Int, deviceType: String) {
        isLoading.postValue(true)
        compositeDisposable.add(
            apiService.getLtHomeData(cityId, deviceType, CommonUtils.getOSVersion())
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data ->
                        CityListData.setLtCityData(data.getCityData())
                        ltHomeData.setValue(data)
                        isLoading.postValue(false)
                    }, { throwable ->
                        throwableLiveDate.postValue(throwable)
                        isLoading.postValue(false)
                    }
                )
        )

    }

    /**
     * postValue lets this be called from any thread; observers receive the latest value on the
     * main thread.
     */
    fun openTabHome(tabName: Int){
        mOpenWhichTabLiveData.postValue(tabName)
    }

    /**
     * Unlike the two home loads, this does not raise isLoading, but both of its callbacks still
     * lower it.
     */
    fun getAffordableCars(serviceCityId: String) {
        compositeDisposable.add(
            apiService.getAffordableCars(serviceCityId)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { affordableCars ->
                        affordableCarsData.setValue(affordableCars)
                        isLoading.postValue(false)
                    }, { throwable ->
                        throwableLiveDate.postValue(throwable)
                        isLoading.postValue(false)
                    }
                )
        )
    }
}
