/*
 * Defines a FINANCEIRO-type Tabela subclass. The constructor sets the two naming arguments, the
 * primary key and the reset flag. adicionaColunas, adicionaChavesEstrangeiras and adicionaIndices
 * then add four columns, three foreign keys and two single-column indexes through inherited Tabela
 * calls. Every name that is not a literal empty string comes from IiIIiiiiiiIiiI on
 * PedidoInfomacaoPagamentoMagentoEcommerce or FinanceiroHelper.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;

import evdemex.helper.FinanceiroHelper;

public class EventoFinanceiroOrigemTB
  extends Tabela
{
  public EventoFinanceiroOrigemTB()
  {
    super(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
      FinanceiroHelper.IiIIiiiiiiIiiI(""), 
      TipoTabela.FINANCEIRO);
    
    setChavePrimaria(
      PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
    
    // 4 >> 1 is 2, and 2 != 0 is true, so setPodeResetar receives true.
    setPodeResetar(4 >> 1 != 0);
  }
  
  public void adicionaColunas()
  {
    // The serial column is the only one chained with notNull; the three bigInt columns after it
    // set no nullability here.
    serial(
      "", 
      FinanceiroHelper.IiIIiiiiiiIiiI("")).notNull();
    
    bigInt(
      PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
      FinanceiroHelper.IiIIiiiiiiIiiI(""));
    
    bigInt(
      PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
      FinanceiroHelper.IiIIiiiiiiIiiI(""));
    
    bigInt(
      PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
      FinanceiroHelper.IiIIiiiiiiIiiI(""));
  }
  
  public void adicionaChavesEstrangeiras()
  {
    // Each of the three foreign keys takes six arguments that alternate between the two helpers,
    // with a literal empty string fourth. The first and third calls follow the same pattern, while
    // the second swaps which helper comes first.
    addChaveEstrangeira(
      PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
      FinanceiroHelper.IiIIiiiiiiIiiI(""), 
      PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
      
      "", 
      FinanceiroHelper.IiIIiiiiiiIiiI(""), 
      PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
    

    addChaveEstrangeira(
      FinanceiroHelper.IiIIiiiiiiIiiI(""), 
      PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
      

      FinanceiroHelper.IiIIiiiiiiIiiI(""), 
      
      "", 
      PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 

      FinanceiroHelper.IiIIiiiiiiIiiI(""));
    
    addChaveEstrangeira(
      PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
      FinanceiroHelper.IiIIiiiiiiIiiI(""), 
      PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 
      
      "", 
      FinanceiroHelper.IiIIiiiiiiIiiI(""), 
      PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
  }
  
  public void adicionaIndices()
  {
    // Both indexes cover a single column, passed as a one-element array.
    addIndice(
      FinanceiroHelper.IiIIiiiiiiIiiI(""), 
      new String[] { PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("") });
    
    addIndice(
      FinanceiroHelper.IiIIiiiiiiIiiI(""), 
      new String[] { PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("") });
  }
}
