/*
 * Business rules for PrecificadoPautaPreco entries, with each query or delete passed straight to
 * the DAO held by the base class. Instances come from the shared PoolRegraNegocio through
 * getInstance, or are built with a new or a given DAO. gravarLista is the only method that changes
 * the entries before saving them.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PrecificadoPautaPrecoDAO;
import br.telnerio.commons.domain.pojo.PrecificadoPautaPreco;

import java.util.List;

public class PrecificadoPautaPrecoRN extends AbstractRegraNegocio<PrecificadoPautaPreco, PrecificadoPautaPrecoDAO> {
	
	public PrecificadoPautaPrecoRN() {
		super(new PrecificadoPautaPrecoDAO());
	}
	
	public PrecificadoPautaPrecoRN(PrecificadoPautaPrecoDAO dao) {
		super(dao);	
	}
	
	/**
	 * The session is handed to the DAO along with the id, so the bulk delete runs within the
	 * caller's session.
	 */
	public void excluirPorIdPrecificado(Sessao sessao,Long id) throws UnicoMensagemUsuarioException {
		getDao().excluirPorIdPrecificado(sessao,id);
	}
	
	public List<PrecificadoPautaPreco> buscarListaPorIdPrecificado(Long idPrecificado) {
		return getDao().buscarListaPorIdPrecificado(idPrecificado);
	}
	
	public PrecificadoPautaPreco buscarPorIdPrecificadoPauta(Long idPrecificado,Long idPauta) {
		return getDao().buscarPorIdPrecificadoPauta(idPrecificado,idPauta);
	}
	
	public void gravarLista(Sessao sessao,Long idPrecificado,List<PrecificadoPautaPreco> lista)
		throws UnicoMensagemUsuarioException {
	
		// A null or empty list saves nothing and raises no error.
		if(!Util.listNullOrEmpty(lista)) {
			for(PrecificadoPautaPreco item:lista) {
				// Every item gets the given owner id first, so an entry that carried another
				// idPrecificado is moved to this one before it is inserted.
				item.setIdPrecificado(idPrecificado);
				/* 0 = inclusão */
				gravar(0,item,sessao);
			}
		}
	}
	
	public static PrecificadoPautaPrecoRN getInstance() {
		return br.telnerio.commons.domain.regranegocio.PoolRegraNegocio.getInstance().getRegraNegocio(PrecificadoPautaPrecoRN.class);
	}
}
