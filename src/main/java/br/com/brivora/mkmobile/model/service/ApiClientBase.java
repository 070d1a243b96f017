/*
 * Builds the HTTP client used by sync services. It combines a Jackson mapper that ignores unknown
 * JSON fields, an OkHttp client with 60-second connect, read and write timeouts, and a Retrofit
 * instance rooted at the base URL from Preferences. The constructor creates the RetrofitService
 * proxy and leaves it in the public api field.
 */
package br.com.brivora.mkmobile.model.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import br.com.brivora.mkmobile.util.Preferences;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiClientBase<T> {

    private final Class<T> mEntityClass;
    /**
     * Field initializers run before the constructor body, so the URL is read once per instance,
     * when the object is created.
     */
    private final String baseUrl = Preferences.getBaseUrl();
    public RetrofitService api;

    ApiClientBase(Class<T> entityClass) {
        mEntityClass = entityClass;

        ObjectMapper objectMapper = new ObjectMapper();
        // Without this, any JSON property that the target class lacks would make deserialization
        // throw.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        JacksonConverterFactory converterFactory = JacksonConverterFactory.create(objectMapper);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .client(okHttpClient)
                .build();

        api = retrofit.create(RetrofitService.class);
    }
}
