/*
 * Holds four process-wide nullable dates in a singleton that every caller shares: a start and an
 * end for regular bookings, and a separate pair for chauffeur bookings. Setters store a value
 * unchanged. Getters return the value only while it is not earlier than
 * CommonUtils.getCurrentTimeStamp(), so a stale date reads back as null without being cleared.
 */
package com.fenlavik.modules.calendar.model

import com.fenlavik.utils.CommonUtils

import java.util.Date

/**
 * Helper class to store st and et
 *
 */
object StEtSelector {
    private var mStartDate: Date? = null
    private var mEndDate: Date? = null
    private var mStartDateChauffeur: Date? = null
    private var mEndDateChauffeur: Date? = null

    /** Property forms of the getters and setters below, which callers use too. */
    var stDate: Date?
        @JvmName("stDate") get() = getStDate()
        @JvmName("stDate") set(value) = setStDate(value)
    var etDate: Date?
        @JvmName("etDate") get() = getEtDate()
        @JvmName("etDate") set(value) = setEtDate(value)
    var stDateChauffeur: Date?
        @JvmName("stDateChauffeur") get() = getStDateChauffeur()
        @JvmName("stDateChauffeur") set(value) = setStDateChauffeur(value)
    var etDateChauffeur: Date?
        @JvmName("etDateChauffeur") get() = getEtDateChauffeur()
        @JvmName("etDateChauffeur") set(value) = setEtDateChauffeur(value)

    fun getEtDate() : Date? {
        try{
            // Date.before is strict, so an end equal to now is returned and one a millisecond
            // earlier gives null. When mEndDate is null the !! throws and the catch also returns
            // null, so an unset date and an expired one read the same.
            if (mEndDate?.before(Date(CommonUtils.getCurrentTimeStamp()))!!) {
                return null
            }
        }catch (e: Exception){
            e.printStackTrace()
            return null
        }

        return mEndDate
    }

    fun getEtDateChauffeur() : Date? {
        try{
            if (mEndDateChauffeur?.before(Date(CommonUtils.getCurrentTimeStamp()))!!) {
                return null
            }
        }catch (e: Exception){
            e.printStackTrace()
            return null
        }
        return mEndDateChauffeur
    }

    fun getStDate(): Date? {
        try{
            // The rule matches getEtDate: a start set for 10:00 and read at 10:05 gives null, yet
            // mStartDate keeps holding it until setStDate replaces it.
            if (mStartDate?.before(Date(CommonUtils.getCurrentTimeStamp()))!!) {
                return null
            }
        }catch (e: Exception){
            e.printStackTrace()
            return null
        }

        return mStartDate
    }

    fun getStDateChauffeur(): Date? {

        try{
            if (mStartDateChauffeur?.before(Date(CommonUtils.getCurrentTimeStamp()))!!) {
                return null
            }
        }catch (e: Exception){
            e.printStackTrace()
            return null
        }
        return mStartDateChauffeur
    }

    fun setEtDate(endDate: Date?) {
        this.mEndDate = endDate
    }

    fun setEtDateChauffeur(endDateChauffeur: Date?) {
        this.mEndDateChauffeur = endDateChauffeur
    }


    fun setStDate(startDate: Date?) {
        this.mStartDate = startDate
    }

    fun setStDateChauffeur(startDateChauffeur: Date?) {
        this.mStartDateChauffeur = startDateChauffeur
    }







}
