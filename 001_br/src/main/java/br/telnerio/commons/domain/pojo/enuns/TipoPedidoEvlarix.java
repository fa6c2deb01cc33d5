/*
 * Lists the order channels with ids 0 to 4 and builds a plural label from each description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPedidoEvlarix implements AbstractEnum<Integer> {

    BALCAO(0, "Balcao"),
    MESA(1, "Mesa"),
    COMANDA(2, "Comanda"),
    DELIVERY(3, "Delivery"),
    DRIVE_THRU(4, "Drive thru");

    private final Integer id;
    private final String descricao;

    TipoPedidoEvlarix(Integer id, String descricao) {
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
     * Appends a single "s" to the description, so "Mesa" becomes "Mesas" and "Drive thru" becomes
     * "Drive thrus", with no other plural rules.
     */
    public String getDescricaoPlural() {
        return getDescricao() + "s";
    }
}
