package br.telnerio.desktop;

import com.jidesoft.swing.TitledSeparator;

/**
 * <!-- Descrição da Classe --> Separador customizado
 */
public class UnicoSeparador extends TitledSeparator implements UnicoComponent {

    private static final long serialVersionUID = 4192944105804719544L;

    private int altura = 5;

    /**
     * Construtor
     *
     * @param pAltura
     */
    public UnicoSeparador(final int pAltura) {
        super();
        this.altura = pAltura;
    }

    /**
     * Construtor
     */
    public UnicoSeparador() {
        super();
    }

    /**
     * Atribui os limites, mantendo sempre a altura configurada
     */
    @Override
    public void setBounds(final int pX, final int pY, final int pWidth, final int pHeight) {
        // The height argument is ignored. Layout managers set position and width, but the height
        // is always altura, which is 5 unless configured.
        super.setBounds(pX, pY, pWidth, this.altura);
    }

    /**
     * Atribui a altura
     *
     * @param pAltura
     */
    public void setAltura(final int pAltura) {
        // Takes effect only at the next setBounds call.
        this.altura = pAltura;
    }
}
