/*
 * Order and delivery states with ids 0 to 9 following declaration order. PRONTO (id 0) and PRONTA
 * (id 9) are separate constants with their own ids and texts, so matching by id or by name keeps
 * them apart.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum SituacaoEvlarix implements AbstractEnum<Integer> {

    PRONTO(0, "Pronto"),
    ENTREGUE(1, "Entregue"),
    EM_ENTREGA(2, "Em entrega"),
    EM_PREPARO(3, "Em preparo"),
    EM_PEDIDO(4, "Em pedido"),
    PEDIDO_EFETUADO(5, "Pedido efetuado"),
    ENTREGA_CANCELADA(6, "Entrega cancelada"),
    ENVIADA(7, "Enviada"),
    FINALIZADA(8, "Finalizada"),
    PRONTA(9, "Pronta");

    private final Integer id;
    private final String descricao;

    SituacaoEvlarix(Integer id, String descricao) {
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
