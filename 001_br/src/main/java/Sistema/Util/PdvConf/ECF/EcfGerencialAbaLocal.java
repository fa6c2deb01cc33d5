/*
 * Builds a configuration tab holding eighteen combo boxes, one per setting, and places them on a
 * single form. The constructor passes a string to the PdvConfAba superclass, then calls add with a
 * second string, the form from getForm and true. getForm asks each getter for its combo box and
 * adds it as one row. Each getter creates its combo box on first call and stores it in a field, so
 * every later call returns that same instance.
 */
package Sistema.Util.PdvConf.ECF;

import Sistema.RN.EscreveConsumidor;
import Sistema.Tef.Elgin.ElginTefClient;

import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;

import evdemex.view.pdvconf.PdvConfAba;

/**
 * Code that reads or sets a combo box's value should go through the matching getter, because its
 * field stays null until that getter has run once.
 */
public class EcfGerencialAbaLocal extends PdvConfAba {

    /**
     * Declaration order here does not match row order on the form; for example,
     * cmbValeEstacionamento is declared after cmbRecebimento but appears after the ticket-refeicao
     * row.
     */
    private UnicoComboBox cmbDefault;
    private UnicoComboBox cmbIdentificacaoPaf;
    private UnicoComboBox cmbConfiguracaoPaf;
    private UnicoComboBox cmbDav;
    private UnicoComboBox cmbConferenciaContas;
    private UnicoComboBox cmbTransferenciaContas;
    private UnicoComboBox cmbContasAbertas;
    private UnicoComboBox cmbTEF;
    private UnicoComboBox cmbCrediario;
    private UnicoComboBox cmbFechamentoCaixa;
    private UnicoComboBox cmbRecebimento;
    private UnicoComboBox cmbValeEstacionamento;

    private UnicoComboBox cmbComprovantePagamentoEvlarix;
    private UnicoComboBox cmbTicketRefeicaoEvlarix;
    private UnicoComboBox cmbImpressaoEvlaRix;
    private UnicoComboBox cmbCopiaSangriaSuprimento;
    private UnicoComboBox cmbTrocaMercadoria;
    private UnicoComboBox cmbRetiradaCheques;

    /**
     * The superclass constructor runs first with the string from EscreveConsumidor.IIiiIiiIIiIi,
     * so the tab exists before add attaches the form built below.
     */
    public EcfGerencialAbaLocal() {
        super(EscreveConsumidor.IIiiIiiIIiIi(""));
        // getForm runs here, and this first call creates all eighteen combo boxes through their
        // getters.
        add(ElginTefClient.IIiiIiiIIiIi(""), getForm(), true);
    }

