/*
 * Defines a CADASTROS-type Tabela with a not-null serial, one bigInt and five varChar columns,
 * plus a single foreign key. Its names come through IiIIiiiiiiIiiI on AlteraFormaEmissaoRequest
 * and AtualizaEstoqueEcommerceMadeiraMadeira, or are literal empty strings. It adds no indexes.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class ExcecaoProcessamentoRetornoTB
  extends Tabela
{
  public ExcecaoProcessamentoRetornoTB()
  {
    super(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 
      AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
      TipoTabela.CADASTROS);
    
    setChavePrimaria(
      AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), new String[] { "" });
    

    // 3 >> 1 is 1, and 1 != 0 is true, so setPodeResetar receives true.
    setPodeResetar(3 >> 1 != 0);
  }
  
  public void adicionaColunas()
  {
    serial(
      "", 
      AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")).notNull();
    
    // The bigInt carries no notNull, so only the serial column is marked not-null in this table.
    bigInt(
      AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 
      AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
    
    // The varChar lengths across the five columns are 10, 10, 10, 15 and 255, in declaration
    // order.
    varChar(
      AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 
      AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
      10);
    
    varChar(
      AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 
      AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
      10);
    
    varChar(
      AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 
      AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
      10);
    
    varChar(
      AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 
      AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
      15);
    
    varChar(
      AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 
      AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
      255);
  }
  
  public void adicionaChavesEstrangeiras()
  {
    // The single foreign key takes four arguments, the last of which is a literal empty string.
    addChaveEstrangeira(
      AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 
      AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
      AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), 
      "");
  }
}
