/*
 * Enumerates eight accounting-system choices with ids 0 to 7. Each constant carries a display text
 * and a boolean flag, all fixed at declaration and read through getters.
 */
package br.telnerio.commons.modulo.contabilidade.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SistemaContabilEnum implements AbstractEnum<Integer> {

    WK(0, "WK", false),
    JB(1, "JB Software", false),
    QUESTOR(2, "Questor", true),
    MASTERCONTABIL(3, "Master Contábil", false),
    SCI(4, "SCI", true),
    DOMINIO(5, "Domínio", true),
    ALTERDATA(6, "Alterdata", true),
    IOB(7, "IOB", false);

    private final Integer id;
    private final String descricao;
    /**
     * True only for QUESTOR, SCI, DOMINIO and ALTERDATA (ids 2, 4, 5 and 6) and false for the
     * other four constants. Code that branches on the system should read this flag rather than
     * compare constants.
     */
    private final boolean informaNumeroEmpresaContabilidade;

    SistemaContabilEnum(Integer id, String descricao, boolean informaNumeroEmpresaContabilidade) {
        this.id = id;
        this.descricao = descricao;
        this.informaNumeroEmpresaContabilidade = informaNumeroEmpresaContabilidade;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public boolean isInformaNumeroEmpresaContabilidade() {
        return informaNumeroEmpresaContabilidade;
    }
}
