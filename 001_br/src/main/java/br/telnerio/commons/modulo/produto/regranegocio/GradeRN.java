package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.GradeDAO;

public class GradeRN extends AbstractRegraNegocio<Grade, GradeDAO> {

	public GradeRN() {
		super(new GradeDAO());
	}

	@Override
	protected GradeDAO getDao() {
		return (GradeDAO) super.getDao();
	}

	public static GradeRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GradeRN.class);
	}
}
