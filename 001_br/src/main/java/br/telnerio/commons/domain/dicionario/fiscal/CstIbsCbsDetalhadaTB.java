/*
 * Defines another Tabela whose constructor passes two IiIIiiiiiiIiiI results from
 * TcRetornoConsultaRPS and TcInfPedidoCancelamento1 plus TipoTabela.OUTRAS, then sets the primary
 * key. adicionaColunas declares a not-null serial hidden from the grid, one varChar bound to
 * CSTIbsCbs, and a run of smallInt columns bound to EnumSimNao.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;

public class CstIbsCbsDetalhadaTB extends Tabela {
  public CstIbsCbsDetalhadaTB() {
    super(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    setChavePrimaria(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), "");
  }

  @Override
  public void adicionaColunas() {
    serial("", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))
      .notNull()
      .notMostrarGrid();
    
    // Length 3 caps this varChar at three characters, so every CSTIbsCbs value kept in this column
    // has to fit in that width.
    varChar(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), 3)
      .classeEnum(CSTIbsCbs.class);
    
    // Seven smallInt columns follow, and each gets EnumSimNao through classeEnum. They are built
    // the same way, so only their position in this sequence sets them apart here.
    smallInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))
      .classeEnum(EnumSimNao.class);
    
    smallInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))
    .classeEnum(EnumSimNao.class);
    
    smallInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))
    .classeEnum(EnumSimNao.class);
    
    smallInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))
    .classeEnum(EnumSimNao.class);
    
    smallInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))
    .classeEnum(EnumSimNao.class);
    
    smallInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))
    .classeEnum(EnumSimNao.class);
    
    smallInt(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))
    .classeEnum(EnumSimNao.class);
  }
}
