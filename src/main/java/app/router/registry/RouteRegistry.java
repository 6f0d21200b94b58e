/*
 * Holds the router's shared, process-wide tables in static fields: route group classes and route
 * metadata by path or group, provider instances by class, interceptor classes by priority, and the
 * list of interceptor instances. Code that fills or reads these tables shares the same maps.
 */
package app.router.registry;

import com.alibaba.android.arouter.base.UniqueKeyTreeMap;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static storage for route groups, routes, providers and interceptors.
 */
public class RouteRegistry {
    public static Map<String, Class<? extends IRouteGroup>> groupClasses = new HashMap<>();
    public static Map<String, RouteMeta> routes = new HashMap<>();
    public static Map<Class, IProvider> providers = new HashMap<>();
    public static Map<String, RouteMeta> temporaryRoutes = new HashMap<>();
    /**
     * Keyed by interceptor priority, so iteration runs in ascending priority order; the format
     * string reports a priority that two interceptors both claim.
     */
    public static Map<Integer, Class<? extends IInterceptor>> interceptorClasses = new UniqueKeyTreeMap<>("More than one interceptors use same priority [%s]");
    public static List<IInterceptor> interceptors = new ArrayList<>();
}
