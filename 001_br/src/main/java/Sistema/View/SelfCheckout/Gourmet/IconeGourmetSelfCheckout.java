package Sistema.View.SelfCheckout.Gourmet;

import br.telnerio.commons.core.IconesFactory;

import javax.swing.ImageIcon;

/**
 * Icones dos botoes do autoatendimento gourmet, carregados pelo nome da constante.
 */
enum IconeGourmetSelfCheckout {
    MAIS,
    MENOS;

    public ImageIcon getIcon() {
        return IconesFactory.getImageIcon(name().toLowerCase());
    }
}
