/*
 * Fronts a NetworkManager. Its private constructor builds a network component from Gson, context,
 * environment and a new NetworkModule, then injects the manager, the login API and an OkHttp
 * client. Service creation, downloads, clearing and applySchedulers all pass straight to the
 * manager, and the injected loginProxy field is what AppComponent exposes as its login API.
 * Instances come from Factory.create, which takes context first and passes it to the constructor
 * after gson.
 */
package app.network

import android.content.Context
import app.auth.AuthResult
import app.environment.Environment2
import app.network.di.NetworkComponentImpl
import app.network.di.NetworkModule
import com.dornevo.network.manager.NetworkManager
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import javax.inject.Inject

class NetworkProxy private constructor(gson: Gson, context: Context, environment: Environment2) : AuthResult(), NetworkApi {

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var loginProxy: LoginApi

    @Inject
    lateinit var httpClient: OkHttpClient

    init {
        NetworkComponentImpl
                .builder()
                .setGson(gson)
                .setContext(context)
                .setEnvironment(environment)
                .setNetworkModule(NetworkModule())
                .build()
                .inject(this)

    }

    override fun <T> createService(baseUrl: String, apiKey: String, service: Class<T>, isClearable: Boolean): T {
        return networkManager.createService(baseUrl, apiKey, service, isClearable)
    }

    override fun download(url: String): Single<ResponseBody> {
        return networkManager.downloadFile(url)
    }

    /**
     * clear is not part of NetworkApi; it overrides a member inherited from AuthResult, and
     * AppComponent.clear runs it first in its chain.
     */
    override fun clear(): Completable {
        return networkManager.clearSession()
    }

    companion object Factory {
        fun create(context: Context, gson: Gson, environment: Environment2): NetworkProxy = NetworkProxy(gson, context, environment)
    }

    /**
     * No scheduler is applied here; the method returns the Single wrapped by the manager's
     * guardAgainstRefresh.
     */
    override fun <T> applySchedulers(single: Single<T>): Single<T> {
        return networkManager.guardAgainstRefresh(single)
    }
}
