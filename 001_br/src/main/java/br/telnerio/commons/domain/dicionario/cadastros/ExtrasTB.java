/*
 * Declares one database table of type CADASTROS by subclassing Tabela. The constructor gives the
 * base class the table's texts and type, names a primary key and allows resetting. adicionaColunas
 * then declares every column through the base class's typed builder methods. Table and column
 * texts come from the static helpers pedidoTexto and descontosTexto rather than literals, so the
 * strings used depend on what those helpers return. The columns are a serial, a varchar of length
 * 50, and sixteen repeated blocks of varchar(20), smallint, text and smallint, for 66 columns in
 * all.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

/**
 * Holds no fields of its own; its state lives in Tabela and is set only through the calls in the
 * constructor and adicionaColunas.
 */
public class ExtrasTB
        extends Tabela
{
  /**
   * All configuration happens here at construction, so every new instance carries the same type,
   * key and reset setting without a further setup call.
   */
  public ExtrasTB()
  {
    // The first two arguments are computed by the text helpers at run time, and the third fixes
    // the table type as TipoTabela.CADASTROS.
    super(
        PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""),
            DescontosItau.descontosTexto(""),
            TipoTabela.CADASTROS);

    // The key columns are passed as a one-element array, so the primary key is set from a single
    // column name. The first argument repeats the same helper call used for the first constructor
    // argument.
    setChavePrimaria(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), new String[] { "" });

    // Sets the base class's reset permission to true for this table; what resetting does is left
    // to Tabela.
    setPodeResetar(true);

  }
  
  
  /**
   * Overrides the base hook that declares columns. Each builder call below declares one column,
   * and the calls run in the order written.
   */
  @Override
  public void adicionaColunas()
  {
    // The serial column is the only one chained with notNull(), so every later column is declared
    // without that constraint. Its first argument is a literal rather than a helper result, unlike
    // every other column.
    serial("", DescontosItau.descontosTexto("")).notNull();
    
    
    // This is the only varchar with length 50; every later varchar uses length 20.
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 50);
    // Opens the first of sixteen identical blocks, each made of a varchar(20) followed by a
    // smallint, a text and a smallint. The last block ends at the final smallint of the method.
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    
    // Together with the text and the smallint on the next two lines, this completes the first
    // block, and the varchar(20) after them opens the second.
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    // Opens the sixteenth and last block. Adding or removing a whole block changes the total of 66
    // columns by four.
    varChar(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""), 20);
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    text(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
    // Last column declared. The serial, the varchar(50) and sixteen blocks of four columns each
    // give 1 + 1 + 64 = 66 columns.
    smallInt(PedidoInfomacaoPagamentoMagentoEcommerce.pedidoTexto(""), DescontosItau.descontosTexto(""));
  }
}
