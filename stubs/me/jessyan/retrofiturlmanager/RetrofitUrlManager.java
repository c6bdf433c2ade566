// Stand-in for the RetrofitUrlManager library (me.jessyan.retrofiturlmanager): switches the host of
// requests at run time through an OkHttp interceptor, per "Domain-Name" header or globally.
package me.jessyan.retrofiturlmanager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> mDomainNameHub = new ConcurrentHashMap<>();
    private volatile HttpUrl mGlobalDomain;
    private final Interceptor mInterceptor = chain -> chain.proceed(processRequest(chain.request()));

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the switching interceptor to the builder and returns the builder.
     */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    public void setGlobalDomain(String globalDomain) {
        mGlobalDomain = checkUrl(globalDomain);
    }

    public void putDomain(String domainName, String domainUrl) {
        if (domainName == null) {
            throw new NullPointerException("domainName cannot be null");
        }
        mDomainNameHub.put(domainName, checkUrl(domainUrl));
    }

    /**
     * A request with a "Domain-Name" header goes to the domain registered under that name; any
     * other request (or an unknown name) goes to the global domain when one is set. The header is
     * always removed.
     */
    Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        Request.Builder builder = request.newBuilder();
        HttpUrl domain = null;
        if (domainName != null) {
            builder.removeHeader(DOMAIN_NAME);
            domain = mDomainNameHub.get(domainName);
        }
        if (domain == null) {
            domain = mGlobalDomain;
        }
        if (domain != null) {
            builder.url(switchUrl(domain, request.url()));
        }
        return builder.build();
    }

    /**
     * Takes scheme, host and port from the domain and puts the domain's path segments in front of
     * the request path: http://h:9020/junior/ + /ect-platform/x -> http://h:9020/junior/ect-platform/x.
     */
    private static HttpUrl switchUrl(HttpUrl domain, HttpUrl url) {
        StringBuilder path = new StringBuilder("/");
        List<String> domainSegments = domain.encodedPathSegments();
        for (String segment : domainSegments) {
            if (!segment.isEmpty()) {
                path.append(segment).append('/');
            }
        }
        path.append(url.encodedPath().substring(1));
        return url.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .encodedPath(path.toString())
                .build();
    }

    private static HttpUrl checkUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Invalid url: " + url);
        }
        return parsed;
    }
}