    /**
     * Each call returns a new UnicoForm, but the combo boxes come from the cached fields. A second
     * call therefore puts the same component instances on another form instead of making fresh
     * ones.
     */
    public UnicoForm getForm() {
        UnicoForm form = new UnicoForm();
        // Every row uses the same pattern: two strings from the two IIiiIiiIIiIi sources, the
        // combo box, then 30, false and true. Rows appear on the form in the order of these calls.
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbDefault(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbIdentificacaoPaf(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbConfiguracaoPaf(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbDav(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbConferenciaContas(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbTransferenciaContas(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbContasAbertas(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbTEF(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbCrediario(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbFechamentoCaixa(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbRecebimento(), 30, false, true);
        // The next three rows are comprovante-pagamento, ticket-refeicao, then
        // vale-estacionamento, which differs from declaration order. To reorder rows, move these
        // calls rather than the fields.
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbComprovantePagamentoEvlarix(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbTicketRefeicao(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbValeEstacionamento(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbImpressaoEvlaRix(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbCopiaSangriaSuprimento(), 30, false, true);
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbTrocaMercadoria(), 30, false, true);
        // This is the last of eighteen rows, and the form is returned without further changes.
        form.addFormComponente(EscreveConsumidor.IIiiIiiIIiIi(""), ElginTefClient.IIiiIiiIIiIi(""), getCmbRetiradaCheques(), 30, false, true);
        return form;

    }

    /**
     * The getters share one lazy pattern: if the field is null, a combo box is built from a string
     * and stored. Once the field is set, later calls skip construction, so the constructor string
     * is used only once.
     */
    public UnicoComboBox getCmbDefault() {
        if (cmbDefault == null) {
            cmbDefault = new UnicoComboBox(EscreveConsumidor.IIiiIiiIIiIi(""));
        }
        return cmbDefault;
    }

    /**
     * The getters alternate their string source, starting with EscreveConsumidor for cmbDefault,
     * then ElginTefClient, then EscreveConsumidor again, through to cmbRetiradaCheques.
     */
    public UnicoComboBox getCmbIdentificacaoPaf() {
        if (cmbIdentificacaoPaf == null) {
            cmbIdentificacaoPaf = new UnicoComboBox(ElginTefClient.IIiiIiiIIiIi(""));
        }
        return cmbIdentificacaoPaf;
    }

    public UnicoComboBox getCmbConfiguracaoPaf() {
        if (cmbConfiguracaoPaf == null) {
            cmbConfiguracaoPaf = new UnicoComboBox(EscreveConsumidor.IIiiIiiIIiIi(""));
        }
        return cmbConfiguracaoPaf;
    }

    public UnicoComboBox getCmbDav() {
        if (cmbDav == null) {
            cmbDav = new UnicoComboBox(ElginTefClient.IIiiIiiIIiIi(""));
        }
        return cmbDav;
    }

    public UnicoComboBox getCmbConferenciaContas() {
        if (cmbConferenciaContas == null) {
            cmbConferenciaContas = new UnicoComboBox(EscreveConsumidor.IIiiIiiIIiIi(""));
        }
        return cmbConferenciaContas;
    }

    public UnicoComboBox getCmbTransferenciaContas() {
        if (cmbTransferenciaContas == null) {
            cmbTransferenciaContas = new UnicoComboBox(ElginTefClient.IIiiIiiIIiIi(""));
        }
        return cmbTransferenciaContas;
    }

    public UnicoComboBox getCmbContasAbertas() {
        if (cmbContasAbertas == null) {
            cmbContasAbertas = new UnicoComboBox(EscreveConsumidor.IIiiIiiIIiIi(""));
        }
        return cmbContasAbertas;
    }

    public UnicoComboBox getCmbTEF() {
        if (cmbTEF == null) {
            cmbTEF = new UnicoComboBox(ElginTefClient.IIiiIiiIIiIi(""));
        }
        return cmbTEF;
    }

    public UnicoComboBox getCmbCrediario() {
        if (cmbCrediario == null) {
            cmbCrediario = new UnicoComboBox(EscreveConsumidor.IIiiIiiIIiIi(""));
        }
        return cmbCrediario;
    }

    public UnicoComboBox getCmbFechamentoCaixa() {
        if (cmbFechamentoCaixa == null) {
            cmbFechamentoCaixa = new UnicoComboBox(ElginTefClient.IIiiIiiIIiIi(""));
        }
        return cmbFechamentoCaixa;
    }

    public UnicoComboBox getCmbRecebimento() {
        if (cmbRecebimento == null) {
            cmbRecebimento = new UnicoComboBox(EscreveConsumidor.IIiiIiiIIiIi(""));
        }
        return cmbRecebimento;
    }

    public UnicoComboBox getCmbValeEstacionamento() {
        if (cmbValeEstacionamento == null) {
            cmbValeEstacionamento = new UnicoComboBox(ElginTefClient.IIiiIiiIIiIi(""));
        }
        return cmbValeEstacionamento;
    }

    public UnicoComboBox getCmbComprovantePagamentoEvlarix() {
        if (cmbComprovantePagamentoEvlarix == null) {
            cmbComprovantePagamentoEvlarix = new UnicoComboBox(EscreveConsumidor.IIiiIiiIIiIi(""));
        }
        return cmbComprovantePagamentoEvlarix;
    }

    /**
     * This getter's name drops the Evlarix suffix, but it fills and returns
     * cmbTicketRefeicaoEvlarix. getForm relies on this name when it adds the ticket-refeicao row.
     */
    public UnicoComboBox getCmbTicketRefeicao() {
        if (cmbTicketRefeicaoEvlarix == null) {
            cmbTicketRefeicaoEvlarix = new UnicoComboBox(ElginTefClient.IIiiIiiIIiIi(""));
        }
        return cmbTicketRefeicaoEvlarix;
    }

    public UnicoComboBox getCmbImpressaoEvlaRix() {
        if (cmbImpressaoEvlaRix == null) {
            cmbImpressaoEvlaRix = new UnicoComboBox(EscreveConsumidor.IIiiIiiIIiIi(""));
        }
        return cmbImpressaoEvlaRix;
    }

    public UnicoComboBox getCmbCopiaSangriaSuprimento() {
        if (cmbCopiaSangriaSuprimento == null) {
            cmbCopiaSangriaSuprimento = new UnicoComboBox(ElginTefClient.IIiiIiiIIiIi(""));
        }
        return cmbCopiaSangriaSuprimento;
    }

    public UnicoComboBox getCmbTrocaMercadoria() {
        if (cmbTrocaMercadoria == null) {
            cmbTrocaMercadoria = new UnicoComboBox(EscreveConsumidor.IIiiIiiIIiIi(""));
        }
        return cmbTrocaMercadoria;
    }

    /**
     * This is the last getter. Like the others, it returns the cached instance after the first
     * call, including the one already placed on the form by the constructor.
     */
    public UnicoComboBox getCmbRetiradaCheques() {
        if (cmbRetiradaCheques == null) {
            cmbRetiradaCheques = new UnicoComboBox(ElginTefClient.IIiiIiiIIiIi(""));
        }
        return cmbRetiradaCheques;
    }

}
