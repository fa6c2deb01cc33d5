/*
 * Lists the three sale types of a listing, each with a numeric id from 0 to 2, a label and the
 * marketplace buying-mode string.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoVendaMercadoLivre implements AbstractEnum<Integer> {

    COMPRAR_AGORA(0, "Comprar agora", "buy_it_now"),
    LEILAO(1, "Leilao", "auction"),
    CLASSIFICADO(2, "Classificado", "classified");

    private final Integer id;
    private final String descricao;
    // buying_mode do anuncio no Mercado Livre
    private final String idMercadoLivre;

    TipoVendaMercadoLivre(Integer id, String descricao, String idMercadoLivre) {
        this.id = id;
        this.descricao = descricao;
        this.idMercadoLivre = idMercadoLivre;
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
     * For example, LEILAO gives auction here while getId gives 1, so the two must not be swapped
     * when a listing is built.
     */
    public String getIdMercadoLivre() {
        return idMercadoLivre;
    }
}
