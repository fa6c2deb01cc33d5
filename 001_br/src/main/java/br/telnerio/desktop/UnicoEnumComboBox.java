/*
 * A single-select combo box filled with the constants of an enum class or with a given list,
 * optionally led by a null entry. Both the constructors and setValor defer their selection work
 * with SwingUtilities.invokeLater, so it runs later on the event thread. setValor picks how to
 * select by the runtime type of the value.
 */
package br.telnerio.desktop;

import java.util.List;

import javax.swing.SwingUtilities;

public class UnicoEnumComboBox<E> extends UnicoComboBox {

  private Class<E> classe;

  public UnicoEnumComboBox(final Class<E> classe, final String dica) {
    this(classe, false, dica);
  }

  public UnicoEnumComboBox(final Class<E> classe, final boolean incluirVazio, final String dica) {
    super(dica);
    this.classe = classe;
    if (incluirVazio) {
      addItem(null);
    }
    for (final E constant : classe.getEnumConstants()) {
      addItem(constant);
    }
    // Deferred default: if items exist, the box is enabled and nothing is selected, index 0 is
    // chosen, which is the null entry when incluirVazio is true.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (getItemCount() > 0 && isEnabled()) {
          if (getSelectedIndex() == -1) {
            setSelectedIndex(0);
          }
        }
      }
    });
  }

  public UnicoEnumComboBox(final Class<E> classe, final List lista, final String dica) {
    this(classe, lista, false, dica);
  }

  public UnicoEnumComboBox(final Class<E> classe, final List lista, final boolean incluirVazio, final String dica) {
    super(dica);
    this.classe = classe;
    if (incluirVazio) {
      addItem(null);
    }
    adicionarLista(lista);
    // Unlike the enum constructor, this selects index 0 whenever items exist and the box is
    // enabled, replacing any selection made before it runs.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (getItemCount() > 0 && isEnabled()) {
          setSelectedIndex(0);
        }
      }
    });

  }

  public void adicionarLista(final List lista) {
    for (final Object constant : lista) {
      addItem(constant);
    }
  }

  @Override
  public E getValor() {
    return getSelectedItem();
  }

  @Override
  public void setValor(final Object valor) {
    // Because the work is deferred, getValor called right after this still returns the previous
    // selection. Null clears, an instance of classe is selected directly, a String goes to a
    // starts-with match, an Integer to setValorSelecionado, and other types are ignored.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (valor == null) {
          setSelectedIndex(-1);
        }
        else if (classe.equals(valor.getClass())) {
          setSelectedItem(valor);
        }
        else if (valor instanceof String) {
          setValorSelecionadoComecandoCom(valor.toString());
        }
        else if (valor instanceof Integer) {
          setValorSelecionado(valor);
        }
      }
    });
  }

  @Override
  public E getSelectedItem() {
    return (E) super.getSelectedItem();
  }

  public Class<E> getClasse() {
    return classe;
  }
}
