/*
 * Fills the consumer-monitor combo after the base component setup runs. It holds a default entry
 * followed by one numbered entry per graphics device that MonitorConsumidor lists.
 */
package Sistema.Util.PdvConf.Controle;

import Sistema.Remoto.Model.Limite;
import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;
import Sistema.Util.PdvConf.Aba.MonitorAba;
import Sistema.View.MonitorConsumidor;

import javax.swing.DefaultComboBoxModel;

public class ControleMonitor extends AbstractControle<MonitorAba> {

    public ControleMonitor(MonitorAba aba) {
        super(aba);
    }

    @Override
    protected void inicializaComponentes() {
        super.inicializaComponentes();
        inicializarCmbNumeroMonitorConsumidor();
    }

    // first entry is the default option, followed by one numbered entry per graphics device
    void inicializarCmbNumeroMonitorConsumidor() {
        // For example, two devices give length 3: the Limite label at position 0, then the
        // ParcelaFinanciamentoPretendido label with 1 and 2 appended, so each entry's number
        // equals its position.
        String[] monitores = new String[1 + MonitorConsumidor.listarDispositivosGraficos().length];
        int m = 0;
        monitores[m++] = Limite.IIiiIiiIIiIi("");
        for (; m < monitores.length; m++) {
            monitores[m] = ParcelaFinanciamentoPretendido.IIiiIiiIIiIi("") + m;
        }
        getAba().getCmbNumeroMonitorConsumidor().setModel(new DefaultComboBoxModel<>(monitores));
    }

}
