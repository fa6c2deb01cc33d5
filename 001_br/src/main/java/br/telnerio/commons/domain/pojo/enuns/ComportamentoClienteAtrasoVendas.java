/*
 * What a sale does for a client in arrears: allow it, warn and ask, allow cash only, or block it.
 * Ids 0 to 3 follow that order.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ComportamentoClienteAtrasoVendas implements AbstractEnum<Integer> {

    PERMITIR(0, "Permitir"),
    AVISAR_E_PERGUNTAR(1, "Avisar e perguntar"),
    LIBERAR_A_VISTA(2, "Liberar a vista"),
    BLOQUEAR(3, "Bloquear");

    private final Integer id;
    private final String descricao;

    ComportamentoClienteAtrasoVendas(Integer id, String descricao) {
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
