/*
 * Lets the user pick a product and update its gross weight, net weight and conference tolerance
 * percentage, either by typing or by reading from a scale. Choosing a product in the prompt fills
 * an editable "new" field and a disabled "current" field for each value, enables OK and asks the
 * scale to send a reading. When a scale is configured in the context, its listener writes each
 * positive reading into whichever weight field last gained focus. Saving runs one update on the
 * product row, refreshes the owning window's table and resets the dialog to the product prompt.
 * Both saving and cancelling stop the scale from sending.
 */
package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.periferico.balanca.UnicoBalanca;
import br.telnerio.commons.core.periferico.balanca.UnicoBalancaListener;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Whether a product is selected, held in produtoAtual, decides whether OK is enabled, whether the
 * weight fields keep focus and whether saving does anything.
 */
public class PesagemRapidaProduto extends UnicoDialog {

    public static final long serialVersionUID = 2585756693568583073L;

    private UnicoPromptTextFieldProduto editProduto;
    UnicoNumberField txtNovoPesoBruto;
    private UnicoNumberField txtPesoBrutoAtual;
    UnicoNumberField txtNovoPesoLiquido;
    private UnicoNumberField txtPesoLiquidoAtual;
    private UnicoNumberField txtNovoPercTolConf;
    private UnicoNumberField txtPercTolConfAtual;
    /**
     * Target field for scale readings; only the two weight fields are ever assigned here. When
     * null, setPeso falls back to the gross weight field.
     */
    UnicoNumberField txtPesoComFoco;
    private UnicoButton btnCapturarPeso;
    private UnicoLabel lblStatusBalanca;
    /**
     * Read once from the context at construction; null when no scale is configured, and every use
     * below checks for that.
     */
    final UnicoBalanca unicoBalanca;

    /**
     * Null means no product is selected. It is set before the focus request in the prompt
     * listener, so the weight fields' focus listeners already see the product.
     */
    Produto produtoAtual;
    protected boolean cancelado;
    private UnicoPanel panelBotoes;
    private final JanelaTrabalharCom<?> janela;

