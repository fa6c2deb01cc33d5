/*
 * Provides a Swing window that lists stock adjustments, or stock counts when built with contagem
 * set to true, and drives the actions on the selected row. The constructor picks the grid, the
 * buttons and the shortcut keys by mode and by licensed features. Selection listeners enable or
 * disable buttons from the selected record, and the search panel rebuilds the grid controller's
 * conditions before each refresh. Each action stores a code in transacao before calling the base
 * class, and criaTransacaoFilha passes that code to the child AjusteEstoqueTransacao window.
 * Reverse, finalize-count and loss-control actions call AjusteEstoqueRN or NotaFiscalRN, and
 * reverse and finalize-count save before and after snapshots to the user audit.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.FinalizacaoAjusteEstoque;
import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusAjusteEstoque;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MotivoAjusteEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaProduto;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.produto.ww.AbstractProdutoCellRenderer;
import br.telnerio.desktop.modulo.produto.ww.BigDecimalColunaDecimalCellRenderer;
import br.telnerio.desktop.modulo.produto.ww.QuantidadeProdutoCellRenderer;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilJanelaProgresso;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shares one class between two modes: adjustments (contagem false) and counts (contagem true);
 * most branches below test that flag.
 */
public class AjusteEstoqueWW extends JanelaTrabalharCom<AjusteEstoqueRN> {
    private UnicoButton btnEstornar;
    private UnicoButton btnGerarNotaControlePerda;
    private UnicoComboBox comboPeriodoFiltro;
    private UnicoDateField dataInicial;
    private UnicoDateField dataFinal;
    /**
     * Fixed at construction; it picks the grid, the title, the search fields and which actions
     * exist.
     */
    private final boolean contagem;
    /**
     * Action code handed to the child transaction window: 0 include, 1 alter, 2 delete, 4 view,
     * each set just before the matching base-class call.
     */
    private int transacao;
    private UnicoButton botaoIncluirAjuste;
    private UnicoButton botaoFinalizarContagem;
    private UnicoEnumComboBox<StatusAjusteEstoque> comboStatus;
    private UnicoTablePanel<AjusteEstoqueItemRN> tableItens;
    private UnicoCheckBox checkListarItens;

