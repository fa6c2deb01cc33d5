package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.regranegocio.CertificadoCommonRN;
import br.telnerio.commons.domain.dao.CertificadoCommonDAO;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class CertificadoRN extends CertificadoCommonRN {

	public CertificadoRN() {
		super(new CertificadoCommonDAO());
	}

	@Override
	protected CertificadoCommonDAO getDao() {
		return (CertificadoCommonDAO) super.getDao();
	}

	/** Combo of the registered certificates, offered by the preferences that choose a certificate. */
	public UnicoComboboxControler getComboPreferencias() {
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}

	public static CertificadoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CertificadoRN.class);
	}

	/** The certificate the filial signs its Bloco X files with; null when none is set. */
	public Certificado getCertificadoBlocoX(Long idFilial) {
		Long idCertificado = getIDCertificadoBlocoX(idFilial);
		return idCertificado == null || idCertificado <= 0 ? null : buscarPorId(idCertificado);
	}
}
