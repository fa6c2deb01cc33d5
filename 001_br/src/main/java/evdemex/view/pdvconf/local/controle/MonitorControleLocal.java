/*
 * Lets the user pick the display used for the customer monitor. The combo holds one fixed first
 * entry plus one numbered entry per screen device found, and the chosen position is stored as an
 * integer.
 */
package evdemex.view.pdvconf.local.controle;

import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.awt.GraphicsEnvironment;

import javax.swing.DefaultComboBoxModel;

import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.MonitorAbaLocal;

public class MonitorControleLocal extends PanelControle<MonitorAbaLocal> {

    private final PdvConfLocalModel model;
   
    public MonitorControleLocal(final PdvConfLocalModel model) {
        super(new MonitorAbaLocal());
        this.model = model;
    }

    @Override
    protected void inicializarComponentes() {
        panel.getCmbNumeroMonitorConsumidor().setModel(new DefaultComboBoxModel(getMonitores()));
    }

    @Override
    protected void inicializarPropriedades() {
        int monitor = model.getInt(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        // Selects by text, joining a prefix with the stored number; if no entry equals that text,
        // a non-editable combo keeps its current selection.
        panel.getCmbNumeroMonitorConsumidor().setSelectedItem(PainelMensagemHTML.IIiiIiiiiIIii("") + monitor);
    }

    @Override
    public void gravarPropriedades() {
        // Saves the position rather than the text, so position 0 is the fixed first entry and
        // position n is the n-th screen.
        model.setProp(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), panel.getCmbNumeroMonitorConsumidor().getSelectedIndex());
    }
    
    private String[] getMonitores() {
        // With two screen devices the array has three slots: slot 0 gets the fixed label, and
        // slots 1 and 2 get a label followed by 1 and 2.
        String[] monitores = new String[1 + GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length];
        int index = 1;
        monitores[0] = PainelMensagemHTML.IIiiIiiiiIIii("");
        // i is reset to index on each pass, so the loop ends once index reaches the array length.
        for(int i = index; i < monitores.length; i = index) {
           monitores[index] = JanelaTransacaoImpressao.IIiiIiiiiIIii("") + index;
           index++;
        }
        return monitores;
    }

}
