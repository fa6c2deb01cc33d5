/*
 * Registers this client with a user-count server over TCP and keeps the registration alive.
 * conecta creates a fresh UUID, sends one encrypted line carrying it, and reads one encrypted
 * reply line. It compares the reply's first field to decide whether the slot was granted. On
 * success it starts a MantemContato thread that repeats the exchange with the same UUID for as
 * long as the process runs. desconecta sends a final line with that UUID, so the shared fields ip,
 * porta and uuid must be set by the constructor and conecta before the other paths run.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.tooltip.MensagemSistema;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.UUID;

/**
 * The streams use the platform default charset, and writeBytes sends only the low byte of each
 * char, so any char above 0xFF in the encrypted text would be altered on the wire.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class UnicoMonitorUsuariosClient {

    /**
     * Result codes returned by conecta; each call returns exactly one of these three.
     */
    public static final int CONEXAO_OK = 0;
    public static final int NUMERO_USUARIOS_NO_LIMITE = 1;
    public static final int NAO_CONECTOU_SERVIDOR = 2;

    private UUID uuid;
    private int porta;
    private String ip;

    public UnicoMonitorUsuariosClient(String ip, int porta) {
        this.ip = ip;
        this.porta = porta;
    }

    public int conecta() {

        int retorno = CONEXAO_OK;

        try {
            // A new UUID is generated on every conecta call and overwrites the previous one, which
            // is the value the keep-alive thread and desconecta then send.
            uuid = UUID.randomUUID();

            Socket clientSocket = new Socket(ip, porta);

            DataOutputStream outToServer = new DataOutputStream(clientSocket.getOutputStream());
            BufferedReader inFromServer = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));

            final String sentenca = UnicoCrypt.cript((CompatibilidadeMacOs.IIiiIiiiiIIii("") + uuid.toString()));
            // The trailing newline ends the request as a line, matching the line-based readLine
            // used for the reply.
            outToServer.writeBytes(sentenca + '\n');

            final String respostaServidor = inFromServer.readLine();

            final String[] splitResposta = UnicoCrypt.decript(respostaServidor).split(Fontes.IIiiIiiiiIIii(""));
            final String resposta = splitResposta[0];

            // Any first field other than the expected one is reported as the user limit being
            // reached, and no keep-alive thread is started in that case.
            if (!resposta.equals(CompatibilidadeMacOs.IIiiIiiiiIIii(""))) {
                retorno = NUMERO_USUARIOS_NO_LIMITE;
            } else {
                final Thread thread = new MantemContato();
                thread.start();
            }
        } catch (IOException e) {
            // IOException from opening the socket or from the exchange maps to
            // NAO_CONECTOU_SERVIDOR; runtime exceptions are not caught and propagate to the
            // caller.
            retorno = NAO_CONECTOU_SERVIDOR;
        }

        return retorno;
    }

    /**
     * Requires a prior conecta call, since uuid is null until then and uuid.toString() would
     * throw. Sends one line without reading a reply, and I/O failures are only logged.
     */
    public void desconecta() {
        try {
            Socket clientSocket = new Socket(ip, porta);

            DataOutputStream outToServer = new DataOutputStream(clientSocket.getOutputStream());

            final String sentenca = UnicoCrypt.cript((Fontes.IIiiIiiiiIIii("") + uuid.toString()));
            outToServer.writeBytes(sentenca + '\n');

        } catch (IOException ex) {
            UnicoTratamentoExcecao.logar(ex);
        }
    }

    /**
     * Inner class, so it reads ip, porta and uuid from the enclosing instance, including any uuid
     * replaced by a later conecta.
     */
    private class MantemContato extends Thread {

        @Override
        public void run() {
            //noinspection InfiniteLoopStatement
            while (true) {
                try {
                    Socket clientSocket = new Socket(ip, porta);

                    DataOutputStream outToServer = new DataOutputStream(clientSocket.getOutputStream());
                    BufferedReader inFromServer = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));

                    final String sentenca = UnicoCrypt.cript((ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")
                        + uuid.toString()));
                    outToServer.writeBytes(sentenca + '\n');

                    final String respostaServidor = inFromServer.readLine();

                    final String[] splitResposta = UnicoCrypt.decript(respostaServidor)
                        .split(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
                    final String resposta = splitResposta[0];

                    // An empty first field shows a warning and adds a 14000 ms pause to the
                    // regular 6000 ms, giving 20 s before the next attempt.
                    if (resposta.equals("")) {
                        MensagemSistema.showMensagemAtencao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                            ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
                        Util.espera(14000);
                    }
                } catch (IOException e) {
                    // A failed exchange is only logged, and the loop keeps going, so the next
                    // attempt comes 6 s later.
                    UnicoTratamentoExcecao.logar(e);
                }
                
                Util.espera(6000);
            }
        }
    }

    // Decodifica o texto usando como chave o nome da classe e do método que chamou
    public static String decodificar(Object texto) {
        // Element 0 of the stack is this method itself, so element 1 is the caller, whose class
        // name followed by method name becomes the key.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;

        String str = (String) texto;
        char[] caracterSaida = new char[str.length()];

        int posicaoChave = ultimaPosicaoChave;
        int i = str.length() - 1;
        while (i >= 0) {
            // Chars are handled from the end in pairs. For a 5-char input, index 4 uses 0x72 and
            // index 3 uses 0x7D, both with the last key char. Indexes 2 and 1 then use the
            // next-to-last key char, and index 0 uses the one before that.
            caracterSaida[i] = (char) (0x72 ^ (str.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            if (i < 0) {
                break;
            }

            caracterSaida[i] = (char) (0x7D ^ (str.charAt(i) ^ chave.charAt(posicaoChave)));
            i--;
            posicaoChave--;

            // The key index wraps back to the last key char, so inputs longer than twice the key
            // reuse it cyclically.
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(caracterSaida);
    }

    /**
     * Returns its argument cast to String; a non-String argument throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
