/*
 * Three constants, MATERIAL with id 0, SUB_ITENS with id 1 and LABEL_QUANTIDADE with id 2, each
 * with a label returned through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoComponenteFichaTecnica implements AbstractEnum<Integer> {

    MATERIAL(0, "Material"),
    SUB_ITENS(1, "Sub itens"),
    LABEL_QUANTIDADE(2, "Label quantidade");

    private final Integer id;
    private final String descricao;

    TipoComponenteFichaTecnica(Integer id, String descricao) {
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
