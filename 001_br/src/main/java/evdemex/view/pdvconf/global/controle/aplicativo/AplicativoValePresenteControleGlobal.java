/*
 * Drives the vale presente panel: choosing a PDF logo file, setting background and text colours,
 * previewing them on one label, and validating the e-mail logo URL. Colours can be picked in a
 * dialog or typed as text. The colour text fields hold the value; the dialog writes into them.
 * Both the dialog and focus loss re-run the preview, which decodes the text back into a Color.
 */
package evdemex.view.pdvconf.global.controle.aplicativo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.FocusLostListener;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.io.File;
import java.util.function.BiConsumer;

import javax.swing.JColorChooser;
import javax.swing.JLabel;

import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.aplicativo.AplicativoValePresentePanelGlobal;

public class AplicativoValePresenteControleGlobal extends PanelControle<AplicativoValePresentePanelGlobal> {

    public AplicativoValePresenteControleGlobal(AplicativoValePresentePanelGlobal panel) {
        super(panel);
    }

    @Override
    protected void registrarListeners() {
        panel.getBtnLogoPdf().addActionListener(action -> selecionarLogoPdf());
        panel.getBtnCorFundo().addActionListener(action -> selecionaCor(panel.getTxtCorFundo()));
        panel.getTxtCorFundo().addFocusListener((FocusLostListener) e -> atribuirCorFundo());
        panel.getBtnCorTexto().addActionListener(action -> selecionaCor(panel.getTxtCorTexto()));
        panel.getTxtCorTexto().addFocusListener((FocusLostListener) e -> atribuirCorTexto());
        // Applies the preview once at registration so the label reflects the colours already in
        // the text fields before any event fires.
        atualizaPreViewCor();
    }

    @Override
    protected void adicionarValidacoes() {
        addValidacao(panel.getTxtLogoEmail(), getValidacaoLogoEmail());
    }

    private void selecionarLogoPdf() {
        String msg = GradeManager.IIiiIiiiiIIii("");
        File logo = UtilDesktop.chamarDialogoAbrirArquivo(Util.getDiretorioAplicacao(), msg, new String[]{FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")});
        // A cancelled dialog returns null and leaves the current path untouched.
        if (logo != null) {
            panel.getTxtLogoPdf().setText(logo.getPath());
        }
    }

    private void selecionaCor(UnicoTextField txtCor) {
        String msg = GradeManager.IIiiIiiiiIIii("");
        // The current text seeds the dialog; if it does not decode, null is passed as the initial
        // colour.
        Color cor = JColorChooser.showDialog(null, msg, toColor(txtCor.getText()));
        // Example: orange (255,128,0) has getRGB 0xFFFF8000, whose hex ffff8000 becomes FF8000
        // after the substring and uppercasing, and then gets the fixed prefix.
        if (cor != null) {
            // drops the alpha byte of the ARGB hex value
            txtCor.setText(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("") + Integer.toHexString(cor.getRGB()).substring(2).toUpperCase());
            atualizaPreViewCor();
        }
    }

    private UnicoValidadorListener getValidacaoLogoEmail() {
        return (component, msgErro) -> {
            String url = panel.getTxtLogoEmail().getText();
            // Empty text passes. Any other text must start with one of two fixed prefixes, or
            // validation fails with a user-facing exception.
            if (!Util.stringNullOrEmpty(url) && !url.startsWith(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")) && !url.startsWith(GradeManager.IIiiIiiiiIIii(""))) {
                throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""));
            }
        };
    }

    private void atualizaPreViewCor() {
        // Order matters for the label text. The text-colour call runs last, so its outcome decides
        // whether the label shows the fixed preview text or the text-colour default message.
        atribuirCorFundo();
        atribuirCorTexto();
    }

    private void atribuirCorFundo() {
        atribuirCor(JLabel::setBackground, panel.getTxtCorFundo(), GradeManager.IIiiIiiiiIIii(""));
    }

    private void atribuirCorTexto() {
        atribuirCor(JLabel::setForeground, panel.getTxtCorTexto(), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
    }

    private void atribuirCor(BiConsumer<JLabel, Color> cor, UnicoTextField txtCor, String textoPadrao) {
        Color color = toColor(txtCor.getText());
        // On an undecodable value the label keeps its previous colour and only its text changes,
        // to the caller's textoPadrao message.
        if (color != null) {
            cor.accept(panel.getLblPreview(), color);
            panel.getLblPreview().setText(GradeManager.IIiiIiiiiIIii(""));
        } else {
            panel.getLblPreview().setText(textoPadrao);
        }
    }

    private Color toColor(String s) {
        // Color.decode goes through Integer.decode, so forms like #FF8000, 0xFF8000 or plain
        // decimal are accepted. Any other text yields null instead of an exception.
        try {
            return Color.decode(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
