/*
 * Injects fields into an object by loading, for its class and each superclass, a generated helper
 * named after the class plus "$$ARouter$$Autowired" and calling its inject. init must run first,
 * since doInject reads both collections it creates. Helpers are kept in a 50-entry LRU cache, and
 * classes whose helper cannot be loaded go on a blacklist so they are not looked up again.
 */
package app.router.registry;

import android.content.Context;
import android.util.LruCache;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;
import java.util.List;

/**
 * AutowiredService impl
 */
@Route(path = "/arouter/service/autowired")
public class AutowiredServiceImpl implements AutowiredService {
    /**
     * Keyed by class name; a hit skips the reflective load below.
     */
    public LruCache<String, ISyringe> classCache;
    public List<String> blackList;

    @Override
    public void init(Context context) {
        classCache = new LruCache<>(50);
        blackList = new ArrayList<>();
    }

    @Override
    public void autowire(Object instance) {
        doInject(instance, null);
    }

    // Injects the given class and then walks up its non-framework superclasses.
    public final void doInject(Object instance, Class<?> clazz) {
        if (clazz == null) {
            clazz = instance.getClass();
        }
        String className = clazz.getName();
        ISyringe autowiredHelper;
        try {
            if (!blackList.contains(className)) {
                autowiredHelper = classCache.get(className);
                if (null == autowiredHelper) {  // No cache.
                    // Any failure here, such as no helper class or a wrong type, lands in the
                    // catch and blacklists the class.
                    autowiredHelper = (ISyringe) Class.forName(clazz.getName() + "$$ARouter$$Autowired").getConstructor().newInstance();
                }
                classCache.put(className, autowiredHelper);
            } else {
                autowiredHelper = null;
            }
        } catch (Exception ex) {
            // A class with no helper is skipped on every later call, but its superclasses are
            // still walked.
            blackList.add(className);    // This instance need not autowired.
            autowiredHelper = null;
        }
        if (autowiredHelper != null) {
            autowiredHelper.inject(instance);
        }
        Class<?> superclass = clazz.getSuperclass();
        // Recursion stops at the first superclass whose name begins with "android" (this includes
        // androidx), or after java.lang.Object, whose superclass is null.
        if (superclass != null && !superclass.getName().startsWith("android")) {
            doInject(instance, superclass);
        }
    }
}
