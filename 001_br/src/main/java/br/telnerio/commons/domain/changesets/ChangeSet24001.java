/*
 * Changeset tagged 6.9.134 with an empty executa. Its only work is in adicionarScripts, which
 * registers one script string, taken from ColunaParametro.IiIIiiiiiiIiiI, through addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uviewer.ColunaParametro;

@DBChangeset("6.9.134")
public class ChangeSet24001 extends AbstractChangeSet{
	
	public ChangeSet24001(){
		super();
	}
	
	 @Override
    public void executa() throws UnicoMensagemUsuarioException {
    }

    @Override
    public void adicionarScripts() {
    	
    	addScript(ColunaParametro.IiIIiiiiiiIiiI(""));
    }

}
