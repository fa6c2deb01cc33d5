/*
 * Subclass of AbstractChangeSet whose executa hook makes one adicionarTabela call with a value
 * from GerarNfseEnvio.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.64")
public class ChangeSet39137 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The super prefix reaches the AbstractChangeSet version directly. This class declares no
        // override of it.
        super.adicionarTabela(GerarNfseEnvio.IiIIiiiiiiIiiI(""));
    }

}
