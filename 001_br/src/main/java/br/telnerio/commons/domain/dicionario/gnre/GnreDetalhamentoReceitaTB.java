/*
 * Defines another NOTAS_FISCAIS table for the Tabela model. It has a hidden non-null serial, a
 * bigInt, two varChar columns and one foreign key, and the constructor sets the primary key and
 * the reset flag.
 */
package br.telnerio.commons.domain.dicionario.gnre;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class GnreDetalhamentoReceitaTB
  extends Tabela
{
  public void adicionaColunas()
  {
    serial("", DeliveryAddress.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    bigInt(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""));
    
    // 0x2f & 0x56 evaluates to 6, which is the third argument here.
    varChar("", AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), 0x2f & 0x56);
    // 0x21ff & 0x5eff keeps only the low byte, which gives 255.
    varChar(DeliveryAddress.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), 0x21ff & 0x5eff);
  }
  
  public void adicionaChavesEstrangeiras()
  {
    addChaveEstrangeira(DeliveryAddress.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), "");
  }
  
  public GnreDetalhamentoReceitaTB()
  {
    super(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), 
      TipoTabela.NOTAS_FISCAIS);
    setChavePrimaria(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), 
      new String[] { "" });
    // -(-1) is 1, so true is passed.
    setPodeResetar((-(-1) != 0));
  }
}
