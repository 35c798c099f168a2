package app.calculator

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One cached rank percentage per video, keyed by the URI path.
 */
@Entity
data class CachedPercentage(
    @PrimaryKey
    val uriPath: String,
    @ColumnInfo(name = "percentage")
    val percentage: Float
)
