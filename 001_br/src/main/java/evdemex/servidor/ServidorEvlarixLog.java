/*
 * Holds one shared PdvLog constant built from two lookup calls; the private constructor keeps the
 * class from being instantiated.
 */
package evdemex.servidor;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

import evdemex.dto.blocox.BlocoXPendenteResponse;

public class ServidorEvlarixLog {

    public static final PdvLog INT_FIS = new PdvLog(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), BlocoXPendenteResponse.IiIIiiiiiiIiiI(""));

    private ServidorEvlarixLog() {
        // Construtor privado
    }
}
