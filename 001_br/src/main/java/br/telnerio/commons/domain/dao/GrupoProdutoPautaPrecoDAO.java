/*
 * Looks up and deletes GrupoProdutoPautaPreco rows through the AbstractDAO helpers, with each call
 * matching a Long id by equality.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.GrupoProdutoPautaPreco;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import java.util.List;

public class GrupoProdutoPautaPrecoDAO extends AbstractDAO<GrupoProdutoPautaPreco> {

	public List<GrupoProdutoPautaPreco> buscarListaPorIdGrupoProduto(Long idGrupoProduto) {
		return buscarLista(new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProduto));
	}

	public GrupoProdutoPautaPreco buscarPorIdGrupoProdutoPauta(Long idGrupoProdutoPauta, Long idGrupoProduto) {
		// Both conditions must hold, pairing a pauta id with a group-product id; the group-product
		// column is the same one that buscarListaPorIdGrupoProduto filters on.
		return buscarPor(
			new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProdutoPauta),
				new Condicao(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProduto));
	}

	public void excluirPorIdGrupoProduto(Sessao sessao, Long idGrupoProduto) {
		// Uses excluirLista rather than the single-row excluir, under the given session.
		excluirLista(sessao, new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupoProduto));
	}
}
