/*
 * Defines a CADASTROS-type Tabela with podeResetar set, a serial column and two varChar columns
 * declared with 10 and 256. Having no adicionaChavesEstrangeiras override, it keeps whatever
 * foreign-key behaviour Tabela defines.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.abrahao.json.OrderResult;

public class ListaEntidadeTB extends Tabela {

	public ListaEntidadeTB() {
		super(SessaoUtil.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(SessaoUtil.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {

		serial("", OrderResult.IiIIiiiiiiIiiI(""))
			.notMostrarGrid()
			.notNull();

		varChar("", SessaoUtil.IiIIiiiiiiIiiI(""), 10);

		varChar(OrderResult.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), 256);
	}
}
