/*
 * Describes one item in a check, with its notes, complements, and quantity and price amounts, plus
 * static text helpers. decodificarTexto reverses a per-character XOR over its input. The other
 * three helpers only cast their argument to String.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ConferenciaItemDTO {

    private UUID id;

    private String nome;

    private String unidade;

    private String lancadoEm;

    private List<String> observacoes = new ArrayList<String>();

    private List<ConferenciaComplementoDTO> complementos = new ArrayList<ConferenciaComplementoDTO>();

    /**
     * These three amounts have no default and stay null until set; valorTotal is not derived from
     * quantidade times valorUnitario, so callers must set it themselves.
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal quantidade;

    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal valorUnitario;

    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal valorTotal;

    public UUID getId() { return id; }
    public void setId(UUID id) { this.id = id; }

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }

    public String getUnidade() { return unidade; }
    public void setUnidade(String unidade) { this.unidade = unidade; }

    public String getLancadoEm() { return lancadoEm; }
    public void setLancadoEm(String lancadoEm) { this.lancadoEm = lancadoEm; }

    public List<String> getObservacoes() { return observacoes; }
    public void setObservacoes(List<String> observacoes) { this.observacoes = observacoes; }

    public List<ConferenciaComplementoDTO> getComplementos() { return complementos; }
    public void setComplementos(List<ConferenciaComplementoDTO> complementos) { this.complementos = complementos; }

    public BigDecimal getQuantidade() { return quantidade; }
    public void setQuantidade(BigDecimal quantidade) { this.quantidade = quantidade; }

    public BigDecimal getValorUnitario() { return valorUnitario; }
    public void setValorUnitario(BigDecimal valorUnitario) { this.valorUnitario = valorUnitario; }

    public BigDecimal getValorTotal() { return valorTotal; }
    public void setValorTotal(BigDecimal valorTotal) { this.valorTotal = valorTotal; }

    // Decodifica o texto de tras para frente, aplicando XOR com duas chaves alternadas
    public static String decodificarTexto(Object entrada) {
        final int deslocamentoInicial = -(-4);
        final int metadeBase = 5 >> 1;
        final int maskInicial = (deslocamentoInicial << deslocamentoInicial) ^
                                 ((metadeBase << metadeBase) ^ (3 & 5));
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // the length call.
        String texto = (String) entrada;
        int tamanho = texto.length();
        char[] resultado = new char[tamanho];
        final int chaveAlta  = (-(-5) << -(-4)) ^ ((-(-3) ^ -(-5)) << (3 >> 1));
        final int chaveBaixa = (-(-5) << -(-4)) ^ (-(-3));
        // Starts at the last index, length minus 1; for an empty string this is -1, so the loop is
        // skipped and an empty string comes back.
        int indice = tamanho - (5 >> 2);
        while (indice >= 0) {
            // Pairs are taken from the right: for length 3, index 2 uses chaveBaixa, 1 uses
            // chaveAlta and 0 uses chaveBaixa; since XOR undoes itself, a second pass restores the
            // input.
            resultado[indice] = (char) (texto.charAt(indice--) ^ chaveBaixa);
            // Ends an odd-length string after its first character, where no partner remains for
            // chaveAlta.
            if (indice < 0) break;
            resultado[indice] = (char) (texto.charAt(indice--) ^ chaveAlta);
        }
        return new String(resultado);
    }

    /**
     * Returns the argument cast to String; null passes through as null and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    /**
     * Does the same cast as the two methods above and joins nothing.
     */
    public static String concat(Object texto) {
        return (String) texto;
    }
}
