/*
 * Declares a changeset whose executa makes nine alterarColuna calls one after another. Each call
 * takes a table name from PromptControler.IiIIiiiiiiIiiI and a column name from
 * ConversorProdutoREST.IiIIiiiiiiIiiI, both invoked with an empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

/**
 * Unlike the other changesets in this package, this one is tagged 6.9.9 rather than 6.9.1.
 */
@DBChangeset("6.9.9")
public class ChangeSet19311 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both helpers are called again on every line. A thrown UnicoMensagemUsuarioException
        // skips all the calls that follow it.
        alterarColuna(PromptControler.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        alterarColuna(PromptControler.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        alterarColuna(PromptControler.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        alterarColuna(PromptControler.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        alterarColuna(PromptControler.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        alterarColuna(PromptControler.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        alterarColuna(PromptControler.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        alterarColuna(PromptControler.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
        alterarColuna(PromptControler.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""));
    }
}
