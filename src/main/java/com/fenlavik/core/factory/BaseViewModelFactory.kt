/*
 * Factory that ViewModelProvider calls to build the app's ViewModels, each constructed with the
 * single ApiService handed to this factory. create checks the requested class against a fixed list
 * of ViewModel classes in order and builds the first one that fits; a class that fits no branch
 * ends in an IllegalArgumentException. Adding a ViewModel that takes an ApiService therefore means
 * adding a branch to this list.
 */
package com.fenlavik.core.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenlavik.modules.account.viewModel.AccountViewModel
import com.fenlavik.modules.account.viewModel.ChangePasswordViewModel
import com.fenlavik.modules.account.viewModel.FeedbackViewModel
import com.fenlavik.modules.account.viewModel.ManageProfileViewModel
import com.fenlavik.modules.account.viewModel.NewLoginSignupViewModel
import com.fenlavik.modules.booking.viewModel.ConsolidatedPickupViewModel
import com.fenlavik.modules.booking.viewModel.DeliveryApprovalViewModel
import com.fenlavik.modules.booking.viewModel.DeliverySummaryViewModel
import com.fenlavik.modules.booking.viewModel.MyBookingsViewModel
import com.fenlavik.modules.booking.viewModel.PickupApprovalViewModel
import com.fenlavik.modules.booking.viewModel.PickupSummaryViewModel
import com.fenlavik.modules.citySelection.viewModel.CitySelectionViewModel
import com.fenlavik.modules.home.viewModel.ChauffeurProductListViewModel
import com.fenlavik.modules.home.viewModel.HomeViewModel
import com.fenlavik.modules.location.viewmodel.LocationViewModel
import com.fenlavik.modules.payment.viewModel.AmazonPayNewViewModel
import com.fenlavik.modules.payment.viewModel.ChauffeurThankYouViewModel
import com.fenlavik.modules.payment.viewModel.PaymentNewModel
import com.fenlavik.modules.payment.viewModel.PaymentServiceModificationViewModel
import com.fenlavik.modules.payment.viewModel.PaymentServiceViewModel
import com.fenlavik.modules.payment.viewModel.WalletLinkViewModel
import com.fenlavik.modules.pdp.viewmodel.ChauffeurProductSummaryViewModel
import com.fenlavik.modules.pdp.viewmodel.CouponViewModel
import com.fenlavik.modules.pdp.viewmodel.ProductDetailViewModel
import com.fenlavik.modules.pdp.viewmodel.ProductSummaryViewModel
import com.fenlavik.modules.rating.viewModel.BookingFeedbackViewModel
import com.fenlavik.modules.rating.viewModel.ShareFeedbackViewModel
import com.fenlavik.retrofit.ApiService

/**
 * Every instance this factory builds gets the same apiService object, so ViewModels made by one
 * factory share it.
 */
class BaseViewModelFactory(private val apiService: ApiService) : ViewModelProvider.Factory {

    /**
     * The cast to T cannot be checked at run time because of type erasure; it holds because a
     * branch only fires when the built class can be assigned to modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The test modelClass.isAssignableFrom(X) is true when the requested class is X itself or
        // one of its supertypes, so a request for a common supertype of several listed classes
        // gets whichever of them comes first, and the order of branches decides the result.
        return when {
            // A request for a subclass of a listed class does not match that branch, since the
            // listed class cannot be assigned to its own subclass.
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> HomeViewModel(apiService) as T
            modelClass.isAssignableFrom(CitySelectionViewModel::class.java) -> CitySelectionViewModel(apiService) as T
            modelClass.isAssignableFrom(CouponViewModel::class.java) -> CouponViewModel(apiService) as T
            modelClass.isAssignableFrom(LocationViewModel::class.java) -> LocationViewModel(apiService) as T
            modelClass.isAssignableFrom(ProductSummaryViewModel::class.java) -> ProductSummaryViewModel(apiService) as T
            modelClass.isAssignableFrom(AccountViewModel::class.java) -> AccountViewModel(apiService) as T
            modelClass.isAssignableFrom(ManageProfileViewModel::class.java) -> ManageProfileViewModel(apiService) as T
            modelClass.isAssignableFrom(ChangePasswordViewModel::class.java) -> ChangePasswordViewModel(apiService) as T
            modelClass.isAssignableFrom(FeedbackViewModel::class.java) -> FeedbackViewModel(apiService) as T
            modelClass.isAssignableFrom(ProductDetailViewModel::class.java) -> ProductDetailViewModel(apiService) as T
            modelClass.isAssignableFrom(MyBookingsViewModel::class.java) -> MyBookingsViewModel(apiService) as T
            modelClass.isAssignableFrom(BookingFeedbackViewModel::class.java) -> BookingFeedbackViewModel(apiService) as T
            modelClass.isAssignableFrom(DeliveryApprovalViewModel::class.java) -> DeliveryApprovalViewModel(apiService) as T
            modelClass.isAssignableFrom(PickupApprovalViewModel::class.java) -> PickupApprovalViewModel(apiService) as T
            modelClass.isAssignableFrom(PickupSummaryViewModel::class.java) -> PickupSummaryViewModel(apiService) as T
            modelClass.isAssignableFrom(DeliverySummaryViewModel::class.java) -> DeliverySummaryViewModel(apiService) as T
            modelClass.isAssignableFrom(ConsolidatedPickupViewModel::class.java) -> ConsolidatedPickupViewModel(apiService) as T
            modelClass.isAssignableFrom(PaymentServiceViewModel::class.java) -> PaymentServiceViewModel(apiService) as T
            modelClass.isAssignableFrom(PaymentNewModel::class.java) -> PaymentNewModel(apiService) as T
            modelClass.isAssignableFrom(AmazonPayNewViewModel::class.java) -> AmazonPayNewViewModel(apiService) as T
            modelClass.isAssignableFrom(PaymentServiceModificationViewModel::class.java) -> PaymentServiceModificationViewModel(apiService) as T
            modelClass.isAssignableFrom(ShareFeedbackViewModel::class.java) -> ShareFeedbackViewModel(apiService) as T
            modelClass.isAssignableFrom(ChauffeurProductListViewModel::class.java) -> ChauffeurProductListViewModel(apiService) as T
            modelClass.isAssignableFrom(ChauffeurProductSummaryViewModel::class.java) -> ChauffeurProductSummaryViewModel(apiService) as T
            modelClass.isAssignableFrom(ChauffeurThankYouViewModel::class.java) -> ChauffeurThankYouViewModel(apiService) as T
            modelClass.isAssignableFrom(WalletLinkViewModel::class.java) -> WalletLinkViewModel(apiService) as T
            // Any class not matched by this branch or an earlier one falls through to the
            // exception, so a new ViewModel needs its own branch with a matching constructor call.
            modelClass.isAssignableFrom(NewLoginSignupViewModel::class.java) -> NewLoginSignupViewModel(apiService) as T
            else -> throw IllegalArgumentException("ViewModel Not Found")
        }
    }
}
