/*
 * Four product-code kinds, NCM, ANP, EAN and GTIN, with Integer ids 0 to 3 equal to their ordinals
 * and matching display descriptions.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum IndiceCodigoProdutoDIA implements AbstractEnum<Integer> {

    NCM(0, "Ncm"),
    ANP(1, "Anp"),
    EAN(2, "Ean"),
    GTIN(3, "Gtin");

    private final Integer id;
    private final String descricao;

    IndiceCodigoProdutoDIA(Integer id, String descricao) {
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
