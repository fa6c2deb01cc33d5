/*
 * Schema change tagged 6.9.138 that calls alterarColuna twelve times, always with
 * TransactionStartRequest.IiIIiiiiiiIiiI as the first argument.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.138")
public class ChangeSet23893 extends AbstractChangeSet {

    public ChangeSet23893() {
        super();
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
    	// i runs from 1 to 12 inclusive. Each second argument is the Alerta string with i
    	// appended, so the calls end in 1, 2, and so on up to 12.
    	for (int i = 1; i <= 12; i++) {
    		alterarColuna(TransactionStartRequest.IiIIiiiiiiIiiI(""),  Alerta.IiIIiiiiiiIiiI("")+(i));
    	}
        
    }
}
