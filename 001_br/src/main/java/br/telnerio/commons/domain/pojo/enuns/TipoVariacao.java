/*
 * Variation kinds for line, column, variation and inactive, with Integer ids 0 to 3 in declaration
 * order and descricao text exposed through the getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoVariacao implements AbstractEnum<Integer> {

    TIPO_LINHA(0, "Tipo linha"),
    TIPO_COLUNA(1, "Tipo coluna"),
    TIPO_VARIACAO(2, "Tipo variacao"),
    TIPO_INATIVO(3, "Tipo inativo");

    private final Integer id;
    private final String descricao;

    TipoVariacao(Integer id, String descricao) {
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
