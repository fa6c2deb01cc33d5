/*
 * Business rules that record which service orders belong to a billing and invoice, stored through
 * OrdemServicoFaturamentoDAO.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.OrdemServicoFaturamento;
import br.telnerio.commons.domain.regranegocio.OrdemServicoFaturamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ordemservico.dao.OrdemServicoFaturamentoDAO;

import java.util.List;

public class OrdemServicoFaturamentoRN
  extends OrdemServicoFaturamentoCommonRN
{
  public OrdemServicoFaturamentoRN()
  {
    super(new OrdemServicoFaturamentoDAO());
  }
  
  /**
   * Creates and includes one record for each service order id in endNotaFiscal, all sharing the
   * billing id and using iniNotaFiscal as the invoice id. An empty list writes nothing.
   */
  public void gravarListaOsPorNotaFiscal(Sessao sessao, Long idFaturamento, Long iniNotaFiscal, List<Long> endNotaFiscal)
    throws UnicoMensagemUsuarioException
  {
    for (Long idOrdemServico : endNotaFiscal)
    {
      OrdemServicoFaturamento faturamento = new OrdemServicoFaturamento();
      faturamento.setIdFaturamento(idFaturamento);
      faturamento.setIdNotaFiscal(iniNotaFiscal);
      faturamento.setIdOrdemServico(idOrdemServico);
      
      incluir(faturamento, sessao);
    }
  }
  
  /**
   * Returns the instance kept by PoolRegraNegocio instead of building a new one.
   */
  public static OrdemServicoFaturamentoRN getInstance()
  {
    return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoFaturamentoRN.class);
  }
  
  @Override
  public OrdemServicoFaturamentoDAO getDao()
  {
    // Narrows the DAO given to the constructor to its concrete type.
    return (OrdemServicoFaturamentoDAO)super.getDao();
  }
}
