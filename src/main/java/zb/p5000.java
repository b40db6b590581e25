package zb;

import java.util.HashMap;
import java.util.Map;

/** Execution context of the inlined HTTP client: attributes shared by its requests. */
public class p5000 {
    public final Map<String, Object> attributes = new HashMap<>();
}
