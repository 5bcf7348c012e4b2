/*
 * Application-wide holders built lazily on first access: the Room database, the two repositories
 * built on its DAOs, and the shared billing client.
 */
package misatro.bibletriviagame.app

import android.app.Application

import com.dorrerex.billing_android_sdk.SalemBillingClient6

import misatro.bibletriviagame.persistence.AppDatabase
import misatro.bibletriviagame.persistence.repository.GameConfigRepository
import misatro.bibletriviagame.persistence.repository.QuestionRepository

/**
 * Holds what the whole app shares: the Room repositories and the billing client.
 */
class BibleTriviaApplication : Application() {

    /**
     * The database is opened only when a repository is first read, not at app start.
     */
    private val database by lazy { AppDatabase.getDatabase(this) }

    val configRepository: GameConfigRepository? by lazy { GameConfigRepository(database.gameConfigDao()) }

    val questionRepository: QuestionRepository? by lazy { QuestionRepository(database.questionDao()) }

    /**
     * The same instance that SalemBillingClient6.getInstance returns elsewhere, so both paths
     * share one connection.
     */
    val salemBillingClient: SalemBillingClient6 by lazy { SalemBillingClient6.getInstance(this) }
}
