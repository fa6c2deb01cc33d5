/*
 * Abstract sixteen-column layout: a required serial key hidden from the grid, several bigint
 * references, three numeric columns with differing sizes, a text column, QUANTIDADE and PRECO6
 * preset columns, and a short varchar at the end. The only constructor takes name, alias and
 * TipoTabela, so unlike most siblings there is no no-argument form. Two of the bigint columns are
 * hidden from the grid, while the rest stay visible.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

public abstract class AbstractProducaoOperacaoTB extends Tabela {

    public AbstractProducaoOperacaoTB(String nome, String apelido, TipoTabela tipoTabela) {
        super(nome, apelido, tipoTabela);
    }

    @Override
    protected void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        bigInt(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        bigInt(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        bigInt(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        // The sizes evaluate to 10 (0x1e & 0x6b is 0x0a) and 2 (1 ^ 3).
        numeric(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                0x1e & 0x6b,
                1 ^ 3);
        // Text column with no length argument, unlike the varchar at the end.
        text(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        dominio(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                Dominio.QUANTIDADE,
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        // The sizes evaluate to 20 (0x5f & 0x34 is 0x14) and 6 (0x76 & 0xf), the widest pair among
        // the numeric columns here.
        numeric(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                0x5f & 0x34,
                0x76 & 0xf);
        // The sizes evaluate to 7 (0x4f & 0x37) and 2 (1 ^ 3).
        numeric(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                0x4f & 0x37,
                1 ^ 3);
        // These two bigint columns are hidden from the grid; the bigint columns after them are
        // shown again.
        bigInt(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        dominio(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                Dominio.PRECO6,
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        bigInt(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        // The length 0x26 & 0x5f evaluates to 6.
        varChar(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""),
                ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                0x26 & 0x5f);
    }
}
