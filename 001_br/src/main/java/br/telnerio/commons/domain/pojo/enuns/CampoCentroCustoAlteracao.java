/*
 * Cost-center fields that can be changed. The enum declares no constants.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CampoCentroCustoAlteracao implements AbstractEnum<Integer> {

;

    private final Integer id;
    private final String descricao;

    CampoCentroCustoAlteracao(Integer id, String descricao) {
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

    /**
     * Derives the field name from the constant name in lower case, using the default locale. A
     * constant VALOR_TOTAL would yield valor_total.
     */
    public String getCampo() {
        return name().toLowerCase();
    }
}
