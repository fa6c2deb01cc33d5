/*
 * Holds one operation record: id, document, net value, timestamp, type and consumer name. These
 * are plain getters and setters with no checks, so each field stays null until it is set. It also
 * has three static string helpers. revelarTexto reverses a character XOR, while IIiiIiiIIiIi and
 * decodificar only cast their argument to String.
 */
package Sistema.Model;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class OperacaoParaRecuperar {
    
    private Long id;
    private String documento;
    private BigDecimal valorLiquido;
    private LocalDateTime dataHora;
    private String tipo;
    private String consumidorNome;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public BigDecimal getValorLiquido() {
        return valorLiquido;
    }

    public void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getConsumidorNome() {
        return consumidorNome;
    }

    public void setConsumidorNome(String consumidorNome) {
        this.consumidorNome = consumidorNome;
    }
    
    // Decodes a string by XOR-ing its characters, from the last one, alternately with two keys
    public static String revelarTexto(Object input) {
        // A non-String input throws ClassCastException here, and a null input fails at
        // texto.length() just below.
        String texto = (String) input;
        int key1 = 2 ^ 3;
        int key2 = ((3 ^ 5) << 4) ^ ((2 ^ 5) << 1);
        char[] resultado = new char[texto.length()];
        // Characters are taken from the end: the last one uses key2, the one before it key1, and
        // so on. For length 3, indexes 2, 1 and 0 get key2, key1 and key2, so the key depends on
        // the distance from the end.
        int i = texto.length() - 1;

        while (i >= 0) {
            resultado[i] = (char) (texto.charAt(i--) ^ key2);
            if (i >= 0) {
                resultado[i] = (char) (texto.charAt(i--) ^ key1);
            }
        }
        return new String(resultado);
    }
    

    /**
     * This is only a cast, so null comes back as null and any non-String throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
