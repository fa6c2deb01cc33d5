/*
 * Enumerates originating document types for a transport document. Each pairs a two-digit string
 * code with a display description, both read through the AbstractEnum accessors.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum DocumentoOriginarioConhecimento implements AbstractEnum<String> {

    DECLARACAO("00", "Declaracao"),
    DUTOVIARIO("10", "Dutoviario"),
    CFE_SAT("59", "Cfe sat"),
    NFCE("65", "Nfce"),
    OUTROS("99", "Outros");

    /**
     * Kept as a string so that the leading zero of codes such as "00" is preserved.
     */
    private final String id;
    private final String descricao;

    DocumentoOriginarioConhecimento(String id, String descricao) {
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
