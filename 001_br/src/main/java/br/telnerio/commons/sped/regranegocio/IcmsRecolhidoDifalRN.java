package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.domain.pojo.fiscal.IcmsRecolhidoDifal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.IcmsRecolhidoDifalDAO;
import java.time.LocalDate;
import java.util.List;

public class IcmsRecolhidoDifalRN extends AbstractRegraNegocio<IcmsRecolhidoDifal, IcmsRecolhidoDifalDAO> {

	public IcmsRecolhidoDifalRN() {
		super(new IcmsRecolhidoDifalDAO());
	}

	@Override
	protected IcmsRecolhidoDifalDAO getDao() {
		return (IcmsRecolhidoDifalDAO) super.getDao();
	}

	public List<IcmsRecolhidoDifal> buscaPagamentosPorPeriodo(LocalDate primeiroDiaDoMes, Long idEmpresa) {
		return getDao().buscaPagamentosPorPeriodo(primeiroDiaDoMes, idEmpresa);
	}

	public static IcmsRecolhidoDifalRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(IcmsRecolhidoDifalRN.class);
	}
}
