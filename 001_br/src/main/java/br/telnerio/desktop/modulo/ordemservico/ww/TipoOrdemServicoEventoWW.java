/*
 * "Work with" list window for service-order event types that uses the shared
 * TipoOrdemServicoEventoCommonRN instance. The rule object is set on the table panel and the
 * description column is set before montaJanela builds the window. After that, the cell-color
 * configurator and the selection listener that controls the delete button are attached. Its child
 * transaction is a TipoOrdemServicoEventoTransacao carrying this window's id.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.regranegocio.TipoOrdemServicoEventoCommonRN;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ExceptionHandler;

public class TipoOrdemServicoEventoWW extends JanelaTrabalharCom<TipoOrdemServicoEventoCommonRN> {
   public static final long serialVersionUID = 1L;

   public TipoOrdemServicoEventoWW() {
      super((String)null, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
      this.getTablePanel().setRegraNegocio(TipoOrdemServicoEventoCommonRN.getInstance());
      this.setColunaDescricao("");
      this.montaJanela();
      // Both hooks are attached after montaJanela, on the table and selection model that exist at
      // that point.
      this.getTablePanel().setConfiguradorTableCellRenderer(new TipoOrdemServicoEventoWW$1(this));
      this.getTable().getSelectionModel().addListSelectionListener(new TipoOrdemServicoEventoWW$2(this));
   }

   protected JanelaTransacao criaTransacaoFilha() {
      return new TipoOrdemServicoEventoTransacao(this.getId(), ExceptionHandler.IIiiIiiiiIIii(""));
   }
}
