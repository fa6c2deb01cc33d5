/*
 * Table model of type TipoTabela.PAF_ECF that uses the five-argument Tabela constructor, then
 * declares a serial, a bigInt, a varChar and a numeric column and adds one six-argument foreign
 * key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

public class CorrespondenteBancarioTB extends Tabela {

    public CorrespondenteBancarioTB() {
        // The third argument is the boolean (2 ^ 3) != 0: 2 XOR 3 is 1, so true is always passed
        // here.
        super(ShippingItem.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0, ShippingItem.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
        setChavePrimaria(LogBalanca.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", ShippingItem.IiIIiiiiiiIiiI("")).notNull();
        bigInt(LogBalanca.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""));
        varChar(LogBalanca.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 60);
        // The numeric column receives 12 and 2 as its two size arguments after the two names.
        numeric("", LogBalanca.IiIIiiiiiiIiiI(""), 12, 2);
    }
    
    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ShippingItem.IiIIiiiiiiIiiI(""), LogBalanca.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), "", LogBalanca.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""));
    }

}
