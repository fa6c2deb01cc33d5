/*
 * Schema change tagged with version "6.9.51" that makes eight adicionarColuna calls and then one
 * adicionarIndice call. Every argument comes from
 * VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI for the first position and
 * TransmissorRemoto.IiIIiiiiiiIiiI for the second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;

@DBChangeset("6.9.51")
public class ChangeSet21041 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        adicionarColuna(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
        // The index is added after all eight adicionarColuna calls. If it covers any of those
        // columns, it has to stay last, because indexing a column before that column exists would
        // fail.
        adicionarIndice(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""));
    }
}
