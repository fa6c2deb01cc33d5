/*
 * Enumerates the four states of a table account, from available with id 0 to bill issued with id
 * 3, each exposing its numeric id and display description through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusContaMesaUniplusPos implements AbstractEnum<Integer> {

    DISPONIVEL(0, "Disponivel"),
    RESERVADO(1, "Reservado"),
    ABERTA(2, "Aberta"),
    CONFERENCIA_EMITIDA(3, "Conferencia emitida");

    private final Integer id;
    private final String descricao;

    StatusContaMesaUniplusPos(Integer id, String descricao) {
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
