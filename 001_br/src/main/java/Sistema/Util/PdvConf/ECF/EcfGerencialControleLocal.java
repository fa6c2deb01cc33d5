/*
 * Binds a panel of combo boxes, one per kind of fiscal-printer report, to integer settings held in
 * a PdvConfLocalModel. inicializarComponentesECF fills every combo with its own model, built from
 * the report map of the fiscal printer that PdvControl holds. inicializarPropriedades then
 * selects, in each combo, an option carrying the code stored in the model. gravarPropriedades
 * reads each selection back and writes its code, as a string, into the model. Components must be
 * filled before properties are selected, because selection works against the items each model
 * holds.
 */
package Sistema.Util.PdvConf.ECF;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.Util.PdvConf.OpcaoComboBox;
import Sistema.Util.PdvConf.PanelControleECF;

import br.telnerio.commons.core.util.Util;

import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import evdemex.pdvconf.model.PdvConfLocalModel;

public class EcfGerencialControleLocal extends PanelControleECF<EcfGerencialAbaLocal> {

    /**
     * Shared controller, read both when building the combo lists and when deciding whether to
     * save.
     */
    private final PdvControl pc;
    /**
     * Settings store that supplies the initial selections and receives the saved codes.
     */
    private final PdvConfLocalModel model;

    /**
     * The panel is created here and handed to the superclass, which exposes it to the methods
     * below as this.panel.
     */
    public EcfGerencialControleLocal(PdvConfLocalModel param) {
        super(new EcfGerencialAbaLocal());
        this.pc = PdvControl.getPdvControl();
        this.model = param;
    }

    @Override
    public void inicializarComponentesECF() {
        // Each combo gets a fresh model from getComboModel, because a Swing combo keeps its
        // selection in its model. One shared model would make every combo show the same choice.
        this.panel.getCmbDefault().setModel(this.getComboModel());
        this.panel.getCmbIdentificacaoPaf().setModel(this.getComboModel());
        this.panel.getCmbConfiguracaoPaf().setModel(this.getComboModel());
        this.panel.getCmbDav().setModel(this.getComboModel());
        this.panel.getCmbConferenciaContas().setModel(this.getComboModel());
        this.panel.getCmbTransferenciaContas().setModel(this.getComboModel());
        this.panel.getCmbContasAbertas().setModel(this.getComboModel());
        this.panel.getCmbTEF().setModel(this.getComboModel());
        this.panel.getCmbCrediario().setModel(this.getComboModel());
        this.panel.getCmbFechamentoCaixa().setModel(this.getComboModel());
        this.panel.getCmbRecebimento().setModel(this.getComboModel());
        this.panel.getCmbValeEstacionamento().setModel(this.getComboModel());
        this.panel.getCmbComprovantePagamentoEvlarix().setModel(this.getComboModel());
        this.panel.getCmbTicketRefeicao().setModel(this.getComboModel());
        this.panel.getCmbImpressaoEvlaRix().setModel(this.getComboModel());
        this.panel.getCmbCopiaSangriaSuprimento().setModel(this.getComboModel());
        this.panel.getCmbTrocaMercadoria().setModel(this.getComboModel());
        this.panel.getCmbRetiradaCheques().setModel(this.getComboModel());
    }

    @Override
    protected void inicializarPropriedades() {
        // Each combo is preselected with the integer read from the model under its key. When the
        // key is absent, the integer defaults to 0.
        this.panel.getCmbDefault().setSelectedItem(this.getGerencial(ElginTefTransacao.IIiiIiiIIiIi("")));
        this.panel.getCmbConfiguracaoPaf().setSelectedItem(this.getGerencial(DestaxaClient.IIiiIiiIIiIi("")));
        this.panel.getCmbContasAbertas().setSelectedItem(this.getGerencial(ElginTefTransacao.IIiiIiiIIiIi("")));
        this.panel.getCmbConferenciaContas().setSelectedItem(this.getGerencial(DestaxaClient.IIiiIiiIIiIi("")));
        this.panel.getCmbCrediario().setSelectedItem(this.getGerencial(ElginTefTransacao.IIiiIiiIIiIi("")));
        this.panel.getCmbDav().setSelectedItem(this.getGerencial(DestaxaClient.IIiiIiiIIiIi("")));
        this.panel.getCmbFechamentoCaixa().setSelectedItem(this.getGerencial(ElginTefTransacao.IIiiIiiIIiIi("")));
        this.panel.getCmbIdentificacaoPaf().setSelectedItem(this.getGerencial(DestaxaClient.IIiiIiiIIiIi("")));
        this.panel.getCmbRecebimento().setSelectedItem(this.getGerencial(ElginTefTransacao.IIiiIiiIIiIi("")));
        this.panel.getCmbTEF().setSelectedItem(this.getGerencial(DestaxaClient.IIiiIiiIIiIi("")));
        this.panel.getCmbTransferenciaContas().setSelectedItem(this.getGerencial(ElginTefTransacao.IIiiIiiIIiIi("")));
        this.panel.getCmbComprovantePagamentoEvlarix().setSelectedItem(this.getGerencial(DestaxaClient.IIiiIiiIIiIi("")));
        this.panel.getCmbTicketRefeicao().setSelectedItem(this.getGerencial(ElginTefTransacao.IIiiIiiIIiIi("")));
        this.panel.getCmbValeEstacionamento().setSelectedItem(this.getGerencial(DestaxaClient.IIiiIiiIIiIi("")));
        this.panel.getCmbImpressaoEvlaRix().setSelectedItem(this.getGerencial(ElginTefTransacao.IIiiIiiIIiIi("")));
        this.panel.getCmbCopiaSangriaSuprimento().setSelectedItem(this.getGerencial(DestaxaClient.IIiiIiiIIiIi("")));
        this.panel.getCmbTrocaMercadoria().setSelectedItem(this.getGerencial(ElginTefTransacao.IIiiIiiIIiIi("")));
        this.panel.getCmbRetiradaCheques().setSelectedItem(this.getGerencial(DestaxaClient.IIiiIiiIIiIi("")));
    }

