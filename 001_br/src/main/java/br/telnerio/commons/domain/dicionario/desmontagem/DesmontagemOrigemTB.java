/*
 * Declares a CADASTROS table with a not-null serial column, two bigInt columns and a short text
 * column linked to the ModeloNotaFiscal enum. It adds a single foreign key and sets both the API
 * flag and the description in adicionaPublicaApi.
 */
package br.telnerio.commons.domain.dicionario.desmontagem;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Turno;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class DesmontagemOrigemTB extends Tabela {

    public DesmontagemOrigemTB() {

        super(Turno.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

        setChavePrimaria(Turno.IiIIiiiiiiIiiI(""), "");

    }

    @Override
    public void adicionaColunas() {

        serial("", CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""))
                .notNull();

        bigInt(Turno.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));

        // This text column takes a size argument of 6 and is linked to ModeloNotaFiscal through
        // classeEnum, chained onto the object that varChar returns.
        this.varChar(Turno.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), 6).classeEnum(ModeloNotaFiscal.class);

        bigInt(Turno.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));

    }

    
    @Override
    public void adicionaChavesEstrangeiras() {

        addChaveEstrangeira(Turno.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), Turno.IiIIiiiiiiIiiI(""), "");

    }
    
    @Override
    protected void adicionaPublicaApi() {
        // Both API settings live in this hook, unlike DesmontagemNotaFiscalTB and DesmontagemTB,
        // which set the description in their constructors.
        setPublicaApi(Boolean.TRUE);
        setDescricaoTabelaApi(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
    }

}
