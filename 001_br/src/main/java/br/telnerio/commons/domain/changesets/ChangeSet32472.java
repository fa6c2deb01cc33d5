/*
 * Defines the change set tagged 6.10.62, whose executa makes two adicionarColuna calls, each
 * taking its pair of arguments from IiIIiiiiiiIiiI on ListagemItemConta and
 * InformacaoAgropecuariaNFE.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.microterminal.ListagemItemConta;

@DBChangeset("6.10.62")
public class ChangeSet32472 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The calls run top to bottom, and nothing here catches the exception, so a failure in the
        // first call stops the second from running.
        adicionarColuna(ListagemItemConta.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(ListagemItemConta.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
    }

}
