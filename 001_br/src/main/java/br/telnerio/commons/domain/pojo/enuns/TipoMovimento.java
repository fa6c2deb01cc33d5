/*
 * Models the inbound and outbound direction of a movement, coded "E" and "S". It converts in both
 * directions between a direction and the first digit of a CFOP code. The static lookups read a
 * CFOP or its prefix and return ENTRADA, SAIDA or null, and the instance methods return the digit
 * for in-state, out-of-state or foreign operations.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoMovimento implements AbstractEnum<String> {

    ENTRADA("E", "Entrada"),
    SAIDA("S", "Saida");

    /** One-letter code the tables store. */
    private final String id;
    private final String descricao;

    TipoMovimento(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /** CFOPs iniciados por 1, 2 ou 3 sao de entrada; por 5, 6 ou 7 de saida. */
    public static TipoMovimento getTipoMovimentoPorCFOP(String cfop) {
        // A null, empty or all-blank CFOP returns null instead of throwing, so callers must handle
        // null.
        if (cfop == null || cfop.trim().isEmpty()) {
            return null;
        }
        // Trims before cutting so leading spaces do not become the prefix. After the blank check
        // the trimmed text has at least one character, so substring(0, 1) cannot fail. For
        // example, " 5102" gives "5", which gives SAIDA.
        return getTipoMovimentoPorPrefixoCFOP(cfop.trim().substring(0, 1));
    }

    /**
     * Only the first character is examined, so "5" and "5102" both give SAIDA. The digits 0, 4, 8
     * and 9, any non-digit, null and the empty string all give null.
     */
    public static TipoMovimento getTipoMovimentoPorPrefixoCFOP(String prefixo) {
        if (prefixo == null || prefixo.isEmpty()) {
            return null;
        }
        switch (prefixo.charAt(0)) {
            case '1':
            case '2':
            case '3':
                return ENTRADA;
            case '5':
            case '6':
            case '7':
                return SAIDA;
            default:
                return null;
        }
    }

    /** Primeiro digito do CFOP: operacoes dentro do estado (1/5), fora do estado (2/6) e exterior (3/7). */
    public String getInicioCFOPEstado() {
        // Each of these three methods returns a digit that getTipoMovimentoPorPrefixoCFOP maps
        // back to this same constant.
        return this == ENTRADA ? "1" : "5";
    }

    public String getInicioCFOPForaEstado() {
        return this == ENTRADA ? "2" : "6";
    }

    public String getInicioCFOPExterior() {
        return this == ENTRADA ? "3" : "7";
    }
}
