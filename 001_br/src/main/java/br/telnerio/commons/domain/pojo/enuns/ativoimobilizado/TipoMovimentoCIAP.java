/*
 * CIAP movement types whose constant names double as SPED codes, with two predicates that group
 * the movements by whether a fiscal document is required and by whether they are exits.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoMovimentoCIAP implements AbstractEnum<Integer> {

    SI(0, "Si"),
    IA(1, "Ia"),
    CI(2, "Ci"),
    BA(3, "Ba"),
    AT(4, "At"),
    OT(5, "Ot"),
    MC(6, "Mc"),
    IM(7, "Im");

    private final Integer id;
    private final String descricao;

    TipoMovimentoCIAP(Integer id, String descricao) {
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
     * Returns name(), so renaming a constant changes the emitted code.
     */
    public String getCodigoSped() {
        return name();
    }

    public boolean isDocumentoFiscalObrigatorio() {
        return this == IM || this == IA || this == CI || this == MC;
    }

    /**
     * The two predicate sets do not overlap, and SI belongs to neither of them.
     */
    public boolean isSaida() {
        return this == BA || this == AT || this == OT;
    }
}
