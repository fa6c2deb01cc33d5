/*
 * Defines a register table through the Tabela schema model. The constructor sets its names,
 * register type and primary key and marks the table as resettable. The hooks add a serial key, two
 * bigint columns, a quantity column and a price column, plus two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

public class NotaFiscalItemComposicaoPrecoTB extends Tabela {
    
    public NotaFiscalItemComposicaoPrecoTB() {
        super(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        this.setChavePrimaria(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), "");
        // Among the tables in this package, this is the only one marked resettable.
        this.setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        this.serial("",PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notNull();
        this.bigInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")); 
        this.bigInt(VendasPorFilialVenda.IiIIiiiiiiIiiI(""),PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));     
        // Quantity and price take the shared QUANTIDADE and PRECO6 domains rather than raw numeric
        // types, so their precision comes from those domain definitions.
        this.dominio("",Dominio.QUANTIDADE,VendasPorFilialVenda.IiIIiiiiiiIiiI("")); 
        this.dominio(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),Dominio.PRECO6,VendasPorFilialVenda.IiIIiiiiiiIiiI(""));  
    }
    
    @Override
    public void adicionaChavesEstrangeiras() {
        // Two foreign keys with the same four-argument shape; no index or unique key is declared
        // for this table.
        this.addChaveEstrangeira(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
        this.addChaveEstrangeira(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), VendasPorFilialVenda.IiIIiiiiiiIiiI(""), "");
    }

}
