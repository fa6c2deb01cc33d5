/*
 * Answers whether the parameter table holds at least one row, by running a one-column query
 * limited to a single row and returning whether the cursor yields a row.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoCotacao;

import lombok.SneakyThrows;

public class ParametroIntegracaoCotacaoDAO extends AbstractDAO<ParametroIntegracaoCotacao> {

	/**
	 * SneakyThrows lets checked exceptions from the query escape without a throws clause.
	 */
	@SneakyThrows
	public boolean existeIntegracaoConfigurada() {
		USelect usql = new USelect(getTabela());
		usql.add(new ColunaSQL(""));
		usql.setLimit(1);

		try(Sql sql = new Sql(usql)){
			sql.executaQuery();
			return sql.next();
		}
	}
}
