/*
 * Declares a single constant, VALIDAR_LICENCA, with integer id 0 and the label "Validar licenca",
 * both exposed through the two AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAutenticacaoPosIntegrado implements AbstractEnum<Integer> {

    VALIDAR_LICENCA(0, "Validar licenca");

    private final Integer id;
    private final String descricao;

    TipoAutenticacaoPosIntegrado(Integer id, String descricao) {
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
