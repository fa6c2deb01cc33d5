/*
 * Defines a small PRODUCAO table through Tabela. The constructor passes identifiers from
 * PedidoFaturamentoMercosEcommerce and AlteraPedidoEcommerceMagazord lookups, together with the
 * primary key and the reset flag. adicionaColunas declares a required hidden serial, varChar
 * columns of length 14 and 60 and one EnumSimNao flag. No foreign keys are declared.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;

public class ProducaoMotivoParadaTB extends Tabela
{
    public ProducaoMotivoParadaTB()
    {
        super(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas()
    {
        serial("", "").notNull().notMostrarGrid();

        varChar("", AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 14);
        varChar(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 60);

        // Only this flag column has a grid(...) setting, while notMostrarGrid keeps the serial out
        // of the grid.
        smallInt(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")).grid(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }
}
