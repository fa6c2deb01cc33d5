/*
 * Focus listener on the state combo's editor component. It records the state when focus arrives,
 * and when focus leaves it reloads the cities only if the state is non-null and differs from the
 * recorded one.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Objects;

/**
 * Reloads the city combo when a different state is chosen in the state combo editor.
 */
class RankingVendasLucratividadeView$4 implements FocusListener {
  
  private Object valorAntigo = null;
  final RankingVendasLucratividadeView rankingView;

  RankingVendasLucratividadeView$4(RankingVendasLucratividadeView view) {

    super();
    Objects.requireNonNull(view);
    this.rankingView = view;
    
  }

  
  @Override
  public void focusGained(FocusEvent event) {
    
    this.valorAntigo = this.rankingView.comboEstado.getValor();
    
  }

  
  @Override
  public void focusLost(FocusEvent event) {
    
    Object valor = this.rankingView.getComboEstado().getValor();
    // A change from a null old value to a non-null new value counts as a change; clearing the
    // state to null never reloads here.
    if(valor != null && valorAntigo != null && !valor.equals(valorAntigo)
      || (valor != null && valorAntigo == null)) {
      this.rankingView.carregaComboCidade();
    }
    
  }
  
}
