/*
 * Subclass of AbstractChangeSet whose executa hook makes one adicionarColuna call. Its arguments
 * come from static IiIIiiiiiiIiiI calls on EmailData and NotasConsultadas.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.EmailData;

@DBChangeset("6.12.44")
public class ChangeSet391297 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // EmailData supplies the first argument and NotasConsultadas the second.
        this.adicionarColuna(EmailData.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""));
    }

}
