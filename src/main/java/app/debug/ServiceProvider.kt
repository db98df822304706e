/*
 * Builds a fresh object on each invoke call, chosen by the index fixed at construction: a Handler,
 * an empty list LiveData, a MigrationManager or, for index 8, the Any class object. The companion
 * fields are the shared instances, one per index.
 */
package app.debug

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.migration.MigrationManager
import search.SearchViewModel
import util.log.AppLog

class ServiceProvider(val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> createHandler()
            1 -> createLiveList()
            2 -> createLiveList()
            3 -> createLiveList()
            4 -> createHandler()
            5 -> MigrationManager()
            6 -> createHandler()
            7 -> createHandler()
            else -> Any::class.java
        }
    }

    /**
     * Index 1 gives the cluster list and 2 the filtered list, and any other index gives the poi
     * list. Each starts empty and logs which list was created.
     */
    fun createLiveList(): MutableLiveData<ArrayList<Any>> {
        return when (index) {
            1 -> {
                val data = MutableLiveData(ArrayList<Any>())
                AppLog.debug(SearchViewModel.TAG, "clusterList creation")
                data
            }
            2 -> {
                val data = MutableLiveData(ArrayList<Any>())
                AppLog.debug(SearchViewModel.TAG, "filteredList creation")
                data
            }
            else -> {
                val data = MutableLiveData(ArrayList<Any>())
                AppLog.debug(SearchViewModel.TAG, "poiList creation")
                data
            }
        }
    }

    fun createHandler(): Handler {
        return when (index){
            // These indexes bind to the calling thread's looper, and the !! throws if that thread
            // has none. Every other index binds to the main looper.
            0, 4, 6 -> Handler(Looper.myLooper()!!)
            else -> Handler(Looper.getMainLooper())
        }
    }

    companion object {
        @JvmField val poiListFactory = ServiceProvider(3)
        @JvmField val clusterListFactory = ServiceProvider(1)
        @JvmField val filteredListFactory = ServiceProvider(2)
        @JvmField val backgroundHandler = ServiceProvider(0)
        @JvmField val workerHandler = ServiceProvider(4)
        @JvmField val threadHandler = ServiceProvider(6)
        @JvmField val mainHandler = ServiceProvider(7)
        @JvmField val objectClassFactory = ServiceProvider(8)
        @JvmField val serviceFactory = ServiceProvider(5)
    }
}
