/*
 * Version 6.10.1 change that adds two columns, with every name resolved at run time.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;

import evdemex.helper.ConsultaDAVHelper;

@DBChangeset("6.10.1")
public class ChangeSet29363 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both calls pair a value from the first imported class's obterTexto with one from
        // ConsultaDAVHelper.obterTexto. Java evaluates the arguments left to right, and the two
        // calls run in the order written.
        adicionarColuna(ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""), ConsultaDAVHelper.obterTexto(""));
        adicionarColuna(ConsultaEstoqueProdutoMagazordEcommerce.obterTexto(""), ConsultaDAVHelper.obterTexto(""));
    }
}
