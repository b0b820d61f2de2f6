/*
 * Models one booking with its charges, dates, locations and refund data. Gson fills it from JSON
 * through the @Expose fields, and Android passes it between components as a Parcelable. The two
 * paths carry different sets of fields. writeToParcel and the Parcel constructor move only a
 * subset, in one shared order, so after a parcel round trip values such as totalAmount and status
 * come back null, primitives like pendingAmount come back 0, and carDetails comes back empty.
 * CREATOR rebuilds instances from a Parcel through the protected constructor, and the rest are
 * accessors, several of them duplicate pairs over one field.
 */
package com.fenlavik.models.bookings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import com.fenlavik.modules.home.model.bookings.CarDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * No no-argument constructor is declared, so Gson allocates instances without running field
 * initializers; transactionLog and carDetails then stay null when the JSON omits them, instead of
 * being empty lists.
 */
public class BookingDetail implements Parcelable {

    /**
     * Package-private, like cashbackAmount, isFuelIncludedInPrice, segmentID and
     * freeKmPerHourDisplay, so classes in this package can read or write it without the accessors.
     */
    @Expose
    int payLaterValue;

    @Expose
    double cashbackAmount;

    /**
     * Primitive amounts such as this one read 0 when the JSON omits them, so a missing value looks
     * like zero; the boxed Double amounts below stay null instead and must be checked before
     * unboxing into arithmetic.
     */
    @Expose
    private double pendingAmount;

    @Expose
    private String epayOrderID;

    @Expose
    boolean isFuelIncludedInPrice;

    @Expose
    private String routeID;

    @Expose
    private Double refundedAmount;

    @Expose
    private double revvCreditsUsed;

    @Expose
    private Double kilometerTariff;

    /**
     * Second coordinate pair held as primitives, so it reads 0.0 when unset; unlike the boxed
     * latitude and longitude further down, which can be null, this pair is carried through the
     * parcel.
     */
    @Expose
    private double latitude2;
    @Expose
    private double longitude2;
    /**
     * The 0 initializer runs only for instances built by the Parcel constructor, which then
     * overwrites it; for Gson instances a missing value is still 0 because the field is primitive.
     */
    @Expose
    private double prevDuesCleared=0;

    @Expose
    private Double modificationCharges;

    @Expose
    private Double extraKmCharges;

    @Expose
    private Double bookingCharges;

    @Expose
    private Double promoCodeAmount;

    @Expose
    private Double doorStepCharges;

    @Expose
    private Double theftCharges;

    @Expose
    private Double penaltyCharges;

    /**
     * Held as text, like fuelInsuranceTaxes, so any arithmetic needs a parse that copes with null
     * or non-numeric content.
     */
    @Expose
    private String homeDeliveryCharge;

    @Expose
    private String fuelInsuranceTaxes;

    @Expose
    private Double totalAmountApplicable;

    @Expose
    private Double netAmount;

    @Expose
    private Double totalAmount;

    @Expose
    private Double securityDeposit;

    @Expose
    private Double depositAmount;

    @Expose
    private Integer rating;

    @Expose
    private String bookingIDForCustomer;

    @Expose
    private String paytm_ref_id;

    @Expose
    private String customerID;

    @Expose
    private String carModelID;

    /**
     * Dates such as this one are kept as raw strings and never parsed in this class, so format
     * checks fall to callers.
     */
    @Expose
    private String beginDate;

    @Expose
    private String returnDate;

    @Expose
    private String pickUpLocation;

    @Expose
    private String promoCodeName;

    /**
     * Boxed hour counts, like weekendHours and peekSeasonHours, read null when absent; none of
     * them is parcelled.
     */
    @Expose
    private Double weekdayHours;

    @Expose
    private Double weekendHours;

    @Expose
    private Double peekSeasonHours;

    @Expose
    private Double applicableDiscounts;

    /**
     * Typed Object, so Gson stores whatever JSON arrives: a number as a Double, text as a String,
     * a JSON object as a map; check the runtime type before casting.
     */
    @Expose
    private Object extraDiscount;

    @Expose
    private boolean invoiceSent;

    @Expose
    private boolean refundInitiated;

