/*
 * Registers a java.security.Provider whose name, the keys and all but one of the values come from
 * calls to iIIiiiiiiIIiiI.IiiIiiiiiIiIIi. The constructor first passes the name, version 1.0 and
 * INFO to Provider, then fills a local HashMap with key/value pairs. Last, it copies that map into
 * the provider in one putAll inside a privileged block, so every entry exists once construction
 * returns.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.util.HashMap;
import java.util.Map;

import unnamed.iIIiiiiiiIIiiI;

public final class XMLDSigRI extends Provider {

    /**
     * Provider is Serializable through Properties, so a fixed id keeps the serialized form stable
     * across recompiles.
     */
    static final long serialVersionUID = -5049765099299494554L;

    /**
     * Serves both as the provider info passed to super and as the value of one map entry.
     */
    private final static String INFO = "";

    public XMLDSigRI() {
        // The super call must come first, which is why the name and version are fixed before any
        // entry is built.
        super(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), 1.0,
                INFO);

        // Entries are gathered here and not put one by one; if two calls return the same key, the
        // later put replaces the earlier, so only the last value reaches the provider.
        final Map<Object, Object> map = new HashMap<>();

        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        // This entry takes INFO as its value instead of a call result.
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), INFO);
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""),
                iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));

        // Registra as entradas no provider com privilégios elevados
        AccessController.doPrivileged(new PrivilegedAction<Object>() {
            @Override
            public Object run() {
                // Under a security manager, Provider.putAll checks a permission; doPrivileged
                // limits that check to this class's own protection domain rather than every
                // caller's.
                putAll(map);
                // doPrivileged's return value is not used, so null suffices.
                return null;
            }
        });
    }
}
