/*
 * Adds a recovery button to a note-query screen. When clicked, the button runs recuperarXML inside
 * a database transaction, and recuperarXML asks NfeManagerView to recover the signature of each
 * note selected in the grid. After that it commits and shows an information message. If nothing is
 * selected, or a UnicoMensagemUsuarioException is raised, the transaction is rolled back and the
 * error goes to UnicoTratamentoExcecao. getGridControler supplies the grid rows from NotaFiscalRN
 * for the chosen date range, limited to TipoEmissaoNotaFiscal.PROPRIA.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.AbstractTelaConsultaNota;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.util.Iterator;

public class RecuperarAssinaturaXMLNfeView
  extends AbstractTelaConsultaNota
{
  public RecuperarAssinaturaXMLNfeView()
  {
    super(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
    // The button comes from its lazy getter, so it is created here once and registered as the
    // screen's action.
    addButtonAcao(getBotaoRecuperar());
  }
  
  private UnicoButton botaoRecuperar;
  /**
   * Builds the button on the first call and returns the same instance afterwards, so the listener
   * is attached only once.
   */
  private UnicoButton getBotaoRecuperar()
  {
    if (this.botaoRecuperar == null)
    {
      this.botaoRecuperar = new UnicoButton(Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
      this.botaoRecuperar.setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
      this.botaoRecuperar.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent paramAnonymousActionEvent)
        {
          // The wait cursor is set before the transaction opens and is reset after the try/catch,
          // both on success and on the caught exception.
          RecuperarAssinaturaXMLNfeView.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          try
          {
            ConnectionSql.inicioTransacao();
            RecuperarAssinaturaXMLNfeView.this.recuperarXML();
            // The commit runs only after every selected note has been passed on, so an exception
            // on any one note leads to rollback instead of commit.
            ConnectionSql.commit();
            MensagemSistema.showMensagemInformacao(LogCampoTab.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
          }
          catch (UnicoMensagemUsuarioException localUnicoMensagemUsuarioException)
          {
            ConnectionSql.rollback();
            UnicoTratamentoExcecao.tratarErro(localUnicoMensagemUsuarioException);
          }
          RecuperarAssinaturaXMLNfeView.this.setCursor(Cursor.getDefaultCursor());
        }
      });
    }
    return this.botaoRecuperar;
  }
  
  final void recuperarXML()
    throws UnicoMensagemUsuarioException
  {
    // An empty selection is raised as a user-message exception, which the listener turns into a
    // rollback and an error dialog.
    if (buscaNotasSelecionadas().isEmpty()) {
      throw new UnicoMensagemUsuarioException(Fontes.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
    }
    Iterator localIterator = buscaNotasSelecionadas().iterator();
    while (localIterator.hasNext())
    {
      // Each selected entry is cast to a Long id and handed to the manager singleton, one call per
      // note in iteration order.
      Long localLong = (Long)localIterator.next();
      NfeManagerView.getInstance().recuperarAssinaturaNfe(localLong);
    }
  }
  
  public GridControler getGridControler(LocalDate paramLocalDate1, LocalDate paramLocalDate2)
  {
    // The constant 4 and both dates are passed straight to the business rule; the grid shows
    // whatever rows it returns.
    return NotaFiscalRN.getInstance().getGridNotaFiscalPatch(Contexto.getInstance().getSessao(), 
      4, paramLocalDate1, paramLocalDate2, TipoEmissaoNotaFiscal.PROPRIA);
  }
}
