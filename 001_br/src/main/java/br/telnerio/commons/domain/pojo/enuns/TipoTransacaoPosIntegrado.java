/*
 * Transaction kinds for the integrated POS, holding OUTROS at id 0, with the id and descricao read
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoTransacaoPosIntegrado implements AbstractEnum<Integer> {

    OUTROS(0, "Outros");

    private final Integer id;
    private final String descricao;

    TipoTransacaoPosIntegrado(Integer id, String descricao) {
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
