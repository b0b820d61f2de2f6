/*
 * A process-wide store for two city lists, the city chosen in each, and chauffeur booking choices,
 * all held in plain fields without locking. The two selections are kept in step by city name:
 * setting the selected city looks it up in ltCityData, and setting the lt city looks it up in
 * cityData. getCityData and getLtCityData return the cached list or start a network load that
 * fills the cache later on the main thread, so a null result means the caller must ask again.
 */
package com.fenlavik.modules.citySelection.model

import io.reactivex.disposables.CompositeDisposable

import io.reactivex.android.schedulers.AndroidSchedulers

import android.util.Log
import com.fenlavik.modules.home.model.homeData.ChauffeurPricingTypes
import com.fenlavik.modules.home.model.homeData.Cities
import com.fenlavik.modules.home.model.homeData.CityData
import com.fenlavik.modules.home.model.homeData.HomeBase
import com.fenlavik.modules.location.model.ChauffeurDestinationData
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils

object CityListData {
    /** Set directly by HomeViewModel, besides setCityData. */
    var cityData: CityData? = null
        @JvmName("cityData") set
    private var ltCityData: CityData? = null

    private var mSelectedCity: Cities? = null

    /** Property form of getSelectedCity and setSelectedCity, which callers use too. */
    var selectedCity: Cities?
        @JvmName("selectedCity") get() = getSelectedCity()
        /**
         * The !! makes assigning null throw, so a selection cannot be cleared through this
         * property.
         */
        @JvmName("selectedCity") set(city) = setSelectedCity(city!!)

    private var selectedLtCity: Cities? = null

    /** Property form of getLtSelectedCity and setLtSelectedCity, which callers use too. */
    var ltSelectedCity: Cities?
        @JvmName("ltSelectedCity") get() = getLtSelectedCity()
        @JvmName("ltSelectedCity") set(city) = setLtSelectedCity(city!!)
    var isFromChauffeur = false
        private set
    var chauffeurDestinationData: ChauffeurDestinationData? = null

    private var mChauffeurPricingTypesList: List<ChauffeurPricingTypes>? = null
    var selectedChauffeurPricingTypes: ChauffeurPricingTypes? = null
    var selectedChauffeurOutstationPricingTypes: ChauffeurPricingTypes? = null
    var chauffeurTripType: String = ""

    fun setCityData(cityData: CityData?) {
        CityListData.cityData = cityData
    }

    fun setLtCityData(value: CityData?) {
        ltCityData = value
        // Skipped if ltCityData has null or empty serviceCities.
        if (getSelectedCity() != null && ltCityData != null && (ltCityData?.serviceCities?.size ?: 0) > 0) {
            // Matches on cityName. With duplicate names the first match is used, and with no match
            // selectedLtCity becomes null.
            val cities = ltCityData?.serviceCities?.filter {
                mSelectedCity?.cityName == it.cityName
            }
            selectedLtCity = if (!cities.isNullOrEmpty()) {
                cities[0]
            } else {
                null
            }
        }
    }

    fun getSelectedCity(): Cities? {
        return mSelectedCity
    }

    fun setSelectedCity(city: Cities) {
        mSelectedCity = city
        // If ltCityData is null or empty, selectedLtCity is left as it was, possibly matched to an
        // earlier city.
        if (ltCityData != null && (ltCityData?.serviceCities?.size ?: 0) > 0) {
            val cities = ltCityData?.serviceCities?.filter {
                mSelectedCity?.cityName == it.cityName
            }
            selectedLtCity = if (!cities.isNullOrEmpty()) {
                cities[0]
            } else {
                null
            }
        }
    }

    fun getLtSelectedCity(): Cities? {
        return selectedLtCity
    }

    fun setIsChauffeurFrom(isFromChauffeur: Boolean) {
        CityListData.isFromChauffeur = isFromChauffeur
    }

    /** Property form of getChauffeurPricingTypesList and setChauffeurPricingTypesList, which callers use too. */
    var chauffeurPricingTypesList: List<ChauffeurPricingTypes>?
        @JvmName("chauffeurPricingTypesList") get() = getChauffeurPricingTypesList()
        @JvmName("chauffeurPricingTypesList") set(list) = setChauffeurPricingTypesList(list!!)

    fun getChauffeurPricingTypesList(): List<ChauffeurPricingTypes>? {
        return mChauffeurPricingTypesList
    }

    fun setChauffeurPricingTypesList(chauffeurPricingTypesList: List<ChauffeurPricingTypes>) {
        mChauffeurPricingTypesList = chauffeurPricingTypesList
    }

    // Returns the cached data, or starts loading it and returns null
    fun getCityData(appType: Int): CityData? {
        cityData?.let {
            return it
        }
        // Each call made while cityData is null starts a new request, so two calls before the
        // response send two requests. An error leaves cityData null, and the next call retries.
        val disposable = RestClient.getStCoreApiService()
            .getHomeData(appType, "android", CommonUtils.getOSVersion())
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: HomeBase ->
                Log.i("HVM", "RESPONSE : $result")

                // Written straight to the field, so neither selection is updated; a response
                // without data stores null.
                cityData = result.data?.serviceCityData
            }, {
                // Request errors are ignored
            })
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(disposable)
        return null
    }

    // Returns the cached data, or starts loading it and returns null
    fun getLtCityData(appType: Int): CityData? {
        ltCityData?.let {
            return it
        }
        // Uses a different service and reads cityData from the top of the response. The result is
        // stored without re-matching selectedLtCity, unlike setLtCityData.
        val disposable = RestClient.getApiService()
            .getLtHomeData(appType, "android", CommonUtils.getOSVersion())
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: HomeBase ->
                ltCityData = result.cityData
            }, {
                // Request errors are ignored
            })
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(disposable)
        return null
    }

    /**
     * Returns null for a null or empty id, when cityData is not loaded, or when no city's _id
     * equals the id exactly. Otherwise it returns the first match's name.
     */
    fun getCityNameById(cityId: String?): String? {
        cityId?.let {
            if (it.isNotEmpty()) {
                cityData?.let {
                    return (cityData!!.serviceCities as List<Cities>).find { cities ->
                        cities._id.equals(cityId)
                    }?.cityName
                }
            }
        }
        return null
    }

    /**
     * Same lookup as getCityNameById, but it returns the matching Cities entry itself.
     */
    fun getCityById(cityId: String?): Cities? {
        cityId?.let {
            if (it.isNotEmpty()) {
                cityData?.let {
                    return (cityData!!.serviceCities as List<Cities>).find { cities ->
                        cities._id.equals(cityId)
                    }
                }
            }
        }
        return null
    }

    /**
     * Unlike setSelectedCity, a name with no match in cityData leaves mSelectedCity unchanged
     * rather than clearing it. Any exception during the lookup is printed and swallowed.
     */
    fun setLtSelectedCity(ltCity: Cities) {
        selectedLtCity = ltCity
        try {
            val cities = cityData?.serviceCities?.filter {
                selectedLtCity?.cityName == it.cityName
            }
            if (!cities.isNullOrEmpty()) {
                mSelectedCity = cities[0]
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
