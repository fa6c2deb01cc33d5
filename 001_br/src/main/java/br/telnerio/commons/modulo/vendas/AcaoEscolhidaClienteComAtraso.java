/*
 * Four actions for a customer flagged as late, ids 0 to 3: cancel, release with supervisor,
 * permit, or release for upfront payment. The ids are explicit and do not depend on declaration
 * order.
 */
package br.telnerio.commons.modulo.vendas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AcaoEscolhidaClienteComAtraso implements AbstractEnum<Integer> {

    CANCELAR(0, "Cancelar"),
    LIBERAR_COM_SUPERVISOR(1, "Liberar com supervisor"),
    PERMITIR(2, "Permitir"),
    LIBERAR_A_VISTA(3, "Liberar a vista");

    private final Integer id;
    private final String descricao;

    AcaoEscolhidaClienteComAtraso(Integer id, String descricao) {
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