    @Override
    public void gravarPropriedades() {
        // Nothing is written unless a fiscal printer is present. Without one, getComboModel offers
        // only the blank option, so the model keeps its previous values.
        if (this.pc.getImpressoraFiscal() != null) {
            // A combo whose selection has an empty description is stored as "" rather than as its
            // code.
            this.model.setProp(ElginTefTransacao.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbDefault()));
            this.model.setProp(DestaxaClient.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbConferenciaContas()));
            this.model.setProp(ElginTefTransacao.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbConfiguracaoPaf()));
            this.model.setProp(DestaxaClient.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbContasAbertas()));
            this.model.setProp(ElginTefTransacao.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbCrediario()));
            this.model.setProp(DestaxaClient.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbDav()));
            this.model.setProp(ElginTefTransacao.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbFechamentoCaixa()));
            this.model.setProp(DestaxaClient.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbIdentificacaoPaf()));
            this.model.setProp(ElginTefTransacao.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbRecebimento()));
            this.model.setProp(DestaxaClient.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbTEF()));
            this.model.setProp(ElginTefTransacao.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbTransferenciaContas()));
            this.model.setProp(DestaxaClient.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbComprovantePagamentoEvlarix()));
            this.model.setProp(ElginTefTransacao.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbTicketRefeicao()));
            this.model.setProp(DestaxaClient.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbValeEstacionamento()));
            this.model.setProp(ElginTefTransacao.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbImpressaoEvlaRix()));
            this.model.setProp(DestaxaClient.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbCopiaSangriaSuprimento()));
            this.model.setProp(ElginTefTransacao.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbTrocaMercadoria()));
            this.model.setProp(DestaxaClient.IIiiIiiIIiIi(""), this.getCodigoCombo(this.panel.getCmbRetiradaCheques()));
        }
    }

    /**
     * Wraps a stored code in an option with an empty description. 3 >> 2 is 0, so a missing key
     * yields code 0, the same code as the blank first entry of every list.
     */
    private OpcaoComboBox getGerencial(String key) {
        return new OpcaoComboBox(this.model.getInt(key, 3 >> 2), "");
    }

    private String getCodigoCombo(JComboBox c) {
        // Everything a combo holds comes from getComboModel or getGerencial, so a non-null
        // selection is cast to OpcaoComboBox.
        OpcaoComboBox item = c.getSelectedItem() != null ? (OpcaoComboBox) c.getSelectedItem() : null;
        // Example: a selected option with code 2 and description "X" returns "2". The blank
        // option, or no selection at all, returns "".
        return item != null && !Util.stringNullOrEmpty(item.getDescricao()) ? Integer.toString(item.getCodigo()) : "";
    }

    /**
     * Builds a new list for one combo: a blank entry first, then one entry per report the printer
     * reports.
     */
    private DefaultComboBoxModel<OpcaoComboBox> getComboModel() {
        DefaultComboBoxModel result = new DefaultComboBoxModel();
        // 3 & 4 is 0, so the first entry has code 0 and an empty description. getCodigoCombo turns
        // this entry into "" when saving.
        result.addElement(new OpcaoComboBox(3 & 4, ""));
        // The printer is looked up on every call, so combos reflect the printer present when they
        // are built. With no printer, the list holds only the blank entry.
        ImpressoraFiscal f = (ImpressoraFiscal) this.pc.getImpressoraFiscal();
        if (f != null) {
            // Each map key becomes the option code and each value its description. The keys are
            // cast to Integer and the values to String, so the map must hold those types.
            for (Map.Entry r : f.getMapaRelatoriosGerenciais().entrySet()) {
                result.addElement(new OpcaoComboBox((Integer) r.getKey(), (String) r.getValue()));
            }
        }

        // The returned model is never shared; each call allocates its own.
        return result;
    }


}
