package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CertificadoCommonDAO;
import br.telnerio.commons.domain.pojo.Certificado;

public class CertificadoCommonRN extends AbstractRegraNegocio<Certificado, CertificadoCommonDAO> {

	public CertificadoCommonRN() {
		super(new CertificadoCommonDAO());
	}

	public CertificadoCommonRN(CertificadoCommonDAO dao) {
		super(dao);
	}

	public static CertificadoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CertificadoCommonRN.class);
	}
}
