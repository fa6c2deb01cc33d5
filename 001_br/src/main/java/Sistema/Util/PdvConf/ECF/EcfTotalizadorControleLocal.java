/*
 * Binds a settings tab for non-fiscal totalizers (sangria, suprimento, recebimento, pré-pago,
 * ticket refeição and repique) to a PdvConfLocalModel. inicializarComponentesECF fills each combo
 * from the current fiscal printer's totalizer map. From the printer's flags it decides whether the
 * user picks a totalizer from combos or types an index into text fields, then loads stored values
 * into whichever set is active. gravarPropriedades branches on the same printer flag to read that
 * set back into the model, so the two methods must stay in step. The printer is fetched from
 * PdvControl on every call instead of being kept in a field.
 */
package Sistema.Util.PdvConf.ECF;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscal;
import Sistema.RN.GeraDanfeMei;
import Sistema.RN.LogaDadosFechamento;
import Sistema.Util.PdvConf.OpcaoComboBox;
import Sistema.Util.PdvConf.PanelControleECF;

import br.telnerio.commons.core.util.Util;

import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import evdemex.pdvconf.model.PdvConfLocalModel;

public class EcfTotalizadorControleLocal extends PanelControleECF<EcfTotalizadorAbaLocal>{

    /**
     * Configuration store shared by loading and saving; it is read to fill the controls and
     * written back on save.
     */
    private final PdvConfLocalModel model;

    public EcfTotalizadorControleLocal(PdvConfLocalModel model){
        super(new EcfTotalizadorAbaLocal());
        this.model = model;
    }

    @Override
    public void inicializarComponentesECF() {
        // Each combo gets its own model from a separate call, because Swing combos sharing one
        // DefaultComboBoxModel would also share a single selected item.
        panel.getCmbSangria().setModel(getComboModel());
        panel.getCmbSuprimento().setModel(getComboModel());
        panel.getCmbRecebimento().setModel(getComboModel());
        panel.getCmbPrePago().setModel(getComboModel());
        panel.getCmbTicketRefeicao().setModel(getComboModel());
        panel.getCmbRepique().setModel(getComboModel());

        ImpressoraFiscal impressora = (ImpressoraFiscal) PdvControl.getPdvControl().getImpressoraFiscal();
        // With no printer this flag is false, so the text fields are enabled and the combos
        // disabled.
        boolean selecionaTotalizador = impressora != null && impressora.isRetornaIndiceTotalizadoresNaoFiscais();
        panel.getCmbSangria().setEnabled(selecionaTotalizador);
        panel.getCmbSuprimento().setEnabled(selecionaTotalizador);
        panel.getCmbRecebimento().setEnabled(selecionaTotalizador);
        panel.getCmbPrePago().setEnabled(selecionaTotalizador);
        panel.getCmbTicketRefeicao().setEnabled(selecionaTotalizador);
        panel.getCmbRepique().setEnabled(selecionaTotalizador);
        panel.getTxtIndiceSangria().setEnabled(!selecionaTotalizador);
        panel.getTxtIndiceSuprimento().setEnabled(!selecionaTotalizador);
        panel.getTxtIndiceRecebimento().setEnabled(!selecionaTotalizador);
        panel.getTxtIndicePrePago().setEnabled(!selecionaTotalizador);
        panel.getTxtIndiceTicketRefeicao().setEnabled(!selecionaTotalizador);
        panel.getTxtIndiceRepique().setEnabled(!selecionaTotalizador);

        // This second pass must run after the first, because it overrides the enabled state of the
        // sangria and suprimento controls. For example, if the printer returns indices and handles
        // sangria/suprimento internally, the flag pair is true/false and both the combo and the
        // text field end up disabled.
        boolean selecionaTipoTotalizador = impressora != null && !impressora.isSangriaSuprimentoInterno();
        panel.getCmbSangria().setEnabled(selecionaTipoTotalizador && selecionaTotalizador);
        panel.getCmbSuprimento().setEnabled(selecionaTipoTotalizador && selecionaTotalizador);
        panel.getTxtIndiceSangria().setEnabled(selecionaTipoTotalizador && !selecionaTotalizador);
        panel.getTxtIndiceSuprimento().setEnabled(selecionaTipoTotalizador && !selecionaTotalizador);

        if (selecionaTotalizador) {
            // getTotalizador builds an item with the stored code and an empty description.
            // DefaultComboBoxModel accepts it as the selection even when no listed entry equals
            // it.
            panel.getCmbSangria().setSelectedItem(getTotalizador(LogaDadosFechamento.IIiiIiiIIiIi("")));
            panel.getCmbSuprimento().setSelectedItem(getTotalizador(GeraDanfeMei.IIiiIiiIIiIi("")));
            panel.getCmbRecebimento().setSelectedItem(getTotalizador(LogaDadosFechamento.IIiiIiiIIiIi("")));
            panel.getCmbPrePago().setSelectedItem(getTotalizador(GeraDanfeMei.IIiiIiiIIiIi("")));
            panel.getCmbTicketRefeicao().setSelectedItem(getTotalizador(LogaDadosFechamento.IIiiIiiIIiIi("")));
            panel.getCmbRepique().setSelectedItem(getTotalizador(GeraDanfeMei.IIiiIiiIIiIi("")));
        } else {
            // An absent key shows as an empty field.
            panel.getTxtIndiceSangria().setText(model.getString(LogaDadosFechamento.IIiiIiiIIiIi(""), ""));
            panel.getTxtIndiceSuprimento().setText(model.getString(GeraDanfeMei.IIiiIiiIIiIi(""), ""));
            panel.getTxtIndiceRecebimento().setText(model.getString(LogaDadosFechamento.IIiiIiiIIiIi(""), ""));
            panel.getTxtIndicePrePago().setText(model.getString(GeraDanfeMei.IIiiIiiIIiIi(""), ""));
            panel.getTxtIndiceTicketRefeicao().setText(model.getString(LogaDadosFechamento.IIiiIiiIIiIi(""), ""));
            panel.getTxtIndiceRepique().setText(model.getString(GeraDanfeMei.IIiiIiiIIiIi(""), ""));
        }
    }

