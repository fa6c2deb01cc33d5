/*
 * Change set tagged 6.11.18 that leaves executa empty and contributes its work only as one script
 * registered in adicionarScripts.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;

@DBChangeset("6.11.18")
public class ChangeSet35778 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		//Não implementado
	}

	@Override
	public void adicionarScripts()
	{
		// Only one script is registered, and its value is whatever PerfilIMendes.IiIIiiiiiiIiiI
		// returns.
		addScript(PerfilIMendes.IiIIiiiiiiIiiI(""));
	}
}
