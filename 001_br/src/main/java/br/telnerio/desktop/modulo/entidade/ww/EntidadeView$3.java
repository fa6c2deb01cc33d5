/*
 * Check box that, on every setSelected, retitles getLabelStatusBloqueio, the text and tooltip of
 * getBtnAplicarBloqueio, and then installs a loader on getComboMotivoBloqueio. A selected box
 * takes each text from GeraDocumentacao, an unselected one from ImpressaoOSUtil. The loader is a
 * lambda, so MotivoBloqueioClienteRN is queried only when the combo asks for its items, not at
 * selection time.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.regranegocio.MotivoBloqueioClienteRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;

import java.util.Objects;

class EntidadeView$3
  extends UnicoCheckBox
{
  final EntidadeView this$0;
  
  EntidadeView$3(EntidadeView view, String texto)
  {
    super(texto);
    this.this$0 = Objects.requireNonNull(view);
  }
  
  public void setSelected(boolean selected)
  {
    // The superclass updates the selection before the texts change, so both reflect the same
    // state.
    super.setSelected(selected);
    this.this$0.getLabelStatusBloqueio().setText(selected ? 
      GeraDocumentacao.IIiiIiiiiIIii("") : ImpressaoOSUtil.IIiiIiiiiIIii(""));
    this.this$0.getBtnAplicarBloqueio().setText(selected ? GeraDocumentacao.IIiiIiiiiIIii("") : ImpressaoOSUtil.IIiiIiiiiIIii(""));
    this.this$0.getBtnAplicarBloqueio().setToolTipText(selected ? 
      GeraDocumentacao.IIiiIiiiiIIii("") : ImpressaoOSUtil.IIiiIiiiiIIii(""));
    
    // The loader is installed again on each call, not once at construction.
    this.this$0.getComboMotivoBloqueio().setCarregarComboboxListener(() -> carregarMotivosBloqueio());
  }
  
  private UnicoComboboxControler carregarMotivosBloqueio()
  {
    // isSituacaoBloqueio is read when the combo loads, so the list follows the view's situation at
    // that moment.
    return MotivoBloqueioClienteRN.getInstance().getSelectComboPorSituacao(this.this$0.isSituacaoBloqueio());
  }
}
