/*
 * Schema update tagged 6.12.8 that calls the inherited adicionarIndice once, with values from
 * static calls on ExtratoCfeFactory and TotTribTinus.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

@DBChangeset("6.12.8")
public class ChangeSet364487 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The ExtratoCfeFactory value is passed first and the TotTribTinus value second; no
		// exception is caught here.
		adicionarIndice(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""));
	}
}
