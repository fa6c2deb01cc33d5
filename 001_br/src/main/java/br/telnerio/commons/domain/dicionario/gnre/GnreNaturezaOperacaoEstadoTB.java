/*
 * Defines a NOTAS_FISCAIS table for the Tabela model with three foreign keys, a few integer and
 * text fields, and three smallInt columns bound to the enums CodigoPeriodoApuracao, TipoValorGnre
 * and EnumSimNao. The constructor sets the table identity, the primary key and the reset flag. All
 * names come from the IiIIiiiiiiIiiI helpers on TcDadosServico1 and AdditionalFee.
 */
package br.telnerio.commons.domain.dicionario.gnre;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.CodigoPeriodoApuracao;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoValorGnre;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class GnreNaturezaOperacaoEstadoTB
  extends Tabela
{
  public void adicionaColunas()
  {
    serial("", AdditionalFee.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    bigInt(TcDadosServico1.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""));
    bigInt(TcDadosServico1.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""));
    bigInt(TcDadosServico1.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""));
    integer(TcDadosServico1.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""));
    // 0x1e & 0x67 evaluates to 6, the third argument of this varChar.
    varChar(TcDadosServico1.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), 0x1e & 0x67);
    // This column is bound to CodigoPeriodoApuracao, the same enum that GnrePeriodoApuracaoTB uses
    // for its own smallInt column.
    smallInt(TcDadosServico1.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI("")).classeEnum(CodigoPeriodoApuracao.class);
    
    integer(TcDadosServico1.IiIIiiiiiiIiiI(""), "");
    // 5 >> 1 shifts right by one bit, which gives 2.
    varChar(AdditionalFee.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), 5 >> 1);
    smallInt(AdditionalFee.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")).classeEnum(TipoValorGnre.class);
    
    smallInt(AdditionalFee.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
  }
  
  /**
   * Declares three foreign keys, each with four arguments in the same order as in the other tables
   * of this package.
   */
  public void adicionaChavesEstrangeiras()
  {
    addChaveEstrangeira(AdditionalFee.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), "");
    
    addChaveEstrangeira(TcDadosServico1.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), "");
    
    addChaveEstrangeira(AdditionalFee.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), "");
  }
  
  public GnreNaturezaOperacaoEstadoTB()
  {
    super(TcDadosServico1.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), 
    
      TipoTabela.NOTAS_FISCAIS);
    setChavePrimaria(TcDadosServico1.IiIIiiiiiiIiiI(""), 
      new String[] { "" });
    // (4 ^ 5) is 1, so the reset flag is true.
    setPodeResetar((4 ^ 5) != 0);
  }
}
