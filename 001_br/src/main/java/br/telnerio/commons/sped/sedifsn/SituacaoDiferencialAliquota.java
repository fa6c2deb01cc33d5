/*
 * SituacaoDiferencialAliquota is a two-value enum with string codes "0" for no rate difference and
 * "1" for with rate difference.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoDiferencialAliquota implements AbstractEnum<String> {

    SEM_DIFERENCIAL("0", "Sem diferencial de alíquota"),
    COM_DIFERENCIAL("1", "Com diferencial de alíquota");

    /**
     * getId returns this code, and getDescricao returns the text description.
     */
    private final String id;
    private final String descricao;

    SituacaoDiferencialAliquota(String id, String descricao) {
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
