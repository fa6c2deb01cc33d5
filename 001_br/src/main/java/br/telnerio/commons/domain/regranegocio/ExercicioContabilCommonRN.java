package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ExercicioContabilCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.core.sql.usql.USelect;

public class ExercicioContabilCommonRN extends AbstractRegraNegocio<ExercicioContabil, ExercicioContabilCommonDAO> {

	public ExercicioContabilCommonRN() {
		super(new ExercicioContabilCommonDAO());
	}

	public ExercicioContabilCommonRN(ExercicioContabilCommonDAO dao) {
		super(dao);
	}

	public static ExercicioContabilCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ExercicioContabilCommonRN.class);
	}

	public ExercicioContabil buscaExercicioContabil(int exercicio, Long idEmpresa) {
		return getDao().buscaExercicioContabil(exercicio, idEmpresa);
	}

	public USelect getSelectCombo(boolean isCopiar, Long idExercicio) {
		return getDao().getSelectCombo(isCopiar, idExercicio);
	}

	/**
	 * The accounting year of the company for the current date, used by the registration forms.
	 */
	public ExercicioContabil buscaExercioContabilParaUsoEmCadastros(Sessao sessao, Long idEmpresa) {
		return buscaExercicioContabil(DataHoraFactory.getData().getYear(), idEmpresa);
	}
}
