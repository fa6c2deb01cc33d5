/*
 * Declares a changeset tagged 6.9.1. Its executa hands the inherited adicionarColuna the table
 * name "filial" and the column name that OperatorMercafacil.IiIIiiiiiiIiiI returns for an empty
 * string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.1")
public class ChangeSet18962 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		String tableName = "filial";
		String columnName = OperatorMercafacil.IiIIiiiiiiIiiI("");

		this.adicionarColuna(tableName, columnName);
	}
}
