/*
 * Defines a TipoTabela.PRODUCAO table on AbstractProducaoAnexoTB. It sets a primary key, adds one
 * bigInt column after the inherited ones and declares a single foreign key. The identifiers come
 * from IiIIiiiiiiIiiI calls on PedidoFaturamentoMercosEcommerce and DocumentoTransporteAnterior.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;

public class FichaTecnicaOperacaoAnexosTB extends AbstractProducaoAnexoTB {
	public FichaTecnicaOperacaoAnexosTB() {
		super(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
		setChavePrimaria(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), "");
		// 3 / 2 is integer division and yields 1, so this passes true, the same value the sibling
		// tables pass.
		setPodeResetar(3 / 2 == 1);
	}

	@Override
	protected void adicionaColunas() {
		super.adicionaColunas();
		bigInt(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), "");
	}
}
