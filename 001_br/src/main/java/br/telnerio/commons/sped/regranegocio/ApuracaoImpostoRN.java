package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImposto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.ApuracaoImpostoDAO;
import java.time.LocalDate;

public class ApuracaoImpostoRN extends AbstractRegraNegocio<ApuracaoImposto, ApuracaoImpostoDAO> {

	public ApuracaoImpostoRN() {
		super(new ApuracaoImpostoDAO());
	}

	@Override
	protected ApuracaoImpostoDAO getDao() {
		return (ApuracaoImpostoDAO) super.getDao();
	}

	public ApuracaoImposto buscaApuracaoPorPeriodo(LocalDate localDate, Long idTipoApuracaoImposto) {
		return getDao().buscaApuracaoPorPeriodo(localDate, idTipoApuracaoImposto);
	}

	public static ApuracaoImpostoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ApuracaoImpostoRN.class);
	}
}
