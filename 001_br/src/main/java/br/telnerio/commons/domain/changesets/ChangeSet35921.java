/*
 * Change set tagged 6.11.55 that does nothing in executa and supplies its work as one script added
 * in adicionarScripts.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;

@DBChangeset("6.11.55")
public class ChangeSet35921 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		//Não implementado
	}
	
	@Override
	public void adicionarScripts()
	{
		// Exactly one script is registered, taken from SystaxPis.IiIIiiiiiiIiiI.
		addScript(SystaxPis.IiIIiiiiiiIiiI(""));
	}
}
