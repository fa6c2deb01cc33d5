/*
 * Wraps a TEF call result: a numeric code, a message and a map of returned fields. From that map
 * it derives status, sequence number, transaction date and receipt text, using keys produced by
 * helpers in other classes. Every status check first requires codigo to be 0, and most also
 * require the map to be set.
 */
package Sistema.Tef.Elgin;

import Sistema.Periferico.Monitoramento.Monitoramento;
import Sistema.Tef.MercadoPago.MercadoPagoTransacao;

import br.telnerio.commons.core.util.DataHoraFactory;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;

public class ElginTefResult {

    private int codigo;
    private String mensagem;
    private Map<String, String> tef;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getMensagem() {
        return mensagem;
    }

    /**
     * A nonzero codigo returns mensagem. A zero codigo reads the message from the map instead, so
     * tef must be set whenever codigo is 0.
     */
    public String getMensagemErro() {
        if (codigo != 0) {
            return mensagem;
        }

        return tef.getOrDefault(Monitoramento.IIiiIiiIIiIi(""), "");
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public Map<String, String> getTef() {
        return tef;
    }

    public void setTef(Map<String, String> tef) {
        this.tef = tef;
    }

    public int getSequencial() {
        // Integer.valueOf parses the stored value, so an entry that is present but non-numeric
        // throws NumberFormatException.
        return Integer.valueOf(tef.getOrDefault(MercadoPagoTransacao.IIiiIiiIIiIi(""), Monitoramento.IIiiIiiIIiIi("")));
    }

    public boolean isColetando() {
        return codigo == 0 && tef != null && tef.getOrDefault(MercadoPagoTransacao.IIiiIiiIIiIi(""), Monitoramento.IIiiIiiIIiIi("")).equals(MercadoPagoTransacao.IIiiIiiIIiIi(""));
    }

    public boolean isTransacaoAprovada() {
        return codigo == 0 && tef != null && Monitoramento.IIiiIiiIIiIi("").contains(tef.getOrDefault(MercadoPagoTransacao.IIiiIiiIIiIi(""), Monitoramento.IIiiIiiIIiIi("")));
    }

    public boolean isOk() {
        // Unlike the other checks, a null map counts as success here. With a map, the looked-up
        // value must be contained in the reference string, and String.contains matches any
        // substring, including an empty one.
        return codigo == 0 && (tef == null || MercadoPagoTransacao.IIiiIiiIIiIi("").contains(tef.getOrDefault(Monitoramento.IIiiIiiIIiIi(""), MercadoPagoTransacao.IIiiIiiIIiIi(""))));
    }

    public boolean isTransacaoPendente() {
        return codigo == 0 && tef != null && tef.getOrDefault(Monitoramento.IIiiIiiIIiIi(""), MercadoPagoTransacao.IIiiIiiIIiIi("")).equals(Monitoramento.IIiiIiiIIiIi(""));
    }

    public LocalDate getDataTransacao() {
        if (tef != null) {
            // When string2LocalDateTime yields null, the method falls back to
            // DataHoraFactory.getData(). With no map it returns null.
            LocalDateTime data = DataHoraFactory.string2LocalDateTime(this.tef.get(MercadoPagoTransacao.IIiiIiiIIiIi("")), Monitoramento.IIiiIiiIIiIi(""));
            if (data != null) {
                return data.toLocalDate();
            }
            return DataHoraFactory.getData();
        }
        return null;
    }

    public String getViaComprovante(boolean enviarUsuario) {
        // 512 is only the initial capacity; the builder grows for longer receipts.
        StringBuilder cupom = new StringBuilder(512);

        String via = tef.getOrDefault(MercadoPagoTransacao.IIiiIiiIIiIi(""), "");
        if (!via.isEmpty()) {
            cupom.append(via);
        }

        String usuario = tef.getOrDefault(Monitoramento.IIiiIiiIIiIi(""), "");
        // The user part, prefixed by two separator strings, is appended only when it is non-empty
        // and enviarUsuario is true. Otherwise the result is just the first part, or an empty
        // string.
        if (!usuario.isEmpty() && enviarUsuario) {
            cupom.append(MercadoPagoTransacao.IIiiIiiIIiIi(""));
            cupom.append(Monitoramento.IIiiIiiIIiIi(""));
            cupom.append(usuario);
        }

        return cupom.toString();
    }

    // Decodes the text by XOR with two alternating masks, from the end backwards
    public static String IIiiIiiIIiIi(Object texto) {
        String codificado = (String) texto;
        int tamanho = codificado.length();
        char[] resultado = new char[tamanho];
        int mascaraPar = 73;
        int mascaraImpar = 92;
        int indice = tamanho - 1;

        // No key is used here. From the last char backwards, chars alternate between XOR with
        // mascaraImpar and XOR with mascaraPar, so for a 3-char text index 2 uses 92, index 1 uses
        // 73 and index 0 uses 92 again.
        while (indice >= 0) {
            resultado[indice] = (char) (codificado.charAt(indice) ^ mascaraImpar);
            indice--;
            if (indice < 0) {
                break;
            }

            resultado[indice] = (char) (codificado.charAt(indice) ^ mascaraPar);
            indice--;
        }

        return new String(resultado);
    }

    /**
     * Returns its argument cast to String without any change.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
