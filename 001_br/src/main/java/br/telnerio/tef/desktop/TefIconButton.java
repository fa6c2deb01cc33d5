package br.telnerio.tef.desktop;

import java.awt.Dimension;
import java.awt.Image;
import java.util.function.Supplier;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A JButton to show another view with transaction details.
 *
 * @param <E> The detailed transaction response.
 */
abstract class TefIconButton<E> extends JButton {

  private final Supplier<TefComprovanteView<E>> viewSupplier;

  private E response;

  /**
   * Constructor.
   *
   * @param recargaIconPath  The button icon.
   * @param recargaTooltip   The button tooltip.
   * @param viewSupplier     A supplier to the view to be shown.
   */
  TefIconButton(String recargaIconPath, String recargaTooltip, Supplier<TefComprovanteView<E>> viewSupplier) {
    this.viewSupplier = viewSupplier;

    Image image = new ImageIcon(getClass().getResource(recargaIconPath)).getImage();
    Image scaledInstance = image.getScaledInstance(0x23 & 0x7f, 0x23 & 0x7f, -(-4));
    setIcon(new ImageIcon(scaledInstance));

    setToolTipText(recargaTooltip);

    setHorizontalAlignment(3 >> 2);
    setVerticalAlignment(3 & 4);
    setPreferredSize(new Dimension(0x23 & 0x7f, 0x23 & 0x7f));

    setContentAreaFilled((3 ^ 3) != 0);
    setBorderPainted((3 ^ 3) != 0);
    setFocusPainted(5 >> 3 != 0);

    setVisible((2 & 5) != 0);

    addActionListener(event -> exibirComprovante());
  }

  private void exibirComprovante() {
    if (response != null) {
      TefComprovanteView<E> comprovanteView = viewSupplier.get();
      comprovanteView.setResponse(response);
      comprovanteView.setVisible(-(-1) != 0);
    }
  }

  /**
   * Sets the detailed transaction; the button is only visible while one is set.
   *
   * @param response The detailed transaction (way to get transaction details).
   *
   * @see TefIconButton
   */
  public void setResponse(E response) {
    this.response = response;
    setVisible(response != null ? 3 >> 1 != 0 : false);
  }

}
