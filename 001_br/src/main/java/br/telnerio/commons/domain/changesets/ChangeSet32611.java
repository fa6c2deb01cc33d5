/*
 * Defines the 6.10.70 change set, whose executa makes one adicionarColuna call that takes its
 * arguments from IiIIiiiiiiIiiI on ProcessaProducao and TrechoDocumentacao.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.processa.ProcessaProducao;

@DBChangeset("6.10.70")
public class ChangeSet32611 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ProcessaProducao.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""));
    }

}
