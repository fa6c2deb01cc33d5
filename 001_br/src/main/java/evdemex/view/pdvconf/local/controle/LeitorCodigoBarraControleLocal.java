/*
 * Controls the bar code reader tab: it copies the port, the reader mode and the serial line
 * settings from the PdvConfLocalModel into the LeitorCodigoBarraAbaLocal panel and writes the
 * edited values back. The serial settings are kept as four separate model values but are shown in
 * one text field. Serial is used in both directions: it is built from four strings on load and
 * parsed from the field's text on save.
 */
package evdemex.view.pdvconf.local.controle;

import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;

import evdemex.pdvconf.Serial;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.LeitorCodigoBarraAbaLocal;

/**
 * Classe para gerenciar a aba LeitorCodigoBarra
 */
public class LeitorCodigoBarraControleLocal extends PanelControle<LeitorCodigoBarraAbaLocal> {

    private final PdvConfLocalModel model;

    public LeitorCodigoBarraControleLocal(PdvConfLocalModel model) {
        super(new LeitorCodigoBarraAbaLocal());
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        // Combines the four stored serial strings into a Serial so that its one-line summary can
        // be shown in the text field below.
        Serial serial = new Serial(
            model.getString(ActionEncerrarMdfe.IIiiIiiiiIIii("")),
            model.getString(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")),
            model.getString(ActionEncerrarMdfe.IIiiIiiiiIIii("")),
            model.getString(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""))
        );
        panel.getCmbPortaSerial().setSelectedItem(model.getString(ActionEncerrarMdfe.IIiiIiiiiIIii("")));
        panel.getRdTeclado().setSelected(model.getInt(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")) == 0);
        // (2^3) evaluates to 1, so the serial radio is selected only when the stored value is 1,
        // while a stored 0 selects the keyboard radio; any other value passes false to both.
        panel.getRdSerial().setSelected(model.getInt(ActionEncerrarMdfe.IIiiIiiiiIIii("")) == (2^3));
        panel.getTxtConfigSerial().setText(serial.getConfiguracaoResumida());
    }

    @Override
    public void gravarPropriedades() {
        // The summary text is parsed back into a Serial so that speed, parity, word size and stop
        // bits can be stored as the separate values below, while the serial radio is saved as a
        // boolean.
        Serial serial = new Serial(panel.getTxtConfigSerial().getText());

        model.setProp(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), (String) panel.getCmbPortaSerial().getSelectedItem());
        model.setProp(ActionEncerrarMdfe.IIiiIiiiiIIii(""), panel.getRdSerial().isSelected());
        model.setProp(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), serial.getVelocidade());
        model.setProp(ActionEncerrarMdfe.IIiiIiiiiIIii(""), serial.getParidade());
        model.setProp(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), serial.getPalavra());
        model.setProp(ActionEncerrarMdfe.IIiiIiiiiIIii(""), serial.getStopbits());
    }
}
