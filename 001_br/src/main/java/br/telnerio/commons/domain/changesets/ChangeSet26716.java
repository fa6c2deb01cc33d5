/*
 * Changeset whose executa makes five alterarColuna calls, each with a first argument from
 * DavUltimaVendaREST and a second from ExtratoCfeFactory.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

/**
 * Uses the annotation's single-value shorthand to set value to "6.9.1", the same element the other
 * changesets set with value =.
 */
@DBChangeset("6.9.1")
public class ChangeSet26716 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The five calls are written identically and run in order, and each one re-evaluates both
        // IiIIiiiiiiIiiI calls.
        alterarColuna(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        alterarColuna(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        alterarColuna(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        alterarColuna(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        alterarColuna(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
    }
}
