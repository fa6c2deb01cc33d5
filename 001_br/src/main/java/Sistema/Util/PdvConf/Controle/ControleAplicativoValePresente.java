/*
 * Drives the gift-voucher options tab: colour buttons and their text fields feed a single preview
 * label, a button fills the PDF logo path from a file dialog, and validar checks the e-mail logo
 * field. inicializa(Configuracao) stores the configuration before calling the base initialisation,
 * and inicializaComponentes reads the saved colours from it. Colour text is parsed with
 * Color.decode, so both the preview and the chooser's starting colour depend on that text being
 * decodable.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Model.Configuracao;
import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.CateriraDigital.PagamentoCarteiraDigital;
import Sistema.Util.PdvConf.Aba.AplicativoAba;
import Sistema.Util.PdvConf.Aba.AplicativoValePresenteAba;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.FocusLostListener;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.io.File;
import java.util.function.BiConsumer;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class ControleAplicativoValePresente extends AbstractControle<AplicativoAba> {

    private AplicativoValePresenteAba aba;
    private Configuracao configuracao;

    public ControleAplicativoValePresente(AplicativoAba panelPrincipal) {
        super(panelPrincipal);
        this.aba = panelPrincipal.getAbaValePresenteAba();
    }

    /**
     * The field must be set before super.inicializa(), because inicializaComponentes dereferences
     * configuracao.
     */
    public void inicializa(Configuracao configuracao) {
        this.configuracao = configuracao;
        super.inicializa();
    }

    @Override
    protected void inicializaComponentes() {
        aba.getBtnCorFundo().addActionListener(e -> this.selecionaCor(aba.getTxtCorFundo()));
        // Losing focus re-parses hand-typed colour text, so the preview also follows typing, not
        // only the chooser.
        aba.getTxtCorFundo().addFocusListener((FocusLostListener) e -> atribuirCorFundo());
        aba.getBtnCorTexto().addActionListener(e -> this.selecionaCor(aba.getTxtCorTexto()));
        aba.getTxtCorTexto().addFocusListener((FocusLostListener) e -> atribuirCorTexto());
        // Saved colours are loaded before atualizaPreViewCor so the preview opens showing the
        // stored values.
        aba.getTxtCorFundo().setText(configuracao.getString(PagamentoCarteiraDigital.IIiiIiiIIiIi("")));
        aba.getTxtCorTexto().setText(configuracao.getString(TecladoFactory.IIiiIiiIIiIi("")));
        aba.getBtnLogoPdf().addActionListener(e -> selecionarLogoPdf());
        atualizaPreViewCor();

    }

    private void selecionarLogoPdf() {
        String diretorioAplicacao = Util.getDiretorioAplicacao();
        File arquivo;
        // The dialog returns null on cancel, leaving the current path untouched.
        if ((arquivo = UtilDesktop.chamarDialogoAbrirArquivo(diretorioAplicacao,
                PagamentoCarteiraDigital.IIiiIiiIIiIi(""),
                new String[] { TecladoFactory.IIiiIiiIIiIi("") })) != null) {
            aba.getTxtLogoPdf().setText(arquivo.getPath());
        }
    }

    /**
     * The chooser opens on the field's current colour, or with null when the text does not decode;
     * cancelling returns null and changes nothing.
     */
    private void selecionaCor(UnicoTextField txtCor) {
        Color color;
        // Example: opaque red gives getRGB 0xFFFF0000, hex "ffff0000", substring(2) "ff0000", then
        // "FF0000" after the fixed prefix.
        if ((color = JColorChooser.showDialog(null, PagamentoCarteiraDigital.IIiiIiiIIiIi(""), toColor(txtCor.getText()))) != null) {
            // descarta o canal alfa do valor ARGB
            txtCor.setText(TecladoFactory.IIiiIiiIIiIi("") + Integer.toHexString(color.getRGB()).substring(2).toUpperCase());
            atualizaPreViewCor();
        }
    }

    private void atualizaPreViewCor() {
        atribuirCorFundo();
        atribuirCorTexto();
    }

    private void atribuirCorFundo() {
        atribuirCor(JComponent::setBackground, aba.getTxtCorFundo(), PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
    }

    private void atribuirCorTexto() {
        atribuirCor(JComponent::setForeground, aba.getTxtCorTexto(), TecladoFactory.IIiiIiiIIiIi(""));
    }

    /**
     * A decodable colour is applied through setarCor and the label text is set; otherwise only the
     * fallback text is shown and the label keeps its previous colour.
     */
    private void atribuirCor(BiConsumer<JLabel, Color> setarCor, UnicoTextField txtCor, String textoaExebirPadrao) {
        Color cor;
        if ((cor = toColor(txtCor.getText())) != null) {
            setarCor.accept(aba.getLblPreview(), cor);
            aba.getLblPreview().setText(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
        } else {
            aba.getLblPreview().setText(textoaExebirPadrao);
        }
    }

    @Override
    protected ValidacaoControle validar() {
        String email;
        if (!Util.stringNullOrEmpty(email = aba.getTxtLogoEmail().getText())
                && !email.startsWith(TecladoFactory.IIiiIiiIIiIi(""))
                && !email.startsWith(PagamentoCarteiraDigital.IIiiIiiIIiIi(""))) {
            return new ValidacaoControle(TecladoFactory.IIiiIiiIIiIi(""),
                    PagamentoCarteiraDigital.IIiiIiiIIiIi(""), aba.getTxtLogoEmail());
        }
        return null;
    }

    /**
     * Color.decode accepts forms like "#FF0000", "0xFF0000" or decimal; a NumberFormatException
     * becomes null so callers treat bad text as "no colour".
     */
    private Color toColor(String stringCor) {
        try {
            return Color.decode(stringCor);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
