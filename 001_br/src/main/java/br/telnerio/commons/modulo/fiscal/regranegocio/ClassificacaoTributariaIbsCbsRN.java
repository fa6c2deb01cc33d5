package br.telnerio.commons.modulo.fiscal.regranegocio;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.fiscal.dao.ClassificacaoTributariaIbsCbsDAO;

public class ClassificacaoTributariaIbsCbsRN extends AbstractRegraNegocio<ClassificacaoTributariaIbsCbs, ClassificacaoTributariaIbsCbsDAO> {

	public ClassificacaoTributariaIbsCbsRN() {
		super(new ClassificacaoTributariaIbsCbsDAO());
	}

	@Override
	protected ClassificacaoTributariaIbsCbsDAO getDao() {
		return (ClassificacaoTributariaIbsCbsDAO) super.getDao();
	}

	/**
	 * IBS/CBS (tax reform) data is filled from 2026 on; a Simples Nacional filial only from 2027.
	 */
	public boolean habilitarIbsCbs(Filial filial) {
		if (filial == null) {
			return false;
		}
		int ano = DataHoraFactory.getData().getYear();
		return ano >= 2027 || (ano >= 2026 && !filial.isSimplesNacional());
	}

	public static ClassificacaoTributariaIbsCbsRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ClassificacaoTributariaIbsCbsRN.class);
	}
}
