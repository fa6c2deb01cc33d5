/*
 * Schema update tagged 6.12.6 whose executa makes one inherited adicionarColuna call, with
 * arguments from static calls on CabecalhoGinfes and EmailData.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.EmailData;

@DBChangeset("6.12.6")
public class ChangeSet364649 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The CabecalhoGinfes value goes first; an UnicoMensagemUsuarioException passes straight
        // out of executa.
        adicionarColuna(CabecalhoGinfes.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""));
    }
}
