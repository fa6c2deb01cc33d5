/*
 * Stores the product field's value when the field gains focus. When focus is lost it compares that
 * value with the current one and refreshes hierarchy and product data only on a change. It uses
 * the same view refresh as the hierarchy listener.
 */
package br.telnerio.desktop.sped.sintegra;

import br.telnerio.commons.domain.pojo.Produto;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * Listener para foco perdido no Produto
 */
class SintegraViewProdutoFocusListener extends FocusAdapter
{
  /**
   * View
   */
  final SintegraView sintegraView;

  /**
   * Valor anterior
   */
  Produto produtoAnterior = null;

  /**
   * Construtor
   *
   * @param sintegraView View
   */
  SintegraViewProdutoFocusListener(final SintegraView sintegraView)
  {
    this.sintegraView = Objects.requireNonNull(sintegraView);
  }

  @Override
  public void focusGained(final FocusEvent e)
  {
    produtoAnterior = sintegraView.txtProduto.getValor();
  }

  @Override
  public void focusLost(final FocusEvent e)
  {
    final Produto produtoAtual = sintegraView.txtProduto.getValor();
    // The value counts as changed when exactly one value is null, or when both are non-null and
    // not equal. For example, going from null to null is unchanged, and going from a product to
    // null is changed.
    final boolean mudou =
      !(((produtoAnterior != null) == (produtoAtual != null)) &&
        (produtoAnterior == null || produtoAnterior.equals(produtoAtual)));

    if (mudou)
      sintegraView.atualizarHierarquiaProduto();
  }
}
