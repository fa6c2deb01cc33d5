/*
 * Defines a CADASTROS-type Tabela with four columns (a not-null serial, a not-null date, a varChar
 * and a bigInt) and one foreign key. Its names come from IiIIiiiiiiIiiI on
 * FiltroConsultaDocumentoItemVenda and Contribuinte, or are literal empty strings.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;

public class FeriadoTB
  extends Tabela
{
  public FeriadoTB()
  {
    super(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), 
      Contribuinte.IiIIiiiiiiIiiI(""), 
      TipoTabela.CADASTROS);
    
    // Unlike the other tables, this constructor never calls setPodeResetar.
    setChavePrimaria(
      FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), new String[] { "" });
  }
  
  public void adicionaColunas()
  {
    serial(
      "", 
      Contribuinte.IiIIiiiiiiIiiI("")).notNull();
    
    date(
      "", 
      FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).notNull();
    
    // 0x3a & 0x77 keeps only the bits set in both values, giving 0x32, so the length argument is
    // 50.
    varChar(
      Contribuinte.IiIIiiiiiiIiiI(""), 
      FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), 
      0x3a & 0x77);
    
    bigInt(
      Contribuinte.IiIIiiiiiiIiiI(""), 
      FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
  }
  
  public void adicionaChavesEstrangeiras()
  {
    // The foreign key passes literal empty strings as its last two arguments.
    addChaveEstrangeira(
      Contribuinte.IiIIiiiiiiIiiI(""), 
      FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), 

      
      "", 
      
      "");
  }
}
