/*
 * Builds the desktop form for closing a point-of-sale cash register session: a general tab of
 * totals and counted values, a cash-history tab and a payments tab. Every component is created
 * lazily by its getter, so the layout methods and the calculation methods share the same
 * instances. setResumoFechamento fills the totals, the history table and the payment table from a
 * generated closing model. The amount to check is then compared with the counted amount to derive
 * a shortage or surplus. That difference is split between a deducted and a waived value, and two
 * validators keep that split consistent.
 */
package br.telnerio.desktop.modulo.pdv.ww.fechamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.FechamentoHistoricoDetalhe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoHistorico;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvModel;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.GeraFechamentoPdv;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.KeyReleasedKeyListener;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldUsuario;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Form panel bound to a FechamentoPdv; the constructor lays out three forms, and the remaining
 * methods fill and reconcile their values.
 */
class FechamentoPdvView extends UnicoFormPanel<FechamentoPdv> {

    private UnicoDateTimeField txtDataHora;
    private UnicoDateTimeField txtDataHoraFechamento;
    private UnicoTextField txtCodigo;
    private UnicoNumberField txtNumeroPdv;
    private UnicoPromptTextFieldUsuario txtUsuarioCaixa;
    private UnicoPromptTextFieldUsuario txtUsuarioConferencia;
    private UnicoNumberField txtSuprimentoInicial;

    private UnicoNumberField txtTotalEntrada;
    private UnicoNumberField txtTotalSangria;
    private UnicoNumberField txtTotalSaida;
    /**
     * Expected cash amount: total entries minus non-withdrawal exits, set by setResumoFechamento
     * and read by every difference calculation.
     */
    private UnicoNumberField txtValorAConferir;
    /**
     * Counted amount typed by the user; its key listener recomputes shortage and surplus on each
     * key release.
     */
    private UnicoNumberField txtValorConferido;

    /**
     * Surplus and shortage are derived from the expected-minus-counted difference; at most one of
     * the two is non-zero after a recomputation.
     */
    private UnicoNumberField txtSobra;
    private UnicoNumberField txtFalta;

    /**
     * Deducted and waived parts of the difference; the validators keep their sum equal to the
     * absolute difference.
     */
    private UnicoNumberField txtValorDescontado;
    private UnicoNumberField txtValorAbonado;

    private UnicoEnumComboBox<StatusFechamentoPdv> cmbStatus;
    private UnicoTextArea txtObservacao;
    private UnicoAutoCompletionComboBox cmbFilial;
    private UnicoTable<FechamentoFinalizador> tablePagamentos;
    private UnicoNumberField txtTotalPagamentos;
    private UnicoNumberField txtQtdPagamentos;

    private UnicoTable<FechamentoHistoricoDetalhe> tableHistorico;

    private UnicoNumberField txtHistoricoEntrada;
    private UnicoNumberField txtHistoricoSaida;
    /**
     * Label and value that show either the history shortage or the history surplus, or are hidden
     * when both are zero.
     */
    private UnicoLabel lblHistoricoFaltaSobra;
    private UnicoNumberField txtHistoricoFaltaSobra;

    /**
     * Adds the general form first, then alternates new tabs with the cash-history panel and the
     * payment panel, so their order here sets the tab order.
     */
    public FechamentoPdvView() {
        super(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));

        add(MouseListenerBuilder.IIiiIiiiiIIii(""), getFormGeral(), 1 == 1);
        addNovaTab(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
        add(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), getFormCaixa(), 1 == 1);
        addNovaTab(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        add(MouseListenerBuilder.IIiiIiiiiIIii(""), getFormPagamento(), 1 == 1);
    }

