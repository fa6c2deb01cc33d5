/*
 * Creates three tables and then adds two columns. The strings come from PatchModel and
 * Consignacao.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.Consignacao;

@DBChangeset("6.11.89")
public class Changeset304316 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// The calls run top to bottom. PatchModel supplies the first and third table strings, and
		// Consignacao supplies the second.
		adicionarTabela(PatchModel.IiIIiiiiiiIiiI(""));
		adicionarTabela(Consignacao.IiIIiiiiiiIiiI(""));
		adicionarTabela(PatchModel.IiIIiiiiiiIiiI(""));
		
		// Both column calls come after every table call, so the tables from the steps above exist
		// when these run.
		adicionarColuna(Consignacao.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""));
		adicionarColuna(Consignacao.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""));		
	}
}
