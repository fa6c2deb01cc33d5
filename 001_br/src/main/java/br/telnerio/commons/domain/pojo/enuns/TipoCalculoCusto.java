/*
 * Enumerates thirteen constants, each carrying an integer id and a label. Both are final values
 * assigned once in the constructor and returned by the two AbstractEnum getters without any
 * conversion.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCalculoCusto implements AbstractEnum<Integer> {

    /**
     * Ids follow declaration order from 0 to 12, so PERCENTUAL_ADICIONAL_CUSTO, the last constant,
     * has id 12. A constant inserted mid-list must be given an id that is not already taken.
     */
    CUSTO_AQUISICAO(0, "Custo aquisicao"),
    ICMS(1, "Icms"),
    PIS_COFINS(2, "Pis cofins"),
    ADICIONAL(3, "Adicional"),
    ALIQUOTA_DIFERENCIAL_ICMS(4, "Aliquota diferencial icms"),
    ALIQUOTA_OUTROS_VALORES_CREDITO(5, "Aliquota outros valores credito"),
    ALIQUOTA_OUTROS_VALORES_DEBITO(6, "Aliquota outros valores debito"),
    CREDITO_PRESUMIDO_PE(7, "Credito presumido pe"),
    CUSTO(8, "Custo"),
    DIFERENCIAL_ICMS(9, "Diferencial icms"),
    OUTROS_VALORES_CREDITO(10, "Outros valores credito"),
    OUTROS_VALORES_DEBITO(11, "Outros valores debito"),
    PERCENTUAL_ADICIONAL_CUSTO(12, "Percentual adicional custo");

    private final Integer id;
    private final String descricao;

    TipoCalculoCusto(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
