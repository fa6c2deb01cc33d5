/*
 * Defines a table that inherits its column setup from DavTB, since adicionaColunas is not
 * overridden, but passes its own name strings, table type and primary key. Each key, index and
 * listener hook below is overridden with an empty body and no super call, so none of DavTB's
 * versions of those hooks adds anything for this table.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.domain.dicionario.faturamento.DavTB;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PedidoTemporarioTB extends DavTB {

	public PedidoTemporarioTB() {
		super(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), DotzOptinRequest.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
		super.setChavePrimaria(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), new String[] { "" });
		// 8 >> 3 evaluates to 1, and 1 != 0 is true, so resetting is enabled.
		super.setPodeResetar(8 >> 3 != 0);
	}

	@Override
	public void adicionaChaveCandidata() {
	}

	@Override
	public void adicionaChavesEstrangeiras() {
	}

	@Override
	public void adicionaIndices() {
	}

	@Override
	protected void adicionaChavesUnicas() {
	}

	@Override
	protected void adicionaTabelaListener() {
	}

	@Override
	protected void adicionaChavesEstrangeirasNaoMapeadas() {
	}
}
