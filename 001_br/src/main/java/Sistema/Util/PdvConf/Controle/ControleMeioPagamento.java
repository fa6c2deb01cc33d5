/*
 * Configures payment finalizers. It builds a code-sorted list of FinalizadorPdv from FinalizadorRN
 * and gives each of four quick-finalizer combos its own model over that list. In each combo it
 * selects the finalizer whose code matches a stored integer. inicializa records the configuration
 * and the ECF flag, then sets up the table model and fills the combos. Saving writes the table's
 * lists and the four combo selections back, but only when ecfHabilitada is false; otherwise
 * gravaPropriedades writes nothing.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.Control.PdvControl;
import Sistema.Model.Configuracao;
import Sistema.Model.FinalizadorPdv;
import Sistema.RN.ControladorReducaoZPdv;
import Sistema.Util.PdvConf.Aba.MeioPagamentoAba;
import Sistema.Util.PdvConf.FinalizadorNfceTableModel;

import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.desktop.UnicoComboBox;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class ControleMeioPagamento extends AbstractControle<MeioPagamentoAba> {

    private Configuracao configuracao;
    /**
     * When true, gravaPropriedades skips every write.
     */
    private boolean ecfHabilitada;

    public ControleMeioPagamento(MeioPagamentoAba aba) {
        super(aba);
    }

    public void inicializa(Configuracao configuracao, boolean ecfHabilitada) {
        this.configuracao = configuracao;
        this.ecfHabilitada = ecfHabilitada;
        // Both fields are stored before these two steps run, since inicializaPropriedades reads
        // the configuration.
        inicializaComponentes();
        inicializaPropriedades();
    }

    @Override
    protected void inicializaPropriedades() {
        // The list is fetched once and shared. Each combo still gets a fresh model, because a
        // DefaultComboBoxModel holds its own selection, and one shared model would tie the four
        // selections together.
        List<FinalizadorPdv> finalizadores = getFinalizadores();
        getAba().getCmbFinalizadorR1().setModel(getComboBoxModel(finalizadores));
        getAba().getCmbFinalizadorR2().setModel(getComboBoxModel(finalizadores));
        getAba().getCmbFinalizadorR3().setModel(getComboBoxModel(finalizadores));
        getAba().getCmbFinalizadorR4().setModel(getComboBoxModel(finalizadores));
        // Selection matches by code. When no finalizer has the stored code, getFinalizador returns
        // null and the combo's selection is cleared.
        getAba().getCmbFinalizadorR1().setSelectedItem(getFinalizador(finalizadores,  configuracao.getInt(CargaBaseLocal.IIiiIiiIIiIi(""))));
        getAba().getCmbFinalizadorR2().setSelectedItem(getFinalizador(finalizadores,  configuracao.getInt(ControladorReducaoZPdv.IIiiIiiIIiIi(""))));
        getAba().getCmbFinalizadorR3().setSelectedItem(getFinalizador(finalizadores,  configuracao.getInt(CargaBaseLocal.IIiiIiiIIiIi(""))));
        getAba().getCmbFinalizadorR4().setSelectedItem(getFinalizador(finalizadores,  configuracao.getInt(ControladorReducaoZPdv.IIiiIiiIIiIi(""))));
    }

    @Override
    public void gravaPropriedades() {
        if (!ecfHabilitada) {
            // The table's lists are passed to the configuration as the table returns them.
            configuracao.setaPropriedade(CargaBaseLocal.IIiiIiiIIiIi(""), getAba().getFinalizadorNfceTable().getListCupomVinculado());
            configuracao.setaPropriedade(ControladorReducaoZPdv.IIiiIiiIIiIi(""), getAba().getFinalizadorNfceTable().getListaFinalizadoresHabilitados());
            configuracao.setaPropriedade(CargaBaseLocal.IIiiIiiIIiIi(""), getAba().getFinalizadorNfceTable().getListaFinalizadoresMeioPagamento());
            configuracao.setaPropriedade(ControladorReducaoZPdv.IIiiIiiIIiIi(""), getAba().getFinalizadorNfceTable().getListaFinalizadoresGaveta());
            // Each shortcut is saved as the selected finalizer's code in text, or as an empty
            // string when the blank entry is chosen.
            configuracao.setaPropriedade(CargaBaseLocal.IIiiIiiIIiIi(""), this.getFinalizadorRapido(getAba().getCmbFinalizadorR1()));
            configuracao.setaPropriedade(ControladorReducaoZPdv.IIiiIiiIIiIi(""), this.getFinalizadorRapido(getAba().getCmbFinalizadorR2()));
            configuracao.setaPropriedade(CargaBaseLocal.IIiiIiiIIiIi(""), this.getFinalizadorRapido(getAba().getCmbFinalizadorR3()));
            configuracao.setaPropriedade(ControladorReducaoZPdv.IIiiIiiIIiIi(""), this.getFinalizadorRapido(getAba().getCmbFinalizadorR4()));
        }
    }

    @Override
    protected void inicializaComponentes() {
        // The table model is built over the object returned by PdvControl.getPdvControl(), and the
        // first column gets a preferred width of 300 pixels.
        getAba().getFinalizadorNfceTable().setModel(new FinalizadorNfceTableModel(PdvControl.getPdvControl()));
        getAba().getFinalizadorNfceTable().getColumnModel().getColumn(0).setPreferredWidth(300);
    }

    private List<FinalizadorPdv> getFinalizadores() {
        List<FinalizadorPdv> retorno = new ArrayList<>();
        // Only the code and abbreviation are copied from each Finalizador into a new
        // FinalizadorPdv. The list is then sorted ascending by code, so codes 5, 1, 3 become 1, 3,
        // 5.
        for (Finalizador f : FinalizadorRN.getInstance().buscarLista()) {
            FinalizadorPdv finalizador = new FinalizadorPdv();
            finalizador.setCodigo(f.getCodigo());
            finalizador.setAbreviacao(f.getAbreviacao());

            retorno.add(finalizador);
        }
        retorno.sort(Comparator.comparing(FinalizadorPdv::getCodigo));
        return retorno;
    }

    // a leading empty entry lets the user leave the shortcut unset
    private DefaultComboBoxModel<FinalizadorPdv> getComboBoxModel(List<FinalizadorPdv> finalizadores) {
        DefaultComboBoxModel<FinalizadorPdv> model = new DefaultComboBoxModel<>();
        // With no finalizers the model stays empty, without the blank entry.
        if (finalizadores.isEmpty()) {
            return model;
        }
        model.addElement(null);
        finalizadores.forEach(model::addElement);
        return model;
    }

    private FinalizadorPdv getFinalizador(List<FinalizadorPdv> finalizadores, Integer codigo) {

        // The first finalizer whose code equals codigo's int value wins, and later duplicates are
        // ignored. No match yields null.
        return finalizadores.stream().filter(finalizadorPdv -> finalizadorPdv.getCodigo() == codigo.intValue()).findFirst().orElse(null);

    }

    private String getFinalizadorRapido(UnicoComboBox comboBox) {
        // The cast holds because every model entry is either a FinalizadorPdv or the leading null.
        FinalizadorPdv finalizador = (FinalizadorPdv) comboBox.getSelectedItem();
        return finalizador != null ? String.valueOf(finalizador.getCodigo()) : "";
    }
}
