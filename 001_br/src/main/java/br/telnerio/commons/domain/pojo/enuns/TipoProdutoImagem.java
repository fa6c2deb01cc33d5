/*
 * Holds seven product image types with ids 0 to 6, plus one flag telling which types accept more
 * than one image.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoProdutoImagem implements AbstractEnum<Integer> {

    PADRAO(0, "Padrao"),
    ICONE(1, "Icone"),
    ECOMMERCE(2, "Ecommerce"),
    CAPA_ECOMMERCE(3, "Capa ecommerce"),
    UNIPLUS_GO(4, "Uniplus go"),
    UNIMOBVEN(5, "Unimobven"),
    FICHA_TECNICA(6, "Ficha tecnica");

    private final Integer id;
    private final String descricao;

    TipoProdutoImagem(Integer id, String descricao) {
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

    /**
     * Only ECOMMERCE and FICHA_TECNICA return true; PADRAO, ICONE, CAPA_ECOMMERCE, UNIPLUS_GO and
     * UNIMOBVEN return false.
     */
    public boolean isPermiteMultiplasImagens() {
        return this == ECOMMERCE || this == FICHA_TECNICA;
    }
}
