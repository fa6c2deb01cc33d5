/*
 * Builds the detail view of an NFC-e operation on top of OperacaoDocumentoEletronicoView by adding
 * tabs of fields for the main document, inutilização, the substituted document, the consumer
 * (destinatário) and, when enabled for the current filial, IBS/CBS. The constructor adds the tabs,
 * and adcionaOutrosCampos adds one more form. That form mixes getters inherited from the parent,
 * such as the number, access key, status, environment and authorization time, with this class's
 * own fields. Each component is created lazily by its getter and kept in a field. So the form it
 * is placed in and any caller of the public getters work on one instance. The consumer and IBS/CBS
 * components are created disabled, and the notice panel at the top of the consumer form is created
 * hidden.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCepComponente;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

public class OperacaoNfceView extends OperacaoDocumentoEletronicoView {

    /**
     * Fields for the main NFC-e form, each null until its getter first runs and then reused on
     * every later call.
     */
    private UnicoTextField textSerieNfce;
    private UnicoEnumComboBox<FormaEmissaoNfe> comboFormaEmissaoNfce;
    private UnicoNumberField textStatusRetorno;
    private UnicoTextArea textMensagemRetorno;
    private UnicoNumberField textStatusProtocolo;
    private UnicoTextArea textMensagemProtocolo;
    private UnicoTextField textNumeroProtocolo;
    /**
     * Fields shown on the inutilização tab.
     */
    private UnicoDateField textDataInut;
    private UnicoNumberField textStatusRetornoInut;
    private UnicoTextArea textMensagemRetornoInut;
    private UnicoTextField textNumeroProtocoloInut;
    /**
     * Fields shown on the substituted-document tab; the cancellation date is a date-time field
     * while the inutilização date is a date-only field.
     */
    private UnicoTextField textNumeroSubstituido;
    private UnicoTextField textChaveAcessoSubstituido;
    private UnicoTextField textProtocoloAutorizacaoSubstituido;
    private UnicoTextField textProtocoloCancelamentoSubstituido;
    private UnicoDateTimeField textDataCancelamentoSubstituido;
    private UnicoTextField textProtocoloInutilizacaoSubstituido;
    private UnicoDateField textDataInutilizacaoSubstituido;
    private UnicoEnumComboBox<StatusNfce> comboStatusSubstituido;
    /**
     * IBS/CBS value fields, each created disabled by its getter.
     */
    private UnicoNumberField editBaseCalculoIbsCbs;
    private UnicoNumberField editValorIbsUf;
    private UnicoNumberField editValorIbsMun;
    private UnicoNumberField editValorIbs;
    private UnicoNumberField editValorCbs;

    /**
     * Consumer (destinatário) fields; all of them are created disabled, through
     * novoCampoConsumidor or by an explicit setEnabled(false).
     */
    private UnicoTextField textCnpjCpfConsumidor;
    private UnicoTextField textNomeConsumidor;
    private UnicoCepComponente txtCEPConsumidor;
    private UnicoAutoCompletionComboBox comboEstadoConsumidor;
    private UnicoAutoCompletionComboBox comboCidadeConsumidor;
    private UnicoTextField txtEnderecoConsumidor;
    private UnicoTextField txtNumeroEnderecoConsumidor;
    private UnicoTextField txtComplementoConsumidor;
    private UnicoTextField txtBairroConsumidor;
    /**
     * Notice panel placed at the top of the consumer form and created hidden.
     */
    private UnicoPanel panelAvisoInformarDados;

    public OperacaoNfceView() {
        // super() runs before anything else here, so every tab added below comes after whatever
        // the superclass constructor adds to getTabs().
        super();

        // Each section uses the same pair of calls: addNovaTab with two strings, then add with the
        // section's panel and a flag; -(-1) != 0 evaluates to true.
        getTabs().addNovaTab(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        // Tab de Inutilização
        getTabs().add(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), this.getPanelInutilizacao(), -(-1) != 0);
        // Tab de Substituido
        getTabs().addNovaTab(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        // The substituted-document panel is built here once, so its fields exist from construction
        // on.
        getTabs().add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), this.getPanelSubstituido(), -(-1) != 0);

        // Destinatario (consumidor)
        getTabs().addNovaTab(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        // getPanelConsumidor returns a UnicoForm directly, not a UnicoFormPanel wrapper like the
        // inutilização and substituted-document tabs.
        getTabs().add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), this.getPanelConsumidor(), -(-1) != 0);
        // IBS/CBS
        if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(Contexto.getInstance().getFilial())) {
            getTabs().addNovaTab(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            // (2 ^ 3) is 1, so this flag is true, the same as in the other add calls.
            getTabs().add(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), this.getPanelIbsCbs(), (2 ^ 3) != 0);
        }
    }

    /**
     * Overrides a parent hook and adds the main NFC-e form as one more tab; fields not declared
     * here come from inherited getters.
     */
    @Override
    public void adcionaOutrosCampos() {
        OperacaoNfceView view = this;

        UnicoForm form = new UnicoForm(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        // Trace of the int and boolean arguments: 0x6f & 0x1f = 15 and (2 & 5) = 0 gives false; on
        // the next line, 0x5d & 0x3b = 25 and (2 ^ 3) = 1 gives true.
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextSerieNfce(), 0x6f & 0x1f, (2 & 5) != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextNumeroDocumento(), 0x5d & 0x3b, (2 ^ 3) != 0);
        // 0x33 & 0x7e = 50 with false, then 0x69 & 0x3e = 40 with true on the next line.
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextChaveAcesso(), 0x33 & 0x7e, (2 & 5) != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getComboStatusNfce(), 0x69 & 0x3e, -(-1) != 0);
        // 0x38 & 0x6f = 40 and (3 ^ 3) gives false; the environment combo that follows gets 0x5f &
        // 0x3e = 30 and (4 ^ 5) = 1, which is true.
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getComboFormaEmissaoNfce(), 0x38 & 0x6f, (3 ^ 3) != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getComboTipoAmbiente(), 0x5f & 0x3e, (4 ^ 5) != 0);
        // 0x5c & 0x37 = 20 with false, then 0x5f & 0x2f = 15 and 5 >> 2 = 1, true; the status
        // field after them is 15, true.
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextNumeroProtocolo(), 0x5c & 0x37, (3 ^ 3) != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextTempoAutorizacao(), 0x5f & 0x2f, 5 >> 2 != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextStatusRetorno(), 0xf & 0x7f, (3 & 5) != 0);
        // This overload takes an extra int: 0x7d & 0x66 = 100 and -(-2) = 2, followed by true; the
        // protocol message area below gets the same pair, since 0x6c & 0x77 = 100 and 1 ^ 3 = 2.
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextMensagemRetorno(), 0x7d & 0x66, -(-2), -(-1) != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextStatusProtocolo(), 0x6f & 0x1f, (2 ^ 3) != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextMensagemProtocolo(), 0x6c & 0x77, 1 ^ 3, 5 >> 2 != 0);

        // The finished form becomes its own tab; no copy of it is kept in a field.
        view.getTabs().add(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), form, -(-1) != 0);
    }

    // Panel de Inutilização
    private UnicoFormPanel getPanelInutilizacao() {
        // Builds the inutilização tab by wrapping one form in a UnicoFormPanel, which the
        // constructor then adds as a tab.
        OperacaoNfceView view = this;

        UnicoFormPanel panel = new UnicoFormPanel();

        UnicoForm form = new UnicoForm(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        // The calls here take two booleans: 0x2f & 0x5f = 15, then (3 & 4) = 0 gives false and 5
        // >> 2 = 1 gives true; the status field on the next line gets the same 15, false, true.
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextDataInut(), 0x2f & 0x5f, (3 & 4) != 0, 5 >> 2 != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextStatusRetornoInut(), 0x5f & 0x2f, (3 ^ 3) != 0, (2 ^ 3) != 0);
        // 0x6c & 0x77 = 100 and 1 ^ 3 = 2, then false and true, matching the protocol message area
        // of the main form.
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextMensagemRetornoInut(), 0x6c & 0x77, 1 ^ 3, (3 & 4) != 0, -(-1) != 0);
        // 0x1d & 0x76 = 20; 3 >> 2 = 0 gives false and 5 >> 2 = 1 gives true.
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextNumeroProtocoloInut(), 0x1d & 0x76, 3 >> 2 != 0, 5 >> 2 != 0);

        // (3 & 5) = 1, so the form is added to the panel with true.
        panel.add(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), form, (3 & 5) != 0);

        return panel;
    }

    // Panel de Substituido
    private UnicoFormPanel getPanelSubstituido() {
        // Builds the substituted-document tab the same way: one form inside a new UnicoFormPanel.
        OperacaoNfceView view = this;

        UnicoFormPanel panel = new UnicoFormPanel();

        UnicoForm form = new UnicoForm(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        // 0x19 & 0x7f = 25 and 3 >> 1 = 1, true; the access key and status that follow get 50 and
        // 40, both with true.
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextNumeroSubstituido(), 0x19 & 0x7f, 3 >> 1 != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextChaveAcessoSubstituido(), 0x37 & 0x7a, -(-1) != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getComboStatusSubstituido(), 0x29 & 0x7e, 3 >> 1 != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextProtocoloAutorizacaoSubstituido(), 0x7c & 0x17, 3 >> 1 != 0);
        // 0x57 & 0x3c = 20 with (3 & 4) = 0, false; the cancellation date after it gets 0x7d &
        // 0x16 = 20 with true.
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextProtocoloCancelamentoSubstituido(), 0x57 & 0x3c, (3 & 4) != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextDataCancelamentoSubstituido(), 0x7d & 0x16, -(-1) != 0);
        // Two-boolean overload: width 20 with 3 >> 2 = 0 twice, both false; the inutilização date
        // below is 20, false, true.
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextProtocoloInutilizacaoSubstituido(), 0x57 & 0x3c, 3 >> 2 != 0, 3 >> 2 != 0);
        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), view.getTextDataInutilizacaoSubstituido(), 0x57 & 0x3c, (3 ^ 3) != 0, 3 >> 1 != 0);

        panel.add(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), form, -(-1) != 0);

        return panel;
    }

    /**
     * Builds the IBS/CBS panel and is called only when the constructor's habilitarIbsCbs check
     * passes; this form is created with a literal empty title rather than a helper call.
     */
    private UnicoFormPanel getPanelIbsCbs() {
        OperacaoNfceView view = this;

        UnicoForm form = new UnicoForm("");
        // Every field here gets 15 and true: 0x7f & 0xf, 0xf & 0x7f, 0x4f & 0x3f and 0x3f & 0x4f
        // all reduce to 15, and (2 ^ 3) is 1.
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), view.getEditBaseCalculoIbsCbs(), 0x7f & 0xf, -(-1) != 0);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), view.getEditValorIbsUf(), 0xf & 0x7f, -(-1) != 0);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), view.getEditValorIbsMun(), 0x7f & 0xf, (2 ^ 3) != 0);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), view.getEditValorIbs(), 0x4f & 0x3f, (2 ^ 3) != 0);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), view.getEditValorCbs(), 0x3f & 0x4f, (2 ^ 3) != 0);

        UnicoFormPanel panel = new UnicoFormPanel();
        // 5 >> 2 = 1, so the flag is true.
        panel.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), form, 5 >> 2 != 0);

        return panel;
    }

    /**
     * Lazy getter: it creates the component on the first call and returns the cached one from then
     * on, so repeated layout or external calls never make a second instance. The getters below
     * follow the same pattern.
     */
    private UnicoTextArea getTextMensagemProtocolo() {
        if (textMensagemProtocolo == null) {
            // 5 >> 1 = 2 and 0x64 & 0x7f = 100, the same pair of ints as the other two message
            // areas.
            textMensagemProtocolo = new UnicoTextArea(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), 5 >> 1, 0x64 & 0x7f);
        }
        return textMensagemProtocolo;
    }

    private UnicoTextArea getTextMensagemRetorno() {
        if (textMensagemRetorno == null) {
            // 0x74 & 0x6f also reduces to 100, with 5 >> 1 = 2.
            textMensagemRetorno = new UnicoTextArea(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), 5 >> 1, 0x74 & 0x6f);
        }
        return textMensagemRetorno;
    }

    private UnicoTextField getTextNumeroProtocolo() {
        if (textNumeroProtocolo == null) {
            // 0x76 & 0x3b = 50 is passed as the first constructor argument.
            textNumeroProtocolo = new UnicoTextField(0x76 & 0x3b, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        }
        return textNumeroProtocolo;
    }

    private UnicoTextField getTextSerieNfce() {
        if (textSerieNfce == null) {
            textSerieNfce = new UnicoTextField(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
            // 0x7a & 0xf = 10 is the value given to setTamanhoMaximo.
            textSerieNfce.setTamanhoMaximo(0x7a & 0xf);
        }
        return textSerieNfce;
    }

    private UnicoNumberField getTextStatusProtocolo() {
        if (textStatusProtocolo == null) {
            textStatusProtocolo = new UnicoNumberField(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        }
        return textStatusProtocolo;
    }

    private UnicoNumberField getTextStatusRetorno() {
        if (textStatusRetorno == null) {
            textStatusRetorno = new UnicoNumberField(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }
        return textStatusRetorno;
    }

    private UnicoEnumComboBox<FormaEmissaoNfe> getComboFormaEmissaoNfce() {
        if (comboFormaEmissaoNfce == null) {
            // The combo's options come from the FormaEmissaoNfe enum class passed in.
            comboFormaEmissaoNfce = new UnicoEnumComboBox(FormaEmissaoNfe.class, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        }
        return comboFormaEmissaoNfce;
    }

    /**
     * Public, unlike most main-tab getters, so code outside this class can read or set the
     * inutilização status on the same instance the tab shows.
     */
    public UnicoNumberField getTextStatusRetornoInut() {
        if (textStatusRetornoInut == null) {
            textStatusRetornoInut = new UnicoNumberField(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }
        return textStatusRetornoInut;
    }

    public UnicoTextArea getTextMensagemRetornoInut() {
        if (textMensagemRetornoInut == null) {
            textMensagemRetornoInut = new UnicoTextArea(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), 5 >> 1, 0x6c & 0x77);
        }
        return textMensagemRetornoInut;
    }

    public UnicoTextField getTextNumeroProtocoloInut() {
        if (textNumeroProtocoloInut == null) {
            // 0x3e & 0x73 = 50, the same first argument as the main protocol field.
            textNumeroProtocoloInut = new UnicoTextField(0x3e & 0x73, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }
        return textNumeroProtocoloInut;
    }

    /**
     * Date-only field; the cancellation date of the substituted document uses UnicoDateTimeField
     * instead.
     */
    public UnicoDateField getTextDataInut() {
        if (textDataInut == null) {
            textDataInut = new UnicoDateField(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        }
        return textDataInut;
    }

    private UnicoTextField getTextNumeroSubstituido() {
        if (textNumeroSubstituido == null) {
            // 0x5f & 0x34 = 20 is passed to the constructor.
            textNumeroSubstituido = new UnicoTextField(0x5f & 0x34, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }
        return textNumeroSubstituido;
    }

    private UnicoTextField getTextChaveAcessoSubstituido() {
        if (textChaveAcessoSubstituido == null) {
            // 0x37 & 0x7a = 50; the two protocol fields below also reduce to 50 (0x33 & 0x7e and
            // 0x7e & 0x33).
            textChaveAcessoSubstituido = new UnicoTextField(0x37 & 0x7a, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        }
        return textChaveAcessoSubstituido;
    }

    private UnicoTextField getTextProtocoloAutorizacaoSubstituido() {
        if (textProtocoloAutorizacaoSubstituido == null) {
            textProtocoloAutorizacaoSubstituido = new UnicoTextField(0x33 & 0x7e, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }
        return textProtocoloAutorizacaoSubstituido;
    }

    private UnicoTextField getTextProtocoloCancelamentoSubstituido() {
        if (textProtocoloCancelamentoSubstituido == null) {
            textProtocoloCancelamentoSubstituido = new UnicoTextField(0x7e & 0x33, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        }
        return textProtocoloCancelamentoSubstituido;
    }

    private UnicoDateTimeField getTextDataCancelamentoSubstituido() {
        if (textDataCancelamentoSubstituido == null) {
            textDataCancelamentoSubstituido = new UnicoDateTimeField(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }
        return textDataCancelamentoSubstituido;
    }

    public UnicoTextField getTextProtocoloInutilizacaoSubstituido() {
        if (textProtocoloInutilizacaoSubstituido == null) {
            // 0x73 & 0x3e = 50, like the other protocol fields on this tab.
            textProtocoloInutilizacaoSubstituido = new UnicoTextField(0x73 & 0x3e, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        }
        return textProtocoloInutilizacaoSubstituido;
    }

    public UnicoDateField getTextDataInutilizacaoSubstituido() {
        if (textDataInutilizacaoSubstituido == null) {
            textDataInutilizacaoSubstituido = new UnicoDateField(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }
        return textDataInutilizacaoSubstituido;
    }

    private UnicoEnumComboBox<StatusNfce> getComboStatusSubstituido() {
        if (comboStatusSubstituido == null) {
            // The status combo lists the constants of StatusNfce.
            comboStatusSubstituido = new UnicoEnumComboBox(StatusNfce.class, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        }
        return comboStatusSubstituido;
    }

    /**
     * The five IBS/CBS getters are public and each disables its field at creation, so any value
     * must be set through code on the returned instance.
     */
    public UnicoNumberField getEditBaseCalculoIbsCbs() {
        if (editBaseCalculoIbsCbs == null) {
            editBaseCalculoIbsCbs = new UnicoNumberField("", "");
            // (3 ^ 3) is 0, so setEnabled receives false.
            editBaseCalculoIbsCbs.setEnabled((3 ^ 3) != 0);
        }
        return editBaseCalculoIbsCbs;
    }

    public UnicoNumberField getEditValorIbsUf() {
        if (editValorIbsUf == null) {
            editValorIbsUf = new UnicoNumberField("", "");
            // 5 >> 3 = 0, so this is also false, as are (3 & 4) and (2 & 5) in the next two
            // getters.
            editValorIbsUf.setEnabled(5 >> 3 != 0);
        }
        return editValorIbsUf;
    }

    public UnicoNumberField getEditValorIbsMun() {
        if (editValorIbsMun == null) {
            editValorIbsMun = new UnicoNumberField("", "");
            editValorIbsMun.setEnabled((3 & 4) != 0);
        }
        return editValorIbsMun;
    }

    public UnicoNumberField getEditValorIbs() {
        if (editValorIbs == null) {
            editValorIbs = new UnicoNumberField("", "");
            editValorIbs.setEnabled((2 & 5) != 0);
        }
        return editValorIbs;
    }

    public UnicoNumberField getEditValorCbs() {
        if (editValorCbs == null) {
            editValorCbs = new UnicoNumberField("", "");
            editValorCbs.setEnabled(5 >> 3 != 0);
        }
        return editValorCbs;
    }


    /**
     * The consumer tab is a bare form whose first row is the hidden notice panel, added with a
     * null label, an empty string, 100 and true.
     */
    private UnicoForm getPanelConsumidor() {
        UnicoForm form = new UnicoForm(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        form.addFormComponente(null, "", getPanelAvisoInformarDados(), 100, true);
        // The widths here are literal ints. The boolean is false for CNPJ/CPF, CEP, estado,
        // endereço and complemento, and true for nome, cidade, número and bairro.
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTextCnpjCpfConsumidor(), 20, false);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTextNomeConsumidor(), 50, true);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTxtCEPConsumidor(), 15, false);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboEstadoConsumidor(), 20, false);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getComboCidadeConsumidor(), 35, true);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTxtEnderecoConsumidor(), 50, false);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTxtNumeroEnderecoConsumidor(), 10, true);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTxtComplementoConsumidor(), 30, false);
        form.addFormComponente(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), getTxtBairroConsumidor(), 30, true);
        return form;
    }

    /**
     * Shared factory for the consumer text fields; every field made here starts disabled, so
     * editing needs a later setEnabled(true) on the instance returned by its getter.
     */
    private UnicoTextField novoCampoConsumidor(int tamanho) {
        UnicoTextField campo = new UnicoTextField(tamanho, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        campo.setEnabled(false);
        return campo;
    }

    public UnicoTextField getTextCnpjCpfConsumidor() {
        if (textCnpjCpfConsumidor == null) {
            // 18 is passed as the size; nome, endereço, complemento and bairro use 60, and número
            // uses 10.
            textCnpjCpfConsumidor = novoCampoConsumidor(18);
        }
        return textCnpjCpfConsumidor;
    }

    public UnicoTextField getTextNomeConsumidor() {
        if (textNomeConsumidor == null) {
            textNomeConsumidor = novoCampoConsumidor(60);
        }
        return textNomeConsumidor;
    }

    public UnicoCepComponente getTxtCEPConsumidor() {
        if (txtCEPConsumidor == null) {
            // Not built by novoCampoConsumidor, so it is disabled here explicitly.
            txtCEPConsumidor = new UnicoCepComponente();
            txtCEPConsumidor.setEnabled(false);
        }
        return txtCEPConsumidor;
    }

    public UnicoAutoCompletionComboBox getComboEstadoConsumidor() {
        if (comboEstadoConsumidor == null) {
            // The combo is created with null as its second argument, and its options come from the
            // EstadoRN singleton set on the next line.
            comboEstadoConsumidor = new UnicoAutoCompletionComboBox(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null);
            comboEstadoConsumidor.setRegraNegocio(EstadoRN.getInstance());
            comboEstadoConsumidor.setEnabled(false);
        }
        return comboEstadoConsumidor;
    }

    public UnicoAutoCompletionComboBox getComboCidadeConsumidor() {
        if (comboCidadeConsumidor == null) {
            comboCidadeConsumidor = new UnicoAutoCompletionComboBox(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), null);
            // Same setup as the estado combo, but backed by the CidadeRN singleton.
            comboCidadeConsumidor.setRegraNegocio(CidadeRN.getInstance());
            comboCidadeConsumidor.setEnabled(false);
        }
        return comboCidadeConsumidor;
    }

    public UnicoTextField getTxtEnderecoConsumidor() {
        if (txtEnderecoConsumidor == null) {
            txtEnderecoConsumidor = novoCampoConsumidor(60);
        }
        return txtEnderecoConsumidor;
    }

    public UnicoTextField getTxtNumeroEnderecoConsumidor() {
        if (txtNumeroEnderecoConsumidor == null) {
            txtNumeroEnderecoConsumidor = novoCampoConsumidor(10);
        }
        return txtNumeroEnderecoConsumidor;
    }

    public UnicoTextField getTxtComplementoConsumidor() {
        if (txtComplementoConsumidor == null) {
            txtComplementoConsumidor = novoCampoConsumidor(60);
        }
        return txtComplementoConsumidor;
    }

    public UnicoTextField getTxtBairroConsumidor() {
        if (txtBairroConsumidor == null) {
            txtBairroConsumidor = novoCampoConsumidor(60);
        }
        return txtBairroConsumidor;
    }

    /**
     * Aviso para o usuario informar os dados do destinatario; so aparece na correcao do destinatario.
     */
    public UnicoPanel getPanelAvisoInformarDados() {
        // Holds a single label and starts hidden through setVisivel(false); because it is cached,
        // showing it later means calling setVisivel on the instance returned here, which is the
        // one placed in the consumer form.
        if (panelAvisoInformarDados == null) {
            panelAvisoInformarDados = new UnicoPanel();
            panelAvisoInformarDados.add(new UnicoLabel(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
            panelAvisoInformarDados.setVisivel(false);
        }
        return panelAvisoInformarDados;
    }
}
