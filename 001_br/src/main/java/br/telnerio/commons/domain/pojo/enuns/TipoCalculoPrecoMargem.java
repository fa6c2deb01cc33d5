/*
 * Nine constants, each with an integer id from 0 to 8 in declaration order and a label, returned
 * by getId and getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCalculoPrecoMargem implements AbstractEnum<Integer> {

    /**
     * These ids belong to this enum alone. PRECO_MANUAL is 0 here but 1 in TipoCalculoPrecoMarkup,
     * and PRECO_AUTOMATICO is 8 here, so ids cannot be compared across the pricing enums.
     */
    PRECO_MANUAL(0, "Preco manual"),
    MARGEM(1, "Margem"),
    LUCRO_BRUTO_MANUAL(2, "Lucro bruto manual"),
    LUCRO_MANUAL(3, "Lucro manual"),
    CMV(4, "Cmv"),
    AVISO(5, "Aviso"),
    MARGEM_MINIMO_MAXIMO_ATUAL(6, "Margem minimo maximo atual"),
    PONTO_EQUILIBRIO(7, "Ponto equilibrio"),
    PRECO_AUTOMATICO(8, "Preco automatico");

    private final Integer id;
    private final String descricao;

    TipoCalculoPrecoMargem(Integer id, String descricao) {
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
