/*
 * Enumerates the shopping cart states, reserved through cancelled with ids 0 to 3, and exposes the
 * two end states as a list for availability checks.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.Arrays;
import java.util.List;

public enum StatusCarrinhoCompras implements AbstractEnum<Integer> {

    RESERVADO(0, "Reservado"),
    PENDENTE(1, "Pendente"),
    FINALIZADO(2, "Finalizado"),
    CANCELADO(3, "Cancelado");

    private final Integer id;
    private final String descricao;

    StatusCarrinhoCompras(Integer id, String descricao) {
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
     * Returns CANCELADO and FINALIZADO as a fixed-size list; a contains check on it is true only
     * for those two, so RESERVADO and PENDENTE carts count as available.
     */
    public static List<StatusCarrinhoCompras> getStatusNaoDisponiveis() {
        return Arrays.asList(CANCELADO, FINALIZADO);
    }
}
