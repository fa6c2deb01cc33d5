/*
 * Schema changeset tagged 6.11.37 that makes two adicionarColuna calls, each with both arguments
 * computed by IiIIiiiiiiIiiI calls on ImagemProdutoMagentoEcommerce and ProtestoItau. The first
 * call must finish before the second starts, and an exception from it means the second never runs.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

@DBChangeset("6.11.37")
public class Changeset37446 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        adicionarColuna(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""));
        adicionarColuna(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""));
    }
}
