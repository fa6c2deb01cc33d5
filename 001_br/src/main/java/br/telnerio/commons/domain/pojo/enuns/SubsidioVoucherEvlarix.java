/*
 * Three voucher subsidy kinds with ids 0 to 2, each constant storing the id and description passed
 * to its constructor and returning them unchanged.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum SubsidioVoucherEvlarix implements AbstractEnum<Integer> {

    RESTAURANTE(0, "Restaurante"),
    PARCEIRO_EXTERNO(1, "Parceiro externo"),
    IFOOD(2, "Ifood");

    private final Integer id;
    private final String descricao;

    SubsidioVoucherEvlarix(Integer id, String descricao) {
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
