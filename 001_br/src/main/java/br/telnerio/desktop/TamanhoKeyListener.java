package br.telnerio.desktop;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

import javax.swing.JTextField;

/**
 * Implementação do comportamento do pressionamento de uma tecla
 */
class TamanhoKeyListener extends KeyAdapter {

    
    /** O tamanho maximo suportado por um compo texto. */ 
    final int tamanhoMaximo;

    /** campo. */ 
    final UnicoPasswordField campo;

    /**
     * Construtor padrão que atribui o tamanho maximo de um campo
     * 
     * @param campo campo de texto
     * @param tamanho  o tamanho maximo de um campo texto
     */
    TamanhoKeyListener(UnicoPasswordField campo, final int tamanho) {
        super();

        this.tamanhoMaximo = tamanho;
        this.campo = Objects.requireNonNull(campo);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void keyPressed(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
            ((JTextField) ke.getSource()).transferFocus();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void keyReleased(final KeyEvent e) {
        super.keyReleased(e);
        if (e.getKeyCode() != KeyEvent.VK_SHIFT) {
            if (campo.getValor() != null) {
                if (tamanhoMaximo == ((String) campo.getValor()).length()) {
                    ((JTextField) e.getSource()).transferFocus();
                }
            }
        }
    }
}
