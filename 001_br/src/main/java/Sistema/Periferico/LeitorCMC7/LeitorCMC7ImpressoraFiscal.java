/*
 * Reads a cheque's CMC7 line through the fiscal printer. The blocking printer call runs on a
 * SwingWorker thread, and its text reaches the input panel's keyboard buffer on the event thread.
 */
package Sistema.Periferico.LeitorCMC7;

import Sistema.Control.PdvControl;
import Sistema.Periferico.ImpressorasCheque.ImpressoraChequeFactory;
import Sistema.RN.CarregaItemPromocao;

import br.telnerio.commons.core.execoes.UnicoException;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class LeitorCMC7ImpressoraFiscal implements LeitorCMC7 {

    PdvControl pdvControl;

    LeitorCMC7ImpressoraFiscal(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    @Override
    public void iniciaLeitura() {

        pdvControl.getPainelInfo().setaMensagem(ImpressoraChequeFactory.decodeString(""));

        SwingWorker<String, Void> swingWorker = new SwingWorker<String, Void>() {

            @Override
            public String doInBackground() {

                return pdvControl.getImpressoraFiscal().iniciaLeituraCMC7();

            }

            @Override
            public void done() {

                // The status message shown when reading started is cleared first, whether or not
                // the read succeeded.
                pdvControl.getPainelInfo().setaMensagem("");

                try {

                    String toAppend = get();

                    StringBuffer stringBuffer = new StringBuffer(toAppend);

                    pdvControl.getPainelEntradaSaida().setaBufferTeclado(stringBuffer);

                } catch (InterruptedException | ExecutionException e) {
                    // A failed or interrupted background read is rethrown as UnicoException from
                    // done(), which runs on the Swing event thread.
                    throw new UnicoException(CarregaItemPromocao.decodeString(""), e);
                }
            }
        };

        swingWorker.execute();
    }

    @Override
    public void expulsaCheque() {
        pdvControl.getImpressoraFiscal().expulsaCheque();
    }

    @Override
    public boolean precisaConfirmarPosicionamentoCheque() {
        // Evaluates to true, so the operator must confirm the cheque is positioned before reading.
        return 2 >> 1 == 1;
    }

    @Override
    public boolean ultimaLeituraFalhou() {
        // Failure comes from the printer's last command status, so it reflects whatever command
        // ran last.
        return pdvControl.getImpressoraFiscal().ultimoComandoFalhou();
    }

}
