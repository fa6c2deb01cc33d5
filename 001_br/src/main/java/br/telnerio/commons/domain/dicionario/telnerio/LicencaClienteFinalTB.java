/*
 * Defines a TipoTabela.CADASTROS table whose names come from IiIIiiiiiiIiiI on GrupoIBSMunicipio
 * and PedidoShipayResponse. Besides the serial key it declares a bigInt, four varChar columns and
 * three date columns. It registers one foreign key.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class LicencaClienteFinalTB extends Tabela {

    public LicencaClienteFinalTB() {
        super(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // Only the serial key is notNull, and every other column in this table accepts nulls.
        serial("", PedidoShipayResponse.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        // The integer third argument differs across the four varChar columns: 100 here, then 20,
        // 50 and 50.
        varChar(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), 100);
        varChar(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), 20);
        varChar(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), 50);
        varChar(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), 50);
        date(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
        date("", "");
        date(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "");
    }
}
