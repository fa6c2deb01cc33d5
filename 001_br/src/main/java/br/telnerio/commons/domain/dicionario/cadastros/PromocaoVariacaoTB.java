/*
 * Declares a CADASTROS Tabela subclass that sets a primary key and allows reset in its
 * constructor, then overrides three hooks: one adds nine columns, two of them built with dominio
 * from the Dominio constants PRECO6 and PERCENTUAL, one adds two foreign keys and one adds a
 * candidate key. Arguments are either the empty literal or results of static IiIIiiiiiiIiiI calls
 * on two imported classes.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PromocaoVariacaoTB extends Tabela {

	public PromocaoVariacaoTB() {
		super(
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 
				CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS
		);		
		setChavePrimaria(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// Unlike the serial columns of the other tables in this document, this one is chained only
		// with notNull and not with notMostrarGrid.
		serial("", CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")).notNull();
        // The masked integer evaluates to 9 (0x3B & 0x4D); on the next call 0x4F & 0x3E gives 14.
        varChar("", TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 0x3B & 0x4D);
        varChar(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 0x4F & 0x3E);
        bigInt(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
        bigInt(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
        bigInt(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
        smallInt(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI("")).notNull();
        // The dominio calls take a Dominio constant in place of the explicit integer sizes used by
        // the varChar and numeric calls.
        dominio("", Dominio.PRECO6, CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
        dominio(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
	}
	
	@Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "");
        // The value passed to atributos is 0x2 & 0x3, which is 2; only this second foreign key has
        // atributos set.
        addChaveEstrangeira(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), "", TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "").atributos(0x2 & 0x3);
    }
    
	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""),
				"");
	}

}
