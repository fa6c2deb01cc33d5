/*
 * Changeset that issues two adicionarColuna calls in executa, both taking their strings from
 * Message and OrigemCalculoBonificacao.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;

import evlarix.integracao.ifood.jsonv2.Message;

@DBChangeset("6.10.38")
public class ChangeSet31412 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(Message.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
        // Runs only after the line above succeeds, and an exception from either call escapes
        // executa uncaught, because the method has no try block.
        this.adicionarColuna(Message.IiIIiiiiiiIiiI(""), OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
    }

}
