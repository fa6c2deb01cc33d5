/*
 * Defines another VENDAS item-lot table on AbstractItemLoteTB with the same shape as its sibling.
 * It has the inherited columns plus one bigInt, two foreign keys and one index, and the reset flag
 * is on.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class DavItemLoteTB extends AbstractItemLoteTB
{
	public DavItemLoteTB() {
		super(TenantNaoPermitidoException.texto(""), DeliveryAddress.texto(""), TipoTabela.VENDAS);
		setChavePrimaria(TenantNaoPermitidoException.texto(""), "");
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {
		// super runs first so the shared lot columns are declared before the extra bigInt is
		// added.
		super.adicionaColunas();
		bigInt(DeliveryAddress.texto(""), TenantNaoPermitidoException.texto(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(DeliveryAddress.texto(""), TenantNaoPermitidoException.texto(""), DeliveryAddress.texto(""), "");
		addChaveEstrangeira(TenantNaoPermitidoException.texto(""), DeliveryAddress.texto(""), TenantNaoPermitidoException.texto(""), "");
	}

	@Override
	protected void adicionaIndices() {
		addIndice(DeliveryAddress.texto(""), TenantNaoPermitidoException.texto(""));
	}
}
