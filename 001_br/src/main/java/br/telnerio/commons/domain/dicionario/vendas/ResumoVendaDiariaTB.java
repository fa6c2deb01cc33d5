/*
 * Defines a sales table on the shared Tabela model. The constructor gives the table its two names,
 * tags it TipoTabela.VENDAS, sets a one-column primary key and enables reset. The three methods
 * then add the columns, one four-column unique key and three foreign keys through inherited
 * builder calls. The key lists refer to columns by the same strings that the column calls use, so
 * a renamed column has to be renamed in every list that names it.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

public class ResumoVendaDiariaTB
  extends Tabela
{
  public ResumoVendaDiariaTB()
  {
    super(PreferenciaController.IiIIiiiiiiIiiI(""), 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
    
    setChavePrimaria(
      PreferenciaController.IiIIiiiiiiIiiI(""), new String[] {
      "" });
    // !(-1 == 0) is always true, so this table is always marked resettable.
    setPodeResetar(!(-1 == 0));
  }
  
  public void adicionaColunas()
  {
    // Only this serial column and the three bigInt columns after it call notNull(). The integer,
    // date, dominio and numeric columns are added without that call.
    serial("", "").notNull();
    
    bigInt(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 
      PreferenciaController.IiIIiiiiiiIiiI("")).notNull();
    bigInt(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 
      PreferenciaController.IiIIiiiiiiIiiI("")).notNull();
    

    bigInt(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 
      PreferenciaController.IiIIiiiiiiIiiI("")).notNull();
    
    integer(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 
      PreferenciaController.IiIIiiiiiiIiiI(""));
    date("", ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
    // The dominio columns run QUANTIDADE, PRECO6, QUANTIDADE, PRECO6, and one more PRECO6 column
    // comes after the numeric block.
    dominio(PreferenciaController.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
    dominio(PreferenciaController.IiIIiiiiiiIiiI(""), Dominio.PRECO6, 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
    dominio(PreferenciaController.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
    
    dominio(PreferenciaController.IiIIiiiiiiIiiI(""), Dominio.PRECO6, 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
    
    // All six numeric calls pass the same trailing pair. Here 0xe & 0x7d = 0x0c = 12 and -(-2) =
    // 2. The masks below reduce the same way, for example 0x4e & 0x3d = 12 and 1 ^ 0x3 = 2.
    numeric(PreferenciaController.IiIIiiiiiiIiiI(""), 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 0xe & 0x7d, -(-2));
    numeric(PreferenciaController.IiIIiiiiiiIiiI(""), 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 0x7f & 0xc, 5 >> 1);
    numeric(PreferenciaController.IiIIiiiiiiIiiI(""), 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 0x2c & 0x5f, 5 >> 1);
    numeric(PreferenciaController.IiIIiiiiiiIiiI(""), 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 0x4d & 0x3e, -(-2));
    numeric(PreferenciaController.IiIIiiiiiiIiiI(""), 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 0x4e & 0x3d, 1 ^ 0x3);
    numeric(PreferenciaController.IiIIiiiiiiIiiI(""), 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 0x6c & 0x1f, 1 ^ 0x3);
    
    dominio(PreferenciaController.IiIIiiiiiiIiiI(""), Dominio.PRECO6, 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
  }
  
  public void adicionaChavesUnicas()
  {
    // Four column names make up one unique key, and any change to those columns above has to be
    // repeated here.
    addChaveUnica(PreferenciaController.IiIIiiiiiiIiiI(""), new String[] {
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 
      "", 
      PreferenciaController.IiIIiiiiiiIiiI(""), 
      ImpostoIpiNFE.IiIIiiiiiiIiiI("") });
  }
  
  public void adicionaChavesEstrangeiras()
  {
    // Each of the three foreign-key calls passes four strings in the same order of arguments.
    addChaveEstrangeira(PreferenciaController.IiIIiiiiiiIiiI(""), 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 
      PreferenciaController.IiIIiiiiiiIiiI(""), 
      "");
    
    addChaveEstrangeira(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 
      PreferenciaController.IiIIiiiiiiIiiI(""), "", 
      "");
    
    addChaveEstrangeira(ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 
      PreferenciaController.IiIIiiiiiiIiiI(""), 
      ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 
      "");
  }
}
