/*
 * Plain holder for a label, a value, a URL and a map of request parameters.
 */
package app.handlers;

import java.util.HashMap;

public final class ParamBundle {
    public String label;
    public HashMap<String, String> params;
    public String url;
    public String value;
}