    /**
     * OK starts disabled and is enabled only by the prompt listener. The scale listener, the
     * visible capture button and the F12 shortcut are set up only when a scale exists.
     */
    public PesagemRapidaProduto(final JanelaTrabalharCom<?> janela) {
        super(VendasDAO.IIiiIiiiiIIii(""));
        unicoBalanca = Contexto.getInstance().getBalanca();
        this.janela = janela;
        // The window close button does not dispose the dialog by itself.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        getBotaoOk().setText(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        getBotaoOk().setIcone(IconesFactory.Botoes.SALVAR);
        getBotaoCancelar().setText(VendasDAO.IIiiIiiiiIIii(""));
        getBotaoOk().setEnabled(false);
        if (unicoBalanca != null) {
            unicoBalanca.setListener(getBalancaListener());
            getBtnCapturarPeso().setVisible(true);
            Janela.configuraTeclaAtalho(getPanelGeral(), KeyEvent.VK_F12, 0, getBtnCapturarPeso().getActionPerformed());
        }
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panelGeral = new UnicoFormPanel();
        UnicoForm f = new UnicoForm("");
        f.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditProduto(), 20, false, false);
        f.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), null, getEditProduto().getTextDisplay(), 65, false, true);
        f.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtNovoPesoBruto(), 15, false, false);
        f.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtPesoBrutoAtual(), 15, false, true);
        f.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtNovoPesoLiquido(), 15, false, false);
        f.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtPesoLiquidoAtual(), 15, false, true);
        f.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtNovoPercTolConf(), 15, false);
        f.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtPercTolConfAtual(), 15, true);
        // The scale status row is added only when the context has a scale, the same condition
        // under which the constructor shows the capture button.
        if (Contexto.getInstance().getBalanca() != null) {
            f.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, getPanelStatusBalanca(), 100, false, true);
        }
        panelGeral.add(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), f, true);
        return panelGeral;
    }

    private UnicoPanel getPanelStatusBalanca() {
        UnicoPanel p = new UnicoPanel(new BorderLayout());
        p.add(getLblStatusBalanca(), VendasDAO.IIiiIiiiiIIii(""));
        return p;
    }

    @Override
    protected UnicoPanel getPanelBotoes() {
        // Built once and cached. The F10 and Escape shortcuts are bound on that first build.
        if (panelBotoes == null) {
            panelBotoes = new UnicoPanel(new BorderLayout());
            // Any button added to this panel gets the logging action. The existence check keeps a
            // button from getting it twice if it is added again.
            final UnicoPanel panelNorth = new UnicoPanel(new FlowLayout(FlowLayout.RIGHT)) {
                @Override
                public Component add(Component component) {
                    // registra o log de ação em todo botão adicionado
                    if (component instanceof UnicoButton) {
                        UnicoButton button = (UnicoButton) component;
                        if (!button.isActionListenerExists(getActionLogarAcaoBotao())) {
                            button.addActionListener(getActionLogarAcaoBotao());
                        }
                    }
                    return super.add(component);
                }
            };
            panelNorth.add(getBotaoOk());
            panelNorth.add(getBotaoCancelar());
            panelBotoes.add(panelNorth, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            final UnicoPanel listaSouth = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
            listaSouth.add(getBtnCapturarPeso());
            panelBotoes.add(listaSouth, VendasDAO.IIiiIiiiiIIii(""));
            Janela.configuraTeclaAtalho(getPanelGeral(), KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
            Janela.configuraTeclaAtalho(getPanelGeral(), KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());
        }
        return panelBotoes;
    }

    private UnicoBalancaListener getBalancaListener() {
        return new UnicoBalancaListener() {

            @Override
            public void setPeso(BigDecimal pesoRecebido) {
                // A reading that arrives before any weight field has had focus goes to the gross
                // weight.
                if (txtPesoComFoco == null) {
                    txtPesoComFoco = getTxtNovoPesoBruto();
                }
                // A positive reading is written into the target field, which is then focused and
                // selected so the user can type over it. Capture is re-enabled for another
                // reading.
                if (pesoRecebido.compareTo(BigDecimal.ZERO) > 0) {
                    atualizaStatusBalanca("");
                    txtPesoComFoco.setValor(pesoRecebido);
                    txtPesoComFoco.requestFocusInWindow();
                    txtPesoComFoco.selectAll();
                    getBtnCapturarPeso().setEnabled(true);
                } else {
                    getBtnCapturarPeso().setEnabled(false);
                    unicoBalanca.setEnvia(true);
                }
            }

            @Override
            public void logar(String origem, String mensagem) {
                getBtnCapturarPeso().setEnabled(false);
                PesoDados pesoLido = unicoBalanca.getPesoLido();
                String statusAtual = "";
                if (pesoLido != null) {
                    if (pesoLido.isInstavel() || pesoLido.getPeso().compareTo(BigDecimal.ZERO) <= 0) {
                        statusAtual = MetaVendasFaixaView.IIiiIiiiiIIii("");
                    }
                }
                atualizaStatusBalanca(statusAtual);
                LogSistema.escreve(Log.BALANCA, mensagem);
            }

            @Override
            public void erro(String mensagem) {
                getBtnCapturarPeso().setEnabled(false);
                atualizaStatusBalanca(mensagem);
            }
        };
    }

    /**
     * Only null clears the label. Any other text, including the empty string, is wrapped in fixed
     * prefix and suffix strings.
     */
    final void atualizaStatusBalanca(String mensagem) {
        if (mensagem != null) {
            getLblStatusBalanca().setText(new StringBuilder().insert(0, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")).append(mensagem).append(VendasDAO.IIiiIiiiiIIii("")).toString());
        } else {
            this.getLblStatusBalanca().setText("");
        }
    }

    public UnicoLabel getLblStatusBalanca() {
        if (lblStatusBalanca == null) {
            lblStatusBalanca = new UnicoLabel();
            lblStatusBalanca.setUtilizarSufixoLabel(false);
        }
        return lblStatusBalanca;
    }

    public UnicoPromptTextFieldProduto getEditProduto() {
        if (editProduto == null) {
            editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            // A non-null product fills both the new and current fields from the product and moves
            // focus to the gross weight. It then asks the scale for a reading right away. A null
            // result resets the whole dialog.
            editProduto.addPromptListener(p -> {
                if (p != null) {
                    // produto encontrado: habilita a gravação e preenche os campos com os valores atuais
                    getBotaoOk().setEnabled(true);
                    produtoAtual = p;
                    getTxtNovoPesoBruto().setValor(p.getPeso());
                    getTxtPesoBrutoAtual().setValor(p.getPeso());
                    getTxtNovoPesoLiquido().setValor(p.getPesoLiquido());
                    getTxtPesoLiquidoAtual().setValor(p.getPesoLiquido());
                    getTxtNovoPercTolConf().setValor(p.getPercToleranciaConferencia());
                    getTxtPercTolConfAtual().setValor(p.getPercToleranciaConferencia());
                    getTxtNovoPesoBruto().requestFocusInWindow();
                    capturaPeso();
                } else {
                    limpaCampos();
                }
            });
        }
        return editProduto;
    }

    public UnicoNumberField getTxtNovoPercTolConf() {
        if (txtNovoPercTolConf == null) {
            // Up to 7 digits with 4 decimals, capped at 100 because it is a percentage.
            txtNovoPercTolConf = new UnicoNumberField(7, 4, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            txtNovoPercTolConf.setValorMaximoPermitido(new BigDecimal(100));
            txtNovoPercTolConf.setComportamentoAtual(2);
            txtNovoPercTolConf.addFocusListener(new FocusListener() {
                // If no product is selected, focus goes back to the prompt. This field never
                // becomes the scale target, so a reading arriving while it has focus goes to the
                // last weight field.
                @Override
                public void focusGained(FocusEvent e) {
                    if (produtoAtual == null) {
                        getEditProduto().requestFocusInWindow();
                    }
                }

                @Override
                public void focusLost(FocusEvent e) {
                }
            });
        }
        return txtNovoPercTolConf;
    }

    public UnicoNumberField getTxtPercTolConfAtual() {
        if (txtPercTolConfAtual == null) {
            txtPercTolConfAtual = new UnicoNumberField(7, 4, VendasDAO.IIiiIiiiiIIii(""));
            txtPercTolConfAtual.setValorMaximoPermitido(new BigDecimal(100));
            txtPercTolConfAtual.setComportamentoAtual(2);
            txtPercTolConfAtual.setEnabled(false);
        }
        return txtPercTolConfAtual;
    }

    public UnicoNumberField getTxtNovoPesoBruto() {
        if (txtNovoPesoBruto == null) {
            // Up to 12 digits with 3 decimals. The net weight field and both current-value fields
            // use the same format.
            txtNovoPesoBruto = new UnicoNumberField(12, 3, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            txtNovoPesoBruto.setComportamentoAtual(2);
            txtNovoPesoBruto.addFocusListener(new FocusListener() {
                // With a product selected, focusing this field makes it the scale target and
                // enables capture.
                @Override
                public void focusGained(FocusEvent e) {
                    // sem produto selecionado, devolve o foco ao campo do produto
                    if (produtoAtual != null) {
                        getBtnCapturarPeso().setEnabled(true);
                        txtPesoComFoco = txtNovoPesoBruto;
                    } else {
                        getEditProduto().requestFocusInWindow();
                    }
                }

                @Override
                public void focusLost(FocusEvent e) {
                    getBtnCapturarPeso().setEnabled(false);
                }
            });
        }
        return txtNovoPesoBruto;
    }

    public UnicoNumberField getTxtPesoBrutoAtual() {
        if (txtPesoBrutoAtual == null) {
            txtPesoBrutoAtual = new UnicoNumberField(12, 3, VendasDAO.IIiiIiiiiIIii(""));
            txtPesoBrutoAtual.setComportamentoAtual(2);
            txtPesoBrutoAtual.setEnabled(false);
        }
        return txtPesoBrutoAtual;
    }

    public UnicoNumberField getTxtNovoPesoLiquido() {
        if (txtNovoPesoLiquido == null) {
            txtNovoPesoLiquido = new UnicoNumberField(12, 3, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            txtNovoPesoLiquido.setComportamentoAtual(2);
            txtNovoPesoLiquido.addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) {
                    // sem produto selecionado, devolve o foco ao campo do produto
                    if (produtoAtual != null) {
                        getBtnCapturarPeso().setEnabled(true);
                        txtPesoComFoco = txtNovoPesoLiquido;
                    } else {
                        getEditProduto().requestFocusInWindow();
                    }
                }

                @Override
                public void focusLost(FocusEvent e) {
                    getBtnCapturarPeso().setEnabled(false);
                }
            });
        }
        return txtNovoPesoLiquido;
    }

    public UnicoNumberField getTxtPesoLiquidoAtual() {
        if (txtPesoLiquidoAtual == null) {
            txtPesoLiquidoAtual = new UnicoNumberField(12, 3, VendasDAO.IIiiIiiiiIIii(""));
            txtPesoLiquidoAtual.setComportamentoAtual(2);
            txtPesoLiquidoAtual.setEnabled(false);
        }
        return txtPesoLiquidoAtual;
    }

    final UnicoButton getBtnCapturarPeso() {
        if (btnCapturarPeso == null) {
            btnCapturarPeso = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), IconesFactory.CommandBarMenu.CAPTURA_PESO);
            btnCapturarPeso.setText(VendasDAO.IIiiIiiiiIIii(""));
            // Does nothing until some weight field has become the target.
            btnCapturarPeso.addActionListener(event -> {
                if (txtPesoComFoco != null) {
                    capturaPeso();
                }
            });
            // Starts hidden and disabled. Only the constructor, and only with a scale, makes it
            // visible.
            btnCapturarPeso.setEnabled(false);
            btnCapturarPeso.setVisible(false);
        }
        return btnCapturarPeso;
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // Scale sending is stopped first so that a reading arriving during the save does not
        // change the fields being saved.
        if (unicoBalanca != null) {
            atualizaStatusBalanca("");
            unicoBalanca.setEnvia(false);
        }
        setOk(false);
        if (produtoAtual != null) {
            try {
                List<ColunaUPD> lista = new ArrayList<>();
                // Each new field supplies one column value, and the update is keyed by the
                // selected product's id.
                lista.add(new ColunaUPD(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtNovoPesoBruto().getValor()));
                lista.add(new ColunaUPD(VendasDAO.IIiiIiiiiIIii(""), getTxtNovoPesoLiquido().getValor()));
                lista.add(new ColunaUPD(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtNovoPercTolConf().getValor()));
                UUpdate u = new UUpdate(VendasDAO.IIiiIiiiiIIii(""), Produto.class, produtoAtual.getId(), lista.toArray(new ColunaUPD[0]));
                Sql sql = new Sql(u);
                sql.executaUpdate();
                sql.close();
            } finally {
                if (janela != null) {
                    janela.atualizaTabela();
                }
                limpaCampos();
            }
        }
    }

    @Override
    public void cancelarOperacao() throws UnicoMensagemUsuarioException {
        if (unicoBalanca != null) {
            unicoBalanca.setEnvia(false);
            unicoBalanca.setListener(null);
        }
        super.cancelarOperacao();
    }

    /**
     * Capture stays disabled until setPeso gets a positive reading and enables it again.
     */
    private void capturaPeso() {
        getBtnCapturarPeso().setEnabled(false);
        if (unicoBalanca != null) {
            unicoBalanca.setEnvia(true);
        }
    }

    private void limpaCampos() {
        // The target and product are cleared before focus moves. That way the weight fields' focus
        // listeners send focus back to the prompt instead of taking readings.
        txtPesoComFoco = null;
        produtoAtual = null;
        getTxtNovoPesoBruto().setValor(BigDecimal.ZERO);
        getTxtPesoBrutoAtual().setValor(BigDecimal.ZERO);
        getTxtNovoPesoLiquido().setValor(BigDecimal.ZERO);
        getTxtPesoLiquidoAtual().setValor(BigDecimal.ZERO);
        getTxtNovoPercTolConf().setValor(BigDecimal.ZERO);
        getTxtPercTolConfAtual().setValor(BigDecimal.ZERO);
        getEditProduto().setValor((Produto) null);
        getEditProduto().selectAll();
        getEditProduto().requestFocusInWindow();
        getBotaoOk().setEnabled(false);
        getBtnCapturarPeso().setEnabled(false);
    }
}
