/*
 * Five stock-room requisition states with ids 0 to 4. The ids are written explicitly rather than
 * taken from ordinal(), so getId stays tied to the number beside each constant.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusRequisicaoAlmoxarifado implements AbstractEnum<Integer> {

    ATENDIDO(0, "Atendido"),
    APROVADO(1, "Aprovado"),
    ESTORNADO(2, "Estornado"),
    EDICAO(3, "Edicao"),
    CANCELADO(4, "Cancelado");

    private final Integer id;
    private final String descricao;

    StatusRequisicaoAlmoxarifado(Integer id, String descricao) {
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
