/*
 * Declares a table definition as a Tabela subclass. The constructor hands the base class two
 * IiIIiiiiiiIiiI results and TipoTabela.OUTRAS, then sets the primary key. The adicionaColunas
 * override then lists the columns through the inherited builder methods. Every non-literal string
 * argument comes from IiIIiiiiiiIiiI on Vendedor or FilaPedidoGoWebStatusDTO, so the actual
 * identifiers are resolved only at run time.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoAliquotaCreditoPresumido;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

public class CreditoPresumidoIbsCbsTB extends Tabela {
  public CreditoPresumidoIbsCbsTB() {
    super(Vendedor.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    setChavePrimaria(Vendedor.IiIIiiiiiiIiiI(""), "");
  }

  @Override
  public void adicionaColunas() {
    // The first column is a serial. notNull and notMostrarGrid are chained onto the object that
    // serial returns, so they act on that column rather than on the table.
    serial("", FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""))
      .notNull()
      .notMostrarGrid();
    
    smallInt("", Vendedor.IiIIiiiiiiIiiI(""));
    text(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
    text(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
    // Five consecutive smallInt columns here get EnumSimNao through classeEnum, and the two after
    // them get TipoAliquotaCreditoPresumido. Changing the class passed to classeEnum changes which
    // enum the column is tied to.
    smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""))
      .classeEnum(EnumSimNao.class);
    smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""))
      .classeEnum(EnumSimNao.class);
    smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""))
      .classeEnum(EnumSimNao.class);
    smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""))
      .classeEnum(EnumSimNao.class);
    smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""))
      .classeEnum(EnumSimNao.class);
    smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""))
      .classeEnum(TipoAliquotaCreditoPresumido.class);
    smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""))
      .classeEnum(TipoAliquotaCreditoPresumido.class);
    text(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
    // Two date columns sit between text columns. Every column type in this table comes from the
    // inherited helpers serial, smallInt, text and date.
    date(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
    date(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
    text(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
  }
}
