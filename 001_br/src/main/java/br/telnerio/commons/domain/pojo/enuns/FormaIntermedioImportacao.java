/*
 * Three ways an import is intermediated, with Integer ids 1 to 3 and display descriptions, exposed
 * through the AbstractEnum getters getId and getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum FormaIntermedioImportacao implements AbstractEnum<Integer> {

    CONTA_PROPRIA(1, "Conta propria"),
    CONTA_E_ORDEM(2, "Conta e ordem"),
    ENCOMENDA(3, "Encomenda");

    private final Integer id;
    private final String descricao;

    FormaIntermedioImportacao(Integer id, String descricao) {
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
