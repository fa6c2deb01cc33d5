/*
 * Supplies the combo-box query for CadastroImagem records, while AbstractDAO<CadastroImagem>
 * provides getTabela and the remaining data access.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CadastroImagem;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;

public class CadastroImagemDAO extends AbstractDAO<CadastroImagem> {

	public USelect getSelectCombo() {
		// Builds a USelect over the DAO's table, sorted by a single Ordem column, with two
		// ColunaSQL pairs as the combo's columns.
		return new USelect(getTabela(), new Ordem(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")), null,
				new ColunaSQL("", ""),
				new ColunaSQL(PerfilItemEdicao.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")));
	}
}
