package Sistema.Tef.Destaxa;

import Sistema.RN.Operacao.GravarOperacao;
import Sistema.evlarix.ContaStruct;

import br.telnerio.commons.core.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class DestaxaResult {

    private final String code;
    private final String data;
    private final Map<String, String> map;

    DestaxaResult(String code, String data) {
        this.map = new HashMap<>();

        this.code = code;
        this.data = data;
        // The map must exist before makeParamMap fills it, and data must not be null because
        // makeParamMap calls isEmpty on it.
        makeParamMap();
    }

    public String getCode() {
        return this.code;
    }

    public String getData() {
        return this.data;
    }

    public Map<String, String> getMap() {
        return this.map;
    }

    public String getMensagemErro() {
        String error = this.map.get(ContaStruct.IIiiIiiIIiIi(""));

        if (error != null) {
            return error;
        }

        if (this.code.equals(GravarOperacao.IIiiIiiIIiIi(""))) {
            return ContaStruct.IIiiIiiIIiIi("");
        }

        if (this.code.equals(GravarOperacao.IIiiIiiIIiIi(""))) {
            return ContaStruct.IIiiIiiIIiIi("");
        }

        if (this.code.equals(GravarOperacao.IIiiIiiIIiIi(""))) {
            return ContaStruct.IIiiIiiIIiIi("");
        }

        return null;
    }

    /**
     * @param isCliente Se true acrescenta tambem a via do cliente apos a primeira via
     * @return String com os comprovantes
     */
    public String getViaComprovante(boolean isCliente) {
        StringBuilder sb = new StringBuilder(512);

        String viaEstabelecimento = this.map.get(GravarOperacao.IIiiIiiIIiIi(""));

        if (!Util.stringNullOrEmpty(viaEstabelecimento)) {
            sb.append(viaEstabelecimento);
        }

        String viaCliente = this.map.get(ContaStruct.IIiiIiiIIiIi(""));

        // The customer copy is added only when it is requested and present, preceded by two
        // separators; with neither copy present the result is an empty string.
        if (!Util.stringNullOrEmpty(viaCliente) && isCliente) {
            sb.append(GravarOperacao.IIiiIiiIIiIi(""));
            sb.append(ContaStruct.IIiiIiiIIiIi(""));
            sb.append(viaCliente);
        }

        return sb.toString();
    }

    private void makeParamMap() {
        if (this.data.isEmpty()) {
            return;
        }

        // Each line becomes one entry, and a later line with the same trimmed key overwrites an
        // earlier one.
        String[] linhas = this.data.split(GravarOperacao.IIiiIiiIIiIi(""));
        for (int i = 0, size = linhas.length; i < size; i++) {
            String[] split = linhas[i].split(ContaStruct.IIiiIiiIIiIi(""));
            // split drops trailing empty parts, so a line with nothing after the separator also
            // lands here and maps its key to an empty string.
            if (split.length == 1) {
                this.map.put(split[0].trim(), "");

            } else {
                // Junta em um unico valor as partes que sobraram apos a chave
                if (split.length > 2) {
                    // The parts are concatenated without the separator; e.g. parts a, b, c give
                    // key a and value bc.
                    StringBuilder value = new StringBuilder();
                    for (int j = 1; j < split.length; j++) {
                        value.append(split[j]);
                    }
                    split[1] = value.toString();
                }
                this.map.put(split[0].trim(), split[1].trim());
            }
        }
    }

    public void logarMap(Consumer<String> logFunction) {
        // HashMap iteration order is unspecified, so the log lines come out in no set order.
        for (Map.Entry<String, String> e : map.entrySet()) {
            logFunction.accept(String.join(GravarOperacao.IIiiIiiIIiIi(""), e.getKey(), e.getValue()));
        }
    }

    // Decodifica a string com XOR, alternando duas mascaras fixas
    public static String decodeString(Object source) {
        String encoded = (String) source;
        int length = encoded.length();
        char[] decoded = new char[length];
        int i = length - 1;
        while (i >= 0) {
            // No key is used: from the last char backward, positions alternate between the two
            // masks; e.g. with three chars, positions 2 and 0 use 71 and position 1 uses 115.
            decoded[i] = (char) (encoded.charAt(i) ^ 71);
            i--;
            if (i < 0) {
                break;
            }
            decoded[i] = (char) (encoded.charAt(i) ^ 115);
            i--;
        }
        return new String(decoded);
    }

    public static String IIiiIiiIIiIi(Object texto) {
        // Returns its argument unchanged; a non-String argument throws ClassCastException.
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decifra(Object texto) {
        return (String) texto;
    }
}
