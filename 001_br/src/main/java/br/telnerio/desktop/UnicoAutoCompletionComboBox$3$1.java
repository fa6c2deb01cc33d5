/*
 * Container listener that acts only on additions: when the added child is outer's combo, it clears
 * outer's botaoPromptAdicionado flag and then calls posicionaBotao, so the repositioning runs with
 * the flag reset.
 */
package br.telnerio.desktop;

import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.Objects;

class UnicoAutoCompletionComboBox$3$1 implements ContainerListener {
  final UnicoAutoCompletionComboBox$3 outer;
  
  UnicoAutoCompletionComboBox$3$1(UnicoAutoCompletionComboBox$3 outer) {
    this.outer = Objects.requireNonNull(outer);
  }
  
  @Override
  public void componentRemoved(ContainerEvent e) {}
  
  // Reposiciona o botão do prompt quando o próprio combo é adicionado ao container
  @Override
  public void componentAdded(ContainerEvent e) {
    // The null check comes first, so an event without a child is ignored instead of failing.
    if ((e.getChild() != null) && (e.getChild().equals(outer.combo))) {
      outer.botaoPromptAdicionado = false;
      outer.posicionaBotao();
    }
  }
}
