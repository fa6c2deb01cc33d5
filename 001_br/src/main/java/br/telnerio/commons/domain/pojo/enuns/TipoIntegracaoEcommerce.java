/*
 * Lists e-commerce integrations with ids 0 to 12 and attaches settings to each: whether it syncs,
 * a request rate limit, a default sync batch size, and whether a price percentage is computed.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoIntegracaoEcommerce implements AbstractEnum<Integer> {

    MERCADO_LIVRE(0, "Mercado livre"),
    TRAY(1, "Tray"),
    MERCOS(2, "Mercos"),
    CLIMBA(3, "Climba"),
    NUVEMSHOP(4, "Nuvemshop"),
    MADEIRAMADEIRA(5, "Madeiramadeira"),
    HUB2B(6, "Hub2b"),
    UNIPLUS_SHOP(7, "Uniplus shop"),
    CONECTAVENDA(8, "Conectavenda"),
    MAGAZORD(9, "Magazord"),
    MAGENTO(10, "Magento"),
    OUTROS(11, "Outros"),
    WOOCOMERCE(12, "Woocomerce");

    private final Integer id;
    private final String descricao;

    TipoIntegracaoEcommerce(Integer id, String descricao) {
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

    public boolean isSincroniza() {
        // False only for id 5; every other integration syncs.
        return this != MADEIRAMADEIRA;
    }

    public int getLimiteRequisicaoPorMinuto() {
        // 120 requests per minute for ids 0 and 1, and 60 for every other constant.
        return this == MERCADO_LIVRE || this == TRAY ? 120 : 60;
    }

    public int getQuantidadePadraoSincronizacao() {
        // Returns the same 50 for every constant, regardless of which one it is called on.
        return 50;
    }

    public boolean isCalculaPercentualPreco() {
        // True only for ids 0 and 5.
        return this == MERCADO_LIVRE || this == MADEIRAMADEIRA;
    }
}
