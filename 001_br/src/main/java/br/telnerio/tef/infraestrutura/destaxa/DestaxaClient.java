/*
 * Wraps the natively loaded Destaxa library in four calls: start client, start transaction,
 * continue transaction and finish transaction. Each call resets a two-byte result buffer, logs its
 * input and calls the native function. It then wraps the returned code and any output text in a
 * DestaxaResult. The buffers are instance fields reused on every call, so each call overwrites
 * what the previous one left. The flag for an unfinished transaction is set by DestaxaConfiguracao
 * after the client starts.
 */
package br.telnerio.tef.infraestrutura.destaxa;

import br.telnerio.tef.utils.EnchantedMap;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

class DestaxaClient {
    private static final Logger log = LoggerFactory.getLogger(DestaxaClient.class);

    /**
     * Two-byte status code written by the native side; refilled with '0' before each call so bytes
     * from an earlier call are never read as the new code.
     */
    private final byte[] result = new byte[2];
    /**
     * Fixed 99000-byte output buffer shared by the transaction calls; only the first outputSize[0]
     * bytes are decoded into result text.
     */
    private final byte[] output = new byte[99000];
    /**
     * One-element array so the native function can write the output length back by reference.
     */
    private final int[] outputSize = new int[1];
    private boolean transacaoNaoConcluida;

    private final DestaxaJNA jna;

    public DestaxaClient(final DestaxaJNA jna) {
        this.jna = jna;
    }

    public DestaxaResult iniciarClient(final Map<String, String> parameters) {
        Arrays.fill(result, (byte)'0');
        final String parametrosString = mapToString(parameters);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), parametrosString);
        // The length passed is the String's char count, which equals the byte count only while
        // every character encodes to one byte, as with ASCII parameters.
        jna.iniciaClientDestaxa(result, parametrosString.getBytes(), parametrosString.length());
        final String resultString = new String(result);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), resultString);
        return toResult(resultString, "");
    }

    public DestaxaResult iniciarTransacao(final String command, final Map<String, String> parameters) {
        Arrays.fill(result, (byte)'0');
        outputSize[0] = outputSize.length;
        final String parametrosString = mapToString(parameters);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), command, parametrosString);
        jna.iniciaTransacaoDestaxa(result, command.getBytes(), parametrosString.getBytes(), parametrosString.length(), output, outputSize);
        final String resultString = new String(result);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), resultString);

        // Decodes exactly the reported length, for example 120 bytes out of the 99000-byte buffer,
        // so leftover bytes from longer earlier outputs are not included.
        return toResult(resultString, new String(output, 0, outputSize[0]));
    }

    public DestaxaResult continuarTransacao(final String resultado) {
        Arrays.fill(result, (byte)'0');
        outputSize[0] = outputSize.length;
        log.info(IIIiIiiiIi.iiIIIIIIii(""), resultado);
        jna.continuaTransacaoDestaxa(result, resultado.getBytes(), resultado.length(), output, outputSize);
        final String resultString = new String(result);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), resultString);

        return toResult(resultString, new String(output, 0, outputSize[0]));
    }

    public DestaxaResult finalizarTransacao(final int flag) {
        Arrays.fill(result, (byte)'0');
        log.info(IIIiIiiiIi.iiIIIIIIii(""), flag);
        jna.finalizaTransacaoDestaxa(result, flag);
        final String resultString = new String(result);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), resultString);

        return toResult(resultString, "");
    }

    /**
     * The parsed map may be null, in which case nothing is logged and the result is still
     * returned.
     */
    private DestaxaResult toResult(final String result, final String output) {
        final DestaxaResult destaxaResult = new DestaxaResult(result, output);

        final EnchantedMap<String> map = destaxaResult.getMap();
        if (map != null) {
            map.entrySet().forEach(it -> log.info(IIIiIiiiIi.iiIIIIIIii(""), it.getKey(), it.getValue()));
        }

        return destaxaResult;
    }

    /**
     * Joins each entry as key, separator, value and the entries with a second separator; entry
     * order follows the map's iteration, which for a HashMap is not fixed.
     */
    private String mapToString(final Map<String, String> parameters) {
        if (parameters.isEmpty()) {
            return "";
        }

        return parameters.entrySet().stream()
                .map(it -> String.join(IIIiIiiiIi.iiIIIIIIii(""), it.getKey(), it.getValue()))
                .collect(Collectors.joining(IIIiIiiiIi.iiIIIIIIii("")));
    }

    public boolean isTransacaoNaoConcluida() {
        return transacaoNaoConcluida;
    }

    public void setTransacaoNaoConcluida(final boolean transacaoNaoConcluida) {
        this.transacaoNaoConcluida = transacaoNaoConcluida;
    }
}
