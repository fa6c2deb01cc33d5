/*
 * Business rules for accounting configuration. The configuration belongs to an accounting year,
 * and it can be found directly by year or through the year that the registration forms use for a
 * company.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguracaoContabilidadeCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;

public class ConfiguracaoContabilidadeCommonRN extends AbstractRegraNegocio<ConfiguracaoContabilidade, ConfiguracaoContabilidadeCommonDAO> {

	public ConfiguracaoContabilidadeCommonRN() {
		super(new ConfiguracaoContabilidadeCommonDAO());
	}

	public ConfiguracaoContabilidadeCommonRN(ConfiguracaoContabilidadeCommonDAO dao) {
		super(dao);
	}

	public static ConfiguracaoContabilidadeCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoContabilidadeCommonRN.class);
	}

	/**
	 * The configuration is keyed by accounting year, not by company.
	 */
	public ConfiguracaoContabilidade buscaConfiguracao(Long idExercicioContabil) {
		return getDao().buscaConfiguracaoPorExercicioContabil(idExercicioContabil);
	}

	/**
	 * Configuration kept by the external accounting integration: the one of the company's accounting year used by the registration forms.
	 */
	public ConfiguracaoContabilidade buscaConfiguracaoContabilidadeExterna(br.telnerio.commons.core.sistema.Sessao sessao, Long idEmpresa)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		// ExercicioContabilCommonRN decides which year of the company applies, given the session.
		br.telnerio.commons.domain.pojo.contabil.ExercicioContabil exercicio = ExercicioContabilCommonRN.getInstance()
				.buscaExercioContabilParaUsoEmCadastros(sessao, idEmpresa);
		// When that year is not found, the result is null and no configuration lookup is made.
		return exercicio != null ? buscaConfiguracao(exercicio.getId()) : null;
	}
}
