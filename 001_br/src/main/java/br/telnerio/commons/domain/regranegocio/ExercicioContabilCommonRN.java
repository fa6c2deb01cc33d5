/*
 * Business rules for accounting years. Lookups and the combo query are delegated to the DAO, and
 * the year that applies to the current date is resolved here.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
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

	/** Combo dos exercicios contabeis da empresa. */
	public UnicoComboboxControler getSelectCombo(boolean isCopiar, Long idEmpresa) {
		// Wraps the DAO's query in a combo controller. isCopiar and the company id are passed to
		// the DAO unchanged.
		return new UnicoComboboxControler(getDao().getSelectCombo(isCopiar, idEmpresa));
	}

	/**
	 * The accounting year of the company for the current date, used by the registration forms; refused when the company
	 * has none for the year.
	 */
	public ExercicioContabil buscaExercioContabilParaUsoEmCadastros(Sessao sessao, Long idEmpresa) throws UnicoMensagemUsuarioException {
		// Uses the calendar year of the current date from DataHoraFactory, so the year looked up
		// changes at the turn of the year.
		int ano = DataHoraFactory.getData().getYear();
		ExercicioContabil exercicio = buscaExercicioContabil(ano, idEmpresa);
		// A company with no year registered for this one is refused with a message naming the
		// year, so callers never receive null.
		if (exercicio == null) {
			throw new UnicoMensagemUsuarioException("CONTABILIDADE", "Não há exercício contábil cadastrado para " + ano + ".");
		}
		return exercicio;
	}
}
