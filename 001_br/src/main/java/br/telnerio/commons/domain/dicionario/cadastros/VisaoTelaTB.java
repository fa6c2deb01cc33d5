/*
 * Declares a table typed NAO_UTILIZADO_NO_CONCENTRADOR with eight columns mixing varChar, text,
 * integer and big integer types, plus one foreign key. Like the other tables of this type, it does
 * not call setPodeResetar. The constructor sets the primary key before the hooks add columns and
 * the key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;

public class VisaoTelaTB extends Tabela {
    public VisaoTelaTB() {
        super(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        serial("", USelect.IiIIiiiiiiIiiI("")).notNull();
        // 0x6c & 0x77 is 0x64, so the third argument is 100.
        varChar(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), 0x6c & 0x77);
        // text takes no size argument, unlike varChar.
        text(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""));
        // 0x46 & 0x7f keeps 0x46, so the third argument is 70.
        varChar(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), 0x46 & 0x7f);
        text("", AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
        integer(USelect.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
        bigInt(USelect.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
        bigInt(USelect.IiIIiiiiiiIiiI(""), "");
    }
    
    @Override
    protected void adicionaChavesEstrangeiras() {
        // The single foreign key is added from a protected override, whereas VariacaoTB overrides
        // the same hook as public.
        addChaveEstrangeira(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), "", "");
    }
}
