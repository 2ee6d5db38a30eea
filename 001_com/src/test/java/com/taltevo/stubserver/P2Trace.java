package com.taltevo.stubserver;

import java.util.HashMap;
import java.util.Map;

/** Debug only (p2): prints every request and its answer. */
public class P2Trace {
    public static void trace(StandInServer s) {
        Map<String, StandInServer.Api> copy = new HashMap<>(s.routes);
        for (Map.Entry<String, StandInServer.Api> e : copy.entrySet()) {
            StandInServer.Api api = e.getValue();
            String path = e.getKey();
            s.routes.put(path, r -> {
                try {
                    com.google.gson.JsonElement out = api.call(r);
                    String o = String.valueOf(out);
                    System.out.println("REQ " + path + " " + r.params + " -> " + (o.length() > 600 ? o.substring(0, 600) : o));
                    return out;
                } catch (RuntimeException x) {
                    System.out.println("REQ " + path + " " + r.params + " !! " + x);
                    throw x;
                }
            });
        }
    }
}
