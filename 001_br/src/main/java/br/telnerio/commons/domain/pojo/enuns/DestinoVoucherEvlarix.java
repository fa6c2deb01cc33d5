/*
 * Lists where a voucher is applied (item, subtotal or delivery), with ids 0 to 2.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum DestinoVoucherEvlarix implements AbstractEnum<Integer> {

    ITEM(0, "Item"),
    SUBTOTAL(1, "Subtotal"),
    ENTREGA(2, "Entrega");

    private final Integer id;
    private final String descricao;

    DestinoVoucherEvlarix(Integer id, String descricao) {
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
