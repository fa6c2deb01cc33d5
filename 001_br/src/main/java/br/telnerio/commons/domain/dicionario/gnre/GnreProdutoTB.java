/*
 * Defines a NOTAS_FISCAIS table for the Tabela model that holds a hidden serial, a bigInt, an
 * integer and a varChar, with one foreign key. The constructor sets the primary key.
 */
package br.telnerio.commons.domain.dicionario.gnre;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;

public class GnreProdutoTB
  extends Tabela
{
  public void adicionaColunas()
  {
    serial("", TcValores.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    bigInt(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI(""));
    
    integer("", PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
    // 0x4eff & 0x31ff clears the high byte and leaves 0xff, so the third argument is 255.
    varChar(TcValores.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0x4eff & 0x31ff);
  }
  
  public void adicionaChavesEstrangeiras()
  {
    addChaveEstrangeira(TcValores.IiIIiiiiiiIiiI(""), PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI(""), "");
  }
  
  public GnreProdutoTB()
  {
    super(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI(""), 
      TipoTabela.NOTAS_FISCAIS);
    setChavePrimaria(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
      new String[] { "" });
    // 5 >> 2 is 1, so the flag is true, as in the other tables of this package.
    setPodeResetar(5 >> 2 != 0);
  }
}
