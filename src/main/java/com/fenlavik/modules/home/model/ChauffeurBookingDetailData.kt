/*
 * Holds one chauffeur booking's details as a single immutable-by-default record, with prices as
 * whole numbers, dates and timestamps, and nested ID, location and hub objects.
 */
package com.fenlavik.modules.home.model

/**
 * Being a data class, equals, hashCode and copy cover every constructor property, and none accepts
 * null. otherInformation is the only var and is a mutable ArrayList, so changing it alters
 * equality and hash codes. otherChargesDetails holds untyped elements.
 */
data class ChauffeurBookingDetailData (
    val isPartnerBooking: Boolean,val qikStage: String, val depositAmount: Int, val serviceCityID: ServiceCityID,
    val carModelID: CarModelID, val pricingType: Int, val chauffeurCategoryID: Int,
    val chauffeurTripType: String, val kmBooked: Int, val hoursBooked: Int,
    val sourceLocationDetails: SourceLocationDetails, val totalAmount: Int, val bookingCharges: Int,
    val deviceType: String, val appVersion: Int, val chauffeurSearchRecordID: String,
    val bookingStage: Int, val bookingStatus: Int, val customerID: CustomerID,
    val beginDate: String, val returnDate: String, val rateCardVersion: Int,
    val bookedBy: Int, val bookingDateTimestamp: Long, val paytmRefID: String,
    val bookingIDForCustomer: String, val otherChargesDetails: List<Any>, val carInfoID: String,
    val destinationHub: Hub, val sourceHub: Hub, val id: String,val tripDuration : String,val planLabelSummary : String,var otherInformation : ArrayList<String>,
    val extraHourlyChargesLabelSummary : String,val extraKmCharges : Int)
