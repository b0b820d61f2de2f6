/*
 * Holds one booking's data and moves it between Android components as a Parcelable. Every instance
 * field carries the Gson @Expose annotation. @SerializedName pins four JSON keys; two of them,
 * serviceCity and dynamicData, differ from their field names. writeToParcel flattens every
 * instance field into a Parcel in one fixed sequence. The protected Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence, so the two methods define one binary
 * format and must always be edited together. The remaining methods are plain accessors. A few
 * getter or setter pairs share one field, so either name reads or changes the same value.
 */
package com.fenlavik.modules.home.model.bookings;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlavik.modules.pdp.model.ExpDetails;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingDetail implements Parcelable {

    /**
     * Returns the same static CREATOR object that Android looks up by name. It is set when the
     * class initializes, so this never returns null even though the field is declared further
     * down.
     */
    public static Creator<BookingDetail> getCREATOR() {
        return CREATOR;
    }

    /**
     * Starts as an empty list on construction. The Parcel constructor then replaces it with the
     * list built by createStringArrayList, so after unparcelling it holds exactly what
     * writeStringList wrote.
     */
    @Expose
    private List<String> transactionLog = new ArrayList<>();

    /**
     * All of these, including the dates, counts and charges, are kept as raw strings; nothing in
     * this class parses them. Each one goes through writeString and readString, so a null value
     * stays null after a parcel round trip.
     */
    @Expose
    private String
            bookingIDForCustomer,
            paytm_ref_id,
            customerID,
            carModelID,
            beginDate,
            returnDate,
            pickUpLocation,
            selfPickupLocation1,
            selfPickupLocation2,
            promoCodeName,
            carReturnStatus,
            pickUpConfirmedWithCustomer,
            dropOffConfirmedWithCustomer,
            homeDeliveryCharge,
            fuelInsuranceTaxes,
            duration,
            checkedOutAt,
            actualReturnDate,
            extendedDate,
            bookingDate,
            carInfoID,
            epayOrderID,
            paymentStatus,
            freeKMs,
            drivingLicenseNumber,
            serviceCityId,
            actualBookingIDForCustomer,
            refundAccountNumber;
    ;

    /**
     * These are boxed, so they are null until JSON or a setter supplies a value. They are
     * parcelled with writeValue and readValue, which keeps null distinct from zero; for example, a
     * null rating comes back null, not 0.
     */
    @Expose
    private Integer
            bookingType,
            rating,
            customerStatus,
            status;

    /**
     * Typed as Object, so it holds whatever the JSON decoder produced for this key. It is
     * parcelled with writeValue, which accepts only the value types Parcel knows and throws a
     * RuntimeException for any other type.
     */
    @Expose
    private Object extraDiscount;

    /**
     * These are primitive, so they are false when never set. Each one is parcelled as a single
     * byte: 1 for true, 0 for false.
     */
    @Expose
    private boolean
            paymentPending,
            refundInitiated,
            invoiceSent
            ;

    /**
     * Unlike the primitives above, these can be null. The Parcel format keeps only true or false,
     * so a null value does not survive a round trip.
     */
    @Expose
    private Boolean
            selfPickupAB,
            selfPickupChosen;

    /**
     * These are boxed, so each is null until set. All of them except refundedAmount go through
     * writeValue and readValue and keep null. refundedAmount uses writeDouble and readDouble
     * instead, so its null becomes 0.0.
     */
    @Expose
    private Double
            securityDeposit,
            totalAmount,
            weekdayHours,
            weekendHours,
            doorStepCharges,
            extraKmCharges,
            modificationCharges,
            penaltyCharges,
            theftCharges,
            applicableDiscounts,
            promoCodeAmount,
            bookingCharges,
            depositAmount,
            kilometerTariff,
            maintenanceChargePerKm,
            netAmount,
            totalAmountApplicable,
            latitude,
            longitude,
            refundedAmount;

    /**
     * Must start as an empty list. The Parcel constructor's readList appends into this object
     * rather than creating a new one.
     */
    @Expose
    private ArrayList<ExpDetails> expDetails = new ArrayList<>();

    /**
     * Same as expDetails: readList fills this existing empty list. An instance rebuilt from a
     * Parcel therefore holds exactly the parcelled CarDetail items.
     */
    @Expose
    private List<CarDetail> carDetails = new ArrayList<>();

    @Expose
    private String deliveryNote;

    /**
     * The JSON key is pinned to "dues", so renaming this field does not change which key it binds
     * to.
     */
    @Expose
    @SerializedName("dues")
    private Dues dues;

    /**
     * This field is package-private, not private. Accessors elsewhere in the package can bypass
     * isFuelIncludedInPrice and setFuelIncludedInPrice.
     */
    @Expose
    boolean isFuelIncludedInPrice ;

    /**
     * The 0.00 initializer is overwritten by readDouble in the Parcel constructor. It matters only
     * for instances whose field initializers run without a later read.
     */
    @Expose
    private double
            prevDuesCleared = 0.00
            ;
    /**
     * This is boxed and written with writeValue right after longitude, so a null peak value
     * survives parcelling.
     */
    @Expose
    private Double
            peekSeasonHours;

    /**
     * This is a primitive, so it reads 0.0 when unset and absent cannot be told apart from zero.
     * It is parcelled with writeDouble just before pendingAmount.
     */
    @Expose
    double cashbackAmount;

    /**
     * This is parcelled with writeInt right after pendingAmount; 0 when never set.
     */
    @Expose
    int payLaterValue;


    public String getBookingIDForCustomer() {
        return bookingIDForCustomer;
    }

    public String getActualBookingIDForCustomer() {
        return actualBookingIDForCustomer;
    }

    public void setActualBookingIDForCustomer(String actualBookingIDForCustomer) {
        this.actualBookingIDForCustomer = actualBookingIDForCustomer;
    }

    public void setBookingIDForCustomer(String bookingIDForCustomer) {
        this.bookingIDForCustomer = bookingIDForCustomer;
    }

    public String getPaytm_ref_id() {
        return paytm_ref_id;
    }

    public void setPaytm_ref_id(String paytm_ref_id) {
        this.paytm_ref_id = paytm_ref_id;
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

    /**
     * Shares maintenanceChargePerKm with getMaintenanceChargePerKm and setMaintenanceChargePerKm.
     * Either accessor pair reads or writes the same value.
     */
    public Double getmaintenanceChargePerKm() {
        return maintenanceChargePerKm;
    }

    public void setmaintenanceChargePerKm(Double maintenanceChargePerKm) {
        this.maintenanceChargePerKm = maintenanceChargePerKm;
    }

    public Double getMaintenanceChargePerKm() {
        return maintenanceChargePerKm;
    }

    public void setMaintenanceChargePerKm(Double maintenanceChargePerKm) {
        this.maintenanceChargePerKm = maintenanceChargePerKm;
    }

    public String getSelfPickupLocation1() {
        return selfPickupLocation1;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no "this." qualifier. It
     * still stores into selfPickupLocation1.
     */
    public void setSelfPickupLocation1(String pickupLocation1) {
        selfPickupLocation1 = pickupLocation1;
    }

    public String getSelfPickupLocation2() {
        return selfPickupLocation2;
    }

    public void setSelfPickupLocation2(String pickupLocation2) {
        selfPickupLocation2 = pickupLocation2;
    }

    public String getPromoCodeName() {
        return promoCodeName;
    }

    public void setPromoCodeName(String promoCodeName) {
        this.promoCodeName = promoCodeName;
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

    public Double getPromoCodeAmount() {
        return promoCodeAmount;
    }

    public void setPromoCodeAmount(Double promoCodeAmount) {
        this.promoCodeAmount = promoCodeAmount;
    }

    public Double getBookingCharges() {
        return bookingCharges;
    }

    public void setBookingCharges(Double bookingCharges) {
        this.bookingCharges = bookingCharges;
    }

    public Double getDoorStepCharges() {
        return doorStepCharges;
    }

    public void setDoorStepCharges(Double doorStepCharges) {
        this.doorStepCharges = doorStepCharges;
    }

    public Double getExtraKmCharges() {
        return extraKmCharges;
    }

    public void setExtraKmCharges(Double extraKmCharges) {
        this.extraKmCharges = extraKmCharges;
    }

    public Double getModificationCharges() {
        return modificationCharges;
    }

    public void setModificationCharges(Double modificationCharges) {
        this.modificationCharges = modificationCharges;
    }

    public Double getPenaltyCharges() {
        return penaltyCharges;
    }

    public void setPenaltyCharges(Double penaltyCharges) {
        this.penaltyCharges = penaltyCharges;
    }

    public Double getTheftCharges() {
        return theftCharges;
    }

    public void setTheftCharges(Double theftCharges) {
        this.theftCharges = theftCharges;
    }

    public Double getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(Double netAmount) {
        this.netAmount = netAmount;
    }

    public Double getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(Double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public Double getKilometerTariff() {
        return kilometerTariff;
    }

    public void setKilometerTariff(Double kilometerTariff) {
        this.kilometerTariff = kilometerTariff;
    }

    public String getPickUpLocation() {
        return pickUpLocation;
    }

    public void setPickUpLocation(String pickUpLocation) {
        this.pickUpLocation = pickUpLocation;
    }


    /**
     * Rebuilds a booking from a Parcel. Every read must come in exactly the same order and with
     * the same type as the matching write in writeToParcel, or every later field is read from the
     * wrong bytes.
     */
    protected BookingDetail(Parcel in) {
        // The String fields come first, in declaration order. The two Boolean fields follow at
        // this point, so a new String inserted here must be added at the same spot in
        // writeToParcel.
        bookingIDForCustomer = in.readString();
        paytm_ref_id = in.readString();
        customerID = in.readString();
        carModelID = in.readString();
        beginDate = in.readString();
        returnDate = in.readString();
        pickUpLocation = in.readString();
        selfPickupLocation1 = in.readString();
        selfPickupLocation2 = in.readString();
        // The byte is turned into a primitive and autoboxed. A value that was null when written
        // returns as Boolean.FALSE: null is written as 0, and 0 != 0 gives false.
        selfPickupAB = in.readByte() != 0;
        selfPickupChosen = in.readByte() != 0;
        promoCodeName = in.readString();
        carReturnStatus = in.readString();
        // This replaces the initial empty list with a new one built from the parcelled count and
        // strings.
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
        drivingLicenseNumber = in.readString();
        serviceCityId = in.readString();
        actualBookingIDForCustomer = in.readString();
        // refundMode is an int read between two strings. Its write sits at the same place, between
        // actualBookingIDForCustomer and refundAccountNumber.
        refundMode = in.readInt();
        refundAccountNumber = in.readString();
        freeKmPerHour = in.readString();
        prevDuesCleared = in.readDouble();
        freeKmPerHourDisplay = in.readString();
        revvCreditsUsed = in.readDouble();
        pickUpLocation2 = in.readString();
        latitude2 = in.readDouble();
        longitude2 = in.readDouble();
        routeID = in.readString();
        modificationCount = in.readInt();
        isGold = in.readByte() != 0;
        goldCharges = in.readInt();
        // A nested Parcelable is rebuilt using the class loader of its own type. A null written by
        // writeParcelable reads back as null.
        serviceCityData = in.readParcelable(ServiceCityData.class.getClassLoader());
        selfPickupData = in.readParcelable(SelfPickupData.class.getClassLoader());
        type = in.readInt();
        redirectURL = in.readString();
        isActive = in.readByte() != 0;
        displayMessage = in.readString();
        clientContactEmail = in.readString();
        clientContactNumber = in.readString();
        tollCharges = in.readDouble();
        damagesAndPenalties = in.readDouble();
        additionalCharges = in.readDouble();
        fuelReimbursement = in.readDouble();
        waivers = in.readDouble();
        balanceAmountPayable = in.readDouble();
        cancellationCharges = in.readDouble();
        totalBookingCharges = in.readDouble();
        // Booleans stored as primitives are read as bytes; any nonzero byte is true. The writer
        // only emits 1 or 0.
        sdTextVisibility = in.readByte() != 0;
        isModificationRestricted = in.readByte() != 0;
        isCancellationRestricted = in.readByte() != 0;
        amountToBeRefunded = in.readDouble();
        // This matches the writeDouble of refundedAmount. The result is never null after
        // unparcelling: a null written as 0 comes back as 0.0, and 250.0 comes back as 250.0.
        refundedAmount = in.readDouble();
        refundableSDVisiblity = in.readByte() != 0;
        tollChargesNew = in.readDouble();
        // This is the last nested Parcelable in the middle block. It is followed by the strings
        // and then the boxed values read with readValue.
        bookingDynamicData = in.readParcelable(BookingDynamicData.class.getClassLoader());
        // Boxed numbers go through readValue, so a null sent is a null read.
        epayOrderID = in.readString();
        deliveryNote = in.readString();
        serviceCityName = in.readString();
        // The casts hold only because writeToParcel writes these same Integer fields with
        // writeValue at the same positions. If an Integer and a Double entry were swapped on one
        // side, the cast here would throw a ClassCastException.
        bookingType = (Integer) in.readValue(Integer.class.getClassLoader());
        rating = (Integer) in.readValue(Integer.class.getClassLoader());
        customerStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        // segmentID and pricingType are parcelled like the other Integer fields, right after
        // status. They are written with writeValue and read with readValue, so null survives.
        segmentID = (Integer) in.readValue(Integer.class.getClassLoader());
        pricingType = (Integer) in.readValue(Integer.class.getClassLoader());
        securityDeposit = (Double) in.readValue(Double.class.getClassLoader());
        totalAmount = (Double) in.readValue(Double.class.getClassLoader());
        weekdayHours = (Double) in.readValue(Double.class.getClassLoader());
        weekendHours = (Double) in.readValue(Double.class.getClassLoader());
        doorStepCharges = (Double) in.readValue(Double.class.getClassLoader());
        extraKmCharges = (Double) in.readValue(Double.class.getClassLoader());
        modificationCharges = (Double) in.readValue(Double.class.getClassLoader());
        penaltyCharges = (Double) in.readValue(Double.class.getClassLoader());
        theftCharges = (Double) in.readValue(Double.class.getClassLoader());
        applicableDiscounts = (Double) in.readValue(Double.class.getClassLoader());
        promoCodeAmount = (Double) in.readValue(Double.class.getClassLoader());
        bookingCharges = (Double) in.readValue(Double.class.getClassLoader());
        depositAmount = (Double) in.readValue(Double.class.getClassLoader());
        kilometerTariff = (Double) in.readValue(Double.class.getClassLoader());
        maintenanceChargePerKm = (Double) in.readValue(Double.class.getClassLoader());
        netAmount = (Double) in.readValue(Double.class.getClassLoader());
        totalAmountApplicable = (Double) in.readValue(Double.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        peekSeasonHours = (Double) in.readValue(Double.class.getClassLoader());
        // The value's runtime type travels with it, so a stored Double comes back as a Double.
        // This class's loader is passed for any type that needs one.
        extraDiscount = in.readValue(getClass().getClassLoader());
        paymentPending = in.readByte() != 0;
        refundInitiated = in.readByte() != 0;
        invoiceSent = in.readByte() != 0;
        // Four primitive booleans read as bytes, in the same order they are written after
        // extraDiscount.
        isFuelIncludedInPrice = in.readByte() != 0;
        cashbackAmount = in.readDouble();
        pendingAmount = in.readDouble();
        payLaterValue = in.readInt();
        // Field initializers run before the constructor body, so expDetails and carDetails are
        // already empty lists here. readList adds the parcelled elements using the given class
        // loaders.
        in.readList(expDetails, ExpDetails.class.getClassLoader());
        in.readList(carDetails, CarDetail.class.getClassLoader());
        // dues is the final entry in the format. A null dues written by writeParcelable reads back
        // as null.
        dues = in.readParcelable(Dues.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled data holds no file descriptors.
        return 0;
    }

    // Write order must match the reading order of the Parcel constructor.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is passed on unchanged to every nested writeParcelable call below.
        // Nested objects therefore see the same flags this object received.
        dest.writeString(bookingIDForCustomer);
        dest.writeString(paytm_ref_id);
        dest.writeString(customerID);
        dest.writeString(carModelID);
        dest.writeString(beginDate);
        dest.writeString(returnDate);
        dest.writeString(pickUpLocation);
        dest.writeString(selfPickupLocation1);
        dest.writeString(selfPickupLocation2);
        // selfPickupAB and selfPickupChosen are Boolean objects. A null value is written as
        // false.
        dest.writeByte((byte) (Boolean.TRUE.equals(selfPickupAB) ? 1 : 0));
        dest.writeByte((byte) (Boolean.TRUE.equals(selfPickupChosen) ? 1 : 0));
        dest.writeString(promoCodeName);
        dest.writeString(carReturnStatus);
        // Writes the list size followed by each string. createStringArrayList in the constructor
        // reads this back.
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
        // refundMode is a primitive int, so it is written with writeInt. The constructor reads it
        // at the same position with readInt.
        dest.writeInt(refundMode);
        dest.writeString(refundAccountNumber);
        dest.writeString(freeKmPerHour);
        dest.writeDouble(prevDuesCleared);
        dest.writeString(freeKmPerHourDisplay);
        dest.writeDouble(revvCreditsUsed);
        dest.writeString(pickUpLocation2);
        dest.writeDouble(latitude2);
        dest.writeDouble(longitude2);
        dest.writeString(routeID);
        dest.writeInt(modificationCount);
        // A primitive boolean is written as 1 or 0. The constructor restores it by testing the
        // byte against zero.
        dest.writeByte((byte) (isGold ? 1 : 0));
        dest.writeInt(goldCharges);
        // Each nested Parcelable is written together with its class name and its own writeToParcel
        // output. This lets readParcelable find that type's CREATOR later.
        dest.writeParcelable(serviceCityData, flags);
        dest.writeParcelable(selfPickupData, flags);
        dest.writeInt(type);
        dest.writeString(redirectURL);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(displayMessage);
        dest.writeString(clientContactEmail);
        dest.writeString(clientContactNumber);
        dest.writeDouble(tollCharges);
        dest.writeDouble(damagesAndPenalties);
        dest.writeDouble(additionalCharges);
        dest.writeDouble(fuelReimbursement);
        dest.writeDouble(waivers);
        dest.writeDouble(balanceAmountPayable);
        dest.writeDouble(cancellationCharges);
        dest.writeDouble(totalBookingCharges);
        dest.writeByte((byte) (sdTextVisibility ? 1 : 0));
        dest.writeByte((byte) (isModificationRestricted ? 1 : 0));
        dest.writeByte((byte) (isCancellationRestricted ? 1 : 0));
        dest.writeDouble(amountToBeRefunded);
        // refundedAmount is a Double unboxed by writeDouble. A null value is written as 0.
        dest.writeDouble(refundedAmount != null ? refundedAmount : 0d);
        dest.writeByte((byte) (refundableSDVisiblity ? 1 : 0));
        dest.writeDouble(tollChargesNew);
        dest.writeParcelable(bookingDynamicData, flags);
        dest.writeString(epayOrderID);
        dest.writeString(deliveryNote);
        dest.writeString(serviceCityName);
        // writeValue records a type tag before each value, and a null as its own tag. This is what
        // lets the constructor return null for unset boxed numbers and cast non-null ones back to
        // Integer or Double.
        dest.writeValue(bookingType);
        dest.writeValue(rating);
        dest.writeValue(customerStatus);
        dest.writeValue(status);
        dest.writeValue(segmentID);
        dest.writeValue(pricingType);
        dest.writeValue(securityDeposit);
        dest.writeValue(totalAmount);
        dest.writeValue(weekdayHours);
        dest.writeValue(weekendHours);
        dest.writeValue(doorStepCharges);
        dest.writeValue(extraKmCharges);
        dest.writeValue(modificationCharges);
        dest.writeValue(penaltyCharges);
        dest.writeValue(theftCharges);
        dest.writeValue(applicableDiscounts);
        dest.writeValue(promoCodeAmount);
        dest.writeValue(bookingCharges);
        dest.writeValue(depositAmount);
        dest.writeValue(kilometerTariff);
        dest.writeValue(maintenanceChargePerKm);
        dest.writeValue(netAmount);
        dest.writeValue(totalAmountApplicable);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(peekSeasonHours);
        // extraDiscount has the declared type Object, so writeValue picks the encoding from the
        // runtime type. A value of a type Parcel cannot marshal makes this call throw and aborts
        // the whole write.
        dest.writeValue(extraDiscount);
        dest.writeByte((byte) (paymentPending ? 1 : 0));
        dest.writeByte((byte) (refundInitiated ? 1 : 0));
        dest.writeByte((byte) (invoiceSent ? 1 : 0));
        dest.writeByte((byte) (isFuelIncludedInPrice ? 1 : 0));
        dest.writeDouble(cashbackAmount);
        dest.writeDouble(pendingAmount);
        dest.writeInt(payLaterValue);
        // writeList writes the size and then each element with writeValue. ExpDetails and
        // CarDetail items are restored by readList using their class loaders.
        dest.writeList(expDetails);
        dest.writeList(carDetails);
        dest.writeParcelable(dues, flags);
    }

    /**
     * Android locates this public static final field by the exact name CREATOR when unparcelling a
     * BookingDetail. createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<BookingDetail> CREATOR = new Creator<BookingDetail>() {
        @Override
        public BookingDetail createFromParcel(Parcel in) {
            return new BookingDetail(in);
        }

        @Override
        public BookingDetail[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a whole array of bookings
            // is unparcelled.
            return new BookingDetail[size];
        }
    };

    /** The older version's segment of the booking; kept with the cached bookings, not parcelled. */
    @Expose
    private Integer segmentID;

    /**
     * The returned Integer may be null. segmentID is parcelled with writeValue, so a null survives
     * a round trip.
     */
    public Integer getSegmentID() {
        return segmentID;
    }

    public void setSegmentID(Integer segmentID) {
        this.segmentID = segmentID;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }



    public String getDeliveryNote() {
        return deliveryNote;
    }

    public void setDeliveryNote(String deliveryNote) {
        this.deliveryNote = deliveryNote;
    }


    public String getCheckedOutAt() {
        return checkedOutAt;
    }

    public void setCheckedOutAt(String checkedOutAt) {
        this.checkedOutAt = checkedOutAt;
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

    public String getCarInfoID() {
        return carInfoID;
    }

    public void setCarInfoID(String carInfoID) {
        this.carInfoID = carInfoID;
    }

    public String getEpayOrderID() {
        return epayOrderID;
    }

    public void setEpayOrderID(String epayOrderID) {
        this.epayOrderID = epayOrderID;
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

    public String getDropOffConfirmedWithCustomer() {
        return dropOffConfirmedWithCustomer;
    }

    public void setDropOffConfirmedWithCustomer(String dropOffConfirmedWithCustomer) {
        this.dropOffConfirmedWithCustomer = dropOffConfirmedWithCustomer;
    }

    public String getServiceCityId() {
        return serviceCityId;
    }

    public void setServiceCityId(String serviceCityId) {
        this.serviceCityId = serviceCityId;
    }

    public boolean isPaymentPending() {
        return paymentPending;
    }

    public void setPaymentPending(boolean paymentPending) {
        this.paymentPending = paymentPending;
    }

    public String getPickUpConfirmedWithCustomer() {
        return pickUpConfirmedWithCustomer;
    }

    public void setPickUpConfirmedWithCustomer(String pickUpConfirmedWithCustomer) {
        this.pickUpConfirmedWithCustomer = pickUpConfirmedWithCustomer;
    }

    public Dues getDues() {
        return dues;
    }

    public void setDues(Dues dues) {
        this.dues = dues;
    }

    public String getCarReturnStatus() {
        return carReturnStatus;
    }

    public void setCarReturnStatus(String carReturnStatus) {
        this.carReturnStatus = carReturnStatus;
    }

    public Integer getBookingType() {
        return bookingType;
    }

    public void setBookingType(Integer bookingType) {
        this.bookingType = bookingType;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getFuelInsuranceTaxes() {
        return fuelInsuranceTaxes;
    }

    public void setFuelInsuranceTaxes(String fuelInsuranceTaxes) {
        this.fuelInsuranceTaxes = fuelInsuranceTaxes;
    }

    public String getHomeDeliveryCharge() {
        return homeDeliveryCharge;
    }

    public void setHomeDeliveryCharge(String homeDeliveryCharge) {
        this.homeDeliveryCharge = homeDeliveryCharge;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the result
     * changes this booking.
     */
    public List<String> getTransactionLog() {
        return transactionLog;
    }

    /**
     * Stores the caller's list reference as given. A null stored here is written by
     * writeStringList, so writeToParcel does not need a non-null list.
     */
    public void setTransactionLog(List<String> transactionLog) {
        this.transactionLog = transactionLog;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getPeekSeasonHours() {
        return peekSeasonHours;
    }

    public void setPeekSeasonHours(Double peekSeasonHours) {
        this.peekSeasonHours = peekSeasonHours;
    }

    /**
     * Returns the live list, so callers that modify it also change what writeToParcel writes.
     */
    public List<CarDetail> getCarDetails() {
        return carDetails;
    }

    public void setCarDetails(List<CarDetail> carDetails) {
        this.carDetails = carDetails;
    }

    public Integer getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(Integer customerStatus) {
        this.customerStatus = customerStatus;
    }

    public Double getSecurityDeposit() {
        return securityDeposit;
    }

    public void setSecurityDeposit(Double securityDeposit) {
        this.securityDeposit = securityDeposit;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * May return null when nothing set it. After a Parcel round trip it is always true or false.
     */
    public Boolean getSelfPickupAB() {
        return selfPickupAB;
    }

    public void setSelfPickupAB(Boolean selfPickupAB) {
        this.selfPickupAB = selfPickupAB;
    }

    public Boolean getSelfPickupChosen() {
        return selfPickupChosen;
    }

    public void setSelfPickupChosen(Boolean selfPickupChosen) {
        this.selfPickupChosen = selfPickupChosen;
    }

    /**
     * Boxes the primitive field, so the result is never null. An unset value reads as 0.0.
     */
    public Double getPrevDuesCleared() {
        return prevDuesCleared;
    }

    /**
     * The argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException. A Double argument selects this overload; a double argument selects the
     * one below, because Java prefers the overload that needs no boxing.
     */
    public void setPrevDuesCleared(Double prevDuesClearedAmount) {
        this.prevDuesCleared = prevDuesClearedAmount;
    }

    /**
     * Chosen for primitive arguments. For example, setPrevDuesCleared(120.5) stores 120.5
     * directly, with no unboxing.
     */
    public void setPrevDuesCleared(double prevDuesCleared) {
        this.prevDuesCleared = prevDuesCleared;
    }

    public double getCashbackAmount() {
        return cashbackAmount;
    }

    public void setCashbackAmount(double cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    public int getPayLaterValue() {
        return payLaterValue;
    }

    public void setPayLaterValue(int payLaterValue) {
        this.payLaterValue = payLaterValue;
    }

    /**
     * isRefundInitiated and getRefundInitiated return the same field.
     */
    public boolean isRefundInitiated() {
        return refundInitiated;
    }

    public boolean getRefundInitiated() {
        return refundInitiated;
    }

    public void setRefundInitiated(boolean refundInitiated) {
        this.refundInitiated = refundInitiated;
    }

    /**
     * getInvoiceSent and isInvoiceSent return the same field.
     */
    public boolean getInvoiceSent() {
        return invoiceSent;
    }

    public boolean isInvoiceSent() {
        return invoiceSent;
    }

    public void setInvoiceSent(boolean invoiceSent) {
        this.invoiceSent = invoiceSent;
    }

    public double getRevvCreditsUsed() {
        return revvCreditsUsed;
    }

    public void setRevvCreditsUsed(double revvCreditsUsed) {
        this.revvCreditsUsed = revvCreditsUsed;
    }

    /**
     * Parcelled as a string right after prevDuesCleared, separately from freeKmPerHour, which is
     * written before prevDuesCleared.
     */
    @Expose
    String freeKmPerHourDisplay;

    public String getFreeKmPerHour() {
        return freeKmPerHour;
    }

    public void setFreeKmPerHour(String freeKmPerHour) {
        this.freeKmPerHour = freeKmPerHour;
    }

    public String getFreeKmPerHourDisplay() {
        return freeKmPerHourDisplay;
    }

    public void setFreeKmPerHourDisplay(String freeKmPerHourDisplay) {
        this.freeKmPerHourDisplay = freeKmPerHourDisplay;
    }

    /**
     * Returns the live ArrayList. No setter exists for it; callers change its contents in place.
     */
    public ArrayList<ExpDetails> getExpDetails() {
        return expDetails;
    }

        /**
         * Parcelled with writeString just before prevDuesCleared.
         */
        @Expose
        private String freeKmPerHour;

        /**
         * This is primitive, so it is 0.0 when unset. It is parcelled with writeDouble right after
         * freeKmPerHourDisplay.
         */
        @Expose
        private double revvCreditsUsed;

    public boolean isFuelIncludedInPrice() {
        return isFuelIncludedInPrice;
    }


    public void setFuelIncludedInPrice(boolean fuelIncludedInPrice) {
        isFuelIncludedInPrice = fuelIncludedInPrice;
    }

    /**
     * This is primitive, so it is 0 when unset. It is parcelled with writeInt between
     * actualBookingIDForCustomer and refundAccountNumber.
     */
    @Expose
    private int refundMode;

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

    @Expose
    private boolean isActive;

        @Expose
        private String displayMessage;

        @Expose
        private String redirectURL;

        @Expose
        private int type;

        /**
         * This and the charge fields below are primitive doubles. They read 0.0 when absent and
         * are written with writeDouble in declaration order, from tollCharges through
         * totalBookingCharges.
         */
        @Expose
        private double tollCharges;

        @Expose
        private double damagesAndPenalties;

        @Expose
        private double additionalCharges;

        @Expose
        private double fuelReimbursement;

        @Expose
        private double waivers;

        @Expose
        private double balanceAmountPayable;

        @Expose
        private double cancellationCharges;

        @Expose
        private double totalBookingCharges;

        /**
         * Unlike the boxed latitude and longitude, this is a primitive. It is 0.0 when unset and
         * travels with writeDouble right after pickUpLocation2.
         */
        @Expose
        private double latitude2;

        @Expose
        private double longitude2;

    /**
     * Parcelled as a byte right after totalBookingCharges. It is followed by the two restriction
     * flags.
     */
    @Expose
    private boolean sdTextVisibility;

    public boolean isSdTextVisibility() {
        return sdTextVisibility;
    }

    public void setSdTextVisibility(boolean sdTextVisibility) {
        this.sdTextVisibility = sdTextVisibility;
    }

    @Expose
    private String clientContactEmail;

        @Expose
        private String clientContactNumber;

        /**
         * This and isCancellationRestricted are written back to back as bytes, right after
         * sdTextVisibility.
         */
        @Expose
        private boolean isModificationRestricted;

        @Expose
        private boolean isCancellationRestricted;

        /**
         * This is primitive, so it is 0 when unset. It is parcelled with writeInt after routeID.
         */
        @Expose
        private int modificationCount;

        /**
         * This is primitive and written with writeDouble just before refundedAmount, so the two
         * refund figures sit next to each other in the format.
         */
        @Expose
        private double amountToBeRefunded;

        @Expose
        private String pickUpLocation2;

        /**
         * This is a separate primitive field from tollCharges. Both are parcelled, this one right
         * after refundableSDVisiblity.
         */
        @Expose
        private double tollChargesNew;

    @Expose
    private String routeID;

    /**
     * This is an int, not a double, and is parcelled with writeInt after isGold.
     */
    @Expose
    private int goldCharges;

    @Expose
    private boolean isGold;

    public String getPickUpLocation2() {
        return pickUpLocation2;
    }

    public void setPickUpLocation2(String pickUpLocation2) {
        this.pickUpLocation2 = pickUpLocation2;
    }

    public boolean isGold() {
        return isGold;
    }

    /**
     * The parameter differs in name, so the assignment writes isGold without "this.".
     */
    public void setGold(boolean gold) {
        isGold = gold;
    }

    public String getRouteID() {
        return routeID;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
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

    public int getModificationCount() {
        return modificationCount;
    }

    public void setModificationCount(int modificationCount) {
        this.modificationCount = modificationCount;
    }

    public boolean isModificationRestricted() {
        return isModificationRestricted;
    }

    public void setModificationRestricted(boolean modificationRestricted) {
        isModificationRestricted = modificationRestricted;
    }

    public boolean isCancellationRestricted() {
        return isCancellationRestricted;
    }

    public void setCancellationRestricted(boolean cancellationRestricted) {
        isCancellationRestricted = cancellationRestricted;
    }

    public double getAmountToBeRefunded() {
        return amountToBeRefunded;
    }

    public void setAmountToBeRefunded(double amountToBeRefunded) {
        this.amountToBeRefunded = amountToBeRefunded;
    }

    /**
     * This is primitive and parcelled with writeDouble between cashbackAmount and payLaterValue.
     */
    @Expose
    private double pendingAmount;

    public double getPendingAmount() {
        return pendingAmount;
    }

    public void setPendingAmount(double pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    public String getClientContactEmail() {
        return clientContactEmail;
    }

    public void setClientContactEmail(String clientContactEmail) {
        this.clientContactEmail = clientContactEmail;
    }

    public String getClientContactNumber() {
        return clientContactNumber;
    }

    public void setClientContactNumber(String clientContactNumber) {
        this.clientContactNumber = clientContactNumber;
    }

    public int getGoldCharges() {
        return goldCharges;
    }

    public void setGoldCharges(int goldCharges) {
        this.goldCharges = goldCharges;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getTollCharges() {
        return tollCharges;
    }

    public void setTollCharges(double tollCharges) {
        this.tollCharges = tollCharges;
    }

    public double getDamagesAndPenalties() {
        return damagesAndPenalties;
    }

    public void setDamagesAndPenalties(double damagesAndPenalties) {
        this.damagesAndPenalties = damagesAndPenalties;
    }

    public double getAdditionalCharges() {
        return additionalCharges;
    }

    public void setAdditionalCharges(double additionalCharges) {
        this.additionalCharges = additionalCharges;
    }

    public double getFuelReimbursement() {
        return fuelReimbursement;
    }

    public void setFuelReimbursement(double fuelReimbursement) {
        this.fuelReimbursement = fuelReimbursement;
    }

    public double getWaivers() {
        return waivers;
    }

    public void setWaivers(double waivers) {
        this.waivers = waivers;
    }

    public double getBalanceAmountPayable() {
        return balanceAmountPayable;
    }

    public void setBalanceAmountPayable(double balanceAmountPayable) {
        this.balanceAmountPayable = balanceAmountPayable;
    }

    public double getCancellationCharges() {
        return cancellationCharges;
    }

    public void setCancellationCharges(double cancellationCharges) {
        this.cancellationCharges = cancellationCharges;
    }

    public double getTotalBookingCharges() {
        return totalBookingCharges;
    }

    public void setTotalBookingCharges(double totalBookingCharges) {
        this.totalBookingCharges = totalBookingCharges;
    }

    public double getTollChargesNew() {
        return tollChargesNew;
    }

    public void setTollChargesNew(double tollChargesNew) {
        this.tollChargesNew = tollChargesNew;
    }

    /**
     * Binds to the JSON key "serviceCity", not "serviceCityData". It is parcelled as a nested
     * Parcelable after goldCharges.
     */
    @Expose
    @SerializedName("serviceCity")
    private ServiceCityData serviceCityData;
    /**
     * The key matches the field name. It is written as a nested Parcelable right after
     * serviceCityData.
     */
    @Expose
    @SerializedName("selfPickupData")
    private SelfPickupData selfPickupData;

    public ServiceCityData getServiceCityData() {
        return serviceCityData;
    }

    public void setServiceCityData(ServiceCityData serviceCityData) {
        this.serviceCityData = serviceCityData;
    }

    public SelfPickupData getSelfPickupData() {
        return selfPickupData;
    }

    public void setSelfPickupData(SelfPickupData selfPickupData) {
        this.selfPickupData = selfPickupData;
    }

    public Double getTotalAmountApplicable() {
        return totalAmountApplicable;
    }

    public void setTotalAmountApplicable(Double totalAmountApplicable) {
        this.totalAmountApplicable = totalAmountApplicable;
    }

    /**
     * Reads the serviceCityName field. That field is parcelled as a string right after
     * deliveryNote.
     */
    public String getserviceCityName() {
        return serviceCityName;
    }

    public void setserviceCityName(String serviceCityName) {
        this.serviceCityName = serviceCityName;
    }

    @Expose
    private String serviceCityName;

        /**
         * May return null. pricingType is boxed and parcelled with writeValue after segmentID.
         */
        public Integer getPricingType() {
            return pricingType;
        }

        public void setPricingType(Integer pricingType) {
            this.pricingType = pricingType;
        }

        @Expose
        private Integer pricingType;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Parcelled as a byte between refundedAmount and tollChargesNew.
     */
    @Expose
    private boolean refundableSDVisiblity;

    public boolean isRefundableSDVisiblity() {
        return refundableSDVisiblity;
    }

    public void setRefundableSDVisiblity(boolean refundableSDVisiblity) {
        this.refundableSDVisiblity = refundableSDVisiblity;
    }

    /**
     * Can be null only on instances that were never parcelled. An unparcelled instance returns 0.0
     * where null was stored.
     */
    public Double getRefundedAmount() {
        return refundedAmount;
    }

    public void setRefundedAmount(Double refundedAmount) {
        this.refundedAmount = refundedAmount;
    }

    public BookingDynamicData getBookingDynamicData() {
        return bookingDynamicData;
    }

    public void setBookingDynamicData(BookingDynamicData bookingDynamicData) {
        this.bookingDynamicData = bookingDynamicData;
    }

    /**
     * Binds to the JSON key "dynamicData". In the Parcel it sits after tollChargesNew and before
     * epayOrderID.
     */
    @Expose
    @SerializedName("dynamicData")
    private BookingDynamicData bookingDynamicData;

}
