package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.MensagemUsuarioCommonDAO;
import br.telnerio.commons.domain.pojo.MensagemUsuario;

public class MensagemUsuarioCommonRN extends AbstractRegraNegocio<MensagemUsuario, MensagemUsuarioCommonDAO> {

	public MensagemUsuarioCommonRN() {
		super(new MensagemUsuarioCommonDAO());
	}

	public MensagemUsuarioCommonRN(MensagemUsuarioCommonDAO dao) {
		super(dao);
	}

	public static MensagemUsuarioCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MensagemUsuarioCommonRN.class);
	}
}
