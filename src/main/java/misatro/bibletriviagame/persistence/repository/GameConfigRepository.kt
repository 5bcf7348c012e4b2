/*
 * Delegates every game-config call unchanged to GameConfigDao, so a category's value can be read
 * either as LiveData that updates on change or as a one-off String, and written by config name.
 */
package misatro.bibletriviagame.persistence.repository

import androidx.lifecycle.LiveData

import misatro.bibletriviagame.persistence.dao.GameConfigDao

class GameConfigRepository (private val configDao: GameConfigDao) {

    fun getConfigLiveData(category: String): LiveData<String>{
        return configDao.getConfigLiveData(category)
    }

    fun getConfigData(category: String): String {
        return configDao.getConfigData(category)
    }

    fun updateConfig(value: String, configName: String) {
        return configDao.updateConfig(value, configName)
    }

}
