/*
 * Declares a CADASTROS table for Tabela with a serial column, one bigInt column, three smallInt
 * columns, three bytea columns and one foreign key; the constructor also enables podeResetar.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

public class EntidadeBiometriaTB extends Tabela {

    public EntidadeBiometriaTB() {
        super(ShippingItem.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ShippingItem.IiIIiiiiiiIiiI(""), "");
        // In Java ^ is bitwise XOR, so 4 ^ 2 is 6 and 7 - 6 is 1. The comparison with zero is
        // therefore true, and podeResetar is always enabled.
        setPodeResetar(7 - (4 ^ 2) != 0);
    }

    @Override
    public void adicionaColunas() {
        // Only this serial column carries notNull and notMostrarGrid; none of the seven columns
        // after it gets either call.
        serial("", StatusPdvEx.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(ShippingItem.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
        smallInt(ShippingItem.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
        smallInt(ShippingItem.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
        // The three bytea columns are declared one after another, each through the same pair of
        // helper calls.
        bytea(ShippingItem.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
        bytea(ShippingItem.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
        bytea(ShippingItem.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
        smallInt(ShippingItem.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ShippingItem.IiIIiiiiiiIiiI(""), StatusPdvEx.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), "");
    }

}
