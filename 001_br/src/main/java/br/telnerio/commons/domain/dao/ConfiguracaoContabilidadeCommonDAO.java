/*
 * Looks up the accounting configuration for one fiscal year, using a single equality condition
 * passed to the inherited buscarPor.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;

public class ConfiguracaoContabilidadeCommonDAO extends AbstractDAO<ConfiguracaoContabilidade> {

	public ConfiguracaoContabilidade buscaConfiguracaoPorExercicioContabil(Long exercicioContabil) {
		return buscarPor(new Condicao(GrupoCBS.IiIIiiiiiiIiiI(""), Operador.IGUAL, exercicioContabil));
	}

}
