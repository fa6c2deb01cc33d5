/*
 * Defines a FINANCEIRO-type Tabela with fifteen columns: a not-null serial, dateTime, date and
 * text columns, a not-null smallInt, a numeric, several bigInts and two character columns. It also
 * adds four foreign keys, one unmapped foreign key and a two-column index. Names come from
 * IiIIiiiiiiIiiI on IBSCBSMunRetorno and ProcessaProducao, or are literal empty strings.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.processa.ProcessaProducao;

public class EventoFinanceiroTB
  extends Tabela
{
  public EventoFinanceiroTB()
  {
    super(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      TipoTabela.FINANCEIRO);
    
    setChavePrimaria(
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), new String[] { "" });
    
    // -(-1) is 1, and 1 != 0 is true, so setPodeResetar receives true.
    setPodeResetar(-(-1) != 0);
  }
  
  public void adicionaColunas()
  {
    serial(
      "", 
      ProcessaProducao.IiIIiiiiiiIiiI("")).notNull();
    
    dateTime(
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      ProcessaProducao.IiIIiiiiiiIiiI(""));
    
    date(
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      ProcessaProducao.IiIIiiiiiiIiiI(""));
    
    text(
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      ProcessaProducao.IiIIiiiiiiIiiI(""));
    
    text(
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      ProcessaProducao.IiIIiiiiiiIiiI(""));
    
    // Apart from the serial, this smallInt is the only column chained with notNull.
    smallInt(
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      ProcessaProducao.IiIIiiiiiiIiiI("")).notNull();
    

    // The first argument is a literal empty string, and the two size arguments work out to 12 and
    // 2, since 5 >> 1 is 2.
    numeric(
      "", 
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      12, 5 >> 1);
    
    bigInt(
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
    
    // 5 >> 2 is 1, so this character column and the later one each get a length argument of 1.
    character(
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      5 >> 2);
    
    bigInt(
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
    
    bigInt(
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
    
    bigInt(
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));

    character(
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""),
      5 >> 2);

    // The last two columns pass a literal empty string as their second argument, where every
    // earlier column passes a helper result.
    smallInt(
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      "");
    
    bigInt(
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      "");
  }
  
  public void adicionaChavesEstrangeiras()
  {
    // These foreign keys take four arguments rather than six, and only the last of them chains
    // descricao.
    addChaveEstrangeira(
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      
      "");
    

    addChaveEstrangeira(
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      

      "", 
      
      "");
    

    addChaveEstrangeira(
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      

      "", 
      
      "");

    addChaveEstrangeira(
      IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      

      "", 
      
      "")
      .descricao(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
  }
  
  public void adicionaChavesEstrangeirasNaoMapeadas()
  {
    // The unmapped foreign key lists one column in a one-element array.
    addChaveEstrangeiraNaoMapeada(
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      new String[] { IBSCBSMunRetorno.IiIIiiiiiiIiiI("") });
  }
  
  public void adicionaIndices()
  {
    // The only index spans two columns, given in this order.
    addIndice(
      ProcessaProducao.IiIIiiiiiiIiiI(""), 
      new String[] { IBSCBSMunRetorno.IiIIiiiiiiIiiI(""), 
      ProcessaProducao.IiIIiiiiiiIiiI("") });
  }
}
