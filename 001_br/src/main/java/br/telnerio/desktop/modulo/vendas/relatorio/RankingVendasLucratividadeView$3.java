/*
 * State auto-completion combo. It passes each new value to the base setValor and then makes the
 * owning view reload the city combo, whose loader skips the query for a null or zero state id.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.util.Objects;

/**
 * State combo that reloads the city combo whenever its value is set.
 */
class RankingVendasLucratividadeView$3 extends UnicoAutoCompletionComboBox {
  
  public static final long serialVersionUID = 8759777311112818345L;
  final RankingVendasLucratividadeView rankingView;

  RankingVendasLucratividadeView$3(RankingVendasLucratividadeView view, String descricao, Integer tamanho) {

    super(descricao, tamanho);
    Objects.requireNonNull(view);
    this.rankingView = view;
    
  }

  
  @Override
  public void setValor(Object valor) {
    
    super.setValor(valor);
    this.rankingView.carregaComboCidade();
    
  }
  
}
