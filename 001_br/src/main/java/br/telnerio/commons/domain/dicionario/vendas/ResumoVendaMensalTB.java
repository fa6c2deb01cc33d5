/*
 * Defines a second VENDAS table on Tabela with the same construction as the daily table: two
 * names, a one-column primary key and reset enabled. Its columns include a short varChar and a
 * smallInt linked to the MesFiscal enum, alongside bigInt, integer, dominio and numeric columns. A
 * five-column unique key and two foreign keys follow. The names and labels come from
 * IiIIiiiiiiIiiI calls on two imported classes, and the key lists reuse those strings to point at
 * columns.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;

public class ResumoVendaMensalTB
  extends Tabela
{
  public ResumoVendaMensalTB()
  {
    super(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), 
      ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
    
    setChavePrimaria(
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), new String[] {
      "" });
    // 0x5 & 0xD5 = 0x05, which is not zero, so the negated comparison is true and the table is
    // resettable.
    setPodeResetar(!((0x5 & 0xD5) == 0));
  }
  
  public void adicionaColunas()
  {
    // As in the daily table, only the serial column and the two bigInt columns after it call
    // notNull().
    serial("", "").notNull();
    
    bigInt(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI("")).notNull();
    

    bigInt(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI("")).notNull();
    

    integer(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
    // -(-4) evaluates to 4 and is passed as the third argument to varChar.
    varChar(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), -(-4));
    // classeEnum(MesFiscal.class) links this smallInt column to the MesFiscal enum.
    smallInt(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI("")).classeEnum(
      MesFiscal.class);
    
    dominio(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
    dominio(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Dominio.PRECO6, 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
    dominio(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
    

    dominio(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Dominio.PRECO6, 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
    
    // All six numeric columns receive 12 and 2. For example, 0x5d & 0x2e = 0x0c = 12, 0xf & 0x7c =
    // 12 and 0x1e & 0x6d = 12, while 5 >> 1, -(-2) and 1 ^ 0x3 each give 2.
    numeric(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), 0x5d & 0x2e, 
      5 >> 1);
    numeric(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), 0x2c & 0x5f, 
      5 >> 1);
    numeric(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), 0x2c & 0x5f, 
      5 >> 1);
    numeric(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), 0xf & 0x7c, 
      -(-2));
    numeric(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), 0xc & 0x7f, 
      1 ^ 0x3);
    numeric(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), 0x1e & 0x6d, 
      1 ^ 0x3);
    
    // Two more PRECO6 columns follow the numeric block, which gives six dominio columns in all:
    // two QUANTIDADE and four PRECO6.
    dominio(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Dominio.PRECO6, 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
    

    dominio(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Dominio.PRECO6, 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""));
  }
  
  public void adicionaChavesUnicas()
  {
    // Five column names form one unique key, one more than the daily table has. Every name listed
    // must match a column added above.
    addChaveUnica(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), new String[] {
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), 
      ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), 
      ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI("") });
  }
  
  public void adicionaChavesEstrangeiras()
  {
    // This table registers two foreign keys, where the daily table registers three.
    addChaveEstrangeira(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), "", 
      "");
    
    addChaveEstrangeira(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), 
      ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 
      "");
  }
}
