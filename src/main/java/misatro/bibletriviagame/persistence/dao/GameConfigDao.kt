/*
 * Room queries over the GAME_CONFIG table, where each row maps a CONFIG name to a VALUE string
 * that can be read once, observed as LiveData, or overwritten.
 */
package misatro.bibletriviagame.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import misatro.bibletriviagame.persistence.model.GameConfig

@Dao
interface GameConfigDao {
    @Query("SELECT * FROM GAME_CONFIG")
    fun getAll(): MutableList<GameConfig>

    @Query("SELECT VALUE FROM GAME_CONFIG where CONFIG = :configSearch")
    fun getConfigLiveData(configSearch: String): LiveData<String>

    @Query("SELECT VALUE FROM GAME_CONFIG where CONFIG = :configSearch")
    fun getConfigData(configSearch: String): String

    /**
     * Changes matching rows only, so an unknown name adds no row.
     */
    @Query("UPDATE GAME_CONFIG SET VALUE = :newValue where CONFIG = :configSearch")
    fun updateConfig(newValue: String, configSearch: String)
}
