/*
 * Provides a product search field whose popup window lists products with stock balance, filters
 * and extra action buttons, and keeps the chosen product's price list, packaging and variations in
 * a product-specific prompt controller. The constructors read feature and licence flags once, then
 * install a controller built from the same sale, entry-note and packaging flags. The popup is
 * built lazily: the first chamaPrompt runs configurarPrompt, which attaches shortcuts, buttons,
 * the balance footer, the optional filter header and the cell renderers to the popup table.
 * Setters for supplier, group and family keep a local copy where a getter needs one and forward
 * the value to the controller, which applies it to the query.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.prompt.PromptControlerProduto;
import br.telnerio.commons.domain.regranegocio.FamiliaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.GradeCommonRN;
import br.telnerio.commons.domain.regranegocio.GradeValorCommonRN;
import br.telnerio.commons.domain.regranegocio.HierarquiaGrupoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoSimilarCommonRN;
import br.telnerio.desktop.ComunicadorView;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.UnicoPromptWindow;
import br.telnerio.desktop.ValorCellRenderer;
import br.telnerio.desktop.domain.ww.ConsultaSaldoProdutoPorFilial;
import br.telnerio.desktop.domain.ww.JanelaProdutoImagem;
import br.telnerio.desktop.domain.ww.JanelaProdutoObservacoes;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.produto.JanelaPautaPrecoProduto;
import br.telnerio.desktop.modulo.produto.ww.ProdutoTransacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Product prompt field that also implements ComunicadorView, so getIdFornecedor below overrides a
 * member inherited from the base class or that interface.
 */
public class UnicoPromptTextFieldProduto extends UnicoPromptTextField<Produto, ProdutoCommonRN> implements ComunicadorView {

    public static final long serialVersionUID = -5646848947663986670L;

    private JLabel lbSaldoEstoque;

    private JLabel lbSaldoEstoquePrevisto;

    private UnicoButton btnSaldoFiliais;

    private UnicoButton btnMostrarImagem;

    private UnicoButton btnProdutoSimilar;

    private UnicoButton btnProdutoObservacao;

    private UnicoButton btnProdutoPautaPreco;

    private UnicoButton btnAbrirCadastroProduto;

    private UnicoCheckBox checkMostrarInativos;

    /**
     * Set on the first configurarPrompt call and never cleared, so the popup is decorated only
     * once; chamaPrompt also reads it to tell the first opening from later ones.
     */
    private boolean configurouPrompt;

    /**
     * idFornecedor, idGrupo and idFamilia mirror what was last forwarded to the controller, so the
     * getters below can return them without querying the controller.
     */
    private Long idFornecedor;

    private Long idGrupo;

    private List<Long> listaIdGrupo;

    private Long idFamilia;

    /**
     * Passed to the controller query and to the similar-products lookup; when false, the
     * inactive-products checkbox starts selected.
     */
    private boolean verificaPropriedadePermiteVendaProdutoInativo;

    /**
     * Passed with the flag above to both the main prompt query and the similar-products grid.
     */
    private boolean verificaPropriedadeMostrarApenasProdutoVendaveis;

    private boolean isNotaEntrada;

    /**
     * Gates the balance footer, the selection listener's stock queries and the branch-balance
     * button, so these three stay consistent with each other.
     */
    private boolean mostrarSaldo;

    /**
     * Computed once in the constructor; later changes to the feature or price-list settings are
     * not picked up by an existing field.
     */
    private boolean mostrarPautaPreco;

    /**
     * Forwarded to the price-list window, which is opened from the popup's price-list button.
     */
    private boolean permiteSelecaoPauta;

    private TipoEmbalagem tipoFiltroEmbalagem;

    private final TipoRegistroProduto tipoProduto;

    /**
     * Cleared by setValor(Long) and when the price-list window is cancelled, so it only holds a
     * price list chosen for the current selection.
     */
    private ProdutoPautaPreco pautaPrecoEscolhida;