    @Expose
    private String carReturnStatus;

    /**
     * Parcelled with writeStringList and createStringArrayList, which keep the entries in order
     * and bring a null list back as null.
     */
    @Expose
    private List<String> transactionLog = new ArrayList<>();

    /**
     * Not parcelled, so after a round trip the Parcel constructor leaves this initializer's empty
     * list rather than the original cars.
     */
    @Expose
    private List<CarDetail> carDetails = new ArrayList<>();

    @Expose
    private String pickUpConfirmedWithCustomer;

    @Expose
    private String dropOffConfirmedWithCustomer;

    @Expose
    private String duration;

    @Expose
    private String paymentStatus;

    @Expose
    private Integer customerStatus;

    /**
     * Boxed, like customerStatus, so null when absent; neither is parcelled, so both read null
     * after a round trip.
     */
    @Expose
    private Integer status;

    @Expose
    private String checkedOutAt;

    @Expose
    private Double longitude;

    @Expose
    private  Double latitude;

    @Expose
    private String actualReturnDate;

    @Expose
    private String extendedDate;

    @Expose
    private String bookingDate;

    @Expose
    private String carInfoID;

    @Expose
    private String freeKMs;

    @Expose
    private boolean paymentPending;

    @Expose
    private String drivingLicenseNumber;

    /**
     * Boxed codes bookingType and pricingType are not parcelled and read null after a round trip.
     */
    @Expose
    private Integer bookingType;

    @Expose
    private Double maintenanceChargePerKm;

    @Expose
    private Integer pricingType;

    @Expose
    private String serviceCityId;

    @Expose
    Integer segmentID;

    @Expose
    private String actualBookingIDForCustomer;

    @Expose
    private int modificationCount;

    @Expose
    private int refundMode;

    @Expose
    private String refundAccountNumber;

    @Expose
    private String freeKmPerHour;

    /**
     * Parcelled right after prevDuesCleared and apart from freeKmPerHour; this class never derives
     * one from the other.
     */
    @Expose
    String freeKmPerHourDisplay;

    @Expose
    private boolean isGold;

    @Expose
    private int goldCharges;

    public int getPayLaterValue() {
        return payLaterValue;
    }

    public void setPayLaterValue(int payLaterValue) {
        this.payLaterValue = payLaterValue;
    }

    public double getCashbackAmount() {
        return cashbackAmount;
    }

