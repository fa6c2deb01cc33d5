/*
 * Keeps a static registry of interceptors keyed by "classeIntercept|key". Callers register with
 * set, look up every interceptor for a class prefix with get, and drop entries with remove, which
 * takes the full composite key.
 */
package br.telnerio.commons.domain.regranegocio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InterceptAbstractRegraNegocioManager {

    /**
     * A static HashMap shared by all callers, with no synchronisation.
     */
    private static final Map<String, InterceptAbstractRegraNegocio> pool = new HashMap();

    public InterceptAbstractRegraNegocioManager() {
    }

    public static List<InterceptAbstractRegraNegocio> get(String classeIntercept) {
        List<InterceptAbstractRegraNegocio> lista = new ArrayList();
        Iterator iterator = pool.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, InterceptAbstractRegraNegocio> entry = (Map.Entry)iterator.next();
            // Matching is by prefix, so asking for "Abc" also returns entries registered under
            // "AbcDef|x". An entry stored as "A|b|c" gets identifier "c".
            if (((String)entry.getKey()).startsWith(classeIntercept)) {
                String ident = ((String)entry.getKey()).substring(((String)entry.getKey()).lastIndexOf("|") + 1);
                ((InterceptAbstractRegraNegocio)entry.getValue()).setIdenticador(ident);
                lista.add(entry.getValue());
            }
        }

        return lista;
    }

    public static void set(String classeIntercept, String key, InterceptAbstractRegraNegocio pojoRegraNegocio) {
        // Registering the same class and key again replaces the earlier interceptor.
        pool.put(classeIntercept + "|" + key, pojoRegraNegocio);
    }

    /**
     * The argument must be the full "classe|key" string built in set, not the key alone.
     */
    public static void remove(String ident) {
        pool.remove(ident);
    }
}
