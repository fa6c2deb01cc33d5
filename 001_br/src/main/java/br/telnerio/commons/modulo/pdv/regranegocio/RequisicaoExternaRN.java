package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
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
}
