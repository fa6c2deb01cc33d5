/*
 * Schema update tagged 6.11.31 whose executa makes one inherited adicionarColuna call, taking its
 * arguments from static calls on TributacaoFederal and AbstractServidorPrimarioClient.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;

@DBChangeset("6.11.31")
public class ChangeSet36402 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The TributacaoFederal value is passed first; the call is not guarded, so failures reach
        // the caller.
        adicionarColuna(TributacaoFederal.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
    }

}
