// Backend stand-in: placeholder, filled in by its owner.
package backend;

import java.util.Map;

public class ShopRoutes {
    public static void register(Map<String, Route> routes) {
    }
}
