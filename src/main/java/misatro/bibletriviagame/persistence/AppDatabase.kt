/*
 * Room database for the game's config rows and questions, opened once per process through
 * getDatabase. On the very first creation of the database file, the onCreate callback seeds
 * GAME_CONFIG with one row for each DEFAULT_CONFIG pair. Every value is stored as text, so numbers
 * and flags are strings such as "100" or "false".
 */
package misatro.bibletriviagame.persistence

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import misatro.bibletriviagame.persistence.dao.GameConfigDao
import misatro.bibletriviagame.persistence.dao.QuestionDao
import misatro.bibletriviagame.persistence.model.GameConfig
import misatro.bibletriviagame.persistence.model.Question

/**
 * Version 1 with no schema export; a change to either entity needs a new version and a migration.
 */
@Database(entities = [GameConfig::class, Question::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun gameConfigDao(): GameConfigDao

    abstract fun questionDao(): QuestionDao

    companion object {
        /**
         * Every GAME_CONFIG key the app reads or updates, with its value on a new install.
         */
        private val DEFAULT_CONFIG = listOf(
            "coins" to "100",
            "current_question" to "0",
            "asked_questions" to "0",
            "won_questions" to "0",
            "failed_questions" to "0",
            "skipped_questions" to "0",
            "total_won_questions" to "0",
            "total_failed_questions" to "0",
            "enable_sound" to "true",
            "free_coins" to "true",
            "first_time" to "true",
            "is_subscribe" to "false",
            "remove_ads" to "false",
            "show_buying_successful" to "false",
            "push_active" to "false",
            "time_selected" to "08:00",
            "wait_alarm_setting" to "false",
            "logged" to "false",
            "user_key" to "",
            "user_id" to "",
            "user_name" to ""
        )

        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Double-checked locking as in the billing client: only the first call builds the
         * database, using the application context, so no activity is retained.
         */
        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "bible_trivia_db")
                    .addCallback(object : Callback() {
                        // Runs only when the database file is first created, so later edits to
                        // DEFAULT_CONFIG never reach existing installs.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            for ((config, value) in DEFAULT_CONFIG) {
                                // Values are bound as arguments, not pasted into the SQL; e.g. the
                                // first pair becomes the row config "coins", value "100".
                                db.execSQL("INSERT INTO GAME_CONFIG (config, value) VALUES (?, ?)", arrayOf(config, value))
                            }
                        }
                    })
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
