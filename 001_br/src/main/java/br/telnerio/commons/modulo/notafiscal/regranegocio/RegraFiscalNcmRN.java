/*
 * Keeps the NCM entries bound to one fiscal rule matching a submitted list. It combines the
 * inherited persistence operations with DAO reads and bulk deletes by rule id.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscalNcm;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.RegraFiscalNcmDAO;

import java.util.List;

public class RegraFiscalNcmRN extends AbstractRegraNegocio<RegraFiscalNcm, RegraFiscalNcmDAO> {

	public RegraFiscalNcmRN() {
		super(new RegraFiscalNcmDAO());
	}

	public RegraFiscalNcmRN(RegraFiscalNcmDAO dao) {
		super(dao);
	}

	public static RegraFiscalNcmRN getInstance() {
		return (RegraFiscalNcmRN) PoolRegraNegocio.getInstance().getRegraNegocio(RegraFiscalNcmRN.class);
	}
	
	/**
	 * Inserts and updates run first, in the order of the incoming list, and deletions come last.
	 */
	public void gravarLista(Sessao sessao, Long idRegraFiscal, List<RegraFiscalNcm> listaNcm) throws UnicoMensagemUsuarioException {
		List<RegraFiscalNcm> listaNcmBanco = getDao().buscarPorIdRegra(idRegraFiscal);

		for (RegraFiscalNcm ncm : listaNcm) {
			// Util.longNullOuZero treats both null and 0 as "no id yet", so such entries are
			// always included as new.
			if (Util.longNullOuZero(ncm.getId())) {
				ncm.setIdRegraFiscal(idRegraFiscal);
				this.incluir(ncm, sessao);
			} else {
				this.alterar(ncm, sessao);
				listaNcmBanco.remove(ncm);
			}
		}

		// Example: with stored 10 and 11 and incoming 11 plus a new entry, only 10 remains here
		// after the first loop and is deleted.
		for (RegraFiscalNcm ncm : listaNcmBanco) {
		  this.excluir(ncm, sessao);
		}
	}

	@Override
	public void excluirPorIdRegra(Sessao sessao, Long idRegraFiscal) {
		this.getDao().excluirPorIdRegra(sessao, idRegraFiscal);
	}

	public List<RegraFiscalNcm> buscarPorIdRegra(Long id) {
		return this.getDao().buscarPorIdRegra(id);
	}

}
