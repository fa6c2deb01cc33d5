/*
 * Binds each process origin to the fixed String code that getId returns and a label that
 * getDescricao returns. Codes run "0", "1", "2", "9", so they are not contiguous.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Origin of the administrative or judicial process (SPED field ORIG_PROC).
 */
public enum OrigemProcesso implements AbstractEnum<String> {

    SEFAZ("0", "SEFAZ"),
    JUSTICA_FEDERAL("1", "Justiça Federal"),
    JUSTICA_ESTADUAL("2", "Justiça Estadual"),
    /**
     * The code is not the position: OUTROS has ordinal() 3 but getId() returns "9", so lookups
     * must compare getId, not ordinal.
     */
    OUTROS("9", "Outros");

    private final String id;
    private final String descricao;

    OrigemProcesso(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
