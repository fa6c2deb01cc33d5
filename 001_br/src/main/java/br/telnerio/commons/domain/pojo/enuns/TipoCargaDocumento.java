/*
 * Three constants with integer ids 0 to 2 and labels. Two extra methods derive further text from
 * the label through getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCargaDocumento implements AbstractEnum<Integer> {

    PDV(0, "Pdv"),
    NOTA_FISCAL(1, "Nota fiscal"),
    PEDIDO_FATURAMENTO(2, "Pedido faturamento");

    private final Integer id;
    private final String descricao;

    TipoCargaDocumento(Integer id, String descricao) {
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
     * Returns the full label, so PDV gives "Pdv".
     */
    public String getDescricaoResumida() {
        return getDescricao();
    }

    /**
     * Appends a bare "s" to the label, so PDV gives "Pdvs" and NOTA_FISCAL gives "Nota fiscals".
     */
    public String getDescricaoPlural() {
        return getDescricao() + "s";
    }
}
