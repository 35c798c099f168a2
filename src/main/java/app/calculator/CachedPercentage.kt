/*
 * Room entity caching one percentage per video URI path, which serves as primary key.
 */
package app.calculator

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CachedPercentage(
    @PrimaryKey
    @JvmField
    val uriPath: String,
    @ColumnInfo(name = "percentage")
    @JvmField
    val percentage: Float
)
