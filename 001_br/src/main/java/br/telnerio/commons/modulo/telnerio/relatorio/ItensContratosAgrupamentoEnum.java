/*
 * Five grouping choices for a contract-items report, ids 0 to 4: item list, month, revenda,
 * manager and licence. getId returns these explicit ids, so reordering the constants leaves them
 * unchanged.
 */
package br.telnerio.commons.modulo.telnerio.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ItensContratosAgrupamentoEnum implements AbstractEnum<Integer> {

    LISTA_ITENS(0, "Lista itens"),
    MES(1, "Mes"),
    REVENDA(2, "Revenda"),
    GERENTE(3, "Gerente"),
    LICENCA(4, "Licenca");

    private final Integer id;
    private final String descricao;

    ItensContratosAgrupamentoEnum(Integer id, String descricao) {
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
