/*
 * Holds seven kit promotion kinds with contiguous integer ids and descriptions exposed through
 * AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPromocaoKit implements AbstractEnum<Integer> {

    COMBO(0, "Combo"),
    BRINDE(1, "Brinde"),
    VALOR(2, "Valor"),
    VALOR_CONTINUO(3, "Valor continuo"),
    DESC_VALOR(4, "Desc valor"),
    COMPREN_PAGUEX(5, "Compren paguex"),
    DESC_PERCENTUAL(6, "Desc percentual");

    /**
     * Ids equal declaration order, from COMBO at 0 to DESC_PERCENTUAL at 6.
     */
    private final Integer id;
    private final String descricao;

    TipoPromocaoKit(Integer id, String descricao) {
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
