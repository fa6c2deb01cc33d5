/*
 * Schema update tagged 6.12.4 that calls only the inherited adicionarIndice, once, with values
 * from static calls on CatalogItem and CobrancaMercadoLivre.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

@DBChangeset("6.12.4")
public class ChangeSet361025 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The CatalogItem value is passed first and the CobrancaMercadoLivre value second; nothing
        // here catches an exception.
        adicionarIndice(CatalogItem.IiIIiiiiiiIiiI(""), CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
    }
}
