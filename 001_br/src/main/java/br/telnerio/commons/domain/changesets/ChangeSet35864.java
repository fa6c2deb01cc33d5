/*
 * Change set tagged 6.11.100 whose executa makes one adicionarColuna call, with arguments taken
 * from IiIIiiiiiiIiiI on MicroTerminalFactory and XStreamNfe3Util.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.microterminal.MicroTerminalFactory;

@DBChangeset("6.11.100")
public class ChangeSet35864 extends AbstractChangeSet
{

	@Override
	public void executa() throws UnicoMensagemUsuarioException
	{
		// As the sole step, this call decides whether executa completes or throws
		// UnicoMensagemUsuarioException.
		adicionarColuna(MicroTerminalFactory.IiIIiiiiiiIiiI(""), XStreamNfe3Util.IiIIiiiiiiIiiI(""));
	}
}