    public void setCashbackAmount(double cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    /**
     * Kept apart from pendingAmount and paymentStatus, and nothing here keeps the three
     * consistent, so writers must set each; only paymentStatus survives a parcel round trip.
     */
    public boolean isPaymentPending() {
        return paymentPending;
    }

    public void setPaymentPending(boolean paymentPending) {
        this.paymentPending = paymentPending;
    }

    public double getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public String getEpayOrderID() {
        return epayOrderID;
    }

    public void setEpayOrderID(String epayOrderID) {
        this.epayOrderID = epayOrderID;
    }

    public boolean isInvoiceSent() {
        return invoiceSent;
    }


    public boolean isRefundInitiated() {
        return refundInitiated;
    }

    /**
     * Android reads the CREATOR field itself by name; this accessor only hands the same instance
     * to Java callers.
     */
    public static Creator<BookingDetail> getCREATOR() {
        return CREATOR;
    }

    /**
     * Same value as isRefundInitiated; both read refundInitiated.
     */
    public boolean getRefundInitiated() {
        return refundInitiated;
    }

    public void setRefundInitiated(boolean refundInitiated) {
        this.refundInitiated = refundInitiated;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, because a Parcel stores no field
     * names. A read added, dropped or moved without the matching write shifts every later value;
     * reading refundMode before actualBookingIDForCustomer would misread that string's data as
     * refundMode and misalign every read after it. The constructor is protected, so instances come
     * from CREATOR.
     */
    protected BookingDetail(Parcel in) {
        bookingIDForCustomer = in.readString();
        paytm_ref_id = in.readString();
        customerID = in.readString();
        carModelID = in.readString();
        beginDate = in.readString();
        returnDate = in.readString();
        pickUpLocation = in.readString();
        promoCodeName = in.readString();
        carReturnStatus = in.readString();
        // Replaces the initializer's empty list; if a null list was written, this becomes null.
        transactionLog = in.createStringArrayList();
        pickUpConfirmedWithCustomer = in.readString();
        dropOffConfirmedWithCustomer = in.readString();
        homeDeliveryCharge = in.readString();
        fuelInsuranceTaxes = in.readString();
        duration = in.readString();
        checkedOutAt = in.readString();
        actualReturnDate = in.readString();
        extendedDate = in.readString();
        bookingDate = in.readString();
        carInfoID = in.readString();
        paymentStatus = in.readString();
        freeKMs = in.readString();
        drivingLicenseNumber=in.readString();
        serviceCityId=in.readString();
        actualBookingIDForCustomer = in.readString();
        // First primitive in the sequence; each primitive read must use the same width as its
        // write, readInt for writeInt and readDouble for writeDouble, or every later value is
        // misread.
        refundMode = in.readInt();
        refundAccountNumber = in.readString();
        freeKmPerHour = in.readString();
        // Read as a primitive double to match writeDouble, even though one setter accepts a boxed
        // Double.
        prevDuesCleared = in.readDouble();
        freeKmPerHourDisplay = in.readString();
        revvCreditsUsed = in.readDouble();
        pickUpLocation2 = in.readString();
        latitude2 = in.readDouble();
        longitude2 = in.readDouble();
        routeID = in.readString();
        // This reads the boxed Integer written by writeValue, so a null segmentID stays null after
        // a round trip.
        segmentID = (Integer) in.readValue(Integer.class.getClassLoader());
        modificationCount = in.readInt();
        // isGold travels as a single byte; any nonzero value reads as true, and writeToParcel
        // writes 1 for true and 0 for false.
        isGold = in.readByte() != 0;
        // Last value in the sequence; a new parcelled field must be written and read at the same
        // position in both methods.
        goldCharges = in.readInt();
    }

    public boolean isGold() {
        return isGold;
    }

    public void setGold(boolean gold) {
        isGold = gold;
    }

    public int getGoldCharges() {
        return goldCharges;
    }

    public void setGoldCharges(int goldCharges) {
        this.goldCharges = goldCharges;
    }

    public String getServiceCityId() {
        return serviceCityId;
    }

    public void setServiceCityId(String serviceCityId) {
        this.serviceCityId = serviceCityId;
    }

    public boolean isFuelIncludedInPrice() {
        return isFuelIncludedInPrice;
    }

    public void setFuelIncludedInPrice(boolean fuelIncludedInPrice) {
        isFuelIncludedInPrice = fuelIncludedInPrice;
    }

    /**
     * May return null; unboxing the result into an int without a check throws
     * NullPointerException.
     */
    public Integer getSegmentID() {
        return segmentID;
    }

    public void setSegmentID(Integer segmentID) {
        this.segmentID = segmentID;
    }

    /**
     * Autoboxes the primitive field, so it never returns null.
     */
    public Double getPrevDuesCleared() {
        return prevDuesCleared;
    }
    /**
     * Unboxes on assignment, so passing null throws NullPointerException; a Double argument picks
     * this overload and a double literal picks the primitive one below.
     */
    public void setPrevDuesCleared(Double prevDuesCleared) {
        this.prevDuesCleared = prevDuesCleared;
    }

    public String getRouteID() {
        return routeID;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }

    public void setPrevDuesCleared(double prevDuesCleared) {
        this.prevDuesCleared = prevDuesCleared;
    }

    public double getLatitude2() {
        return latitude2;
    }

    public void setLatitude2(double latitude2) {
        this.latitude2 = latitude2;
    }

    public double getLongitude2() {
        return longitude2;
    }

    public void setLongitude2(double longitude2) {
        this.longitude2 = longitude2;
    }

    /**
     * Parcelled between revvCreditsUsed and latitude2; where the field is declared affects neither
     * Gson mapping nor parcel order.
     */
    @Expose
    private String pickUpLocation2;

    public String getPickUpLocation2() {
        return pickUpLocation2;
    }

    public void setPickUpLocation2(String pickUpLocation2) {
        this.pickUpLocation2 = pickUpLocation2;
    }

    public double getRevvCreditsUsed() {
        return revvCreditsUsed;
    }

    public void setRevvCreditsUsed(double revvCreditsUsed) {
        this.revvCreditsUsed = revvCreditsUsed;
    }

    public String getFreeKmPerHourDisplay() {
        return freeKmPerHourDisplay;
    }

    public void setFreeKmPerHourDisplay(String freeKmPerHourDisplay) {
        this.freeKmPerHourDisplay = freeKmPerHourDisplay;
    }

    public Double getKilometerTariff() {
        return kilometerTariff;
    }

    public void setKilometerTariff(Double kilometerTariff) {
        this.kilometerTariff = kilometerTariff;
    }

    public String getFreeKmPerHour() {
        return freeKmPerHour;
    }

    public void setFreeKmPerHour(String freeKmPerHour) {
        this.freeKmPerHour = freeKmPerHour;
    }

    public int getRefundMode() {
        return refundMode;
    }

    public void setRefundMode(int refundMode) {
        this.refundMode = refundMode;
    }

    public String getRefundAccountNumber() {
        return refundAccountNumber;
    }

    public void setRefundAccountNumber(String refundAccountNumber) {
        this.refundAccountNumber = refundAccountNumber;
    }

    public Double getRefundedAmount() {
        return refundedAmount;
    }

    public void setRefundedAmount(Double refundedAmount) {
        this.refundedAmount = refundedAmount;
    }

    public String getBookingIDForCustomer() {
        return bookingIDForCustomer;
    }

    public void setBookingIDForCustomer(String bookingIDForCustomer) {
        this.bookingIDForCustomer = bookingIDForCustomer;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getCarModelID() {
        return carModelID;
    }

    public void setCarModelID(String carModelID) {
        this.carModelID = carModelID;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getPickUpLocation() {
        return pickUpLocation;
    }

    public void setPickUpLocation(String pickUpLocation) {
        this.pickUpLocation = pickUpLocation;
    }

    public Double getWeekdayHours() {
        return weekdayHours;
    }

    public void setWeekdayHours(Double weekdayHours) {
        this.weekdayHours = weekdayHours;
    }

    public Double getWeekendHours() {
        return weekendHours;
    }

    public void setWeekendHours(Double weekendHours) {
        this.weekendHours = weekendHours;
    }

    public Double getPeekSeasonHours() {
        return peekSeasonHours;
    }

    public void setPeekSeasonHours(Double peekSeasonHours) {
        this.peekSeasonHours = peekSeasonHours;
    }

    public Double getApplicableDiscounts() {
        return applicableDiscounts;
    }

    public void setApplicableDiscounts(Double applicableDiscounts) {
        this.applicableDiscounts = applicableDiscounts;
    }

    public Object getExtraDiscount() {
        return extraDiscount;
    }

    public void setExtraDiscount(Object extraDiscount) {
        this.extraDiscount = extraDiscount;
    }

    /**
     * Same value as isInvoiceSent; both read invoiceSent.
     */
    public boolean getInvoiceSent() {
        return invoiceSent;
    }

    public void setInvoiceSent(boolean invoiceSent) {
        this.invoiceSent = invoiceSent;
    }

    public String getCarReturnStatus() {
        return carReturnStatus;
    }

    public void setCarReturnStatus(String carReturnStatus) {
        this.carReturnStatus = carReturnStatus;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this booking; after Gson
     * or parcel construction it may be null.
     */
    public List<String> getTransactionLog() {
        return transactionLog;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show here and in the next
     * writeToParcel.
     */
    public void setTransactionLog(List<String> transactionLog) {
        this.transactionLog = transactionLog;
    }

    public String getPickUpConfirmedWithCustomer() {
        return pickUpConfirmedWithCustomer;
    }

    public void setPickUpConfirmedWithCustomer(String pickUpConfirmedWithCustomer) {
        this.pickUpConfirmedWithCustomer = pickUpConfirmedWithCustomer;
    }

    public String getDropOffConfirmedWithCustomer() {
        return dropOffConfirmedWithCustomer;
    }

    public void setDropOffConfirmedWithCustomer(String dropOffConfirmedWithCustomer) {
        this.dropOffConfirmedWithCustomer = dropOffConfirmedWithCustomer;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Double getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(Double netAmount) {
        this.netAmount = netAmount;
    }

    public Double getTotalAmountApplicable() {
        return totalAmountApplicable;
    }

    public void setTotalAmountApplicable(Double totalAmountApplicable) {
        this.totalAmountApplicable = totalAmountApplicable;
    }

    public Double getSecurityDeposit() {
        return securityDeposit;
    }

    public void setSecurityDeposit(Double securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public Double getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(Double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getDoorStepCharges() {
        return doorStepCharges;
    }

    public void setDoorStepCharges(Double doorStepCharges) {
        this.doorStepCharges = doorStepCharges;
    }

    public Double getTheftCharges() {
        return theftCharges;
    }

    public void setTheftCharges(Double theftCharges) {
        this.theftCharges = theftCharges;
    }

    public Double getPenaltyCharges() {
        return penaltyCharges;
    }

    public void setPenaltyCharges(Double penaltyCharges) {
        this.penaltyCharges = penaltyCharges;
    }

    public String getHomeDeliveryCharge() {
        return homeDeliveryCharge;
    }

    public void setHomeDeliveryCharge(String homeDeliveryCharge) {
        this.homeDeliveryCharge = homeDeliveryCharge;
    }

    public String getFuelInsuranceTaxes() {
        return fuelInsuranceTaxes;
    }

    public void setFuelInsuranceTaxes(String fuelInsuranceTaxes) {
        this.fuelInsuranceTaxes = fuelInsuranceTaxes;
    }

    public Double getModificationCharges() {
        return modificationCharges;
    }

    public void setModificationCharges(Double modificationCharges) {
        this.modificationCharges = modificationCharges;
    }

    public Double getExtraKmCharges() {
        return extraKmCharges;
    }

    public void setExtraKmCharges(Double extraKmCharges) {
        this.extraKmCharges = extraKmCharges;
    }

    public Double getBookingCharges() {
        return bookingCharges;
    }

    public void setBookingCharges(Double bookingCharges) {
        this.bookingCharges = bookingCharges;
    }

    public Double getPromoCodeAmount() {
        return promoCodeAmount;
    }

    public void setPromoCodeAmount(Double promoCodeAmount) {
        this.promoCodeAmount = promoCodeAmount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Integer getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(Integer customerStatus) {
        this.customerStatus = customerStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCheckedOutAt() {
        return checkedOutAt;
    }

    public void setCheckedOutAt(String checkedOutAt) {
        this.checkedOutAt = checkedOutAt;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getActualReturnDate() {
        return actualReturnDate;
    }

    public void setActualReturnDate(String actualReturnDate) {
        this.actualReturnDate = actualReturnDate;
    }

    public String getExtendedDate() {
        return extendedDate;
    }

    public void setExtendedDate(String extendedDate) {
        this.extendedDate = extendedDate;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getCarInfoID() {
        return carInfoID;
    }

    public void setCarInfoID(String carInfoID) {
        this.carInfoID = carInfoID;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getFreeKMs() {
        return freeKMs;
    }

    public void setFreeKMs(String freeKMs) {
        this.freeKMs = freeKMs;
    }

    public String getDrivingLicenseNumber() {
        return drivingLicenseNumber;
    }

    public void setDrivingLicenseNumber(String drivingLicenseNumber) {
        this.drivingLicenseNumber = drivingLicenseNumber;
    }

    /**
     * Returns the stored list itself; changes to it are lost in a parcel round trip because
     * carDetails is not written.
     */
    public List<CarDetail> getCarDetails() {
        return carDetails;
    }

    public void setCarDetails(List<CarDetail> carDetails) {
        this.carDetails = carDetails;
    }

    public String getPaytm_ref_id() {
        return paytm_ref_id;
    }

    public void setPaytm_ref_id(String paytm_ref_id) {
        this.paytm_ref_id = paytm_ref_id;
    }

    public String getActualBookingIDForCustomer() {
        return actualBookingIDForCustomer;
    }

    public void setActualBookingIDForCustomer(String actualBookingIDForCustomer) {
        this.actualBookingIDForCustomer = actualBookingIDForCustomer;
    }

    public Integer getBookingType() {
        return bookingType;
    }

    public void setBookingType(Integer bookingType) {
        this.bookingType = bookingType;
    }

    /**
     * Lower-case-m variant of getMaintenanceChargePerKm; both accessor pairs read and write the
     * same field, which is not parcelled.
     */
    public Double getmaintenanceChargePerKm() {
        return maintenanceChargePerKm;
    }

    public void setmaintenanceChargePerKm(Double maintenanceChargePerKm) {
        this.maintenanceChargePerKm = maintenanceChargePerKm;
    }

    public String getPromoCodeName() {
        return promoCodeName;
    }

    public void setPromoCodeName(String promoCodeName) {
        this.promoCodeName = promoCodeName;
    }

    public Double getMaintenanceChargePerKm() {
        return maintenanceChargePerKm;
    }

    public void setMaintenanceChargePerKm(Double maintenanceChargePerKm) {
        this.maintenanceChargePerKm = maintenanceChargePerKm;
    }

    public Integer getPricingType() {
        return pricingType;
    }

    public void setPricingType(Integer pricingType) {
        this.pricingType = pricingType;
    }

    public int getModificationCount() {
        return modificationCount;
    }

    public void setModificationCount(int modificationCount) {
        this.modificationCount = modificationCount;
    }

    /**
     * Writes the parcelled subset in the order the Parcel constructor reads it; flags is ignored,
     * so the output is the same for every write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookingIDForCustomer);
        dest.writeString(paytm_ref_id);
        dest.writeString(customerID);
        dest.writeString(carModelID);
        dest.writeString(beginDate);
        dest.writeString(returnDate);
        dest.writeString(pickUpLocation);
        dest.writeString(promoCodeName);
        dest.writeString(carReturnStatus);
        dest.writeStringList(transactionLog);
        dest.writeString(pickUpConfirmedWithCustomer);
        dest.writeString(dropOffConfirmedWithCustomer);
        dest.writeString(homeDeliveryCharge);
        dest.writeString(fuelInsuranceTaxes);
        dest.writeString(duration);
        dest.writeString(checkedOutAt);
        dest.writeString(actualReturnDate);
        dest.writeString(extendedDate);
        dest.writeString(bookingDate);
        dest.writeString(carInfoID);
        dest.writeString(paymentStatus);
        dest.writeString(freeKMs);
        dest.writeString(drivingLicenseNumber);
        dest.writeString(serviceCityId);
        dest.writeString(actualBookingIDForCustomer);
        dest.writeInt(refundMode);
        dest.writeString(refundAccountNumber);
        dest.writeString(freeKmPerHour);
        // Written as a primitive, so no null marker is needed, unlike segmentID below.
        dest.writeDouble(prevDuesCleared);
        dest.writeString(freeKmPerHourDisplay);
        dest.writeDouble(revvCreditsUsed);
        dest.writeString(pickUpLocation2);
        dest.writeDouble(latitude2);
        dest.writeDouble(longitude2);
        dest.writeString(routeID);
        // writeValue keeps segmentID boxed, so a null value is written as null.
        dest.writeValue(segmentID);
        dest.writeInt(modificationCount);
        // Encodes the boolean as byte 1 or 0 to match the nonzero test in the constructor.
        dest.writeByte((byte) (isGold ? 1 : 0));
        dest.writeInt(goldCharges);
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the contents.
        return 0;
    }

    /**
     * Android finds this public static final field by name when reading a BookingDetail from a
     * Parcel, such as an Intent extra; renaming or removing it breaks that read.
     */
    public static final Creator<BookingDetail> CREATOR = new Creator<BookingDetail>() {
        @Override
        public BookingDetail createFromParcel(Parcel in) {
            // Delegates to the protected constructor, whose reads must mirror writeToParcel's
            // order.
            return new BookingDetail(in);
        }

        @Override
        public BookingDetail[] newArray(int size) {
            // Returns an array of nulls of the given size, which the Parcel then fills when
            // reading an array of bookings.
            return new BookingDetail[size];
        }
    };
}
