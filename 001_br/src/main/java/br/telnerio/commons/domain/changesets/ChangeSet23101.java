/*
 * Changeset tagged 6.9.88 whose executa makes one adicionarColuna call, with the first argument
 * from TpNFe.IiIIiiiiiiIiiI and the second from Itens.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.88")
public class ChangeSet23101 extends AbstractChangeSet {

	public ChangeSet23101() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// Itens is also used by ChangeSet22907, which pairs it with ImpostoIcmsNFE instead of
		// TpNFe.
		adicionarColuna(TpNFe.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		
	}

}
