/*
 * Remembers the hierarchy combo's value when it gains focus, and when focus is lost asks the view
 * to refresh hierarchy and product data only if that value changed. The comparison only makes
 * sense when a focusGained has stored a value before focusLost runs.
 */
package br.telnerio.desktop.sped.sintegra;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * Listener para foco perdido na Hierarquia produtos
 */
class SintegraViewHierarquiaFocusListener extends FocusAdapter
{
  /**
   * View
   */
  final SintegraView sintegraView;

  /**
   * Valor anterior
   */
  Long valorAnterior = null;

  /**
   * Construtor
   *
   * @param sintegraView View
   */
  SintegraViewHierarquiaFocusListener(final SintegraView sintegraView)
  {
    this.sintegraView = Objects.requireNonNull(sintegraView);
  }

  @Override
  public void focusGained(final FocusEvent e)
  {
    valorAnterior = sintegraView.comboHierarquia.getValor();
  }

  @Override
  public void focusLost(final FocusEvent e)
  {
    final Long valorAtual = sintegraView.comboHierarquia.getValor();
    // The value counts as unchanged only when Util.longNullOuZero gives the same result for both
    // values and the previous value is either null or equal to the current one. Any other
    // combination triggers the refresh.
    final boolean mudou =
      !(Util.longNullOuZero(valorAtual) == Util.longNullOuZero(valorAnterior) &&
        (valorAnterior == null || valorAnterior.equals(valorAtual)));

    if (mudou)
      sintegraView.atualizarHierarquiaProduto();
  }
}
