/*
 * Room DAO that reads every cached percentage row and inserts rows, where an insert for an
 * existing URI path replaces the old row.
 */
package app.calculator

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PercentageDao {
    @Query("SELECT * FROM CachedPercentage")
    suspend fun getAllPercentages(): List<CachedPercentage>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPercentages(vararg percentage: CachedPercentage)
}
