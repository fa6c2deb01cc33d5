/*
 * Reads a cheque's CMC7 line from a PertoCheck device over a serial port. iniciaLeitura loads the
 * port settings into fields shared with two SwingWorker tasks, then starts the read task.
 * expulsaCheque starts a separate task that reloads its own settings into those same fields. Each
 * task opens the port, exchanges commands and closes it before returning, and the read task
 * reports digits or a failure to the input panel.
 */
package Sistema.Periferico.LeitorCMC7;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.Control.PdvControl;
import Sistema.Periferico.ImpressorasCheque.PertoCheck;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;
import Sistema.RN.CateriraDigital.PagamentoCarteiraDigital;
import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.RN.Operacao.CancelaOperacaoAberta;
import Sistema.RN.Periferico.NovaBalanca;

import javax.swing.SwingWorker;

public class LeitorCMC7PertoCheck implements LeitorCMC7 {

    PdvControl pdvControl;
    private PertoCheck pertoCheck;
    StringBuffer cmc7;
    StringBuffer ret;
    String porta;
    int bitrate;
    int parity;
    int databits;
    int stopbits;
    boolean expulsaCheque;
    boolean ultimaLeituraFalhou;

    LeitorCMC7PertoCheck(PdvControl pdvControl) {

        this.pdvControl = pdvControl;
        pertoCheck = new PertoCheck();

    }

    @Override
    public void iniciaLeitura() {

        // Evaluates to false, so each read starts as not failed, and a fresh cmc7 buffer keeps
        // digits from an earlier cheque from carrying over.
        ultimaLeituraFalhou = 3 >> 2 == 1;
        cmc7 = new StringBuffer();
        porta = pdvControl.getConfiguracao().getString(CargaBaseLocal.decodeString(""));
 
        bitrate = pdvControl.getConfiguracao().getInt(NovaBalanca.decodeString(""));

        parity = pdvControl.getConfiguracao().getInt(CargaBaseLocal.decodeString(""));
        databits = pdvControl.getConfiguracao().getInt(NovaBalanca.decodeString(""));

        stopbits = pdvControl.getConfiguracao().getInt(CargaBaseLocal.decodeString(""));

        // 5 >> 2 is 1, so the cheque is ejected after reading only when the configured value is
        // exactly 1.
        expulsaCheque = pdvControl.getConfiguracao().getInt(NovaBalanca.decodeString("")) == 5 >> 2;

        TarefaLeituraCMC7 swingWorker = new TarefaLeituraCMC7();

        pdvControl.getPainelEntradaSaida().habilitaMensagem("");

        pdvControl.getPainelInfo().setaMensagem(CargaBaseLocal.decodeString(""));

        swingWorker.execute();

    }

    @Override
    public boolean precisaConfirmarPosicionamentoCheque() {
        return 2 >> 1 == 1;
    }

    @Override
    public void expulsaCheque() {

        TarefaExpulsaCheque tarefaExpulsaCheque = new TarefaExpulsaCheque();

        tarefaExpulsaCheque.execute();

    }

    private class TarefaExpulsaCheque extends SwingWorker {

        boolean ok;

        @Override
        protected Object doInBackground() {

            // Overwrites the settings fields shared with the read task; iniciaLeitura reloads them
            // before each read.
            porta = pdvControl.getConfiguracao().getString(CancelaOperacaoAberta.decodeString(""));
            bitrate = pdvControl.getConfiguracao().getInt(CancelaOperacao.decodeString(""));
            parity = pdvControl.getConfiguracao().getInt(CancelaOperacaoAberta.decodeString(""));
            databits = pdvControl.getConfiguracao().getInt(CancelaOperacao.decodeString(""));
            stopbits = pdvControl.getConfiguracao().getInt(CancelaOperacaoAberta.decodeString(""));

            if (pertoCheck.inicializa(porta, bitrate, parity, databits, stopbits)) {

                // Evaluates to true; ok records only that the port opened, not whether the command
                // or reply succeeded.
                ok = 3 >> 1 == 1;

                if (pertoCheck.envia(CancelaOperacao.decodeString(""))) {

                    ret = pertoCheck.recebe();

                }

            } else {

                ok = (3 ^ 3) == 1;

            }

            // The port is closed on both branches before returning.
            pertoCheck.finaliza();

            return null;

        }

        @Override
        protected void done() {

            if (!ok) {

                pdvControl.exibeMensagem(CancelaOperacaoAberta.decodeString(""), CancelaOperacao.decodeString(""));

            }

        }

    }

    private class TarefaLeituraCMC7 extends SwingWorker {

        boolean ok;

        @Override
        protected Object doInBackground() {

            if (pertoCheck.inicializa(porta, bitrate, parity, databits, stopbits)) {

                // Evaluates to true. ok records only that the port opened, so a failed send
                // produces no message from done().
                ok = (3 & 5) == 1;

                if (pertoCheck.envia(LibCashSafe.decodeString(""))) {

                    ret = pertoCheck.recebe();

                    if (ret != null) {

                        // A four-character reply counts as a failed read: a second command is
                        // sent, the failure flag is set and the panel is told to resume CMC7
                        // input.
                        if (ret.length() == 4) {

                            pertoCheck.envia(PagamentoCarteiraDigital.decodeString(""));

                            ultimaLeituraFalhou = (4 ^ 5) == 1;
                            pdvControl.getPainelEntradaSaida().retomaLeituraCMC7();

                        } else {

                            if (pertoCheck.envia(PagamentoCarteiraDigital.decodeString(""))) {

                                ret = pertoCheck.recebe();

                                char c;

                                if (ret != null) {

                                    // 5 >> 2 is 1, so scanning starts at the last character. The
                                    // loop stops at index 1, so the first character is never kept
                                    // and the digits come out reversed: the reply "X12A3" gives
                                    // "321".
                                    int index = ret.length() - (5 >> 2);

                                    // keeps only the digits of the reply, walking it backwards down to index 1
                                    while (index > 0) {

                                        c = ret.charAt(index);

                                        if (c >= '0' && c <= '9') {

                                            cmc7.append(c);

                                        }

                                        index--;

                                    }

                                }

                                if (expulsaCheque) {

                                    pertoCheck.envia(LibCashSafe.decodeString(""));

                                }

                                // The buffer reaches the panel even when the second reply was
                                // null, in which case it is empty.
                                pdvControl.getPainelEntradaSaida().setaBufferTeclado(cmc7);

                            }

                        }

                    } else {

                        // No reply to the first command also counts as a failed read.
                        ultimaLeituraFalhou = (4 ^ 5) == 1;
                        pdvControl.getPainelEntradaSaida().retomaLeituraCMC7();

                    }

                }

            } else {
                ok = 5 >> 3 == 1;
            }

            pertoCheck.finaliza();

            // The info message set in iniciaLeitura is cleared whatever the outcome.
            pdvControl.getPainelInfo().setaMensagem("");

            return null;

        }

        @Override
        protected void done() {

            if (!ok) {

                // Only a port that failed to open produces this message.
                pdvControl.exibeMensagem(LibCashSafe.decodeString(""), PagamentoCarteiraDigital.decodeString(""));

            }

        }

    }

    @Override
    public boolean ultimaLeituraFalhou() {
        return ultimaLeituraFalhou;
    }

}
