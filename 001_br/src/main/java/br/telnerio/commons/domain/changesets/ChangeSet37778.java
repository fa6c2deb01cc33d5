/*
 * Declares a changeset tagged 6.11.53 whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

@DBChangeset("6.11.53")
public class ChangeSet37778 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // Unlike the other calls, the second argument here is the literal caminhologo rather than
        // a decodificar result, so only the first argument is computed at run time.
        adicionarColuna(ValorVariacaoCommerceNuvemShopEcommerce.decodificar(""), "caminhologo");

    }

}
