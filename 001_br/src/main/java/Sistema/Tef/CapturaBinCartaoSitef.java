/*
 * Reads a card's BIN, last digits and expiry date through the CLISITEF interactive read. getBin
 * starts the read with LeTrilhaChipInterativoEx, then calls ContinuaFuncaoSiTefInterativo
 * repeatedly, and each call fills the shared command, field-type and buffer arrays. After each
 * step, the command code decides whether the buffer text is stored in the RetornoBinCartao, shown
 * through the listener, or shown as a countdown. Another thread can request cancellation through
 * the shared AtomicBoolean, and the next continue call passes that request on. A static helper
 * turns a string into text using a key taken from its caller.
 */
package Sistema.Tef;

import Sistema.Control.TravaAcao;
import Sistema.JNA.CLISITEF;
import Sistema.RN.Promocoes.PromocaoUtil;

import br.telnerio.commons.core.util.Util;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class CapturaBinCartaoSitef {

    /**
     * These one-element arrays are output slots: each ContinuaFuncaoSiTefInterativo call fills
     * them, and the handlers read them afterwards.
     */
    private int[] comando = new int[1];
    private int[] tipoCampo = new int[1];
    private byte[] buffer = new byte[20000];
    private short[] tamMinimo = new short[1];
    private short[] tamMaximo = new short[1];
    /**
     * Starts at 0 and becomes -1 once cancellation is seen; that value is then passed as the
     * continue argument on every later step.
     */
    private int continua;

    private Sitef sitef;
    private boolean credito;
    private Consumer<String> listener;
    private AtomicBoolean cancela;


    public CapturaBinCartaoSitef(Sitef sitef, boolean credito, Consumer<String> listener, AtomicBoolean cancelar) {
        this.sitef = sitef;
        this.credito = credito;
        this.listener = listener;
        this.cancela = cancelar;
    }

    public RetornoBinCartao getBin() {

        if (!sitef.inicializado("")) {
            return new RetornoBinCartao(PromocaoUtil.IIiiIiiIIiIi(""));
        }

        sitef.logTef(TravaAcao.IIiiIiiIIiIi(""));

        CLISITEF clisitef = Sitef.getCliSitef();

        sitef.logTef(PromocaoUtil.IIiiIiiIIiIi(""));
        // Mode 3 is used for credit and mode 2 otherwise; only status 10000 lets the loop start,
        // and any other status becomes an error result.
        int status = clisitef.LeTrilhaChipInterativoEx(credito ? 3 : 2, "");

        sitef.logTef(TravaAcao.IIiiIiiIIiIi(""), status);
        if (status != 10000) {
            return new RetornoBinCartao(sitef.getMensagemErro(status));
        }

        RetornoBinCartao cartao = new RetornoBinCartao();
        cartao.setCredito(credito);

        String mensagem;
        // 10000 means the interactive SiTef flow expects another step
        while (status == 10000) {

            if (cancela.get()) {
                continua = -1;
            }

            sitef.logTef(PromocaoUtil.IIiiIiiIIiIi(""));
            status = clisitef.ContinuaFuncaoSiTefInterativo(comando, tipoCampo, tamMinimo, tamMaximo, buffer, buffer.length, continua);

            sitef.logTef(TravaAcao.IIiiIiiIIiIi(""), status);


            mensagem = sitef.getBufferString(buffer);
            // Status 0 ends the loop once this step has been handled, so the filled card is
            // returned; any status other than 0 or 10000 aborts with its error message.
            if (status != 10000 && status != 0) {
                return new RetornoBinCartao(sitef.getMensagemErro(status));
            }


            sitef.logTef(comando[0], PromocaoUtil.IIiiIiiIIiIi(""), tipoCampo[0], TravaAcao.IIiiIiiIIiIi(""), mensagem);
            tratarConinuaSitefInterativo(cartao, mensagem);
        }
        return cartao;
    }

    private void tratarConinuaSitefInterativo(RetornoBinCartao cartao, String mensagem) {
        // Command 0 carries a field value to store, command 3 carries a message for the user, and
        // command 22 carries a message shown while waiting; other commands are ignored.
        if (comando[3 - 3] == 0) {
            armazenar(cartao, mensagem);
        } else if (comando[0] == 3) {
            listener.accept(mensagem);
        } else if (comando[0] == 22) {
            esperar(mensagem);
        }
    }

    private void esperar(String mensagem) {
        // Counts down from 5 to 1, one second apart, adding the remaining seconds to the message;
        // a cancel request stops the countdown early.
        for (int secund = 5; secund > 0 && !this.cancela.get(); secund--) {
            this.listener.accept(mensagem + PromocaoUtil.IIiiIiiIIiIi("") + secund + TravaAcao.IIiiIiiIIiIi(""));
            Util.espera(1 * 1000);
        }
    }

    private void armazenar(RetornoBinCartao cartao, String mensagem) {
        if (tipoCampo[3 - 3] == 136) {
            // Field 136 reads the buffer again instead of using mensagem, which came from the same
            // buffer.
            cartao.setBin(sitef.getBufferString(buffer));
        } else if (tipoCampo[0] == 1190) {
            cartao.setUltimosDigitos(mensagem);
        } else if (tipoCampo[0] == 1002) {
            cartao.setValidade(mensagem);
        }
    }


    public static String lerTexto(Object v) {
        // the key is built from the calling class and method name
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        String k = new StringBuffer(ste.getMethodName()).insert(0, ste.getClassName()).toString();
        int ultimo = k.length() - 1;
        String texto = (String) v;
        int tamanho = texto.length();
        char[] dec = new char[tamanho];
        int iv = ultimo;
        int lim = tamanho - 1;
        // Walks the input from its end backwards, XORing each char with a key char and with 63 and
        // 76 in turn; the key index also moves backwards, one step per pair of chars, and wraps to
        // the key's end after passing zero.
        while (lim >= 0) {
            dec[lim] = (char) (63 ^ (texto.charAt(lim) ^ k.charAt(iv)));
            lim--;
            if (lim < 0) {
                break;
            }
            dec[lim] = (char) (76 ^ (texto.charAt(lim) ^ k.charAt(iv)));
            lim--;
            iv--;
            if (iv < 0) {
                iv = ultimo;
            }
        }
        return new String(dec);
    }
}
