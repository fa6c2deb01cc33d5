/*
 * Fetches LancamentoAutomatico rows for a product through AbstractDAO.buscarLista, filtering on
 * the product id and on a second column that must equal zero.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.LancamentoAutomatico;

import java.util.List;

/**
 * DAO de lançamentos automáticos.
 */
public class LancamentoAutomaticoCommonDAO extends AbstractDAO<LancamentoAutomatico>
{

	/**
	 * Busca os lançamentos automáticos do produto.
	 *
	 * @param idProduto id do produto
	 * @return lista de LancamentoAutomatico
	 */
	public List<LancamentoAutomatico> buscarPorProduto(Long idProduto) {
		// Both Condicao filters are passed in the same call, so a row must match the product id
		// and have 0 in the second column. An id with no such rows gives whatever buscarLista
		// returns for no match.
		return buscarLista(
				new Condicao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
				new Condicao(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						0));
	}

	public LancamentoAutomaticoCommonDAO()
	{
		super();
	}
}
