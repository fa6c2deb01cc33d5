/*
 * Copies the check printer settings between the local PDV configuration model and its tab panel.
 * inicializarPropriedades reads the port, the printer type code and four serial parameters, and
 * shows the serial parameters as one summary text. gravarPropriedades goes the other way: it
 * parses that summary text back into a Serial and writes the port, the type code and the four
 * parameters into the model.
 */
package evdemex.view.pdvconf.local.controle;

import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;

import evdemex.pdvconf.Serial;
import evdemex.pdvconf.model.PdvConfLocalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;
import evdemex.view.pdvconf.local.ImpressoraChequeAbaLocal;

public class ImpressoraChequeControleLocal extends PanelControle<ImpressoraChequeAbaLocal> {

    private final PdvConfLocalModel model;

    public ImpressoraChequeControleLocal(PdvConfLocalModel model) {
        super(new ImpressoraChequeAbaLocal());
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        // The four serial values read here are turned into the summary text at the end of this
        // method, so the user edits them as a single field.
        Serial serial = new Serial(model.getString(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")),
               model.getString(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")),
               model.getString(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")),
               model.getString(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")));
        panel.getCmbPortaSerial().setSelectedItem(model.getString(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")));
        // Type codes are 0 for none, 1 for ECF and 2 for PertoCheck, since -(-2) is 2. A stored
        // value outside these codes selects no radio button here.
        panel.getRdChequeNenhum().setSelected(model.getInt(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")) == 0);
        panel.getRdChequeEcf().setSelected(model.getInt(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")) == 1);
        panel.getRdPertoCheck().setSelected(model.getInt(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")) == -(-2));
        panel.getTxtConfigSerial().setText(serial.getConfiguracaoResumida());
    }

    @Override
    public void gravarPropriedades() {
        // The summary text is split back into speed, parity, word size and stop bits, which are
        // written below.
        Serial serial = new Serial(panel.getTxtConfigSerial().getText());

        model.setProp(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), (String)panel.getCmbPortaSerial().getSelectedItem());
        model.setProp(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), getTipoImpressora());
        model.setProp(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), serial.getVelocidade());
        model.setProp(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), serial.getParidade());
        model.setProp(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), serial.getPalavra());
        model.setProp(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), serial.getStopbits());
    }

    /**
     * Produces the same codes that inicializarPropriedades reads: 1 for ECF, 2 for PertoCheck
     * (5>>1), and 0 otherwise. ECF is tested first, and 0 is also returned when no radio button is
     * selected.
     */
    private int getTipoImpressora() {
        if (panel.getRdChequeEcf().isSelected()) {
            return -(-1);
        } else if (panel.getRdPertoCheck().isSelected()) {
            return 5>>1;
        }
        return 0;
    }

}
