/*
 * Changeset tagged 6.9.87 whose executa makes two adicionarColuna calls and then one
 * adicionarChaveEstrangeira call. All three calls take their arguments from ImpostoIcmsNFE and
 * Itens through IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.87")
public class ChangeSet22907 extends AbstractChangeSet {

	public ChangeSet22907() {
		super();
	}
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		adicionarColuna(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		
		// Placed last, so it runs only after both adicionarColuna calls above have returned
		// without throwing.
		adicionarChaveEstrangeira(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
		
	}

}
