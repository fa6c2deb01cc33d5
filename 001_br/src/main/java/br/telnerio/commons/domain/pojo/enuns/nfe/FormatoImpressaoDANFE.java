/*
 * Lists the DANFE print formats, ids 0 to 5 in declaration order, each with a display text.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FormatoImpressaoDANFE implements AbstractEnum<Integer> {

    /**
     * SEM_GERACAO takes id 0 as the no-output choice, and the two NFCE formats follow the other
     * formats at ids 4 and 5.
     */
    SEM_GERACAO(0, "Sem geracao"),
    RETRATO(1, "Retrato"),
    PAISAGEM(2, "Paisagem"),
    SIMPLIFICADO(3, "Simplificado"),
    NFCE(4, "Nfce"),
    NFCE_MENSAGEM_ELETRONICA(5, "Nfce mensagem eletronica");

    private final Integer id;
    private final String descricao;

    FormatoImpressaoDANFE(Integer id, String descricao) {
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
