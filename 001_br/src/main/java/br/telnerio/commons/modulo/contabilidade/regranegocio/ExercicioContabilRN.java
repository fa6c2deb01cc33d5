package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.domain.regranegocio.ExercicioContabilCommonRN;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.ExercicioContabilCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ExercicioContabilRN extends ExercicioContabilCommonRN {

	public ExercicioContabilRN() {
		super(new ExercicioContabilCommonDAO());
	}

	@Override
	protected ExercicioContabilCommonDAO getDao() {
		return (ExercicioContabilCommonDAO) super.getDao();
	}

	public USelect getSelectCombo(boolean isCopiar, Long idExercicio) {
		return getDao().getSelectCombo(isCopiar, idExercicio);
	}

	public ExercicioContabil buscaExercicioContabil(int exercicio, Long idEmpresa) {
		return getDao().buscaExercicioContabil(exercicio, idEmpresa);
	}

	public USelect getSelectComboCopia(Long idExercicioCorrente, Long idEmpresa) {
		return getDao().getSelectComboCopia(idExercicioCorrente, idEmpresa);
	}

	public static ExercicioContabilRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ExercicioContabilRN.class);
	}
}
