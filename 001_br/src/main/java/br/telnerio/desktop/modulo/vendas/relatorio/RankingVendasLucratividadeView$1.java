/*
 * Manufacturer auto-completion combo. It stores each new value through the base setValor and then
 * asks the owning view to reload the brand combo, which the view does only for a non-null
 * manufacturer.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.util.Objects;

/**
 * Manufacturer combo that reloads the brand combo whenever its value is set.
 */
class RankingVendasLucratividadeView$1 extends UnicoAutoCompletionComboBox {
  
  
  final RankingVendasLucratividadeView rankingView;

  RankingVendasLucratividadeView$1(RankingVendasLucratividadeView view, String descricao, Integer tamanho) {

    super(descricao, tamanho);
    Objects.requireNonNull(view);
    this.rankingView = view;
    
  }

  
  @Override
  public void setValor(Object valor) {
    
    super.setValor(valor);
    this.rankingView.carregaComboMarca();
    
  }
  
}
