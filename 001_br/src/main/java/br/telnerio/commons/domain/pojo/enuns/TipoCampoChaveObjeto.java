/*
 * Two constants, TEXTO with id 0 and MASCARA with id 1, each carrying a fixed label exposed
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCampoChaveObjeto implements AbstractEnum<Integer> {

    TEXTO(0, "Texto"),
    MASCARA(1, "Mascara");

    private final Integer id;
    private final String descricao;

    TipoCampoChaveObjeto(Integer id, String descricao) {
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
