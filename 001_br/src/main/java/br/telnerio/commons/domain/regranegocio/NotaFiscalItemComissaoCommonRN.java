/*
 * Maintains the commission rows of an invoice item. A list is saved by stamping each row with the
 * item id and inserting it one by one. Rows can be fetched for several items at once and deleted
 * per item.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NotaFiscalItemComissaoCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItemComissao;

import java.util.List;

public class NotaFiscalItemComissaoCommonRN extends AbstractRegraNegocio<NotaFiscalItemComissao, NotaFiscalItemComissaoCommonDAO>{

	public NotaFiscalItemComissaoCommonRN(){
		super(new NotaFiscalItemComissaoCommonDAO());
	}
	
	public NotaFiscalItemComissaoCommonRN(NotaFiscalItemComissaoCommonDAO dao){
		super(dao);
	}

	public void incluirLista(Sessao sessao, Long idNotaFiscalItem, List<NotaFiscalItemComissao> listaNotaFiscalItemComissao) throws UnicoMensagemUsuarioException{
		// A null or empty list inserts nothing, so an item may have no commission rows.
		if(Util.listNullOrEmpty(listaNotaFiscalItemComissao)) return;
		
		for(NotaFiscalItemComissao nficAux : listaNotaFiscalItemComissao){
			// This changes the caller's objects and overwrites any item id they already had.
			nficAux.setIdNotaFiscalItem(idNotaFiscalItem);
			// An exception from incluir stops the loop, so the rows after it are not inserted.
			incluir(nficAux, sessao);
		}
	}
	
	/**
	 * Accepts any number of item ids, so the commissions of several items come back in a single
	 * DAO call.
	 */
	public List<NotaFiscalItemComissao> buscarListaPorIdNotaFiscalItem(Long ... idNotaFiscalItem){
		return getDao().buscarListaPorIdNotaFiscalItem(idNotaFiscalItem);
	}

	public void excluirByIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem) {
		getDao().excluirByIdNotaFiscalItem(sessao, idNotaFiscalItem);
	}

	public static NotaFiscalItemComissaoCommonRN getInstance() {
		return (NotaFiscalItemComissaoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalItemComissaoCommonRN.class);
	}

}
