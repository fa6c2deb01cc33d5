/*
 * Declares a database view through the Visao base class. The constructor passes the view identity.
 * adicionaColunas describes the result columns: a hidden serial column, a required varchar of up
 * to 255 characters, two required enum-backed smallints, three required integers and one required
 * bigint. getSQL returns the query text, and the foreign key hook is left empty.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;

import evlarix.integracao.ifood.jsonv2.order.Takeout;

public class ItemGrupoComplementoVW extends Visao {

    public ItemGrupoComplementoVW(){
        super(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Takeout.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaColunas() {

        serial("", AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(Takeout.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 255)
                .notNull();
        // classeEnum ties this small integer column to the Status enum, and notNull makes a value
        // mandatory.
        smallInt(Takeout.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(Status.class)
                .notNull();
        // This second enum-backed column uses GrupoComplementoTipo instead of Status.
        smallInt(Takeout.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).classeEnum(GrupoComplementoTipo.class)
                .notNull();
        integer(Takeout.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull();
        integer(Takeout.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull();
        integer(Takeout.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull();
        bigInt(Takeout.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).notNull();
    }

    /**
     * The override is empty, so this view declares no foreign keys of its own.
     */
    @Override
    public void adicionaChavesEstrangeiras() {

    }

    @Override
    public String getSQL(){
        // Nothing here links the query to the column list above, so a change to one has to be made
        // by hand in the other.
        return Takeout.IiIIiiiiiiIiiI("");
    }
}
