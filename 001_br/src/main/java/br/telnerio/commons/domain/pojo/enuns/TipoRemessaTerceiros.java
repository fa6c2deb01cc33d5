/*
 * Holds three kinds of third-party shipment with ids 0 to 2, plus a shortcut test for the
 * TRIANGULACAO case.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRemessaTerceiros implements AbstractEnum<Integer> {

    ENVIO(0, "Envio"),
    RECEBIMENTO_BENEFICIAMENTO(1, "Recebimento beneficiamento"),
    TRIANGULACAO(2, "Triangulacao");

    private final Integer id;
    private final String descricao;

    TipoRemessaTerceiros(Integer id, String descricao) {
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
     * An identity check, true only for TRIANGULACAO (id 2).
     */
    public boolean isTriangulacao() {
        return this == TRIANGULACAO;
    }
}
