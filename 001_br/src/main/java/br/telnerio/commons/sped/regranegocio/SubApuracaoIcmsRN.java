package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.domain.pojo.sped.SubApuracaoIcms;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.SubApuracaoIcmsDAO;
import java.time.LocalDate;
import java.util.List;

public class SubApuracaoIcmsRN extends AbstractRegraNegocio<SubApuracaoIcms, SubApuracaoIcmsDAO> {

	public SubApuracaoIcmsRN() {
		super(new SubApuracaoIcmsDAO());
	}

	@Override
	protected SubApuracaoIcmsDAO getDao() {
		return (SubApuracaoIcmsDAO) super.getDao();
	}

	public List<SubApuracaoIcms> buscaListaApuracaoPorPeriodo(LocalDate ultimoDiaMes, Long idEmpresa) {
		return getDao().buscaListaApuracaoPorPeriodo(ultimoDiaMes, idEmpresa);
	}

	public static SubApuracaoIcmsRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SubApuracaoIcmsRN.class);
	}
}
