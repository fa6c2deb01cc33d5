/*
 * Builds a product lookup panel that shows a product's name, unit, price and stock, and prints
 * shelf labels for it. Pressing Enter in the product field, or picking a product from the prompt,
 * runs carregarProduto, which fills the read-only fields, shows the product image and records the
 * lookup. Label printing starts from the two clickable labels or the F4/F5 keys and goes through
 * emitirEtiqueta, which may open a dialog to pick a model and a quantity. The last chosen model,
 * the last quantity and nrColunas are shared between the dialog widgets and the printing path.
 * After a successful print, the model is saved in the user's preferences.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.SpringUtilities;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PreferenciaUsuarioRN;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaCampoRN;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaDriverNativoRelatorio;
import br.telnerio.commons.modulo.etiqueta.relatorio.EtiquetaJasperRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoConsultaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.ImagePanel;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPromptListener;
import br.telnerio.desktop.UnicoQuantidadeField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class ConsultaProdutosViewCampos extends JPanel {

    private UnicoTextField editDescricao;
    private UnicoNumberField editPrecoUnitario;
    UnicoPromptTextFieldProduto editProduto;
    UnicoNumberField editSaldo;
    private UnicoTextField editUnidadeMedida;
    UnicoNumberField editQtdEtiquetas;
    UnicoCheckBox checkImprimirSaldoEstoque;
    UnicoAutoCompletionComboBox comboModeloEtiqueta;
    private UnicoLabel labelDescricao;
    private UnicoLabel labelPrecoUnitario;
    private UnicoLabel labelProduto;
    private UnicoLabel labelSaldo;
    private UnicoLabel labelUnidadeMedida;
    private UnicoLabel btnEtiqueta;
    private UnicoLabel btnModeloEtiqueta;

    /**
     * Model used by the last print. It starts from the saved user preference and is reset to null
     * after a failed or cancelled print, so the next emission always opens the dialog.
     */
    private Long idUltimoModeloEtiqueta;
    /**
     * Only assigned when the model dialog is confirmed, so it stays null until the dialog has been
     * accepted once.
     */
    private BigDecimal qtdUltimaEtiqueta;
    private ImagePanel imagePanel;
    /**
     * Label count suggested for the selected model; starts at 0. The combo listener and
     * limpaModeloImpressao set it to 1, or to the value read for the model, and the checkbox
     * listener falls back to it.
     */
    int nrColunas = 0x3 ^ 0x3;
    /**
     * Controls whether the stock label and field are visible. The stock value itself is still
     * loaded in carregarProduto either way.
     */
    private boolean mostraSaldoEstoque;
    /**
     * Branch whose stock balance carregarProduto shows.
     */
    private Long idFilial;

    /**
     * The preference lookup needs a logged-in user in Contexto before the panel is built.
     */
    public ConsultaProdutosViewCampos(Long filial, boolean mostraSaldo, final Image bImage) {
        super(new BorderLayout());
        this.idFilial = filial;
        this.mostraSaldoEstoque = mostraSaldo;
        this.idUltimoModeloEtiqueta = Contexto.getInstance().getUsuario().getPreferenciaUsuario()
                .getIdUltimoModeloEtiquetaProduto();

        // Painel de campos com a imagem de fundo desenhada
        UnicoPanel painel = new UnicoPanel(new SpringLayout()) {
            @Override
            protected void paintComponent(final Graphics graphics) {
                super.paintComponent(graphics);
                // Draws the background image at (0,0) under the field components.
                graphics.drawImage(bImage, 0x2 & 0x5, 0x2 & 0x5, this);
            }
        };
        painel.add(getLabelProduto());

        UnicoPanel painelProduto = new UnicoPanel(new SpringLayout());
        painelProduto.add(getEditProduto());
        painelProduto.add(getEditProduto().getBtnCadastro());
        int linhas = 0x5 >> 0x2;
        int espaco = 0x2 ^ 0x3;
        // The product sub-panel holds exactly two components, the prompt field and its register
        // button, so the grid is 1 row by 2 columns with 1-pixel offsets and padding. Adding or
        // removing a component there needs these counts changed too.
        SpringUtilities.makeCompactGrid(painelProduto, linhas, 0x1 ^ 0x3, linhas, linhas, espaco, espaco);
        painel.add(painelProduto);

        painel.add(getLabelDescricao());
        painel.add(getEditDescricao());
        painel.add(getLabelUnidadeMedida());
        painel.add(getEditUnidadeMedida());
        painel.add(getLabelPrecoUnitario());
        painel.add(getEditPrecoUnitario());
        painel.add(getLabelSaldo());
        painel.add(getEditSaldo());
        int espacamento = -(-3);
        // Ten components were added above (five label/field pairs), so the grid is 10 rows by 1
        // column with 3-pixel spacing. makeCompactGrid needs rows × columns to match the component
        // count.
        SpringUtilities.makeCompactGrid(painel, 0x6a & 0x1f, 4 ^ 5, espacamento, espacamento, espacamento,
                espacamento);

        this.add(painel, NfeManagerView.IIiiIiiiiIIii(""));

        UnicoPanel painelImagem = new UnicoPanel(new BorderLayout());
        int margem = -(-5);
        painelImagem.setBorder(BorderFactory.createEmptyBorder(margem, margem, margem, margem));
        painelImagem.add(getImagePanel(), TemaCorUtil.IIiiIiiiiIIii(""));
        this.add(painelImagem, NfeManagerView.IIiiIiiiiIIii(""));

        JPanel painelBotoes = new JPanel(new BorderLayout());
        painelBotoes.setBorder(new TitledBorder(""));
        JPanel painelBotoesEtiqueta = new JPanel(new FlowLayout(0x3 & 0x4));
        // Both buttons are inserted at index 0, so the model button added second ends up before
        // the plain label button in the left-aligned flow.
        painelBotoesEtiqueta.add(getBtnEtiqueta(), 0x2 & 0x5);
        painelBotoesEtiqueta.add(getBtnModeloEtiqueta(), 0x3 >> 0x2);
        painelBotoes.add(painelBotoesEtiqueta);
        this.add(painelBotoes, TemaCorUtil.IIiiIiiiiIIii(""));

        // F5: emite a etiqueta com o ultimo modelo usado
        this.registerKeyboardAction((final ActionEvent e) -> {
            emitirEtiqueta((0x3 & 0x4) != 0);
        }, KeyStroke.getKeyStroke(0x7f & 0x74, 0x5 >> 0x3), -(-2));

        // F4: pergunta o modelo antes de emitir a etiqueta
        this.registerKeyboardAction((final ActionEvent e) -> {
            emitirEtiqueta((0x2 ^ 0x3) != 0);
        }, KeyStroke.getKeyStroke(0x73 & 0x7f, 0x3 ^ 0x3), 0x1 ^ 0x3);

    }

    /**
     * Lazily creates a 120-column description field that is neither editable nor focusable, so Tab
     * skips it and only carregarProduto writes to it.
     */
    public UnicoTextField getEditDescricao() {
        if (editDescricao == null) {
            editDescricao = new UnicoTextField(0x79 & 0x7e, "");
            editDescricao.setFont(new java.awt.Font(NfeManagerView.IIiiIiiiiIIii(""), 0x3 & 0x4, 0x5e & 0x3b));
            editDescricao.setText("");
            editDescricao.setEditable((0x2 & 0x5) != 0);
            editDescricao.setFocusable((0x3 ^ 0x3) != 0);
            editDescricao.setMaximumSize(new java.awt.Dimension(0x37f3 & 0x4f8c, 0x7f & 0x23));
        }
        return editDescricao;
    }

    /**
     * Price display filled by carregarProduto. It is not editable or focusable.
     */
    public UnicoNumberField getEditPrecoUnitario() {
        if (editPrecoUnitario == null) {
            editPrecoUnitario = new UnicoNumberField(TemaCorUtil.IIiiIiiiiIIii(""), "");
            editPrecoUnitario.setEditable((0x3 & 0x4) != 0);
            editPrecoUnitario.setFocusable((0x3 & 0x4) != 0);
            editPrecoUnitario.setFont(new java.awt.Font(NfeManagerView.IIiiIiiiiIIii(""), 0x3 & 0x4, 0x2e & 0x71));
            editPrecoUnitario.setText("");
            editPrecoUnitario.setMaximumSize(new java.awt.Dimension(0x279d & 0x5fe2, 0x27 & 0x7b));
        }
        return editPrecoUnitario;
    }

    /**
     * Lazily creates the product prompt field and wires its two ways of loading a product: the
     * Enter key handler and the prompt listener. Both end in carregarProduto.
     */
    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            editProduto.setFont(new java.awt.Font(TemaCorUtil.IIiiIiiiiIIii(""), 0x3 & 0x4, 0x3a & 0x65));
            editProduto.setAdicionarBotaoCadastro((0x3 ^ 0x3) != 0);
            editProduto.setPermiteSairCampoComEnterTabQuandoInvalido(0x5 >> 0x3 != 0);
            editProduto.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(final KeyEvent e) {
                    // Enter: busca o produto pelo texto digitado
                    if (e.getKeyCode() == (0x4b & 0x3e)) {
                        try {
                            // Writes an INFO log line made of a fixed prefix plus the text typed
                            // in the field.
                            logar(new StringBuilder().insert(0x2 & 0x5, FilaSMSUtil.IIiiIiiiiIIii("")).append(editProduto.getText()).toString());

                            br.telnerio.commons.domain.pojo.Produto produto = ProdutoRN.getInstance().buscarProduto(editProduto.getText(), Contexto.getInstance().getSessao());
                            br.telnerio.commons.domain.pojo.Embalagem embalagem;
                            // When the typed text also matches a COMPRAVENDA packaging barcode,
                            // that packaging is attached to the product, so later label pricing
                            // can see it.
                            if ((embalagem = EmbalagemCommonRN.getInstance().buscarPorCodigoBarras(editProduto.getText(), TipoEmbalagem.COMPRAVENDA)) != null) {
                                produto.setEmbalagem(embalagem);
                            }

                            // Stores the product as the field's value before loading the display.
                            // emitirEtiqueta reads this value and refuses to print without it.
                            editProduto.setValor(produto);
                            carregarProduto(produto);
                        } catch (final UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                }

            });
            editProduto.addPromptListener(new UnicoPromptListener<br.telnerio.commons.domain.pojo.Produto>() {
                @Override
                public void carregarDados(final br.telnerio.commons.domain.pojo.Produto produto) throws UnicoMensagemUsuarioException {
                    carregarProduto(produto);
                }
            });
            editProduto.setAlignmentX(0.0F);
            editProduto.setMaximumSize(new java.awt.Dimension(0x57ff & 0x2f80, 0x27 & 0x7b));
        }
        return editProduto;
    }

    /**
     * With a product, fills description, unit, price and the stock balance for idFilial, then
     * picks the image source and records the lookup. With null, it only shows a warning and leaves
     * the previous values in place.
     */
    public void carregarProduto(final br.telnerio.commons.domain.pojo.Produto produto) throws UnicoMensagemUsuarioException {
        if (produto != null) {
            getEditDescricao().setText(produto.getNome());
            // Moves the caret to position 0 so a long name shows from its start.
            getEditDescricao().setCaretPosition(0x3 ^ 0x3);
            getEditUnidadeMedida().setText(produto.getUnidadeMedida());
            getEditPrecoUnitario().setValor(produto.getPreco());
            getEditSaldo().setValor(ProdutoRN.getInstance().getSaldoEstoque(Contexto.getInstance().getSessao(), idFilial, produto.getId()));
            // Selects the product text so the next typed code replaces it.
            editProduto.selectAll();

            // An embedded image takes priority over the stored image path. With neither one, the
            // panel is cleared and hidden so an earlier product's picture does not linger.
            if (produto.getImagem() != null) {
                Image imagem = new ImageIcon(produto.getImagem()).getImage();
                getImagePanel().setImage(imagem);
                getImagePanel().setVisible((0x3 & 0x5) != 0);
            } else if (!Util.stringNullOrEmpty(produto.getCaminhoImagem())) {
                getImagePanel().setImage(produto.getCaminhoImagem());
                getImagePanel().setVisible((0x3 & 0x5) != 0);
            } else {
                getImagePanel().setImage((Image) null);
                getImagePanel().setVisible((0x3 ^ 0x3) != 0);
            }

            // Records a lookup entry for this product in the current session; it runs only when a
            // product was loaded.
            ProdutoConsultaRN.getInstance().incluirConsulta(Contexto.getInstance().getSessao(), produto.getId());

        } else {
            MensagemSistema.showMensagemAtencao(NfeManagerView.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
        }
    }

    /**
     * Bold 14-point clickable label. A click prints with the remembered model and opens the dialog
     * only if no model is remembered.
     */
    private UnicoLabel getBtnEtiqueta() {
        if (btnEtiqueta == null) {
            btnEtiqueta = new UnicoLabel(NfeManagerView.IIiiIiiiiIIii(""));
            btnEtiqueta.setFont(new java.awt.Font(TemaCorUtil.IIiiIiiiiIIii(""), 0x5 >> 0x2, 0x5e & 0x2f));
            btnEtiqueta.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(final MouseEvent e) {
                    emitirEtiqueta((0x3 ^ 0x3) != 0);
                }
            });
        }
        return btnEtiqueta;
    }

    /**
     * Same style as the other button, but a click passes true and always asks for the model first.
     */
    private UnicoLabel getBtnModeloEtiqueta() {
        if (btnModeloEtiqueta == null) {
            btnModeloEtiqueta = new UnicoLabel(NfeManagerView.IIiiIiiiiIIii(""));
            btnModeloEtiqueta.setFont(new java.awt.Font(TemaCorUtil.IIiiIiiiiIIii(""), 0x2 ^ 0x3, 0x5e & 0x2f));
            btnModeloEtiqueta.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(final MouseEvent e) {
                    emitirEtiqueta((0x4 ^ 0x5) != 0);
                }
            });
        }
        return btnModeloEtiqueta;
    }

    /**
     * Stock display built as a quantity field. It is read-only, and its visibility follows
     * mostraSaldoEstoque. The checkbox listener reads its value to suggest the label count.
     */
    public UnicoNumberField getEditSaldo() {
        if (editSaldo == null) {
            editSaldo = new UnicoQuantidadeField(NfeManagerView.IIiiIiiiiIIii(""), "");
            editSaldo.setEditable(0x3 >> 0x2 != 0);
            editSaldo.setFocusable((0x3 & 0x4) != 0);
            editSaldo.setVisible(mostraSaldoEstoque);
            editSaldo.setFont(new java.awt.Font(TemaCorUtil.IIiiIiiiiIIii(""), 0x5 >> 0x3, 0x2c & 0x73));
            editSaldo.setText("");
            editSaldo.setMaximumSize(new java.awt.Dimension(0x1ff7 & 0x6788, 0x6b & 0x37));
        }
        return editSaldo;
    }

    /**
     * Ten-column read-only unit field, not focusable.
     */
    public UnicoTextField getEditUnidadeMedida() {
        if (editUnidadeMedida == null) {
            editUnidadeMedida = new UnicoTextField(0x5a & 0x2f, "");
            editUnidadeMedida.setEditable((0x2 & 0x5) != 0);
            editUnidadeMedida.setFocusable((0x2 & 0x5) != 0);
            editUnidadeMedida.setFont(new java.awt.Font(NfeManagerView.IIiiIiiiiIIii(""), 0x3 >> 0x2, 0x68 & 0x37));
            editUnidadeMedida.setText("");
            editUnidadeMedida.setMaximumSize(new java.awt.Dimension(0xfc0 & 0x77bf, 0x2b & 0x77));
        }
        return editUnidadeMedida;
    }

    public UnicoLabel getLabelDescricao() {
        if (labelDescricao == null) {
            labelDescricao = criarLabel(TemaCorUtil.IIiiIiiiiIIii(""), (0x3 & 0x5) != 0);
        }
        return labelDescricao;
    }

    public UnicoLabel getLabelPrecoUnitario() {
        if (labelPrecoUnitario == null) {
            labelPrecoUnitario = criarLabel(NfeManagerView.IIiiIiiiiIIii(""), 0x5 >> 0x2 != 0);
        }
        return labelPrecoUnitario;
    }

    public UnicoLabel getLabelProduto() {
        if (labelProduto == null) {
            labelProduto = criarLabel(TemaCorUtil.IIiiIiiiiIIii(""), (0x2 ^ 0x3) != 0);
        }
        return labelProduto;
    }

    /**
     * Unlike the other labels, the stock label is visible only when mostraSaldoEstoque is set,
     * matching the stock field.
     */
    public UnicoLabel getLabelSaldo() {
        if (labelSaldo == null) {
            labelSaldo = criarLabel(NfeManagerView.IIiiIiiiiIIii(""), mostraSaldoEstoque);
        }
        return labelSaldo;
    }

    public UnicoLabel getLabelUnidadeMedida() {
        if (labelUnidadeMedida == null) {
            labelUnidadeMedida = criarLabel(TemaCorUtil.IIiiIiiiiIIii(""), -(-1) != 0);
        }
        return labelUnidadeMedida;
    }

    /**
     * Shared factory for the form labels: bold 32-point text, SwingConstants value 0 (centered),
     * label suffix turned off.
     */
    private UnicoLabel criarLabel(final String texto, final boolean visivel) {
        UnicoLabel label = new UnicoLabel();
        label.setUtilizarSufixoLabel(0x5 >> 0x3 != 0);
        label.setVisible(visivel);
        label.setFont(new java.awt.Font(NfeManagerView.IIiiIiiiiIIii(""), 0x5 >> 0x2, 0x28 & 0x77));
        label.setText(texto);
        label.setHorizontalAlignment(0x3 ^ 0x3);
        return label;
    }

    /**
     * Lazily builds the 500×300 image area. It starts hidden, and carregarProduto shows it only
     * when the product has an image.
     */
    public ImagePanel getImagePanel() {
        if (imagePanel == null) {

            imagePanel = new ImagePanel();
            imagePanel.setBorder(BorderFactory.createTitledBorder(""));
            imagePanel.setPreferredSize(new java.awt.Dimension(0x61f6 & 0x1ffd, 0x37bd & 0x496e));
            imagePanel.setVisible((0x3 & 0x4) != 0);
        }
        return imagePanel;
    }

    /**
     * Prints labels for the product currently held in the prompt field. Steps: check a product
     * exists, optionally ask for model and quantity, build the label, print it with the native
     * driver or Jasper, then save the model preference. Any path that does not reach a successful
     * print clears idUltimoModeloEtiqueta.
     */
    private void emitirEtiqueta(final boolean mostrarDialogo) {
        boolean sucesso = 0x3 >> 0x2 != 0;
        ModeloEtiquetaProduto modeloEtiquetaProduto = new ModeloEtiquetaProduto();
        PreferenciaUsuario preferenciaUsuario = Contexto.getInstance().getUsuario().getPreferenciaUsuario();

        // Without a loaded product there is nothing to label, so it warns and returns before any
        // dialog opens.
        if (getEditProduto().getValor() == null) {
            MensagemSistema.showMensagemAtencao(TemaCorUtil.IIiiIiiiiIIii(""), NfeManagerView.IIiiIiiiiIIii(""));
            return;
        }
        // Sem modelo escolhido ainda, ou escolha pedida: abre o dialogo de modelo e quantidade
        if (idUltimoModeloEtiqueta == null || mostrarDialogo) {
            UnicoDialog dialog = new UnicoDialog(TemaCorUtil.IIiiIiiiiIIii("")) {
                @Override
                protected JPanel criarContentPanel() {
                    // Each time the dialog is built, the combo, checkbox and quantity are reset
                    // (quantity 1), so the user chooses the model again on every dialog.
                    limpaModeloImpressao();

                    UnicoFormPanel painel = new UnicoFormPanel();
                    UnicoForm form = new UnicoForm();
                    form.addFormComponente(Controle.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), getComboModeloEtiqueta(), 0x57 & 0x6e, 0x3 >> 0x2 != 0, -(-1) != 0);
                    form.addFormComponente("", Controle.IIiiIiiiiIIii(""), getEditQtdEtiquetas(), 0x23 & 0x7f, 0x3 >> 0x2 != 0, 0x3 >> 0x2 != 0);
                    form.addFormComponente(TesteImpressao.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii(""), getCheckImprimirSaldoEstoque(), 0x5f & 0x2f, 0x3 >> 0x2 != 0, 0x3 >> 0x2 != 0);
                    painel.add(TesteImpressao.IIiiIiiiiIIii(""), form, 0x3 >> 0x1 != 0);
                    return painel;
                }
            };
            dialog.setVisible((0x2 ^ 0x3) != 0);

            if (dialog.isOk()) {
                idUltimoModeloEtiqueta = getComboModeloEtiqueta().getValorLong();
                qtdUltimaEtiqueta = getEditQtdEtiquetas().getValor();
            } else if (!dialog.isOk() && mostrarDialogo) {
                return;
            }
        }

        if (idUltimoModeloEtiqueta != null) {
            // Cursor type 3 is WAIT_CURSOR. Both the Throwable branch and the code after the try
            // restore the default cursor.
            setCursor(Cursor.getPredefinedCursor(-(-3)));
            br.telnerio.commons.domain.pojo.Produto produto = getEditProduto().getValor();
            String portaImpressora;
            // An empty printer port in the preferences falls back to a fixed default port.
            if (Util.stringNullOrEmpty((portaImpressora = preferenciaUsuario.getPortaImpressoraEtiqueta()))) {
                portaImpressora = NfeManagerView.IIiiIiiiiIIii("");
            }

            ModeloEtiqueta modelo = ModeloEtiquetaRN.getInstance().buscarPorId(idUltimoModeloEtiqueta, 0x3 >> 0x1 != 0);
            // Reads the price-related fields configured for the model, and from them picks which
            // price field the label uses.
            String campo = modeloEtiquetaProduto.getCampoPreco(ModeloEtiquetaCampoRN.getInstance().buscaCampos(idUltimoModeloEtiqueta, modeloEtiquetaProduto.getCamposConfigPreco()));

            modeloEtiquetaProduto.setModeloEtiqueta(modelo);
            EtiquetaProduto etiquetaProduto = new EtiquetaProduto(produto, qtdUltimaEtiqueta);
            // Loads the product price into the label using the chosen price field, with a null
            // argument and a zero id for the last two parameters.
            modeloEtiquetaProduto.carregaPrecoProduto(produto, etiquetaProduto, campo, null, Long.valueOf(0x3 ^ 0x3));
            modeloEtiquetaProduto.setEtiquetas(Collections.singletonList(etiquetaProduto));
            HashMap<String, Object> mapParty;
            (mapParty = new HashMap<>()).put(TemaCorUtil.IIiiIiiiiIIii(""), (long) (0x3 & 0x4));

            try {
                // Modelo com script usa o driver nativo da impressora; sem script, o Jasper
                if (!Util.stringNullOrEmpty(modelo.getScriptEtiqueta())) {
                    imprimeEtiquetaDriverNativo(mapParty, modeloEtiquetaProduto, portaImpressora);
                } else {
                    imprimeEtiquetaJasper(mapParty, modeloEtiquetaProduto);
                }
                // Reached only if the chosen printing call returned without throwing, so the
                // preference save below runs only after a completed print.
                sucesso = 0x1 != 0;
            } catch (final UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            } catch (final Throwable ex) {
                setCursor(Cursor.getDefaultCursor());
                Throwable cause = ex.getCause();
                if (cause instanceof UnicoMensagemUsuarioException) {
                    UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) cause);
                } else {
                    MensagemSistema.showMensagemAtencao(NfeManagerView.IIiiIiiiiIIii(""), TemaCorUtil.IIiiIiiiiIIii(""));
                }
            }
            setCursor(Cursor.getDefaultCursor());
        }

        // Saves the model id taken from the combo, not from idUltimoModeloEtiqueta, inside one
        // transaction, together with the label emission date of the printed product. The
        // preference row is updated when it has a non-zero id and inserted otherwise.
        if (sucesso) {
            // Guarda o modelo usado nas preferencias e a data de emissao da etiqueta
            try {
                Sessao sessao = Contexto.getInstance().getSessao();
                ConnectionSql.inicioTransacao();
                preferenciaUsuario.setIdUltimoModeloEtiquetaProduto(getComboModeloEtiqueta().getValorLong());
                if (!Util.longNullOuZero(preferenciaUsuario.getId())) {
                    PreferenciaUsuarioRN.getInstance().alterar(preferenciaUsuario, Contexto.getInstance().getSessao());
                } else {
                    PreferenciaUsuarioRN.getInstance().incluir(preferenciaUsuario, Contexto.getInstance().getSessao());
                }
                ProdutoRN.getInstance().atualizaDataEmissaoEtiqueta(sessao, null, modeloEtiquetaProduto.getEtiquetas());
                ConnectionSql.commit();
            } catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        } else {
            // Clearing the remembered model after a failure or cancellation forces the next F5 or
            // click to open the dialog.
            idUltimoModeloEtiqueta = null;
        }
    }

    /**
     * Builds the Jasper label report with 1 passed for both count arguments, then opens it through
     * JanelaRelatorio with a true flag and no printer port.
     */
    private void imprimeEtiquetaJasper(final Map<String, Object> mapParty, ModeloEtiquetaProduto etiqueta) throws UnicoMensagemUsuarioException {
        EtiquetaJasperRelatorio etiquetaRelatorio = new EtiquetaJasperRelatorio();
        Sessao sessao = Contexto.getInstance().getSessao();
        int copias = 5 >> 2;
        JanelaRelatorio.visualizar(-(-1) != 0, etiquetaRelatorio.getRelatorio(sessao, etiqueta, mapParty, copias, copias), null);
    }

    /**
     * Used for models that carry a printer script: builds the raw report and hands it to
     * JanelaRelatorio with the resolved printer port.
     */
    private void imprimeEtiquetaDriverNativo(final Map<String, Object> mapParty, ModeloEtiquetaProduto etiqueta, String portaImpressora) throws UnicoMensagemUsuarioException {
        EtiquetaDriverNativoRelatorio etiquetaRelatorio = EtiquetaDriverNativoRelatorio.getInstance();
        Sessao sessao = Contexto.getInstance().getSessao();
        JanelaRelatorio.visualizar((0x3 & 0x5) != 0, etiquetaRelatorio.getRelatorio(sessao, etiqueta, mapParty), portaImpressora);
    }

    /**
     * Lazily builds the required model combo. It lists product-layout label models, starts on the
     * user's saved model, and recalculates the suggested quantity whenever the selection changes.
     */
    public UnicoAutoCompletionComboBox getComboModeloEtiqueta() {
        if (comboModeloEtiqueta == null) {
            comboModeloEtiqueta = new UnicoAutoCompletionComboBox(NfeManagerView.IIiiIiiiiIIii(""), 0x7b & 0x1e);
            comboModeloEtiqueta.setCarregarComboboxListener(() -> {
                return ModeloEtiquetaRN.getInstance().getCombo(LayoutEtiqueta.PRODUTO);
            });
            comboModeloEtiqueta.setObrigatorio((0x4 ^ 0x5) != 0);
            comboModeloEtiqueta.setValor(Contexto.getInstance().getUsuario().getPreferenciaUsuario().getIdUltimoModeloEtiquetaProduto());
            comboModeloEtiqueta.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // A quantidade sugerida segue o numero de colunas do modelo escolhido
                    nrColunas = -(-1);
                    if (!Util.longNullOuZero(comboModeloEtiqueta.getValorLong())) {
                        Map mapParty;
                        if (!Util.mapNullOrEmpty(mapParty = ModeloEtiquetaRN.getInstance().buscarValoresPorID(comboModeloEtiqueta.getValorLong(), new String[]{ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")}))) {
                            // The map value is cast to Integer, so the lookup has to return that
                            // type for this key.
                            nrColunas = (Integer) mapParty.get(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
                        }

                    }
                    getEditQtdEtiquetas().setValor(nrColunas);
                }

            });
        }
        return comboModeloEtiqueta;
    }

    /**
     * Quantity field shown in the dialog. It starts editable, and the stock checkbox locks it
     * while it is checked.
     */
    public UnicoNumberField getEditQtdEtiquetas() {
        if (editQtdEtiquetas == null) {
            editQtdEtiquetas = new UnicoNumberField("", "");
            editQtdEtiquetas.setEditable((0x4 ^ 0x5) != 0);
            editQtdEtiquetas.setFocusable(-(-1) != 0);
            editQtdEtiquetas.setFont(new java.awt.Font(TemaCorUtil.IIiiIiiiiIIii(""), 0x3 ^ 0x3, 0x6c & 0x33));
            editQtdEtiquetas.setText("");
            editQtdEtiquetas.setMaximumSize(new java.awt.Dimension(0x17a9 & 0x6fd6, 0x67 & 0x3b));
        }
        return editQtdEtiquetas;
    }

    /**
     * Checkbox that ties the label count to the stock balance. The listener uses the
     * editQtdEtiquetas and editSaldo fields directly, so both must already exist. editSaldo is
     * created in the constructor, and the dialog adds the quantity field before the checkbox.
     */
    final UnicoCheckBox getCheckImprimirSaldoEstoque() {
        if (checkImprimirSaldoEstoque == null) {
            checkImprimirSaldoEstoque = new UnicoCheckBox("", NfeManagerView.IIiiIiiiiIIii(""));
            checkImprimirSaldoEstoque.setToolTipText(TemaCorUtil.IIiiIiiiiIIii(""));
            checkImprimirSaldoEstoque.setSelected((0x3 ^ 0x3) != 0);
            checkImprimirSaldoEstoque.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(final ChangeEvent event) {
                    // Marcado: a quantidade passa a ser o saldo em estoque, quando positivo
                    if (checkImprimirSaldoEstoque.isSelected()) {
                        editQtdEtiquetas.setEditable(0x3 >> 0x2 != 0);
                        editQtdEtiquetas.setFocusable(0x3 >> 0x2 != 0);

                        // compareTo returning 1 means the stock is positive. For example, a stock
                        // of 12 sets the quantity to 12, while a stock of 0 or -3 falls back to
                        // nrColunas.
                        if (editSaldo.getValor().compareTo(BigDecimal.ZERO) == -(-1)) {
                            editQtdEtiquetas.setValor(editSaldo.getValor());
                        } else {
                            getEditQtdEtiquetas().setValor(nrColunas);
                        }
                    } else {
                        getEditQtdEtiquetas().setValor(nrColunas);
                        editQtdEtiquetas.setEditable(-(-1) != 0);
                        editQtdEtiquetas.setFocusable((0x2 ^ 0x3) != 0);
                    }
                }

            });
        }
        return checkImprimirSaldoEstoque;
    }

    /**
     * Resets dialog state to no model, checkbox off and quantity 1. Because the combo is cleared,
     * the saved model is not shown as a preselected choice when the dialog opens.
     */
    public void limpaModeloImpressao() {
        nrColunas = -(-1);
        getComboModeloEtiqueta().setSelectedItem(null);
        getCheckImprimirSaldoEstoque().setSelected((0x3 ^ 0x3) != 0);
        getEditQtdEtiquetas().setValor(nrColunas);
    }

    /**
     * Writes an INFO entry through LogSistema with the flag set to false. The Enter handler uses
     * it to log each lookup.
     */
    static void logar(final String string) {
        LogSistema.escreve(Log.INFO, string, (0x3 & 0x4) != 0);
    }
}
