/*
 * Swing form panel for recording one production entry against one operation of a production order.
 * The upper tab pane holds the operation, produced product, unit, quantity, optional stock
 * location and notes. The lower tab pane holds four editable tables: inputs, machines, workers and
 * losses. A fifth indicators tab appears only when the operation defines indicators. Choosing an
 * operation, from the constructor or from setOrdem, fills ordemOperacao, and carregaDadosOperacao
 * then loads the product, balance, suggested inputs and indicators on the event thread. Each child
 * table shares one edit cycle (clear, load selected row into the editors, save as
 * replace-or-append, delete), and the public getters hand the live lists and header values to
 * callers.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoSituacaoLoteInsumoRegistroProducao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.AbstractProducaoFuncao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.AbstractProducaoMaquina;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamento;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoFuncionario;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoIndicador;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoInsumo;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoInsumoLote;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoMaquina;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoPerda;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoPerdaLote;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoFuncionario;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMaquina;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMotivoPerda;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoIndicador;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoInsumoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoApontamentoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoFuncionarioRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoMaquinaRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoMotivoPerdaRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoFuncaoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoIndicadorRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoMaquinaRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemOperacaoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.FocusLostListener;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoExtraComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLocalEstoqueComboBox;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoUnidadeMedidaEmbalagemComboBox;
import br.telnerio.desktop.ValorCellRenderer;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.produto.ww.AbstractProdutoCellRenderer;
import br.telnerio.desktop.modulo.produto.ww.JanelaLote;
import br.telnerio.desktop.modulo.produto.ww.QuantidadeProdutoCellRenderer;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class ProducaoApontamentoView extends UnicoFormPanel<ProducaoApontamento> {
    /**
     * Row index in tableInsumos whose values are loaded in the input editors, or -1 when the
     * editors describe a new row. adicionarInsumo replaces the row at this index when it is set
     * and appends otherwise. Every limpaCamposInsumo call resets it to -1.
     */
    private int idApontamentoInsumo;

    /**
     * Row index in tableFuncionario being edited, or -1 for a new worker row. It follows the same
     * replace-or-append rule as the input index.
     */
    private int idApontamentoFuncionario;

    /**
     * Row index in tablePerdas being edited, or -1 for a new loss row. adicionarPerda and
     * atualizarUnidadeMedidaProdutoPerda both read it to find the row under edit.
     */
    private int idApontamentoPerda;

    /**
     * Row index in tableMaquinas being edited, or -1 for a new machine row. alterarMaquina sets it
     * straight from the selection without clearing the editors first.
     */
    private int idApontamentoMaquina;

    /**
     * Indicator form rebuilt by atualizaIndicadores each time an operation loads. The previous
     * instance is only hidden, not removed from the indicators panel.
     */
    private UnicoForm formIndicadores;
    /**
     * Indicator input components keyed by strings built from the indicator id. atualizaIndicadores
     * fills the map and getListaIndicadores reads the values back.
     */
    private Map<String, UnicoComponent> mapComponentesIndicadores;
    /**
     * Order whose operations feed comboOperacao. It is null after limparOrdem, and then the combo
     * loader returns no items.
     */
    private ProducaoOrdem ordem;
    UnicoAutoCompletionComboBox comboOperacao;
    private UnicoPromptTextFieldProduto txtProdutoOperacao;
    UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaOperacao;
    private UnicoNumberField txtQuantidadeOperacao;
    private UnicoTextArea txtObservacaoOperacao;

    private UnicoPromptTextFieldProduto txtProdutoInsumo;
    private UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaInsumo;
    private UnicoNumberField txtQuantidadeInsumo;
    private UnicoButton botaoGravarInsumo;
    private UnicoButton botaoIncluirInsumo;
    private UnicoButton botaoAlterarInsumo;
    private UnicoButton botaoExcluirInsumo;
    private UnicoButton botaoInformarLoteInsumo;
    private UnicoTableBotoesPanel panelBotoesInsumos;
    private UnicoTable<ProducaoApontamentoInsumo> tableInsumos;
    private ProducaoApontamentoInsumo insumoControleJanelaLote;
    /**
     * Read once from the LOCAL_ESTOQUE feature in the constructor. It decides whether the location
     * combos, the replicate checkbox and the loss location column are built at all, so it cannot
     * change for the life of the panel.
     */
    private final boolean controlaLocalEstoque;
    private UnicoLocalEstoqueComboBox comboLocalEstoque;
    private UnicoCheckBox checkReplicarLocalEstoqueInsumo;
    private UnicoLocalEstoqueComboBox comboLocalEstoqueInsumo;
    private UnicoLocalEstoqueComboBox comboLocalEstoquePerda;
    UnicoAutoCompletionComboBox comboFuncionario;
    private UnicoMaskField editTempoFuncionario;
    private UnicoButton botaoGravarFuncionario;
    private UnicoButton botaoIncluirFuncionario;
    private UnicoButton botaoAlterarFuncionario;
    private UnicoButton botaoExcluirFuncionario;
    private UnicoTableBotoesPanel panelTableFuncionarios;
    private UnicoTable<ProducaoApontamentoFuncionario> tableFuncionario;
    private UnicoPromptTextFieldProduto txtProdutoPerda;
    private UnicoUnidadeMedidaEmbalagemComboBox comboUnidadeMedidaPerda;
    private UnicoNumberField txtQuantidadePerda;
    private UnicoAutoCompletionComboBox comboMotivoPerda;
    private UnicoButton botaoGravarPerda;
    private UnicoButton botaoIncluirPerda;
    private UnicoButton botaoAlterarPerda;
    private UnicoButton botaoExcluirPerda;
    private UnicoButton botaoInformarLotePerda;
    private UnicoTableBotoesPanel panelBotoesPerdas;
    private UnicoTable<ProducaoApontamentoPerda> tablePerdas;
    private ProducaoApontamentoPerda perdaControleJanelaLote;
    UnicoAutoCompletionComboBox comboMaquina;
    private UnicoMaskField txtTempoMaquina;
    private UnicoMaskField txtTempoSetupMaquina;
    private UnicoButton botaoGravarMaquina;
    private UnicoButton botaoIncluirMaquina;
    private UnicoButton botaoAlterarMaquina;
    private UnicoButton botaoExcluirMaquina;
    private UnicoTableBotoesPanel panelBotoesMaquinas;
    private UnicoTable<ProducaoApontamentoMaquina> tableMaquinas;
    private UnicoFormPanel<?> panelIndicadores;
    /**
     * Operation currently being recorded, or null when none is chosen. Input loading, machine and
     * worker filtering, and the indicators all read it, and most of them do nothing when it is
     * null.
     */
    private ProducaoOrdemOperacao ordemOperacao;
    private UnicoTabbedPane tabbedPanePrincipal;
    private UnicoTabbedPane tabbedPane;

    /**
     * ordem and controlaLocalEstoque are assigned before the operation combo is touched, because
     * the combo's loader reads ordem and carregaDadosOperacao reads the flag. When idOperacao is
     * null or zero the branch is skipped, the combo stays editable, and the fields stay empty
     * until setOrdem or a user choice.
     */
    public ProducaoApontamentoView(Long idOrdem, Long idOperacao) {
        idApontamentoInsumo = -1;
        idApontamentoFuncionario = -1;
        idApontamentoPerda = -1;
        idApontamentoMaquina = -1;
        ordemOperacao = null;
        ordem = ProducaoOrdemRN.getInstance().buscarPorId(idOrdem);
        controlaLocalEstoque = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE);
        if (!Util.longNullOuZero(idOperacao)) {
            getComboOperacao().setValor(idOperacao);
            // Inside this branch idOperacao is non-zero, so the argument is always false and an
            // operation passed to the constructor cannot be changed in the combo.
            getComboOperacao().setEnabled(Util.longNullOuZero(idOperacao));
            // The data load itself is deferred with invokeLater inside carregaDadosOperacao, so it
            // runs after initComponent has built the tabs below.
            carregaOperacao(idOperacao);
        }
        initComponent();
    }

    /**
     * Places the header tabs and the detail tabs into the BorderLayout regions named by the
     * strings those two helpers return.
     */
    private void initComponent() {
        this.setLayout(new BorderLayout());
        add(getTabbedPanePrincipal(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        add(getTabbedPane(), LogCampoTab.IIiiIiiiiIIii(""));
    }

    /**
     * Built once and cached; the general and additional-information panels are created only inside
     * this guard. Turning focus off keeps the tab pane itself out of keyboard focus traversal.
     */
    public UnicoTabbedPane getTabbedPanePrincipal() {
        if (tabbedPanePrincipal == null) {
            tabbedPanePrincipal = new UnicoTabbedPane();
            tabbedPanePrincipal.addTab(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getPanelGeral());
            tabbedPanePrincipal.addTab(LogCampoTab.IIiiIiiiiIIii(""), getPanelInformacoesAdicionais());
            tabbedPanePrincipal.setFocusable(false);
        }
        return tabbedPanePrincipal;
    }

    /**
     * Returns a fresh panel on every call, so it must only be reached through the cached
     * getTabbedPanePrincipal. The location combo and the replicate checkbox are added only when
     * location control is on.
     */
    private UnicoPanel getPanelGeral() {
        UnicoPanel panel = new UnicoPanel(new BorderLayout());
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getComboOperacao(), 50, true);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getTxtProdutoOperacao(), 20, false);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getTxtProdutoOperacao().getTextDisplay(), 50, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboUnidadeMedidaOperacao(), 12, false);
        form.addFormComponente("", LogCampoTab.IIiiIiiiiIIii(""), getTxtQuantidadeOperacao(), 18, true);
        if (controlaLocalEstoque) {
            form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getComboLocalEstoque(), 36, false);
            form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getCheckReplicarLocalEstoqueInsumo(), 45, true);
        }
        panel.add(form, LogCampoTab.IIiiIiiiiIIii(""));
        return panel;
    }

    /**
     * The size argument given to the notes area depends on controlaLocalEstoque, the same flag
     * that adds the extra location fields to the general tab.
     */
    private UnicoPanel getPanelInformacoesAdicionais() {
        UnicoPanel panel = new UnicoPanel(new BorderLayout());
        UnicoForm form = new UnicoForm();
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getTxtObservacaoOperacao(), 120, controlaLocalEstoque ? 3 : 2, true);
        panel.add(form, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        return panel;
    }

    /**
     * Holds exactly four fixed tabs in the order inputs, machines, workers, losses.
     * atualizaIndicadores tests for a tab count of 4 or 5 and removes index 4, so adding a tab
     * here requires updating those checks.
     */
    @Override
    public UnicoTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new UnicoTabbedPane();
            tabbedPane.addTab(LogCampoTab.IIiiIiiiiIIii(""), getPanelInsumo());
            tabbedPane.addTab(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getPanelMaquina());
            tabbedPane.addTab(LogCampoTab.IIiiIiiiiIIii(""), getPanelFuncionarios());
            tabbedPane.addTab(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getPanelPerda());
        }
        return tabbedPane;
    }

    /**
     * Switches the panel to another order and picks its operation by sequence number; ordem must
     * be non-null because its id is read directly. The combo list is refreshed first so the found
     * id exists in it. The combo is locked when an operation is found and left editable otherwise.
     * The quantity is set to the order quantity, and when an operation exists the deferred
     * carregaDadosOperacao later overwrites it with the remaining balance.
     */
    public void setOrdem(ProducaoOrdem ordem, int sequencia) {
        this.ordem = ordem;
        getComboOperacao().atualizaDados();
        ordemOperacao = ProducaoOrdemOperacaoRN.getInstance().buscarPorIdOrdemProducaoSequencia(Contexto.getInstance().getSessao(), ordem.getId(), sequencia, false);
        getComboOperacao().setValor(ordemOperacao != null ? ordemOperacao.getId() : null);
        getComboOperacao().setEnabled(ordemOperacao == null);
        getTxtQuantidadeOperacao().setValor(ordem.getQuantidade());
        carregaDadosOperacao();
        getTxtQuantidadeOperacao().grabFocus();
    }

    /**
     * Looks up the operation by id and then loads its data. It is final because the constructor
     * calls it.
     */
    final void carregaOperacao(Long idOrdemOperacao) {
        ordemOperacao = ProducaoOrdemOperacaoRN.getInstance().buscarPorId(idOrdemOperacao);
        carregaDadosOperacao();
    }

    /**
     * Does nothing when no operation is set. The work is queued on the Swing event thread so it
     * runs after the current event or constructor has finished.
     */
    private void carregaDadosOperacao() {
        if (ordemOperacao != null) {
            SwingUtilities.invokeLater(() -> {
                // Order matters in this block. The location is set before the inputs because
                // getIdLocalEstoqueInsumo reads comboLocalEstoque when replication is checked. The
                // quantity and its decimals are set before carregaInsumoOperacao, which scales the
                // suggested inputs from them.
                getTxtProdutoOperacao().setValor(ordemOperacao.getIdProdutoProduzido());
                getComboUnidadeMedidaOperacao().setIdProduto(ordemOperacao.getIdProdutoProduzido(), ordemOperacao.getIdEmbalagem(), new TipoEmbalagem[0]);
                if (controlaLocalEstoque) {
                    getComboLocalEstoque().setValor(ProducaoOrdemOperacaoRN.getInstance().getIdLocalEstoqueProduzido(Contexto.getInstance().getSessao(), ordemOperacao));
                }
                // The quantity offered is the operation's balance computed by the business layer
                // for this order, not the order's full quantity.
                getTxtQuantidadeOperacao().setValor(ProducaoApontamentoRN.getInstance().buscaSaldoOperacao(ordem, ordemOperacao));
                getTxtQuantidadeOperacao().setCasasDecimais(EmbalagemRN.getInstance().getCasasDecimaisEmbalagemUnidadeMedida(ordemOperacao.getIdEmbalagem(), ordemOperacao.getIdUnidadeMedida()));
                // If the input load throws, the indicators are skipped and the error is shown, but
                // the worker and machine combos below are still refreshed.
                try {
                    carregaInsumoOperacao();
                    atualizaIndicadores();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
                // Both combos filter their lists by the current operation's functions and machine
                // types, so they must reload whenever ordemOperacao changes.
                getComboFuncionario().atualizaDados();
                getComboMaquina().atualizaDados();
            });

        }
    }

    /**
     * Every save handler calls this first, so no input, machine, worker or loss row can be
     * recorded before an operation is chosen.
     */
    private void validaOperacao() throws UnicoMensagemUsuarioException {
        if (getComboOperacao().getValor() == null) {
            throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
    }

    /**
     * The loader lists only the operations of the current order and returns null when there is no
     * order.
     */
    private UnicoAutoCompletionComboBox getComboOperacao() {
        if (comboOperacao == null) {
            comboOperacao = new UnicoAutoCompletionComboBox(LogCampoTab.IIiiIiiiiIIii(""), null);
            comboOperacao.setObrigatorio(true);
            comboOperacao.setCarregarComboboxListener(() -> {
                if (ordem != null) {
                    return ProducaoOrdemOperacaoRN.getInstance().getComboProducaoOrdemOperacao(ordem.getId());
                }
                return null;
            });
            // Clearing the operation text and leaving the field wipes every child table and editor
            // and drops ordemOperacao. Choosing a value here does not itself load the operation.
            comboOperacao.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent event) {
                }

                @Override
                public void focusLost(FocusEvent event) {
                    if (getComboOperacao().getValorLong() == null) {
                        limpaCamposApontamento();
                        ordemOperacao = null;
                    }
                }
            });
        }
        return comboOperacao;
    }

    /**
     * Read-only; it shows the produced product that carregaDadosOperacao fills from the operation.
     */
    private UnicoPromptTextFieldProduto getTxtProdutoOperacao() {
        if (txtProdutoOperacao == null) {
            txtProdutoOperacao = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            txtProdutoOperacao.setEnabled(false);
        }
        return txtProdutoOperacao;
    }

    private UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaOperacao() {
        if (comboUnidadeMedidaOperacao == null) {
            comboUnidadeMedidaOperacao = new UnicoUnidadeMedidaEmbalagemComboBox();
            // Changing the unit updates the quantity field's decimals from that unit of measure.
            // An id that finds no unit leaves the decimals as they are.
            comboUnidadeMedidaOperacao.addItemListener(event -> {
                Unidademedida unidademedida;
                if ((unidademedida = UnidademedidaRN.getInstance().buscarPorId(comboUnidadeMedidaOperacao.getIdUnidadeMedida())) != null) {
                    getTxtQuantidadeOperacao().setCasasDecimais(unidademedida.getCasasdecimais());
                }
            });
            // When there is neither an operation nor a unit, focus is sent back to the operation
            // combo, because the unit list is only loaded from an operation.
            comboUnidadeMedidaOperacao.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent event) {
                }

                @Override
                public void focusLost(FocusEvent event) {
                    if (ordemOperacao == null && Util.longNullOuZero(comboUnidadeMedidaOperacao.getValorLong())) {
                        UtilDesktop.setFocoNoComponente(comboOperacao);
                    }
                }
            });
        }
        return comboUnidadeMedidaOperacao;
    }

    /**
     * Public so callers can read and focus the header quantity.
     */
    public UnicoNumberField getTxtQuantidadeOperacao() {
        if (txtQuantidadeOperacao == null) {
            txtQuantidadeOperacao = new UnicoNumberField("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            txtQuantidadeOperacao.setValor(BigDecimal.ZERO);
            txtQuantidadeOperacao.setObrigatorio(true);
            txtQuantidadeOperacao.setComportamentoAtual(1);
            // Leaving the field recalculates the inputs. An empty table gets the full suggested
            // list from carregaInsumoOperacao. A filled table only has its quantities rescaled by
            // calculaInsumoQuantidadeAlterada, which keeps rows the user added. A failure marks
            // the field invalid and shows the message.
            txtQuantidadeOperacao.addFocusListener((FocusLostListener) event -> {
                try {
                    if (Util.listNullOrEmpty(getTableInsumos().getFonteDados())) {
                        carregaInsumoOperacao();
                    } else {
                        calculaInsumoQuantidadeAlterada();
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    txtQuantidadeOperacao.marcarInvalido(e.getMensagemSemCodigoDeErro());
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return txtQuantidadeOperacao;
    }

    private UnicoTextArea getTxtObservacaoOperacao() {
        if (txtObservacaoOperacao == null) {
            txtObservacaoOperacao = new UnicoTextArea(LogCampoTab.IIiiIiiiiIIii(""));
        }
        return txtObservacaoOperacao;
    }

    /**
     * The default location comes from the business layer for the session. The combo is editable
     * only when isPermiteAlterarLocalEstoque allows it.
     */
    public UnicoLocalEstoqueComboBox getComboLocalEstoque() {
        if (comboLocalEstoque == null) {
            comboLocalEstoque = new UnicoLocalEstoqueComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
            comboLocalEstoque.setValorDefault(ProducaoOrdemOperacaoRN.getInstance().getIdLocalEstoquePadrao(Contexto.getInstance().getSessao()));
            comboLocalEstoque.setEnabled(isPermiteAlterarLocalEstoque());
        }
        return comboLocalEstoque;
    }

    /**
     * Toggling the checkbox immediately reapplies locations to the current input and loss rows
     * through replicaLocalEstoqueInsumos.
     */
    public UnicoCheckBox getCheckReplicarLocalEstoqueInsumo() {
        if (checkReplicarLocalEstoqueInsumo == null) {
            checkReplicarLocalEstoqueInsumo = new UnicoCheckBox(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            checkReplicarLocalEstoqueInsumo.setEnabled(isPermiteAlterarLocalEstoque());
            checkReplicarLocalEstoqueInsumo.addItemListener(event -> replicaLocalEstoqueInsumos());
        }
        return checkReplicarLocalEstoqueInsumo;
    }

    /**
     * Skips all work only when both the input and loss lists are empty.
     */
    private void replicaLocalEstoqueInsumos() {
        if (Util.listNullOrEmpty(getListaInsumo()) && Util.listNullOrEmpty(getListaPerdas())) {
            return;
        }
        Long idLocalEstoque = getComboLocalEstoque().getValorLong();
        // Checked: every input gets the header location, even a null one. Unchecked: the inputs go
        // back to the locations registered on the operation, with getIdLocalEstoqueInsumo passed
        // as the business layer's fallback.
        if (getCheckReplicarLocalEstoqueInsumo().getValorBoolean()) {
            getListaInsumo().forEach(insumo ->
                    ProducaoApontamentoInsumoRN.getInstance().aplicarLocalEstoque(Contexto.getInstance().getSessao(), insumo, idLocalEstoque));
        } else {
            ProducaoApontamentoInsumoRN.getInstance().aplicarLocalEstoqueCadastroOrdem(Contexto.getInstance().getSessao(), getListaInsumo(),
                    ordemOperacao, getIdLocalEstoqueInsumo());
        }
        // Loss rows are all overwritten with the resolved input location, which at this point
        // already reflects the new checkbox state, including rows that had their own location.
        Long idLocalEstoqueInsumo = getIdLocalEstoqueInsumo();
        getListaPerdas().forEach(perda -> aplicarLocalEstoquePerda(perda, idLocalEstoqueInsumo));
        getTableInsumos().fireTableDataChanged();
        getTablePerdas().fireTableDataChanged();
    }

    /**
     * True only when location control is on and filial property 1120 is true. The same rule gates
     * the header, input and loss location combos and the replicate checkbox.
     */
    private boolean isPermiteAlterarLocalEstoque() {
        if (controlaLocalEstoque && PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getSessao().getFilial(), 1120)) {
            return true;
        }
        return false;
    }

    private JPanel getPanelInsumo() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(getFormTopoInsumo(), LogCampoTab.IIiiIiiiiIIii(""));
        panel.add(getPanelBotoesInsumos(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        return panel;
    }

    /**
     * Editor row for inputs: product code, product description, unit, quantity, optional location
     * and the save button.
     */
    private UnicoForm getFormTopoInsumo() {
        UnicoForm form = new UnicoForm(LogCampoTab.IIiiIiiiiIIii(""));
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getTxtProdutoInsumo(), 20, false, false);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getTxtProdutoInsumo().getTextDisplay(), 50, false, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboUnidadeMedidaInsumo(), 15, false, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtQuantidadeInsumo(), 18, false, false);
        if (controlaLocalEstoque) {
            form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboLocalEstoqueInsumo(), 36, false, false);
        }
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), getBotaoGravarInsumo(), 10, true);
        return form;
    }

    /**
     * The default is resolved once, when the combo is created. A later change to the header
     * location or the replicate checkbox does not move this default.
     */
    private UnicoLocalEstoqueComboBox getComboLocalEstoqueInsumo() {
        if (comboLocalEstoqueInsumo == null) {
            comboLocalEstoqueInsumo = new UnicoLocalEstoqueComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
            comboLocalEstoqueInsumo.setValorDefault(getIdLocalEstoqueInsumo());
            comboLocalEstoqueInsumo.setEnabled(isPermiteAlterarLocalEstoque());
        }
        return comboLocalEstoqueInsumo;
    }

    private UnicoPromptTextFieldProduto getTxtProdutoInsumo() {
        if (txtProdutoInsumo == null) {
            txtProdutoInsumo = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            txtProdutoInsumo.setDica(LogCampoTab.IIiiIiiiiIIii(""));
            // After a product is picked in the prompt, the unit combo is reloaded for it and focus
            // jumps to the quantity.
            txtProdutoInsumo.addPromptListener(produto -> atualizarUnidadeMedidaProdutoInsumo(txtProdutoInsumo.getValor(), txtProdutoInsumo.getEmbalagem() != null ? txtProdutoInsumo.getEmbalagem().getId() : null));
        }
        return txtProdutoInsumo;
    }

    /**
     * idProduto starts at 0, so for a new row any picked product with a non-zero id reloads the
     * unit combo. When a row is being edited, its stored packaging overrides the one offered by
     * the prompt, and the combo is reloaded only if the product differs from the row's. Example:
     * editing a row for product 7 with packaging 3 and picking product 7 again leaves the combo
     * untouched. A null product never reloads the combo but still moves focus.
     */
    private void atualizarUnidadeMedidaProdutoInsumo(Produto produto, Long idEmbalagem) {
        Long idProduto = 0L;
        ProducaoApontamentoInsumo insumo;
        if (idApontamentoInsumo > -1 && (insumo = getTableInsumos().getFonteDados().get(idApontamentoInsumo)) != null) {
            if (!Util.longNullOuZero(insumo.getIdEmbalagem())) {
                idEmbalagem = insumo.getIdEmbalagem();
            }
            idProduto = insumo.getIdProduto();
        }
        if (!Objects.equals(idProduto, (produto != null) ? produto.getId() : 0L) && produto != null) {
            getComboUnidadeMedidaInsumo().setIdProduto(produto.getId(), idEmbalagem, new TipoEmbalagem[0]);
        }
        UtilDesktop.setFocoNoComponente(getTxtQuantidadeInsumo());
    }

    private UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaInsumo() {
        if (comboUnidadeMedidaInsumo == null) {
            comboUnidadeMedidaInsumo = new UnicoUnidadeMedidaEmbalagemComboBox();
            comboUnidadeMedidaInsumo.setObrigatorio(false);
            // Decimals come from the packaging and unit pair, not from the unit alone as in the
            // header combo.
            comboUnidadeMedidaInsumo.addItemListener(e -> {
                getTxtQuantidadeInsumo().setCasasDecimais(EmbalagemRN.getInstance().getCasasDecimaisEmbalagemUnidadeMedida(
                        comboUnidadeMedidaInsumo.getValorLong(),
                        comboUnidadeMedidaInsumo.getIdUnidadeMedida()));
            });
        }
        return comboUnidadeMedidaInsumo;
    }

    private UnicoNumberField getTxtQuantidadeInsumo() {
        if (txtQuantidadeInsumo == null) {
            txtQuantidadeInsumo = new UnicoNumberField(15, 6, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            txtQuantidadeInsumo.setValor(BigDecimal.ZERO);
            // Starts at 2 decimals, while limpaCamposInsumo later sets 6. The value then follows
            // the unit combo's item listener.
            txtQuantidadeInsumo.setCasasDecimais(2);
        }
        return txtQuantidadeInsumo;
    }

    private UnicoButton getBotaoGravarInsumo() {
        if (botaoGravarInsumo == null) {
            botaoGravarInsumo = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            // Validation failures are shown and swallowed, so the editors keep what the user typed
            // for correction.
            botaoGravarInsumo.addActionListener(event -> {
                try {
                    adicionarInsumo();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoGravarInsumo;
    }

    private UnicoButton getBotaoIncluirInsumo() {
        if (botaoIncluirInsumo == null) {
            botaoIncluirInsumo = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Clears the editors and resets the edit index, so the next save appends a new row.
            botaoIncluirInsumo.addActionListener(event -> limpaCamposInsumoComFoco());
        }
        return botaoIncluirInsumo;
    }

    private UnicoButton getBotaoAlterarInsumo() {
        if (botaoAlterarInsumo == null) {
            botaoAlterarInsumo = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarInsumo.addActionListener(event -> alterarInsumo());
        }
        return botaoAlterarInsumo;
    }

    private UnicoButton getBotaoExcluirInsumo() {
        if (botaoExcluirInsumo == null) {
            botaoExcluirInsumo = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirInsumo.addActionListener(event -> excluirInsumo());
        }
        return botaoExcluirInsumo;
    }

    private UnicoButton getBotaoInformarLoteInsumo() {
        if (botaoInformarLoteInsumo == null) {
            botaoInformarLoteInsumo = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.LOTEPRODUTO);
            // Acts on the selected row only. The product is fetched fresh by id before the lot
            // dialog opens.
            botaoInformarLoteInsumo.addActionListener(event -> {
                        int idInsumo;
                        ProducaoApontamentoInsumo insumo;
                        if ((idInsumo = getTableInsumos().getSelectedRow()) > -1 && (insumo = getTableInsumos().getFonteDados().get(idInsumo)) != null) {
                            chamaJanelaLoteInsumo(ProdutoRN.getInstance().buscarPorId(insumo.getIdProduto()), insumo);
                        }
                    }
            );
        }
        return botaoInformarLoteInsumo;
    }

    /**
     * Include, edit and delete are always present. The lot button is added only when the LOTE
     * feature is active.
     */
    private UnicoTableBotoesPanel getPanelBotoesInsumos() {
        if (panelBotoesInsumos == null) {
            panelBotoesInsumos = new UnicoTableBotoesPanel();
            panelBotoesInsumos.setTable(getTableInsumos(), 22, 30);
            panelBotoesInsumos.setQuantidadeBotoesVisiveis(5);
            panelBotoesInsumos.setLarguraPadraoBotao(90);
            panelBotoesInsumos.addBotao(getBotaoIncluirInsumo());
            panelBotoesInsumos.addBotao(getBotaoAlterarInsumo());
            panelBotoesInsumos.addBotao(getBotaoExcluirInsumo());
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE)) {
                panelBotoesInsumos.addBotao(getBotaoInformarLoteInsumo());
            }
        }
        return panelBotoesInsumos;
    }

    /**
     * Package-private and final because other code in the package reads the table.
     */
    final UnicoTable<ProducaoApontamentoInsumo> getTableInsumos() {
        if (tableInsumos == null) {
            tableInsumos = new UnicoTable<>(getColunasInsumo());
            tableInsumos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tableInsumos.getTableHeader().setReorderingAllowed(false);
            // A double click loads the clicked row into the editors, the same as the edit button.
            tableInsumos.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    if (event.getClickCount() > 1) {
                        alterarInsumo();
                    }
                }

                @Override
                public void mousePressed(MouseEvent event) {
                }

                @Override
                public void mouseReleased(MouseEvent event) {
                }

                @Override
                public void mouseEntered(MouseEvent event) {
                }

                @Override
                public void mouseExited(MouseEvent event) {
                }
            });
            // With the LOTE feature on, the lot button is enabled only for products whose lots are
            // entered manually in this branch. Clearing the selection leaves the button in its
            // last state.
            tableInsumos.getSelectionModel().addListSelectionListener(event -> {
                        int idInsumo;
                        ProducaoApontamentoInsumo insumo;
                        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE)) {
                            if ((idInsumo = getTableInsumos().getSelectedRow()) > -1 && (insumo = getTableInsumos().getFonteDados().get(idInsumo)) != null) {
                                getBotaoInformarLoteInsumo().setEnabled(LoteRN.getInstance().isLoteManual(Contexto.getInstance().getFilial(), insumo.getIdProduto()));
                            }
                        }
                    }

            );
            tableInsumos.setPreferredScrollableViewportSize(new Dimension(1024, 200));
        }
        return tableInsumos;
    }

    /**
     * The optional location and lot columns are appended last, so the column count varies with the
     * active features.
     */
    private List<UnicoTableModelTwoColuna> getColunasInsumo() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
        lista.add(new UnicoTableModelTwoColuna(LogCampoTab.IIiiIiiiiIIii(""), "", 50));
        lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 300));
        lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 50));
        lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 50, new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO, 0)));
        lista.add(new UnicoTableModelTwoColuna("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 100, new ValorCellRenderer(0, LogCampoTab.IIiiIiiiiIIii(""), true)));
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 150));
        }
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE)) {
            lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 100));
        }
        return lista;
    }

    private void limpaCamposInsumoComFoco() {
        limpaCamposInsumo();
        UtilDesktop.setFocoNoComponente(getTxtProdutoInsumo());
    }

    /**
     * Resetting idApontamentoInsumo to -1 is what switches the next save back to append mode.
     */
    private void limpaCamposInsumo() {
        getTxtProdutoInsumo().setValor((Long) null);
        getTxtQuantidadeInsumo().setValor(BigDecimal.ZERO);
        getTxtQuantidadeInsumo().setCasasDecimais(6);
        getComboUnidadeMedidaInsumo().setSelectedItem(null);
        if (controlaLocalEstoque) {
            getComboLocalEstoqueInsumo().setValor(null);
        }
        idApontamentoInsumo = -1;
    }

    /**
     * All checks run before the first setter, so a rejected save leaves an edited row untouched.
     * In edit mode the object is the table's own element and is changed in place.
     */
    private void adicionarInsumo() throws UnicoMensagemUsuarioException {
        validaOperacao();
        ProducaoApontamentoInsumo insumo = idApontamentoInsumo > -1 ? getTableInsumos().getFonteDados().get(idApontamentoInsumo) : new ProducaoApontamentoInsumo();
        Produto produto;
        if ((produto = getTxtProdutoInsumo().getValor()) == null) {
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        if (produto.isInativo()) {
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        if (produto.isNumeroSerie()) {
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        if (Util.bigDecimalNullOrZero(getTxtQuantidadeInsumo().getValor())) {
            UtilDesktop.setFocoNoComponente(getTxtQuantidadeInsumo());
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        List<ProducaoApontamentoInsumo> fonteDadosInsumos;
        // Duplicate check on a copy of the list. When editing, the row's current product is
        // removed first so saving the same product again passes. Example: rows for products 5 and
        // 8, editing row 8; keeping 8 leaves [5] with no match and is accepted, while switching to
        // 5 matches and is rejected.
        if (!Util.listNullOrEmpty(fonteDadosInsumos = new ArrayList<>(getTableInsumos().getFonteDados()))) {
            if (idApontamentoInsumo > -1) {
                fonteDadosInsumos.removeIf(i -> i.getIdProduto().compareTo(insumo.getIdProduto()) == 0);
            }
            if (fonteDadosInsumos.stream().anyMatch(i -> i.getIdProduto().compareTo(produto.getId()) == 0)) {
                throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
            }
        }
        // Reset here and recomputed further down when the product uses manual lots, so a product
        // without lots always ends as SEM_LOTE.
        insumo.setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao.SEM_LOTE);
        // Lots chosen for the previous product are dropped when an edited row changes product,
        // because they belong to the other product.
        if (idApontamentoInsumo > -1 && produto.getId().compareTo(insumo.getIdProduto()) != 0) {
            insumo.setListaLotes(new ArrayList<>());
        }
        insumo.setIdProduto(produto.getId());
        insumo.setCodigoProduto(produto.getCodigo());
        insumo.setNomeProduto(produto.getNome());
        insumo.setQuantidade(getTxtQuantidadeInsumo().getValor());
        insumo.setPossuiLote(LoteRN.getInstance().isLoteManual(Contexto.getInstance().getFilial(), produto));
        insumo.setIdEmbalagem(getComboUnidadeMedidaInsumo().getValorLong());
        insumo.setIdUnidadeMedida(getComboUnidadeMedidaInsumo().getIdUnidadeMedida());
        // Packaging factor, unit code and decimals are all derived from the packaging and unit ids
        // just copied from the combo.
        insumo.setEmbalagem(EmbalagemRN.getInstance().getEmbalagemFatorConversao(insumo.getIdEmbalagem()));
        insumo.setUnidadeMedida(EmbalagemRN.getInstance().getCodigoUnidadeMedida(insumo.getIdEmbalagem(), insumo.getIdUnidadeMedida()));
        insumo.setCasasDecimais(EmbalagemRN.getInstance().getCasasDecimaisEmbalagemUnidadeMedida(insumo.getIdEmbalagem(), insumo.getIdUnidadeMedida()));
        if (controlaLocalEstoque) {
            // Uses the row's own combo when it is filled, otherwise the resolved input location,
            // and marks the row as having its own location.
            ProducaoApontamentoInsumoRN.getInstance().aplicarLocalEstoque(Contexto.getInstance().getSessao(), insumo, getIdLocalEstoqueInformado(getComboLocalEstoqueInsumo()));
            insumo.setLocalEstoqueProprio(true);
        }
        if (insumo.isPossuiLote()) {
            // A lot-controlled row is LOTE_INFORMADO only if it already carries lots, otherwise
            // LOTE_NAO_INFORMADO.
            insumo.setSituacaoLote(Util.listNullOrEmpty(insumo.getListaLotes()) ? TipoSituacaoLoteInsumoRegistroProducao.LOTE_NAO_INFORMADO : TipoSituacaoLoteInsumoRegistroProducao.LOTE_INFORMADO);
        }
        if (idApontamentoInsumo > -1) {
            getTableInsumos().getFonteDados().set(idApontamentoInsumo, insumo);
        } else {
            getTableInsumos().getFonteDados().add(insumo);
        }
        getTableInsumos().fireTableDataChanged();
        // The editors are cleared before the lot check, so the possibly long lot dialog runs with
        // the index already back at -1.
        limpaCamposInsumoComFoco();
        if (insumo.isPossuiLote()) {
            // Runs after the row is in the table, so the lot dialog edits the stored object
            // directly.
            verificaQuantidadeInsumoLote(produto, insumo);
        }
    }

    /**
     * The editors are cleared first because that resets the index to -1, and the selection read
     * next then sets it. With no selection nothing is loaded and the index stays -1.
     */
    final void alterarInsumo() {
        limpaCamposInsumoComFoco();
        idApontamentoInsumo = getTableInsumos().getSelectedRow();
        ProducaoApontamentoInsumo insumo = null;
        if (idApontamentoInsumo > -1) {
            insumo = getTableInsumos().getFonteDados().get(idApontamentoInsumo);
        }
        if (insumo != null) {
            getTxtProdutoInsumo().setValor(insumo.getIdProduto());
            // The unit combo is loaded with the row's packaging preselected before the quantity is
            // shown.
            getComboUnidadeMedidaInsumo().setIdProduto(insumo.getIdProduto(), insumo.getIdEmbalagem(), new TipoEmbalagem[0]);
            getTxtQuantidadeInsumo().setValor(insumo.getQuantidade());
            if (controlaLocalEstoque) {
                getComboLocalEstoqueInsumo().setValor(insumo.getIdLocalEstoque());
            }
            UtilDesktop.setFocoNoComponente(getTxtQuantidadeInsumo());
        }
    }

    /**
     * The editors are cleared before removal so no pending edit index keeps pointing at a row that
     * shifts once another row is deleted.
     */
    private void excluirInsumo() {
        limpaCamposInsumoComFoco();
        int row;
        if ((row = getTableInsumos().getSelectedRow()) >= 0) {
            getTableInsumos().getFonteDados().remove(row);
        }
        getTableInsumos().fireTableDataChanged();
    }

    /**
     * Needs an operation and a non-zero header quantity. Otherwise the table is left as it is.
     * When both are present the whole table is replaced by the list the business layer computes
     * from quantity, packaging, decimals, operation and input location, so manual edits are lost.
     */
    final void carregaInsumoOperacao() throws UnicoMensagemUsuarioException {
        if (ordemOperacao != null && !Util.bigDecimalNullOrZero(getTxtQuantidadeOperacao().getValor())) {
            getTableInsumos().limpar();
            getTableInsumos().setFonteDados(ProducaoApontamentoInsumoRN.getInstance().buscarListaInsumoOperacao(
                    Contexto.getInstance().getSessao(),
                    getTxtQuantidadeOperacao().getValor(),
                    getComboUnidadeMedidaOperacao().getValorLong(),
                    getTxtQuantidadeOperacao().getCasasDecimais(),
                    ordemOperacao,
                    getIdLocalEstoqueInsumo()));
            getTableInsumos().fireTableDataChanged();
        }
    }

    /**
     * Recomputes the suggested list and copies each matching product's quantity onto the existing
     * rows. Rows with no match keep their quantity, and suggested products missing from the table
     * are not added. Example: table A=2, B=1, C=4 (added by hand); doubling the header quantity
     * yields A=4, B=2 from the business layer, so the table becomes A=4, B=2, C=4. An empty
     * suggestion only refreshes the table.
     */
    final void calculaInsumoQuantidadeAlterada() throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(getComboOperacao().getValorLong()) && !Util.bigDecimalNullOrZero(getTxtQuantidadeOperacao().getValor())) {
            List<ProducaoApontamentoInsumo> listaApontInsumos;
            if (!Util.listNullOrEmpty(listaApontInsumos = ProducaoApontamentoInsumoRN.getInstance().buscarListaInsumoOperacao(Contexto.getInstance().getSessao(), getTxtQuantidadeOperacao()
                    .getValor(), getComboUnidadeMedidaOperacao().getValorLong(), getTxtQuantidadeOperacao().getCasasDecimais(), ordemOperacao, getIdLocalEstoqueInsumo()))) {
                for (ProducaoApontamentoInsumo insumo : getTableInsumos().getFonteDados()) {
                    BigDecimal quantidade = listaApontInsumos.stream().filter(insmo -> insmo.getIdProduto().equals(insumo.getIdProduto()))
                            .map(ProducaoApontamentoInsumo::getQuantidade).findFirst().orElse(insumo.getQuantidade());
                    insumo.setQuantidade(quantidade);
                }
            }
            getTableInsumos().fireTableDataChanged();
        }
    }

    /**
     * Only products with lots entered manually get the dialog. The clone is taken only on the
     * first call of a chain, so every reopened dialog restores to the state before the chain
     * began.
     */
    private void chamaJanelaLoteInsumo(Produto produto, ProducaoApontamentoInsumo insumo) {
        if (produto.isPossuiLote() && LoteRN.getInstance().isLoteManual(Contexto.getInstance().getFilial(), produto)) {
            if (insumoControleJanelaLote == null) {
                insumoControleJanelaLote = (ProducaoApontamentoInsumo) insumo.clonar();
            }
            // The dialog edits the row's own lot list for an outgoing movement at the row's
            // location. Whether expired lots are allowed is taken from the filial.
            JanelaLote<ProducaoApontamentoInsumoLote> janelaLote = new JanelaLote<>(ProducaoApontamentoInsumoLote.class, produto, insumo.getIdLocalEstoque(), TipoMovimento.SAIDA, false, insumo.getListaLotes(), Contexto.getInstance().getFilial().isPermitirBaixarLoteVencido(), null, null);
            janelaLote.setVisible(true);
            if (janelaLote.isOk()) {
                insumo.setListaLotes(janelaLote.getLotes());
                // A lot total that differs from the row quantity shows a warning and reopens the
                // dialog recursively. Example: quantity 10 with lots 6 and 3 totals 9, so the
                // dialog comes back until the totals match or the user cancels.
                if (janelaLote.getQuantidadeTotal().compareTo(insumo.getQuantidade()) != 0) {
                    MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
                    chamaJanelaLoteInsumo(produto, insumo);
                }
            } else {
                // On cancel, quantity, situation and lots are restored from the snapshot, which is
                // still held because only the outermost call clears it after the inner calls
                // return.
                insumo.setQuantidade(insumoControleJanelaLote.getQuantidade());
                insumo.setSituacaoLote(insumoControleJanelaLote.getSituacaoLote());
                insumo.setListaLotes(insumoControleJanelaLote.getListaLotes());
            }
            insumoControleJanelaLote = null;
            // The final situation depends only on whether any lots remain after the dialog or the
            // restore.
            if (Util.listNullOrEmpty(insumo.getListaLotes())) {
                insumo.setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao.LOTE_NAO_INFORMADO);
            } else {
                insumo.setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao.LOTE_INFORMADO);
            }

        }
    }

    /**
     * Sums the non-zero lot quantities and opens the dialog when the sum differs from the row
     * quantity or when no lots exist. Example: lots 4 and 6 with quantity 10 opens nothing; the
     * same lots with quantity 12 reopen the dialog.
     */
    private void verificaQuantidadeInsumoLote(Produto produto, ProducaoApontamentoInsumo insumo) {
        if (!Util.listNullOrEmpty(insumo.getListaLotes())) {
            BigDecimal quantidadeLotes = insumo.getListaLotes().stream().map(AbstractItemLote::getQuantidade).filter(qtd -> !Util.bigDecimalNullOrZero(qtd)).reduce(BigDecimal.ZERO, BigDecimal::add);
            if (quantidadeLotes.compareTo(insumo.getQuantidade()) != 0) {
                chamaJanelaLoteInsumo(produto, insumo);
            }
        } else {
            chamaJanelaLoteInsumo(produto, insumo);
        }
    }

    private JPanel getPanelMaquina() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(getFormMaquinaTopo(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        panel.add(getPanelBotoesMaquinas(), LogCampoTab.IIiiIiiiiIIii(""));
        return panel;
    }

    /**
     * Editor row for machines: machine, run time, setup time and the save button.
     */
    private UnicoForm getFormMaquinaTopo() {
        UnicoForm form = new UnicoForm(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboMaquina(), 50, false, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtTempoMaquina(), 14, false, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtTempoSetupMaquina(), 14, false, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), getBotaoGravarMaquina(), 10, true);
        return form;
    }

    private UnicoAutoCompletionComboBox getComboMaquina() {
        if (comboMaquina == null) {
            comboMaquina = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
            // The list is limited to the machine types of the current operation. With no operation
            // the type list is empty and the business layer decides what that returns.
            comboMaquina.setCarregarComboboxListener(() -> ProducaoMaquinaRN.getInstance().getComboPorTipoDeMaquina(Contexto.getInstance().getSessao(), getListaTipoDeMaquina()));
            // When a machine id is chosen and the selected text is empty, the setup time field is
            // enabled only for machines that control setup.
            comboMaquina.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) {
                }

                @Override
                public void focusLost(FocusEvent e) {
                    Long idMaquina;
                    if (!Util.longNullOuZero(idMaquina = getComboMaquina().getValorLong()) && Util.stringNullOuVazia(comboMaquina.getTextoSelecionado())) {
                        ProducaoMaquina maquina;
                        if ((maquina = ProducaoMaquinaRN.getInstance().buscarPorId(idMaquina)) != null) {
                            getTxtTempoSetupMaquina().setEnabled(maquina.isControlaSetup());
                        }
                    }
                }
            });
        }
        return comboMaquina;
    }

    final UnicoMaskField getTxtTempoMaquina() {
        if (txtTempoMaquina == null) {
            // Time mask with seconds. Moving the caret to the start on focus lets typing overwrite
            // the mask from its first digit.
            txtTempoMaquina = new UnicoMaskField(TipoMascara.HORA_COM_SEGUNDOS.getId(), LogCampoTab.IIiiIiiiiIIii(""));
            txtTempoMaquina.setValor(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            txtTempoMaquina.setValorDefault(LogCampoTab.IIiiIiiiiIIii(""));
            txtTempoMaquina.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent event) {
                    txtTempoMaquina.setCaretPosition(0);
                }
            });
        }
        return txtTempoMaquina;
    }

    final UnicoMaskField getTxtTempoSetupMaquina() {
        if (txtTempoSetupMaquina == null) {
            txtTempoSetupMaquina = new UnicoMaskField(TipoMascara.HORA_COM_SEGUNDOS.getId(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            txtTempoSetupMaquina.setValor(LogCampoTab.IIiiIiiiiIIii(""));
            txtTempoSetupMaquina.setValorDefault(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            // Disabled until a machine that controls setup is chosen, through the combo's focus
            // listener or alterarMaquina.
            txtTempoSetupMaquina.setEnabled(false);
            txtTempoSetupMaquina.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent event) {
                    txtTempoSetupMaquina.setCaretPosition(0);
                }
            });
        }
        return txtTempoSetupMaquina;
    }

    private UnicoButton getBotaoGravarMaquina() {
        if (botaoGravarMaquina == null) {
            botaoGravarMaquina = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarMaquina.addActionListener(event -> {
                try {
                    adicionarMaquina();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoGravarMaquina;
    }

    private UnicoButton getBotaoIncluirMaquina() {
        if (botaoIncluirMaquina == null) {
            botaoIncluirMaquina = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirMaquina.addActionListener(event -> limpaCamposMaquinaComFoco());
        }
        return botaoIncluirMaquina;
    }

    private UnicoButton getBotaoAlterarMaquina() {
        if (botaoAlterarMaquina == null) {
            botaoAlterarMaquina = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarMaquina.addActionListener(event -> alterarMaquina());
        }
        return botaoAlterarMaquina;
    }

    private UnicoButton getBotaoExcluirMaquina() {
        if (botaoExcluirMaquina == null) {
            botaoExcluirMaquina = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirMaquina.addActionListener(event -> excluirMaquina());
        }
        return botaoExcluirMaquina;
    }

    /**
     * Same button set as inputs, without a lot button and without a visible-button count.
     */
    private UnicoTableBotoesPanel getPanelBotoesMaquinas() {
        if (panelBotoesMaquinas == null) {
            panelBotoesMaquinas = new UnicoTableBotoesPanel();
            panelBotoesMaquinas.setTable(getTableMaquinas(), 22, 30);
            panelBotoesMaquinas.setLarguraPadraoBotao(90);
            panelBotoesMaquinas.addBotao(getBotaoIncluirMaquina());
            panelBotoesMaquinas.addBotao(getBotaoAlterarMaquina());
            panelBotoesMaquinas.addBotao(getBotaoExcluirMaquina());
        }
        return panelBotoesMaquinas;
    }

    private UnicoTable<ProducaoApontamentoMaquina> getTableMaquinas() {
        if (tableMaquinas == null) {
            tableMaquinas = new UnicoTable<>(getColunasMaquina(), false);
            tableMaquinas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tableMaquinas.getTableHeader().setReorderingAllowed(false);
            // A double click loads the row into the editors through alterarMaquina.
            tableMaquinas.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    if (event.getClickCount() > 1) {
                        alterarMaquina();
                    }
                }

                @Override
                public void mousePressed(MouseEvent e) {
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                }
            });
            tableMaquinas.setPreferredScrollableViewportSize(new Dimension(1024, 200));
        }
        return tableMaquinas;
    }

    /**
     * Both time columns store seconds as BigDecimal, and getRendererTempo turns them back into
     * time text for display.
     */
    private List<UnicoTableModelTwoColuna> getColunasMaquina() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
        lista.add(new UnicoTableModelTwoColuna(LogCampoTab.IIiiIiiiiIIii(""), "", 10));
        lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 850));
        lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 40, getRendererTempo()));
        lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 40, getRendererTempo()));
        return lista;
    }

    private void limpaCamposMaquinaComFoco() {
        limpaCamposMaquina();
        UtilDesktop.setFocoNoComponente(getComboMaquina());
    }

    /**
     * Also disables the setup field, so it is enabled again only by choosing a machine that
     * controls setup.
     */
    private void limpaCamposMaquina() {
        getComboMaquina().setValor(null);
        getTxtTempoMaquina().setValor(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        getTxtTempoSetupMaquina().setValor(LogCampoTab.IIiiIiiiiIIii(""));
        getTxtTempoSetupMaquina().setEnabled(false);
        idApontamentoMaquina = -1;
    }

    /**
     * Checks run in order (operation, machine chosen, non-zero run time, machine found, no
     * duplicate) before any field of the row is set.
     */
    private void adicionarMaquina() throws UnicoMensagemUsuarioException {
        validaOperacao();
        ProducaoApontamentoMaquina maquina;
        if (idApontamentoMaquina > -1) {
            maquina = getTableMaquinas().getFonteDados().get(idApontamentoMaquina);
        } else {
            maquina = new ProducaoApontamentoMaquina();
        }
        if (getComboMaquina().getValor() == null) {
            UtilDesktop.setFocoNoComponente(getComboMaquina());
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        // Both times are converted from the masked text to seconds. Only the run time must be
        // non-zero; setup time may be zero.
        BigDecimal tempo = Util.converteTempoParaSegundos(getTxtTempoMaquina().getValorString(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        BigDecimal tempoSetup = Util.converteTempoParaSegundos(getTxtTempoSetupMaquina().getValorString(), LogCampoTab.IIiiIiiiiIIii(""));
        if (Util.bigDecimalNullOrZero(tempo)) {
            UtilDesktop.setFocoNoComponente(getTxtTempoMaquina());
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        ProducaoMaquina produMaquina;
        if ((produMaquina = ProducaoMaquinaRN.getInstance().buscarPorId(getComboMaquina().getValorLong())) == null) {
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        List<ProducaoApontamentoMaquina> fonteDadosMaquinas;
        // Duplicate check by machine id on a copy, with the edited row's own machine removed first
        // so the same machine can be saved again.
        if (!Util.listNullOrEmpty(fonteDadosMaquinas = new ArrayList<>(getTableMaquinas().getFonteDados()))) {
            if (idApontamentoMaquina > -1) {
                fonteDadosMaquinas.removeIf(m -> m.getIdProducaoMaquina().equals(maquina.getIdProducaoMaquina()));
            }
            if (fonteDadosMaquinas.stream().anyMatch(m -> m.getIdProducaoMaquina().equals(produMaquina.getId()))) {
                throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
            }
        }
        maquina.setIdProducaoMaquina(produMaquina.getId());
        maquina.setCodigoMaquina(produMaquina.getCodigo());
        maquina.setDescricaoMaquina(produMaquina.getDescricao());
        maquina.setTempo(tempo);
        maquina.setTempoSetup(tempoSetup);
        if (idApontamentoMaquina > -1) {
            getTableMaquinas().getFonteDados().set(idApontamentoMaquina, maquina);
        } else {
            getTableMaquinas().getFonteDados().add(maquina);
        }
        getTableMaquinas().fireTableDataChanged();
        limpaCamposMaquinaComFoco();
    }

    /**
     * Unlike inputs, the editors are not cleared first. With no selection the index becomes -1 and
     * whatever is in the editors is saved as a new row.
     */
    final void alterarMaquina() {
        idApontamentoMaquina = getTableMaquinas().getSelectedRow();
        if (idApontamentoMaquina > -1) {
            ProducaoApontamentoMaquina maquina = getTableMaquinas().getFonteDados().get(idApontamentoMaquina);
            getComboMaquina().setValor(maquina.getIdProducaoMaquina());
            getTxtTempoMaquina().setValor(Util.converteSegundosParaTempo(maquina.getTempo(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));
            getTxtTempoSetupMaquina().setValor(Util.converteSegundosParaTempo(maquina.getTempoSetup(), LogCampoTab.IIiiIiiiiIIii("")));
            ProducaoMaquina produMaquina = ProducaoMaquinaRN.getInstance().buscarPorId(maquina.getIdProducaoMaquina());
            // The setup field follows the machine's own setting. A machine id that no longer
            // exists leaves it disabled.
            getTxtTempoSetupMaquina().setEnabled(produMaquina != null
                    && produMaquina.isControlaSetup() ? true : false);
        }
    }

    /**
     * The table is refreshed only when a row was actually removed.
     */
    private void excluirMaquina() {
        limpaCamposMaquinaComFoco();
        int row;
        if ((row = getTableMaquinas().getSelectedRow()) >= 0) {
            getTableMaquinas().getFonteDados().remove(row);
            getTableMaquinas().fireTableDataChanged();
        }
    }

    /**
     * Returns the machine type ids linked to the current operation, or an empty list when there is
     * no operation or no linked machine.
     */
    private List<Long> getListaTipoDeMaquina() {
        List<Long> lista = new ArrayList<>();
        List<? extends AbstractProducaoMaquina> operacoesMaquinas;
        if (ordemOperacao != null && !Util.listNullOrEmpty(operacoesMaquinas = ProducaoOrdemOperacaoMaquinaRN.getInstance()
                .buscarPorIdProducaoOrdemOperacao(ordemOperacao.getId()))) {
            lista = operacoesMaquinas.stream().map(AbstractProducaoMaquina::getIdProducaoTipoMaquina).collect(Collectors.toList());
        }
        return lista;
    }

    private JPanel getPanelFuncionarios() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(getFormFuncionario(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        panel.add(getPanelTableFuncionarios(), LogCampoTab.IIiiIiiiiIIii(""));
        return panel;
    }

    private UnicoForm getFormFuncionario() {
        UnicoForm form = new UnicoForm(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getComboFuncionario(), 50, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getEditTempoFuncionario(), 14, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), getBotaoGravarFuncionario(), 10, true);
        return form;
    }

    private UnicoAutoCompletionComboBox getComboFuncionario() {
        if (comboFuncionario == null) {
            comboFuncionario = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
            // Offers only workers for the functions that getListaMaoDeObra collects from the
            // current operation.
            comboFuncionario.setCarregarComboboxListener(() -> ProducaoFuncionarioRN.getInstance().getComboMaoDeObra(Contexto.getInstance().getSessao(), getListaMaoDeObra()));
            comboFuncionario.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) {
                }

                @Override
                public void focusLost(FocusEvent e) {
                    Long idMaoDeOBra;
                    if (Util.longNullOuZero(idMaoDeOBra = getComboFuncionario().getValorLong()) && Util.stringNullOuVazia(comboFuncionario.getTextoSelecionado())) {
                        ProducaoFuncionario maoDeObra;
                        if ((maoDeObra = ProducaoFuncionarioRN.getInstance().buscarPorId(idMaoDeOBra)) != null) {
                            getEditTempoFuncionario().setHabilitada(!maoDeObra.isAtivo());
                            if (idApontamentoFuncionario > -1 && !maoDeObra.isAtivo()) {
                                getEditTempoFuncionario().setValor(Util.converteSegundosParaTempo(getTableFuncionario().getFonteDados().get(idApontamentoFuncionario).getTempo(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));
                            } else {
                                getEditTempoFuncionario().setValor(LogCampoTab.IIiiIiiiiIIii(""));
                            }
                        }
                    }
                }
            });
        }
        return comboFuncionario;
    }

    final UnicoMaskField getEditTempoFuncionario() {
        if (editTempoFuncionario == null) {
            editTempoFuncionario = new UnicoMaskField(TipoMascara.HORA_COM_SEGUNDOS.getId(), LogCampoTab.IIiiIiiiiIIii(""));
            editTempoFuncionario.setValorDefault(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            editTempoFuncionario.setValor(LogCampoTab.IIiiIiiiiIIii(""));
            // Moves the caret to the start on focus, as the machine time fields do.
            editTempoFuncionario.addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent event) {
                    editTempoFuncionario.setCaretPosition(0);
                }
            });
        }
        return editTempoFuncionario;
    }

    private UnicoButton getBotaoGravarFuncionario() {
        if (botaoGravarFuncionario == null) {
            botaoGravarFuncionario = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarFuncionario.addActionListener(event -> {
                try {
                    adicionarFuncionario();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoGravarFuncionario;
    }

    private UnicoButton getBotaoIncluirFuncionario() {
        if (botaoIncluirFuncionario == null) {
            botaoIncluirFuncionario = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirFuncionario.addActionListener(event -> limpaCamposFuncionarioComFoco());
        }
        return botaoIncluirFuncionario;
    }

    private UnicoButton getBotaoAlterarFuncionario() {
        if (botaoAlterarFuncionario == null) {
            botaoAlterarFuncionario = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarFuncionario.addActionListener(event -> alterarFuncionario());
        }
        return botaoAlterarFuncionario;
    }

    private UnicoButton getBotaoExcluirFuncionario() {
        if (botaoExcluirFuncionario == null) {
            botaoExcluirFuncionario = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirFuncionario.addActionListener(event -> excluirFuncionario());
        }
        return botaoExcluirFuncionario;
    }

    private UnicoTableBotoesPanel getPanelTableFuncionarios() {
        if (panelTableFuncionarios == null) {
            panelTableFuncionarios = new UnicoTableBotoesPanel();
            panelTableFuncionarios.setTable(getTableFuncionario(), 22, 30);
            panelTableFuncionarios.setLarguraPadraoBotao(90);
            panelTableFuncionarios.addBotao(getBotaoIncluirFuncionario());
            panelTableFuncionarios.addBotao(getBotaoAlterarFuncionario());
            panelTableFuncionarios.addBotao(getBotaoExcluirFuncionario());
        }
        return panelTableFuncionarios;
    }

    private UnicoTable<ProducaoApontamentoFuncionario> getTableFuncionario() {
        if (tableFuncionario == null) {
            tableFuncionario = new UnicoTable<>(getColunasFuncionario());
            tableFuncionario.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tableFuncionario.getTableHeader().setReorderingAllowed(false);
            tableFuncionario.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    if (event.getClickCount() > 1) {
                        alterarFuncionario();
                    }
                }

                @Override
                public void mousePressed(MouseEvent e) {
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                }
            });
            tableFuncionario.setPreferredScrollableViewportSize(new Dimension(1024, 200));
        }
        return tableFuncionario;
    }

    private List<UnicoTableModelTwoColuna> getColunasFuncionario() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
        lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", 10));
        lista.add(new UnicoTableModelTwoColuna(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 850));
        lista.add(new UnicoTableModelTwoColuna(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 40, getRendererTempo()));
        return lista;
    }

    private void limpaCamposFuncionarioComFoco() {
        limpaCamposFuncionario();
        UtilDesktop.setFocoNoComponente(getComboFuncionario());
    }

    private void limpaCamposFuncionario() {
        getComboFuncionario().setValor(null);
        getEditTempoFuncionario().setValor(LogCampoTab.IIiiIiiiiIIii(""));
        idApontamentoFuncionario = -1;
    }

    /**
     * Same sequence as machines: operation, worker chosen, non-zero time, worker found, no
     * duplicate. Only then is the row filled.
     */
    private void adicionarFuncionario() throws UnicoMensagemUsuarioException {
        validaOperacao();
        ProducaoApontamentoFuncionario funcionario;
        if (idApontamentoFuncionario > -1) {
            funcionario = getTableFuncionario().getFonteDados().get(idApontamentoFuncionario);
        } else {
            funcionario = new ProducaoApontamentoFuncionario();
        }
        if (Util.longNullOuZero(getComboFuncionario().getValorLong())) {
            UtilDesktop.setFocoNoComponente(getComboFuncionario());
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        BigDecimal tempo;
        // The masked time is converted to seconds, and an empty or zero result is rejected with
        // focus moved to the field.
        if (Util.bigDecimalNullOrZero(tempo = Util.converteTempoParaSegundos(getEditTempoFuncionario().getValorString(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")))) {
            UtilDesktop.setFocoNoComponente(getEditTempoFuncionario());
            throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
        ProducaoFuncionario maoDeObra;
        if ((maoDeObra = ProducaoFuncionarioRN.getInstance().buscarPorId(getComboFuncionario().getValorLong())) == null) {
            throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
        List<ProducaoApontamentoFuncionario> fonteDadosFuncionarios;
        // Duplicate check by worker id, excluding the edited row's current worker so re-saving it
        // passes.
        if (!Util.listNullOrEmpty(fonteDadosFuncionarios = new ArrayList<>(getTableFuncionario().getFonteDados()))) {
            if (idApontamentoFuncionario > -1) {
                fonteDadosFuncionarios.removeIf(m -> m.getIdProducaoFuncionario().equals(funcionario.getIdProducaoFuncionario()));
            }
            if (fonteDadosFuncionarios.stream().anyMatch(m -> m.getIdProducaoFuncionario().equals(maoDeObra.getId()))) {
                throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            }
        }
        funcionario.setIdProducaoFuncionario(maoDeObra.getId());
        funcionario.setCodigoOperador(maoDeObra.getCodigo());
        funcionario.setNomeOperador(maoDeObra.getNome());
        funcionario.setTempo(tempo);
        if (idApontamentoFuncionario > -1) {
            getTableFuncionario().getFonteDados().set(idApontamentoFuncionario, funcionario);
        } else {
            getTableFuncionario().getFonteDados().add(funcionario);
        }
        getTableFuncionario().fireTableDataChanged();
        limpaCamposFuncionarioComFoco();
    }

    /**
     * Does not clear the editors first. Focus always goes to the worker combo, even when nothing
     * is selected and nothing was loaded.
     */
    final void alterarFuncionario() {
        idApontamentoFuncionario = getTableFuncionario().getSelectedRow();
        ProducaoApontamentoFuncionario funcionario = null;
        if (idApontamentoFuncionario > -1) {
            funcionario = getTableFuncionario().getFonteDados().get(idApontamentoFuncionario);
        }
        if (funcionario != null) {
            getComboFuncionario().setValor(funcionario.getIdProducaoFuncionario());
            getEditTempoFuncionario().setValor(Util.converteSegundosParaTempo(funcionario.getTempo(), LogCampoTab.IIiiIiiiiIIii("")));
        }
        UtilDesktop.setFocoNoComponente(getComboFuncionario());
    }

    /**
     * The editors are cleared before removal, and the table is refreshed whether or not a row was
     * removed.
     */
    private void excluirFuncionario() {
        limpaCamposFuncionarioComFoco();
        int row;
        if ((row = getTableFuncionario().getSelectedRow()) >= 0) {
            getTableFuncionario().getFonteDados().remove(row);
        }
        getTableFuncionario().fireTableDataChanged();
    }

    /**
     * Function ids of the current operation, or an empty list when there is no operation or no
     * function.
     */
    private List<Long> getListaMaoDeObra() {
        List<Long> lista = new ArrayList<>();
        List<? extends AbstractProducaoFuncao> operacoesFuncoes;
        if (ordemOperacao != null && !Util.listNullOrEmpty(operacoesFuncoes = ProducaoOrdemOperacaoFuncaoRN.getInstance().buscarPorIdProducaoOrdemOperacao(ordemOperacao.getId()))) {
            lista = operacoesFuncoes.stream().map(AbstractProducaoFuncao::getIdProducaoFuncao).collect(Collectors.toList());
        }
        return lista;
    }

    private JPanel getPanelPerda() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(getFormPerda(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        panel.add(getPanelBotoesPerdas(), LogCampoTab.IIiiIiiiiIIii(""));
        return panel;
    }

    /**
     * Editor row for losses: product code, description, unit, quantity, loss reason, optional
     * location and the save button.
     */
    private UnicoForm getFormPerda() {
        UnicoForm form = new UnicoForm(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getTxtProdutoPerda(), 20, false, false);
        form.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), null, getTxtProdutoPerda().getTextDisplay(), 50, false, false);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getComboUnidadeMedidaPerda(), 15, false, false);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getTxtQuantidadePerda(), 18, false, false);
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getComboMotivoPerda(), 41, false, false);
        if (controlaLocalEstoque) {
            form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getComboLocalEstoquePerda(), 36, false, false);
        }
        form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getBotaoGravarPerda(), 10, true);
        return form;
    }

    /**
     * Like the input location combo, its default is the input location resolved once at creation.
     */
    private UnicoLocalEstoqueComboBox getComboLocalEstoquePerda() {
        if (comboLocalEstoquePerda == null) {
            comboLocalEstoquePerda = new UnicoLocalEstoqueComboBox(LogCampoTab.IIiiIiiiiIIii(""), null);
            comboLocalEstoquePerda.setValorDefault(getIdLocalEstoqueInsumo());
            comboLocalEstoquePerda.setEnabled(isPermiteAlterarLocalEstoque());
        }
        return comboLocalEstoquePerda;
    }

    public UnicoPromptTextFieldProduto getTxtProdutoPerda() {
        if (txtProdutoPerda == null) {
            txtProdutoPerda = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
            txtProdutoPerda.setDica(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
            // After a product is picked, the unit combo is reloaded and focus moves to the
            // quantity, as for inputs.
            txtProdutoPerda.addPromptListener(produto -> atualizarUnidadeMedidaProdutoPerda(txtProdutoPerda.getValor(), txtProdutoPerda.getEmbalagem() != null ? txtProdutoPerda.getEmbalagem().getId() : null));
        }
        return txtProdutoPerda;
    }

    /**
     * Same rule as the input version but against tablePerdas. An edited row keeps its stored
     * packaging, and the unit combo reloads only when the product differs from the row's.
     */
    private void atualizarUnidadeMedidaProdutoPerda(Produto produto, Long idEmbalagem) {
        Long idProduto = 0L;
        ProducaoApontamentoPerda perda;
        if (idApontamentoPerda > -1 && (perda = getTablePerdas().getFonteDados().get(idApontamentoPerda)) != null) {
            if (!Util.longNullOuZero(perda.getIdEmbalagem())) {
                idEmbalagem = perda.getIdEmbalagem();
            }
            idProduto = perda.getIdProduto();
        }
        if (!Objects.equals(idProduto, (produto != null) ? produto.getId() : 0L) && produto != null) {
            getComboUnidadeMedidaPerda().setIdProduto(produto.getId(), idEmbalagem, new TipoEmbalagem[0]);
        }
        UtilDesktop.setFocoNoComponente(getTxtQuantidadePerda());
    }

    public UnicoUnidadeMedidaEmbalagemComboBox getComboUnidadeMedidaPerda() {
        if (comboUnidadeMedidaPerda == null) {
            comboUnidadeMedidaPerda = new UnicoUnidadeMedidaEmbalagemComboBox();
            // Decimals come from the selected packaging and unit pair.
            comboUnidadeMedidaPerda.addItemListener(event ->
                    getTxtQuantidadePerda().setCasasDecimais(EmbalagemRN.getInstance().getCasasDecimaisEmbalagemUnidadeMedida(comboUnidadeMedidaPerda.getValorLong(),
                            comboUnidadeMedidaPerda.getIdUnidadeMedida())));
        }
        return comboUnidadeMedidaPerda;
    }

    private UnicoNumberField getTxtQuantidadePerda() {
        if (txtQuantidadePerda == null) {
            txtQuantidadePerda = new UnicoNumberField("", LogCampoTab.IIiiIiiiiIIii(""));
            txtQuantidadePerda.setValor(BigDecimal.ZERO);
            // Starts at 2 decimals. limpaCamposPerda does not reset them, so they stay at the last
            // unit's value.
            txtQuantidadePerda.setCasasDecimais(2);
        }
        return txtQuantidadePerda;
    }

    private UnicoAutoCompletionComboBox getComboMotivoPerda() {
        if (comboMotivoPerda == null) {
            comboMotivoPerda = new UnicoAutoCompletionComboBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null);
            // The reason list is loaded from the reason business layer rather than from a custom
            // loader.
            comboMotivoPerda.setRegraNegocio(ProducaoMotivoPerdaRN.getInstance());
        }
        return comboMotivoPerda;
    }

    private UnicoButton getBotaoGravarPerda() {
        if (botaoGravarPerda == null) {
            botaoGravarPerda = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGravarPerda.addActionListener(event -> {
                try {
                    adicionarPerda();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoGravarPerda;
    }

    private UnicoButton getBotaoIncluirPerda() {
        if (botaoIncluirPerda == null) {
            botaoIncluirPerda = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirPerda.addActionListener(event -> limpaCamposPerdaComFoco());
        }
        return botaoIncluirPerda;
    }

    private UnicoButton getBotaoAlterarPerda() {
        if (botaoAlterarPerda == null) {
            botaoAlterarPerda = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarPerda.addActionListener(event -> alterarPerda());
        }
        return botaoAlterarPerda;
    }

    private UnicoButton getBotaoExcluirPerda() {
        if (botaoExcluirPerda == null) {
            botaoExcluirPerda = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirPerda.addActionListener(event -> excluirPerda());
        }
        return botaoExcluirPerda;
    }

    private UnicoButton getBotaoInformarLotePerda() {
        if (botaoInformarLotePerda == null) {
            botaoInformarLotePerda = new UnicoButton(LogCampoTab.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.LOTEPRODUTO);
            // Opens the lot dialog for the selected loss row, with the product fetched fresh by
            // id.
            botaoInformarLotePerda.addActionListener(event -> {
                int idPerda;
                ProducaoApontamentoPerda perda;
                if ((idPerda = getTablePerdas().getSelectedRow()) > -1 && (perda = getTablePerdas().getFonteDados().get(idPerda)) != null) {
                    chamaJanelaLotePerda(ProdutoRN.getInstance().buscarPorId(perda.getIdProduto()), perda);
                }
            });
        }
        return botaoInformarLotePerda;
    }

    /**
     * The lot button is added only with the LOTE feature active, like the input panel.
     */
    private UnicoTableBotoesPanel getPanelBotoesPerdas() {
        if (panelBotoesPerdas == null) {
            panelBotoesPerdas = new UnicoTableBotoesPanel();
            panelBotoesPerdas.setTable(getTablePerdas(), 22, 30);
            panelBotoesPerdas.setLarguraPadraoBotao(90);
            panelBotoesPerdas.addBotao(getBotaoIncluirPerda());
            panelBotoesPerdas.addBotao(getBotaoAlterarPerda());
            panelBotoesPerdas.addBotao(getBotaoExcluirPerda());
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE)) {
                panelBotoesPerdas.addBotao(getBotaoInformarLotePerda());
            }

        }
        return panelBotoesPerdas;
    }

    private UnicoTable<ProducaoApontamentoPerda> getTablePerdas() {
        if (tablePerdas == null) {
            tablePerdas = new UnicoTable<>(getColunasPerda());
            tablePerdas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tablePerdas.getTableHeader().setReorderingAllowed(false);
            tablePerdas.addMouseListener(new MouseListener() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    if (event.getClickCount() > 1) {
                        alterarPerda();
                    }
                }

                @Override
                public void mousePressed(MouseEvent e) {
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                }

                @Override
                public void mouseExited(MouseEvent e) {
                }
            });
            // Enables the lot button when the selected product's lots are entered manually. Unlike
            // inputs, this check is not gated by the LOTE feature.
            tablePerdas.getSelectionModel().addListSelectionListener(event -> {
                        int idPerda;
                        ProducaoApontamentoPerda perda;
                        if ((idPerda = getTablePerdas().getSelectedRow()) > -1 && (perda = getTablePerdas().getFonteDados().get(idPerda)) != null) {
                            getBotaoInformarLotePerda().setEnabled(LoteRN.getInstance().isLoteManual(Contexto.getInstance().getFilial(), perda.getIdProduto()));
                        }
                    }
            );
            tablePerdas.setPreferredScrollableViewportSize(new Dimension(1024, 200));
        }
        return tablePerdas;
    }

    /**
     * The location column exists only with location control on, and the reason column is always
     * the last one.
     */
    private List<UnicoTableModelTwoColuna> getColunasPerda() {
        List<UnicoTableModelTwoColuna> lista = new ArrayList<>();
        lista.add(new UnicoTableModelTwoColuna(LogCampoTab.IIiiIiiiiIIii(""), "", 50, null, null));
        lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 300, null, null));
        lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 50));
        lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 50, new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO, 0)));
        lista.add(new UnicoTableModelTwoColuna("", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), 100, new ValorCellRenderer(0, LogCampoTab.IIiiIiiiiIIii(""), true)));
        if (controlaLocalEstoque) {
            lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 150));
        }
        lista.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), 300, null, null));
        return lista;
    }

    private void limpaCamposPerdaComFoco() {
        limpaCamposPerda();
        UtilDesktop.setFocoNoComponente(getTxtProdutoPerda());
    }

    /**
     * Besides the fields, resets the reason and sets the index back to -1 for append mode.
     */
    private void limpaCamposPerda() {
        getTxtProdutoPerda().setValor((Long) null);
        getTxtQuantidadePerda().setValor(BigDecimal.ZERO);
        getComboMotivoPerda().setValor(null);
        getComboUnidadeMedidaPerda().setSelectedItem(null);
        if (controlaLocalEstoque) {
            getComboLocalEstoquePerda().setValor(null);
        }
        idApontamentoPerda = -1;
    }

    /**
     * Each failed check moves focus to the offending field before throwing, and all checks precede
     * the first setter.
     */
    private void adicionarPerda() throws UnicoMensagemUsuarioException {
        validaOperacao();
        ProducaoApontamentoPerda perda = idApontamentoPerda > -1 ? getTablePerdas().getFonteDados().get(idApontamentoPerda) : new ProducaoApontamentoPerda();
        Produto produto;
        if ((produto = getTxtProdutoPerda().getValor()) == null) {
            UtilDesktop.setFocoNoComponente(getTxtProdutoPerda());
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        if (produto.isInativo()) {
            UtilDesktop.setFocoNoComponente(getTxtProdutoPerda());
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        if (produto.isNumeroSerie()) {
            UtilDesktop.setFocoNoComponente(getTxtProdutoPerda());
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        if (Util.bigDecimalNullOrZero(getTxtQuantidadePerda().getValor())) {
            UtilDesktop.setFocoNoComponente(getTxtQuantidadePerda());
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        if (getComboMotivoPerda().getValor() == null) {
            UtilDesktop.setFocoNoComponente(getComboMotivoPerda());
            throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
        }
        List<ProducaoApontamentoPerda> fonteDadosPerdas;
        // Duplicate products are rejected by the same copy-and-exclude check as for inputs.
        if (!Util.listNullOrEmpty(fonteDadosPerdas = new ArrayList<>(getTablePerdas().getFonteDados()))) {
            if (idApontamentoPerda > -1) {
                fonteDadosPerdas.removeIf(p -> p.getIdProduto().equals(perda.getIdProduto()));
            }
            if (fonteDadosPerdas.stream().anyMatch(p -> p.getIdProduto().equals(produto.getId()))) {
                throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
            }
        }
        perda.setIdProduto(produto.getId());
        perda.setCodigoProduto(produto.getCodigo());
        perda.setDescricaoProduto(produto.getDescricao());
        perda.setQuantidade(getTxtQuantidadePerda().getValor());
        perda.setIdEmbalagem(getComboUnidadeMedidaPerda().getValorLong());
        perda.setIdUnidadeMedida(getComboUnidadeMedidaPerda().getIdUnidadeMedida());
        Unidademedida unidade;
        // Unit code and display decimals are copied only when the unit id resolves. Otherwise they
        // keep their previous values.
        if ((unidade = UnidademedidaRN.getInstance().buscarPorId(perda.getIdUnidadeMedida())) != null) {
            perda.setUnidadeMedida(unidade.getCodigo());
            perda.setDecimaisUnidadeProduto(unidade.getCasasdecimais());
        }
        // The packaging factor defaults to 1. It is replaced by the cached packaging's factor only
        // when packagings are active in the system and the id is found. Example: with packagings
        // off the factor stays 1 whatever the combo shows.
        perda.setEmbalagem(BigDecimal.ONE);
        Embalagem embalagem;
        if (EmbalagemRN.getInstance().isEmbalagemAtivaSistema()) {
            if ((embalagem = CacheSistema.getInstance().getEmbalagem(perda.getIdEmbalagem())) != null) {
                perda.setEmbalagem(embalagem.getFatorConversao());
            }
        }
        // The reason is fetched again by the combo id to copy its code and description onto the
        // row.
        ProducaoMotivoPerda motivoPerda = ProducaoMotivoPerdaRN.getInstance().buscarPorId(getComboMotivoPerda().getValorLong());
        perda.setIdProducaoMotivoPerda(motivoPerda.getId());
        perda.setCodigoPerda(motivoPerda.getCodigo());
        perda.setDescricaoPerda(motivoPerda.getDescricao());
        perda.setPossuiLote(LoteRN.getInstance().isLoteManual(Contexto.getInstance().getFilial(), produto));
        if (controlaLocalEstoque) {
            // Uses the loss combo's location when filled, otherwise the resolved input location.
            aplicarLocalEstoquePerda(perda, getIdLocalEstoqueInformado(getComboLocalEstoquePerda()));
        }
        if (idApontamentoPerda > -1) {
            getTablePerdas().getFonteDados().set(idApontamentoPerda, perda);
        } else {
            getTablePerdas().getFonteDados().add(perda);
        }
        getTablePerdas().fireTableDataChanged();
        // Clears the editors before the lot check, so the index is -1 while the dialog runs.
        limpaCamposPerdaComFoco();
        if (perda.isPossuiLote()) {
            verificaQuantidadePerdaLote(produto, perda);
        }
    }

    /**
     * The unit combo and the quantity decimals are set from the row before the product and
     * quantity values are written into the editors.
     */
    final void alterarPerda() {
        idApontamentoPerda = getTablePerdas().getSelectedRow();
        if (idApontamentoPerda >= 0) {
            ProducaoApontamentoPerda perda = getTablePerdas().getFonteDados().get(idApontamentoPerda);
            getComboUnidadeMedidaPerda().setIdProduto(perda.getIdProduto(), perda.getIdEmbalagem(), new TipoEmbalagem[0]);
            getTxtQuantidadePerda().setCasasDecimais(UnidademedidaRN.getInstance().getCasasDecimais(perda.getIdUnidadeMedida()));
            getTxtProdutoPerda().setValor(perda.getIdProduto());
            getTxtQuantidadePerda().setValor(perda.getQuantidade());
            getComboMotivoPerda().setValor(perda.getIdProducaoMotivoPerda());
            if (controlaLocalEstoque) {
                getComboLocalEstoquePerda().setValor(perda.getIdLocalEstoque());
            }
            UtilDesktop.setFocoNoComponente(getTxtQuantidadePerda());
        }
    }

    /**
     * The table is refreshed only when a row was removed.
     */
    private void excluirPerda() {
        limpaCamposPerdaComFoco();
        int row;
        if ((row = getTablePerdas().getSelectedRow()) >= 0) {
            getTablePerdas().getFonteDados().remove(row);
            getTablePerdas().fireTableDataChanged();
        }
    }

    /**
     * Like the input version: the snapshot is kept across reopened dialogs and restored on cancel.
     * Losses carry no lot situation, so only quantity and lots are restored.
     */
    private void chamaJanelaLotePerda(Produto produto, ProducaoApontamentoPerda perda) {
        if (produto.isPossuiLote() && LoteRN.getInstance().isLoteManual(Contexto.getInstance().getFilial(), produto)) {
            if (perdaControleJanelaLote == null) {
                perdaControleJanelaLote = (ProducaoApontamentoPerda) perda.clonar();
            }
            // Guarantees the dialog receives a list instead of null when the row has no lots yet.
            if (Util.listNullOrEmpty(perda.getListaLotes())) {
                perda.setListaLotes(new ArrayList<>());
            }
            // The row's own location is used when set. Otherwise the resolved input location is
            // used.
            Long idLocalEstoque = !Util.longNullOuZero(perda.getIdLocalEstoque()) ? perda.getIdLocalEstoque() : getIdLocalEstoqueInsumo();
            JanelaLote<ProducaoApontamentoPerdaLote> janelaLote = new JanelaLote<>(ProducaoApontamentoPerdaLote.class, produto, idLocalEstoque, TipoMovimento.SAIDA, false, perda.getListaLotes(), Contexto.getInstance().getFilial().isPermitirBaixarLoteVencido(), null, null);
            janelaLote.setVisible(true);
            if (janelaLote.isOk()) {
                perda.setListaLotes(janelaLote.getLotes());
                if (janelaLote.getQuantidadeTotal().compareTo(perda.getQuantidade()) != 0) {
                    MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
                    chamaJanelaLotePerda(produto, perda);
                }
            } else {
                perda.setQuantidade(perdaControleJanelaLote.getQuantidade());
                perda.setListaLotes(perdaControleJanelaLote.getListaLotes());
            }
            perdaControleJanelaLote = null;
        }
    }

    /**
     * Opens the lot dialog when the non-zero lot quantities do not sum to the loss quantity, or
     * when no lots exist.
     */
    private void verificaQuantidadePerdaLote(Produto produto, ProducaoApontamentoPerda perda) {
        if (!Util.listNullOrEmpty(perda.getListaLotes())) {
            BigDecimal quantidadeLotes = perda.getListaLotes().stream().map(AbstractItemLote::getQuantidade).filter(qtd -> !Util.bigDecimalNullOrZero(qtd)).reduce(BigDecimal.ZERO, BigDecimal::add);
            if (quantidadeLotes.compareTo(perda.getQuantidade()) != 0) {
                chamaJanelaLotePerda(produto, perda);
            }
        } else {
            chamaJanelaLotePerda(produto, perda);
        }
    }

    /**
     * A null or zero id clears the description. Otherwise the description is looked up by id from
     * the location business layer. adicionarPerda and replicaLocalEstoqueInsumos both call it.
     */
    private void aplicarLocalEstoquePerda(ProducaoApontamentoPerda perda, Long idLocalEstoque) {
        perda.setIdLocalEstoque(idLocalEstoque);
        perda.setDescricaoLocalEstoque(Util.longNullOuZero(idLocalEstoque) ? null : (String) LocalEstoqueRN.getInstance().buscarValorPorID(idLocalEstoque, ""));
    }

    public UnicoFormPanel<?> getPanelIndicadores() {
        if (panelIndicadores == null) {
            panelIndicadores = new UnicoFormPanel<>();
        }
        return panelIndicadores;
    }

    /**
     * Called only from carregaDadosOperacao after its null check, because it reads ordemOperacao's
     * id directly.
     */
    private void atualizaIndicadores() throws UnicoMensagemUsuarioException {
        if (formIndicadores != null) {
            formIndicadores.setVisible(false);
        }
        formIndicadores = new UnicoForm();
        List<ProducaoOrdemOperacaoIndicador> indicadores;
        if (!Util.listNullOrEmpty(indicadores = ProducaoOrdemOperacaoIndicadorRN.getInstance().buscarPorIdProducaoOrdemOperacao(ordemOperacao.getId()))) {
            // The indicators tab is added only when exactly the four fixed tabs exist, so repeated
            // loads never add it twice.
            if (getTabbedPane().getTabCount() == 4) {
                getTabbedPane().addTab(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getPanelIndicadores());
            }

            // Each indicator becomes a typed, masked input component. It is both registered in the
            // map for getListaIndicadores and placed on the new form.
            for (ProducaoOrdemOperacaoIndicador indicador : indicadores) {
                String chave = LogCampoTab.IIiiIiiiiIIii("") + indicador.getId();
                UnicoExtraComponente componente = new UnicoExtraComponente(
                        ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") + indicador.getId(),
                        indicador.getDescricaoIndicador(),
                        indicador.getTipoIndicador(),
                        indicador.getMascaraIndicador());
                getMapComponentesIndicadores().put(LogCampoTab.IIiiIiiiiIIii("") + chave, componente);
                formIndicadores.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") + chave,
                        null, componente, 50, false, true);
            }
            getPanelIndicadores().add(LogCampoTab.IIiiIiiiiIIii(""), formIndicadores, false);
        } else {
            // An operation without indicators removes the fifth tab if a previous operation had
            // added it.
            if (getTabbedPane().getTabCount() == 5) {
                getTabbedPane().removeTabAt(4);
            }
        }
        getPanelIndicadores().packAllForms();
    }

    /**
     * Created on first use. Entries are only added or overwritten, so components of earlier
     * operations stay in the map.
     */
    public Map<String, UnicoComponent> getMapComponentesIndicadores() {
        if (mapComponentesIndicadores == null) {
            mapComponentesIndicadores = new HashMap<>();
        }
        return mapComponentesIndicadores;
    }

    public ProducaoOrdem getOrdem() {
        return ordem;
    }

    public Long getIdOperacao() {
        return getComboOperacao().getValorLong();
    }

    /**
     * Returns the packaging id selected in the header unit combo.
     */
    public Long getIdEmbalagem() {
        return getComboUnidadeMedidaOperacao().getValorLong();
    }

    public BigDecimal getQuantidade() {
        return getTxtQuantidadeOperacao().getValor();
    }

    public String getObservacao() {
        return (String) getTxtObservacaoOperacao().getValor();
    }

    /**
     * Checks the feature manager again rather than the cached flag, and returns null when location
     * control is off.
     */
    public Long getIdLocalEstoque() {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            return getComboLocalEstoque().getValorLong();
        } else {
            return null;
        }
    }

    /**
     * Returns the combo's location when it is non-zero, otherwise the resolved input location.
     * Example: combo empty, replicate checked, header location 3 gives
     * resolveLocalEstoqueInsumo(session, 3).
     */
    private Long getIdLocalEstoqueInformado(UnicoLocalEstoqueComboBox comboEstoque) {
        Long idEstoque;
        if (!Util.longNullOuZero(idEstoque = comboEstoque.getValorLong())) {
            return idEstoque;
        }
        return getIdLocalEstoqueInsumo();
    }

    /**
     * Null when location control is off. Otherwise the header location is passed only when
     * replication is checked (null when unchecked), and the business layer resolves the final id.
     */
    public Long getIdLocalEstoqueInsumo() {
        if (!controlaLocalEstoque) return null;
        Long idLocal = getCheckReplicarLocalEstoqueInsumo().getValorBoolean() ? getComboLocalEstoque().getValorLong() : null;
        return ProducaoApontamentoRN.getInstance().resolveLocalEstoqueInsumo(Contexto.getInstance().getSessao(), idLocal);
    }

    /**
     * Returns the table's own list, the same one the save methods add to, so changes made by
     * callers appear in the table after a refresh.
     */
    public List<ProducaoApontamentoInsumo> getListaInsumo() {
        return getTableInsumos().getFonteDados();
    }

    public List<ProducaoApontamentoFuncionario> getListaMaosDeObra() {
        return getTableFuncionario().getFonteDados();
    }

    public List<ProducaoApontamentoPerda> getListaPerdas() {
        return getTablePerdas().getFonteDados();
    }

    public List<ProducaoApontamentoMaquina> getListaMaquinas() {
        return getTableMaquinas().getFonteDados();
    }

    /**
     * Requires ordemOperacao to be set. It re-queries the operation's indicators and builds one
     * entry per indicator. An indicator whose component is not found in the map gets an entry
     * without a value.
     */
    public List<ProducaoApontamentoIndicador> getListaIndicadores() {
        List<ProducaoApontamentoIndicador> apontamentos = new ArrayList<>();
        List<ProducaoOrdemOperacaoIndicador> indicadores;
        if (!Util.listNullOrEmpty(indicadores = ProducaoOrdemOperacaoIndicadorRN.getInstance().buscarPorIdProducaoOrdemOperacao(ordemOperacao.getId()))) {
            for (ProducaoOrdemOperacaoIndicador indicador : indicadores) {
                String chave = ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") + indicador.getId();
                UnicoExtraComponente componente = (UnicoExtraComponente) getMapComponentesIndicadores().get(LogCampoTab.IIiiIiiiiIIii("") + chave);
                ProducaoApontamentoIndicador apontamentoIndicador = new ProducaoApontamentoIndicador();
                apontamentoIndicador.setIdOperacaoIndicador(indicador.getId());
                apontamentoIndicador.setCodigoIndicador(indicador.getCodigoIndicador());
                apontamentoIndicador.setDescricaoIndicador(indicador.getDescricaoIndicador());
                if (componente != null) {
                    apontamentoIndicador.setValorCampoExtra(componente.getValor());
                }
                apontamentos.add(apontamentoIndicador);
            }
        }
        return apontamentos;
    }

    /**
     * The refresh in finally makes the table show any situation changes, even when the validation
     * throws.
     */
    public void resolverCriticasLoteInsumo() throws UnicoMensagemUsuarioException {
        try {
            ProducaoApontamentoValidacaoUtil.resolverCriticasLoteInsumo(getListaInsumo());
        } finally {
            getTableInsumos().fireTableDataChanged();
        }
    }

    /**
     * Returns a new renderer per column. Each cell's BigDecimal seconds value is converted to time
     * text before default rendering.
     */
    private DefaultTableCellRenderer getRendererTempo() {
        return new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                return super.getTableCellRendererComponent(table, Util.converteSegundosParaTempo((BigDecimal) value, EstacionamentoPdvConfForm.IIiiIiiiiIIii("")), isSelected, hasFocus, row, column);
            }
        };
    }

    /**
     * Drops only the references to the order and operation. Fields, tables and tabs are left as
     * they are.
     */
    public void limparOrdem() {
        this.ordem = null;
        this.ordemOperacao = null;
    }

    /**
     * Clears all four editors and all four tables. The header fields, ordemOperacao and the
     * indicators are left untouched.
     */
    public void limpaCamposApontamento() {
        limpaCamposInsumo();
        limpaCamposMaquina();
        limpaCamposFuncionario();
        limpaCamposPerda();
        getTableInsumos().limpar();
        getTableMaquinas().limpar();
        getTableFuncionario().limpar();
        getTablePerdas().limpar();
    }
}
