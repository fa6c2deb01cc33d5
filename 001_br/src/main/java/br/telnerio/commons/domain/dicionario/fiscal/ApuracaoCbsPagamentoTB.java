/*
 * Defines a table under TipoTabela.NOTAS_FISCAIS by extending Tabela. The constructor sets the
 * table's naming, a one-column primary key and the reset flag. The three public methods then
 * declare the columns, one unique key and one foreign key through Tabela's builder calls. Every
 * name and label comes from IiIIiiiiiiIiiI calls on ConversorRecebimento and Configuracao.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.ServicoApuracaoCbs;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

public class ApuracaoCbsPagamentoTB
  extends Tabela
{
  public ApuracaoCbsPagamentoTB() {
    super(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""), 
      TipoTabela.NOTAS_FISCAIS);
    setChavePrimaria(ConversorRecebimento.IiIIiiiiiiIiiI(""), new String[] { "" });
    // The expression (4 ^ 0x5) is 1, so this always passes true.
    setPodeResetar((4 ^ 0x5) != 0);
  }
  
  public void adicionaColunas()
  {
    // Both notNull and notMostrarGrid are chained onto this one serial column, so both settings
    // apply only to it.
    serial("", Configuracao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    
    // The size is written as a bit mask: 0x7E & 0x9 gives 8.
    varChar(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""), 0x7E & 0x9);
    // classeEnum ties this integer column to ServicoApuracaoCbs.
    integer(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("")).classeEnum(ServicoApuracaoCbs.class);
    
    // This size is 0x56 & 0x3D, which is 20, and the varchar two lines down gets 0x2E & 0x5F,
    // which is 14.
    varChar(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""), 0x56 & 0x3D);
    integer(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""));
    varChar(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""), 0x2E & 0x5F);
    
    dateTime(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""));
    bigInt(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""));
  }
  
  public void adicionaChavesUnicas()
  {
    // The unique key spans three columns, passed in a single array.
    addChaveUnica(ConversorRecebimento.IiIIiiiiiiIiiI(""), new String[] { Configuracao.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("") });
  }
  
  public void adicionaChavesEstrangeiras()
  {
    addChaveEstrangeira(ConversorRecebimento.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""), "");
  }
}
