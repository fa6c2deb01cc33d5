/*
 * Records and reverses the closing of a DAV as a RequisicaoExterna keyed by DAV type and id.
 * baixarRequisicao adds a record only when none exists for that key, and estornarBaixa deletes the
 * record found for the same key.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pafecf.RequisicaoExterna;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.RequisicaoExternaDAO;

public class RequisicaoExternaRN extends AbstractRegraNegocio<RequisicaoExterna, RequisicaoExternaDAO> {

	public RequisicaoExternaRN() {
		super(new RequisicaoExternaDAO());
	}

	@Override
	protected RequisicaoExternaDAO getDao() {
		return (RequisicaoExternaDAO) super.getDao();
	}

	public RequisicaoExterna buscarPorCodigoDav(TipoDocumentoDAV tipoDocumento, Long numCodigoDAV) {
		return getDao().buscarPorCodigoDav(tipoDocumento, numCodigoDAV);
	}

	public static RequisicaoExternaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoExternaRN.class);
	}

	/** Records that the DAV was closed (billed), once. */
	public void baixarRequisicao(Sessao sessao, AbstractDav dav) throws UnicoMensagemUsuarioException {
		// Null DAV, id or type, or an existing record for the same type and id, returns without
		// change, so repeated calls through this method create at most one record per DAV; the
		// null checks come first so the lookup never gets a null key.
		if (dav == null || dav.getId() == null || dav.getTipodocumento() == null
				|| buscarPorCodigoDav(dav.getTipodocumento(), dav.getId()) != null) {
			return;
		}
		RequisicaoExterna requisicao = new RequisicaoExterna();
		requisicao.setTipoDav(dav.getTipodocumento());
		requisicao.setDav(dav.getId());
		// The DAV's total at closing is stored on the record.
		requisicao.setValorTotal(dav.getValorTotal());
		incluir(requisicao, sessao);
	}

	/** Undoes baixarRequisicao when the DAV's billing is reversed. */
	public void estornarBaixa(Sessao sessao, AbstractDav dav) throws UnicoMensagemUsuarioException {
		// Same null guard as baixarRequisicao, so an incomplete DAV is ignored silently.
		if (dav == null || dav.getId() == null || dav.getTipodocumento() == null) {
			return;
		}
		RequisicaoExterna requisicao = buscarPorCodigoDav(dav.getTipodocumento(), dav.getId());
		// A DAV that was never closed, or already reversed, has no record, and nothing happens.
		if (requisicao != null) {
			excluir(requisicao, sessao);
		}
	}
}
