/*
 * Business rules for RequisicaoTransferenciaItemBaixa records, taken from PoolRegraNegocio and
 * backed by a RequisicaoTransferenciaItemBaixaDAO. The two bulk-delete methods find records
 * through the DAO and remove each one with the inherited excluir, using the caller's session. The
 * remaining methods forward lookups by invoice item to the DAO.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItemBaixa;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RequisicaoTransferenciaItemBaixaCommonRN;
import br.telnerio.commons.modulo.expedicao.dao.RequisicaoTransferenciaItemBaixaDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequisicaoTransferenciaItemBaixaRN extends RequisicaoTransferenciaItemBaixaCommonRN { 
	public RequisicaoTransferenciaItemBaixaRN(){
		super(new RequisicaoTransferenciaItemBaixaDAO());
	}
	
	public static RequisicaoTransferenciaItemBaixaRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoTransferenciaItemBaixaRN.class);
	}

	/**
	 * Narrows the inherited DAO to this module's type for the queries used below.
	 */
	@Override
	public RequisicaoTransferenciaItemBaixaDAO getDao() {
		return (RequisicaoTransferenciaItemBaixaDAO)super.getDao();
	}

	/**
	 * Each map entry pairs a filial id (key) with a request-item id (value), so a call can name at
	 * most one item per filial. A null map does nothing, and an exception from excluir ends the
	 * loop with the remaining entries unprocessed.
	 */
	public void excluirBaixasPorIdsRequisicaoTransferenciaItem(Sessao sessao, HashMap<Long, Long> mapIdsItens) throws UnicoMensagemUsuarioException{
		List<RequisicaoTransferenciaItemBaixa> listaBaixas = null; 
		
		if(mapIdsItens != null){
			
			for(Map.Entry<Long, Long> baixaIdItem :  mapIdsItens.entrySet()){
				Long idFilial = baixaIdItem.getKey();
				Long idItemRequisicao = baixaIdItem.getValue();
				
				// Only a null result is skipped; an empty list simply runs no deletions.
				if((listaBaixas = getDao().buscarPorIdRequisicaoTransferenciaItem(idItemRequisicao, idFilial)) != null){
					for(RequisicaoTransferenciaItemBaixa baixa : listaBaixas){
						excluir(baixa, sessao);
					}
				}
			}
		}
	}
	
	/**
	 * Removes every record of each listed invoice item. A null list does nothing, and lookups for
	 * which Util.listNullOrEmpty holds are skipped.
	 */
	public void excluirBaixasPorIdsItensNotaFiscal(Sessao sessao, List<Long> idsItensNF) throws UnicoMensagemUsuarioException{
		List<RequisicaoTransferenciaItemBaixa> listaBaixas = null; 
		
		if(idsItensNF != null){
			for (Long idItemNF : idsItensNF) {
				listaBaixas = getDao().buscaListaPorIdNotaFiscalItem(idItemNF);
				if (!Util.listNullOrEmpty(listaBaixas)) {
					for(RequisicaoTransferenciaItemBaixa baixa : listaBaixas){
						excluir(baixa, sessao);
					}
				}
			}
		}
	}
	
	public RequisicaoTransferenciaItemBaixa buscaPorIdNotaFiscalItem(Long idNotaFiscalItem){
		return getDao().buscaPorIdNotaFiscalItem(idNotaFiscalItem);
	}
	
	public List<RequisicaoTransferenciaItemBaixa> buscaListaPorIdNotaFiscalItem(Long idNotaFiscalItem){
		return getDao().buscaListaPorIdNotaFiscalItem(idNotaFiscalItem);
	}
	
	public List<RequisicaoTransferenciaItemBaixa> buscaPorIdsNotaFiscalItem(List<Long> idsNotaFiscalItem){
		return getDao().buscaPorIdsNotaFiscalItem(idsNotaFiscalItem);
	}
}
