/*
 * Swing form for renegotiating a client's receivable titles. It loads the chosen source documents
 * and recalculates interest, fine and discount on each one as of the negotiation date. The user
 * then settles the resulting total with a down payment, a list of other documents (optionally
 * reduced to present value) and an installment plan generated from a payment condition. Most
 * component getters create their widget on first call and cache it in a field, so every later call
 * returns the same instance. Each edit path writes into the domain objects held by the three
 * tables and then calls atualizaTotaisNegociacao, which re-sums everything and refreshes the
 * derived totals, the installment base and the remaining balance. The confirm methods act only
 * after the matching alterar method has set the "current" document field.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.financeiro.TipoNegociacaoFinanceiroDestino;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.NegociacaoFinanceiroDestinoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;

/**
 * Tela de negociação de títulos a receber.
 */
public class NegociacaoFinanceiroView extends UnicoFormPanel<NegociacaoFinanceiro> {

    /**
     * Last negotiation date already applied to the source documents. It starts at today's date,
     * the same value the date field starts with, so the field's listener reloads encargos only
     * when the user picks a different day.
     */
    LocalDate dataNegociacao = DataHoraFactory.getData();

    /**
     * Client whose titles are negotiated. It is kept only to be passed to the installment
     * generator in gerarDocumentosParcelamento.
     */
    private Long idCliente;

    // Aba Negociação
    UnicoDateField editDataNegociacao;
    /**
     * Validity date of the proposal. It is filled once at creation and never recalculated when the
     * negotiation date changes.
     */
    private UnicoDateField editDataValidadeNegociacao;

    // Aba Forma de Negociação
    private UnicoFormPanel<?> panelAbaFormaNegociacao;

    // Aba Forma de Negociação - Dados de entrada
    UnicoNumberField editValorEntrada;
    private UnicoNumberField valorEntradaResumo;
    /**
     * Account chooser on the entry tab, listing contas correntes through ContaCorrenteRN. Nothing
     * in this class reads its value.
     */
    private UnicoAutoCompletionComboBox comboDestino;

    // Aba Forma de Negociação - Lista de títulos negociados
    private FinanceiroDado documentoOrigemAtual;
    /**
     * Points to the same object as documentoOrigemAtual, not to a copy. confirmaDocumentoOrigem
     * therefore reads its old liquid value before the setters at the end of that method overwrite
     * it, and that order must be kept.
     */
    private FinanceiroDado documentoOrigemAtualBkp;
    private UnicoTableBotoesPanel panelDocumentosOrigem;
    private UnicoTable<FinanceiroDado> tableDocumentosOrigem;
    private UnicoButton botaoAlterarDocumentoOrigem;
    private UnicoNumberField editValorJuros;
    private UnicoNumberField editValorMulta;
    private UnicoNumberField editPercentualDescontoJuros;
    private UnicoNumberField editPercentualDescontoMulta;
    private UnicoNumberField editValorDesconto;
    private UnicoNumberField editValorLiquido;
    private UnicoButton botaoOkDocumentoOrigem;
    /**
     * One KeyListener shared by the interest, fine, both discount-percent and discount-value
     * fields, so any keystroke in them recomputes the liquid value.
     */
    private KeyListener listenerCalculaValorLiquido;
    private UnicoLabel labelTotalDocumentosOrigem;
    private UnicoNumberField totalDocumentosOrigem;

    // Aba Forma de Negociação - Outros documentos
    private NegociacaoFinanceiroDestino documentoDestinoOutroAtual;
    private UnicoTableBotoesPanel panelDocumentosDestinoOutros;
    private UnicoTable<NegociacaoFinanceiroDestino> tableDocumentosDestinoOutros;
    UnicoAutoCompletionComboBox comboTipoDocumentoDestinoOutro;
    private UnicoTextField editDocumentoDestinoOutro;
    private UnicoAutoCompletionComboBox comboBancoOutro;
    private UnicoTextField editAgenciaChequeOutro;
    private UnicoTextField editContaChequeOutro;
    private UnicoTextField editEmitenteChequeOutro;
    private UnicoTextField editCpfCnpjChequeOutro;
    private UnicoDateField editVencimentoDocumentoDestinoOutro;
    private UnicoNumberField editValorDocumentoDestinoOutro;
    private UnicoCheckBox checkCalcularValorPresente;
    private UnicoButton botaoOkDocumentoDestinoOutro;
    private UnicoButton botaoIncluirDocumentoDestinoOutro;
    private UnicoButton botaoAlterarDocumentoDestinoOutro;
    private UnicoButton botaoExcluirDocumentoDestinoOutro;
    private UnicoNumberField totalDocumentosOutros;
    private UnicoLabel labelTotalDocumentosOutros;

    // Aba Forma de Negociação - Parcelamento
    private UnicoNumberField editValorParaParcelamento;
    /**
     * Installment row chosen for manual editing. While it is null, the installment OK button
     * returns at once.
     */
    private NegociacaoFinanceiroDestino documentoDestinoParcelamentoAtual;
    private UnicoTableBotoesPanel panelDocumentosDestinoParcelamento;
    private UnicoTable<NegociacaoFinanceiroDestino> tableDocumentosDestinoParcelamento;
    private UnicoAutoCompletionComboBox comboBancoParcelamento;
    private UnicoTextField editNumeroDocumentoParcelamento;
    private UnicoTextField editAgenciaChequeParcelamento;
    private UnicoTextField editContaChequeParcelamento;
    private UnicoTextField editEmitenteChequeParcelamento;
    private UnicoTextField editCpfCnpjChequeParcelamento;
    private UnicoAutoCompletionComboBox comboCondicaoPagamentoParcelamento;
    UnicoAutoCompletionComboBox comboTipoDocumentoParcelamento;
    private UnicoButton botaoGerarDocumentosParcelamento;
    private UnicoTextField editDocumentoParcelamento;
    private UnicoDateField editVencimentoDocumentoParcelamento;
    private UnicoNumberField editValorDocumentoParcelamento;
    private UnicoButton botaoOkDocumentoParcelamento;
    private UnicoButton botaoAlterarDocumentoParcelamento;
    private UnicoButton botaoLimparTableDocumentoParcelamento;
    private UnicoLabel labelTotalDocumentosParcelamento;
    private UnicoNumberField totalDocumentosParcelamento;

    // Totais na aba de negociação e Aba Forma de Negociação
    private UnicoNumberField totalDocumentosOrigemResumo;
    private UnicoNumberField totalDocumentosOutrosResumo;
    private UnicoNumberField totalDocumentosParcelamentoResumo;
    private UnicoNumberField saldoNegociacao;

    // Flags
    private UnicoCheckBox chkRatearParcelas;
    /**
     * Row index taken from getSelectedRow (the view row) in alterarDocumentoParcelamento. The
     * redistribution in confirmaDocumentoParcelamento uses it directly as an index into the data
     * list.
     */
    private int linhaParcelamentoAtual;

    /**
     * Construtor.
     *
     * @param idCliente
     * @param listaDocumentos
     */
    public NegociacaoFinanceiroView(Long idCliente, List<FinanceiroDado> listaDocumentos) {
        // Passes no arguments to the parent constructor, then stores the client before any
        // component is built.
        super();
        this.idCliente = idCliente;
        // The layout is built before the documents are loaded. carregaDocumentosOrigem ends in
        // atualizaTotaisNegociacao, which toggles tabs of the forma de negociação panel, and that
        // panel must already hold its three tabs.
        initComponents();
        // A null list leaves the source table empty and skips the initial totals refresh.
        carregaDocumentosOrigem(listaDocumentos);
    }

    private void initComponents() {

        // Outer tab container: the first add fills the negotiation tab, addNovaTab opens the
        // second tab, and the following add fills it with the forma de negociação panel.
        UnicoFormPanel<?> tabNegociacao = new UnicoFormPanel<NegociacaoFinanceiro>(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));

