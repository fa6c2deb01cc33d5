/*
 * Action listener that asks outer's combo to run chamaTrabalharCom; a
 * UnicoMensagemUsuarioException thrown there goes to UnicoTratamentoExcecao.tratarErro instead of
 * escaping the event handler.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class UnicoAutoCompletionComboBox$3$2 implements ActionListener {
  final UnicoAutoCompletionComboBox$3 outer;
  
  UnicoAutoCompletionComboBox$3$2(UnicoAutoCompletionComboBox$3 outer) {
    this.outer = Objects.requireNonNull(outer);
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      outer.combo.chamaTrabalharCom();
    } catch (UnicoMensagemUsuarioException e1) {
      UnicoTratamentoExcecao.tratarErro(e1);
    }
  }
}
