/*
 * Defines a table under TipoTabela.CONTABILIDADE with a serial key, three bigint columns, one
 * numeric column and three foreign keys. Unlike the two tables above, it sets no reset flag and no
 * grid option. Its serial column's name and label are passed as empty literals.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

public class ApuracaoImpostoItemAdicionalTB
  extends Tabela
{
  public ApuracaoImpostoItemAdicionalTB() {
    super(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), 
      TipoTabela.CONTABILIDADE);
    setChavePrimaria(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), new String[] { "" });
  }
  

  public void adicionaColunas()
  {
    serial("", "").notNull();
    
    // Of the three bigint columns, only this first one is marked notNull.
    bigInt(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")).notNull();
    bigInt(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
    bigInt(CargaFilialHelper.IiIIiiiiiiIiiI(""), "");
    
    // The two size arguments evaluate to 12 (0x6F & 0x1C) and 2 (0x5 >> 1).
    numeric(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), 0x6F & 0x1C, 0x5 >> 1);
  }
  
  public void adicionaChavesEstrangeiras()
  {
    // Each of the three foreign keys passes an empty string as its last argument.
    addChaveEstrangeira(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), "");
    addChaveEstrangeira(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), "");
  }
}
