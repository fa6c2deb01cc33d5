/*
 * Builds the combo-box query for LancamentosGerais: a select on the entity's table, ordered by one
 * column and returning two aliased columns.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.sped.LancamentosGerais;

public class LancamentosGeraisDAO extends AbstractDAO<LancamentosGerais> {

	@Override
	public USelect getSelectCombo() {
		// The null argument is the condition, so the combo lists every row of the table.
		return new USelect(getTabela(), new Ordem(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")), null,
				new ColunaSQL("", ""), new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("")));
	}
}
