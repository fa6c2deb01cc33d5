/*
 * Business rule for the lots of a service order item. It passes lookup and deletion by item id
 * straight to its DAO, and it inserts a list of lots after linking each one to its item.
 * getInstance returns the pooled instance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.OrdemServicoItemLoteCommonDAO;
import br.telnerio.commons.domain.pojo.OrdemServicoItemLote;

import java.util.List;

/**
 * Regra de negócio para OrdemServicoItemLoteCommon.
 */
public class OrdemServicoItemLoteCommonRN extends AbstractRegraNegocio<OrdemServicoItemLote,OrdemServicoItemLoteCommonDAO>{


	public OrdemServicoItemLoteCommonRN(){
		super(new OrdemServicoItemLoteCommonDAO());
	}

	public OrdemServicoItemLoteCommonRN(OrdemServicoItemLoteCommonDAO dao){
		super(dao);
	}
	
	
	/**
	 * Retorna uma instância de RegraNegocio para uso.
	 *
	 * @return uma instância de RegraNegocio.
	 */
	public static OrdemServicoItemLoteCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoItemLoteCommonRN.class);
	}
	
	/**
	 * Deletes, through the DAO, the lots tied to the given item id.
	 */
	public void exluirPorIdOrdemServicoItem(Sessao sessao, Long idOrdemServicoItem) {
		getDao().exluirPorIdOrdemServicoItem(sessao, idOrdemServicoItem);		
	}
	
	/**
	 * Sets the item id on each lot before incluir so the inserted row is linked to its item; the
	 * caller's objects are changed in place. An empty list inserts nothing. If incluir throws, the
	 * loop stops there and the later lots are not inserted.
	 */
	public void gravarLotes(Sessao sessao, List<OrdemServicoItemLote> lista, Long idOrdemServicoItem) throws UnicoMensagemUsuarioException {				
		for (OrdemServicoItemLote ordemServicoItemLote : lista) {
			ordemServicoItemLote.setIdOrdemServicoItem(idOrdemServicoItem);

			incluir(ordemServicoItemLote, sessao);
		}
	}
	
	public List<OrdemServicoItemLote> buscarPorIdOrdemServicoItem(Long idOrdemItem) {
		return getDao().buscarPorIdOrdemServicoItem(idOrdemItem);		
	}	

}
