/*
 * Defines a small NOTAS_FISCAIS table for the Tabela model with a hidden serial, a bigInt, a
 * smallInt bound to CodigoPeriodoApuracao, one varChar and one foreign key. The constructor sets
 * the primary key and the reset flag.
 */
package br.telnerio.commons.domain.dicionario.gnre;

import br.telnerio.commons.core.documentosfiscais.gnre.enums.CodigoPeriodoApuracao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.microterminal.MicroTerminalFactory;

public class GnrePeriodoApuracaoTB
  extends Tabela
{
  public void adicionaColunas()
  {
    serial("", MicroTerminalFactory.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    bigInt(TcDadosServico1.IiIIiiiiiiIiiI(""), MicroTerminalFactory.IiIIiiiiiiIiiI(""));
    smallInt("", TcDadosServico1.IiIIiiiiiiIiiI("")).classeEnum(CodigoPeriodoApuracao.class);
    // 0x3eff & 0x41ff share no bits in the high byte, so the result is 0xff, which is 255.
    varChar(MicroTerminalFactory.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), 0x3eff & 0x41ff);
  }
  
  public void adicionaChavesEstrangeiras()
  {
    addChaveEstrangeira(MicroTerminalFactory.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), MicroTerminalFactory.IiIIiiiiiiIiiI(""), "");
  }
  
  public GnrePeriodoApuracaoTB()
  {
    super(TcDadosServico1.IiIIiiiiiiIiiI(""), MicroTerminalFactory.IiIIiiiiiiIiiI(""), 
      TipoTabela.NOTAS_FISCAIS);
    setChavePrimaria(TcDadosServico1.IiIIiiiiiiIiiI(""), 
      new String[] { "" });
    // 3 >> 1 is 1, which makes the flag true.
    setPodeResetar(3 >> 1 != 0);
  }
}
