/*
 * Queues print jobs for documents, and reads and deletes queue entries, on top of the common queue
 * rule.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.FilaPDVCommonDAO;
import br.telnerio.commons.domain.pojo.FilaPDV;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.FilaPDVCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class FilaPDVRN extends FilaPDVCommonRN {

	/**
	 * Unlike the other rules, the instance comes from the shared rule pool rather than from a
	 * static field.
	 */
	public static FilaPDVRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FilaPDVRN.class);
	}
	/**
	 * Copies the document's type id, id and code, the caller's string list and the session branch
	 * id into a new queue entry, then inserts it.
	 */
	public void incluirFilaParaImpressao(Sessao sessao, Dav dav, List<String> obj)
			throws UnicoMensagemUsuarioException {
		FilaPDV impressao = new FilaPDV();
		impressao.setTipoDav(dav.getTipodocumento().getId());
		impressao.setIdDav(dav.getId());
		impressao.setCodigoDav(dav.getCodigo());
		impressao.setObjeto(obj);
		impressao.setIdFilial(sessao.getFilial().getId());
		incluir(impressao, sessao);
	}
	public List<FilaPDV> buscarFilasPendentes(String tipoMensagem) {
		return ((FilaPDVCommonDAO) this.getDao()).buscarFilasPendentes(tipoMensagem);
	}
	public void excluirPorId(Sessao sessao, long idFilaPDV) {
		getDao().excluirPorId(sessao, idFilaPDV);
	}

}
