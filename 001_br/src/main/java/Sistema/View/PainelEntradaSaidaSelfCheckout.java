/*
 * Self-checkout form of PainelEntradaSaida that stacks a message, a numeric keypad and an image in
 * one vertical column, centred by glue above and below. The overridden hooks point the base
 * class's message, image and keypad calls at these components. The keypad and image label are
 * created lazily on first access. The keypad stays hidden until setVisibleTeclado(true) shows and
 * clears it.
 */
package Sistema.View;

import Sistema.Componentes.Label;
import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.Util.FontePdv;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class PainelEntradaSaidaSelfCheckout extends PainelEntradaSaida {

    private TecladoNumerico teclado;
    private Label lblImagem;

    public PainelEntradaSaidaSelfCheckout(PdvControl pc) {
        super(pc);
    }

    @Override
    protected void initComponents() {
        // Text alignment centres the text inside each label, and X alignment centres the label
        // itself within the vertical BoxLayout column.
        getLblMensagem().setHorizontalAlignment(JLabel.CENTER);
        getLblMensagem().setHorizontalTextPosition(JLabel.CENTER);
        getLblMensagem().setAlignmentX(Component.CENTER_ALIGNMENT);
        getLblMensagem().setFont(FontePdv.NEGRITO_28);

        getLblEntradaTeclado().setHorizontalAlignment(JLabel.CENTER);
        getLblEntradaTeclado().setHorizontalTextPosition(JLabel.CENTER);
        getLblEntradaTeclado().setAlignmentX(Component.CENTER_ALIGNMENT);

        // Glue at both ends absorbs the extra height equally, which keeps the message, keypad and
        // image block vertically centred.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(Box.createVerticalGlue());
        add(getLblMensagem());
        add(Box.createVerticalStrut(10));
        add(getTeclado().getPanel());
        add(getLblImagem());
        add(Box.createVerticalGlue());
    }

    @Override
    public void desabilitaPainelInterno() {
    }

    @Override
    protected void escreveMensagem(String mensagem, String info) {
        getLblMensagem().setText(String.join("", ProcessamentoOperacao.IIiiIiiIIiIi(""), mensagem, ProcessaCfe.IIiiIiiIIiIi("")));
    }

    @Override
    public void exibirImagem(ImageIcon imagem) {
        getLblImagem().setIcon(imagem);
    }

    @Override
    public void setVisibleImagem(boolean value) {
        getLblImagem().setVisible(value);
    }

    @Override
    public void setVisibleTeclado(boolean value) {
        getTeclado().getPanel().setVisible(value);
        if (value) {
            getTeclado().limpar();
        }
    }

    @Override
    public void setTecladoInput(TecladoNumericoInput input) {
        getTeclado().setInput(input);
    }

    @Override
    public void setTecladoListener(TecladoNumericoListener listener) {
        getTeclado().setListener(listener);
    }

    /**
     * Created on first use. It is centred the same way as the message so it lines up in the
     * column.
     */
    private Label getLblImagem() {
        if (lblImagem == null) {
            lblImagem = new Label();            
            lblImagem.setHorizontalAlignment(JLabel.CENTER);
            lblImagem.setHorizontalTextPosition(JLabel.CENTER);
            lblImagem.setAlignmentX(Component.CENTER_ALIGNMENT);
        }
        return lblImagem;
    }

    /**
     * Built once with fixed button, input and font sizes and an initial TecladoNumericoInput with
     * an empty description. The panel starts hidden and is pinned to 390x450 in all three size
     * properties, so the BoxLayout cannot resize it.
     */
    public TecladoNumerico getTeclado() {
        if (teclado == null) {
            TecladoNumericoParam param = new TecladoNumericoParam();
            param.setAlturaBotao(70);
            param.setLarguraBotao(45);
            param.setLarguraBotaoFuncao(100);
            param.setFonteBotao(40);
            param.setAlturaInput(50);
            param.setLarguraInput(350);
            param.setFonteInput(30);
            param.setFonteDescricaoInput(18);
            param.setInput(new TecladoNumericoInput("", 250));
            teclado = new TecladoNumerico(param, null);
            teclado.getPanel().setVisible(false);

            Dimension dim = new Dimension(390, 450);
            teclado.getPanel().setMaximumSize(dim);
            teclado.getPanel().setMinimumSize(dim);
            teclado.getPanel().setPreferredSize(dim);
        }
        return teclado;
    }

}
