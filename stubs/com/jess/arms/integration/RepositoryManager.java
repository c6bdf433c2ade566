// Stand-in for the MVPArms framework (com.jess.arms): one cached Retrofit service per interface, all
// created from one shared Retrofit.
package com.jess.arms.integration;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Only Retrofit services here, kept in an unbounded map; MVPArms' manager also serves RxCache
 * services and bounds its cache.
 */
public class RepositoryManager implements IRepositoryManager {
    private final Provider<Retrofit> mRetrofitProvider;
    private final Map<Class<?>, Object> mRetrofitServiceCache = new ConcurrentHashMap<>();
    private volatile Retrofit mRetrofit;

    public RepositoryManager(Provider<Retrofit> retrofitProvider) {
        mRetrofitProvider = retrofitProvider;
    }

    private Retrofit retrofit() {
        Retrofit retrofit = mRetrofit;
        if (retrofit == null) {
            synchronized (this) {
                retrofit = mRetrofit;
                if (retrofit == null) {
                    retrofit = mRetrofitProvider.get();
                    mRetrofit = retrofit;
                }
            }
        }
        return retrofit;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T> T obtainRetrofitService(@NonNull Class<T> service) {
        return (T) mRetrofitServiceCache.computeIfAbsent(service, key -> retrofit().create(service));
    }
}
