/*
 * Subclass of AbstractChangeSet whose executa hook makes one adicionarColuna call. Both arguments
 * are produced by static IiIIiiiiiiIiiI calls on ImpostoCFE and TcDadosTomadorGinfes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.16")
public class ChangeSet385886 extends AbstractChangeSet{
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// The throws clause lets a UnicoMensagemUsuarioException from the helper propagate to
		// whatever invokes executa.
		this.adicionarColuna(ImpostoCFE.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
	}

}