    /**
     * Lays out the general tab by pulling each field from its lazy getter, so the same instances
     * are later read and written by the calculations. Each numeric argument is the component width
     * passed to addFormComponente.
     */
    private UnicoForm getFormGeral() {
        final FechamentoPdvView view = this;
        UnicoForm form = new UnicoForm("");
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", view.getTxtCodigo(), 15, 1 == 1);
        // The branch combo is added only under an enterprise license, so on other licenses it
        // never appears on this form.
        if (LicencaManager.getInstance().isEnterprise()) {
            form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getComboFilial(), 40, 2 == 2);
        }
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtData(), 20, 2 == 2);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtDataHoraFechamento(), 20, 1 == 1);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtUsuarioCaixa(), 15, 1 == 2);
        // The user prompts contribute two components each: the code field, and beside it the text
        // display that shows the resolved user.
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), "", view.getTxtUsuarioCaixa().getTextDisplay(), 40, 1 == 2, 2 == 2);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), view.getTxtUsuarioConferencia(), 15, 1 == 2);
        form.addFormComponente(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), "", view.getTxtUsuarioConferencia().getTextDisplay(), 40, 1 == 2, 2 == 2);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtNumeroPdv(), 10, 2 == 2);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getCmbStatus(), 25, 1 == 1);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtSuprimentoInicial(), 20, 1 == 1);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtTotalEntrada(), 20, 1 == 2, 2 == 2);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtTotalSangria(), 20, 1 == 2, 1 == 1);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtTotalSaida(), 20, 1 == 2, 2 == 2);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtValorAConferir(), 20, 1 == 2, true);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtValorConferido(), 20, true);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtFalta(), 20, true);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtSobra(), 20, true);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtValorDescontado(), 20, true);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtValorAbonado(), 20, true);
        form.addFormComponente(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), view.getTxtObservacao(), 60, 4, true);
        return form;
    }

    /**
     * Builds the cash-history tab: the history table sits in a 550x200 panel, and below it is a
     * strip with entry and exit totals plus the shortage/surplus pair.
     */
    private UnicoTableBotoesPanel getFormCaixa() {
        final FechamentoPdvView view = this;
        UnicoTableBotoesPanel panelLancamentos = new UnicoTableBotoesPanel();
        panelLancamentos.setPreferredSize(new Dimension(550, 200));
        panelLancamentos.setTable(view.getTableHistorico());
        // FlowLayout(2) is FlowLayout.RIGHT, so the totals strip is right-aligned.
        UnicoPanel painelTotaisEntrada = new UnicoPanel(new FlowLayout(-(-2)));
        painelTotaisEntrada.add(new UnicoLabel(MouseListenerBuilder.IIiiIiiiiIIii("")));
        painelTotaisEntrada.add(view.getTxtHistoricoEntrada());
        painelTotaisEntrada.add(new UnicoLabel(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")));
        painelTotaisEntrada.add(view.getTxtHistoricoSaida());
        painelTotaisEntrada.add(view.getLblHistoricoFaltaSobra());
        painelTotaisEntrada.add(view.getTxtHistoricoFaltaSobra());
        panelLancamentos.add(painelTotaisEntrada, MouseListenerBuilder.IIiiIiiiiIIii(""));
        return panelLancamentos;
    }

    /**
     * Builds the payments tab in the same way as the history tab: the payment table, then a
     * right-aligned strip with the payment total and payment count.
     */
    private UnicoTableBotoesPanel getFormPagamento() {
        final FechamentoPdvView view = this;
        UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
        panel.setPreferredSize(new Dimension(550, 200));
        panel.setTable(view.getTablePagamentos());
        UnicoPanel painelTotaisEntrada = new UnicoPanel(new FlowLayout(-(-2)));
        painelTotaisEntrada.add(new UnicoLabel(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")));
        painelTotaisEntrada.add(view.getTxtTotalPagamentos());
        painelTotaisEntrada.add(new UnicoLabel(MouseListenerBuilder.IIiiIiiiiIIii("")));
        painelTotaisEntrada.add(view.getTxtQtdPagamentos());
        panel.add(painelTotaisEntrada, ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        return panel;
    }

    /**
     * Read-only, digits-only code field registered as the form's sequencing component; like every
     * getter here, it creates the field on first call and returns the same instance afterward.
     */
    public UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField(MouseListenerBuilder.IIiiIiiiiIIii(""));
            txtCodigo.setApenasNumeros(1 == 1);
            txtCodigo.setEditavel(1 == 2);
            setComponenteSequenciador(txtCodigo);
        }
        return txtCodigo;
    }

    /**
     * Opening date-time defaults to the current date-time from DataHoraFactory and is disabled, so
     * the user cannot change it.
     */
    UnicoDateTimeField getTxtData() {
        if (txtDataHora == null) {
            txtDataHora = new UnicoDateTimeField(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            txtDataHora.setValorDefault(DataHoraFactory.getDataHora());
            txtDataHora.setEnabled(2 != 2);
        }
        return txtDataHora;
    }

    /**
     * Closing date-time is left enabled and has no default, unlike the opening date-time.
     */
    UnicoDateTimeField getTxtDataHoraFechamento() {
        if (txtDataHoraFechamento == null) {
            txtDataHoraFechamento = new UnicoDateTimeField(MouseListenerBuilder.IIiiIiiiiIIii(""));
        }
        return txtDataHoraFechamento;
    }

    /**
     * Cashier user is required but disabled, so its value must be set by code rather than typed.
     */
    UnicoPromptTextFieldUsuario getTxtUsuarioCaixa() {
        if (txtUsuarioCaixa == null) {
            txtUsuarioCaixa = new UnicoPromptTextFieldUsuario();
            txtUsuarioCaixa.setDica(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            txtUsuarioCaixa.setEnabled(1 == 2);
            txtUsuarioCaixa.setObrigatorio(1 == 1);
        }
        return txtUsuarioCaixa;
    }

    /**
     * Checking user is created with no extra settings, so it stays enabled and optional.
     */
    UnicoPromptTextFieldUsuario getTxtUsuarioConferencia() {
        if (txtUsuarioConferencia == null) {
            txtUsuarioConferencia = new UnicoPromptTextFieldUsuario();
        }
        return txtUsuarioConferencia;
    }

    /**
     * Initial float field; it is configured with setComportamentoAtual(1) and, unlike the other
     * totals, is not disabled.
     */
    UnicoNumberField getTxtSuprimentoInicial() {
        if (txtSuprimentoInicial == null) {
            txtSuprimentoInicial = new UnicoNumberField("", MouseListenerBuilder.IIiiIiiiiIIii(""));
            txtSuprimentoInicial.setComportamentoAtual(1);
        }
        return txtSuprimentoInicial;
    }

    /**
     * Entry, withdrawal and exit totals are display-only and are filled by setResumoFechamento.
     */
    UnicoNumberField getTxtTotalEntrada() {
        if (txtTotalEntrada == null) {
            txtTotalEntrada = new UnicoNumberField("", "");
            txtTotalEntrada.setEnabled(2 != 2);
        }
        return txtTotalEntrada;
    }

    UnicoNumberField getTxtTotalSangria() {
        if (txtTotalSangria == null) {
            txtTotalSangria = new UnicoNumberField("", "");
            txtTotalSangria.setEnabled(2 != 2);
        }
        return txtTotalSangria;
    }

    UnicoNumberField getTxtTotalSaida() {
        if (txtTotalSaida == null) {
            txtTotalSaida = new UnicoNumberField("", "");
            txtTotalSaida.setEnabled(2 != 2);
        }
        return txtTotalSaida;
    }

    /**
     * Surplus is display-only; only ajustarValoresSobraFalta writes it.
     */
    UnicoNumberField getTxtSobra() {
        if (txtSobra == null) {
            txtSobra = new UnicoNumberField("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            txtSobra.setEnabled(2 != 2);
        }
        return txtSobra;
    }

    /**
     * Shortage is display-only; only ajustarValoresSobraFalta writes it.
     */
    UnicoNumberField getTxtFalta() {
        if (txtFalta == null) {
            txtFalta = new UnicoNumberField("", MouseListenerBuilder.IIiiIiiiiIIii(""));
            txtFalta.setEnabled(1 == 2);
        }
        return txtFalta;
    }

    /**
     * The key-release listener ties this field to ajustarValoresSobraFalta, so shortage, surplus
     * and the deducted/waived split follow each change to the counted amount.
     */
    UnicoNumberField getTxtValorConferido() {
        if (txtValorConferido == null) {
            txtValorConferido = new UnicoNumberField("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            txtValorConferido.addKeyListener((KeyReleasedKeyListener) event -> ajustarValoresSobraFalta());
            txtValorConferido.setEnabled(1 == 0);
        }
        return txtValorConferido;
    }

    /**
     * Private because only the calculations in this class read it. setResumoFechamento sets it to
     * entries minus non-withdrawal exits.
     */
    private UnicoNumberField getTxtValorAConferir() {
        if (txtValorAConferir == null) {
            txtValorAConferir = new UnicoNumberField("", MouseListenerBuilder.IIiiIiiiiIIii(""));
            txtValorAConferir.setEnabled(2 != 2);
        }
        return txtValorAConferir;
    }

    /**
     * Starts disabled; ajustarValoresSobraFalta enables it only when there is a non-zero
     * difference. Its validator recomputes the deducted part.
     */
    public UnicoNumberField getTxtValorAbonado() {
        if (txtValorAbonado == null) {
            txtValorAbonado = new UnicoNumberField("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            txtValorAbonado.addValidador((component, texto) -> validarValorAbonado());
            txtValorAbonado.setEnabled(1 == 2);
        }
        return txtValorAbonado;
    }

    /**
     * Starts disabled and is enabled under the same condition as the waived field. Its validator
     * recomputes the waived part from the amount entered here.
     */
    public UnicoNumberField getTxtValorDescontado() {
        if (txtValorDescontado == null) {
            txtValorDescontado = new UnicoNumberField("", MouseListenerBuilder.IIiiIiiiiIIii(""));
            txtValorDescontado.addValidador((component, texto) -> validarValorDescontado());
            txtValorDescontado.setEnabled(1 == 0);
        }
        return txtValorDescontado;
    }

    UnicoNumberField getTxtNumeroPdv() {
        if (txtNumeroPdv == null) {
            txtNumeroPdv = new UnicoNumberField("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            txtNumeroPdv.setEnabled(2 != 2);
        }
        return txtNumeroPdv;
    }

    /**
     * Status defaults to ABERTO and is disabled, so the user cannot pick a status on this form.
     */
    UnicoEnumComboBox<StatusFechamentoPdv> getCmbStatus() {
        if (cmbStatus == null) {
            cmbStatus = new UnicoEnumComboBox<>(StatusFechamentoPdv.class, MouseListenerBuilder.IIiiIiiiiIIii(""));
            cmbStatus.setValorDefault(StatusFechamentoPdv.ABERTO);
            cmbStatus.setEnabled(1 == 2);
        }
        return cmbStatus;
    }

    public UnicoTextArea getTxtObservacao() {
        if (txtObservacao == null) {
            txtObservacao = new UnicoTextArea(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
        }

        return txtObservacao;
    }

    /**
     * Branch combo loads its items through the listener from FilialRN, passing the current
     * session's branch id. It is required whenever it is shown.
     */
    UnicoAutoCompletionComboBox getComboFilial() {
        if (cmbFilial == null) {
            cmbFilial = new UnicoAutoCompletionComboBox(MouseListenerBuilder.IIiiIiiiiIIii(""), null);
            // The loader runs through the listener rather than at construction, so the session is
            // read when the combo loads its items.
            cmbFilial.setCarregarComboboxListener(() ->
                    FilialRN.getInstance().getComboEmpresaFilial(null, Contexto.getInstance().getSessao().getIdFilial()));
            cmbFilial.setObrigatorio(1 == 1);
        }
        return cmbFilial;
    }

    /**
     * Payment total and count are display-only and receive the finalizer totals in
     * setResumoFechamento.
     */
    public UnicoNumberField getTxtTotalPagamentos() {
        if (txtTotalPagamentos == null) {
            txtTotalPagamentos = new UnicoNumberField("", "");
            txtTotalPagamentos.setEnabled(1 == 0);
            txtTotalPagamentos.setColumns(13);
        }

        return txtTotalPagamentos;
    }

    /**
     * History totals are display-only, with 13 columns wide, matching the payment total field.
     */
    public UnicoNumberField getTxtHistoricoEntrada() {
        if (txtHistoricoEntrada == null) {
            txtHistoricoEntrada = new UnicoNumberField("", "");
            txtHistoricoEntrada.setEnabled(1 == 2);
            txtHistoricoEntrada.setColumns(13);
        }

        return txtHistoricoEntrada;
    }

    public UnicoNumberField getTxtHistoricoSaida() {
        if (txtHistoricoSaida == null) {
            txtHistoricoSaida = new UnicoNumberField("", "");
            txtHistoricoSaida.setEnabled(1 != 1);
            txtHistoricoSaida.setColumns(13);
        }

        return txtHistoricoSaida;
    }

    /**
     * Label text is set by setResumoFechamento to one of two captions, depending on whether the
     * history shows a shortage or a surplus.
     */
    public UnicoLabel getLblHistoricoFaltaSobra() {
        if (lblHistoricoFaltaSobra == null) {
            lblHistoricoFaltaSobra = new UnicoLabel("");

        }

        return lblHistoricoFaltaSobra;

    }

    public UnicoNumberField getTxtHistoricoFaltaSobra() {
        if (txtHistoricoFaltaSobra == null) {
            txtHistoricoFaltaSobra = new UnicoNumberField("", "");
            txtHistoricoFaltaSobra.setEnabled(2 != 2);
            txtHistoricoFaltaSobra.setColumns(10);
        }

        return txtHistoricoFaltaSobra;
    }

    public UnicoNumberField getTxtQtdPagamentos() {
        if (txtQtdPagamentos == null) {
            txtQtdPagamentos = new UnicoNumberField("", "");
            txtQtdPagamentos.setEnabled(1 == 0);
            txtQtdPagamentos.setColumns(7);
        }

        return txtQtdPagamentos;
    }

    /**
     * Payment table with three columns: a 200-wide first column, then two 50-wide columns drawn by
     * BigDecimalCellRenderer.
     */
    public UnicoTable<FechamentoFinalizador> getTablePagamentos() {
        if (tablePagamentos == null) {
            tablePagamentos = new UnicoTable<>(getColunasPagamento());
        }
        return tablePagamentos;
    }

    private List<UnicoTableModelTwoColuna> getColunasPagamento() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna("", ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 200));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 50, new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(MouseListenerBuilder.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), 50, new BigDecimalCellRenderer()));
        return colunas;
    }

    /**
     * History table with the same column widths and renderers as the payment table, over
     * FechamentoHistoricoDetalhe rows.
     */
    public UnicoTable<FechamentoHistoricoDetalhe> getTableHistorico() {
        if (tableHistorico == null) {
            tableHistorico = new UnicoTable<>(getColunasHistorico());
        }
        return tableHistorico;
    }

    private List<UnicoTableModelTwoColuna> getColunasHistorico() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna("", MouseListenerBuilder.IIiiIiiiiIIii(""), 200));
        colunas.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 50, new BigDecimalCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""), 50, new BigDecimalCellRenderer()));
        return colunas;
    }

    // Splits the difference between expected and counted values into shortage or surplus
    void ajustarValoresSobraFalta() {
        final FechamentoPdvView view = this;
        // getValor is called on both fields without a null check, so both must hold a value before
        // this runs.
        BigDecimal diferencaAbsoluta = view.getTxtValorAConferir().getValor().subtract(view.getTxtValorConferido().getValor());
        if (diferencaAbsoluta.compareTo(BigDecimal.ZERO) < 0) {
            view.getTxtSobra().setValor(diferencaAbsoluta.abs());
            view.getTxtFalta().setValor(BigDecimal.ZERO);
        } else if (diferencaAbsoluta.compareTo(BigDecimal.ZERO) > 0) {
            view.getTxtFalta().setValor(diferencaAbsoluta);
            view.getTxtSobra().setValor(BigDecimal.ZERO);
        } else {
            view.getTxtSobra().setValor(BigDecimal.ZERO);
            view.getTxtFalta().setValor(BigDecimal.ZERO);
        }

        // Deducted and waived are only editable when the difference is non-zero; with a zero
        // difference both stay disabled, at 0.
        boolean valorVisivel = diferencaAbsoluta.compareTo(BigDecimal.ZERO) != 0 ? 1 == 1 : 1 != 1;
        // The whole absolute difference starts as deducted and waived is reset to 0, so the split
        // always restarts from this state after a change to the counted amount.
        view.getTxtValorDescontado().setValor(diferencaAbsoluta.abs());
        view.getTxtValorDescontado().setEnabled(valorVisivel);
        view.getTxtValorAbonado().setValor(BigDecimal.ZERO);
        view.getTxtValorAbonado().setEnabled(valorVisivel);
    }


    /**
     * Rejects a deducted value larger than the absolute difference by throwing
     * UnicoMensagemUsuarioException. Otherwise, when the difference is positive, it sets waived to
     * the rest. For example, a difference of 10 with 4 deducted sets waived to 6; 12 deducted
     * throws; and with a zero difference nothing is written.
     */
    private void validarValorDescontado() throws UnicoMensagemUsuarioException {
        final FechamentoPdvView view = this;
        BigDecimal diferencaAbsoluta = view.getTxtValorAConferir().getValor().subtract(view.getTxtValorConferido().getValor()).abs();
        BigDecimal descontado = view.getTxtValorDescontado().getValor();
        if (descontado.compareTo(diferencaAbsoluta) > 0) {
            throw new UnicoMensagemUsuarioException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
        } else if (diferencaAbsoluta.compareTo(BigDecimal.ZERO) > 0) {
            // the remainder of the difference is treated as waived
            BigDecimal abonado = diferencaAbsoluta.subtract(descontado);
            view.getTxtValorAbonado().setValor(abonado);
        }
    }

    /**
     * Mirror of validarValorDescontado: waived above the absolute difference throws. Otherwise the
     * deducted part becomes the difference minus waived, so with a difference of 10 and 3 waived,
     * deducted becomes 7.
     */
    private void validarValorAbonado() throws UnicoMensagemUsuarioException {
        final FechamentoPdvView view = this;
        BigDecimal diferencaAbsoluta = view.getTxtValorAConferir().getValor().subtract(view.getTxtValorConferido().getValor()).abs();
        BigDecimal abonado = view.getTxtValorAbonado().getValor();
        if (abonado.compareTo(diferencaAbsoluta) > 0) {
            throw new UnicoMensagemUsuarioException(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), MouseListenerBuilder.IIiiIiiiiIIii(""));
        } else if (diferencaAbsoluta.compareTo(BigDecimal.ZERO) > 0) {
            // the remainder of the difference is treated as deducted
            BigDecimal descontado = diferencaAbsoluta.subtract(abonado);
            view.getTxtValorDescontado().setValor(descontado);
        }
    }

    /**
     * Generates the closing model for the given closing id through GeraFechamentoPdv and copies
     * its history and finalizer figures into the fields and tables. It sets the expected amount
     * but not the counted amount, so shortage and surplus are only recomputed when the counted
     * field fires its listener.
     */
    public void setResumoFechamento(Long idCaixa) {
        final FechamentoPdvView view = this;

        FechamentoPdvParam param = new FechamentoPdvParam();
        param.setIdFechamento(idCaixa);
        FechamentoPdvModel fechamento = new GeraFechamentoPdv(param).gerar();
        FechamentoHistorico historico = fechamento.getHistorico();

        // Withdrawals are not subtracted from the expected amount: entries 500, non-withdrawal
        // exits 120 and withdrawals 200 give an expected amount of 380.
        BigDecimal totais = historico.getTotalEntrada().subtract(historico.getTotalSaidaNaoSangria());

        view.getTxtTotalEntrada().setValor(historico.getTotalEntrada());
        view.getTxtTotalSaida().setValor(historico.getTotalSaidaNaoSangria());
        view.getTxtTotalSangria().setValor(historico.getTotalSangrias());
        view.getTxtValorAConferir().setValor(totais);

        // The history tab uses getTotalSaida for its exit total, while the general tab shows
        // non-withdrawal exits and withdrawals separately.
        view.getTableHistorico().setFonteDados(historico.getDetalhes());
        view.getTxtHistoricoEntrada().setValor(historico.getTotalEntrada());
        view.getTxtHistoricoSaida().setValor(historico.getTotalSaida());

        // Shortage wins when positive; surplus is shown only when there is no positive shortage.
        // When neither is positive, the label and value are hidden instead of showing 0.
        if (historico.getValorFalta().compareTo(BigDecimal.ZERO) > 0) {
            view.getLblHistoricoFaltaSobra().setText(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
            view.getTxtHistoricoFaltaSobra().setValor(historico.getValorFalta());
        } else if (historico.getValorSobra().compareTo(BigDecimal.ZERO) > 0) {
            view.getLblHistoricoFaltaSobra().setText(MouseListenerBuilder.IIiiIiiiiIIii(""));
            view.getTxtHistoricoFaltaSobra().setValor(historico.getValorSobra());
        } else {
            // Only this branch changes visibility; the other branches set text and value but do
            // not call setVisible.
            view.getLblHistoricoFaltaSobra().setVisible(1 == 0);
            view.getTxtHistoricoFaltaSobra().setVisible(1 == 0);
        }

        // Payment rows, total value and total count all come from the same finalizer summary, so
        // the table and the totals strip describe the same list.
        view.getTablePagamentos().setFonteDados(fechamento.getFinalizadores().getLista());
        view.getTxtTotalPagamentos().setValor(fechamento.getFinalizadores().getValorTotal());
        view.getTxtQtdPagamentos().setValor(fechamento.getFinalizadores().getQtdTotal());

    }

}
