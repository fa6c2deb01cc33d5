/*
 * Declares a NAO_UTILIZADO_NO_CONCENTRADOR table with a required serial key, two bigints, two
 * 100-character varchars, two text columns and a smallint. The constructor fixes the identifiers
 * and the primary key. adicionaColunas and adicionaChavesEstrangeiras add the columns and one
 * foreign key. No column other than the key is marked notNull or hidden from the grid.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class AuditoriaCampoTB extends Tabela {

    public AuditoriaCampoTB() {
        super(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "")
                    .notNull();
        bigInt(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), "");
        varChar(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), "", 100);
        varChar(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), "", 100);
        // The text columns take no length argument, unlike the varchars above, which stop at 100
        // characters.
        text(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), "");
        text(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), "");
        smallInt(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), "");
        bigInt(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This is the single foreign key declared for the table.
        addChaveEstrangeira(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), "");
    }
}
