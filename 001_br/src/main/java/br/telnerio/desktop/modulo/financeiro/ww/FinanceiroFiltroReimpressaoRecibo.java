/*
 * Builds the receipt reprint dialog. The user picks a print template and, for layouts that need a
 * non-fiscal printer, a printer configuration, plus two checkboxes whose defaults come from branch
 * properties. The constructor turns off the parent window's output flags. When templates exist, it
 * fills the template combo and restores the user's saved template and printer preference. Each
 * template selection runs atualizaOutrosFiltros, which loads that template's layout and decides
 * which printer combo and checkboxes are shown. executar writes the choices back as preference and
 * properties, then prints the chosen template for the document id.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.FormaUtilizacaoModeloImpressao;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoImpressora;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.PreferenciaUsuarioModeloImpressao;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoImpressoraRN;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoRN;
import br.telnerio.commons.domain.regranegocio.PreferenciaUsuarioModeloImpressaoRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.event.ItemEvent;
import java.util.List;

public class FinanceiroFiltroReimpressaoRecibo extends JanelaRelatorio2 {
    private UnicoCheckBox checkBoxImprimirSaldo;
    private UnicoCheckBox checkBoxImprimeValorRecebido;
    /**
     * Receipt's financial event; when present its id is the document printed, and its absence
     * flips a flag passed to the print call.
     */
    private final EventoFinanceiro eventoFinanceiro;
    private UnicoComboBox comboModelo;
    private UnicoComboBox comboImpressora;
    private final TipoModelo tipoModelo;
    private UnicoFormPanel<?> unicoFormPanel;
    /**
     * Fallback document id, used only when the dialog was built with a null event.
     */
    private Long idDocumento;

    public FinanceiroFiltroReimpressaoRecibo(EventoFinanceiro pEventoFinanceiro, TipoModelo tipoModelo) {
        super(null, GerenciadorTarefas.IIiiIiiiiIIii(""), Boolean.TRUE);
        TipoModelo tipoModelo1 = tipoModelo;
        habilitaSaidas(Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE,
                Boolean.FALSE);
        this.eventoFinanceiro = pEventoFinanceiro;
        this.tipoModelo = tipoModelo1;

        // Combos are filled only when isPossuiModelosConfigurados finds two or more templates;
        // otherwise comboModelo stays empty and getModelo returns null.
        if (isPossuiModelosConfigurados()) {
            carregaCamposModelos();
        }
    }

    /**
     * Order matters: the combo is filled before the preference is applied. atualizaOutrosFiltros
     * runs after the template is chosen and before the printer preference, because the printer
     * combo's items and visibility depend on the selected template's layout.
     */
    private void carregaCamposModelos() {
        carregarComboModelo();

        /* Carregar as preferencias do usuário */
        PreferenciaUsuarioModeloImpressaoRN preferenciaUsuarioModeloImpressaoRN = PreferenciaUsuarioModeloImpressaoRN.getInstance();

        // The preference is looked up by this dialog's model type, print usage and the logged-in
        // user's id; null means the user never saved one.
        PreferenciaUsuarioModeloImpressao preferenciaUsuarioModeloImpressao = preferenciaUsuarioModeloImpressaoRN.buscarPorIdUsuarioTipoImpressao(tipoModelo, FormaUtilizacaoModeloImpressao.IMPRESSAO, Contexto.getInstance().getUsuario().getId());
        if (preferenciaUsuarioModeloImpressao != null) {
            /* comboModelo */
            if (!Util.longNullOuZero(preferenciaUsuarioModeloImpressao.getIdModeloImpressao())) {
                ModeloImpressaoCabecalho modelo = ModeloImpressaoCabecalhoRN.getInstance().buscarPorId(preferenciaUsuarioModeloImpressao.getIdModeloImpressao());
                if (modelo != null) {
                    getComboModelo().setSelectedItem(modelo);
                }
            }

            atualizaOutrosFiltros();

            /* comboImpressora */
            if (!Util.longNullOuZero(preferenciaUsuarioModeloImpressao.getIdConfiguracaoImpressora()) && getComboImpressora().isVisible()) {
                ConfiguracaoImpressora configuracaoImpressora = ConfiguracaoImpressoraRN.getInstance().buscarPorId(preferenciaUsuarioModeloImpressao.getIdConfiguracaoImpressora());
                if (configuracaoImpressora != null) {
                    getComboImpressora().setSelectedItem(configuracaoImpressora);
                }
            }
        } else {
            // Without a preference the visibility still has to be computed for the template
            // selected by default.
            atualizaOutrosFiltros();
        }
    }

    @Override
    public UnicoFormPanel<?> getFormPanelParametros() {
        // Kept in a field because atualizaOutrosFiltros later calls repackAllForms on it after
        // changing visibility.
        unicoFormPanel = new UnicoFormPanel<>();

        UnicoForm form = new UnicoForm(FormUtil.IIiiIiiiiIIii(""));

        // Template and printer combos are added only when there is a choice to make. The saldo
        // checkbox receives the same flag as its last argument, while the received-value checkbox
        // always receives TRUE.
        if (this.isPossuiModelosConfigurados()) {
            form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    FormUtil.IIiiIiiiiIIii(""), getComboModelo(), 50, false, Boolean.TRUE);
            form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""),
                    FormUtil.IIiiIiiiiIIii(""), getComboImpressora(), 50, false, Boolean.TRUE);
        }
        form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""),
                null, getCheckBoxImprimirSaldo(), 40, false, this.isPossuiModelosConfigurados());
        form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), null, getCheckBoxImprimeValorRecebido(),
                40, false, Boolean.TRUE);

        unicoFormPanel.add(GerenciadorTarefas.IIiiIiiiiIIii(""), form, Boolean.TRUE);

        return unicoFormPanel;
    }

    /**
     * Always queries RECIBO_PAGAMENTO templates usable for printing or print-and-email, whatever
     * tipoModelo was passed in. The result is true only with more than one: a single template
     * gives 1 > 1, false, so no combos are built.
     */
    public boolean isPossuiModelosConfigurados() {
        ModeloImpressaoCabecalhoRN modeloImpressaoRN = ModeloImpressaoCabecalhoRN.getInstance();
        Sessao sessao = Contexto.getInstance().getSessao();
        TipoModelo tipoModelo = TipoModelo.RECIBO_PAGAMENTO;
        List<ModeloImpressaoCabecalho> listaModelos = modeloImpressaoRN.buscarListaPorTipoModelo(sessao, tipoModelo,
                FormaUtilizacaoModeloImpressao.IMPRESSAO, FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL);

        return listaModelos.size() > 1;
    }

    private UnicoCheckBox getCheckBoxImprimirSaldo() {
        if (checkBoxImprimirSaldo == null) {
            checkBoxImprimirSaldo = new UnicoCheckBox(FormUtil.IIiiIiiiiIIii(""),
                    GerenciadorTarefas.IIiiIiiiiIIii(""));
            // Initial state comes from branch boolean property 979; executar writes the checkbox
            // back to the same key, so the last choice becomes the next default.
            checkBoxImprimirSaldo.setValor(PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 979));
        }
        return checkBoxImprimirSaldo;
    }

    private UnicoCheckBox getCheckBoxImprimeValorRecebido() {
        if (checkBoxImprimeValorRecebido == null) {
            checkBoxImprimeValorRecebido = new UnicoCheckBox(FormUtil.IIiiIiiiiIIii(""),
                    GerenciadorTarefas.IIiiIiiiiIIii(""));
            // Same pattern as the saldo checkbox, with property 980, also written back in
            // executar.
            checkBoxImprimeValorRecebido.setValor(PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 980));
        }
        return checkBoxImprimeValorRecebido;
    }

    private UnicoComboBox getComboModelo() {
        if (comboModelo == null) {
            comboModelo = new UnicoComboBox(FormUtil.IIiiIiiiiIIii(""));
            // Only SELECTED events refresh the other filters; the DESELECTED event that
            // accompanies a change is ignored, so the refresh runs once per change.
            comboModelo.addItemListener(e -> {
                ItemEvent e1 = e;
                if (e1.getStateChange() == ItemEvent.SELECTED) {
                    atualizaOutrosFiltros();
                }
            });
        }
        return comboModelo;
    }

    private UnicoComboBox getComboImpressora() {
        if (comboImpressora == null) {
            comboImpressora = new UnicoComboBox(GerenciadorTarefas.IIiiIiiiiIIii(""));
            // Starts hidden, since (1 ^ 1) != 0 is false; only atualizaOutrosFiltros shows it,
            // when printers exist for the layout.
            comboImpressora.setVisible((1 ^ 1) != 0);
        }
        return comboImpressora;
    }

    private void carregarComboModelo() {
        ModeloImpressaoCabecalhoRN modeloImpressaoRN = ModeloImpressaoCabecalhoRN.getInstance();
        Sessao sessao = Contexto.getInstance().getSessao();
        TipoModelo tipoModelo = this.tipoModelo;
        // Unlike isPossuiModelosConfigurados, this list is filtered by the tipoModelo given to the
        // constructor.
        List<ModeloImpressaoCabecalho> listaModelos = modeloImpressaoRN.buscarListaPorTipoModelo(sessao, tipoModelo,
                FormaUtilizacaoModeloImpressao.IMPRESSAO, FormaUtilizacaoModeloImpressao.IMPRESSAO_EMAIL);

        getComboModelo().add(listaModelos);
        // Index 0 (1 ^ 1) selects the first template, which fires the item listener.
        getComboModelo().setSelectedIndex((1 ^ 1));
    }

    private void atualizaOutrosFiltros() {
        // Null when the combo is empty, in which case nothing is shown or hidden.
        ModeloImpressaoCabecalho cabecalho = (ModeloImpressaoCabecalho) getComboModelo().getSelectedItem();
        if (cabecalho != null) {
            Sessao sessao = Contexto.getInstance().getSessao();
            Layout layout = ModeloImpressaoRN.getInstance().carregaModelo(sessao, cabecalho);

            // Printers are listed only for print types that ask for a non-fiscal printer; any
            // other type hides the combo.
            if (layout.getTipoImpressao().isPedeImpressoraNaoFiscal()) {
                /* Carregar as impressoras */
                getComboImpressora().removeAllItems();
                List<ConfiguracaoImpressora> listaImpressoras = ConfiguracaoImpressoraRN.getInstance().buscarListaPorTipoModeloTipoImpressao(this.tipoModelo,
                        layout.getTipoImpressao());
                // With no printers the combo is hidden only for MATRICIAL; for other types it
                // keeps whatever visibility it had before.
                if (Util.listNullOrEmpty(listaImpressoras)) {
                    if (layout.getTipoImpressao().equals(TipoImpressao.MATRICIAL))
                        getComboImpressora().setVisible((1 ^ 1) != 0);
                } else {
                    getComboImpressora().add(listaImpressoras);
                    // (5 >> 1) is 2, so this shows the combo.
                    getComboImpressora().setVisible((5 >> 1) != 0);
                    if (!Util.listNullOrEmpty(listaImpressoras)) {
                        getComboImpressora().setSelectedIndex((1 ^ 1));
                    }
                }
            } else {
                getComboImpressora().setVisible((1 ^ 1) != 0);
            }

            // Both checkboxes appear only for the DEFAULT print type.
            getCheckBoxImprimeValorRecebido().setVisible(TipoImpressao.DEFAULT.equals(layout.getTipoImpressao()));
            getCheckBoxImprimirSaldo().setVisible(TipoImpressao.DEFAULT.equals(layout.getTipoImpressao()));

            // Relies on getFormPanelParametros having set unicoFormPanel.
            unicoFormPanel.repackAllForms();
        }
    }

    public ModeloImpressaoCabecalho getModelo() {
        return (ModeloImpressaoCabecalho) getComboModelo().getSelectedItem();
    }

    public ConfiguracaoImpressora getImpressora() {
        // May be null when nothing is selected.
        return (ConfiguracaoImpressora) getComboImpressora().getSelectedItem();
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        /* Grava as preferências do usuário */
        Long idModelo = null;
        if (getModelo() != null) {
            idModelo = getModelo().getId();
        }

        Long idConfiguracao = null;
        // A printer is required only while the combo is visible; a hidden combo leaves
        // idConfiguracao null in the saved preference.
        if (getComboImpressora().isVisible()) {
            if (getComboImpressora().getSelectedItem() == null) {
                throw new UnicoMensagemUsuarioException(FormUtil.IIiiIiiiiIIii(""),
                        GerenciadorTarefas.IIiiIiiiiIIii(""));
            }
            idConfiguracao = this.getImpressora().getId();
        }

        // Preference is stored before printing, so it is kept even if the print call throws.
        PreferenciaUsuarioModeloImpressaoRN.getInstance().gravarPreferencia(Contexto.getInstance().getSessao(), tipoModelo,
                FormaUtilizacaoModeloImpressao.IMPRESSAO, idModelo, idConfiguracao);

        PropriedadeRN.getInstance().setPropriedadeBoolean(Contexto.getInstance().getSessao(),
                979,
                this.getCheckBoxImprimirSaldo().isSelected());

        PropriedadeRN.getInstance().setPropriedadeBoolean(Contexto.getInstance().getSessao(),
                980,
                this.getCheckBoxImprimeValorRecebido().isSelected());

        Sessao sessao = Contexto.getInstance().getSessao();
        TipoModelo tipoModelo1 = TipoModelo.RECIBO_PAGAMENTO;
        ModeloImpressaoCabecalho modelo = this.getModelo();
        ConfiguracaoImpressora impressora = this.getImpressora();
        // i is 1 (1 ^ 0) when there is no event, so the sixth argument is true only in that case;
        // the fifth, (3 ^ 3) != 0, is always false.
        int i = this.eventoFinanceiro == null ? (1 ^ 0) : 0;
        ImprimirModeloConfigurado.imprimir(sessao, tipoModelo1, modelo, impressora, (3 ^ 3) != 0, i != 0,
                this.getIdDocumento());

        // No Remessa is produced; the print call does the output itself.
        return null;
    }

    /**
     * The event's id takes precedence; setIdDocumento matters only when the dialog was built
     * without an event.
     */
    public Long getIdDocumento() {
        if (this.eventoFinanceiro != null) {
            return this.eventoFinanceiro.getId();
        } else {
            return idDocumento;
        }
    }

    public void setIdDocumento(Long idDocumento) {
        this.idDocumento = idDocumento;
    }
}
