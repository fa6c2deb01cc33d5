/*
 * Lists the transport modes of a CT-e, from road to multimodal. Each is keyed by a two-digit
 * string code from "01" to "06" and has a description.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModalConhecimento implements AbstractEnum<String> {

    RODOVIARIO("01", "Rodoviario"),
    AEREO("02", "Aereo"),
    AQUAVIARIO("03", "Aquaviario"),
    FERROVIARIO("04", "Ferroviario"),
    DUTOVIARIO("05", "Dutoviario"),
    MULTIMODAL("06", "Multimodal");

    /**
     * A string rather than an integer, so the leading zero of each code is kept.
     */
    private final String id;
    private final String descricao;

    ModalConhecimento(String id, String descricao) {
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
