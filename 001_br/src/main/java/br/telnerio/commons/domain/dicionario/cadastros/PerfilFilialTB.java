/*
 * Declares a CADASTROS-type table with a not-null serial key and two bigint columns.
 * adicionaChavesEstrangeiras adds two foreign keys. Unlike the price tables, it never calls
 * setPodeResetar and does not override adicionaPublicaApi.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PerfilFilialTB extends Tabela {
	public PerfilFilialTB() {
		super(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(PedidoShipayResponse.IiIIiiiiiiIiiI(""), "");
		bigInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The two foreign keys are added one after the other. In the source, the second call
		// differs from the first only in its third argument.
		addChaveEstrangeira(PedidoShipayResponse.IiIIiiiiiiIiiI(""),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(PedidoShipayResponse.IiIIiiiiiiIiiI(""),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), "");
	}

}
