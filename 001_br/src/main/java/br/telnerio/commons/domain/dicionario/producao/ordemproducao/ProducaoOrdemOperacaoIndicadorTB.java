/*
 * Extends AbstractProducaoIndicadorTB on a production-type table with one extra bigInt column and
 * two foreign keys. The constructor sets the primary key and turns the reset flag on.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

public class ProducaoOrdemOperacaoIndicadorTB extends AbstractProducaoIndicadorTB {

	public ProducaoOrdemOperacaoIndicadorTB() {
		super(EmbalagemController.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
		setChavePrimaria(EmbalagemController.IiIIiiiiiiIiiI(""), "");
		// 2 ^ 3 is 1 (10 XOR 11 = 01). Since 1 is not zero, the expression is true.
		setPodeResetar((2 ^ 3) != 0);
	}

	@Override
	protected void adicionaColunas() {
		// The inherited columns are declared first, then the single bigInt column.
		super.adicionaColunas();
		bigInt(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(EmbalagemController.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""), "");
	}
	
}
