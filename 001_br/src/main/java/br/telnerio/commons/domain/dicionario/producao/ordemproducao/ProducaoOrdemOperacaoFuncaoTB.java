/*
 * Builds on AbstractProducaoFuncaoTB as a production-type table. It adds a bigInt column and a
 * numeric column after the inherited ones, and declares two foreign keys. The constructor sets the
 * primary key and the reset flag.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

public class ProducaoOrdemOperacaoFuncaoTB extends AbstractProducaoFuncaoTB {

	public ProducaoOrdemOperacaoFuncaoTB() {
		super(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
		setChavePrimaria(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
		// (5 >= 0) ^ !(5 <= 6) is true ^ false, which is true.
		setPodeResetar((5 >= 0) ^ !(5 <= 6));
	}

	@Override
	protected void adicionaColunas() {
		super.adicionaColunas();
		bigInt(SGBDManager.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
		// 43 & 94 is 10 (0101011 & 1011110 = 0001010) and 1 ^ 3 is 2, so the numeric column
		// receives 10 and 2 as its size arguments.
		numeric(SGBDManager.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), 43 & 94, 1 ^ 3);
	}

	
	@Override
	protected void adicionaChavesEstrangeiras() {
		// Only these two keys are registered, because super.adicionaChavesEstrangeiras is not
		// called.
		addChaveEstrangeira(SGBDManager.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
	}


}
