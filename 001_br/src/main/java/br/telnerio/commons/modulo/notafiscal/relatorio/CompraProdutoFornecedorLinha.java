/*
 * Holds one read-only row of a purchase-by-product-and-supplier listing: product, unit of measure,
 * filter date and issue date-time, quantity, total, cost price, invoice and supplier text,
 * packaging data and a cost flag. Every value is set once by the constructor and then only read
 * through getters, so a row cannot change after it is built. The class also has two static string
 * helpers that no other member uses. One reverses an XOR over a string, keyed by the calling class
 * and method names. The other just casts its argument to String.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class CompraProdutoFornecedorLinha {

    private final long identificadorLong;
    private final String identificadorString;
    private final long idProduto;
    private final long idUnidadeMedida;
    private final String descricaoUnidadeMedida;
    private final LocalDate dataFiltro;
    private final LocalDateTime dataHoraEmissao;
    private final String descricao;
    private final BigDecimal quantidade;
    private final BigDecimal total;
    private final BigDecimal precoCusto;
    private final String notaFiscal;
    private final String fornecedor;
    private final String nomeProduto;
    private final String codigoProduto;
    private final String referenciaProduto;
    private final BigDecimal embalagem;
    /**
     * Boxed Long, so unlike the primitive idProduto and idUnidadeMedida this id can be null when a
     * row has no packaging.
     */
    private final Long idEmbalagem;
    private final boolean consideraCusto;

    /**
     * Stores each argument as given, with no null checks and no copying. BigDecimal and java.time
     * values cannot be changed in place, so the row cannot change after construction. Any
     * reference field may still be null.
     */
    public CompraProdutoFornecedorLinha(
            long identificadorLong,
            String identificadorString,
            long idProduto,
            long idUnidadeMedida,
            String descricaoUnidadeMedida,
            LocalDate dataFiltro,
            LocalDateTime dataHoraEmissao,
            String descricao,
            BigDecimal quantidade,
            BigDecimal total,
            BigDecimal precoCusto,
            String notaFiscal,
            String fornecedor,
            String nomeProduto,
            String codigoProduto,
            String referenciaProduto,
            BigDecimal embalagem,
            Long idEmbalagem,
            boolean consideraCusto) {

        this.identificadorLong = identificadorLong;
        this.identificadorString = identificadorString;
        this.idProduto = idProduto;
        this.idUnidadeMedida = idUnidadeMedida;
        this.descricaoUnidadeMedida = descricaoUnidadeMedida;
        this.dataFiltro = dataFiltro;
        this.dataHoraEmissao = dataHoraEmissao;
        this.descricao = descricao;
        this.quantidade = quantidade;
        this.total = total;
        this.precoCusto = precoCusto;
        this.notaFiscal = notaFiscal;
        this.fornecedor = fornecedor;
        this.nomeProduto = nomeProduto;
        this.codigoProduto = codigoProduto;
        this.referenciaProduto = referenciaProduto;
        this.embalagem = embalagem;
        this.idEmbalagem = idEmbalagem;
        this.consideraCusto = consideraCusto;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public LocalDate getDataFiltro() {
        return dataFiltro;
    }

    public LocalDateTime getDataHoraEmissao() {
        return dataHoraEmissao;
    }

    public BigDecimal getPrecoCusto() {
        return precoCusto;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getFornecedor() {
        return fornecedor;
    }

    public long getIdentificadorLong() {
        return identificadorLong;
    }

    public String getIdentificadorString() {
        return identificadorString;
    }

    public long getIdProduto() {
        return idProduto;
    }

    public long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public String getNotaFiscal() {
        return notaFiscal;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public String getReferenciaProduto() {
        return referenciaProduto;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public BigDecimal getEmbalagem() {
        return embalagem;
    }

    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    public String getDescricaoUnidadeMedida() {
        return descricaoUnidadeMedida;
    }

    public boolean isConsideraCusto() {
        return consideraCusto;
    }

    // Decodifica o texto com XOR, usando como chave o nome da classe e do método chamador
    public static String decodificarTexto(Object valor) {

        // Index 0 of a fresh stack trace is this method and index 1 is its caller, so the key is
        // the caller's class name followed by its method name. Calling this from a different
        // method or class gives a different key and different output for the same input.
        StackTraceElement element = new LinkageError().getStackTrace()[1];
        String classeMetodo = new StringBuffer(element.getClassName()).append(element.getMethodName()).toString();

        // A non-String argument throws ClassCastException here, and a null argument makes
        // texto.length() below throw NullPointerException.
        String texto = (String) valor;

        char[] saida = new char[texto.length()];
        // The key position starts at the last key character and moves backward as the text is
        // consumed.
        int tamanhoC = classeMetodo.length() - 1;
        int posClasse = tamanhoC;
        int i = texto.length() - 1;
        // Walks the text from its last character to its first, two at a time. The character at i
        // is XORed with 19 and the current key character, and the one before it is XORed with 110
        // and the same key character. Then the key position steps back one place and wraps to the
        // key's end after index 0. Example with text length 5 and key length 3: positions 4 and 3
        // use key[2], positions 2 and 1 use key[1], and position 0 uses key[0].
        while (i >= 0) {
            saida[i] = (char) (19 ^ (texto.charAt(i) ^ classeMetodo.charAt(posClasse)));
            i--;
            // With an odd text length the first character is handled alone, and this exit stops
            // the second write from using index -1.
            if (i < 0) break;
            saida[i] = (char) (110 ^ (texto.charAt(i) ^ classeMetodo.charAt(posClasse)));
            i--;
            posClasse--;
            if (posClasse < 0) posClasse = tamanhoC;
        }
        String resultado = new String(saida);
        return resultado;
    }


    /**
     * Returns its argument cast to String and otherwise unchanged. Null passes through as null,
     * and a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
