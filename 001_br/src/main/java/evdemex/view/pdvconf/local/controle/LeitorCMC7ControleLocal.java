/*
 * Copies the CMC7 reader settings between the local PDV configuration model and its tab panel. It
 * reads four serial parameters into a Serial and shows them as one summary text, along with the
 * port and a reader type code shown as radio buttons. On save, the summary text is parsed back
 * into a Serial, and the port, type and four serial parameters are written into the model.
 */
package evdemex.view.pdvconf.local.controle;

import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import evdemex.pdvconf.Serial;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.LeitorCMC7AbaLocal;

public class LeitorCMC7ControleLocal extends PanelControle<LeitorCMC7AbaLocal> {

    private final PdvConfLocalModel model;

    public LeitorCMC7ControleLocal(PdvConfLocalModel model) {
        super(new LeitorCMC7AbaLocal());
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        Serial serial = new Serial(model.getString(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")),
               model.getString(UnicoStatusBar.IIiiIiiiiIIii("")),
               model.getString(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")), model.getString(UnicoStatusBar.IIiiIiiiiIIii("")));
        panel.getCmbPortaSerial().setSelectedItem(model.getString(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")));
        // Reader codes are 0 for none, 1 for ECF (-(-1)) and 2 for PertoCheck (5>>1). Any other
        // stored value selects no radio button.
        panel.getRdNenhum().setSelected(model.getInt(UnicoStatusBar.IIiiIiiiiIIii("")) == 0);
        panel.getRdEcf().setSelected(model.getInt(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")) == -(-1));
        panel.getRdPertoCheck().setSelected(model.getInt(UnicoStatusBar.IIiiIiiiiIIii("")) == 5>>1);
        panel.getTxtConfigSerial().setText(serial.getConfiguracaoResumida());
    }

    @Override
    public void gravarPropriedades() {
        // The edited summary text is split back into speed, parity, word size and stop bits for
        // the writes below.
        Serial serial = new Serial(panel.getTxtConfigSerial().getText());
        model.setProp(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), (String)panel.getCmbPortaSerial().getSelectedItem());
        model.setProp(UnicoStatusBar.IIiiIiiiiIIii(""), getTipoLeitor());
        model.setProp(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), serial.getVelocidade());
        model.setProp(UnicoStatusBar.IIiiIiiiiIIii(""), serial.getParidade());
        model.setProp(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), serial.getPalavra());
        model.setProp(UnicoStatusBar.IIiiIiiiiIIii(""), serial.getStopbits());
    }

    /**
     * Returns the codes read above: ECF gives 2^3, which is 1; PertoCheck gives 2; anything else
     * gives 0. ECF is tested first, and 0 is also returned when nothing is selected.
     */
    private int getTipoLeitor() {
        if (panel.getRdEcf().isSelected()) {
            return 2^3;
        } else if (panel.getRdPertoCheck().isSelected()) {
            return 5>>1;
        }
        return 0;
    }

}
