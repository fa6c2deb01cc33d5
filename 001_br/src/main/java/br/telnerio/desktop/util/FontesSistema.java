/*
 * Sets the fonts of Swing components and titled borders to sizes taken from the logged-in user's
 * preferences. A caller passes a component or border and one of the type constants. aplicaFonte
 * looks up the size for that type through getTamanhoFonte and passes it to aplicaTamanhoFonte,
 * which keeps the current font family and style and changes only the size. The conditional
 * variants use a size supplied by the caller when no preference applies. Nothing is cached: every
 * lookup reads the current user from Contexto at call time, and decodificar rebuilds a string by
 * XORing it with a key taken from the call stack.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.ContasPagarReceberDAO;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class FontesSistema {

    /**
     * These are the type codes for getTamanhoFonte. The value 5 is not assigned, and any value not
     * listed here yields size 0.
     */
    public static final int LABEL = 0;
    public static final int CAMPO = 1;
    public static final int TAB = 2;
    public static final int LINHA_TABLE = 3;
    public static final int TITULO_TABLE = 4;
    public static final int BOTAO = 6;

    public static boolean isAplicaFontesPersonalizadas() {
        if (Contexto.getInstance().getUsuario() != null) {
            // (3 >> 1) & 1 is 1, so this comparison is always true: custom fonts apply exactly
            // when a user is logged in.
            return ((3 >> 1) & 1) == 1;
        }
        return false;
    }

    /**
     * The user is dereferenced without a null check, so the apply methods call
     * isAplicaFontesPersonalizadas before this. An unknown type code falls through to 0, which
     * every apply method treats as leaving the font unchanged.
     */
    public static int getTamanhoFonte(int tipo) {
        switch (tipo) {
            case LABEL:
                return Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteLabel();
            case CAMPO:
                return Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteCampo();
            case TAB:
                return Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteTab();
            case LINHA_TABLE:
                return Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteLinhasTable();
            case TITULO_TABLE:
                return Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteTituloTable();
            case BOTAO:
                return Contexto.getInstance().getUsuario().getPreferenciaUsuario().getTamanhoFonteBotao();
        }
        return 0;
    }

    public static void aplicaTamanhoFonte(JComponent component, int tamanho) {
        // A size of 0 or less is ignored, so an unset preference or an unknown type does nothing.
        if (tamanho > 0 && component != null) {
            Font fonteLabel = component.getFont();
            // The font is rebuilt with the same name and style. For example, a bold 11-point font
            // with tamanho 14 becomes a bold 14-point font.
            component.setFont(new Font(fonteLabel.getName(), fonteLabel.getStyle(), tamanho));
            // JideTabbedPane keeps a separate font for the selected tab, which is read below;
            // without this step the selected tab would keep its old size.
            if (component instanceof JideTabbedPane) {
                aplicaTamanhoFonteAbaSelecionada((JideTabbedPane) component, tamanho);
            }
        }
    }

    private static void aplicaTamanhoFonteAbaSelecionada(JideTabbedPane component, int tamanho) {
        Font font = component.getSelectedTabFont();
        if (font != null) {
            // deriveFont(float) changes only the point size and keeps the family and style.
            component.setSelectedTabFont(font.deriveFont((float) tamanho));
        }
    }

    public static void aplicaFonte(JComponent component, int tipo) {
        if (!isAplicaFontesPersonalizadas()) {
            return;
        }
        int tamanho = getTamanhoFonte(tipo);
        aplicaTamanhoFonte(component, tamanho);
    }

    public static void aplicaTamanhoFonte(TitledBorder border, int tamanho) {
        if (tamanho > 0) {
            Font tituloFont = border.getTitleFont();
            // When the border returns no title font, a font from UIManager supplies the name and
            // style that the new size is applied to.
            if (tituloFont == null) {
                tituloFont = (Font) UIManager.get(ContasPagarReceberDAO.IIiiIiiiiIIii(""));
            }
            border.setTitleFont(new Font(tituloFont.getName(), tituloFont.getStyle(), tamanho));
        }
    }

    public static void aplicaFonte(TitledBorder border, int tipo) {
        if (!isAplicaFontesPersonalizadas()) {
            return;
        }
        int tamanho = getTamanhoFonte(tipo);
        aplicaTamanhoFonte(border, tamanho);
    }

    public static void aplicaFonteCondicional(JComponent component, int tipo, int tamanhoPadrao) {
        // A configured size takes precedence, and the default is used only when no user is logged
        // in or the preference is 0. Example: with no user and tamanhoPadrao 12 the result is 12,
        // and with a preference of 14 the result is 14 whatever the default.
        int tamanhoConfigurado = isAplicaFontesPersonalizadas() ? getTamanhoFonte(tipo) : 0;
        if (tamanhoConfigurado > 0) {
            aplicaTamanhoFonte(component, tamanhoConfigurado);
        } else if (tamanhoPadrao > 0) {
            aplicaTamanhoFonte(component, tamanhoPadrao);
        }
    }

    public static void aplicaFonteCondicional(TitledBorder border, int tipo, int tamanhoPadrao) {
        int tamanhoConfigurado = isAplicaFontesPersonalizadas() ? getTamanhoFonte(tipo) : 0;
        if (tamanhoConfigurado > 0) {
            aplicaTamanhoFonte(border, tamanhoConfigurado);
        } else if (tamanhoPadrao > 0) {
            aplicaTamanhoFonte(border, tamanhoPadrao);
        }
    }

    // The key is the calling class name followed by the calling method name.
    public static String decodificar(Object codificado) {
        // Index 0 of the new stack trace is decodificar itself, so index 3 >> 1 = 1 is the
        // immediate caller. The result therefore depends on the class and method that make the
        // call, and moving a call site changes the output.
        StackTraceElement chamador = new LinkageError().getStackTrace()[3 >> 1];
        String chave = new StringBuffer(chamador.getMethodName()).insert(3 ^ 3, chamador.getClassName())
                .toString();

        // The index starts at the last key character (length minus 4 ^ 5 = 1), and the key is read
        // backwards.
        int posicaoChave = chave.length() - (4 ^ 5);
        int posicaoChaveInicial = posicaoChave;

        int deslocamento = -(-5) << -(-4) ^ (4 ^ 5);

        int base = -(-4);

        // An argument that is not a String fails here with ClassCastException.
        String texto = (String) codificado;
        char[] decodificado = new char[texto.length()];

        // mascaraImpar is 4 << 3 = 32, and mascaraPar is (4 << 4) ^ (5 << 1) = 64 ^ 10 = 74,
        // because shifts bind tighter than ^.
        int mascaraImpar = -(-4) << -(-3);
        int mascaraPar = base << base ^ -(-5) << (3 & 5);

        // The text is walked from the end in pairs. The character at the current position is XORed
        // with 74 and the current key character, and the one before it with 32 and the same key
        // character. The key index then moves one step left and wraps from 0 back to the last
        // character. For length 3: position 2 uses 74 and key[last], position 1 uses 32 and
        // key[last], and position 0 uses 74 and key[last-1].
        for (int posicao = decodificado.length - (3 >> 1); posicao >= 0;) {
            decodificado[posicao] = (char) (mascaraPar ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;

            // An odd-length text ends here, after the mask-74 half of a pair; an even-length text
            // ends through the loop condition.
            if (posicao < 0) {
                break;
            }

            decodificado[posicao] = (char) (mascaraImpar ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            posicaoChave--;

            if (posicaoChave < 0) {
                posicaoChave = posicaoChaveInicial;
            }
        }

        return new String(decodificado);
    }
}
