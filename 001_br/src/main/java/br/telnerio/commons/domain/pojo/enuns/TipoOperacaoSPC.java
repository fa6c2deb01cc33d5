/*
 * Lists the two SPC operations, EXCLUSAO with id 0 and ICLUSAO with id 1, each with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoOperacaoSPC implements AbstractEnum<Integer> {

    EXCLUSAO(0, "Exclusao"),
    ICLUSAO(1, "Iclusao");

    private final Integer id;
    private final String descricao;

    TipoOperacaoSPC(Integer id, String descricao) {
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
