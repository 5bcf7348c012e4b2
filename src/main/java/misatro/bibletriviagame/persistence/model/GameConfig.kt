package misatro.bibletriviagame.persistence.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Config is looked up by its CONFIG text, not by this generated id.
 */
@Entity(tableName = "GAME_CONFIG")
data class GameConfig (
    @PrimaryKey(autoGenerate = true) val id: Int,
    val config: String,
    val value: String
)
