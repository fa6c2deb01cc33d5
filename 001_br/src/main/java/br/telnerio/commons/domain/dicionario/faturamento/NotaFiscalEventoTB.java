/*
 * Defines the schema of a table in the NOTAS_FISCAIS group by subclassing Tabela. The constructor
 * fixes the table's two identifiers, its primary key and its reset flag. adicionaColunas then
 * declares fourteen columns through the inherited column builders, and adicionaChavesEstrangeiras
 * declares two foreign keys. Every column and key identifier is passed in as the result of a
 * static helper call, so the code alone does not show which name each column receives.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoNFE;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.r2d2rest.pojo.CondicaoPagamentoREST;

public class NotaFiscalEventoTB extends Tabela {

    public NotaFiscalEventoTB(){

        // Both identifiers come from static helper calls. setPodeResetar(true) marks this table as
        // resettable in the base class.
        super(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);

    }

    @Override
    public void adicionaColunas(){

        // The serial column is marked notNull and, like the two bytea columns further down, is
        // kept out of the grid with notMostrarGrid.
        serial("", CondicaoPagamentoREST.IiIIiiiiiiIiiI(""))
            .notNull()
            .notMostrarGrid();

        bigInt(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
        dateTime(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
        bigInt(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
        // The event type and the status are declared as integer columns, and classeEnum ties their
        // values to TipoEventoNFE and StatusNotaFiscalEvento respectively.
        integer(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""))
            .classeEnum(TipoEventoNFE.class);
        integer(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""))
            .classeEnum(StatusNotaFiscalEvento.class);
        smallInt(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
        // Both binary columns are hidden from the grid display with notMostrarGrid.
        bytea(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""))
            .notMostrarGrid();
        bytea(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""))
            .notMostrarGrid();
        // The three varChar columns are capped at 10, 1024 and 20 characters, in that order.
        varChar(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), 10);
        varChar(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), 1024);
        varChar(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), 20);
        date(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""));
        // This smallInt column has its values bound to EnumSimNao through classeEnum.
        smallInt(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);

    }

    @Override
    public void adicionaChavesEstrangeiras(){

        // Of the two foreign keys, the second passes empty strings in both trailing positions,
        // while the first passes an identifier in its third position.
        addChaveEstrangeira(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), CondicaoPagamentoREST.IiIIiiiiiiIiiI(""),
                PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(CondicaoPagamentoREST.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
                "", "");
    }

}
