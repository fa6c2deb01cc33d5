/*
 * Fetches financing installments, either by the table's numeric id or by its text code.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoParcelas;

import java.util.List;

public class TabelaFinanciamentoParcelasCommonDAO extends AbstractDAO<TabelaFinanciamentoParcelas> {
	
	/**
	 * The Long and String overloads filter on different columns. A bare null argument would not
	 * compile, because it fits both.
	 */
	public List<TabelaFinanciamentoParcelas> buscarParcelasPorFinanciamento(Long idTabelaFinanciamento) {
		return buscarLista(new Condicao(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTabelaFinanciamento));
	}
	
	public List<TabelaFinanciamentoParcelas> buscarParcelasPorFinanciamento(String codigoFinanciamento) {
		return buscarLista(new Condicao("codigo", Operador.IGUAL, codigoFinanciamento));
	}

}
