/*
 * Subclass of AbstractChangeSet whose executa hook makes two adicionarColuna calls. Both argument
 * pairs come from static IiIIiiiiiiIiiI calls on ExtratoCfeFactory and RetornoConsultaCertificado.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

@DBChangeset("6.12.19")
public class ChangeSet387440 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// The two calls are written identically. They run in order, and the second runs only if
		// the first returns normally.
		this.adicionarColuna(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI(""));
		
	}

}