    /**
     * The shorter constructors only fill defaults and delegate; for example, new
     * UnicoPromptTextFieldProduto(tipo) ends in the full constructor with permiteVenda true,
     * mostrarApenasVendaveis false, isNotaEntrada false, mostrarSaldo true and no packaging
     * filter.
     */
    public UnicoPromptTextFieldProduto(TipoRegistroProduto tipoProduto) {
        this(tipoProduto, true, false);
    }

    public UnicoPromptTextFieldProduto(TipoRegistroProduto tipoProduto, TipoEmbalagem embalagem) {
        this(tipoProduto, true, false, embalagem);
    }

    public UnicoPromptTextFieldProduto(TipoRegistroProduto tipoProduto, boolean permiteVenda, boolean mostrarApenasVendaveis) {
        this(tipoProduto, permiteVenda, mostrarApenasVendaveis, null);
    }

    public UnicoPromptTextFieldProduto(TipoRegistroProduto tipoProduto, boolean permiteVenda, boolean mostrarApenasVendaveis, TipoEmbalagem embalagem) {
        this(tipoProduto, permiteVenda, mostrarApenasVendaveis, false, true, embalagem);
    }

    public UnicoPromptTextFieldProduto(TipoRegistroProduto tipoProduto, boolean permiteVenda, boolean mostrarApenasVendaveis, boolean isNotaEntrada) {
        this(tipoProduto, permiteVenda, mostrarApenasVendaveis, isNotaEntrada, true);
    }

    public UnicoPromptTextFieldProduto(TipoRegistroProduto tipoProduto, boolean permiteVenda, boolean mostrarApenasVendaveis, boolean isNotaEntrada, boolean mostrarSaldo) {
        this(tipoProduto, permiteVenda, mostrarApenasVendaveis, isNotaEntrada, mostrarSaldo, null);
    }

