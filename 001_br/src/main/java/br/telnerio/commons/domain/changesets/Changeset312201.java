/*
 * Adds two columns to the schema. Both calls involve strings from Itens, and the first also uses a
 * string from RateioItens.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.helper.RateioItens;

@DBChangeset("6.11.100")
public class Changeset312201 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{

		// This runs before the next call, so a failure here prevents the second column.
		adicionarColuna(Itens.IiIIiiiiiiIiiI(""), RateioItens.IiIIiiiiiiIiiI(""));
		// Here the first argument is a literal rather than the result of a static call.
		adicionarColuna("", Itens.IiIIiiiiiiIiiI(""));

	}

}
