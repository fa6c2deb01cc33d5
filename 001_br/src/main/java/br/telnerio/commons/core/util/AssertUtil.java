/*
 * Guard helpers that check a condition and, when it fails, throw the unchecked UnicoException
 * built by getException with the caller's message; on success they return without effect.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

import java.util.Collection;
import java.util.Map;

public class AssertUtil {

    public static void isTrue(boolean expression, String message) { if (!expression) { throw getException(message); } }
    public static void stringNullOrEmpty(String text, String message) { if (Util.stringNullOrEmpty(text)) { throw getException(message); } }
    public static void isNull(Object object, String message) { if (object != null) { throw getException(message); } }
    public static void notNull(Object object, String message) { if (object == null) { throw getException(message); } }
    /**
     * An empty substring is always found, since indexOf returns 0 for it, so such a call always
     * throws.
     */
    public static void doesNotContain(String textToSearch, String substring, String message) { if (textToSearch.indexOf(substring) != -1) { throw getException(message); } }
    /**
     * Null counts as empty here and in the two overloads below.
     */
    public static void notEmpty(Object[] array, String message) { if ((array == null) || (array.length == 0)) { throw getException(message); } }
    public static void notEmpty(Collection collection, String message) { if ((collection == null) || (collection.isEmpty())) { throw getException(message); } }
    public static void notEmpty(Map map, String message) { if ((map == null) || (map.isEmpty())) { throw getException(message); } }
    /**
     * Same check as isTrue, kept under a second name.
     */
    public static void state(boolean expression, String message) { if (!expression) { throw getException(message); } }

    /**
     * Every guard goes through here, so the first constructor argument, taken from
     * RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI, is the same for all failures.
     */
    private static UnicoException getException(String mensagem) {
        return new UnicoException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), mensagem);
    }
}
