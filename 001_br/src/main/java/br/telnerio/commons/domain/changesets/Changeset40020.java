/*
 * Changeset tagged "6.11.78" whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;

@DBChangeset("6.11.78")
public class Changeset40020 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The first argument comes from obterNome on the imported ecommerce product response
        // class, and the second from ConversorLimiteCreditoFormaPgmto.obterNome. Both are called
        // with an empty string.
        this.adicionarColuna(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.obterNome(""), ConversorLimiteCreditoFormaPgmto.obterNome(""));
    }
}
