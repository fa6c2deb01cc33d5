/*
 * Two grade template modes, distribution (id 0) and template registration (id 1), each with a
 * display description exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ModeloTemplateGrade implements AbstractEnum<Integer> {

    MODO_DISTRIBUICAO(0, "Modo distribuicao"),
    MODO_CADASTRO_TEMPLATE(1, "Modo cadastro template");

    private final Integer id;
    private final String descricao;

    ModeloTemplateGrade(Integer id, String descricao) {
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
