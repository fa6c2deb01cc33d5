/*
 * Defines a VENDAS table on Tabela with a one-column primary key and reset enabled. Its protected
 * methods add a serial column and six bigInt columns, plus a QUANTIDADE dominio, a date, a
 * smallInt linked to StatusRetirada, three dateTime columns and a varChar. They then register two
 * foreign keys and two single-column indices. Unlike the two summary tables, it declares no unique
 * key, and only its serial column calls notNull().
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRetirada;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

import evdemex.pojo.nfce.DanfeNfcePagamento;

public class RetiradaItemBaixaTB
  extends Tabela
{
  public RetiradaItemBaixaTB()
  {
    super(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), 
      TipoTabela.VENDAS);
    setChavePrimaria(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), new String[] {
      "" });
    // Same expression as in the monthly table: 0x5 & 0xD5 = 5, which is not zero, so the flag is
    // true.
    setPodeResetar(!((0x5 & 0xD5) == 0));
  }
  
  protected void adicionaColunas()
  {
    serial("", EmitenteIMendes.IiIIiiiiiiIiiI("")).notNull();
    
    // None of the six bigInt columns calls notNull().
    bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
    bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
    bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
    
    dominio("", Dominio.QUANTIDADE, DanfeNfcePagamento.IiIIiiiiiiIiiI(""));
    date("", EmitenteIMendes.IiIIiiiiiiIiiI(""));
    
    bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
    bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
    // classeEnum(StatusRetirada.class) links this smallInt column to the StatusRetirada enum.
    smallInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""))
      .classeEnum(StatusRetirada.class);
    bigInt(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
    dateTime(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
    dateTime(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
    
    dateTime(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""));
    // 0x75FC & 0xBF7 = 0x01F4 = 500, which is passed as the third argument to varChar.
    varChar(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), EmitenteIMendes.IiIIiiiiiiIiiI(""), 
      (0x75FC & 0xBF7));
  }
  
  protected void adicionaChavesEstrangeiras()
  {
    // Both foreign-key calls pass four strings, and the last argument is a literal in each.
    addChaveEstrangeira(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), 
      EmitenteIMendes.IiIIiiiiiiIiiI(""), 
      DanfeNfcePagamento.IiIIiiiiiiIiiI(""), 
      "");
    

    addChaveEstrangeira(EmitenteIMendes.IiIIiiiiiiIiiI(""), 
      DanfeNfcePagamento.IiIIiiiiiiIiiI(""), 
      EmitenteIMendes.IiIIiiiiiiIiiI(""), 
      "");
  }
  
  protected void adicionaIndices()
  {
    // Each of the two indices covers exactly one column.
    addIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), new String[] {
      EmitenteIMendes.IiIIiiiiiiIiiI("") });
    

    addIndice(DanfeNfcePagamento.IiIIiiiiiiIiiI(""), new String[] {
      EmitenteIMendes.IiIIiiiiiiIiiI("") });
  }
}
