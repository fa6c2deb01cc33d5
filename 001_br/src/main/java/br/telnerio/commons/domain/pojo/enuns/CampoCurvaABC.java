/*
 * Fields an ABC curve can rank by. QUANTIDADE, id 0, is the only one declared.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CampoCurvaABC implements AbstractEnum<Integer> {

    QUANTIDADE(0, "Quantidade");

    private final Integer id;
    private final String descricao;

    CampoCurvaABC(Integer id, String descricao) {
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
