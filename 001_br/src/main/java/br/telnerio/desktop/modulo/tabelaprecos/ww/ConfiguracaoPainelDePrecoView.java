/*
 * Builds the Swing form for editing a price-panel configuration. It has a feed URL with a check
 * button, number fields for timing, font sizes and products per page (each with a default), enum
 * choices for product code type and password type, and a logo picker with a preview. The
 * constructor creates and wires the components, then lays them out in two sub-forms added to this
 * panel. A picked logo file goes through scale, which resizes it to 500x180, and then into
 * setLogo, which stores a private copy of the bytes and shows them as an icon. The getters expose
 * the components so callers can read and fill in values.
 */
package br.telnerio.desktop.modulo.tabelaprecos.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.RSS;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoPainelDePreco;
import br.telnerio.commons.domain.pojo.enuns.TipoCodigoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoSenhaPainelPreco;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.ShortCutUtil;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;
import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ConfiguracaoPainelDePrecoView extends UnicoFormPanel<ConfiguracaoPainelDePreco> {

    final UnicoTextField txtFeedUrl;
    private final UnicoButton btnVerificarFeed;
    private final UnicoNumberField numFeedTempoAtualizacaoEmMinutos;
    private final UnicoNumberField numFeedNumeroMaximoDeNoticias;
    private final UnicoNumberField numImgTempoTrocaEmSegundos;
    private final UnicoNumberField numProdTempoTrocaPaginaEmSegundos;
    private final UnicoPanel previewLogo;
    private final UnicoTextField txtTitulo;
    private final UnicoEnumComboBox<TipoCodigoProduto> cmbTipoCodigoProduto;
    private final UnicoNumberField numTamanhoFonteTabelaProdutos;
    private final UnicoNumberField numTamanhoFonteTituloTabela;
    final UnicoCheckBox chkNumProdutosPersonalizado;
    final UnicoNumberField numProdutosPorPagina;
    private UnicoEnumComboBox<TipoSenhaPainelPreco> cmbTipoSenha;


    private JLabel labelLogo;
    /**
     * Encoded image bytes produced by scale, or null when there is no logo. Only setLogo assigns
     * it, and both setLogo and getLogoData copy the array, so no outside code shares this buffer.
     */
    private byte[] logoData;

    /**
     * Target pixel size for the picked logo. Both values are non-zero, so scale stretches the
     * image to exactly this size instead of keeping its proportion; a 1000x200 image becomes
     * 500x180.
     */
    private final static int LARGURA_LOGO = 500;
    private final static int ALTURA_LOGO = 180;

    public ConfiguracaoPainelDePrecoView() {
        Util.configuraProxy();
        this.txtFeedUrl = new UnicoTextField(2048, FilialItem.IIiiIiiiiIIii(""));
        this.btnVerificarFeed = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
        btnVerificarFeed.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    // Only the first entry of the returned list is used. A non-empty list shows
                    // that entry as an information message and returns. An empty list falls
                    // through to the error message, and a UnicoMensagemUsuarioException goes to
                    // the shared error handler.
                    final List<String> mensagems = RSS.lerMensagens(txtFeedUrl.getText(), 1);
                    if (mensagems.size() > 0) {
                        MensagemSistema.showMensagemInformacao(ExceptionHandler.IIiiIiiiiIIii(""), mensagems.get(0));
                        return;
                    }
                    MensagemSistema.showMensagemErro(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
                } catch (UnicoMensagemUsuarioException muEx) {
                    UnicoTratamentoExcecao.tratarErro(muEx);
                }
            }
        });
        // The defaults set below are 15 for the feed update time, 10 for the news count and for
        // both rotation times, 32 and 84 for the two font sizes, and 0 for products per page.
        this.numFeedTempoAtualizacaoEmMinutos = new UnicoNumberField(4, 0, NfseManagerView.IIiiIiiiiIIii(""));
        this.numFeedTempoAtualizacaoEmMinutos.setComportamentoAtual(1);
        this.numFeedTempoAtualizacaoEmMinutos.setFormato("");
        this.numFeedTempoAtualizacaoEmMinutos.setValorDefault(15);
        this.numFeedNumeroMaximoDeNoticias = new UnicoNumberField(4, 0, FilialItem.IIiiIiiiiIIii(""));
        this.numFeedNumeroMaximoDeNoticias.setComportamentoAtual(1);
        this.numFeedNumeroMaximoDeNoticias.setFormato("");
        this.numFeedNumeroMaximoDeNoticias.setValorDefault(10);

        this.numImgTempoTrocaEmSegundos = new UnicoNumberField(4, 0, NfseManagerView.IIiiIiiiiIIii(""));
        this.numImgTempoTrocaEmSegundos.setComportamentoAtual(1);
        this.numImgTempoTrocaEmSegundos.setFormato("");
        this.numImgTempoTrocaEmSegundos.setValorDefault(10);

        this.numProdTempoTrocaPaginaEmSegundos = new UnicoNumberField(4, 0, FilialItem.IIiiIiiiiIIii(""));
        this.numProdTempoTrocaPaginaEmSegundos.setComportamentoAtual(1);
        this.numProdTempoTrocaPaginaEmSegundos.setFormato("");
        this.numProdTempoTrocaPaginaEmSegundos.setValorDefault(10);

        this.cmbTipoCodigoProduto = new UnicoEnumComboBox<TipoCodigoProduto>(TipoCodigoProduto.class, false, NfseManagerView.IIiiIiiiiIIii(""));
        // Starts on CODIGO_INTERNO so a new configuration always has a product code type selected.
        this.cmbTipoCodigoProduto.setValorDefault(TipoCodigoProduto.CODIGO_INTERNO);

        this.txtTitulo = new UnicoTextField(256, FilialItem.IIiiIiiiiIIii(""));
        this.numTamanhoFonteTabelaProdutos = new UnicoNumberField(4, 0, NfseManagerView.IIiiIiiiiIIii(""));
        this.numTamanhoFonteTabelaProdutos.setComportamentoAtual(1);
        this.numTamanhoFonteTabelaProdutos.setFormato("");
        this.numTamanhoFonteTabelaProdutos.setValorDefault(32);
        this.numTamanhoFonteTituloTabela = new UnicoNumberField(4, 0, FilialItem.IIiiIiiiiIIii(""));
        this.numTamanhoFonteTituloTabela.setComportamentoAtual(1);
        this.numTamanhoFonteTituloTabela.setFormato("");
        this.numTamanhoFonteTituloTabela.setValorDefault(84);

        this.chkNumProdutosPersonalizado = new UnicoCheckBox(NfseManagerView.IIiiIiiiiIIii(""));
        this.chkNumProdutosPersonalizado.setValorDefault(false);
        this.chkNumProdutosPersonalizado.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent event) {
                // Keeps the products-per-page field editable only while the custom-count box is
                // checked.
                numProdutosPorPagina.setEnabled(chkNumProdutosPersonalizado.isSelected());

            }
        });
        this.numProdutosPorPagina = new UnicoNumberField(4, 0, FilialItem.IIiiIiiiiIIii(""));
        this.numProdutosPorPagina.setComportamentoAtual(1);
        this.numProdutosPorPagina.setFormato("");
        // The item listener reacts only to changes, so the disabled state matching the unchecked
        // default has to be set here by hand.
        this.numProdutosPorPagina.setEnabled(false);
        this.numProdutosPorPagina.setValorDefault(0);

        UnicoButton btnSelecionarImagem = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
        btnSelecionarImagem.setText(FilialItem.IIiiIiiiiIIii(""));
        UnicoButton btnLimparLogo = new UnicoButton(NfseManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
        btnLimparLogo.setText(FilialItem.IIiiIiiiiIIii(""));

        labelLogo = new JLabel("", SwingConstants.CENTER);
        this.previewLogo = new UnicoPanel();
        this.previewLogo.setLayout(new BorderLayout());
        this.previewLogo.setBorder(BorderFactory.createTitledBorder(NfseManagerView.IIiiIiiiiIIii("")));
        // Same size as LARGURA_LOGO by ALTURA_LOGO, so the scaled logo fills the preview exactly.
        this.previewLogo.setPreferredSize(new Dimension(500, 180));
        this.previewLogo.add(labelLogo, FilialItem.IIiiIiiiiIIii(""));

        btnSelecionarImagem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The chooser opens in the directory named by a system property.
                JFileChooser fc = new JFileChooser(new File(System.getProperty(TesteImpressao.IIiiIiiiiIIii(""))));
                // Only suffixes that ImageIO can read are offered, and the accept-all filter is
                // turned off. This keeps most choices decodable by scale.
                fc.setFileFilter(new FileNameExtensionFilter(ShortCutUtil.IIiiIiiiiIIii(""), ImageIO.getReaderFileSuffixes()));
                fc.setAcceptAllFileFilterUsed(false);
                fc.setMultiSelectionEnabled(true);
                fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                int acao = fc.showOpenDialog(null);
                // 0 is JFileChooser.APPROVE_OPTION; cancel or error leaves the current logo
                // unchanged.
                if (acao == 0) {
                    File f = fc.getSelectedFile();

                    if (f != null) {
                        try {

                            // Reads the whole file, scales it to 500x180 and stores the result. If
                            // reading or scaling fails, setLogo is not reached and the previous
                            // logo stays.
                            setLogo(scale(Files.readAllBytes(f.toPath()), LARGURA_LOGO, ALTURA_LOGO));
                        } catch (IOException ex) {
                            // A failed file read is turned into a user message here. Decode and
                            // encode failures inside scale already arrive as
                            // UnicoMensagemUsuarioException and are handled by the next catch.
                            UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(
                                    TesteImpressao.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("")));
                        } catch (UnicoMensagemUsuarioException muEx) {
                            UnicoTratamentoExcecao.tratarErro(muEx);
                        }
                    }
                }
            }
        });
        btnLimparLogo.addActionListener((ActionEvent ae) -> {
            // Passing null clears both the stored bytes and the preview icon.
            setLogo(null);
        });
        UnicoForm formLogo = new UnicoForm();
        formLogo.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), btnSelecionarImagem, 14, false, false);
        formLogo.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, btnLimparLogo, 14, false, true);
        UnicoFormPanel panelImagem = new UnicoFormPanel();
        panelImagem.setTitulo(FilialItem.IIiiIiiiiIIii(""));
        panelImagem.add(NfseManagerView.IIiiIiiiiIIii(""), formLogo, true);
        panelImagem.add(FilialItem.IIiiIiiiiIIii(""), previewLogo, false);
        UnicoForm mainForm = new UnicoForm(NfseManagerView.IIiiIiiiiIIii(""));
        mainForm.addFormComponente(FilialItem.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), txtTitulo, 40, true);
        mainForm.addFormComponente(FilialItem.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), txtFeedUrl, 40, false);
        mainForm.addFormComponente(FilialItem.IIiiIiiiiIIii(""), "", btnVerificarFeed, 12, false, true);
        mainForm.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), numFeedNumeroMaximoDeNoticias, 10, true);
        mainForm.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), numFeedTempoAtualizacaoEmMinutos, 10, true);
        mainForm.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), numImgTempoTrocaEmSegundos, 10, true);
        mainForm.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), numProdTempoTrocaPaginaEmSegundos, 10, true);
        mainForm.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), cmbTipoCodigoProduto, 20, true);
        mainForm.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), numTamanhoFonteTabelaProdutos, 10, true);
        mainForm.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), numTamanhoFonteTituloTabela, 10, true);
        mainForm.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), chkNumProdutosPersonalizado, 5, false);
        mainForm.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), numProdutosPorPagina, 10, true);
        // This call creates the password-type combo lazily, so it already exists once the
        // constructor finishes.
        mainForm.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), getCmbTipoSenha(), 40, true);

        // Main settings go first and the logo section second, both added to this panel.
        add(NfseManagerView.IIiiIiiiiIIii(""), mainForm, true);
        add(FilialItem.IIiiIiiiiIIii(""), panelImagem, true);
    }

    /**
     * Clears logoData first, then keeps a clone of non-null data so later changes to the caller's
     * array cannot alter the stored logo. The preview icon is built from the same bytes. Null
     * removes both the stored bytes and the icon.
     */
    public void setLogo(byte[] data) {
        this.logoData = null;
        if (data != null) {
            this.logoData = data.clone();
            ImageIcon ii = new ImageIcon(data);
            this.labelLogo.setIcon(ii);
        } else {
            this.labelLogo.setIcon(null);
        }
    }

    public UnicoCheckBox getChkNumProdutosPersonalizado() {

        return this.chkNumProdutosPersonalizado;
    }


    public UnicoNumberField getNumProdutosPorPagina() {
        return this.numProdutosPorPagina;
    }


    public UnicoNumberField getNumTamanhoFonteTabelaProdutos() {
        return this.numTamanhoFonteTabelaProdutos;
    }


    public UnicoNumberField getNumTamanhoFonteTituloTabela() {
        return this.numTamanhoFonteTituloTabela;
    }

    public byte[] getLogoData() {
        // Returns a fresh copy each call, or null when no logo is set, so callers cannot change
        // the stored bytes.
        return this.logoData != null ? this.logoData.clone() : null;
    }

    public UnicoTextField getTxtFeedUrl() {
        return txtFeedUrl;
    }

    public UnicoNumberField getNumFeedTempoAtualizacaoEmMinutos() {
        return numFeedTempoAtualizacaoEmMinutos;
    }

    public UnicoNumberField getNumFeedNumeroMaximoDeNoticias() {
        return numFeedNumeroMaximoDeNoticias;
    }

    public UnicoNumberField getNumImgTempoTrocaEmSegundos() {
        return numImgTempoTrocaEmSegundos;
    }

    public UnicoNumberField getNumProdTempoTrocaPaginaEmSegundos() {
        return numProdTempoTrocaPaginaEmSegundos;
    }

    public UnicoTextField getTxtTitulo() {
        return txtTitulo;
    }

    public UnicoEnumComboBox<TipoCodigoProduto> getCmbTipoCodigoProduto() {
        return cmbTipoCodigoProduto;
    }


    public UnicoEnumComboBox<TipoSenhaPainelPreco> getCmbTipoSenha() {
        // Creates the combo on first use and returns the same instance afterwards; the
        // constructor's first call fixes it before layout.
        if (cmbTipoSenha == null) {
            cmbTipoSenha = new UnicoEnumComboBox<>(TipoSenhaPainelPreco.class, false, NfseManagerView.IIiiIiiiiIIii(""));
        }
        return cmbTipoSenha;
    }

    // Redimensiona a imagem; largura ou altura 0 mantém a proporção original
    final byte[] scale(byte[] src, int w, int h) throws UnicoMensagemUsuarioException {
        // Decodes the source bytes, works out any missing dimension, draws a smooth-scaled copy
        // onto an ARGB canvas and re-encodes it. At least one of w and h must be non-zero; with
        // both zero the computed size is 0x0 and the canvas cannot be created.
        ByteArrayInputStream istr = new ByteArrayInputStream(src);
        try {
            BufferedImage image = ImageIO.read(istr);
            // ImageIO.read returns null when no installed reader recognises the bytes; this
            // becomes a user message instead of a later NullPointerException.
            if (image == null) {
                throw new UnicoMensagemUsuarioException(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""));
            }
            if (h == 0) {
                // Integer division truncates. With w=500 and a 1000x400 image, h = 500*400/1000 =
                // 200.
                h = (w * image.getHeight()) / image.getWidth();
            }
            if (w == 0) {
                // This uses h as given or as just computed. With h=180 and a 900x300 image, w =
                // 180*900/300 = 540.
                w = (h * image.getWidth()) / image.getHeight();
            }
            final Image newImage = image.getScaledInstance(w, h, Image.SCALE_SMOOTH);
            // ARGB keeps an alpha channel, so transparent areas of the source can stay transparent
            // in the output.
            BufferedImage tmp = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            final Graphics g = tmp.getGraphics();
            final int inicial = 0;
            final int transparente = 0;
            // The background colour has zero alpha, so pixels the scaled image leaves transparent
            // are not filled with a solid colour.
            g.drawImage(newImage, inicial, inicial, new Color(transparente, transparente, transparente, transparente), null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The returned bytes are the re-encoded image, and these are what setLogo stores and
            // getLogoData later returns.
            ImageIO.write(tmp, FilialItem.IIiiIiiiiIIii(""), out);
            return out.toByteArray();
        } catch (IOException ex) {
            // Read and write failures are reported to the user as a UnicoMensagemUsuarioException,
            // the same type used for undecodable input.
            throw new UnicoMensagemUsuarioException(NfseManagerView.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""));
        }
    }
}
