/*
 * Manages the stock-location lines tied to a production-order operation input, identified by
 * idInsumoProducaoOrdemOperacao. Reads go through the DAO, and the inherited
 * carregaDadosLocalEstoque then runs on the loaded list. Saving compares the caller's list with
 * the list currently stored, using the inherited gravarLista. Deleting loads the stored lines and
 * removes them one by one.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoInsumoLocalEstoque;
import br.telnerio.commons.domain.regranegocio.AbstractFilialLocalEstoqueRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemOperacaoInsumoLocalEstoqueDAO;

import java.util.List;

public class ProducaoOrdemOperacaoInsumoLocalEstoqueRN 
		extends AbstractFilialLocalEstoqueRN<ProducaoOrdemOperacaoInsumoLocalEstoque, ProducaoOrdemOperacaoInsumoLocalEstoqueDAO> {
	
	public ProducaoOrdemOperacaoInsumoLocalEstoqueRN() {
		super(new ProducaoOrdemOperacaoInsumoLocalEstoqueDAO());
	}
	
	public static ProducaoOrdemOperacaoInsumoLocalEstoqueRN getInstance() {
		// This returns the pooled instance for this class from PoolRegraNegocio.
		return (ProducaoOrdemOperacaoInsumoLocalEstoqueRN) PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOrdemOperacaoInsumoLocalEstoqueRN.class);
	}
	
	public List<ProducaoOrdemOperacaoInsumoLocalEstoque> buscarListaPorIdInsumoProducaoOrdemOperacao(Long idInsumoProducaoOrdemOperacao) {
		List<ProducaoOrdemOperacaoInsumoLocalEstoque> lista = getDao().buscarListaPorIdInsumoProducaoOrdemOperacao(idInsumoProducaoOrdemOperacao);
		// The inherited location-loading step runs on every list before it is returned. Both
		// saving and deleting call this method, so they also go through that step.
		carregaDadosLocalEstoque(lista);
		return lista;
	}
	
	
	public void gravarLista(Sessao sessao, Long idInsumoProducaoOrdemOperacao, List<ProducaoOrdemOperacaoInsumoLocalEstoque> lista) throws UnicoMensagemUsuarioException {
		// This passes three things to the inherited gravarLista: the desired lines, the lines
		// already stored for this input, and a callback that sets this input id on a line.
		gravarLista(sessao, lista, buscarListaPorIdInsumoProducaoOrdemOperacao(idInsumoProducaoOrdemOperacao), local -> local.setIdInsumoProducaoOrdemOperacao(idInsumoProducaoOrdemOperacao));
	}
	
	public void excluirPorIdInsumoProducaoOrdemOperacao(Sessao sessao, Long idInsumoProducaoOrdemOperacao) throws UnicoMensagemUsuarioException {
		List<ProducaoOrdemOperacaoInsumoLocalEstoque> lista = buscarListaPorIdInsumoProducaoOrdemOperacao(idInsumoProducaoOrdemOperacao);
		// A null or empty stored list makes the method do nothing. Otherwise each line is deleted
		// separately with the same session.
		if (!Util.listNullOrEmpty(lista)) {
			for (ProducaoOrdemOperacaoInsumoLocalEstoque insumoOperacao : lista) {
				excluir(insumoOperacao, sessao);
			}
		}
	}
}
