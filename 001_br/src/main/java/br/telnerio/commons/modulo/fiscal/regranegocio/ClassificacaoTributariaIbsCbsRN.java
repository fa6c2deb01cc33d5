package br.telnerio.commons.modulo.fiscal.regranegocio;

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

	public static ClassificacaoTributariaIbsCbsRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ClassificacaoTributariaIbsCbsRN.class);
	}
}
