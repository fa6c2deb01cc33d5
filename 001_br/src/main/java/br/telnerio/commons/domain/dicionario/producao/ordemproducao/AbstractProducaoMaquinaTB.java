/*
 * Abstract layout with a required serial key hidden from the grid, one bigint column and two
 * numeric columns. Both numeric columns receive the same pair of size values, each reached through
 * a different expression.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

public abstract class AbstractProducaoMaquinaTB extends Tabela {

    public AbstractProducaoMaquinaTB() {
    }

    public AbstractProducaoMaquinaTB(String nome, String apelido, TipoTabela tipoTabela) {
        super(nome, apelido, tipoTabela);
    }

    @Override
    protected void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        bigInt(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        // The sizes evaluate to 10 (0x6e & 0x1b is 0x0a) and 2 (5 >> 1).
        numeric(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                0x6e & 0x1b,
                5 >> 1);
        // Same pair, reached differently: 0x7f & 0xa is 10 and 1 ^ 3 is 2.
        numeric(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                0x7f & 0xa,
                1 ^ 3);
    }

}
