/*
 * Displays one large line built from a customer's code and name, passing it through Util.left with
 * a character limit derived from the screen width. The constructor computes that limit and writes
 * the first line, and escreveCLiente can replace the text later.
 */
package Sistema.View;

import Sistema.Componentes.RoundedPanel;
import Sistema.RN.ComponenteKitUtil;
import Sistema.Remoto.Model.Conveniado;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.util.Util;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JLabel;

import evdemex.AparenciaEvdeMex;
import evdemex.pojo.Cliente;

public class PainelClienteRecebimento extends RoundedPanel {

    private JLabel labelLinha1;
    /**
     * Character budget for the line: screen width divided by the pixel width of 'O' in the label
     * font, minus one. For example, a 1920-pixel screen with a 30-pixel 'O' gives 64 - 1 = 63.
     */
    private int maxLinha1;

    public PainelClienteRecebimento(Cliente cliente) {

        Dimension dimensao = Toolkit.getDefaultToolkit().getScreenSize();

        labelLinha1 = new JLabel();
        labelLinha1.setFont(FontePdv.derivar(1, 42f));
        // quantidade de caracteres que cabem na largura da tela
        maxLinha1 = dimensao.width / labelLinha1.getFontMetrics(labelLinha1.getFont()).charWidth('O') - 1;
        labelLinha1.setHorizontalTextPosition(JLabel.CENTER);
        labelLinha1.setVerticalTextPosition(JLabel.CENTER);
        labelLinha1.setForeground(AparenciaEvdeMex.getTema().getCorTituloFrente());
        add(labelLinha1, Conveniado.IIiiIiiIIiIi(""));

        // The text is the customer's code and name, joined by separator strings.
        String codigo = ComponenteKitUtil.IIiiIiiIIiIi("") + cliente.getCodigo() + Conveniado.IIiiIiiIIiIi("") + cliente.getNome();
        escreveCLiente(codigo);

    }

    /**
     * Clears the label, then sets the new text passed through Util.left with the maxLinha1 limit.
     */
    public void escreveCLiente(String linha) {
        labelLinha1.setText("");
        labelLinha1.setText(Util.left(linha, maxLinha1));
    }

}
