/*
 * Schema changeset for version 6.12.88 that adds four columns and then three indexes, all in
 * executa. Every argument comes from an IiIIiiiiiiIiiI call on
 * CadastrarProdudoCfopNotaEcommerceTrayCommerce or ResponseCompraFinalCresceVenda.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;

@DBChangeset(value = "6.12.88")
public class ChangeSet413528 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // In each of the four adicionarColuna calls, the first argument comes from
        // CadastrarProdudoCfopNotaEcommerceTrayCommerce and the second from
        // ResponseCompraFinalCresceVenda.
        adicionarColuna(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

        adicionarColuna(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

        adicionarColuna(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

        adicionarColuna(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

        // The three adicionarIndice calls run only after all four column steps, with the same
        // argument pattern as the column calls.
        adicionarIndice(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

        adicionarIndice(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

        // The last index step ends executa, and this changeset has no data patch.
        adicionarIndice(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

    }
}
