/*
 * Business rules for product grades, backed by GradeDAO. The combo from the base rules is replaced
 * by one built directly from the DAO's combo select.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.modulo.produto.dao.GradeDAO;

public class GradeCommonRN extends AbstractRegraNegocio<Grade, GradeDAO> {

	public GradeCommonRN() {
		super(new GradeDAO());
	}

	public GradeCommonRN(GradeDAO dao) {
		super(dao);
	}

	public static GradeCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GradeCommonRN.class);
	}

	/**
	 * Combo of the grades.
	 */
	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}
}