        // Summary strip shown above the tabs. Its five read-only fields (origin total, entry,
        // other documents, installments, balance) are written only by atualizaTotaisNegociacao.
        UnicoForm painelDadosIniciais = new UnicoForm(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        painelDadosIniciais.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTotalDocumentosOrigemResumo(), 15, false, false);
        painelDadosIniciais.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getValorEntradaResumo(), 15, false, false);
        painelDadosIniciais.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTotalDocumentosOutrosResumo(), 15, false, false);
        painelDadosIniciais.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTotalDocumentosParcelamentoResumo(), 15, false, false);
        painelDadosIniciais.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getSaldoNegociacao(), 15, false, false);

        tabNegociacao.add(MainPvDav.IIiiIiiiiIIii(""), getAbaNegociacao(), true);
        tabNegociacao.addNovaTab(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
        tabNegociacao.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getAbaFormaNegociacao(), false);
        // The summary form goes first and the tab container below it, so the totals stay visible
        // on whichever tab is open.
        add(MainPvDav.IIiiIiiiiIIii(""), painelDadosIniciais, true);
        add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), tabNegociacao, false);
    }

    /**
     * Builds a new panel on every call, with no caching. It holds the negotiation dates, the
     * encargo editor for the selected source document, the source table and its footer total;
     * initComponents calls it once.
     */
    private UnicoFormPanel<?> getAbaNegociacao() {
        UnicoFormPanel<?> abaNegociacao = new UnicoFormPanel<NegociacaoFinanceiro>();

        UnicoForm painelDadosIniciais = new UnicoForm(MainPvDav.IIiiIiiiiIIii(""));
        painelDadosIniciais.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), getEditDataNegociacao(), 15, false, false);
        painelDadosIniciais.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), getEditDataValidadeNegociacao(), 15, false, false);

        // The encargo fields are edited per row. They hold values only after a source row is
        // clicked and are reset to zero after each confirmation.
        UnicoForm painelEncargos = new UnicoForm(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        painelEncargos.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditValorJuros(), 15, false, false);
        painelEncargos.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditPercentualDescontoJuros(), 10, false, false);
        painelEncargos.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditValorMulta(), 15, false, false);
        painelEncargos.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditPercentualDescontoMulta(), 10, false, false);
        painelEncargos.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditValorDesconto(), 15, false, false);
        painelEncargos.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditValorLiquido(), 15, false, false);
        // The OK button writes the edited encargos back into the selected source document through
        // confirmaDocumentoOrigem.
        painelEncargos.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), getBotaoOkDocumentoOrigem(), 10, true);

        UnicoFormPanel<?> painelRodape = new UnicoFormPanel<NegociacaoFinanceiro>();
        // Fixed footer height: the label and the total sit on one line under the table.
        painelRodape.setPreferredSize(new Dimension(200, 20));
        painelRodape.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getLabelTotalDocumentosOrigem(), false);
        painelRodape.add(MainPvDav.IIiiIiiiiIIii(""), getTotalDocumentosOrigem(), true);

        abaNegociacao.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), painelDadosIniciais, true);
        abaNegociacao.add(MainPvDav.IIiiIiiiiIIii(""), painelEncargos, true);
        abaNegociacao.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getPanelDocumentosOrigem(), true);
        abaNegociacao.add(MainPvDav.IIiiIiiiiIIii(""), painelRodape, true);
        return abaNegociacao;
    }

    /**
     * Cached because atualizaTotaisNegociacao enables and disables its tabs by index. The order
     * built here, entry (0), other documents (1) and installments (2), must stay as it is or the
     * wrong tabs will be toggled.
     */
    private UnicoFormPanel<?> getAbaFormaNegociacao() {
        if (panelAbaFormaNegociacao == null) {
            panelAbaFormaNegociacao = new UnicoFormPanel<NegociacaoFinanceiro>(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
            panelAbaFormaNegociacao.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getAbaEntrada(), true);
            panelAbaFormaNegociacao.addNovaTab(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            panelAbaFormaNegociacao.add(MainPvDav.IIiiIiiiiIIii(""), getAbaDocumentosOutros(), true);
            panelAbaFormaNegociacao.addNovaTab(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
            panelAbaFormaNegociacao.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getAbaDocumentosParcelamento(), true);
        }
        return panelAbaFormaNegociacao;
    }

    /**
     * Entry tab: the down payment amount and the destination account combo. Leaving the amount
     * field triggers a totals refresh.
     */
    private UnicoFormPanel<?> getAbaEntrada() {
        UnicoFormPanel<?> tabEntrada = new UnicoFormPanel<NegociacaoFinanceiro>();

        UnicoForm painelEntrada = new UnicoForm();
        painelEntrada.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditValorEntrada(), 15, false, false);
        painelEntrada.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboDestino(), 35, false, true);
        tabEntrada.add(MainPvDav.IIiiIiiiiIIii(""), painelEntrada, true);

        return tabEntrada;
    }

    /**
     * Tab for extra destination documents: an input form, the table with include/alter/delete
     * buttons and a footer total. The OK button both adds and updates, depending on
     * documentoDestinoOutroAtual.
     */
    private UnicoFormPanel<?> getAbaDocumentosOutros() {
        UnicoForm painelDocumento = new UnicoForm();
        painelDocumento.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), getComboTipoDocumentoDestinoOutro(), 20, false, false);
        painelDocumento.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), getEditDocumentoDestinoOutro(), 25, false, false);
        painelDocumento.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), getEditVencimentoDocumentoDestinoOutro(), 15, false, false);
        painelDocumento.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), getEditValorDocumentoDestinoOutro(), 15, false, false);
        // The present-value checkbox gets no label text of its own (null) and closes the first row
        // of the form.
        painelDocumento.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null, getCheckCalcularValorPresente(), 30, false, true);
        // The cheque fields on the second row are enabled only while a cheque-type document is
        // selected; the type combo's listener switches them.
        painelDocumento.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboBancoOutro(), 20, false, false);
        painelDocumento.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditAgenciaChequeOutro(), 20, false, false);
        painelDocumento.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditContaChequeOutro(), 20, false, false);
        painelDocumento.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditEmitenteChequeOutro(), 30, false, false);
        painelDocumento.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditCpfCnpjChequeOutro(), 20, false, false);
        painelDocumento.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), getBotaoOkDocumentoDestinoOutro(), 10, true);

        UnicoFormPanel<?> painelRodape = new UnicoFormPanel<NegociacaoFinanceiro>();
        painelRodape.setPreferredSize(new Dimension(200, 20));
        painelRodape.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getLabelTotalDocumentosOutros(), false);
        painelRodape.add(MainPvDav.IIiiIiiiiIIii(""), getTotalDocumentosOutros(), true);

        UnicoFormPanel<?> tabDocumentos = new UnicoFormPanel<NegociacaoFinanceiro>();
        tabDocumentos.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), painelDocumento, true);
        tabDocumentos.add(MainPvDav.IIiiIiiiiIIii(""), getPanelDocumentosDestinoOutros(), true);
        tabDocumentos.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), painelRodape, true);

        return tabDocumentos;
    }

    /**
     * Installment tab. The upper form generates the whole plan from a payment condition, the
     * middle form edits one generated row, and the footer compares the plan total with the amount
     * still to be financed.
     */
    private UnicoFormPanel<?> getAbaDocumentosParcelamento() {
        // Painel de Geração de Parcelamento ////////////////////////////////////////////
        UnicoForm painelGeraParcelas = new UnicoForm();
        painelGeraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditValorParaParcelamento(), 15, false, false);
        painelGeraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboCondicaoPagamentoParcelamento(), 40, false, false);
        painelGeraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboTipoDocumentoParcelamento(), 30, false, true);
        painelGeraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboBancoParcelamento(), 20, false, false);
        painelGeraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditAgenciaChequeParcelamento(), 20, false, false);
        painelGeraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditContaChequeParcelamento(), 20, false, false);
        painelGeraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditEmitenteChequeParcelamento(), 30, false, false);
        painelGeraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditCpfCnpjChequeParcelamento(), 20, false, true);
        painelGeraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditNumeroDocumentoParcelamento(), 30, false, false);
        // Generation replaces every row in the installment table; manual edits made earlier are
        // lost.
        painelGeraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), getBotaoGerarDocumentosParcelamento(), 20, true);

        // Painel para alteração manual de parcelas /////////////////////////////////////
        UnicoForm painelAlteraParcelas = new UnicoForm(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        painelAlteraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditDocumentoParcelamento(), 25, false, false);
        painelAlteraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditVencimentoDocumentoParcelamento(), 15, false, false);
        painelAlteraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getEditValorDocumentoParcelamento(), 15, false, false);
        painelAlteraParcelas.addFormComponente(MainPvDav.IIiiIiiiiIIii(""), getBotaoOkDocumentoParcelamento(), 10, false);
        // The redistribution checkbox sits beside the manual edit fields and is enabled together
        // with them only while a row is being edited.
        painelAlteraParcelas.addFormComponente(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "", getChkRatearParcelas(), 60, false, true);

        // Rodapé /////////////////////////////////////////////////////////////////////
        UnicoFormPanel<?> painelRodape = new UnicoFormPanel<NegociacaoFinanceiro>();
        painelRodape.setPreferredSize(new Dimension(200, 20));
        painelRodape.add(MainPvDav.IIiiIiiiiIIii(""), getLabelTotalDocumentosParcelamento(), false);
        painelRodape.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTotalDocumentosParcelamento(), true);

        // Monta Tab Parcelamento /////////////////////////////////////////////////////
        UnicoFormPanel<?> painelParcelamento = new UnicoFormPanel<NegociacaoFinanceiro>();
        painelParcelamento.add(MainPvDav.IIiiIiiiiIIii(""), painelGeraParcelas, true);
        painelParcelamento.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), painelAlteraParcelas, true);
        painelParcelamento.add(MainPvDav.IIiiIiiiiIIii(""), getPanelDocumentosDestinoParcelamento(), true);
        painelParcelamento.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), painelRodape, true);

        return painelParcelamento;
    }

    /**
     * Negotiation date. Confirming a date different from dataNegociacao reloads the current source
     * list, so each document's interest, fine and discount are recomputed for the new date, and
     * rows whose encargos come back non-null lose their manual edits.
     */
    public UnicoDateField getEditDataNegociacao() {
        if (editDataNegociacao == null) {
            editDataNegociacao = new UnicoDateField(MainPvDav.IIiiIiiiiIIii(""));
            editDataNegociacao.setValor(DataHoraFactory.getData());
            editDataNegociacao.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The equality test skips the reload when the same date is confirmed again,
                    // which keeps manual encargo edits on the rows.
                    if (!editDataNegociacao.getLocalDate().equals(dataNegociacao)) {
                        dataNegociacao = editDataNegociacao.getLocalDate();
                        // The table's own list is passed back in, so the same objects are
                        // recalculated in place rather than replaced.
                        carregaDocumentosOrigem(getTableDocumentosOrigem().getFonteDados());
                    }
                }
            });
        }
        return editDataNegociacao;
    }

    public UnicoDateField getEditDataValidadeNegociacao() {
        if (editDataValidadeNegociacao == null) {
            editDataValidadeNegociacao = new UnicoDateField(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            // Default validity is today plus a day count read as an integer property for the
            // current filial.
            editDataValidadeNegociacao.setValor(DataHoraFactory.getData().plusDays(PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 371)));
        }
        return editDataValidadeNegociacao;
    }

    /**
     * Amount to be split into installments. It is read-only because atualizaTotaisNegociacao
     * derives it as origin total minus entry minus other documents; the confirm flows overwrite it
     * just before regenerating the plan.
     */
    public UnicoNumberField getEditValorParaParcelamento() {
        if (editValorParaParcelamento == null) {
            editValorParaParcelamento = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            editValorParaParcelamento.setEnabled(false);
        }
        return editValorParaParcelamento;
    }

    /**
     * Down payment, starting at zero. Totals are refreshed only on focus loss, so the balance and
     * the installment base change after the user leaves the field, not on each keystroke.
     */
    public UnicoNumberField getEditValorEntrada() {
        if (editValorEntrada == null) {
            editValorEntrada = new UnicoNumberField("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            editValorEntrada.setValor(BigDecimal.ZERO);
            editValorEntrada.addFocusListener(new FocusListener() {

                @Override
                public void focusGained(FocusEvent e) {
                    // DO NOTHING
                }

                @Override
                public void focusLost(FocusEvent e) {
                    atualizaTotaisNegociacao();
                }
            });
        }
        return editValorEntrada;
    }

    /**
     * Read-only copy of the entry shown in the summary strip, kept in sync by
     * atualizaTotaisNegociacao.
     */
    public UnicoNumberField getValorEntradaResumo() {
        if (valorEntradaResumo == null) {
            valorEntradaResumo = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            valorEntradaResumo.setPreferredSize(new Dimension(120, 20));
            valorEntradaResumo.setEnabled(false);
            valorEntradaResumo.setValor(BigDecimal.ZERO);
        }
        return valorEntradaResumo;
    }

    public UnicoAutoCompletionComboBox getComboDestino() {
        if (comboDestino == null) {
            comboDestino = new UnicoAutoCompletionComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null);
            comboDestino.setRegraNegocio(ContaCorrenteRN.getInstance());
        }
        return comboDestino;
    }

    /**
     * Source documents can only be edited here. There is no include or delete button, so the list
     * given to the constructor fixes which titles are negotiated.
     */
    public UnicoTableBotoesPanel getPanelDocumentosOrigem() {
        if (panelDocumentosOrigem == null) {
            panelDocumentosOrigem = new UnicoTableBotoesPanel();
            panelDocumentosOrigem.setTable(getTableDocumentosOrigem(), 22, 30);
            panelDocumentosOrigem.addBotao(getBotaoAlterarDocumentoOrigem());
        }
        return panelDocumentosOrigem;
    }

    public UnicoButton getBotaoAlterarDocumentoOrigem() {
        if (botaoAlterarDocumentoOrigem == null) {
            botaoAlterarDocumentoOrigem = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarDocumentoOrigem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    alterarDocumentoOrigem();
                }
            });
        }
        return botaoAlterarDocumentoOrigem;
    }

    /**
     * Carrega o documento de origem selecionado na tabela para edição.
     */
    final void alterarDocumentoOrigem() {
        int linhaTela = getTableDocumentosOrigem().getSelectedRow();
        // No selection (-1) leaves the editors and documentoOrigemAtual untouched.
        if (linhaTela > -1) {
            int linhaTab = getTableDocumentosOrigem().getSortedRowAt(linhaTela);
            documentoOrigemAtual = getTableDocumentosOrigem().getModelo().getFonteDados().get(linhaTab);
            if (documentoOrigemAtual != null) {
                // The backup is taken on every load, so after a refused confirmation the reload
                // below re-reads the values still stored on the row.
                documentoOrigemAtualBkp = documentoOrigemAtual;
                getEditValorJuros().setValor(documentoOrigemAtual.getValorTotalJuros());
                getEditValorMulta().setValor(documentoOrigemAtual.getValorTotalMulta());
                getEditPercentualDescontoJuros().setValor(documentoOrigemAtual.getPercentualDescontoJuros());
                getEditPercentualDescontoMulta().setValor(documentoOrigemAtual.getPercentualDescontoMulta());
                getEditValorDesconto().setValor(documentoOrigemAtual.getDesconto());
                getEditValorLiquido().setValor(documentoOrigemAtual.getValorLiquidoNegociado());
                UtilDesktop.setFocoNoComponente(getEditValorJuros());
            }
        }
    }

    /**
     * Source table: any single click loads the clicked row into the editors, whereas the two
     * destination tables need a double click.
     */
    public UnicoTable<FinanceiroDado> getTableDocumentosOrigem() {
        if (tableDocumentosOrigem == null) {
            tableDocumentosOrigem = new UnicoTable<>(getColunasDocumentoOrigem());
            tableDocumentosOrigem.setPreferredScrollableViewportSize(new Dimension(880, 250));
            tableDocumentosOrigem.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    alterarDocumentoOrigem();
                }
            });
        }
        return tableDocumentosOrigem;
    }

    public UnicoLabel getLabelTotalDocumentosOrigem() {
        if (labelTotalDocumentosOrigem == null) {
            labelTotalDocumentosOrigem = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
            labelTotalDocumentosOrigem.setPreferredSize(new Dimension(789, 20));
            labelTotalDocumentosOrigem.setOrientation(SwingConstants.RIGHT);
        }
        return labelTotalDocumentosOrigem;
    }

    /**
     * Footer sum of the liquid values. confirmaDocumentoOrigem and validaDadosOutros read it as
     * the current origin total, so it is only accurate after the last atualizaTotaisNegociacao.
     */
    public UnicoNumberField getTotalDocumentosOrigem() {
        if (totalDocumentosOrigem == null) {
            totalDocumentosOrigem = new UnicoNumberField("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            totalDocumentosOrigem.setPreferredSize(new Dimension(120, 20));
            totalDocumentosOrigem.setEnabled(false);
        }
        return totalDocumentosOrigem;
    }

    /**
     * Summary-strip copy of the origin total, written alongside the footer field.
     */
    public UnicoNumberField getTotalDocumentosOrigemResumo() {
        if (totalDocumentosOrigemResumo == null) {
            totalDocumentosOrigemResumo = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            totalDocumentosOrigemResumo.setPreferredSize(new Dimension(120, 20));
            totalDocumentosOrigemResumo.setEnabled(false);
        }
        return totalDocumentosOrigemResumo;
    }

    public UnicoLabel getLabelTotalDocumentosOutros() {
        if (labelTotalDocumentosOutros == null) {
            labelTotalDocumentosOutros = new UnicoLabel(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            labelTotalDocumentosOutros.setPreferredSize(new Dimension(825, 20));
            labelTotalDocumentosOutros.setOrientation(SwingConstants.RIGHT);
        }
        return labelTotalDocumentosOutros;
    }

    /**
     * Sum of the present values of the other documents. addDocumentoDestinoOutro temporarily
     * lowers it while editing a row, so validation does not count that row twice.
     */
    public UnicoNumberField getTotalDocumentosOutros() {
        if (totalDocumentosOutros == null) {
            totalDocumentosOutros = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            totalDocumentosOutros.setPreferredSize(new Dimension(120, 20));
            totalDocumentosOutros.setEnabled(false);
        }
        return totalDocumentosOutros;
    }

    public UnicoNumberField getTotalDocumentosOutrosResumo() {
        if (totalDocumentosOutrosResumo == null) {
            totalDocumentosOutrosResumo = new UnicoNumberField("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            totalDocumentosOutrosResumo.setPreferredSize(new Dimension(120, 20));
            totalDocumentosOutrosResumo.setEnabled(false);
        }
        return totalDocumentosOutrosResumo;
    }

    public UnicoLabel getLabelTotalDocumentosParcelamento() {
        if (labelTotalDocumentosParcelamento == null) {
            labelTotalDocumentosParcelamento = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
            labelTotalDocumentosParcelamento.setPreferredSize(new Dimension(817, 20));
            labelTotalDocumentosParcelamento.setOrientation(SwingConstants.RIGHT);
        }
        return labelTotalDocumentosParcelamento;
    }

    /**
     * Footer sum of installment values. atualizaTotaisNegociacao paints it red whenever it differs
     * from the amount to be financed.
     */
    public UnicoNumberField getTotalDocumentosParcelamento() {
        if (totalDocumentosParcelamento == null) {
            totalDocumentosParcelamento = new UnicoNumberField("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            totalDocumentosParcelamento.setPreferredSize(new Dimension(120, 20));
            totalDocumentosParcelamento.setEnabled(false);
        }
        return totalDocumentosParcelamento;
    }

    public UnicoNumberField getTotalDocumentosParcelamentoResumo() {
        if (totalDocumentosParcelamentoResumo == null) {
            totalDocumentosParcelamentoResumo = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            totalDocumentosParcelamentoResumo.setPreferredSize(new Dimension(120, 20));
            totalDocumentosParcelamentoResumo.setEnabled(false);
        }
        return totalDocumentosParcelamentoResumo;
    }

    /**
     * Twelve columns: the first is plain text, the second and third share one date renderer, and
     * the remaining nine share one BigDecimalCellRenderer.
     */
    private List<UnicoTableModelTwoColuna> getColunasDocumentoOrigem() {
        LocalDateCellRenderer renderData = new LocalDateCellRenderer("");
        BigDecimalCellRenderer renderValor = new BigDecimalCellRenderer();

        List<UnicoTableModelTwoColuna> listaColuna = new ArrayList<>();
        listaColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), 80));
        listaColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), 70, renderData));
        listaColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), 70, renderData));
        listaColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), 80, renderValor));
        listaColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), 70, renderValor, null, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")));
        listaColuna.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 73, renderValor, null, MainPvDav.IIiiIiiiiIIii("")));
        listaColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), 67, renderValor, null, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")));
        listaColuna.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 70, renderValor, null, MainPvDav.IIiiIiiiiIIii("")));
        listaColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), 70, renderValor, null, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")));
        listaColuna.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 70, renderValor, null, MainPvDav.IIiiIiiiiIIii("")));
        listaColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), 80, renderValor, null));
        listaColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), 80, renderValor));

        return listaColuna;
    }

    /**
     * Interest amount of the selected row. Typing here recomputes the liquid value through the
     * shared key listener.
     */
    public UnicoNumberField getEditValorJuros() {
        if (editValorJuros == null) {
            editValorJuros = new UnicoNumberField("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            editValorJuros.addKeyListener(getListenerCalculaValorLiquido());
        }
        return editValorJuros;
    }

    /**
     * Uses keyReleased so that the field already contains the typed character when
     * calculaValorLiquido reads it.
     */
    public KeyListener getListenerCalculaValorLiquido() {
        if (listenerCalculaValorLiquido == null) {
            listenerCalculaValorLiquido = new KeyAdapter() {

                @Override
                public void keyReleased(KeyEvent e) {
                    calculaValorLiquido();
                }
            };
        }
        return listenerCalculaValorLiquido;
    }

    /**
     * Recomputes the liquid value live while the encargos are edited, without touching the
     * document. Example: saldo 1000.00, interest 50.00 with 10% off (5.00), fine 20.00 with 50%
     * off (10.00) and discount 15.00 give 1000 + 50 + 20 - 5 - 10 - 15 = 1040.00.
     */
    private void calculaValorLiquido() {
        // Returns before any row is loaded, so typing into the empty editors has no effect.
        if (documentoOrigemAtual == null) {
            return;
        }
        BigDecimal valorJuros = getEditValorJuros().getValor();
        BigDecimal percentualDescontoJuros = getEditPercentualDescontoJuros().getValor();
        BigDecimal valorOutrosEncargos = getEditValorMulta().getValor();
        BigDecimal percentualDescontoOutrosEncargos = getEditPercentualDescontoMulta().getValor();
        BigDecimal valorDesconto = getEditValorDesconto().getValor();

        // Calcula desconto em valor sobre juros e multa
        BigDecimal valorDescontoJuros = valorJuros.multiply(percentualDescontoJuros).divide(Util.CEM, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        // Division keeps 10 digits and then rounds to cents half-even. For example, 12.25 × 10% =
        // 1.225 becomes 1.22, while 12.35 × 10% = 1.235 becomes 1.24.
        BigDecimal valorDescontoMulta = valorOutrosEncargos.multiply(percentualDescontoOutrosEncargos).divide(Util.CEM, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);

        // Calcula valor liquido negociado
        BigDecimal valorLiquidoNegociado = documentoOrigemAtual.getValorSemNegociacao().add(valorJuros).add(valorOutrosEncargos)
        .subtract(valorDescontoJuros).subtract(valorDescontoMulta).subtract(valorDesconto);
        getEditValorLiquido().setValor(valorLiquidoNegociado);
    }

    public UnicoNumberField getEditValorMulta() {
        if (editValorMulta == null) {
            editValorMulta = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            editValorMulta.addKeyListener(getListenerCalculaValorLiquido());
        }
        return editValorMulta;
    }

    public UnicoNumberField getEditPercentualDescontoJuros() {
        if (editPercentualDescontoJuros == null) {
            editPercentualDescontoJuros = new UnicoNumberField("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            editPercentualDescontoJuros.addKeyListener(getListenerCalculaValorLiquido());
        }
        return editPercentualDescontoJuros;
    }

    public UnicoNumberField getEditPercentualDescontoMulta() {
        if (editPercentualDescontoMulta == null) {
            editPercentualDescontoMulta = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            editPercentualDescontoMulta.addKeyListener(getListenerCalculaValorLiquido());
        }
        return editPercentualDescontoMulta;
    }

    public UnicoNumberField getEditValorDesconto() {
        if (editValorDesconto == null) {
            editValorDesconto = new UnicoNumberField("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            editValorDesconto.addKeyListener(getListenerCalculaValorLiquido());
        }
        return editValorDesconto;
    }

    public UnicoNumberField getEditValorLiquido() {
        if (editValorLiquido == null) {
            editValorLiquido = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
            editValorLiquido.setEnabled(false);
        }
        return editValorLiquido;
    }

    public UnicoButton getBotaoOkDocumentoOrigem() {
        if (botaoOkDocumentoOrigem == null) {
            botaoOkDocumentoOrigem = new UnicoButton(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkDocumentoOrigem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    confirmaDocumentoOrigem();
                }
            });
        }
        return botaoOkDocumentoOrigem;
    }

    /**
     * Saves the edited encargos into the selected source row. First it checks that the new origin
     * total still covers the entry and the other documents already agreed, then it optionally
     * regenerates the installments, and finally it writes the values and refreshes totals.
     */
    private void confirmaDocumentoOrigem() {
        if (documentoOrigemAtual == null) {
            return;
        }

        // All three values are read before the row changes, so the origin total still includes
        // this row's old liquid value.
        BigDecimal totalDocumentosOutros = this.getTotalDocumentosOutros().getValor();
        BigDecimal totalDocumentosOrigem = this.getTotalDocumentosOrigem().getValor();
        BigDecimal entrada = this.getEditValorEntrada().getValor();

        // Change in this row's liquid value. Example: old 1040.00, new 1000.00 gives -40.00;
        // adding it to the origin total yields what that total will be after saving.
        BigDecimal saldo = this.getEditValorLiquido().getValor().subtract(documentoOrigemAtualBkp.getValorLiquidoNegociado());

        // Refuses when the new origin total minus entry minus other documents would go negative.
        // Example: origin 2000, change -200, entry 500, others 1400 gives -100, so a warning is
        // shown and the row's stored values are reloaded.
        if (totalDocumentosOrigem.add(saldo).subtract(entrada).subtract(totalDocumentosOutros).compareTo(BigDecimal.ZERO) < 0) {
            MensagemSistema.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("") + totalDocumentosOrigem.add(saldo) + VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + entrada + MainPvDav.IIiiIiiiiIIii("") + totalDocumentosOutros + VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + totalDocumentosOrigem.add(saldo).subtract(entrada).subtract(totalDocumentosOutros) + MainPvDav.IIiiIiiiiIIii(""));
            // Reloads from the current table selection, so the editors return to the values still
            // on the row.
            alterarDocumentoOrigem();
            return;
        } else if (saldo.compareTo(BigDecimal.ZERO) != 0 && !Util.listNullOrEmpty(getTableDocumentosDestinoParcelamento().getFonteDados())) {
            String titulo = VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("");
            String mensagem = MainPvDav.IIiiIiiiiIIii("");
            String[] botoes = new String[] {VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ""};
            // Any answer other than the first button cancels the whole confirmation and restores
            // the row's stored values.
            if (MensagemSistema.showMensagemEscolha(titulo, mensagem, botoes) != 0) {
                alterarDocumentoOrigem();
                return;
            }

            // Sets the installment base explicitly from the projected totals, because the row has
            // not been written yet and gerarDocumentosParcelamento reads this field.
            this.getEditValorParaParcelamento().setValor(totalDocumentosOrigem.add(saldo).subtract(entrada).subtract(totalDocumentosOutros));
            try {
                // A generation error is reported but does not stop the save; the row is still
                // updated below.
                gerarDocumentosParcelamento();
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        }

        // Gross interest and fine are stored as typed; the net values are derived from them next.
        documentoOrigemAtual.setValorTotalJuros(getEditValorJuros().getValor());
        documentoOrigemAtual.setValorTotalMulta(getEditValorMulta().getValor());
        documentoOrigemAtual.setPercentualDescontoJuros(getEditPercentualDescontoJuros().getValor());
        documentoOrigemAtual.setPercentualDescontoMulta(getEditPercentualDescontoMulta().getValor());

        // Recalcula valores detalhados de juros e multa
        BigDecimal valorDescontoJuros = documentoOrigemAtual.getValorTotalJuros().multiply(documentoOrigemAtual.getPercentualDescontoJuros()).divide(Util.CEM, 6, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal valorDescontoMulta = documentoOrigemAtual.getValorTotalMulta().multiply(documentoOrigemAtual.getPercentualDescontoMulta()).divide(Util.CEM, 6, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        documentoOrigemAtual.setValorDescontoJuros(valorDescontoJuros);
        documentoOrigemAtual.setValorDescontoMulta(valorDescontoMulta);
        // Stored interest and fine are net of their percent discounts. Example: gross interest
        // 50.00 at 10% gives juros 45.00 and valorDescontoJuros 5.00.
        documentoOrigemAtual.setJuros(documentoOrigemAtual.getValorTotalJuros().subtract(valorDescontoJuros));
        documentoOrigemAtual.setMulta(documentoOrigemAtual.getValorTotalMulta().subtract(valorDescontoMulta));

        documentoOrigemAtual.setDesconto(getEditValorDesconto().getValor());
        // The liquid value is copied from the read-only field that calculaValorLiquido fills.
        documentoOrigemAtual.setValorLiquidoNegociado(getEditValorLiquido().getValor());

        // The row object was mutated in place, so a redraw is enough to show the new values.
        getTableDocumentosOrigem().fireTableDataChanged();
        limpaCamposDocumentoOrigem();
        // Runs after the row is written, so totals and the installment base reflect the new liquid
        // value even if an earlier regeneration used a projected base.
        atualizaTotaisNegociacao();
    }

    /**
     * Clears the current row so further keystrokes stop recomputing. The backup reference is left
     * as it is and is replaced on the next load.
     */
    private void limpaCamposDocumentoOrigem() {
        documentoOrigemAtual = null;
        getEditValorJuros().setValor(BigDecimal.ZERO);
        getEditValorMulta().setValor(BigDecimal.ZERO);
        getEditPercentualDescontoJuros().setValor(BigDecimal.ZERO);
        getEditPercentualDescontoMulta().setValor(BigDecimal.ZERO);
        getEditValorDesconto().setValor(BigDecimal.ZERO);
        getEditValorLiquido().setValor(BigDecimal.ZERO);
    }

    /**
     * Extra destinations can be added, edited and removed, unlike the source table.
     */
    public UnicoTableBotoesPanel getPanelDocumentosDestinoOutros() {
        if (panelDocumentosDestinoOutros == null) {
            panelDocumentosDestinoOutros = new UnicoTableBotoesPanel();
            panelDocumentosDestinoOutros.setTable(getTableDocumentosDestinoOutros(), 22, 30);
            panelDocumentosDestinoOutros.addBotao(getBotaoIncluirDocumentoDestinoOutro());
            panelDocumentosDestinoOutros.addBotao(getBotaoAlterarDocumentoDestinoOutro());
            panelDocumentosDestinoOutros.addBotao(getBotaoExcluirDocumentoDestinoOutro());
        }
        return panelDocumentosDestinoOutros;
    }

    /**
     * A double click loads the row for editing; a single click only selects it.
     */
    public UnicoTable<NegociacaoFinanceiroDestino> getTableDocumentosDestinoOutros() {
        if (tableDocumentosDestinoOutros == null) {
            tableDocumentosDestinoOutros = new UnicoTable<>(getColunasDocumentosDestinoOutros());
            tableDocumentosDestinoOutros.setPreferredScrollableViewportSize(new Dimension(880, 285));
            tableDocumentosDestinoOutros.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        alterarDocumentoDestinoOutro();
                    }
                }
            });
        }
        return tableDocumentosDestinoOutros;
    }

    /**
     * Five columns: two text columns, one date, and two monetary columns sharing a single
     * renderer.
     */
    private List<UnicoTableModelTwoColuna> getColunasDocumentosDestinoOutros() {
        BigDecimalCellRenderer renderer = new BigDecimalCellRenderer();
        List<UnicoTableModelTwoColuna> listaColuna = new ArrayList<>();
        listaColuna.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")));
        listaColuna.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("")));
        listaColuna.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), new LocalDateCellRenderer("")));
        listaColuna.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), renderer));
        listaColuna.add(new UnicoTableModelTwoColuna(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), renderer));
        return listaColuna;
    }

    /**
     * Document types are loaded lazily through the listener, which asks TipoDocumentoFinanceiroRN
     * for the negotiation types of the current session.
     */
    public UnicoAutoCompletionComboBox getComboTipoDocumentoDestinoOutro() {
        if (comboTipoDocumentoDestinoOutro == null) {
            comboTipoDocumentoDestinoOutro = new UnicoAutoCompletionComboBox(MainPvDav.IIiiIiiiiIIii(""), null);
            comboTipoDocumentoDestinoOutro.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

                @Override
                public UnicoComboboxControler getCombo() {
                    return TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoNegociacao(Contexto.getInstance().getSessao());
                }
            });
            comboTipoDocumentoDestinoOutro.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent iev) {
                    // Reacts only to the SELECTED half of a change, so the deselection event does
                    // not run this logic a second time.
                    if (iev.getStateChange() == ItemEvent.SELECTED) {
                        Long idTipoDocFin = getComboTipoDocumentoDestinoOutro().getValorLong();
                        // A null or zero id disables the cheque fields but leaves the numeric-only
                        // setting of the document field as it was.
                        if (!Util.longNullOuZero(idTipoDocFin)) {
                            TipoDocumentoFinanceiro tipoDocFin = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocFin);
                            // An id that matches no type changes nothing.
                            if (tipoDocFin != null) {
                                // CHEQUE and CHEQUE_TERCEIRO are the only actions that enable the
                                // bank fields and restrict the document number to digits; any
                                // other type disables them and lifts the restriction.
                                boolean habilita = (tipoDocFin.getAcao().equals(TipoAcaoFinanceiro.CHEQUE) || tipoDocFin.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO));
                                habilitaDadosChequeOutro(habilita);
                                getEditDocumentoDestinoOutro().setApenasNumeros(habilita);
                            }
                        } else {
                            habilitaDadosChequeOutro(false);
                        }
                    }
                }
            });
        }
        return comboTipoDocumentoDestinoOutro;
    }

    /**
     * Enables or disables the five cheque inputs together. addDocumentoDestinoOutro later tests
     * only the bank combo's enabled state to decide whether to wipe the cheque data.
     */
    final void habilitaDadosChequeOutro(boolean habilita) {
        getComboBancoOutro().setEnabled(habilita);
        getEditAgenciaChequeOutro().setEnabled(habilita);
        getEditContaChequeOutro().setEnabled(habilita);
        getEditEmitenteChequeOutro().setEnabled(habilita);
        getEditCpfCnpjChequeOutro().setEnabled(habilita);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own message:
     * mandatory type, number and due date, then a positive value, then whether the amount fits,
     * then the cheque rules.
     */
    private boolean validaDadosOutros() {
        if ((getComboTipoDocumentoDestinoOutro().getValorLong() == null) || (Util.stringNullOrEmpty(getEditDocumentoDestinoOutro().getValorString()) || (getEditVencimentoDocumentoDestinoOutro().getValor() == null))) {
            showMsgDadosInvalidos();
            return false;
        }

        // A zero or negative value is refused and focus moves back to the value field.
        if (getEditValorDocumentoDestinoOutro().getValor().compareTo(BigDecimal.ZERO) <= 0) {
            MensagemSistema.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
            getEditValorDocumentoDestinoOutro().requestFocus();
            return false;
        }

        BigDecimal totalDocumentosOutros = this.getTotalDocumentosOutros().getValor();
        BigDecimal totalDocumentosOrigem = this.getTotalDocumentosOrigem().getValor();
        BigDecimal entrada = this.getEditValorEntrada().getValor();
        BigDecimal valorDocumentoOutro = this.getEditValorDocumentoDestinoOutro().getValor();
        // Refuses when origin minus others minus entry minus this document is negative. Example:
        // origin 3000, others 1000, entry 500, new document 1600 gives -100. The face value typed
        // is compared, not the present value that the totals sum.
        if (totalDocumentosOrigem.subtract(totalDocumentosOutros).subtract(entrada).subtract(valorDocumentoOutro).compareTo(BigDecimal.ZERO) < 0) {
            MensagemSistema.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
            return false;
        }

        Long idTipoDocumentoDestinoOutro = getComboTipoDocumentoDestinoOutro().getValorLong();
        TipoDocumentoFinanceiro tipoDocumentoDestinoOutro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumentoDestinoOutro);
        // Cheque types additionally need an integer cheque number and all five bank fields filled.
        if (tipoDocumentoDestinoOutro != null && (tipoDocumentoDestinoOutro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE) || tipoDocumentoDestinoOutro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO))) {
            if (!validaNumeroCheque(getEditDocumentoDestinoOutro().getValorString())) {
                return false;
            }

            if ((getComboBancoOutro().getValorLong() == null) || Util.stringNullOrEmpty(getEditAgenciaChequeOutro().getValorString()) || Util.stringNullOrEmpty(getEditContaChequeOutro().getValorString()) || Util.stringNullOrEmpty(getEditEmitenteChequeOutro().getValorString()) || Util.stringNullOrEmpty(getEditCpfCnpjChequeOutro().getValorString())) {
                showMsgDadosInvalidos();
                return false;
            }
        }
        return true;
    }

    /**
     * Shared warning for missing mandatory fields in both the other-documents and installment
     * forms.
     */
    private void showMsgDadosInvalidos() {
        MensagemSistema.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
    }

    /**
     * Checks only what generation needs: condition, document type and starting number, plus the
     * five cheque fields when the type is a cheque. The amount is checked by the caller
     * beforehand.
     */
    private boolean validaDadosParcelamento() {
        if ((getComboCondicaoPagamentoParcelamento().getValorLong() == null) || ((getComboTipoDocumentoParcelamento().getValorLong() == null)) || (Util.stringNullOrEmpty(getEditNumeroDocumentoParcelamento().getValorString()))) {
            showMsgDadosInvalidos();
            return false;
        }

        Long idTipoDocumentoDestinoParcelamento = getComboTipoDocumentoParcelamento().getValorLong();
        TipoDocumentoFinanceiro tipoDocumentoParcelamento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumentoDestinoParcelamento);
        if (tipoDocumentoParcelamento != null && (tipoDocumentoParcelamento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE) || tipoDocumentoParcelamento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO))) {
            if ((getComboBancoParcelamento().getValorLong() == null) || Util.stringNullOrEmpty(getEditAgenciaChequeParcelamento().getValorString()) || Util.stringNullOrEmpty(getEditContaChequeParcelamento().getValorString()) || Util.stringNullOrEmpty(getEditEmitenteChequeParcelamento().getValorString()) || Util.stringNullOrEmpty(getEditCpfCnpjChequeParcelamento().getValorString())) {
                showMsgDadosInvalidos();
                return false;
            }
        }
        return true;
    }

    /**
     * Document number of an extra destination, up to 35 characters. The type combo switches it to
     * digits only for cheques.
     */
    public UnicoTextField getEditDocumentoDestinoOutro() {
        if (editDocumentoDestinoOutro == null) {
            editDocumentoDestinoOutro = new UnicoTextField(35, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return editDocumentoDestinoOutro;
    }

    public UnicoAutoCompletionComboBox getComboBancoOutro() {
        if (comboBancoOutro == null) {
            // Bank chooser backed by BancoRN. Unlike the four cheque text fields, it is not
            // disabled at creation.
            comboBancoOutro = new UnicoAutoCompletionComboBox(MainPvDav.IIiiIiiiiIIii(""), 74);
            comboBancoOutro.setRegraNegocio(BancoRN.getInstance());
        }
        return comboBancoOutro;
    }

    public UnicoTextField getEditAgenciaChequeOutro() {
        if (editAgenciaChequeOutro == null) {
            editAgenciaChequeOutro = new UnicoTextField(10, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            editAgenciaChequeOutro.setEnabled(false);
        }
        return editAgenciaChequeOutro;
    }

    public UnicoTextField getEditContaChequeOutro() {
        if (editContaChequeOutro == null) {
            editContaChequeOutro = new UnicoTextField(10, MainPvDav.IIiiIiiiiIIii(""));
            editContaChequeOutro.setEnabled(false);
        }
        return editContaChequeOutro;
    }

    public UnicoTextField getEditEmitenteChequeOutro() {
        if (editEmitenteChequeOutro == null) {
            editEmitenteChequeOutro = new UnicoTextField(50, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            editEmitenteChequeOutro.setEnabled(false);
        }
        return editEmitenteChequeOutro;
    }

    public UnicoTextField getEditCpfCnpjChequeOutro() {
        if (editCpfCnpjChequeOutro == null) {
            editCpfCnpjChequeOutro = new UnicoTextField(20, MainPvDav.IIiiIiiiiIIii(""));
            editCpfCnpjChequeOutro.setEnabled(false);
        }
        return editCpfCnpjChequeOutro;
    }

    public UnicoDateField getEditVencimentoDocumentoDestinoOutro() {
        if (editVencimentoDocumentoDestinoOutro == null) {
            editVencimentoDocumentoDestinoOutro = new UnicoDateField(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return editVencimentoDocumentoDestinoOutro;
    }

    /**
     * Face value of the extra document. What enters the totals is the present value calculated
     * from it when the checkbox is ticked.
     */
    public UnicoNumberField getEditValorDocumentoDestinoOutro() {
        if (editValorDocumentoDestinoOutro == null) {
            editValorDocumentoDestinoOutro = new UnicoNumberField("", MainPvDav.IIiiIiiiiIIii(""));
        }
        return editValorDocumentoDestinoOutro;
    }

    /**
     * Selected by default, so new extra documents are discounted to present value unless the user
     * unticks it.
     */
    public UnicoCheckBox getCheckCalcularValorPresente() {
        if (checkCalcularValorPresente == null) {
            checkCalcularValorPresente = new UnicoCheckBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
            checkCalcularValorPresente.setSelected(true);
        }
        return checkCalcularValorPresente;
    }

    public UnicoButton getBotaoOkDocumentoDestinoOutro() {
        if (botaoOkDocumentoDestinoOutro == null) {
            botaoOkDocumentoDestinoOutro = new UnicoButton(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkDocumentoDestinoOutro.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Validation messages return quietly; only a UnicoMensagemUsuarioException
                    // from regenerating the plan reaches the error handler.
                    try {
                        addDocumentoDestinoOutro();
                    } catch (UnicoMensagemUsuarioException e1) {
                        UnicoTratamentoExcecao.tratarErro(e1);
                    }
                }
            });
        }
        return botaoOkDocumentoDestinoOutro;
    }

    /**
     * Adds a new extra destination or updates the loaded one. It validates, optionally regenerates
     * the installments, computes the present value, copies every field into the object and
     * refreshes the table and totals.
     */
    final void addDocumentoDestinoOutro() throws UnicoMensagemUsuarioException {
        boolean novo = false;
        // A null current document means inclusion: a fresh OUTROS destination is created but only
        // added to the table after validation passes.
        if (documentoDestinoOutroAtual == null) {
            novo = true;
            documentoDestinoOutroAtual = new NegociacaoFinanceiroDestino();
            documentoDestinoOutroAtual.setTipoDestino(TipoNegociacaoFinanceiroDestino.OUTROS);
        }

        // zera o valor inicialmente para não interferir na soma do que já foi digitado
        if (!novo) {
            // While editing, this row's present value is removed from the footer total so
            // validaDadosOutros compares against the other rows only. Example: total 1500
            // including this row's 600 becomes 900 during validation.
            BigDecimal totalNovo = getTotalDocumentosOutros().getValor().subtract(this.documentoDestinoOutroAtual.getValorPresente());
            getTotalDocumentosOutros().setValor(totalNovo);
        }

        // só continua se os dados estiverem ok
        if (!validaDadosOutros()) {
            // On failure the footer total is restored for an edit, or the unsaved new object is
            // dropped so the next OK starts clean.
            if (!novo) {
                getTotalDocumentosOutros().setValor(getTotalDocumentosOutros().getValor().add(this.documentoDestinoOutroAtual.getValorPresente()));
            } else {
                documentoDestinoOutroAtual = null;
            }
            return;
        }

        Long idTipoDocumentoDestinoOutro = getComboTipoDocumentoDestinoOutro().getValorLong();
        TipoDocumentoFinanceiro tipoDocumentoDestinoOutro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumentoDestinoOutro);
        boolean recalcularParcela = false;
        BigDecimal totalDocumentosOutros = this.getTotalDocumentosOutros().getValor();
        BigDecimal totalDocumentosOrigem = this.getTotalDocumentosOrigem().getValor();
        BigDecimal valorDocumentoOutro = this.getEditValorDocumentoDestinoOutro().getValor();
        // With a plan already generated, the user may choose to regenerate it after this document
        // changes the amount to be financed.
        if (!Util.listNullOrEmpty(getTableDocumentosDestinoParcelamento().getFonteDados())) {
            String titulo = VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("");
            String mensagem = MainPvDav.IIiiIiiiiIIii("");
            String[] botoes = new String[] {VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ""};
            if (MensagemSistema.showMensagemEscolha(titulo, mensagem, botoes) == 0) {
                // This base is overwritten by the atualizaTotaisNegociacao call further down,
                // which already counts the new document, before gerarDocumentosParcelamento reads
                // it.
                this.getEditValorParaParcelamento().setValor(totalDocumentosOrigem.subtract(getEditValorEntrada().getValor()).subtract(totalDocumentosOutros));
                recalcularParcela = true;
            }
        }

        BigDecimal valorFinal = valorDocumentoOutro;
        // Present value comes from FinanceiroDadoRN using the negotiation date, the due date and
        // the face value; otherwise the face value is used as is.
        if (getCheckCalcularValorPresente().isSelected()) {
            valorFinal = FinanceiroDadoRN.getInstance().calculaValorPresente(Contexto.getInstance().getSessao(), this.getEditDataNegociacao().getLocalDate(), getEditVencimentoDocumentoDestinoOutro().getLocalDate(), valorDocumentoOutro);
        }

        // A disabled bank combo means the chosen type is not a cheque, so leftover cheque data is
        // wiped before being copied into the document.
        if (!getComboBancoOutro().isEnabled()) {
            limpaCamposChequeDocumentoDestinoOutro();
        }
        documentoDestinoOutroAtual.setIdTipoDocumento(idTipoDocumentoDestinoOutro);
        documentoDestinoOutroAtual.setTipoDocumento(tipoDocumentoDestinoOutro != null ? tipoDocumentoDestinoOutro.getDescricao() : null);
        documentoDestinoOutroAtual.setDocumento(getEditDocumentoDestinoOutro().getValorString());
        documentoDestinoOutroAtual.setVencimento(getEditVencimentoDocumentoDestinoOutro().getLocalDate());
        documentoDestinoOutroAtual.setValor(getEditValorDocumentoDestinoOutro().getValor());
        // Face value and present value are stored separately; atualizaTotaisNegociacao sums only
        // valorPresente.
        documentoDestinoOutroAtual.setValorPresente(valorFinal);
        documentoDestinoOutroAtual.setIdBanco(getComboBancoOutro().getValorLong());
        documentoDestinoOutroAtual.setAgencia(getEditAgenciaChequeOutro().getValorString());
        documentoDestinoOutroAtual.setConta(getEditContaChequeOutro().getValorString());
        documentoDestinoOutroAtual.setNomeTitular(getEditEmitenteChequeOutro().getValorString());
        documentoDestinoOutroAtual.setCpfCnpjTitular(getEditCpfCnpjChequeOutro().getValorString());
        // Only new objects are appended; an edited document is already in the list and was changed
        // in place.
        if (novo) {
            getTableDocumentosDestinoOutros().getFonteDados().add(documentoDestinoOutroAtual);
        }

        getTableDocumentosDestinoOutros().fireTableDataChanged();
        // Clearing resets the current document to null, so the next OK creates a new row.
        limpaCamposDocumentoDestinoOutro();
        // Totals are refreshed before regeneration, so the installment base already includes this
        // document.
        atualizaTotaisNegociacao();

        // Condições para regerar o parcelamento
        if (recalcularParcela) {
            this.gerarDocumentosParcelamento();
        }
    }

    /**
     * Include just clears the form and the current document; the row is created when OK is
     * pressed.
     */
    public UnicoButton getBotaoIncluirDocumentoDestinoOutro() {
        if (botaoIncluirDocumentoDestinoOutro == null) {
            botaoIncluirDocumentoDestinoOutro = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoIncluirDocumentoDestinoOutro.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    limpaCamposDocumentoDestinoOutro();
                }
            });
        }
        return botaoIncluirDocumentoDestinoOutro;
    }

    /**
     * Limpa apenas o painel de documentos destino (outros).
     */
    private void limpaCamposDocumentoDestinoOutro() {
        // Dropping the reference first means the next OK is treated as inclusion even if an edit
        // was in progress.
        documentoDestinoOutroAtual = null;
        getComboTipoDocumentoDestinoOutro().setValor(null);
        getComboBancoOutro().setValor(null);
        getEditDocumentoDestinoOutro().setValor("");
        getEditVencimentoDocumentoDestinoOutro().setValor(null);
        getEditValorDocumentoDestinoOutro().setValor(BigDecimal.ZERO);
        getEditAgenciaChequeOutro().setValor("");
        getEditContaChequeOutro().setValor("");
        getEditEmitenteChequeOutro().setValor("");
        getEditCpfCnpjChequeOutro().setValor("");
        UtilDesktop.setFocoNoComponente(getComboTipoDocumentoDestinoOutro());
    }

    /**
     * Limpa apenas o painel dados do cheque (outros).
     */
    private void limpaCamposChequeDocumentoDestinoOutro() {
        getComboBancoOutro().setValor(null);
        getEditAgenciaChequeOutro().setValor("");
        getEditContaChequeOutro().setValor("");
        getEditEmitenteChequeOutro().setValor("");
        getEditCpfCnpjChequeOutro().setValor("");
    }

    /**
     * Limpa apenas o painel dados do cheque (parcelamento).
     */
    private void limpaCamposChequeDocumentoDestinoParcelamento() {
        getComboBancoParcelamento().setValor(null);
        getEditAgenciaChequeParcelamento().setValor("");
        getEditContaChequeParcelamento().setValor("");
        getEditEmitenteChequeParcelamento().setValor("");
        getEditCpfCnpjChequeParcelamento().setValor("");
    }

    /**
     * Limpa apenas o painel de documentos destino (parcelamento).
     */
    private void limpaCamposDocumentoDestinoParcelamento() {
        documentoDestinoParcelamentoAtual = null;
        getEditDocumentoParcelamento().setValor(null);
        getEditVencimentoDocumentoParcelamento().setValor(null);
        getEditValorDocumentoParcelamento().setValor(BigDecimal.ZERO);
    }

    public UnicoButton getBotaoAlterarDocumentoDestinoOutro() {
        if (botaoAlterarDocumentoDestinoOutro == null) {
            botaoAlterarDocumentoDestinoOutro = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarDocumentoDestinoOutro.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    alterarDocumentoDestinoOutro();
                }
            });
        }
        return botaoAlterarDocumentoDestinoOutro;
    }

    /**
     * Loads the selected row into the form using the sorted-to-model mapping. The face value is
     * shown, and the present-value checkbox is left in whatever state it was.
     */
    final void alterarDocumentoDestinoOutro() {
        int linhaTela = getTableDocumentosDestinoOutros().getSelectedRow();
        if (linhaTela > -1) {
            int linhaTab = getTableDocumentosDestinoOutros().getSortedRowAt(linhaTela);
            documentoDestinoOutroAtual = getTableDocumentosDestinoOutros().getModelo().getFonteDados().get(linhaTab);
            if (documentoDestinoOutroAtual != null) {
                getComboTipoDocumentoDestinoOutro().setValor(documentoDestinoOutroAtual.getIdTipoDocumento());
                getEditDocumentoDestinoOutro().setValor(documentoDestinoOutroAtual.getDocumento());
                getEditVencimentoDocumentoDestinoOutro().setValor(documentoDestinoOutroAtual.getVencimento());
                getComboBancoOutro().setValor(documentoDestinoOutroAtual.getIdBanco());
                getEditValorDocumentoDestinoOutro().setValor(documentoDestinoOutroAtual.getValor());
                getEditAgenciaChequeOutro().setValor(documentoDestinoOutroAtual.getAgencia());
                getEditContaChequeOutro().setValor(documentoDestinoOutroAtual.getConta());
                getEditEmitenteChequeOutro().setValor(documentoDestinoOutroAtual.getNomeTitular());
                getEditCpfCnpjChequeOutro().setValor(documentoDestinoOutroAtual.getCpfCnpjTitular());
                UtilDesktop.setFocoNoComponente(getComboTipoDocumentoDestinoOutro());
            }
        }
    }

    public UnicoButton getBotaoExcluirDocumentoDestinoOutro() {
        if (botaoExcluirDocumentoDestinoOutro == null) {
            botaoExcluirDocumentoDestinoOutro = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            botaoExcluirDocumentoDestinoOutro.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    excluirDocumentoDestinoOutro();
                }
            });
        }
        return botaoExcluirDocumentoDestinoOutro;
    }

    /**
     * Removes the selected extra document. When a plan exists, the user is asked before removal
     * whether to regenerate it, and regeneration runs after totals are refreshed, so its base no
     * longer includes the removed amount.
     */
    private void excluirDocumentoDestinoOutro() {
        int linhaTela = getTableDocumentosDestinoOutros().getSelectedRow();
        boolean recalcularParcelas = false;
        // With nothing selected, nothing is removed and no regeneration happens.
        if (linhaTela > -1) {
            if (!Util.listNullOrEmpty(getTableDocumentosDestinoParcelamento().getFonteDados())) {
                String titulo = MainPvDav.IIiiIiiiiIIii("");
                String mensagem = VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("");
                String[] botoes = new String[] {MainPvDav.IIiiIiiiiIIii(""), ""};
                if (MensagemSistema.showMensagemEscolha(titulo, mensagem, botoes) == 0) {
                    recalcularParcelas = true;
                }
            }

            // The view row is converted to the model row so the right object is removed from a
            // sorted table.
            int linhaTab = getTableDocumentosDestinoOutros().getSortedRowAt(linhaTela);
            getTableDocumentosDestinoOutros().getModelo().getFonteDados().remove(linhaTab);
            getTableDocumentosDestinoOutros().getModelo().fireTableDataChanged();
            limpaCamposDocumentoDestinoOutro();
            atualizaTotaisNegociacao();
        }

        // Condições para regerar o parcelamento
        if (recalcularParcelas) {
            try {
                this.gerarDocumentosParcelamento();
            } catch (UnicoMensagemUsuarioException e) {
                UnicoTratamentoExcecao.tratarErro(e);
            }
        }
    }

    /**
     * Installments can only be edited one at a time or cleared all at once; they are added only
     * through generation.
     */
    public UnicoTableBotoesPanel getPanelDocumentosDestinoParcelamento() {
        if (panelDocumentosDestinoParcelamento == null) {
            panelDocumentosDestinoParcelamento = new UnicoTableBotoesPanel();
            panelDocumentosDestinoParcelamento.setTable(getTableDocumentosDestinoParcelamento(), 22, 30);
            panelDocumentosDestinoParcelamento.addBotao(getBotaoAlterarDocumentoParcelamento());
            panelDocumentosDestinoParcelamento.addBotao(getBotaoLimparTableDocumentoParcelamento());
        }
        return panelDocumentosDestinoParcelamento;
    }

    public UnicoTable<NegociacaoFinanceiroDestino> getTableDocumentosDestinoParcelamento() {
        if (tableDocumentosDestinoParcelamento == null) {
            tableDocumentosDestinoParcelamento = new UnicoTable<>(getColunasDocumentosDestinoParcelamento());
            tableDocumentosDestinoParcelamento.setPreferredScrollableViewportSize(new Dimension(880, 215));
            tableDocumentosDestinoParcelamento.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        alterarDocumentoParcelamento();
                    }
                }
            });
        }
        return tableDocumentosDestinoParcelamento;
    }

    /**
     * Three columns: document number, due date and value.
     */
    private List<UnicoTableModelTwoColuna> getColunasDocumentosDestinoParcelamento() {
        List<UnicoTableModelTwoColuna> listaColuna = new ArrayList<>();
        listaColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("")));
        listaColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), new LocalDateCellRenderer("")));
        listaColuna.add(new UnicoTableModelTwoColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), new BigDecimalCellRenderer()));
        return listaColuna;
    }

    /**
     * Starting number handed to gerarParcelamento as numeroInicial. The cheque branch of the type
     * listener restricts it to digits.
     */
    public UnicoTextField getEditNumeroDocumentoParcelamento() {
        if (editNumeroDocumentoParcelamento == null) {
            editNumeroDocumentoParcelamento = new UnicoTextField(30, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        }
        return editNumeroDocumentoParcelamento;
    }

    /**
     * Bank for cheque installments. Like the other bank combo, it is not disabled at creation.
     */
    public UnicoAutoCompletionComboBox getComboBancoParcelamento() {
        if (comboBancoParcelamento == null) {
            comboBancoParcelamento = new UnicoAutoCompletionComboBox(MainPvDav.IIiiIiiiiIIii(""), 74);
            comboBancoParcelamento.setRegraNegocio(BancoRN.getInstance());
        }
        return comboBancoParcelamento;
    }

    public UnicoTextField getEditAgenciaChequeParcelamento() {
        if (editAgenciaChequeParcelamento == null) {
            editAgenciaChequeParcelamento = new UnicoTextField(10, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            editAgenciaChequeParcelamento.setEnabled(false);
        }
        return editAgenciaChequeParcelamento;
    }

    public UnicoTextField getEditContaChequeParcelamento() {
        if (editContaChequeParcelamento == null) {
            editContaChequeParcelamento = new UnicoTextField(10, MainPvDav.IIiiIiiiiIIii(""));
            editContaChequeParcelamento.setEnabled(false);
        }
        return editContaChequeParcelamento;
    }

    public UnicoTextField getEditEmitenteChequeParcelamento() {
        if (editEmitenteChequeParcelamento == null) {
            editEmitenteChequeParcelamento = new UnicoTextField(50, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            editEmitenteChequeParcelamento.setEnabled(false);
        }
        return editEmitenteChequeParcelamento;
    }

    public UnicoTextField getEditCpfCnpjChequeParcelamento() {
        if (editCpfCnpjChequeParcelamento == null) {
            editCpfCnpjChequeParcelamento = new UnicoTextField(20, MainPvDav.IIiiIiiiiIIii(""));
            editCpfCnpjChequeParcelamento.setEnabled(false);
        }
        return editCpfCnpjChequeParcelamento;
    }

    /**
     * Payment condition chooser backed by CondicaoPagamentoRN; its id is passed to
     * gerarParcelamento.
     */
    public UnicoAutoCompletionComboBox getComboCondicaoPagamentoParcelamento() {
        if (comboCondicaoPagamentoParcelamento == null) {
            comboCondicaoPagamentoParcelamento = new UnicoAutoCompletionComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null);
            comboCondicaoPagamentoParcelamento.setRegraNegocio(CondicaoPagamentoRN.getInstance());
        }
        return comboCondicaoPagamentoParcelamento;
    }

    public UnicoButton getBotaoGerarDocumentosParcelamento() {
        if (botaoGerarDocumentosParcelamento == null) {
            botaoGerarDocumentosParcelamento = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoGerarDocumentosParcelamento.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        gerarDocumentosParcelamento();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoGerarDocumentosParcelamento;
    }

    /**
     * Atualiza lista de documentos de destino (parcelamento).
     *
     * @throws UnicoMensagemUsuarioException
     */
    final void gerarDocumentosParcelamento() throws UnicoMensagemUsuarioException {
        // limpa dados atuais
        habilitarCamposAlteracaoParcela(false);
        limpaCamposDocumentoDestinoParcelamento();

        BigDecimal totalParcelamento = getEditValorParaParcelamento().getValor();
        // A null or zero base empties the plan without validating the form, for example when the
        // entry and other documents already cover the whole origin total.
        if (Util.bigDecimalNullOrZero(totalParcelamento)) {
            limparTabelaDocumentosParcelamento();
            return;
        }

        // Invalid form data leaves the existing plan untouched.
        if (!validaDadosParcelamento()) {
            return;
        }

        // Obtém dados
        Long idTipoDocumento = getComboTipoDocumentoParcelamento().getValorLong();
        String numeroInicial = getEditNumeroDocumentoParcelamento().getValorString();
        LocalDate dataNegociacao = this.getEditDataNegociacao().getLocalDate();
        Long idCondicaoPagamentoParcelamento = getComboCondicaoPagamentoParcelamento().getValorLong();

        // Non-cheque types get blank cheque data, so the RN call receives empty strings and a null
        // bank.
        if (!getComboBancoParcelamento().isEnabled()) {
            limpaCamposChequeDocumentoDestinoParcelamento();
        }
        Long idBancoCheque = getComboBancoParcelamento().getValorLong();
        String agenciaCheque = getEditAgenciaChequeParcelamento().getValorString();
        String contaCheque = getEditContaChequeParcelamento().getValorString();
        String emitenteCheque = getEditEmitenteChequeParcelamento().getValorString();
        String cpfCnpjCheque = getEditCpfCnpjChequeParcelamento().getValorString();

        // The RN builds the list from the session, starting number, client, document type,
        // condition, amount, negotiation date and cheque data; the table's previous list is
        // discarded.
        List<NegociacaoFinanceiroDestino> listaParcelas = NegociacaoFinanceiroDestinoRN.getInstance().gerarParcelamento(Contexto.getInstance().getSessao(), numeroInicial, idCliente, idTipoDocumento, idCondicaoPagamentoParcelamento, totalParcelamento,
        dataNegociacao, idBancoCheque, agenciaCheque, contaCheque, emitenteCheque, cpfCnpjCheque);

        getTableDocumentosDestinoParcelamento().setFonteDados(listaParcelas);
        getTableDocumentosDestinoParcelamento().fireTableDataChanged();
        atualizaTotaisNegociacao();
    }

    /**
     * Empties the plan and refreshes totals, which makes the footer differ from the base whenever
     * that base is not zero.
     */
    private void limparTabelaDocumentosParcelamento() {
        getTableDocumentosDestinoParcelamento().setFonteDados(null);
        getTableDocumentosDestinoParcelamento().fireTableDataChanged();
        atualizaTotaisNegociacao();
    }

    /**
     * Same loading as the other-documents type combo. Here the numeric-only rule for the starting
     * number is set inside habilitaDadosChequeParcelamento, so an empty selection also lifts it.
     */
    public UnicoAutoCompletionComboBox getComboTipoDocumentoParcelamento() {
        if (comboTipoDocumentoParcelamento == null) {
            comboTipoDocumentoParcelamento = new UnicoAutoCompletionComboBox(MainPvDav.IIiiIiiiiIIii(""), null);
            comboTipoDocumentoParcelamento.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

                @Override
                public UnicoComboboxControler getCombo() {
                    return TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoNegociacao(Contexto.getInstance().getSessao());
                }
            });
            comboTipoDocumentoParcelamento.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent iev) {
                    if (iev.getStateChange() == ItemEvent.SELECTED) {
                        Long idTipoDocFin = getComboTipoDocumentoParcelamento().getValorLong();
                        if (!Util.longNullOuZero(idTipoDocFin)) {
                            TipoDocumentoFinanceiro tipoDocFin = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocFin);
                            if (tipoDocFin != null) {
                                boolean habilita = (tipoDocFin.getAcao().equals(TipoAcaoFinanceiro.CHEQUE) || tipoDocFin.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO));
                                habilitaDadosChequeParcelamento(habilita);
                            }
                        } else {
                            habilitaDadosChequeParcelamento(false);
                        }
                    }
                }
            });
        }
        return comboTipoDocumentoParcelamento;
    }

    /**
     * Besides the five bank fields, it also controls whether the starting number accepts only
     * digits.
     */
    final void habilitaDadosChequeParcelamento(boolean habilita) {
        getComboBancoParcelamento().setEnabled(habilita);
        getEditAgenciaChequeParcelamento().setEnabled(habilita);
        getEditContaChequeParcelamento().setEnabled(habilita);
        getEditEmitenteChequeParcelamento().setEnabled(habilita);
        getEditCpfCnpjChequeParcelamento().setEnabled(habilita);

        getEditNumeroDocumentoParcelamento().setApenasNumeros(habilita);
    }

    /**
     * Number of the installment being edited. It stays disabled unless the row's type is a cheque.
     */
    public UnicoTextField getEditDocumentoParcelamento() {
        if (editDocumentoParcelamento == null) {
            editDocumentoParcelamento = new UnicoTextField(35, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            editDocumentoParcelamento.setEnabled(false);
        }
        return editDocumentoParcelamento;
    }

    public UnicoDateField getEditVencimentoDocumentoParcelamento() {
        if (editVencimentoDocumentoParcelamento == null) {
            editVencimentoDocumentoParcelamento = new UnicoDateField(MainPvDav.IIiiIiiiiIIii(""));
            editVencimentoDocumentoParcelamento.setEnabled(false);
        }
        return editVencimentoDocumentoParcelamento;
    }

    /**
     * Value of the installment being edited. setObrigatorio(false) leaves the positive-value check
     * to confirmaDocumentoParcelamento.
     */
    public UnicoNumberField getEditValorDocumentoParcelamento() {
        if (editValorDocumentoParcelamento == null) {
            editValorDocumentoParcelamento = new UnicoNumberField("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            editValorDocumentoParcelamento.setObrigatorio(false);
            editValorDocumentoParcelamento.setEnabled(false);
        }
        return editValorDocumentoParcelamento;
    }

    public UnicoButton getBotaoAlterarDocumentoParcelamento() {
        if (botaoAlterarDocumentoParcelamento == null) {
            botaoAlterarDocumentoParcelamento = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            botaoAlterarDocumentoParcelamento.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    alterarDocumentoParcelamento();
                }
            });
        }
        return botaoAlterarDocumentoParcelamento;
    }

    public UnicoButton getBotaoLimparTableDocumentoParcelamento() {
        if (botaoLimparTableDocumentoParcelamento == null) {
            botaoLimparTableDocumentoParcelamento = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            botaoLimparTableDocumentoParcelamento.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    limparTabelaDocumentosParcelamento();
                }
            });
        }
        return botaoLimparTableDocumentoParcelamento;
    }

    /**
     * Loads a generated installment for editing and enables the edit fields, the OK button and the
     * redistribution checkbox. The number field is enabled and restricted to digits only for
     * cheque types, which are looked up by the row's own type id.
     */
    final void alterarDocumentoParcelamento() {
        int linhaTela = getTableDocumentosDestinoParcelamento().getSelectedRow();
        if (linhaTela > -1) {
            // Stores the view row before mapping, and the redistribution later relies on this
            // value.
            this.linhaParcelamentoAtual = linhaTela;
            int linhaTab = getTableDocumentosDestinoParcelamento().getSortedRowAt(linhaTela);
            documentoDestinoParcelamentoAtual = getTableDocumentosDestinoParcelamento().getModelo().getFonteDados().get(linhaTab);
            if (documentoDestinoParcelamentoAtual != null) {
                habilitarCamposAlteracaoParcela(true);

                TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(documentoDestinoParcelamentoAtual.getIdTipoDocumento());
                boolean cheque = (tipoDocumento != null && (tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE) || tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO)));
                getEditDocumentoParcelamento().setEnabled(cheque);
                getEditNumeroDocumentoParcelamento().setApenasNumeros(cheque);
                getEditDocumentoParcelamento().setApenasNumeros(cheque);

                getEditDocumentoParcelamento().setValor(documentoDestinoParcelamentoAtual.getDocumento());
                getEditVencimentoDocumentoParcelamento().setValor(documentoDestinoParcelamentoAtual.getVencimento());
                getEditValorDocumentoParcelamento().setValor(documentoDestinoParcelamentoAtual.getValor());
                UtilDesktop.setFocoNoComponente(getEditVencimentoDocumentoParcelamento());
            }
        }
    }

    public UnicoButton getBotaoOkDocumentoParcelamento() {
        if (botaoOkDocumentoParcelamento == null) {
            botaoOkDocumentoParcelamento = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoOkDocumentoParcelamento.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    confirmaDocumentoParcelamento();
                }
            });
            // Starts disabled; habilitarCamposAlteracaoParcela enables it only while an
            // installment is loaded.
            botaoOkDocumentoParcelamento.setEnabled(false);
        }
        return botaoOkDocumentoParcelamento;
    }

    /**
     * Confirma alteração do item na tabela de documentos de parcelamento.
     */
    private void confirmaDocumentoParcelamento() {
        if (documentoDestinoParcelamentoAtual == null) {
            return;
        }
        if (Util.stringNullOrEmpty(getEditDocumentoParcelamento().getValorString()) || (getEditVencimentoDocumentoParcelamento().getValor() == null)) {
            MensagemSistema.showMensagemAtencao(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            getEditDocumentoParcelamento().requestFocus();
            return;
        }

        // The integer cheque-number rule applies when the row carries a bank id, not according to
        // the type selected in the combo.
        if (!Util.longNullOuZero(documentoDestinoParcelamentoAtual.getIdBanco())) {
            if (!validaNumeroCheque(getEditDocumentoParcelamento().getValorString())) {
                return;
            }
        }

        if (getEditValorDocumentoParcelamento().getValor().compareTo(BigDecimal.ZERO) <= 0) {
            MensagemSistema.showMensagemAtencao(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            getEditValorDocumentoParcelamento().requestFocus();
            return;
        }

        String numeroDocumentoDestinoParcelamento = getEditDocumentoParcelamento().getValorString();
        // The duplicate search runs only when the number changed and ignores case. Example:
        // changing "A10" to "B20" is refused if any row already holds "b20".
        if (!documentoDestinoParcelamentoAtual.getDocumento().equals(numeroDocumentoDestinoParcelamento)) {
            for (int i = 0; i < getTableDocumentosDestinoParcelamento().getFonteDados().size(); i++) {
                if (getTableDocumentosDestinoParcelamento().getFonteDados().get(i).getDocumento().equalsIgnoreCase(numeroDocumentoDestinoParcelamento)) {
                    MensagemSistema.showMensagemAtencao(MainPvDav.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
                    getEditDocumentoParcelamento().requestFocus();
                    return;
                }
            }
        }

        BigDecimal valorAnteriorParcela = documentoDestinoParcelamentoAtual.getValor();
        documentoDestinoParcelamentoAtual.setDocumento(getEditDocumentoParcelamento().getValorString());
        documentoDestinoParcelamentoAtual.setVencimento(getEditVencimentoDocumentoParcelamento().getLocalDate());
        documentoDestinoParcelamentoAtual.setValor(getEditValorDocumentoParcelamento().getValor());

        // Se o check para ratear as parcelas estiver marcado, recalcula as parcelas seguintes
        if (!(valorAnteriorParcela.compareTo(documentoDestinoParcelamentoAtual.getValor()) == 0) || getChkRatearParcelas().isSelected()) {
            if (getChkRatearParcelas().isSelected()) {
                BigDecimal somaParcelasFixas = BigDecimal.ZERO;

                int qtdParcelas = getTableDocumentosDestinoParcelamento().getFonteDados().size();
                // Rows after the edited one are the ones that absorb the difference. Editing the
                // last row leaves zero, so its value is saved without any spread.
                int qtdParcelasADistribuir = qtdParcelas - (linhaParcelamentoAtual + 1);
                if (qtdParcelasADistribuir > 0) {
                    // soma as parcelas até a linha alterada, que não serão rateadas
                    for (int i = 0; i < qtdParcelas; i++) {
                        if (i < (linhaParcelamentoAtual)) {
                            somaParcelasFixas = somaParcelasFixas.add((getTableDocumentosDestinoParcelamento().getFonteDados().get(i)).getValor());
                        } else if (i == linhaParcelamentoAtual) {
                            somaParcelasFixas = somaParcelasFixas.add((getEditValorDocumentoParcelamento().getValor()));
                            break;
                        }
                    }
                    BigDecimal novoValorParcelamento = (getEditValorParaParcelamento().getValor()).subtract(somaParcelasFixas);
                    BigDecimal valorADistribuir = novoValorParcelamento;
                    // The division keeps the scale of the remaining amount, rounding half-even.
                    // Example: 700.00 over 3 rows gives 233.33.
                    BigDecimal valorParcela = valorADistribuir.divide(new BigDecimal(qtdParcelasADistribuir), RoundingMode.HALF_EVEN);
                    BigDecimal[] valoresRateados = new BigDecimal[qtdParcelas];

                    for (int i = 0; i < qtdParcelas; i++) {
                        // The last row takes whatever is left after the others, so the total
                        // matches the base exactly. In the example, rows 1 and 2 get 233.33 and
                        // the last gets 700.00 - 466.66 = 233.34.
                        if (i == (qtdParcelas - 1)) {
                            valoresRateados[i] = valorADistribuir;
                        } else if (i < (linhaParcelamentoAtual)) {
                            valoresRateados[i] = (getTableDocumentosDestinoParcelamento().getFonteDados().get(i)).getValor();
                        } else if (i == linhaParcelamentoAtual) {
                            valoresRateados[i] = (getEditValorDocumentoParcelamento().getValor());
                        } else {
                            valoresRateados[i] = valorParcela.setScale(2, RoundingMode.HALF_UP);
                            valorADistribuir = valorADistribuir.subtract(valorParcela.setScale(2, RoundingMode.HALF_UP));
                        }
                    }

                    // Só aplica o rateio se o valor por parcela e a última parcela forem válidos
                    if (valorParcela.compareTo(new BigDecimal(MainPvDav.IIiiIiiiiIIii(""))) >= 0 && (valorADistribuir.compareTo(BigDecimal.ZERO) != 0) && (valorADistribuir.compareTo(novoValorParcelamento) <= 0)) {
                        // Only rows after the edited one are overwritten; earlier rows keep their
                        // values.
                        for (int i = qtdParcelas - qtdParcelasADistribuir; i < qtdParcelas; i++) {
                            (getTableDocumentosDestinoParcelamento().getFonteDados().get(i)).setValor(valoresRateados[i]);
                        }
                    } else {
                        MensagemSistema.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
                        // On rejection only the value is restored; the document number and due
                        // date already written to the row stay, and the edit fields remain open.
                        documentoDestinoParcelamentoAtual.setValor(valorAnteriorParcela);
                        return;
                    }
                }
            }
        }

        // Reached after a plain save or an accepted spread. Totals are refreshed so the footer
        // turns normal again once the plan equals the base.
        getTableDocumentosDestinoParcelamento().fireTableDataChanged();
        limpaCamposDocumentoDestinoParcelamento();
        atualizaTotaisNegociacao();
        habilitarCamposAlteracaoParcela(false);
    }

    /**
     * Toggles the whole manual-edit block together, so the checkbox and OK button are never active
     * without a loaded row.
     */
    private void habilitarCamposAlteracaoParcela(boolean habilita) {
        getEditDocumentoParcelamento().setEnabled(habilita);
        getEditVencimentoDocumentoParcelamento().setEnabled(habilita);
        getEditValorDocumentoParcelamento().setEnabled(habilita);
        getBotaoOkDocumentoParcelamento().setEnabled(habilita);
        getChkRatearParcelas().setEnabled(habilita);
    }

    /**
     * A cheque number is accepted when Integer.valueOf parses it. "000123" passes, while "12a", an
     * empty string, surrounding spaces and "9999999999" (above the int range) fail with a warning.
     */
    private boolean validaNumeroCheque(String numeroCheque) {
        try {
            Integer.valueOf(numeroCheque);
            return true;
        } catch (NumberFormatException e) {
            MensagemSistema.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
        }
        return false;
    }

    /**
     * Carrega documentos de origem e calcula valores de multa e juros.
     *
     * @param listaDocumentos
     */
    final void carregaDocumentosOrigem(List<FinanceiroDado> listaDocumentos) {
        if (listaDocumentos == null) {
            return;
        }

        // Recupera parâmetros de encargos do sistema,
        // tipos de documentos e contas correntes
        Map<Long, ParametroCalculoEncargo> parametrosFilial = FinanceiroDadoRN.getInstance().getParametrosCalculoEncargo();
        Map<Long, ParametroCalculoEncargo> parametrosTipoDoc = TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
        Map<Long, ParametroCalculoEncargo> parametrosContaCorrente = ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();

        for (FinanceiroDado documento : listaDocumentos) {
            // Recupera parâmetros para calculo de encargos
            ParametroCalculoEncargo parametro = null;

            // Prioridade 1: Parâmetro definido por conta corrente de geração do boleto
            if (!Util.longNullOuZero(documento.getIdContaGeraBoleto())) {
                parametro = parametrosContaCorrente.get(documento.getIdContaGeraBoleto());
            }
            // Prioridade 2: Parâmetro definido por tipo de documento
            if (parametro == null) {
                // Reads the type's id without a null check, so every document is expected to carry
                // a tipo documento.
                parametro = parametrosTipoDoc.get(documento.getTipoDocumento().getId());

                // Prioridade 3: Parâmetro definido no cadastro da filial
                if (parametro == null) {
                    parametro = parametrosFilial.get(documento.getIdFilial());
                }
            }

            // Recalcula encargos
            documento.setValorSemNegociacao(documento.getSaldo());
            // Encargos run from vencimentoCalculoEncargos when it is set, otherwise from
            // vencimento. The last flag is true only when the two dates exist and differ.
            EncargoFinanceiro novosEncargos = FinanceiroDadoRN.getInstance().calcularEncargosFinanceiros(this.getEditDataNegociacao().getLocalDate(), documento.getSaldo(), (documento.getVencimentoCalculoEncargos() != null ? documento.getVencimentoCalculoEncargos() : documento.getVencimento()),
            parametro, documento.getVencimentoCalculoEncargos() != null && documento.getVencimentoCalculoEncargos().compareTo(documento.getVencimento()) != 0);

            // Atualiza valores, caso tenha obtido os encargos
            if (novosEncargos != null) {
                // Total and net interest, like fine, are set to the same full amount. The
                // discount-percent fields on the document are not reset, though.
                documento.setValorTotalJuros(novosEncargos.getValorJuros());
                documento.setJuros(novosEncargos.getValorJuros());
                documento.setValorTotalMulta(novosEncargos.getValorMulta());
                documento.setMulta(novosEncargos.getValorMulta());
                documento.setDesconto(novosEncargos.getDesconto());

                // Example: saldo 500.00, interest 12.00, fine 10.00 and discount 0 give a liquid
                // value of 522.00.
                documento.setValorLiquidoNegociado(documento.getSaldo().add(novosEncargos.getValorJuros()).add(novosEncargos.getValorMulta()).subtract(novosEncargos.getDesconto()));
            }

        }
        // The same list object becomes the table's source, so later edits change these objects
        // directly.
        getTableDocumentosOrigem().setFonteDados(listaDocumentos);
        getTableDocumentosOrigem().fireTableDataChanged();
        atualizaTotaisNegociacao();
    }

    /**
     * Retorna um novo label do total negociado.
     *
     * @return UnicoLabel
     */
    public UnicoLabel getLabelNegociacao() {
        UnicoLabel label = new UnicoLabel(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        label.setPreferredSize(new Dimension(100, 20));
        label.setOrientation(SwingConstants.RIGHT);
        return label;
    }

    /**
     * Retorna um novo label do total de outros documentos.
     *
     * @return UnicoLabel
     */
    public UnicoLabel getLabelTotalOutros() {
        UnicoLabel label = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
        label.setPreferredSize(new Dimension(100, 20));
        label.setOrientation(SwingConstants.RIGHT);
        return label;
    }

    /**
     * Retorna um novo label do total do parcelamento.
     *
     * @return UnicoLabel
     */
    public UnicoLabel getLabelTotalParcelamento() {
        UnicoLabel label = new UnicoLabel(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        label.setPreferredSize(new Dimension(100, 20));
        label.setOrientation(SwingConstants.RIGHT);
        return label;
    }

    /**
     * Label do Saldo Negociação.
     *
     * @return UnicoLabel
     */
    public UnicoLabel getLabelSaldoNegociacao() {
        UnicoLabel label = new UnicoLabel(MainPvDav.IIiiIiiiiIIii(""));
        label.setPreferredSize(new Dimension(100, 20));
        label.setOrientation(SwingConstants.RIGHT);
        return label;
    }

    /**
     * Remaining balance still to be settled: origin total minus entry, other documents and
     * installments.
     */
    public UnicoNumberField getSaldoNegociacao() {
        if (saldoNegociacao == null) {
            saldoNegociacao = new UnicoNumberField("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
            saldoNegociacao.setPreferredSize(new Dimension(120, 20));
            saldoNegociacao.setEnabled(false);
        }
        return saldoNegociacao;
    }

    /**
     * Atualiza totais de todos os dados inseridos pelo usuário (entrada, títulos negociados, outros e parcelamento), e exibe os totais para permitir o ajuste pelo usuário.
     */
    public void atualizaTotaisNegociacao() {
        BigDecimal totalOrigem = BigDecimal.ZERO;
        BigDecimal entrada = getEditValorEntrada().getValor();
        BigDecimal outrosDocumentos = BigDecimal.ZERO;
        BigDecimal parcelas = BigDecimal.ZERO;

        for (FinanceiroDado origem : getTableDocumentosOrigem().getFonteDados()) {
            // Origin rows contribute their liquid negotiated value, which already includes
            // encargos and discounts.
            totalOrigem = totalOrigem.add(origem.getValorLiquidoNegociado());
        }

        for (NegociacaoFinanceiroDestino outro : getTableDocumentosDestinoOutros().getFonteDados()) {
            // Extra documents contribute their present value, not their face value.
            outrosDocumentos = outrosDocumentos.add(outro.getValorPresente());
        }

        for (NegociacaoFinanceiroDestino parcela : getTableDocumentosDestinoParcelamento().getFonteDados()) {
            parcelas = parcelas.add(parcela.getValor());
        }

        getTotalDocumentosOrigem().setValor(totalOrigem);

        // Recalculado valor de parcelamento considerando os demais destinos
        getTotalDocumentosOutros().setValor(outrosDocumentos);
        // The installment base ignores the current installments, so it tells how much the plan
        // should add up to.
        getEditValorParaParcelamento().setValor(totalOrigem.subtract(entrada).subtract(outrosDocumentos));

        // Aba Negociação
        getTotalDocumentosOrigemResumo().setValor(totalOrigem);
        getTotalDocumentosOutrosResumo().setValor(outrosDocumentos);
        getTotalDocumentosParcelamentoResumo().setValor(parcelas);
        getValorEntradaResumo().setValor(entrada);
        // The balance also subtracts the installments, so it reaches zero only once the plan
        // covers the base.
        getSaldoNegociacao().setValor(totalOrigem.subtract(entrada).subtract(outrosDocumentos).subtract(parcelas));

        // Sem saldo a negociar, as abas de outros documentos e parcelas só ficam habilitadas se já tiverem documentos
        if (Util.bigDecimalNullOrZero(getSaldoNegociacao().getValor())) {
            this.getAbaFormaNegociacao().getTabbedPane().setEnabledAt(1, !getTableDocumentosDestinoOutros().getFonteDados().isEmpty());
            this.getAbaFormaNegociacao().getTabbedPane().setEnabledAt(2, !getTableDocumentosDestinoParcelamento().getFonteDados().isEmpty());
        } else {
            this.getAbaFormaNegociacao().getTabbedPane().setEnabledAt(1, true);
            this.getAbaFormaNegociacao().getTabbedPane().setEnabledAt(2, true);
        }

        getTotalDocumentosParcelamento().setValor(parcelas);
        // The footer is red whenever the plan total and the base differ, for example after the
        // entry changes without regenerating; a null background restores the default color.
        if (getEditValorParaParcelamento().getValor().compareTo(parcelas) != 0) {
            getTotalDocumentosParcelamento().setBackground(new Color(236, 121, 121));
        } else {
            getTotalDocumentosParcelamento().setBackground(null);
        }
    }

    /**
     * Check de rateio das parcelas restantes ao alterar o valor de uma parcela.
     *
     * @return UnicoCheckBox
     */
    public UnicoCheckBox getChkRatearParcelas() {
        if (chkRatearParcelas == null) {
            chkRatearParcelas = new UnicoCheckBox(MainPvDav.IIiiIiiiiIIii(""), "");
            chkRatearParcelas.setEnabled(false);
        }
        return chkRatearParcelas;
    }

}
