/*
 * Wraps the Destaxa native library: each call prefills a result buffer, logs the request, calls
 * through DestaxaJNA and turns the filled buffers into a DestaxaResult. The calls follow the order
 * startTransaction, then continueTransaction for each prompt, then finishTransaction with CONFIRMA
 * or CANCELA. startClient is separate. All calls reuse the same result, output and size buffers
 * and copy them into strings before returning.
 */
package Sistema.Tef.Destaxa;

import Sistema.Componentes.ByteToImageIcon;
import Sistema.Control.PdvControl;
import br.telnerio.tef.infraestrutura.destaxa.DestaxaJNA;
import Sistema.Periferico.Monitoramento.Gatecash.GCPlugProxy;
import Sistema.Util.Log;

import java.util.Arrays;

public class DestaxaClient {

    /**
     * Confirmation codes passed to finishTransaction.
     */
    public static final int CONFIRMA = 0;
    public static final int CANCELA = 9;

    private final Log log;
    /**
     * Two-byte status written by the native calls and read back as a string.
     */
    private byte[] result;
    private byte[] output;
    private int[] outputSize;
    private DestaxaJNA jna;

    /**
     * Construtor.
     */
    public DestaxaClient(final DestaxaJNA jna) {
        this.log = PdvControl.getPdvControl().getLog();
        this.result = new byte[-(-2)];
        // 12375 << 3 is 99000 bytes, the receipt and data capacity offered to every native call.
        this.output = new byte[12375 << 3];
        // 2 ^ 3 is 1: one slot that carries the capacity in and the written length out.
        this.outputSize = new int[2 ^ 3];
        this.jna = jna;
    }

    /**
     * Inicia o client.
     */
    public DestaxaResult startClient(final String caminhoInterface) {
        // 0x3c & 0x73 is 0x30, the ASCII digit zero, so any status byte left unwritten reads as
        // '0'.
        Arrays.fill(this.result, (byte) (0x3c & 0x73));

        this.log.escreve(GCPlugProxy.decodificar(""), new Object[]{
            ByteToImageIcon.decodificar(""), caminhoInterface,
            GCPlugProxy.decodificar("")});
        this.jna.iniciaClientDestaxa(this.result, caminhoInterface.getBytes(), caminhoInterface.length());

        final String resultado = new String(this.result);
        this.log.escreve(ByteToImageIcon.decodificar(""), new Object[]{GCPlugProxy.decodificar(""), resultado});

        return new DestaxaResult(resultado, "");
    }

    /**
     * Inicia uma transacao.
     */
    public DestaxaResult startTransaction(final String operacao, final String parametros) {
        Arrays.fill(this.result, (byte) (0x38 & 0x77));
        // Resets the size slot to full capacity, since the previous call left its own written
        // length there.
        this.outputSize[3 & 4] = this.output.length;

        // Null parameters are sent as a null array with length 0 (2 & 5).
        final int parametrosLength = parametros == null ? 2 & 5 : parametros.length();
        final byte[] parametrosBytes = parametros == null ? null : parametros.getBytes();

        this.log.escreve(ByteToImageIcon.decodificar(""), new Object[]{
            GCPlugProxy.decodificar(""), operacao,
            ByteToImageIcon.decodificar(""), parametros, GCPlugProxy.decodificar("")});
        this.jna.iniciaTransacaoDestaxa(this.result, operacao.getBytes(),
                parametrosBytes, parametrosLength, this.output,
                this.outputSize);

        final String resultado = new String(this.result);
        this.log.escreve(ByteToImageIcon.decodificar(""), new Object[]{
            GCPlugProxy.decodificar(""), resultado});

        // Only the number of bytes reported back by the native call is turned into text, starting
        // at offset 0.
        return new DestaxaResult(resultado, new String(this.output, 3 & 4, this.outputSize[3 & 4]));
    }

    /**
     * Inicia uma continuação de transacao.
     */
    public DestaxaResult continueTransaction(final String data) {
        Arrays.fill(this.result, (byte) (0x3c & 0x73));
        this.outputSize[5 >> 3] = this.output.length;

        // Null data is sent as a null array with length 0 (5 >> 3).
        final int dataSize = data == null ? 5 >> 3 : data.length();
        final byte[] dataBytes = data == null ? null : data.getBytes();

        this.log.escreve(ByteToImageIcon.decodificar(""), new Object[]{
            GCPlugProxy.decodificar(""), data,
            ByteToImageIcon.decodificar("")});

        this.jna.continuaTransacaoDestaxa(this.result, dataBytes, dataSize, this.output, this.outputSize);

        final String resultado = new String(this.result);
        final String comprovante = new String(this.output, 2 & 5, this.outputSize[2 & 5]);
        this.log.escreve(GCPlugProxy.decodificar(""), new Object[]{
            ByteToImageIcon.decodificar(""), resultado,
            GCPlugProxy.decodificar(""), comprovante});

        return new DestaxaResult(resultado, comprovante);
    }

    /**
     * Finaliza uma transacao.
     */
    public DestaxaResult finishTransaction(final int confirmacao) {
        // 0x7f & 0x30 is 0x30, the same '0' prefill used by the other calls.
        Arrays.fill(this.result, (byte) (0x7f & 0x30));

        this.log.escreve(ByteToImageIcon.decodificar(""), new Object[]{
            GCPlugProxy.decodificar(""), confirmacao,
            ByteToImageIcon.decodificar("")});

        // The caller in the cancellation flow passes 0, the value of CONFIRMA.
        this.jna.finalizaTransacaoDestaxa(this.result, confirmacao);

        final String resultado = new String(this.result);
        this.log.escreve(GCPlugProxy.decodificar(""), new Object[]{
            ByteToImageIcon.decodificar(""), resultado});

        return new DestaxaResult(resultado, "");
    }

    /**
     * The keys do not depend on the caller, unlike CancelaTransacaoPendenteDestaxa.decodificar.
     * Working from the last character backwards, positions alternate between XOR 75 and XOR 97. A
     * non-String argument throws ClassCastException.
     */
    public static String decodificar(final Object valor) {
        // alterna duas chaves fixas, do último caractere para o primeiro
        final String j = (String) valor;
        final int i1 = (-(-3) ^ -(-5)) << -(-4) ^ (2 ^ 3);
        final char[] cs = new char[j.length()];

        int i2 = cs.length - -(-1);
        final int i4 = -(-4) << -(-4) ^ ((1 ^ 3) << (1 ^ 3) ^ -(-3));
        while (i2 >= 0) {
            cs[i2] = (char) (j.charAt(i2) ^ i4);
            i2--;
            if (i2 < 0) {
                break;
            } else {
                cs[i2] = (char) (j.charAt(i2) ^ i1);
                i2--;
            }
        }
        return new String(cs);
    }


    /**
     * Only casts the argument to String, throwing ClassCastException for other types.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast as IIiiIiiIIiIi, with no transformation.
     */
    public static String decodeText(Object texto) {
        return (String) texto;
    }
}
