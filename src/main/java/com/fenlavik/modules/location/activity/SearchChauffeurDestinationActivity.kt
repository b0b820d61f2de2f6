/*
 * Lets the user type a destination, shows matching place predictions and, on a tap, resolves the
 * chosen place to coordinates before closing with RESULT_OK. Typed text goes to
 * LocationViewModel.searchLocationForCity, and its searchData results fill searchList, which backs
 * the adapter. A tapped row's place_id goes to searchGeocodeLatLong. The locData observer then
 * turns the first geocode result into CityListData.chauffeurDestinationData. Request failures
 * arrive on throwableLiveDate and are passed to RequestFailureErrorCodes.
 */
package com.fenlavik.modules.location.activity

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlavik.R
import app.binding.SearchListBinding
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.base.DividerItemDecorator
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.RecyclerItemClickListener
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.location.adapter.LocationAdapter
import com.fenlavik.modules.location.model.ChauffeurDestinationData
import com.fenlavik.modules.location.model.Predictions
import com.fenlavik.modules.location.viewmodel.LocationViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.RequestFailureErrorCodes

class SearchChauffeurDestinationActivity : BaseActivity() {
    private val TAG = "SearchLocationActivity"

    private lateinit var locationViewModel: LocationViewModel
    private lateinit var binding: SearchListBinding
    /**
     * The adapter is given this list after each search result, so a tapped position indexes the
     * matching prediction and its place_id.
     */
    private val searchList = ArrayList<Predictions>()
    private lateinit var locationAdapter: LocationAdapter
    /**
     * Reads the lateinit binding, so setLayoutResource must have run first or this throws.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf<View>(binding.searchBar, binding.iconImage)
    }

    override fun setLayoutResource(): View {
        binding = SearchListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? = null

    /**
     * The view model and its observers are set up before the adapter and the query listener. The
     * adapter must exist before any typed text reaches setList.
     */
    override fun setValues() {
        val factory = BaseViewModelFactory(RestClient.getPlaceSearchResult()!!)
        locationViewModel =
            ViewModelProvider(this, factory)[LocationViewModel::class.java]

        observeViewModel()
        setSearchAdapter()
        binding.searchView.queryHint = "Enter city name"
        binding.emptyText.text = "Enter city name"
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Searches from the third character on: "Par" (3) sends a query, while one or two
                // characters leave the previous results showing. Clearing the box empties the list
                // and hides the separator.
                if (newText.toString().length > 2) {
                    locationViewModel.searchLocationForCity(newText.toString())
                } else if (TextUtils.isEmpty(newText)) {
                    locationAdapter.setList(ArrayList<Predictions>())
                    binding.separatorView.visibility = View.GONE
                }
                // Returning false keeps SearchView's default handling of the change.
                return false
            }

            // Submitting only drops focus and hides the keyboard, since searching already happens
            // as the text changes.
            override fun onQueryTextSubmit(query: String?): Boolean {
                binding.searchView.clearFocus()
                closeKeyboard()
                return false
            }

        })
    }

    override fun getIntentValues() {
        super.getIntentValues()
    }

    /**
     * Does nothing when no view has focus, because the keyboard is hidden through the focused
     * view's window token.
     */
    private fun closeKeyboard() {
        val view = currentFocus
        if (view != null) {
            val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     *
     * Observes the view model's live data.
     * searchList holds the predictions returned for the search query.
     */
    private fun observeViewModel() {
        locationViewModel.isLoading.observe(this) { isLoading ->
            // The loading state is not shown on this screen
            val loading: Boolean = isLoading!!
        }


        locationViewModel.searchData.observe(this) { data ->
            if (data.predictions != null) {
                searchList.clear()
                searchList.addAll(data.predictions)
                locationAdapter.setList(searchList)
                binding.separatorView.visibility = View.VISIBLE
            }
        }//End of observer


        locationViewModel.locData.observe(this) { data ->
            try {
                // A missing field anywhere in the first geocode result throws and is caught,
                // leaving the activity open without a result. The place name stored is the first
                // address component's long name.
                CityListData.chauffeurDestinationData =
                    ChauffeurDestinationData(
                    data.results!![0].geometry!!.location!!.lat!!.toDouble(),
                    data.results!![0].geometry!!.location!!.lng!!.toDouble(),
                    data.results!![0].formatted_address!!,
                    data.results!![0].address_components!![0].long_name!!)

                setResult(Activity.RESULT_OK)
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Only errors with a non-empty message reach the error-code handling; the rest are logged
        // as no error.
        locationViewModel.throwableLiveDate.observe(this) { throwable ->
            if (!TextUtils.isEmpty(throwable?.message)) {
                RequestFailureErrorCodes.checkCode(mContext as Activity?, throwable)
                Log.e(TAG, "Error : " + throwable?.message)
            } else {
                Log.d(TAG, "No Error")
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }


    private fun setSearchAdapter() {
        //Initialize your adapter here
        binding.resultsList.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        locationAdapter = LocationAdapter(this)
        binding.resultsList.adapter = locationAdapter

        //Adding the divider between recyclerView items.
        val divider = ContextCompat.getDrawable(mContext, R.drawable.line_divider)
        val itemDecorator = DividerItemDecorator(divider)
        binding.resultsList.addItemDecoration(itemDecorator)

//        Added the touch listener on recyclerView item
        binding.resultsList.addOnItemTouchListener(
            RecyclerItemClickListener(
                this,
                binding.resultsList,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // Starts geocoding of the tapped place. The answer arrives through the
                        // locData observer, which stores the destination and closes the screen.
                        locationViewModel.searchGeocodeLatLong(searchList[position].place_id!!)
                    }

                    override fun onItemLongClick(view: View?, position: Int) {}
                })
        )


    }

    /**
     * Hides the empty-state hint, then focuses the search box and expands it to full width.
     */
    private fun setSearchView() {
        binding.emptyText.visibility = View.GONE
        binding.searchView.requestFocus()
        binding.searchView.requestFocusFromTouch()
        binding.searchView.onActionViewExpanded()
        binding.searchView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * super.onClick runs first. Then the search bar opens the input, and the icon goes back.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.search_bar -> {
                setSearchView()
            }
            R.id.icon_image -> {
                onBackPressedHandler()
            }
        }
    }

}
