/*
 * Prints a cheque on a serial cheque printer. imprimeCheque formats the amount and date and reads
 * the serial port settings from configuration into fields, then starts a SwingWorker that opens
 * the port, sends the data as framed commands and closes it. The worker reads those fields, so
 * each call overwrites state that a still-running earlier print would share. Once the worker ends,
 * done() shows a message if ok was never set, clears the panel and runs the caller's action.
 */
package Sistema.Periferico.ImpressorasCheque;

import Sistema.Control.Acao;
import Sistema.Control.PdvControl;
import Sistema.Model.FinanciamentoDesconto;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.RN.Operacao.CancelaPagamentosEletronicos;
import Sistema.RN.SelfCheckout.LogoutSelfCheckout;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.swing.SwingWorker;

public class ImpressoraChequePertoCheck implements ImpressoraCheque {
    PdvControl pdvControl;
    PertoCheck pertoCheck;
    String     dataString, valorString, porta, banco, favorecido, cidade;
    int        bitrate, parity, databits, stopbits;
    boolean    alinhaCheque;
    Acao       acao;
    
    ImpressoraChequePertoCheck(PdvControl pdvControl) {
        this.pdvControl = pdvControl;
    }

    @Override
    public void imprimeCheque(BigDecimal valor, LocalDate data, String banco, String favorecido, String cidade, String complemento, Acao acao) {
        this.acao = acao;
        pertoCheck = new PertoCheck();
        dataString = Util.formataDataHora(data, LogoutSelfCheckout.IIiiIiiIIiIi(""));
        // movePointRight(2) turns the amount into cents, e.g. 12.34 becomes 1234, which is then
        // formatted with a length argument of 12.
        valorString = Util.formataNumero(valor.movePointRight(2), PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), 12);
        porta = pdvControl.getConfiguracao().getString(LogoutSelfCheckout.IIiiIiiIIiIi(""));
        bitrate = pdvControl.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        parity = pdvControl.getConfiguracao().getInt(LogoutSelfCheckout.IIiiIiiIIiIi(""));
        databits = pdvControl.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""));
        stopbits = pdvControl.getConfiguracao().getInt(LogoutSelfCheckout.IIiiIiiIIiIi(""));
        // Alignment is on only when the configured value equals 1.
        alinhaCheque = pdvControl.getConfiguracao().getInt(PreAplicaDescontoMercafacil.IIiiIiiIIiIi("")) == 1;
        // A failed last CMC7 read forces alignment whatever the configuration says.
        if (pdvControl.getLeitorCMC7().ultimaLeituraFalhou()) {
            alinhaCheque = true;
        }
        this.banco = banco;
        this.cidade = cidade;
        this.favorecido = favorecido;

        // The worker runs asynchronously, so this method returns before printing ends.
        new TarefaImpressaoCheque().execute();
    }

    private class TarefaImpressaoCheque extends SwingWorker<Object, Object> {
        boolean ok;

        /** {@inheritDoc} */
        @Override
        protected Object doInBackground() {
            // If inicializa throws, ok stays false, finaliza is skipped and SwingWorker keeps the
            // exception, but done() still runs.
            if (pertoCheck.inicializa(porta, bitrate, parity, databits, stopbits)) {
                ok = true;
                // The alignment command goes out first, only when alignment was requested.
                if (alinhaCheque) pertoCheck.envia(FinanciamentoDesconto.IIiiIiiIIiIi(""));
                pertoCheck.envia(new StringBuilder().insert(0, CancelaPagamentosEletronicos.IIiiIiiIIiIi("")).append(favorecido).toString());
                pertoCheck.envia(new StringBuilder().insert(0, FinanciamentoDesconto.IIiiIiiIIiIi("")).append(cidade).toString());
                pertoCheck.envia(new StringBuilder().insert(0, CancelaPagamentosEletronicos.IIiiIiiIIiIi("")).append(dataString).toString());
                // Amount and bank travel in one command, amount first.
                pertoCheck.envia(new StringBuilder().insert(0, FinanciamentoDesconto.IIiiIiiIIiIi("")).append(valorString).append(banco).toString());
            } else {
                ok = false;
            }
            pertoCheck.finaliza();

            return null;
        }

        /** {@inheritDoc} */
        @Override
        protected void done() {
            if (!ok) pdvControl.exibeMensagem(CancelaPagamentosEletronicos.IIiiIiiIIiIi(""), FinanciamentoDesconto.IIiiIiiIIiIi(""));
            // limpa a mensagem do painel
            pdvControl.getPainelInfo().setaMensagem("");
            
            // The caller's action runs whether printing succeeded or not.
            pdvControl.executaAcao(acao);
        }
    }

}
