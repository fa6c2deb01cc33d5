/*
 * Prints a cheque through the fiscal printer on a background SwingWorker, showing a panel message
 * while it runs. When the worker finishes, done() on the Swing event thread clears that message
 * and hands the same cheque data plus the caller's action to a reprint action, so control
 * continues through pdvControl rather than returning to the caller.
 */
package Sistema.Periferico.ImpressorasCheque;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.Control.ReImprimeChequeAcao;
import Sistema.RN.InicializaImpressoraNaoFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.swing.SwingWorker;

public class ImpressoraChequeImpressoraFiscal implements ImpressoraCheque {
    PdvControl pdvControl;
    
    ImpressoraChequeImpressoraFiscal(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    @Override
    public void imprimeCheque(final BigDecimal valor, final LocalDate data, final String banco, final String favorecido, final String cidade,
            final String complemento, final Acao acao) {
        
        pdvControl.getPainelInfo().setaMensagem(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
        
        new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() {
                // Runs off the event thread so the printer call does not block the user interface.
                pdvControl.getImpressoraFiscal().imprimeCheque(valor, data, banco, favorecido, cidade, complemento);
                
                return null;
            }

            @Override
            protected void done() {
                // limpa a mensagem exibida antes de iniciar o worker
                pdvControl.getPainelInfo().setaMensagem("");
                
                pdvControl.executaAcao(new ReImprimeChequeAcao(valor, data, banco, favorecido, cidade, complemento, acao));
            }
        }.execute();
    }

}