    public UnicoPromptTextFieldProduto(TipoRegistroProduto tipoProduto, boolean permiteVenda, boolean mostrarApenasVendaveis, boolean isNotaEntrada, boolean mostrarSaldo, TipoEmbalagem embalagem) {
        // The base class receives the field size 20 and a label; everything else is set up here
        // from the arguments.
        super(20, ControleFactory.IIiiIiiiiIIii(""));
        this.tipoProduto = tipoProduto;
        this.verificaPropriedadePermiteVendaProdutoInativo = permiteVenda;
        this.verificaPropriedadeMostrarApenasProdutoVendaveis = mostrarApenasVendaveis;
        this.isNotaEntrada = isNotaEntrada;
        this.tipoFiltroEmbalagem = embalagem;
        this.mostrarSaldo = mostrarSaldo;
        this.mostrarPautaPreco = false;
        // When the PAUTA_PRECO_CADASTRO feature is active, the flag comes from PautaPrecoRN for
        // the session; otherwise it comes from PautaPreco for the current branch.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            this.mostrarPautaPreco = PautaPrecoRN.getInstance().isPautaPrecoAtiva(Contexto.getInstance().getSessao());
        } else {
            this.mostrarPautaPreco = PautaPreco.getInstance().isPautasPrecoAtivas(Contexto.getInstance().getFilial());
        }
        // The controller is built from the same flags stored above, so the field's own flags and
        // the query filters start out in agreement.
        this.setPromptControler(ProdutoCommonRN.getInstance().getPrompt(tipoProduto, permiteVenda, mostrarApenasVendaveis, isNotaEntrada, embalagem));
        // Validation on save and on Enter are both turned off for this field.
        setValidaComponenteAoGravar(false);
        setExecutarValidacaoNoEnter(false);
    }

    /**
     * Switches the behaviour for an unmatched typed value to MENSAGEM_ERRO.
     */
    public void desabilitarPesquisaProduto() {
        this.setComportamentoAoNaoEncontrarObjeto(COMPORTAMENTO_AO_NAO_ENCONTRAR_OBJETO.MENSAGEM_ERRO);
    }

    /**
     * Decorates the popup window once, and it needs getPromptWindow() to return the window.
     * Shortcuts and buttons reuse the same lazily created button instances, so a key press and a
     * click run the same action listener.
     */
    private void configurarPrompt() {
        if (!this.configurouPrompt) {
            this.configurouPrompt = true;
            // teclas de atalho dos botões da janela de pesquisa
            Janela.configuraTeclaAtalho(this.getPromptWindow().getUnicoTablePanel2(), 73, 128, this.getBtnMostrarImagem().getActionPerformed());
            Janela.configuraTeclaAtalho(this.getPromptWindow().getUnicoTablePanel2(), 121, 0, this.getBtnProdutoSimilar().getActionPerformed());
            Janela.configuraTeclaAtalho(this.getPromptWindow().getUnicoTablePanel2(), 123, 0, this.getBtnProdutoObservacoes().getActionPerformed());
            // Service products get no balance footer and no branch-balance shortcut; the
            // branch-balance shortcut also requires an enterprise licence.
            if (!TipoRegistroProduto.SERVICO.equals(this.tipoProduto) && this.mostrarSaldo) {
                if (LicencaManager.getInstance().isEnterprise()) {
                    Janela.configuraTeclaAtalho(this.getPromptWindow().getUnicoTablePanel2(), 120, 0, this.getBtnSaldoFiliais().getActionPerformed());
                }
                this.getPromptWindow().getUnicoTablePanel2().addComponenteRodape(this.criaPainelSaldo());
            }
            // A boolean branch property decides whether the filter header with hierarchy, family,
            // grade and inactive controls is added.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 394)) {
                this.getPromptWindow().getUnicoTablePanel2().addComponenteCabecalho(this.criaPanelFiltro());
            }
            // The renderer map is keyed by column name; the price column uses two decimals through
            // PrecoCellRenderer.
            this.getPromptWindow().getUnicoTablePanel2().getMapRenderer().put(WrapLayout.IIiiIiiiiIIii(""), new PrecoCellRenderer(2, ControleFactory.IIiiIiiiiIIii("")));
            this.getPromptWindow().getUnicoTablePanel2().getMapRenderer().put(WrapLayout.IIiiIiiiiIIii(""), new ValorCellRenderer(0, ControleFactory.IIiiIiiiiIIii("")));
            this.getPromptWindow().getUnicoTablePanel2().getMapRenderer().put(WrapLayout.IIiiIiiiiIIii(""), new javax.swing.table.DefaultTableCellRenderer());
            // The same customizable column list is given to the table and to its column
            // configuration popup menu; each call builds a fresh list.
            this.getPromptWindow().getUnicoTablePanel2().setColunasCustomizavel(this.getColunaGridCustomozavelProduto());
            this.getPromptWindow().getUnicoTablePanel2().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(this.getColunaGridCustomozavelProduto());
            if (!TipoRegistroProduto.SERVICO.equals(this.tipoProduto)) {
                // Recomputes the footer balances each time a row is selected; events still
                // adjusting are skipped, so a drag across rows queries only once when it settles.
                this.getPromptWindow().getUnicoTablePanel2().getTable().getSelectionModel().addListSelectionListener(e -> {
                    if (getPromptWindow().getUnicoTablePanel2().isLinhaSelecionada() && !e.getValueIsAdjusting()) {
                        try {
                            // Returns when balances are hidden; in that case the footer labels
                            // were never created and must not be touched.
                            if (!mostrarSaldo) {
                                return;
                            }
                            final Long idProduto = getPromptWindow().getUnicoTablePanel2().getValorFromLinhaSelecionadaLong("");
                            final BigDecimal saldoEstoque = ProdutoCommonRN.getInstance().getSaldoEstoque(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getId(), idProduto);
                            // The quantity mask is chosen from the value's own scale, so a balance
                            // with scale 3 is printed with the mask for three decimals.
                            lbSaldoEstoque.setText(new StringBuilder().append(ControleFactory.IIiiIiiiiIIii("")).append(Util.bigDecimal2String(saldoEstoque, Util.getMascaraQuantidade(saldoEstoque.scale()))).toString());
                            final BigDecimal saldoPrevistoEstoque = ProdutoCommonRN.getInstance().getSaldoPrevistoEstoque(Contexto.getInstance().getSessao(), Contexto.getInstance().getFilial().getId(), idProduto);
                            lbSaldoEstoquePrevisto.setText(new StringBuilder().append(WrapLayout.IIiiIiiiiIIii("")).append(Util.bigDecimal2String(saldoPrevistoEstoque, Util.getMascaraQuantidade(saldoPrevistoEstoque.scale()))).toString());
                        } catch (UnicoMensagemUsuarioException ex) {
                            UnicoTratamentoExcecao.tratarErro(ex);
                        }
                    }
                });
                // The image, branch-balance and similar-product buttons are only offered for
                // non-service products, each behind its own feature, licence or setting check.
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMAGEM_PRODUTO)) {
                    this.getPromptWindow().getPanelButton().addBotaoAcao(this.getBtnMostrarImagem());
                }
                if (mostrarSaldo && LicencaManager.getInstance().isEnterprise()) {
                    this.getPromptWindow().getPanelButton().addBotaoAcao(this.getBtnSaldoFiliais());
                }
                if (ProdutoSimilarCommonRN.getInstance().isProdutoSimilarAtivo()) {
                    this.getPromptWindow().getPanelButton().addBotaoAcao(this.getBtnProdutoSimilar());
                }
            }
            // The observations button is added for every product type; the price-list button
            // depends on the flag computed in the constructor.
            this.getPromptWindow().getPanelButton().addBotaoAcao(this.getBtnProdutoObservacoes());
            if (isMostrarPautaPreco()) {
                this.getPromptWindow().getPanelButton().addBotaoAcao(this.getBtnProdutoPautaPreco());
            }
        }
    }

    @Override
    protected void chamaPrompt(String filtro) throws UnicoMensagemUsuarioException {
        // On the first opening the flag is still false, so the grid refresh is turned off for that
        // call; it is turned back on afterwards for every later opening.
        this.setAtualizarGrid(this.configurouPrompt);
        this.configurarPrompt();
        super.chamaPrompt(filtro);
        this.setAtualizarGrid(true);
    }

    public void chamaPrompt() throws UnicoMensagemUsuarioException {
        chamaPrompt("");
    }

    /**
     * Created on first use; clicking with no selected row does nothing.
     */
    private UnicoButton getBtnMostrarImagem() {
        if (this.btnMostrarImagem == null) {
            this.btnMostrarImagem = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            this.btnMostrarImagem.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
            this.btnMostrarImagem.addActionListener(e -> {
                if (getPromptWindow().getUnicoTablePanel2().isLinhaSelecionada()) {
                    Long idProduto = getPromptWindow().getUnicoTablePanel2().getValorFromLinhaSelecionadaLong("");
                    new JanelaProdutoImagem(idProduto).setVisible(true);
                }
            });
        }
        return this.btnMostrarImagem;
    }

    private UnicoButton getBtnProdutoSimilar() {
        if (this.btnProdutoSimilar == null) {
            this.btnProdutoSimilar = new UnicoButton(WrapLayout.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
            // Opens a separate prompt window over the similar products of the selected row, built
            // with the same sale and entry-note flags as the main query.
            this.btnProdutoSimilar.addActionListener(e -> {
                if (this.getPromptWindow().getUnicoTablePanel2().isLinhaSelecionada()) {
                    final Long idProduto = this.getPromptWindow().getUnicoTablePanel2().getValorFromLinhaSelecionadaLong("");
                    try {
                        GridControler gridControler;
                        gridControler = ProdutoSimilarCommonRN.getInstance().getGridControlerProdutosSimilares(idProduto,
                                this.verificaPropriedadePermiteVendaProdutoInativo, this.verificaPropriedadeMostrarApenasProdutoVendaveis, this.isNotaEntrada);
                        UnicoPromptWindow unicoPromptWindow = new UnicoPromptWindow<Produto>(gridControler);
                        unicoPromptWindow.setTitle(WrapLayout.IIiiIiiiiIIii(""));
                        unicoPromptWindow.setBtnSaldoFiliais();
                        unicoPromptWindow.setRodapeSaldo();
                        unicoPromptWindow.setVisible(true);
                        // A null selection after the similar window returns leaves the main popup
                        // open and the field unchanged.
                        if (unicoPromptWindow.getObjetoSelecionado() == null) {
                            return;
                        }
                        // The main table selection is cleared and the popup disposed before the
                        // value is set.
                        this.getPromptWindow().getUnicoTablePanel2().getTable().getSelectionModel().clearSelection();
                        this.getPromptWindow().dispose();
                        // The cast to Object picks the setValor overload that takes an object, not
                        // the setValor(Long) override in this class.
                        this.setValor((Object) unicoPromptWindow.getObjetoSelecionado());
                        this.mudarFocoComponente();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return this.btnProdutoSimilar;
    }

    /**
     * Opens the observations window for the selected row's product id; with no selected row
     * nothing happens.
     */
    private UnicoButton getBtnProdutoObservacoes() {
        if (this.btnProdutoObservacao == null) {
            this.btnProdutoObservacao = new UnicoButton(WrapLayout.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
            this.btnProdutoObservacao.addActionListener(e -> {
                if (this.getPromptWindow().getUnicoTablePanel2().isLinhaSelecionada()) {
                    Long idProduto = this.getPromptWindow().getUnicoTablePanel2().getValorFromLinhaSelecionadaLong("");
                    new JanelaProdutoObservacoes(idProduto).setVisible(true);
                }
            });
        }
        return this.btnProdutoObservacao;
    }

    /**
     * Opens the price-list window for the selected product; confirming stores the chosen price
     * list and confirms the selected row in the popup, while cancelling clears any earlier choice.
     */
    private UnicoButton getBtnProdutoPautaPreco() {
        if (this.btnProdutoPautaPreco == null) {
            this.btnProdutoPautaPreco = new UnicoButton(WrapLayout.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            this.btnProdutoPautaPreco.addActionListener(e -> {
                if (this.getPromptWindow().getUnicoTablePanel2().isLinhaSelecionada()) {
                    final Long idProduto = this.getPromptWindow().getUnicoTablePanel2().getValorFromLinhaSelecionadaLong("");
                    // A null or zero product id opens nothing and leaves the stored price list
                    // untouched.
                    if (!Util.longNullOuZero(idProduto)) {
                        JanelaPautaPrecoProduto janelaPautaPrecoProduto = new JanelaPautaPrecoProduto(Contexto.getInstance().getSessao(), idProduto, this.isPermiteSelecaoPauta());
                        janelaPautaPrecoProduto.setVisible(true);
                        if (janelaPautaPrecoProduto.isOk()) {
                            this.setPautaPrecoEscolhida(janelaPautaPrecoProduto.getPautaEscolhida());
                            this.getPromptWindow().selecionar();
                        } else {
                            this.setPautaPrecoEscolhida(null);
                        }
                    }
                }
            });
        }
        return this.btnProdutoPautaPreco;
    }

    /**
     * Moves focus to the next component or keeps it on this field, depending on the base class's
     * setting for closing the prompt.
     */
    private void mudarFocoComponente() {
        if (isPularParaProximoCampoAoFecharPrompt()) {
            UtilDesktop.setFocoNoProximoComponente(this);
        } else {
            UtilDesktop.setFocoNoComponente(this);
        }
    }

    /**
     * Builds the balance footer and keeps both labels in fields for the selection listener; both
     * fonts are bold size 12 (the literal 1 is Font.BOLD).
     */
    private JPanel criaPainelSaldo() {
        final JPanel panelSaldo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        this.lbSaldoEstoque = new JLabel();
        this.lbSaldoEstoque.setFont(new Font(this.lbSaldoEstoque.getFont().getName(), Font.BOLD, 12));
        this.lbSaldoEstoque.setText(WrapLayout.IIiiIiiiiIIii(""));
        this.lbSaldoEstoquePrevisto = new JLabel();
        this.lbSaldoEstoquePrevisto.setFont(new Font(this.lbSaldoEstoquePrevisto.getFont().getName(), 1, 12));
        this.lbSaldoEstoquePrevisto.setText(ControleFactory.IIiiIiiiiIIii(""));
        panelSaldo.add(this.lbSaldoEstoque);
        panelSaldo.add(this.lbSaldoEstoquePrevisto);
        return panelSaldo;
    }

    /**
     * Builds the filter header; the family selector is always created and read by the search
     * button, but only shown when the FAMILIA_PRODUTO feature is active, and the grade combos
     * likewise depend on GRADE_PADRAO.
     */
    private JPanel criaPanelFiltro() {
        final JPanel panelFiltro = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final UnicoHierarquiaComponente componente = new UnicoHierarquiaComponente(WrapLayout.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoCommonRN.getInstance());
        componente.setPreferredSize(new Dimension(150, 20));
        panelFiltro.add(new JLabel(""));
        panelFiltro.add(componente);
        final UnicoHierarquiaComponente componente1 = new UnicoHierarquiaComponente(ControleFactory.IIiiIiiiiIIii(""), null, FamiliaProdutoCommonRN.getInstance());
        componente1.setPreferredSize(new Dimension(150, 20));
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO)) {
            panelFiltro.add(new JLabel(WrapLayout.IIiiIiiiiIIii("")));
            panelFiltro.add(componente1);
        }
        final UnicoAutoCompletionComboBox comboGrade = new UnicoAutoCompletionComboBox(ControleFactory.IIiiIiiiiIIii(""), null);
        comboGrade.setPreferredSize(new Dimension(100, 20));
        comboGrade.setRegraNegocio(GradeCommonRN.getInstance());
        final UnicoAutoCompletionComboBox comboValorGrade = new UnicoAutoCompletionComboBox(WrapLayout.IIiiIiiiiIIii(""), null);
        comboValorGrade.setPreferredSize(new Dimension(100, 20));
        // When the grade editor loses focus, the value combo is given a loader for the chosen
        // grade's values, or none when no grade is chosen.
        comboGrade.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                if (comboGrade.getValorLong() != null) {
                    comboValorGrade.setCarregarComboboxListener(() -> GradeValorCommonRN.getInstance().getCombo(comboGrade.getValorLong()));
                } else {
                    comboValorGrade.setCarregarComboboxListener(null);
                }
            }
        });
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GRADE_PADRAO)) {
            panelFiltro.add(new UnicoLabel(""));
            panelFiltro.add(comboGrade);
            panelFiltro.add(new UnicoLabel(ControleFactory.IIiiIiiiiIIii("")));
            panelFiltro.add(comboValorGrade);
        }
        panelFiltro.add(this.getCheckMostrarInativos());
        final UnicoButton botaoPesquisar = new UnicoButton(WrapLayout.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
        // Each search clears the grid's references and conditions, then reapplies every filter
        // from the current control values before refreshing, so filters never pile up across
        // searches.
        botaoPesquisar.addActionListener(e -> {
            this.getPromptControler().getGridControler().limparReferencias();
            this.getPromptControler().getGridControler().limparCondicoes();
            this.getPromptControler().setFiltroInativos(this.getCheckMostrarInativos().isSelected());
            this.getPromptControler().setFiltroPorIdHierarquia(componente.getValor());
            this.getPromptControler().aplicaFiltroFamilia(componente1.getValor());
            this.getPromptControler().setFiltroGradePadrao(comboGrade.getValorLong(), comboValorGrade.getValorLong());
            this.getPromptWindow().getUnicoTablePanel2().atualizaTabela();
        });
        // Toggling the inactive checkbox reruns the search at once through the same button.
        this.getCheckMostrarInativos().addItemListener(e -> {
            botaoPesquisar.doClick();
        });
        panelFiltro.add(botaoPesquisar);
        return panelFiltro;
    }

    /**
     * This and the getters below return what the controller worked out for the current selection.
     */
    public BigDecimal getPrecoUnitario() {
        return this.getPromptControler().getPrecoUnitario();
    }

    public BigDecimal getPeso() {
        return this.getPromptControler().getPeso();
    }

    public BigDecimal getQuantidadePorPrecoTotal(BigDecimal precoTotal) {
        return this.getPromptControler().getQuantidadePorPrecoTotal(precoTotal);
    }

    public Map<Integer, Integer> getVariacoes() {
        return this.getPromptControler().getVariacoes();
    }

    /**
     * After the base class sets the product, variations, packaging and chosen price list are
     * cleared so nothing from the previous product carries over.
     */
    @Override
    public void setValor(Long valor) {
        super.setValor(valor);
        this.limpaVariacoes();
        this.getPromptControler().setEmbalagem(null);
        this.setPautaPrecoEscolhida(null);
    }

    public void limpaVariacoes() {
        this.getPromptControler().limpaVariacoes();
    }

    public String getVariacoesString() {
        return this.getPromptControler().getVariacoesString();
    }

    /**
     * Shows or hides the price column of the popup grid.
     */
    public void setVisivelColunaPreco(boolean visivel) {
        this.setColunaVisivel(WrapLayout.IIiiIiiiiIIii(""), visivel);
    }

    /**
     * Public so a form can place it next to the field; errors from opening the product record are
     * shown to the user.
     */
    public UnicoButton getBtnAbrirCadastroProduto() {
        if (this.btnAbrirCadastroProduto == null) {
            this.btnAbrirCadastroProduto = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            this.btnAbrirCadastroProduto.addActionListener(e -> {
                try {
                    this.abrirCadastroProduto();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.btnAbrirCadastroProduto;
    }

    /**
     * Needs both a selected product and an enclosing Janela, otherwise it returns silently. The
     * document key is a fixed prefix plus the product code, so an already open record for that
     * code is activated instead of opened twice.
     */
    private void abrirCadastroProduto() throws UnicoMensagemUsuarioException {
        final Produto produto = this.getValor();
        final Janela janela = (Janela) SwingUtilities.getAncestorOfClass(Janela.class, this);
        if (produto == null || janela == null) {
            return;
        }
        final String idProduto = new StringBuilder().append(WrapLayout.IIiiIiiiiIIii("")).append(produto.getCodigo()).toString();
        if (TrabalharComFrame.getDocument(idProduto) != null) {
            TrabalharComFrame.activeDocument(idProduto);
            return;
        }
        final String idJanelaPai = janela.getId();
        // The transaction is shown, then bound to the product id, and only then registered as a
        // document.
        final ProdutoTransacao pt = new ProdutoTransacao(idJanelaPai, idProduto);
        pt.setIdJanelaPai(idJanelaPai);
        pt.setModo(1);
        pt.eventoExibirTransacao();
        pt.getFormPanel().eventoMostraFormPanel(pt);
        pt.setIdBinding(produto.getId());
        TrabalharComFrame.addDocument(pt);
    }

    /**
     * Opens the per-branch balance window for the selected row; the stock-location filter follows
     * the LOCAL_ESTOQUE feature.
     */
    private UnicoButton getBtnSaldoFiliais() {
        if (this.btnSaldoFiliais == null) {
            this.btnSaldoFiliais = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRADEPRODUTO);
            this.btnSaldoFiliais.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
            this.btnSaldoFiliais.addActionListener(e -> {
                Long idProduto;
                if ((idProduto = this.getPromptWindow().getUnicoTablePanel2().getValorFromLinhaSelecionadaLong("")) != null) {
                    Boolean filtroEstoque = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE);
                    new ConsultaSaldoProdutoPorFilial(idProduto, filtroEstoque).setVisible(true);
                }
            });
        }
        return this.btnSaldoFiliais;
    }

    public Embalagem getEmbalagem() {
        return this.getPromptControler().getEmbalagem();
    }

    public ProdutoPautaPreco getPautaPrecoEscolhida() {
        return this.pautaPrecoEscolhida;
    }

    public void setPautaPrecoEscolhida(ProdutoPautaPreco pautaPrecoEscolhida) {
        this.pautaPrecoEscolhida = pautaPrecoEscolhida;
    }

    /**
     * Relies on the constructor having installed a PromptControlerProduto; any other controller
     * type would make this cast throw ClassCastException.
     */
    @Override
    public PromptControlerProduto getPromptControler() {
        return (PromptControlerProduto) super.getPromptControler();
    }

    /**
     * Keeps a local copy for getIdFornecedor and forwards the id to the controller's filter.
     */
    public void setIdFornecedor(Long idFornecedor) {
        this.idFornecedor = idFornecedor;
        this.getPromptControler().setIdFornecedor(idFornecedor);
    }

    @Override
    public Long getIdFornecedor() {
        return this.idFornecedor;
    }

    public Long getIdGrupo() {
        return this.idGrupo;
    }

    public Long getIdFamilia() {
        return this.idFamilia;
    }

    /**
     * Only forwards to the controller; the local supplier id and getIdFornecedor are not changed.
     */
    public void setIdFornecedorInventarioMovimentacao(Long idFornecedor, TipoProduto tipoProduto) {
        this.getPromptControler().setIdFornecedorInventarioMovimentacao(idFornecedor, tipoProduto);
    }

    /**
     * Stores the group id for getIdGrupo and forwards it with the product type to the controller.
     */
    public void setIdGrupo(Long idGrupo, TipoProduto tipoProduto) {
        this.idGrupo = idGrupo;
        this.getPromptControler().setIdGrupo(idGrupo, tipoProduto);
    }

    /**
     * Only stores the list locally; the two-argument overload also forwards it to the controller.
     */
    public void setListaIdGrupo(List<Long> listaIdGrupo) {
        this.listaIdGrupo = listaIdGrupo;
    }

    public void setListaIdGrupo(List<Long> listaIdGrupo, TipoProduto tipoProduto) {
        this.setListaIdGrupo(listaIdGrupo);
        this.getPromptControler().setListaIdGrupo(listaIdGrupo, tipoProduto);
    }

    /**
     * Stores the family id for getIdFamilia and forwards it with the product type to the
     * controller.
     */
    public void setIdFamilia(Long idFamilia, TipoProduto tipoProduto) {
        this.idFamilia = idFamilia;
        this.getPromptControler().setIdFamilia(idFamilia, tipoProduto);
    }

    /**
     * Changes only the controller's filter; the final registration type given to the constructor
     * stays as it was.
     */
    public void setTipoProduto(TipoProduto tipoProduto) {
        this.getPromptControler().setTipoProduto(tipoProduto);
    }

    /**
     * Lets callers decorate the popup before the first opening; calls after the first do nothing.
     */
    public void configuraPrompt() {
        this.configurarPrompt();
    }

    public void setFiltroTipoVenda(Boolean produtoVenda, Boolean produtoInsumo) {
        this.getPromptControler().setFiltroTipoVenda(produtoVenda, produtoInsumo);
    }

    /**
     * Created on first use; for example, with permiteVenda false the box starts selected, and with
     * true it starts cleared.
     */
    private UnicoCheckBox getCheckMostrarInativos() {
        if (this.checkMostrarInativos == null) {
            this.checkMostrarInativos = new UnicoCheckBox(WrapLayout.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
            this.checkMostrarInativos.setSelected(!this.verificaPropriedadePermiteVendaProdutoInativo ? true : false);
        }
        return this.checkMostrarInativos;
    }

    /**
     * Returns a new list each call, with a virtual quantity column first, followed by the product
     * columns supplied by ProdutoCommonRN.
     */
    @SuppressWarnings("rawtypes")
    public List<Coluna> getColunaGridCustomozavelProduto() {
        List<Coluna> listColunaCustomizavel = new ArrayList<>();
        Coluna colunaQuantidade = new Coluna(WrapLayout.IIiiIiiiiIIii(""), Dominio.QUANTIDADE, 30,
                ControleFactory.IIiiIiiiiIIii(""));
        colunaQuantidade.setVirtual(true);
        listColunaCustomizavel.add(colunaQuantidade);
        listColunaCustomizavel.addAll(ProdutoCommonRN.getInstance().getColunasCustomizaveisPrompt());
        return listColunaCustomizavel;
    }

    public boolean isMostrarPautaPreco() {
        return this.mostrarPautaPreco;
    }

    public boolean isPermiteSelecaoPauta() {
        return this.permiteSelecaoPauta;
    }

    public void setPermiteSelecaoPauta(boolean permiteSelecaoPauta) {
        this.permiteSelecaoPauta = permiteSelecaoPauta;
    }
}
