/*
 * Shows a numeric keypad as a grid of buttons, one for each KEY constant, and passes each pressed
 * key to the PdvControl it was given. The grid has three columns and adds rows as needed. The 14
 * keys, in declaration order, fill the rows 7-8-9, 4-5-6, 1-2-3, 0-comma-backspace and
 * escape-enter, and the last cell stays empty.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

/**
 * Teclado numerico na tela do PDV: cada botao envia ao controle a tecla correspondente.
 */
public class TecladoNumericoPdv extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Teclas do teclado numerico, na ordem em que aparecem na tela.
     */
    enum KEY {
        SETE(KeyEvent.VK_7), OITO(KeyEvent.VK_8), NOVE(KeyEvent.VK_9),
        QUATRO(KeyEvent.VK_4), CINCO(KeyEvent.VK_5), SEIS(KeyEvent.VK_6),
        UM(KeyEvent.VK_1), DOIS(KeyEvent.VK_2), TRES(KeyEvent.VK_3),
        ZERO(KeyEvent.VK_0), VIRGULA(KeyEvent.VK_COMMA), LIMPA(KeyEvent.VK_BACK_SPACE),
        ESC(KeyEvent.VK_ESCAPE), ENTER(KeyEvent.VK_ENTER);

        private final int codigo;

        KEY(int codigo) {
            this.codigo = codigo;
        }

        public int getCodigo() {
            return codigo;
        }

        public String getTexto() {
            return KeyEvent.getKeyText(codigo);
        }
    }

    private final PdvControl pdvControl;

    public TecladoNumericoPdv(PdvControl pdvControl) {
        super(new GridLayout(0, 3, 2, 2));
        this.pdvControl = pdvControl;
        setOpaque(false);
        for (KEY key : KEY.values()) {
            Button botao = new Button(key.getTexto());
            // The button is not focusable, so clicking it leaves keyboard focus on whatever
            // component already had it.
            botao.setFocusable(false);
            botao.addActionListener(new TecladoNumericoPdv$2(this, key));
            add(botao);
        }
    }

    /**
     * ENTER is sent as the '\n' character. A UnicoMensagemUsuarioException raised by the control
     * is shown to the operator through exibeMensagem and does not leave this method.
     */
    void onKeyPress(KEY tecla) {
        try {
            pdvControl.teclaPressionada(tecla == KEY.ENTER ? '\n' : tecla.getCodigo());
        } catch (UnicoMensagemUsuarioException e) {
            pdvControl.exibeMensagem(e);
        }
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
