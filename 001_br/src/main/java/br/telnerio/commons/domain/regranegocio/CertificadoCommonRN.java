package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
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

	/**
	 * The digital certificate configured for the filial, or null.
	 */
	public Certificado getCertificadoFilialOuNull(Filial filial) {
		if (filial == null || filial.getIdCertificado() == null) {
			return null;
		}
		return buscarPorId(filial.getIdCertificado());
	}

	/**
	 * The digital certificate configured for the filial; refuses a filial without one.
	 */
	public Certificado getCertificadoFilial(Filial filial) throws UnicoMensagemUsuarioException {
		Certificado certificado = getCertificadoFilialOuNull(filial);
		if (certificado == null) {
			throw new UnicoMensagemUsuarioException(IiIIiiiiiiIiiI(""), IiIIiiiiiiIiiI(""));
		}
		return certificado;
	}

	/**
	 * Id of the certificate the filial uses to send the Bloco X files.
	 */
	public Long getIDCertificadoBlocoX(Long idFilial) {
		Filial filial = idFilial == null ? null : FilialCommonRN.getInstance().buscarPorId(idFilial);
		return filial != null ? filial.getIdCertificado() : null;
	}
}
