/*
 * Swing panel for bank reconciliation. It loads bank movements either from OFX files chosen on
 * disk or from an online statement fetch, shows them in a checkbox table coloured by
 * reconciliation status, and lets the user reconcile, unreconcile or create ledger entries for the
 * checked rows. Every load replaces movimentosCarregados, and filtraTable rebuilds the table from
 * that list using the status and period filters, then layers the quick text filter on top. The
 * account combo's item listener decides which load path is visible and sets
 * contaCorrenteSelecionada, which later actions read. Each action button gathers checked rows
 * through getLancamentosSelecionados, updates their status flags and hands them to
 * ContaCorrenteLancamentoRN.conciliarLancamentosPorProcessamento.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaStatus;
import br.telnerio.commons.modulo.cadastros.regranegocio.PreferenciaUsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckboxTableHeader;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import net.sf.ofx4j.domain.data.MessageSetType;
import net.sf.ofx4j.domain.data.ResponseEnvelope;
import net.sf.ofx4j.domain.data.ResponseMessageSet;
import net.sf.ofx4j.domain.data.banking.BankStatementResponseTransaction;
import net.sf.ofx4j.domain.data.banking.BankingResponseMessageSet;
import net.sf.ofx4j.io.AggregateUnmarshaller;
import net.sf.ofx4j.io.OFXParseException;

public class ConciliacaoBancariaArquivoView extends UnicoFormPanel<ContaCorrenteLancamento> {

    /**
     * Account loaded by the combo's item listener. It stays null until a non-empty account id is
     * chosen, and the unreconcile, history and online fetch actions read its id or pass it on.
     */
    private ContaCorrente contaCorrenteSelecionada;

    private UnicoDateField editDataInicialExtratoAPI;
    
    private UnicoDateField editDataFinalExtratoAPI;

    private UnicoButton botaoBuscarExtratoAPI;

    private UnicoButton btnEscolherArquivo;

    private UnicoAutoCompletionComboBox cbxContaCorrente;

    private UnicoTable<ConciliacaoBancariaMovimento> tableMovimentos;

    private UnicoButton botaoIncluirLancamento;

    private UnicoButton botaoDesconciliarLancamento;

    private UnicoButton botaoConciliarLancamento;

    private UnicoButton botaoConciliarLancamentoComVarios;

    private UnicoButton botaoHistorico;

    /**
     * Full unfiltered result of the last file import or online fetch. filtraTable always starts
     * from a copy of it, so changing the status or period filter never loses rows for good; null
     * or empty leaves the table without data.
     */
    private List<ConciliacaoBancariaMovimento> movimentosCarregados;

    private QuickTableFilterField txtFiltro;

    private UnicoEnumComboBox<ConciliacaoBancariaStatus> comboSituacao;

    private UnicoPeriodoComponente editPeriodo;
    
    private UnicoButton botaoFiltrar;

    /**
     * Builds the layout first and then sets the account, so the combo and its item listener
     * already exist when the id is applied.
     */
    public ConciliacaoBancariaArquivoView(Long idContaCorrente) {
        super();
        this.initComponents();
        this.getCbxContaCorrente().setValor(idContaCorrente);
    }

    private void initComponents() {
        // The upper form holds the account, the file button and the online date range with its
        // fetch button; the lower panel holds the filter row, the action buttons and the movements
        // table.
        this.setLayout(new BorderLayout());

        UnicoForm form = new UnicoForm();
        form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), this.getCbxContaCorrente(), 50, 2 == (2 ^ 3));
        form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), null, this.getBtnEscolherArquivo(), 30, 3 >> 1 != 0);
        form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), this.getEditDataInicialExtratoAPI(), 15, 3 == (3 ^ 3));
        form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), this.getEditDataFinalExtratoAPI(), 15, (4 & 3) != 0);
        form.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), this.getBotaoBuscarExtratoAPI(), 25, -(-1) != 0);

        UnicoFormPanel panel = new UnicoFormPanel();
        panel.setTitulo("");
        panel.add(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), form, (2 ^ 3) != 0);

        // FlowLayout(0) is FlowLayout.LEFT, so the filter controls line up from the left edge.
        UnicoPanel panel1 = new UnicoPanel(new FlowLayout(5 >> 3));
        panel1.add(new UnicoLabel(ActionEncerrarMdfe.IIiiIiiiiIIii("")));
        panel1.add(this.getTxtFiltro());
        panel1.add(new UnicoLabel(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
        panel1.add(this.getEditPeriodo());
        panel1.add(new UnicoLabel(ActionEncerrarMdfe.IIiiIiiiiIIii("")));
        panel1.add(this.getComboSituacao());
        panel1.add(this.getBotaoFiltrar());

        final UnicoTableBotoesPanel panel2 = new UnicoTableBotoesPanel();
        panel2.add(panel1, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        panel2.setLarguraPadraoBotao(100);
        panel2.setTitulo(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        panel2.addBotao(this.getBotaoConciliarLancamento());
        panel2.addBotao(this.getBotaoIncluirLancamento());
        panel2.addBotao(this.getBotaoDesconciliarLancamento());
        panel2.addBotao(this.getBotaoConciliarLancamentoComVarios());
        panel2.addBotao(this.getBotaoHistorico());
        // Binds the same table instance that every action reads its checked rows from.
        panel2.setTable(this.getTableMovimentos());

        this.add(panel, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        this.add(panel2, ActionEncerrarMdfe.IIiiIiiiiIIii(""));

        this.packAllForms();
    }

    public UnicoButton getBotaoIncluirLancamento() {
        if (this.botaoIncluirLancamento == null) {
            this.botaoIncluirLancamento = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            // Accepts checked rows that are NAO_LOCALIZADO or NAO_CONCILIADO. One row opens the
            // single-entry window prefilled with that row's first conciliation entry; more rows
            // open the batch window. Confirmed rows become CONCILIADO with the entry id cleared.
            this.botaoIncluirLancamento.addActionListener(event -> {
                try {
                    List<ConciliacaoBancariaMovimento> lancamentosSelecionados = this.getLancamentosSelecionados(ConciliacaoBancariaStatus.NAO_LOCALIZADO, ConciliacaoBancariaStatus.NAO_CONCILIADO);
                    // Runs on every selected row before any window opens, so it happens even if
                    // the user later cancels.
                    ContaCorrenteLancamentoRN.getInstance().removeRelacionamentoEvento(lancamentosSelecionados);

                    // A size of 1 takes the single-entry path; a list of 2 or more goes to the
                    // batch window, which uses the first row's movement type for all of them.
                    if (lancamentosSelecionados.size() == -(-1)) {
                        ConciliacaoBancariaMovimento lancamento = lancamentosSelecionados.get(5 >> 3);
                        // Only a row already NAO_CONCILIADO needs the confirmation; a nonzero
                        // answer from the question dialog ends the action before the window opens.
                        if (lancamento.getStatus().equals(ConciliacaoBancariaStatus.NAO_CONCILIADO) && this.continuarMesmoComLancamentosJaInclusos(lancamentosSelecionados) != 0) {
                            return;
                        }
                        JanelaContaCorrenteLancamento janela = new JanelaContaCorrenteLancamento(lancamento.getLancamentosConciliacao().get(3 & 4));
                        
                        // Widens the window by 2 pixels and fixes its height at 450.
                        janela.setSize(janela.getWidth() + (1 ^ 3), 450);
                        
                        janela.setVisible((3 & 5) != 0);
                        if (janela.isOk()) {
                            ContaCorrenteLancamento lancamentoSalvo = janela.getObjeto();
                            // The saved entry is passed on without an id, and it replaces the
                            // row's whole conciliation list.
                            lancamentoSalvo.setId(null);
                            lancamento.setLancamentosConciliacao(Collections.singletonList(lancamentoSalvo));
                            lancamento.setStatus(ConciliacaoBancariaStatus.CONCILIADO);
                            // Unchecks the row and marks it altered before the redraw.
                            lancamento.setSelecionado((3 & 4) != 0);
                            lancamento.setAlterado(3 >> 1 != 0);
                            this.getTableMovimentos().fireTableDataChanged();
                        }
                    } else {
                        TipoMovimentoContabil tipoMovimento = lancamentosSelecionados.get(3 & 4).getTipoMovimento();
                        
                        if (lancamentosSelecionados.stream()
                        		.anyMatch(item-> item.getStatus().equals(ConciliacaoBancariaStatus.NAO_CONCILIADO))){
                        	// Only the NAO_CONCILIADO rows are listed in the confirmation, but a
                        	// nonzero answer cancels the whole batch.
                        	if(this.continuarMesmoComLancamentosJaInclusos(lancamentosSelecionados.stream()
                        			.filter(item -> item.getStatus().equals(ConciliacaoBancariaStatus.NAO_CONCILIADO))
                        			.collect(Collectors.toList())) != 0) {
                        		return;
                        	}
                        }
                        
                        JanelaContaCorrenteLancamentoLote janelaLote = new JanelaContaCorrenteLancamentoLote(tipoMovimento);
                        janelaLote.setVisible(5 >> 2 != 0);
                        if (janelaLote.isOk()) {
                            // Each row keeps its own first conciliation entry. Only the
                            // conciliation date and, when the chart-of-accounts feature is active,
                            // the account plan id come from the batch window.
                            lancamentosSelecionados.forEach(el -> {
                                ContaCorrenteLancamento lancamentoSalvo = el.getLancamentosConciliacao().get(2 & 5);
                                lancamentoSalvo.setId(null);
                                el.getLancamentosConciliacao().get(3 & 4).setDataConciliacao(janelaLote.getEditDataConciliacao().getLocalDate());
                                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
                                    el.getLancamentosConciliacao().get(3 ^ 3).setIdplanocontas(janelaLote.getEditPlanoContas().getValor());
                                }
                                el.setStatus(ConciliacaoBancariaStatus.CONCILIADO);
                                el.setSelecionado((3 & 4) != 0);
                                el.setAlterado((4 ^ 5) != 0);
                            });
                            this.getTableMovimentos().fireTableDataChanged();
                        }
                    }
                    // Reached after either path, also when the window was closed without
                    // confirming, always with the last flag false.
                    ContaCorrenteLancamentoRN.getInstance().conciliarLancamentosPorProcessamento(Contexto.getInstance().getSessao(), this.getCbxContaCorrente().getValorLong(), lancamentosSelecionados, (3 ^ 3) != 0);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.botaoIncluirLancamento;
    }

    /**
     * Returns the int answer of a yes/no dialog whose detail text lists the given movements
     * through montaMensagemLancamentosJaInclusos; callers treat any nonzero value as stop. The
     * header text differs between one movement and more than one.
     */
    private int continuarMesmoComLancamentosJaInclusos(List<ConciliacaoBancariaMovimento> lancamentosSelecionados) {
        String mensagem;
        if (lancamentosSelecionados.size() > 3 >> 1) {
            mensagem = new StringBuilder().insert(3 ^ 3, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")).append(Util.lineSeparator).append(ActionEncerrarMdfe.IIiiIiiiiIIii("")).toString();
        } else {
            mensagem = new StringBuilder().insert(3 ^ 3, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")).append(Util.lineSeparator).append(ActionEncerrarMdfe.IIiiIiiiiIIii("")).toString();
        }

        return JanelaMensagemComDetalhe.showMensagemPerguntaYesNo(mensagem, ContaCorrenteLancamentoRN.getInstance().montaMensagemLancamentosJaInclusos(lancamentosSelecionados).toString());
    }

    public UnicoButton getBotaoConciliarLancamento() {
        if (this.botaoConciliarLancamento == null) {
            this.botaoConciliarLancamento = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            // Only NAO_CONCILIADO rows are accepted. Each one is flipped to CONCILIADO, unchecked
            // and marked altered before the list goes to conciliarLancamentosPorProcessamento, and
            // then the table is redrawn.
            this.botaoConciliarLancamento.addActionListener(event -> {
                try {
                    List<ConciliacaoBancariaMovimento> lancamentosSelecionados = this.getLancamentosSelecionados(ConciliacaoBancariaStatus.NAO_CONCILIADO);
                    if (!Util.listNullOrEmpty(lancamentosSelecionados)) {
                        for (ConciliacaoBancariaMovimento lancamentoSelecionado : lancamentosSelecionados) {
                            lancamentoSelecionado.setStatus(ConciliacaoBancariaStatus.CONCILIADO);
                            lancamentoSelecionado.setSelecionado(5 >> 3 != 0);
                            lancamentoSelecionado.setAlterado(5 >> 2 != 0);
                        }
                        ContaCorrenteLancamentoRN.getInstance().conciliarLancamentosPorProcessamento(Contexto.getInstance().getSessao(), this.getCbxContaCorrente().getValorLong(), lancamentosSelecionados, 3 >> 2 != 0);
                    }
                    this.getTableMovimentos().fireTableDataChanged();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.botaoConciliarLancamento;
    }

    public UnicoButton getBotaoDesconciliarLancamento() {
        if (this.botaoDesconciliarLancamento == null) {
            this.botaoDesconciliarLancamento = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            // Accepts CONCILIADO and NAO_CONCILIADO rows and turns them all into NAO_LOCALIZADO,
            // unchecked and marked altered.
            this.botaoDesconciliarLancamento.addActionListener(event -> {
                try {
                    List<ConciliacaoBancariaMovimento> lancamentosSelecionados = this.getLancamentosSelecionados(ConciliacaoBancariaStatus.CONCILIADO, ConciliacaoBancariaStatus.NAO_CONCILIADO);

                    if (!Util.listNullOrEmpty(lancamentosSelecionados)) {
                        for (ConciliacaoBancariaMovimento itemSelecionado : lancamentosSelecionados) {
                            // A NAO_CONCILIADO row gets a new entry without an id, built from the
                            // bank movement itself (account, type, date, value, description),
                            // which replaces its matched entries. CONCILIADO rows keep their
                            // current list.
                            if (itemSelecionado.getStatus().equals(ConciliacaoBancariaStatus.NAO_CONCILIADO)) {
                                ContaCorrenteLancamento lancamento = new ContaCorrenteLancamento();
                                // Reads contaCorrenteSelecionada, so an account must already have
                                // been picked through the combo.
                                lancamento.setIdcontacorrente(this.contaCorrenteSelecionada.getId());
                                lancamento.setTipo(itemSelecionado.getTipoMovimento().getId());
                                lancamento.setDatahora(DataHoraFactory.date2LocalDate(itemSelecionado.getData()));
                                lancamento.setValor(itemSelecionado.getValor());
                                lancamento.setHistorico(itemSelecionado.getDescricao());
                                itemSelecionado.setLancamentosConciliacao(Collections.singletonList(lancamento));
                            }
                            itemSelecionado.setStatus(ConciliacaoBancariaStatus.NAO_LOCALIZADO);
                            itemSelecionado.setSelecionado((3 ^ 3) != 0);
                            itemSelecionado.setAlterado(-(-1) != 0);
                        }

                    }
                    ContaCorrenteLancamentoRN.getInstance().conciliarLancamentosPorProcessamento(Contexto.getInstance().getSessao(), this.getCbxContaCorrente().getValorLong(), lancamentosSelecionados, (3 ^ 3) != 0);
                    this.getTableMovimentos().fireTableDataChanged();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.botaoDesconciliarLancamento;
    }

    public UnicoButton getBotaoConciliarLancamentoComVarios() {
        if (this.botaoConciliarLancamentoComVarios == null) {
            this.botaoConciliarLancamentoComVarios = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            // Lets several checked movements share one set of existing entries chosen in
            // JanelaConciliacaoLancamentoMultipla, which also receives the ids already linked
            // elsewhere in the table. Cancelling the window leaves all rows unchanged.
            this.botaoConciliarLancamentoComVarios.addActionListener(event -> {
                try {
                    List<ConciliacaoBancariaMovimento> lancamentosSelecionados = this.getLancamentosSelecionados(ConciliacaoBancariaStatus.NAO_LOCALIZADO, ConciliacaoBancariaStatus.NAO_CONCILIADO);

                    if (Util.listNullOrEmpty(lancamentosSelecionados)) {
                        return;
                    }
                    JanelaConciliacaoLancamentoMultipla janela = new JanelaConciliacaoLancamentoMultipla(this.getCbxContaCorrente().getValorLong(), lancamentosSelecionados, this.getIdsLancamentosJaUtilizados());
                    janela.setVisible(-(-1) != 0);
                    if (!janela.isOk()) {
                        return;
                    }
                    // Every checked row receives the same list returned by the window, is
                    // unchecked, set to CONCILIADO and marked altered.
                    for (ConciliacaoBancariaMovimento itemSelecionado : lancamentosSelecionados) {
                        itemSelecionado.setSelecionado((3 & 4) != 0);
                        itemSelecionado.setLancamentosConciliacao(janela.getLancamentosSelecionados());
                        itemSelecionado.setStatus(ConciliacaoBancariaStatus.CONCILIADO);
                        itemSelecionado.setAlterado((3 & 5) != 0);
                    }
                    ContaCorrenteLancamentoRN.getInstance().conciliarLancamentosPorProcessamento(Contexto.getInstance().getSessao(), this.getCbxContaCorrente().getValorLong(), lancamentosSelecionados, (2 & 5) != 0);
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.botaoConciliarLancamentoComVarios;
    }

    /**
     * Hidden by the combo listener for accounts with online integration. Import errors arrive as
     * UnicoMensagemUsuarioException and are shown through UnicoTratamentoExcecao.
     */
    private UnicoButton getBtnEscolherArquivo() {
        if (this.btnEscolherArquivo == null) {
            this.btnEscolherArquivo = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            this.btnEscolherArquivo.setText(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            this.btnEscolherArquivo.setFocusable((3 ^ 3) != 0);
            this.btnEscolherArquivo.addActionListener(event -> {
                try {
                    this.selecionaArquivos();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return this.btnEscolherArquivo;
    }

    public UnicoAutoCompletionComboBox getCbxContaCorrente() {
        if (this.cbxContaCorrente == null) {
            this.cbxContaCorrente = new UnicoAutoCompletionComboBox(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null);
            this.cbxContaCorrente.setLoadDataOnFocus((2 & 5) != 0);
            // Combo options are fetched through this listener for the current session rather than
            // up front.
            this.cbxContaCorrente.setCarregarComboboxListener(() -> ContaCorrenteRN.getInstance().getComboContaCorrente(Contexto.getInstance().getSessao()));
            this.cbxContaCorrente.addItemListener(event -> {
                // Runs on every item event. habilitarAPI starts at 0, so an empty or zero id shows
                // the file button and hides the online controls; contaCorrenteSelecionada keeps
                // its previous value in that case.
                Long idContaCorrenteSelecionada = this.cbxContaCorrente.getValorLong();
                
                int habilitarAPI = 5 >> 3;
                
                if (!Util.longNullOuZero(idContaCorrenteSelecionada)) {
                    this.contaCorrenteSelecionada = ContaCorrenteRN.getInstance().buscarPorId(idContaCorrenteSelecionada);
                    // The value is 1 when the account has online integration, which shows the two
                    // date fields and the fetch button and hides the file button; 0 does the
                    // reverse.
                    habilitarAPI = ContaCorrenteRN.getInstance().possuiIntegracaoOnline(this.contaCorrenteSelecionada) ? 1 : 0;
                }

                this.getBtnEscolherArquivo().setVisible(habilitarAPI == 0 ? -(-1) != 0 : false);
                
                this.getEditDataInicialExtratoAPI().setVisible(habilitarAPI != 0);
               
                this.getEditDataFinalExtratoAPI().setVisible(habilitarAPI != 0);
               
                this.getBotaoBuscarExtratoAPI().setVisible(habilitarAPI != 0);
                
                
                // The visibility changes alter the form's layout, so the forms are repacked before
                // focus moves.
                this.repackAllForms();
                
                if (habilitarAPI != 0) {
                    // Deferred so the focus request runs after the repack and the current event
                    // have finished.
                    SwingUtilities.invokeLater(() -> {
                    	this.getEditDataInicialExtratoAPI().requestFocus();
                    });
                }
            });

            // With a single account loaded, index 0 is selected automatically, which runs the
            // listener above.
            if (this.cbxContaCorrente.getItemCount() == -(-1)) {
                this.cbxContaCorrente.setSelectedIndex(5 >> 3);
            }

        }

        return this.cbxContaCorrente;

    }
    
    
    public UnicoButton getBotaoBuscarExtratoAPI() {
        if (this.botaoBuscarExtratoAPI == null) {
            this.botaoBuscarExtratoAPI = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);

            // Starts hidden; only the combo listener shows it.
            this.botaoBuscarExtratoAPI.setVisible(3 >> 2 != 0);
            
            this.botaoBuscarExtratoAPI.addActionListener(event -> {
                try {
                	// Cursor 3 is Cursor.WAIT_CURSOR; the finally block restores the default
                	// cursor even when the fetch throws.
                	this.setCursor(Cursor.getPredefinedCursor(-(-3)));
                    carregarExtratoAPI();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                } finally {
                	this.setCursor(Cursor.getDefaultCursor());
                }
            });
        }
        return this.botaoBuscarExtratoAPI;
    }
    
    
    /**
     * Does nothing while no account is selected. Otherwise it replaces the loaded list with the
     * online statement for the chosen date range and refilters.
     */
    private void carregarExtratoAPI() throws UnicoMensagemUsuarioException{
        if (contaCorrenteSelecionada != null ) {
            movimentosCarregados = ContaCorrenteLancamentoRN.getInstance().buscarExtratoParaConciliacaoOnLine(Contexto.getInstance().getSessao(), contaCorrenteSelecionada, getEditDataInicialExtratoAPI().getLocalDate(), getEditDataFinalExtratoAPI().getLocalDate());
            filtraTable();
        }
    }

    public UnicoTable<ConciliacaoBancariaMovimento> getTableMovimentos() {
        if (this.tableMovimentos == null) {
            this.tableMovimentos = new UnicoTable<ConciliacaoBancariaMovimento>(getColunasTableMovimentos()) {

                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int linha, int coluna) {
                    Component comp = super.prepareRenderer(renderer, linha, coluna);
                    if (!isRowSelected(linha)) {
                        if (coluna == (6 & 0x7F)) {
                            if (this.getValueAt(linha, coluna).equals(ConciliacaoBancariaStatus.NAO_LOCALIZADO)) {
                                comp.setBackground(UnicoPaletaCor.YELLOW.getCor());
                            } else if (this.getValueAt(linha, coluna).equals(ConciliacaoBancariaStatus.NAO_CONCILIADO)) {
                                comp.setBackground(UnicoPaletaCor.GRAY.getCor());
                            } else {
                                comp.setBackground(UnicoPaletaCor.GREEN.getCor());
                            }
                        } else {
                            comp.setBackground(Color.WHITE);
                        }
                        comp.setForeground(Color.BLACK);
                    }
                    return comp;
                }

            };

            // Mode 0 is ListSelectionModel.SINGLE_SELECTION. The row height works out to 20, and
            // sorting is on.
            this.tableMovimentos.setSelectionMode(3 >> 2);
            this.tableMovimentos.setRowHeight(0x1C & 0x77);
            this.tableMovimentos.setSortable(5 >> 2 != 0);

            // Must run after the field is assigned, because it reaches the columns through
            // getTableMovimentos.
            this.configuraFiltroTable();
        }
        return this.tableMovimentos;
    }

    @SuppressWarnings("unchecked")
    private void configuraFiltroTable() {
        UnicoCheckboxTableHeader checkHeader = new UnicoCheckboxTableHeader(this.getTableMovimentos());
        // The checkbox header keeps its checked state across data updates.
        checkHeader.setPermanecerSelecaoAoAtualizar((3 & 5) != 0);
        this.getTableMovimentos().getColumnModel().getColumn(2&5).setHeaderRenderer(checkHeader);
        this.getTableMovimentos().getColumnModel().getColumn(3^3).setIdentifier("");
        // A minimum and maximum of 30 fix column 0 at 30 pixels. The lines below evaluate to a
        // preferred width of 200 for column 1, a preferred and maximum width of 100 for column 2,
        // 400 for column 3, and 100 each for columns 4, 5 and 6.
        this.getTableMovimentos().getColumnModel().getColumn(2&5).setMinWidth(0x3F & 0x5E);
        this.getTableMovimentos().getColumnModel().getColumn(3^3).setMaxWidth(0x1E & 0x7F);
        this.getTableMovimentos().getColumnModel().getColumn(3&5).setPreferredWidth(0x14F8 & 0x6BCF);
        this.getTableMovimentos().getColumnModel().getColumn(1^3).setPreferredWidth(0x64 & 0x7F);
        this.getTableMovimentos().getColumnModel().getColumn(5>>1).setMaxWidth(0x66 & 0x7D);
        this.getTableMovimentos().getColumnModel().getColumn(-(-3)).setPreferredWidth(0x679B & 0x19F4);
        this.getTableMovimentos().getColumnModel().getColumn(-(-4)).setPreferredWidth(0x76 & 0x6D);
        this.getTableMovimentos().getColumnModel().getColumn(-(-5)).setPreferredWidth(0x6F & 0x74);
        this.getTableMovimentos().getColumnModel().getColumn(0x16 & 0x6F).setPreferredWidth(0x6D & 0x76);

    }

    /**
     * Builds seven columns in this order: a Boolean checkbox with renderer and editor so it can be
     * ticked, then String, Date, String, String, BigDecimal and String. Index 6 is the one
     * prepareRenderer compares with ConciliacaoBancariaStatus values. The integer arguments work
     * out to 30, 150, 100, 400, 100, 80 and 100.
     */
    private List<UnicoTableModelTwoColuna> getColunasTableMovimentos() {
        BigDecimalCellRenderer bigDecimalCellRenderer = new BigDecimalCellRenderer(-(-2));
        DateCellRenderer dateCellRenderer = new DateCellRenderer();
        BooleanCheckBoxCellRenderer booleanCheckBoxCellRenderer = new BooleanCheckBoxCellRenderer();
        BooleanCheckBoxCellEditor booleanCellEditor = new BooleanCheckBoxCellEditor();

        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), "", 0x5F & 0x3E, booleanCheckBoxCellRenderer, booleanCellEditor, Boolean.class));
        colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x64FF & 0x1B96, null, null, String.class));
        colunas.add(new UnicoTableModelTwoColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x6D & 0x76, dateCellRenderer, null, Date.class));
        colunas.add(new UnicoTableModelTwoColuna("", ActionEncerrarMdfe.IIiiIiiiiIIii(""), 0x43F9 & 0x3D96, null, null, String.class));
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 0x74 & 0x6F, null, null, String.class));
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 0x5D & 0x72, bigDecimalCellRenderer, null, BigDecimal.class));
        colunas.add(new UnicoTableModelTwoColuna(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), 0x7D & 0x66, null, null, String.class));
        return colunas;
    }

    /**
     * Throws when no account is chosen. The chooser opens in the user's saved folder and allows
     * several files; mode 0 is JFileChooser.FILES_ONLY, and a return of 0 (APPROVE_OPTION)
     * proceeds.
     */
    private void selecionaArquivos() throws UnicoMensagemUsuarioException {
        Long idContaCorrente = (Long) this.getCbxContaCorrente().getValor();
        if (idContaCorrente == null) {
            throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }

        String caminhoDefault = Contexto.getInstance().getUsuario().getPreferenciaUsuario().getPathRetornoCobrancaEscritural();
        JFileChooser file = new JFileChooser();
        file.setCurrentDirectory(new File(caminhoDefault));
        file.setFileSelectionMode(3 ^ 3);
        file.setMultiSelectionEnabled(-(-1) != 0);
        if (file.showOpenDialog(Launcher.getLauncher().getJanelaPrincipal()) == 0) {
            File[] arquivos = file.getSelectedFiles();
            if (arquivos != null && arquivos.length > 0) {
                // Only the first file's folder is stored, both in the saved preferences and in the
                // in-memory user preferences, so the next dialog opens there.
                File arquivo = arquivos[2 & 5];
                HashMap pref = new HashMap<>();
                pref.put(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), arquivo.getParent());
                PreferenciaUsuarioRN.getInstance().alteraPreferencia(Contexto.getInstance().getUsuario().getId(), pref);
                Contexto.getInstance().getUsuario().getPreferenciaUsuario().setPathRetornoCobrancaEscritural(arquivo.getParent());

                // lerArquivos can return null, for an unknown account or a declined account-number
                // question; filtraTable then leaves the table without data.
                this.movimentosCarregados = this.lerArquivos(idContaCorrente, arquivos);
                this.filtraTable();
                this.configuraFiltroTable();
            }
        }
    }

    /**
     * Works in two passes over the same array: a cleaning pass that replaces each file on disk,
     * then an OFX parse that turns banking transactions into movements. Returns null when the
     * account id is not found or the user declines an account-number mismatch.
     */
    private List<ConciliacaoBancariaMovimento> lerArquivos(Long idContaCorrente, File[] arquivos) throws UnicoMensagemUsuarioException {
        ArrayList<ConciliacaoBancariaMovimento> movimentos = new ArrayList<>();

        ContaCorrente contaCorrenteComparada = ContaCorrenteRN.getInstance().buscarPorId(idContaCorrente);
        if (contaCorrenteComparada == null) {
            return null;
        }

        // Each file is rewritten through a temporary copy with its lines cleaned before the OFX parse
        for (File arquivo : arquivos) {
            try {
                // The temporary file is the original path plus a suffix. The empty option arrays
                // mean default options, so the writer creates or truncates that file and the
                // reader only reads; both use UTF-8.
                BufferedWriter writer = Files.newBufferedWriter(Paths.get(arquivo.getAbsolutePath() + ActionEncerrarMdfe.IIiiIiiiiIIii(""), new String[5>>3]), StandardCharsets.UTF_8);
                BufferedReader rd = new BufferedReader(new InputStreamReader(Files.newInputStream(Paths.get(arquivo.getAbsolutePath(), new String[5>>3]), new OpenOption[2>>3]), StandardCharsets.UTF_8));
                String line;
               
                // primeira starts true and drops to false at the first line that contains the
                // marker, so the fixed character is stripped only from lines up to and including
                // that one.
                boolean primeira = (2 ^ 3) != 0;
                
                while ((line = rd.readLine()) != null) {
                	
                    // These replacements and validaContent may empty a line's content, but an
                    // emptied line is still written with the line suffix.
                    if (line.contains(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""))) {
                        line = line.replace(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
                    }
                    if (line.contains(ActionEncerrarMdfe.IIiiIiiiiIIii(""))) {
                        line = validaContent(line, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
                    }
                    if (line.contains(ActionEncerrarMdfe.IIiiIiiiiIIii(""))) {
                        line = validaContent(line, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
                    }
                    // Accents and special characters are replaced, and a regex removes further
                    // characters before each write.
                    String verificaCaracteres = Util.removerAcentosSubstituiCaracteresEspeciais(line);
                    verificaCaracteres = verificaCaracteres.replaceAll(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "");
                    if (primeira) {
                    	verificaCaracteres = Util.removeChar(verificaCaracteres, (char) (0x6E & 0x31));
                    	if (verificaCaracteres.contains(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""))) {
                    		primeira= (2 & 5) != 0;
                    	}
                    }
                    writer.write(verificaCaracteres + ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                    
                }
                writer.close();
                rd.close();

                // After the delete, only the temporary file holds the data until renameTo
                // succeeds; a false result raises a user error naming the file.
                Files.delete(arquivo.toPath());
                if (!new File(arquivo.getAbsolutePath() + FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")).renameTo(new File(arquivo.getAbsolutePath()))) {
                    throw new UnicoMensagemUsuarioException(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("") + arquivo.getName());
                }

            } catch (IOException ex) {
                // Any I/O failure in the cleaning pass stops the import, with the cause attached.
                throw new UnicoMensagemUsuarioException(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ex);
            }

        }

        try {
            for (File ofxFile : arquivos) {
                // A fresh unmarshaller parses each cleaned file into a ResponseEnvelope. Only the
                // banking message set is read, and a file without one adds nothing.
                AggregateUnmarshaller<ResponseEnvelope> streamParser = new AggregateUnmarshaller<>(ResponseEnvelope.class);

                FileInputStream fileInputStream = new FileInputStream(ofxFile);

                ResponseEnvelope responseEnvelope = streamParser.unmarshal(fileInputStream);
                ResponseMessageSet responseMessageSet = responseEnvelope.getMessageSet(MessageSetType.banking);

                List chequesEmitidosRetorno = new ArrayList<>();
                List transactions = new ArrayList<>();

                if (responseMessageSet != null) {
                    List<BankStatementResponseTransaction> statementResponses = ((BankingResponseMessageSet) responseMessageSet).getStatementResponses();
                    for (BankStatementResponseTransaction statementResponse : statementResponses) {
                        // The check is a contains test, so an OFX account number that includes the
                        // registered number among other digits passes without asking. Otherwise
                        // the user is asked, and a nonzero answer closes the stream and returns
                        // null, discarding movements from earlier files.
                        if (!statementResponse.getMessage().getAccount().getAccountNumber().contains(contaCorrenteComparada.getNumeroConta())) {
                            if (MensagemSistema.showMensagemPerguntaYESNO(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("") + contaCorrenteComparada.getNumeroConta() + ActionEncerrarMdfe.IIiiIiiiiIIii("") + statementResponse.getMessage().getAccount().getAccountNumber() + FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")) != 0) {
                                fileInputStream.close();
                                return null;
                            }
                        }

                        List transactionsParcial = statementResponse.getMessage().getTransactionList().getTransactions();
                        // A statement without transactions aborts the whole import with an error.
                        if (Util.listNullOrEmpty(transactionsParcial)) {
                            fileInputStream.close();
                            throw new UnicoMensagemUsuarioException(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
                        }
                        transactions.addAll(transactionsParcial);
                    }
                    // Transactions of all statements in this file are processed together.
                    // movimentos is handed on for each file, and nothing else in this method adds
                    // to it, so it carries the accumulated result.
                    ContaCorrenteLancamentoRN.getInstance().processarDocumentosConciliacao(transactions, movimentos, contaCorrenteComparada, chequesEmitidosRetorno);
                }

                fileInputStream.close();
            }
        } catch (IOException | OFXParseException ex) {
            // Parse and read errors become a generic user message without the cause.
            throw new UnicoMensagemUsuarioException(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
        }

        return movimentos;
    }

    /**
     * Returns "" when the line holds nothing but toRemove and the fixed character, or that plus
     * one specific string; otherwise it returns the original line untouched, not the stripped
     * copy. Example: a line made only of toRemove reduces to an empty text and becomes "".
     */
    public String validaContent(String line, String toRemove) {
        String toReturn = line.replace(toRemove, "");
        java.lang.String text = Util.removeChar(toReturn, (char) (0x6F & 0x30));
        if (text.equals(ActionEncerrarMdfe.IIiiIiiiiIIii("")) || text.isEmpty()) {
            return "";
        }
        return line;
    }

    /**
     * Scans the table's whole data list, so checked rows hidden by the quick text filter are
     * included. A checked row whose status is outside statusHabilitados throws a message listing
     * the allowed statuses, and having no checked row also throws, so the result is never empty.
     */
    private List<ConciliacaoBancariaMovimento> getLancamentosSelecionados(ConciliacaoBancariaStatus... statusHabilitados) throws UnicoMensagemUsuarioException {
        List<ConciliacaoBancariaMovimento> selecionados = new ArrayList<>();
        List<ConciliacaoBancariaMovimento> fonteDados = this.getTableMovimentos().getFonteDados();
        if (!Util.listNullOrEmpty(fonteDados)) {
            for (ConciliacaoBancariaMovimento lancamento : fonteDados) {
                if (lancamento.isSelecionado()) {
                    if (statusHabilitados != null && !Arrays.stream(statusHabilitados).anyMatch(status -> status.equals(lancamento.getStatus()))) {
                        throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii("") + Util.list2String(Arrays.asList(statusHabilitados), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")) + ActionEncerrarMdfe.IIiiIiiiiIIii(""));
                    }
                    selecionados.add(lancamento);
                }
            }
        }
        if (Util.listNullOrEmpty(selecionados)) {
            throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
        }
        return selecionados;
    }

    /**
     * Wildcards and object conversion are on and the size is 400 by 20. It filters the table's
     * current model, and filtraTable re-points it after each data change.
     */
    public QuickTableFilterField getTxtFiltro() {
        if (this.txtFiltro == null) {
            this.txtFiltro = new QuickTableFilterField();
            this.txtFiltro.setWildcardEnabled((2 ^ 3) != 0);
            this.txtFiltro.setObjectConverterManagerEnabled((3 & 5) != 0);
            this.txtFiltro.setTableModel(this.getTableMovimentos().getModelo());
            this.txtFiltro.setPreferredSize(new Dimension(0x1FB9 & 0x61D6, 0x5E & 0x35));
        }
        return this.txtFiltro;
    }
    
    
    public UnicoDateField getEditDataInicialExtratoAPI() {
        if (this.editDataInicialExtratoAPI == null) {
            this.editDataInicialExtratoAPI = new UnicoDateField(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            // Defaults to the first day of the current month, while the final date below defaults
            // to the last day. Both fields start hidden until an integrated account is chosen.
            this.editDataInicialExtratoAPI.setLocalDate(DataHoraFactory.getLocalDateInicioMes());
            this.editDataInicialExtratoAPI.setVisible((2 & 5) != 0);
        }
        return this.editDataInicialExtratoAPI;
    }
    
    public UnicoDateField getEditDataFinalExtratoAPI() {
        if (this.editDataFinalExtratoAPI == null) {
            this.editDataFinalExtratoAPI = new UnicoDateField(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            this.editDataFinalExtratoAPI.setLocalDate(DataHoraFactory.getLocalDateFimMes());
            this.editDataFinalExtratoAPI.setVisible((3 ^ 3) != 0);
        }
        return this.editDataFinalExtratoAPI;
    }

    /**
     * Collects the ids of entries attached to rows whose status is not NAO_LOCALIZADO, skipping
     * null and zero ids; an empty table gives an empty list.
     */
    private List<Long> getIdsLancamentosJaUtilizados() {
        List<Long> ids = new ArrayList<>();

        List<ConciliacaoBancariaMovimento> fonteDados = this.getTableMovimentos().getFonteDados();
        if (!Util.listNullOrEmpty(fonteDados)) {
            ids = fonteDados.stream().filter(el -> {
                if (!ConciliacaoBancariaStatus.NAO_LOCALIZADO.equals(el.getStatus()) && !Util.listNullOrEmpty(el.getLancamentosConciliacao())) {
                    return (4 ^ 5) != 0;
                } else {
                    return false;
                }
            }).map(ConciliacaoBancariaMovimento::getLancamentosConciliacao)
                    .flatMap(List::stream)
                    .map(ContaCorrenteLancamento::getId)
                    .filter(id -> {
                        if (!Util.longNullOuZero(id)) {
                            return (2 ^ 3) != 0;
                        } else {
                            return false;
                        }
                    }).collect(Collectors.toList());
        }
        return ids;
    }

    public UnicoButton getBotaoHistorico() {
        if (this.botaoHistorico == null) {
            this.botaoHistorico = new UnicoButton(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
            this.botaoHistorico.addActionListener(event -> {
                // getSelectedRow is a view index over the quick-filter display model.
                // getActualRowAt maps it back through the wrapper models to the row of the
                // underlying UnicoTableModelTwo, whose data list is then read, so filtering or
                // sorting does not pick the wrong movement.
                if (this.getTableMovimentos().getSelectedRow() >= 0) {
                	@SuppressWarnings({ "rawtypes", "unchecked" })
                	int linha = TableModelWrapperUtils.getActualRowAt(this.getTxtFiltro().getDisplayTableModel(), this.getTableMovimentos().getSelectedRow(), UnicoTableModelTwo.class);
                	
                	@SuppressWarnings({ "rawtypes", "unchecked" })
                	ConciliacaoBancariaMovimento movimento = ((List<ConciliacaoBancariaMovimento>) ((UnicoTableModelTwo)TableModelWrapperUtils.getActualTableModel(this.getTxtFiltro().getDisplayTableModel(), UnicoTableModelTwo.class)).getFonteDados()).get(linha);
                    // Opens nothing for NAO_LOCALIZADO movements. The window gets the current
                    // account id, so an account must be selected.
                    if (movimento != null && !movimento.getStatus().equals(ConciliacaoBancariaStatus.NAO_LOCALIZADO)) {
                        new JanelaHistoricoConciliacao(movimento, this.contaCorrenteSelecionada.getId()).setVisible(5 >> 2 != 0);
                    }
                }
            });
        }
        return this.botaoHistorico;
    }

    public UnicoEnumComboBox<ConciliacaoBancariaStatus> getComboSituacao() {
        if (this.comboSituacao == null) {
            // Sized 170 by 20. The null value means no status filter until the user picks one.
            this.comboSituacao = new UnicoEnumComboBox<>(ConciliacaoBancariaStatus.class, 5 >> 2 != 0, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
            this.comboSituacao.setPreferredSize(new Dimension(0x66BF & 0x19EA, 0x75 & 0x1E));
            this.comboSituacao.setValor(null);
        }
        return this.comboSituacao;
    }

    public UnicoPeriodoComponente getEditPeriodo() {
        if (this.editPeriodo == null) {
            this.editPeriodo = new UnicoPeriodoComponente();
        }
        return this.editPeriodo;
    }

    /**
     * Any quick filter text is cleared first, with a pause of 500 through Util.espera, before the
     * table data is replaced.
     */
    private void filtraTable() {
        if (!Util.stringNullOrEmpty(this.getTxtFiltro().getText())) {
            this.getTxtFiltro().setText("");
            Util.espera(0xFF6 & 0x71FD);
        }
        // Runs later on the event thread. The status and period filters apply only when at least
        // one of them is set; otherwise the copy of the full list is shown as it is.
        SwingUtilities.invokeLater(() -> {
            List<ConciliacaoBancariaMovimento> fonteDados = null;
            if (!Util.listNullOrEmpty(movimentosCarregados)) {
                fonteDados = new ArrayList<>(this.movimentosCarregados);
                if (this.getComboSituacao().getValor() != null || this.getEditPeriodo().getDataInicial() != null || this.getEditPeriodo().getDataFinal() != null) {
                    fonteDados = fonteDados.stream().filter(item -> this.filtrarMovimentos(item)).collect(Collectors.toList());
                }
            }

            this.getTableMovimentos().setFonteDados(fonteDados);
            this.getTableMovimentos().fireTableDataChanged();

            // The quick filter is re-pointed at the refreshed model, and its display model becomes
            // the table's model, so text filtering sits on top of the status and period filtering;
            // the column setup then has to be reapplied.
            this.getTxtFiltro().setTableModel(this.getTableMovimentos().getModelo());
            this.getTableMovimentos().setModel(this.getTxtFiltro().getDisplayTableModel());

            this.configuraFiltroTable();
        });
    }

    /**
     * tem starts at 1, and each criterion that is set can drop it to 0, after which the later
     * checks are skipped. The period uses getDataWeb and includes both ends: a movement dated
     * exactly on the final date gives compareTo 0 and passes.
     */
    private boolean filtrarMovimentos(ConciliacaoBancariaMovimento item) {
        int tem = 3 & 5;
        if (this.getComboSituacao().getValor() != null) {
            tem = item.getStatus().equals(this.getComboSituacao().getSelectedItem()) ? 1 : 0;
        }
        if (tem != 0 && this.getEditPeriodo().getDataInicial() != null) {
            tem = item.getDataWeb().compareTo(this.getEditPeriodo().getDataInicial()) >= 0 ? 3 & 5 : 0;
        }
        if (tem != 0 && this.getEditPeriodo().getDataFinal() != null) {
            tem = item.getDataWeb().compareTo(this.getEditPeriodo().getDataFinal()) <= 0 ? 3 & 5 : 0;
        }
        return tem != 0;
    }

    public UnicoButton getBotaoFiltrar() {
        if (this.botaoFiltrar == null) {
            this.botaoFiltrar = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            // Reapplies the filters to the already loaded list without reading the files or the
            // online statement again.
            this.botaoFiltrar.addActionListener(event -> {
                this.filtraTable();
            });
        }
        return this.botaoFiltrar;
    }

}
