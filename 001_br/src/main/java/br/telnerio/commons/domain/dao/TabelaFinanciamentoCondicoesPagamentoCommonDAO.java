/*
 * Loads the payment conditions linked to a financing code. Each loaded entry is filled with
 * details from the matching CondicaoPagamento, looked up by its code through
 * CondicaoPagamentoCommonRN.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoCondicoesPagamento;
import br.telnerio.commons.domain.regranegocio.CondicaoPagamentoCommonRN;

import java.util.List;

public class TabelaFinanciamentoCondicoesPagamentoCommonDAO extends AbstractDAO<TabelaFinanciamentoCondicoesPagamento> {

	@Override
	protected TabelaFinanciamentoCondicoesPagamento getObjeto(Sql dao) {
		TabelaFinanciamentoCondicoesPagamento tabelaFinanciamentoCondicoesPagamento = super.getObjeto(dao);
		if (tabelaFinanciamentoCondicoesPagamento != null) {
			CondicaoPagamento condicaoPagamento = CondicaoPagamentoCommonRN.getInstance().buscarPorCodigo(tabelaFinanciamentoCondicoesPagamento.getCondicaoPagamento());
			if (condicaoPagamento != null) {
				tabelaFinanciamentoCondicoesPagamento.setDescricaoCondicaoPagamento(condicaoPagamento.getDescricao());
				tabelaFinanciamentoCondicoesPagamento.setPrazosCondicaoPagamento(condicaoPagamento.getPrazos());
				// The condition's fator is what becomes the taxa of this entry.
				tabelaFinanciamentoCondicoesPagamento.setTaxa(condicaoPagamento.getFator());
			}
		}
		return tabelaFinanciamentoCondicoesPagamento;
	}

	/**
	 * Returns every row whose literal column "codigo" equals the given financing code.
	 */
	public List<TabelaFinanciamentoCondicoesPagamento> buscarCondicoesPagamentoPorFinanciamento(String codigoFinanciamento) {
		return buscarLista(new Condicao("codigo", Operador.IGUAL, codigoFinanciamento));
	}
}
