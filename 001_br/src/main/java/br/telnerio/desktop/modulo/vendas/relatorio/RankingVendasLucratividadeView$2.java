/*
 * Focus listener for the manufacturer combo. It takes a snapshot of the combo's value when focus
 * arrives, and when focus leaves it reloads the brand combo if the value is now null or differs
 * from the snapshot.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * Reloads the brand combo when the manufacturer changes while the combo had focus.
 */
class RankingVendasLucratividadeView$2 extends FocusAdapter {
  
  private Object valorAntigo = null;
  final RankingVendasLucratividadeView rankingView;

  RankingVendasLucratividadeView$2(RankingVendasLucratividadeView view) {

    super();
    this.rankingView = view;
    Objects.requireNonNull(view);
    
  }

  
  @Override
  public void focusGained(FocusEvent event) {
    
    this.valorAntigo = this.rankingView.comboFabricante.getValor();
    
  }

  
  @Override
  public void focusLost(FocusEvent event) {
    
    Object valor = this.rankingView.getComboFabricante().getValor();
    // Unlike carregaComboMarca, this reloads even for a null manufacturer, so clearing the
    // manufacturer also refreshes the brand list.
    if(valor == null || !valor.equals(this.valorAntigo)) {
      this.rankingView.getComboMarca().atualizaDados();
    }
    
  }
  
}