    @Override
    public void gravarPropriedades() {
        ImpressoraFiscal impressora = (ImpressoraFiscal) PdvControl.getPdvControl().getImpressoraFiscal();
        // Without a printer nothing is written, so previously stored values stay untouched.
        if (impressora != null) {
            // The same flag used on load picks which controls are read, keeping saves consistent
            // with what was enabled.
            if (impressora.isRetornaIndiceTotalizadoresNaoFiscais()){
                model.setProp(LogaDadosFechamento.IIiiIiiIIiIi(""), getCodigoCombo(panel.getCmbSangria()));
                model.setProp(GeraDanfeMei.IIiiIiiIIiIi(""), getCodigoCombo(panel.getCmbSuprimento()));
                model.setProp(LogaDadosFechamento.IIiiIiiIIiIi(""), getCodigoCombo(panel.getCmbRecebimento()));
                model.setProp(GeraDanfeMei.IIiiIiiIIiIi(""), getCodigoCombo(panel.getCmbPrePago()));
                model.setProp(LogaDadosFechamento.IIiiIiiIIiIi(""), getCodigoCombo(panel.getCmbTicketRefeicao()));
                model.setProp(GeraDanfeMei.IIiiIiiIIiIi(""), getCodigoCombo(panel.getCmbRepique()));
            } else {
                // Field text is stored as typed, with no trimming or numeric check.
                model.setProp(LogaDadosFechamento.IIiiIiiIIiIi(""), panel.getTxtIndiceSangria().getText());
                model.setProp(GeraDanfeMei.IIiiIiiIIiIi(""), panel.getTxtIndiceSuprimento().getText());
                model.setProp(LogaDadosFechamento.IIiiIiiIIiIi(""), panel.getTxtIndiceRecebimento().getText());
                model.setProp(GeraDanfeMei.IIiiIiiIIiIi(""), panel.getTxtIndicePrePago().getText());
                model.setProp(LogaDadosFechamento.IIiiIiiIIiIi(""), panel.getTxtIndiceTicketRefeicao().getText());
                model.setProp(GeraDanfeMei.IIiiIiiIIiIi(""), panel.getTxtIndiceRepique().getText());
            }
        }
    }

    /**
     * A missing or unreadable key falls back to code 0 through getInt's default.
     */
    private OpcaoComboBox getTotalizador(String chave) {
        return new OpcaoComboBox(model.getInt(chave, 0), "");
    }

    private String getCodigoCombo(JComboBox combo) {
        OpcaoComboBox opcao = (OpcaoComboBox) combo.getSelectedItem();
        // Returns "" when nothing is selected or when the selected item has no description. So an
        // item built by getTotalizador that is still selected saves as "", while an entry taken
        // from the printer's map saves as its integer code, e.g. "3".
        return opcao == null || Util.stringNullOrEmpty(opcao.getDescricao()) ? "" : Integer.toString(opcao.getCodigo());
    }

    /**
     * The local variable model shadows the configuration field here; inside this method it is the
     * new combo model.
     */
    private DefaultComboBoxModel<OpcaoComboBox> getComboModel() {
        ImpressoraFiscal impressora = (ImpressoraFiscal) PdvControl.getPdvControl().getImpressoraFiscal();

        DefaultComboBoxModel<OpcaoComboBox> model = new DefaultComboBoxModel<>();
        // No printer yields an empty list. Otherwise entries appear in the iteration order of the
        // printer's map.
        if (impressora != null) {
            for (Map.Entry<Integer, String> entry : impressora.getMapaTotalizadoresNaoFiscais().entrySet()) {
                model.addElement(new OpcaoComboBox(entry.getKey(), entry.getValue()));
            }
        }
        return model;
    }

}
