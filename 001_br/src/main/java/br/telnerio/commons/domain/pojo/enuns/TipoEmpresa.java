/*
 * Holds a single company type, BRANCO with id 0, and exposes its id and description through
 * AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEmpresa implements AbstractEnum<Integer> {

    BRANCO(0, "Branco");

    private final Integer id;
    private final String descricao;

    TipoEmpresa(Integer id, String descricao) {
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
