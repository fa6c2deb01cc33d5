package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoSef;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.ApuracaoImpostoSefDAO;
import java.time.LocalDate;

public class ApuracaoImpostoSefRN extends AbstractRegraNegocio<ApuracaoImpostoSef, ApuracaoImpostoSefDAO> {

	public ApuracaoImpostoSefRN() {
		super(new ApuracaoImpostoSefDAO());
	}

	@Override
	protected ApuracaoImpostoSefDAO getDao() {
		return (ApuracaoImpostoSefDAO) super.getDao();
	}

	public ApuracaoImpostoSef buscaApuracaoPorPeriodo(LocalDate periodo, Long unidadeId) {
		return getDao().buscaApuracaoPorPeriodo(periodo, unidadeId);
	}

	public static ApuracaoImpostoSefRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ApuracaoImpostoSefRN.class);
	}
}
