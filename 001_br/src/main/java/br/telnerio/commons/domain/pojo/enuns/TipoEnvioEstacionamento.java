/*
 * Lists the kinds of message sent for parking: cancellation, validation and payment. Each pairs an
 * Integer id, 0 to 2, with a description through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEnvioEstacionamento implements AbstractEnum<Integer> {

    CANCELAMENTO(0, "Cancelamento"),
    VALIDACAO(1, "Validacao"),
    PAGAMENTO(2, "Pagamento");

    private final Integer id;
    private final String descricao;

    TipoEnvioEstacionamento(Integer id, String descricao) {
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
