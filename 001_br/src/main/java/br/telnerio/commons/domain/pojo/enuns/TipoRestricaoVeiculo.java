/*
 * Holds vehicle restriction kinds with integer ids and descriptions exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRestricaoVeiculo implements AbstractEnum<Integer> {

    NAO_HA(0, "Nao ha"),
    ALIENACAO_FIDUCIARIA(1, "Alienacao fiduciaria"),
    ARRENDAMENTO_MERCANTIL(2, "Arrendamento mercantil"),
    RESERVA_DOMINIO(3, "Reserva dominio"),
    PENHOR_VEICULOS(4, "Penhor veiculos"),
    /**
     * OUTRAS takes id 9 while its ordinal is 5, so constants must be found by id, not by position.
     */
    OUTRAS(9, "Outras");

    private final Integer id;
    private final String descricao;

    TipoRestricaoVeiculo(Integer id, String descricao) {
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
