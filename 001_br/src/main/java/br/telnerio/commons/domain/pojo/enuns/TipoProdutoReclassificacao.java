/*
 * Holds three reclassification roles, MESTRE, PERDA and RECLASSIFICADO, with integer ids 0 to 2
 * and descriptions exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoProdutoReclassificacao implements AbstractEnum<Integer> {

    MESTRE(0, "Mestre"),
    PERDA(1, "Perda"),
    RECLASSIFICADO(2, "Reclassificado");

    private final Integer id;
    private final String descricao;

    TipoProdutoReclassificacao(Integer id, String descricao) {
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