    public AjusteEstoqueWW(boolean contagem) {
        // Chooses the window title by mode before any other setup.
        super(null, contagem ? ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("") : MdfeManagerView.IIiiIiiiiIIii(""));
        this.contagem = contagem;

        setColunaDescricao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));

        // Count mode and adjustment mode load different grid definitions from AjusteEstoqueRN for
        // the current session.
        if (contagem) {
            getTablePanel().setGridControler(AjusteEstoqueRN.getInstance()
                    .getGridContagem(Contexto.getInstance().getSessao()));
        } else {
            getTablePanel().setGridControler(AjusteEstoqueRN.getInstance()
                    .getGridAjuste(Contexto.getInstance().getSessao()));
        }

        // The standard include button is hidden and replaced by botaoIncluirAjuste; delete and
        // alter exist only in count mode.
        getBtnIncluir().setVisible(false);
        getBtnExcluir().setVisible(contagem);
        getBtnAlterar().setVisible(contagem);

        // Printing is offered unless the license is a Start license.
        setBtnImprimirVisible(!LicencaManager.getInstance().isStart());

        montaJanela();

        // Inserts the custom include button at index 0 so it comes first among the action buttons.
        addButtonAcao(getBotaoIncluirAjuste(), 0);
        // Finalizing is a count-mode action, bound to F6.
        if (contagem) {
            addButtonAcao(getBotaoFinalizarContagem());
            configuraTeclaAtalho(KeyEvent.VK_F6, getBotaoFinalizarContagem().getActionPerformed());
        }
        addComponenteCabecalho(criaPainelPesquisa());

        adicionarImpressaoEtiquetaProduto();

        // Reversal appears only when the ESTORNAR_AJUSTE_ESTOQUE feature is active, bound to F7.
        if ((FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTORNAR_AJUSTE_ESTOQUE))) {
            addButtonAcao(getBtnEstornar());
            configuraTeclaAtalho(KeyEvent.VK_F7, getBtnEstornar().getActionPerformed());
        }

        // Loss-control invoice generation exists only in adjustment mode with CONTROLE_PERDA
        // active, bound to F8.
        if (!contagem && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONTROLE_PERDA)) {
            addButtonAcao(getBtnGerarNotaControlePerda());
            configuraTeclaAtalho(KeyEvent.VK_F8, getBtnGerarNotaControlePerda().getActionPerformed());
        }

        configuraTeclaAtalho(KeyEvent.VK_F2, getBotaoIncluirAjuste().getActionPerformed());
        addListenerTable();
        configuraTable();

        // The item table is added to the work area only in adjustment mode and stays hidden until
        // the list-items checkbox is ticked.
        if (!contagem) {
            addPainelTrabalho(getTableItens(), 1);
            getTableItens().setVisible(false);
        }
        // Count mode opens already filtered to the current month; adjustment mode opens without a
        // filter call.
        if (contagem) {
            getFiltroDataInicial().setValor(DataHoraFactory.getLocalDateInicioMes());
            getFiltroDataFinal().setValor(DataHoraFactory.getLocalDateFimMes());
            filtrar();
        }

    }

    /**
     * Registers a second selection listener and the status-column colour renderer.
     */
    private void configuraTable() {
        this.getTable().getSelectionModel().addListSelectionListener(evento -> {
            // Does nothing while no row is selected or while the window is view-only, so the
            // buttons keep their last state.
            if (isLinhaSelecionada() && !isApenasVisualizar()) {
                // Items reload on each selection only while the checkbox is ticked; otherwise the
                // item table keeps its old rows.
                if (getCheckListarItens().isSelected()) {
                    carregarItens();
                }
                try {
                    // One podeAlterar call, which queries the business rule, drives delete, alter
                    // and finalize together; a user-message exception is shown and leaves the
                    // buttons unchanged.
                    boolean podeAlterar = podeAlterar();
                    getBtnExcluir().setEnabled(podeAlterar);
                    getBtnAlterar().setEnabled(podeAlterar);
                    getBotaoFinalizarContagem().setEnabled(podeAlterar);
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            }
        });
        // Colore a coluna de status conforme a cor do status do ajuste
        getTablePanel().setConfiguradorTableCellRenderer((componente, linha, coluna) -> {
            // Only the status column gets a colour; every other cell is reset to white, because
            // renderer components are reused between cells.
            if (coluna == getTable().getIndexColuna(MdfeManagerView.IIiiIiiiiIIii(""))) {
                // Reads the code from another column of the same row and maps it to a
                // StatusAjusteEstoque; a value with no match gives null and the cell falls back to
                // white.
                final StatusAjusteEstoque porCampo = EnumUtils.getPorCampo(StatusAjusteEstoque.class, "", getTable().getValueAt(linha, getTable().getIndexColuna(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""))));
                if (porCampo != null) {
                    componente.setBackground(porCampo.getCor().getCor());
                } else {
                    componente.setBackground(Color.WHITE);
                }
            } else {
                componente.setBackground(Color.WHITE);
            }
        });
    }

    /**
     * Recomputes the reverse and loss-control buttons on each selection change from the adjustment
     * loaded from the database.
     */
    private void addListenerTable() {
        this.getTable().getSelectionModel().addListSelectionListener(evento -> {
            // Defaults are reverse enabled and loss control disabled; with no adjustment found,
            // reverse stays enabled and its handler checks the id itself.
            getBtnEstornar().setEnabled(true);
            getBtnGerarNotaControlePerda().setEnabled(false);
            AjusteEstoque ajusteSelecionado;
            if ((ajusteSelecionado = getAjusteSelecionado()) != null) {
                // Reversal is offered only for FINALIZADO adjustments.
                getBtnEstornar().setEnabled(StatusAjusteEstoque.FINALIZADO.equals(ajusteSelecionado.getStatus()));

                // Loss control needs a finalized adjustment whose loss-control invoice id is null
                // or zero, which means no invoice yet, and a motive flagged isControlePerda; a
                // motive not found leaves the button disabled.
                if (ajusteSelecionado.getStatus() == StatusAjusteEstoque.FINALIZADO && Util.longNullOuZero(ajusteSelecionado.getIdNotaFiscalControlePerda())) {
                    MotivoAjusteEstoque estoque;
                    if ((estoque = MotivoAjusteEstoqueRN.getInstance().buscarPorId(ajusteSelecionado.getIdMotivo())) != null) {
                        getBtnGerarNotaControlePerda().setEnabled(estoque.isControlePerda());
                    }
                }
            }
        });
    }

    /**
     * Lazily builds the reverse button once; the same instance is returned to the constructor and
     * to the selection listener.
     */
    private UnicoButton getBtnEstornar() {
        if (btnEstornar == null) {
            btnEstornar = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""),
                                    ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                                    IconesFactory.Botoes.EXCLUIR);
            btnEstornar.setNomeAcao(MdfeManagerView.IIiiIiiiiIIii(""));
            btnEstornar.addActionListener(evento -> {
                Long valorFromLinhaSelecionadaLong;
                // A null or zero id means no usable row, so a warning is shown and nothing else
                // runs.
                if (Util.longNullOuZero(valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong(""))) {
                    MensagemSistema.showMensagemAtencao(MdfeManagerView.IIiiIiiiiIIii(""),
                                    ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
                    return;
                }

                try {
                    AjusteEstoque estoque = AjusteEstoqueRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);

                    // Reloads the record and silently stops unless it is still FINALIZADO, since
                    // the row may be stale.
                    if (!StatusAjusteEstoque.FINALIZADO.equals(estoque.getStatus())) {
                        return;
                    }
                    // Index 0 is the first of the two options; any other answer, including closing
                    // the dialog, cancels.
                    if (MensagemSistema.showMensagemEscolha(MdfeManagerView.IIiiIiiiiIIii(""),
                                        ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                                        new String[] {MdfeManagerView.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")}) != 0) {
                        return;
                    }

                    // The reversal runs between inicioTransacao and commit, and messages and
                    // refresh come only after commit.
                    ConnectionSql.inicioTransacao();

                    boolean estornado = AjusteEstoqueRN.getInstance().estornar(Contexto.getInstance().getSessao(), valorFromLinhaSelecionadaLong);
                    ConnectionSql.commit();

                    // A false result is reported as a warning, with no refresh and no audit entry.
                    if (estornado) {
                        MensagemSistema.showMensagemInformacao(MdfeManagerView.IIiiIiiiiIIii(""),
                                                ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
                        atualizaTabela();

                        // Reloads after the reversal so the audit gets the record as it was before
                        // the reversal (estoque) and as it is after it (estoque1).
                        AjusteEstoque estoque1 = AjusteEstoqueRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);

                        GravarAuditoriaUsuario.getInstance().gravar(Contexto.getInstance().getSessao(),
                                                AjusteEstoqueRN.getInstance().getTabela(),
                                                1,
                                                estoque,
                                                estoque1);
                    } else {
                        MensagemSistema.showMensagemAtencao(MdfeManagerView.IIiiIiiiiIIii(""),
                                                ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return btnEstornar;
    }

    @Override
    protected JanelaTransacao<?> criaTransacaoFilha() {
        return new AjusteEstoqueTransacao(getId(), contagem ? ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("") : MdfeManagerView.IIiiIiiiiIIii(""), transacao, contagem);
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        if (AjusteEstoqueRN.getInstance().isPossuiAjusteNaoFinalizado(Contexto.getInstance().getSessao(), contagem)) {
            mostraTransacao(1);
        } else {
            super.incluir();
        }
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
        return podeAlterar();
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        return !Util.longNullOuZero(getValorFromLinhaSelecionadaLong("")) && AjusteEstoqueRN.getInstance().permiteAlterar(getValorFromLinhaSelecionadaLong(""));
    }

    /**
     * Lazily builds the loss-control button; its handler does nothing when no row is selected.
     */
    private UnicoButton getBtnGerarNotaControlePerda() {
        if (btnGerarNotaControlePerda == null) {
            btnGerarNotaControlePerda = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                                    MdfeManagerView.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
            btnGerarNotaControlePerda.setNomeAcao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            btnGerarNotaControlePerda.addActionListener(evento -> {
                if (isLinhaSelecionada()) {
                    try {
                        // Invoice creation and the commit happen before the refresh, so the grid
                        // shows the new invoice link and the selection listener disables the
                        // button again.
                        ConnectionSql.inicioTransacao();

                        NotaFiscal fiscal = NotaFiscalRN.getInstance().gravarNotaFiscalControlePerdaPorIdAjusteEstoque(Contexto.getInstance().getSessao(), getValorFromLinhaSelecionadaLong(""));

                        ConnectionSql.commit();
                        atualizaTabela();

                        // 2 & 5 evaluates to 0, so the first text is inserted at the start of the
                        // empty builder and the invoice number and closing text follow it.
                        MensagemSistema.showMensagemInformacao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                                new StringBuilder().insert(2 & 5, MdfeManagerView.IIiiIiiiiIIii("")).append(fiscal.getNumeroNotaFiscal()).append(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")).toString());
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return btnGerarNotaControlePerda;
    }

    /**
     * Adds the product-label print option only when the ETIQUETA module is active.
     */
    private void adicionarImpressaoEtiquetaProduto() {
        if (ModuloManager.getInstance().isAtivo(Modulo.ETIQUETA)) {
            addImpressaoAdicional(MdfeManagerView.IIiiIiiiiIIii(""), new ImpressaoAdicionalListener() {
                @Override
                public String getDescricao() {
                    return ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("");
                }

                @Override
                public String getIcone() {
                    // No icon is supplied for this print option.
                    return null;
                }

                @Override
                public void imprimir() throws UnicoMensagemUsuarioException {
                    // Opens a label-emission document built from the selected adjustment id; with
                    // no selection nothing opens.
                    if (isLinhaSelecionada()) {
                        Long idAjusteSelecionado = getIDAjusteSelecionado();
                        TrabalharComFrame.addDocument(new EmissaoEtiquetaProduto(null, idAjusteSelecionado));
                    }
                }
            });
        }
    }

    /**
     * Package-visible accessor for the selected row's id, which the anonymous print listener uses.
     */
    final Long getIDAjusteSelecionado() {
        return getValorFromLinhaSelecionadaLong("");
    }

    /**
     * Builds the search bar; 5 >> 3 evaluates to 0, the value of FlowLayout.LEFT, so the controls
     * are left-aligned.
     */
    private JPanel criaPainelPesquisa() {
        JPanel panel = new JPanel(new FlowLayout(5 >> 3));

        final UnicoButton botaoBuscarAjuste = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                                MdfeManagerView.IIiiIiiiiIIii(""),
                                IconesFactory.Botoes.PESQUISAR);
        botaoBuscarAjuste.addActionListener(event -> filtrar());

        final UnicoButton botaoLimparAjuste = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                                MdfeManagerView.IIiiIiiiiIIii(""),
                                IconesFactory.Botoes.LIMPAR);
        botaoLimparAjuste.addActionListener(event -> limpar());

        JPanel panel1;
        // Count mode starts with the period combo and adjustment mode with a plain label; both
        // then add start date, a label and end date to the same panel.
        if (contagem) {
            panel.add(getComboPeriodoFiltro());
            panel1 = panel;
        } else {
            panel.add(new JLabel(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
            panel1 = panel;
        }
        panel1.add(getFiltroDataInicial());
        panel.add(new JLabel(MdfeManagerView.IIiiIiiiiIIii("")));
        panel.add(getFiltroDataFinal());

        JPanel panel2;
        // Count mode ends with the status filter and adjustment mode with the list-items checkbox,
        // then search and clear in both; panel1 and panel2 are the same panel object.
        if (contagem) {
            panel.add(new JLabel(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
            panel.add(getComboStatus());
            panel2 = panel;
        } else {
            panel.add(getCheckListarItens());
            panel2 = panel;
        }
        panel2.add(botaoBuscarAjuste);
        panel.add(botaoLimparAjuste);

        return panel;
    }

    /**
     * Lazily builds the period combo with two entries; 2 & 5 evaluates to 0, so the first entry
     * (date only) is selected by default.
     */
    private UnicoComboBox getComboPeriodoFiltro() {
        if (comboPeriodoFiltro == null) {
            comboPeriodoFiltro = new UnicoComboBox("");
            comboPeriodoFiltro.addItem(MdfeManagerView.IIiiIiiiiIIii(""));
            comboPeriodoFiltro.addItem(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            comboPeriodoFiltro.setSelectedIndex(2 & 5);
        }
        return comboPeriodoFiltro;
    }

    public UnicoEnumComboBox<StatusAjusteEstoque> getComboStatus() {
        if (comboStatus == null) {
            // (2 ^ 3) != 0 evaluates to true for the second constructor argument.
            comboStatus = new UnicoEnumComboBox<>(StatusAjusteEstoque.class, (2 ^ 3) != 0, MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return comboStatus;
    }

    private UnicoDateField getFiltroDataInicial() {
        if (dataInicial == null) {
            dataInicial = new UnicoDateField(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        }
        return dataInicial;
    }

    private UnicoDateField getFiltroDataFinal() {
        if (dataFinal == null) {
            dataFinal = new UnicoDateField(MdfeManagerView.IIiiIiiiiIIii(""));
        }
        return dataFinal;
    }

    /**
     * Rebuilds all grid conditions from the search fields on each call and then reloads the grid.
     */
    private void filtrar() {
        getTablePanel().getGridControler().limparCondicoes();
        // The status filter applies only in count mode and only when a status is chosen; it
        // compares against the enum's id as an int.
        if (contagem && getComboStatus().getValor() != null) {
            getTablePanel().getGridControler().addReferencia(new Referencia(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii("")));
            getTablePanel().getGridControler().addCondicao(new Condicao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), Operador.IGUAL, ((StatusAjusteEstoque) getComboStatus().getValor()).getId().intValue()));
        }

        // O segundo período da contagem filtra por data e hora; os demais, apenas por data
        if (contagem && getComboPeriodoFiltro().getSelectedIndex() == -(-1)) {
            getTablePanel().getGridControler().addReferencia(new Referencia(MdfeManagerView.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
            if (getFiltroDataInicial().getLocalDate() != null) {
                // Dates widen to full days: a range from day 10 to day 12 becomes 10 at 00:00 up
                // to 12 at 23:59:59.999999999, so records from the whole end day match; an empty
                // field adds no bound.
                getTablePanel().getGridControler().addCondicao(new Condicao(MdfeManagerView.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, getFiltroDataInicial().getLocalDate().atTime(LocalTime.MIN)));
            }
            if (getFiltroDataFinal().getLocalDate() != null) {
                getTablePanel().getGridControler().addCondicao(new Condicao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getFiltroDataFinal().getLocalDate().atTime(LocalTime.MAX)));
            }
        } else {
            // Adjustment mode always takes this branch, whatever the hidden period combo holds,
            // comparing plain dates.
            getTablePanel().getGridControler().addReferencia(new Referencia(MdfeManagerView.IIiiIiiiiIIii(""), ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("")));
            if (getFiltroDataInicial().getLocalDate() != null) {
                getTablePanel().getGridControler().addCondicao(new Condicao(MdfeManagerView.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, getFiltroDataInicial().getLocalDate()));
            }
            if (getFiltroDataFinal().getLocalDate() != null) {
                getTablePanel().getGridControler().addCondicao(new Condicao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, getFiltroDataFinal().getLocalDate()));
            }
        }

        atualizaTabela();
    }

    /**
     * Clears every filter and reloads without conditions; the status and period combos are created
     * here even in adjustment mode, where they are never shown.
     */
    private void limpar() {
        getComboStatus().setValor(null);
        // 5 >> 3 evaluates to 0, which returns the period combo to its first entry.
        getComboPeriodoFiltro().setSelectedIndex(5 >> 3);
        getFiltroDataInicial().setValor(null);
        getFiltroDataFinal().setValor(null);
        getTablePanel().getGridControler().limparCondicoes();
        atualizaTabela();
    }

    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
        // Alteration is count-mode only and needs a selected row, a window that is not view-only,
        // and the business rule's permission.
        if (isLinhaSelecionada() && !isApenasVisualizar() && contagem && podeAlterar()) {
            transacao = 1;
            super.alterar();
        }
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada() && !isApenasVisualizar() && podeExcluir()) {
            // 1 ^ 3 evaluates to 2, the delete code read by criaTransacaoFilha.
            transacao = 1 ^ 3;
            super.excluir();
        }
    }

    @Override
    protected void visualizar() throws UnicoMensagemUsuarioException {
        if (isLinhaSelecionada()) {
            // -(-4) is 4, the view code; viewing needs only a selected row.
            transacao = -(-4);
            super.visualizar();
        }
    }

    /**
     * Queries the database on each call, so each selection change costs a lookup; returns whatever
     * buscarPorId gives for the selected id.
     */
    private AjusteEstoque getAjusteSelecionado() {
        return AjusteEstoqueRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
    }

    /**
     * Lazily builds the include button; it resets transacao to 0 before incluir so an earlier
     * action code is never reused.
     */
    public UnicoButton getBotaoIncluirAjuste() {
        if (botaoIncluirAjuste == null) {
            botaoIncluirAjuste = new UnicoButton(MdfeManagerView.IIiiIiiiiIIii(""),
                                    ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                                    IconesFactory.Botoes.INCLUIR);
            botaoIncluirAjuste.setNomeAcao(MdfeManagerView.IIiiIiiiiIIii(""));
            botaoIncluirAjuste.addActionListener(evento -> {
                transacao = 0;
                try {
                    incluir();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
        }
        return botaoIncluirAjuste;
    }


    /**
     * Lazily builds the finalize-count button; the constructor adds it to the toolbar only in
     * count mode.
     */
    public UnicoButton getBotaoFinalizarContagem() {
        if (botaoFinalizarContagem == null) {
            botaoFinalizarContagem = new UnicoButton(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""),
                                    MdfeManagerView.IIiiIiiiiIIii(""),
                                    IconesFactory.Botoes.INCLUIR);
            botaoFinalizarContagem.setNomeAcao(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            botaoFinalizarContagem.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    try {
                        // Goes ahead only when the count may be altered and the user picks the
                        // first option (0) of the OK/cancel prompt.
                        if (podeAlterar() && MensagemSistema.showMensagemPerguntaOKCANCEL(Controle.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii("")) == 0) {
                            FinalizacaoAjusteEstoque finalizacaoAjusteEstoque;

                            // A null preparation result ends the handler at once, skipping the
                            // table refresh below.
                            if ((finalizacaoAjusteEstoque = getFinalizacaoAjusteEstoque()) == null) {
                                return;
                            }

                            // setVisible gets -(-1) != 0, which is true, and isOk is read only
                            // after that call returns.
                            JanelaFinalizacaoContagem contagem = new JanelaFinalizacaoContagem(finalizacaoAjusteEstoque);
                            contagem.setVisible(-(-1) != 0);

                            if (contagem.isOk()) {
                                // The task loads the count before and after finalizarContagem,
                                // passing the rows of the dialog's not-counted table, then audits
                                // both snapshots; (4 ^ 5) != 0 makes the last argument true.
                                UtilJanelaProgresso<Object> prog = new UtilJanelaProgresso<>(() -> {
                                    Long valorFromLinhaSelecionadaLong = getValorFromLinhaSelecionadaLong("");
                                    AjusteEstoque estoque = AjusteEstoqueRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);

                                    AjusteEstoqueRN.getInstance().finalizarContagem(Contexto.getInstance().getSessao(),
                                                    valorFromLinhaSelecionadaLong,
                                                    contagem.getTableAjustesNaoContados().getFonteDados());

                                    AjusteEstoque estoque1 = AjusteEstoqueRN.getInstance().buscarPorId(valorFromLinhaSelecionadaLong);

                                    GravarAuditoriaUsuario.getInstance().gravar(Contexto.getInstance().getSessao(),
                                                    AjusteEstoqueRN.getInstance().getTabela(),
                                                    1,
                                                    estoque,
                                                    estoque1);

                                    return null;
                                }, Controle.IIiiIiiiiIIii(""),
                                                ComprovanteVasilhame.IIiiIiiiiIIii(""),
                                                (4 ^ 5) != 0);

                                prog.iniciar();
                            }
                        }

                        // The grid is refreshed even when the user cancelled or the rule refused,
                        // so the list reflects the current database.
                        atualizaTabela();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoFinalizarContagem;
    }

    /**
     * Runs iniciaFinalizacaoContagem for the selected id under a progress window and returns its
     * result; (2 & 5) != 0 evaluates to false for the last argument.
     */
    final FinalizacaoAjusteEstoque getFinalizacaoAjusteEstoque() {
        UtilJanelaProgresso<FinalizacaoAjusteEstoque> progresso = new UtilJanelaProgresso<>(() ->
                        AjusteEstoqueRN.getInstance().iniciaFinalizacaoContagem(getValorFromLinhaSelecionadaLong("")),
                        MdfeManagerView.IIiiIiiiiIIii(""), null, (2 & 5) != 0);
        progresso.iniciar();

        return progresso.getResult();
    }

    /**
     * Lazily builds the item table; the preferred size works out to 1024 by 10 (0x7c91 & 0x76e is
     * 0x400, 0x4a & 0x3f is 0x0a).
     */
    private UnicoTablePanel<AjusteEstoqueItemRN> getTableItens() {
        if (tableItens == null) {
            tableItens = new UnicoTablePanel<>();
            tableItens.setPreferredSize(new Dimension(0x7c91 & 0x76e, 0x4a & 0x3f));
            tableItens.setGridControler(AjusteEstoqueItemRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
            // Renderers are registered after createTable, on the map the table panel exposes.
            tableItens.createTable();

            // A quantity renderer using the decimals-in-use setting, with 5 >> 3, which is 0, as
            // its second argument.
            tableItens.getMapRenderer().put(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), new QuantidadeProdutoCellRenderer(AbstractProdutoCellRenderer.TIPO_DECIMAIS_EM_USO, 5 >> 3));
            tableItens.getMapRenderer().put("", new BigDecimalColunaDecimalCellRenderer(MdfeManagerView.IIiiIiiiiIIii("")));
        }
        return tableItens;
    }

    /**
     * Lazily builds the checkbox; ticking it shows the item table ((2 ^ 3) != 0 is true) and loads
     * items for the current row, unticking hides it (3 >> 2 is 0, so false).
     */
    public UnicoCheckBox getCheckListarItens() {
        if (checkListarItens == null) {
            checkListarItens = new UnicoCheckBox(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
            checkListarItens.setToolTipText(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
            checkListarItens.addActionListener(evento -> {
                if (checkListarItens.isSelected()) {
                    getTableItens().setVisible((2 ^ 3) != 0);
                    if (isLinhaSelecionada()) {
                        carregarItens();
                    }
                } else {
                    getTableItens().setVisible(3 >> 2 != 0);
                }
            });
        }
        return checkListarItens;
    }

    /**
     * Replaces the item grid's conditions with one equality on the selected adjustment id and
     * reloads; a null id leaves the previous items shown.
     */
    private void carregarItens() {
        if (isLinhaSelecionada()) {
            List<Condicao> list = new ArrayList<>();
            Long idSelecionado;

            if ((idSelecionado = getValorFromLinhaSelecionadaLong("")) != null) {
                list.add(new Condicao(MdfeManagerView.IIiiIiiiiIIii(""), Operador.IGUAL, idSelecionado));
                getTableItens().getGridControler().setCondicoes(list);

                getTableItens().atualizaTabela(false);
            }
        }
    }

}
