/*
 * Defines a LayoutTabela built from two IiIIiiiiiiIiiI results and an empty string, with no
 * description for any additional field.
 */
package br.telnerio.commons.core.importacao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetTrib;

import unico.importacao.LayoutTabela;

public class TabelaScripts extends LayoutTabela {

    public static final long serialVersionUID = -8525767127854492768L;

    public TabelaScripts() {
        super(ShipayResponse.IiIIiiiiiiIiiI(""), RetTrib.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public String getDescricaoCampoAdicional(String campo) {
        // Returns null for every campo.
        return null;
    }

}
