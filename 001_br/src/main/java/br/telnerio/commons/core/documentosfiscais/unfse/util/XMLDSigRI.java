/*
 * Registers a java.security.Provider whose name is the value returned by
 * iIIiiiiiiIIiiI.IiiIiiiiiIiIIi and whose version is 1.0. The constructor first stages all
 * property entries in a local map, then copies them into the provider in one privileged step, so
 * the provider holds no entries until that step finishes. Every key, and all values but one, come
 * from the same static call.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.util.HashMap;
import java.util.Map;

import unnamed.iIIiiiiiiIIiiI;

public final class XMLDSigRI extends Provider {

    private final static String INFO = "";
    /**
     * Provider is Serializable through Properties, so a fixed ID keeps the serialized form
     * readable after this class changes.
     */
    static final long serialVersionUID = -5049765099299494554L;

    public XMLDSigRI() {
        super(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), 1.0d, INFO);
        // Entries are staged here because HashMap keeps only the last value for equal keys; if two
        // calls return the same key, the later put wins.
        final Map map = new HashMap();
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), "");
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        map.put(iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""), iIIiiiiiiIIiiI.IiiIiiiiiIiIIi(""));
        // Under a SecurityManager, Provider.put checks a permission tied to the provider name, and
        // doPrivileged limits that check to this class's own protection domain, so a caller with
        // fewer rights can still construct it.
        AccessController.doPrivileged(
            new PrivilegedAction() {
                @Override
                public Object run() {
                    // XMLDSigRI.this names the provider under construction; plain this here would
                    // be the anonymous PrivilegedAction.
                    XMLDSigRI.this.putAll(map);
                    // doPrivileged passes this value back, and the constructor ignores it.
                    return null;
                }
            }
        );
    }

}
