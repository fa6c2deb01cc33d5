/*
 * Manages the stock-location lines of a production-order operation, identified by
 * idProducaoOrdemOperacao. The class can list, save, delete and build these lines from a ficha
 * técnica. Listing loads through the DAO, then runs the inherited carregaDadosLocalEstoque. Saving
 * hands both the new and the stored lists to the inherited gravarLista. converterDaFichaTecnica
 * produces unsaved lines that gravarLista can then persist with the operation id filled in.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaOperacaoLocalEstoque;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoLocalEstoque;
import br.telnerio.commons.domain.regranegocio.AbstractFilialLocalEstoqueRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoOrdemOperacaoLocalEstoqueDAO;

import java.util.ArrayList;
import java.util.List;

public class ProducaoOrdemOperacaoLocalEstoqueRN 
		extends AbstractFilialLocalEstoqueRN<ProducaoOrdemOperacaoLocalEstoque, ProducaoOrdemOperacaoLocalEstoqueDAO> {
	
	public ProducaoOrdemOperacaoLocalEstoqueRN() {
		super(new ProducaoOrdemOperacaoLocalEstoqueDAO());
	}
	
	public static ProducaoOrdemOperacaoLocalEstoqueRN getInstance() {
		// This returns the PoolRegraNegocio entry for this class, cast to the concrete type.
		return (ProducaoOrdemOperacaoLocalEstoqueRN) PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoOrdemOperacaoLocalEstoqueRN.class);
	}
	
	public List<ProducaoOrdemOperacaoLocalEstoque> buscarListaPorIdProducaoOrdemOperacao(Long idProducaoOrdemOperacao) {
		List<ProducaoOrdemOperacaoLocalEstoque> lista = getDao().buscarListaPorIdProducaoOrdemOperacao(idProducaoOrdemOperacao);
		// The inherited location-data step runs on the DAO result before it reaches callers.
		// gravarLista and the delete method also rely on this.
		carregaDadosLocalEstoque(lista);
		return lista;
	}
	
	
	public void gravarLista(Sessao sessao, Long idProducaoOrdemOperacao, List<ProducaoOrdemOperacaoLocalEstoque> lista) throws UnicoMensagemUsuarioException {
		// The stored list for the operation is read first. It is then handed to the inherited
		// gravarLista along with the caller's list and a callback that sets
		// idProducaoOrdemOperacao on a line.
		gravarLista(sessao, lista, buscarListaPorIdProducaoOrdemOperacao(idProducaoOrdemOperacao), local -> local.setIdProducaoOrdemOperacao(idProducaoOrdemOperacao));
	}
	
	public void excluirPorIdProducaoOrdemOperacao(Sessao sessao, Long idProducaoOrdemOperacao) throws UnicoMensagemUsuarioException {
		List<ProducaoOrdemOperacaoLocalEstoque> lista = buscarListaPorIdProducaoOrdemOperacao(idProducaoOrdemOperacao);
		// When no lines are stored, the delete is a no-op. Otherwise lines are removed one at a
		// time in list order.
		if (!Util.listNullOrEmpty(lista)) {
			for (ProducaoOrdemOperacaoLocalEstoque local : lista) {
				excluir(local, sessao);
			}
		}
	}
	
	public List<ProducaoOrdemOperacaoLocalEstoque> converterDaFichaTecnica(List<FichaTecnicaOperacaoLocalEstoque> fichaTecnica) {
		List<ProducaoOrdemOperacaoLocalEstoque> lista = new ArrayList<>();
		// A null or empty ficha técnica gives a new empty, modifiable list, never null.
		if (Util.listNullOrEmpty(fichaTecnica)) {
			return lista;
		}
		for (FichaTecnicaOperacaoLocalEstoque linhaFicha : fichaTecnica) {
			// Only the branch id and name and the stock-location id and name are copied. The
			// operation id is not set here; gravarLista's callback sets it when the lines are
			// saved.
			ProducaoOrdemOperacaoLocalEstoque linha = new ProducaoOrdemOperacaoLocalEstoque();
			linha.setIdFilial(linhaFicha.getIdFilial());
			linha.setNomeFilial(linhaFicha.getNomeFilial());
			linha.setIdLocalEstoque(linhaFicha.getIdLocalEstoque());
			linha.setNomeLocalEstoque(linhaFicha.getNomeLocalEstoque());
			lista.add(linha);
		}
		return lista;
	}
}
