/*
 * Changeset tagged 6.9.253 that makes one adicionarTabela call and nothing more.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.9.253")
public class ChangeSet26652 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The single argument is the string returned by DetalheEventoNFE.IiIIiiiiiiIiiI(""); no
        // column arguments are passed here.
        adicionarTabela(DetalheEventoNFE.IiIIiiiiiiIiiI(""));
    }

}
