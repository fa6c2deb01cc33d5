/*
 * Lists process origins as String codes with descriptions exposed through the AbstractEnum
 * getters.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorOrigemProcesso implements AbstractEnum<String> {

    SEFAZ("0", "SEFAZ"),
    JUSTICA_FEDERAL("1", "Justiça Federal"),
    JUSTICA_ESTADUAL("2", "Justiça Estadual"),
    SECEX_SRF("3", "SECEX/SRF"),
    /**
     * Codes run "0" to "3", then jump to "9" for OUTROS, so no constant has a code between "4" and
     * "8".
     */
    OUTROS("9", "Outros");

    private final String id;
    private final String descricao;

    IndicadorOrigemProcesso(String id, String descricao) {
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
