/*
 * Two constants, CENTRALIZADA with integer id 0 and DESCENTRALIZADA with id 1, each paired with a
 * fixed label that getDescricao returns.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoContabilizacaoSped implements AbstractEnum<Integer> {

    CENTRALIZADA(0, "Centralizada"),
    DESCENTRALIZADA(1, "Descentralizada");

    private final Integer id;
    private final String descricao;

    TipoContabilizacaoSped(Integer id, String descricao) {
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
