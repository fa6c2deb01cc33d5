/*
 * States a certificate order can be reported in, unavailable, not found, cancelled or in progress,
 * with ids 0 to 3 and descriptions through AbstractEnum; no completed state is listed.
 */
package br.telnerio.commons.modulo.ferramentas.emissaocertificado;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoPedidoCertificadora implements AbstractEnum<Integer> {

    INDISPONIVEL(0, "Indisponivel"),
    NAO_ENCONTRADO(1, "Nao encontrado"),
    CANCELADO(2, "Cancelado"),
    EM_ANDAMENTO(3, "Em andamento");

    private final Integer id;
    private final String descricao;

    SituacaoPedidoCertificadora(Integer id, String descricao) {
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
