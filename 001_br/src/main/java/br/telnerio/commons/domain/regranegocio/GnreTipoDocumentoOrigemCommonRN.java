/*
 * Business-rule layer for GnreTipoDocumentoOrigem records tied to a receita. Each method forwards
 * to a GnreTipoDocumentoOrigemCommonDAO, and getInstance takes the instance from the shared rule
 * pool.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.GnreTipoDocumentoOrigemCommonDAO;
import br.telnerio.commons.domain.pojo.gnre.GnreTipoDocumentoOrigem;

import java.util.List;

public class GnreTipoDocumentoOrigemCommonRN
		extends AbstractRegraNegocio<GnreTipoDocumentoOrigem, GnreTipoDocumentoOrigemCommonDAO> {

	public GnreTipoDocumentoOrigemCommonRN() {
		super(new GnreTipoDocumentoOrigemCommonDAO());
	}

	public GnreTipoDocumentoOrigemCommonRN(GnreTipoDocumentoOrigemCommonDAO dao) {
		super(dao);
	}

	/**
	 * Takes the caller's Sessao, so the deletion runs inside that session's work rather than on
	 * its own.
	 */
	public void excluirPorIdReceita(Sessao sessao, Long idReceita) {
		getDao().excluirPorIdReceita(sessao, idReceita);
	}

	public List<GnreTipoDocumentoOrigem> buscarListaPorIdReceita(Long idReceita) {
		return getDao().buscarListaPorIdReceita(idReceita);
	}

	/**
	 * Here the code is a String, whereas the GnreProduto lookup by receita takes an Integer code.
	 */
	public GnreTipoDocumentoOrigem buscarPorCodigoIdReceita(String codigo, Long idReceita) {
		return getDao().buscarPorCodigoIdReceita(codigo, idReceita);
	}

	public static GnreTipoDocumentoOrigemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GnreTipoDocumentoOrigemCommonRN.class);
	}

}
