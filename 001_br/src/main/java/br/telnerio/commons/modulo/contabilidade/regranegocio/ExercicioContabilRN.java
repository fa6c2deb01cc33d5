/*
 * Business-rule class for accounting years of a company. Combo methods read the company from the
 * session's branch and either wrap the DAO query in a UnicoComboboxControler or return the raw
 * USelect. The external-accounting lookup turns a missing year into a user-facing error, and
 * instances come from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio;

import br.telnerio.commons.domain.regranegocio.ExercicioContabilCommonRN;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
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

	/** Combo of the accounting years of the session's company. */
	public UnicoComboboxControler getSelectCombo(Sessao sessao, boolean isCopiar) {
		// Reads the company id through sessao.getFilial(), so both must be non-null; isCopiar goes
		// unchanged to the DAO query.
		return new UnicoComboboxControler(getDao().getSelectCombo(isCopiar, sessao.getFilial().getIdEmpresa()));
	}

	public UnicoComboboxControler getSelectComboCopia(Sessao sessao, Long idExercicioCorrente) {
		// Same company resolution as getSelectCombo; idExercicioCorrente goes to the DAO copy
		// query unchanged.
		return new UnicoComboboxControler(getDao().getSelectComboCopia(idExercicioCorrente, sessao.getFilial().getIdEmpresa()));
	}

	/** Accounting year of the current year for the company, used by the external accounting; it must exist. */
	public ExercicioContabil buscaExercioContabilidadeExterna(Sessao sessao, Long idEmpresa) throws UnicoMensagemUsuarioException {
		// The year is taken from today's date via DataHoraFactory, so the result always belongs to
		// the current calendar year for idEmpresa.
		ExercicioContabil exercicio = buscaExercicioContabil(DataHoraFactory.getData().getYear(), idEmpresa);
		// A missing year becomes a UnicoMensagemUsuarioException with code CTB0101 instead of a
		// null return, so callers receive either an entity or an exception.
		if (exercicio == null) {
			throw new UnicoMensagemUsuarioException("CTB0101", "Exercício contábil de " + DataHoraFactory.getData().getYear() + " não cadastrado.");
		}
		return exercicio;
	}

	/**
	 * Thin pass-through to the DAO; the caller gets whatever the DAO returns when no row matches.
	 */
	public ExercicioContabil buscaExercicioContabil(int exercicio, Long idEmpresa) {
		return getDao().buscaExercicioContabil(exercicio, idEmpresa);
	}

	/**
	 * Unlike the Sessao overload, takes the company id explicitly and returns the unexecuted
	 * USelect without wrapping it.
	 */
	public USelect getSelectComboCopia(Long idExercicioCorrente, Long idEmpresa) {
		return getDao().getSelectComboCopia(idExercicioCorrente, idEmpresa);
	}

	public static ExercicioContabilRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ExercicioContabilRN.class);
	}
}
