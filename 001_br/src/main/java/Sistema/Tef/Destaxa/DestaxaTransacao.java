package Sistema.Tef.Destaxa;

import Sistema.Tef.Elgin.ElginTefInicioOperacaoDTO;
import Sistema.View.DoInBackGround;

import java.math.BigDecimal;
import java.util.Map;
import java.util.stream.Collectors;

public class DestaxaTransacao {

    private TipoTransacaoDestaxa tipo;
    private BigDecimal valor;
    private int parcelas;
    private Map<String, String> mapParametros;

    public TipoTransacaoDestaxa getTipo() {
        return tipo;
    }

    public void setTipo(TipoTransacaoDestaxa tipo) {
        this.tipo = tipo;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public int getParcelas() {
        return parcelas;
    }

    public void setParcelas(int parcelas) {
        this.parcelas = parcelas;
    }

    public Map<String, String> getMapParametros() {
        return mapParametros;
    }

    public void setMapParametros(Map<String, String> mapParametros) {
        this.mapParametros = mapParametros;
    }

    public String getParametros() {
        // A map that was never set yields an empty string, as does an empty map.
        if (mapParametros == null) {
            return "";
        }
        // Each entry becomes its key and value joined by one separator, and the entries are joined
        // by another, in the map's own iteration order.
        return mapParametros.entrySet().stream()
                .map(param -> String.join(DoInBackGround.IIiiIiiIIiIi(""), param.getKey(), param.getValue()))
                .collect(Collectors.joining(ElginTefInicioOperacaoDTO.IIiiIiiIIiIi("")));
    }

    // Decodifica a string com XOR, usando como chave o nome do metodo e da classe que a chamou
    public static String decodeString(Object source) {
        // Element 1 of the stack trace is the caller, and the key is its method name followed by
        // its class name.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        String encoded = (String) source;
        int length = encoded.length();
        char[] decoded = new char[length];
        int keyIndex = lastKeyIndex;
        int i = length - 1;
        while (i >= 0) {
            // Walks backward two positions per key char, XORing the later position also with 91
            // and the earlier with 78; once the first key char is used, the index wraps to the
            // last.
            decoded[i] = (char) (91 ^ (encoded.charAt(i) ^ key.charAt(keyIndex)));
            i--;
            if (i < 0) {
                break;
            }
            decoded[i] = (char) (78 ^ (encoded.charAt(i) ^ key.charAt(keyIndex)));
            i--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(decoded);
    }
}
