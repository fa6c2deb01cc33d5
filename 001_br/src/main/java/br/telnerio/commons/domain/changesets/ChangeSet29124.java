/*
 * Defines a changeset with an empty executa whose executarPatch runs one native query. For each
 * returned row it calls update, which writes a string value back against that row's id through a
 * second native statement.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.10.24")
public class ChangeSet29124 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		SqlNativo consulta = new SqlNativo(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
		// Binds parameter 1 (3 >> 1) to 855 (0x4bd7 & 0x377f). The next two lines bind parameters
		// 2 and 3 (-(-2) and -(-3)) to helper strings.
		consulta.setInt(3 >> 1, 0x4bd7 & 0x377f);
		consulta.setString(-(-2), Evento203206.IiIIiiiiiiIiiI(""));
		consulta.setString(-(-3), DetalheEventoCTe.IiIIiiiiiiIiiI(""));
		consulta.executaQuery();
		while(consulta.next()) {
			// valor must not be null, because equals is called on it and a null column value would
			// throw NullPointerException.
			final String valor = consulta.getString("");
			update(consulta.getLong(""), valor.equals(Evento203206.IiIIiiiiiiIiiI("")) ? "" : "");
		}
		consulta.close();
	}
	
	/**
	 * Opens its own SqlNativo for each row, binding the value at index 1 (4 ^ 5) and the id at
	 * index 2, then runs and closes it. It runs while the outer query in executarPatch is still
	 * open.
	 */
	private void update(final Long id, final String valor) {
		SqlNativo consulta = new SqlNativo(DetalheEventoCTe.IiIIiiiiiiIiiI(""));
		consulta.setString(4 ^ 5, valor);
		consulta.setLong(-(-2), id);
		consulta.executaUpdate();
		consulta.close();
	}
	

}
