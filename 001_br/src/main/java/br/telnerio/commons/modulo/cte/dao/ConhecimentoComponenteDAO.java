/*
 * Extends the common DAO with one query builder that returns, without running it, a select of id
 * and descricaoservico filtered by one conhecimento id.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.ConhecimentoComponenteCommonDAO;

public class ConhecimentoComponenteDAO extends ConhecimentoComponenteCommonDAO {

	/** Combo of the freight components of the CT-e. */
	public USelect getSelectComboPorIdConhecimento(Long idConhecimento) {
		// The table name comes from getTabela in the common DAO.
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL("id"));
		select.add(new ColunaSQL("descricaoservico"));
		// idConhecimento goes into the condition as given, null included.
		select.add(new Condicao("idconhecimento", Operador.IGUAL, idConhecimento));
		// Ordered by description, so combo entries appear alphabetically.
		select.add(new Ordem("descricaoservico"));
		return select;
	}
}
