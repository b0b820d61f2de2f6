package app.search

/**
 * One saved car search: a row of the RecentSearch table that SearchDatabase_Impl creates.
 * cityName, cityImage and timestamp are stored in the columns city, cityImg and currentTS.
 */
data class RecentSearch(
    var id: Int? = null,
    var startTime: Long,
    var endTime: Long,
    var duration: Double,
    var cityName: String,
    var cityId: String,
    var cityImage: String?,
    var minDuration: Int?,
    var lat: Double?,
    var lng: Double?,
    var timestamp: Long
)
