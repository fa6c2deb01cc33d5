/*
 * Declares a database view through Visao. It has five columns: a hidden serial column, a required
 * bigint, an optional varchar of up to 255 characters, and two required smallints bound to the
 * Status and ItemTipo enums. getSQL supplies the query text, and the view declares no foreign
 * keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;

public class ItemVW extends Visao {

    public ItemVW(){
        super(AdditionalInfo.IiIIiiiiiiIiiI(""), TokenCorreios.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaColunas() {

        serial("", AdditionalInfo.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(TokenCorreios.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("")).notNull();
        // This is the only column in the view without notNull, so it may come back empty.
        varChar(TokenCorreios.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), 255);
        smallInt(TokenCorreios.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("")).classeEnum(Status.class).notNull();
        smallInt(TokenCorreios.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("")).classeEnum(ItemTipo.class).notNull();
    }

    /**
     * The override is empty, so no foreign keys are declared for this view.
     */
    @Override
    public void adicionaChavesEstrangeiras() {

    }

    @Override
    public String getSQL(){
        // The query text returned here is what defines the view.
        return TokenCorreios.IiIIiiiiiiIiiI("");
    }
}
