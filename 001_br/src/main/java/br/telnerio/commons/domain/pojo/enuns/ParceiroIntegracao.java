/*
 * Integration partners with ids 0 to 11. Each can resolve its e-commerce integration type by
 * constant name and derive a three-letter financial document prefix.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ParceiroIntegracao implements AbstractEnum<Integer> {

    UNIPLUS_SHOP(0, "Uniplus shop"),
    MAGAZORD(1, "Magazord"),
    CLIMBA(2, "Climba"),
    HUB2B(3, "Hub2b"),
    MERCOS(4, "Mercos"),
    TRAY(5, "Tray"),
    NUVEM_SHOP(6, "Nuvem shop"),
    IFOOD(7, "Ifood"),
    ANOTA_AI(8, "Anota ai"),
    WOOCOMMERCE(9, "Woocommerce"),
    CONECTAVENDA(10, "Conectavenda"),
    MERCADO_LIVRE(11, "Mercado livre");

    private final Integer id;
    private final String descricao;

    ParceiroIntegracao(Integer id, String descricao) {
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

    public TipoIntegracaoEcommerce getTipo() {
        // Looks up TipoIntegracaoEcommerce by this constant's name. NUVEM_SHOP is first renamed to
        // NUVEMSHOP; it is the only name containing that text, so all other names pass unchanged.
        return EnumUtils.getPorNomeConstante(TipoIntegracaoEcommerce.class, name().replace("NUVEM_SHOP", "NUVEMSHOP"));
    }

    /**
     * Returns null for every constant.
     */
    public String getCnpj() {
        return null;
    }

    /**
     * First three letters of the name, e.g. "IFO" for IFOOD. Prefixes can repeat: MERCOS and
     * MERCADO_LIVRE both give "MER". Math.min keeps a name shorter than three letters from
     * failing.
     */
    public String getPrefixoDocFinanceiro() {
        return name().substring(0, Math.min(3, name().length()));
    }
}
