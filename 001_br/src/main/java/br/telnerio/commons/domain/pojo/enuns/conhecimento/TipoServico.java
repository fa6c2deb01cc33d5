/*
 * Lists CT-e service types with numeric ids from 0 to 4 and flags which of them reference earlier
 * transport documents.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoServico implements AbstractEnum<Integer> {

    NORMAL(0, "Normal"),
    SUBCONTRATACAO(1, "Subcontratacao"),
    REDESPACHO(2, "Redespacho"),
    REDESPACHO_INTERMEDIARIO(3, "Redespacho intermediario"),
    SERVICO_VINCULADO_MULTIMODAL(4, "Servico vinculado multimodal");

    private final Integer id;
    private final String descricao;

    TipoServico(Integer id, String descricao) {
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

    public boolean isPossuiDocumetosAnteriores() {
        // True for subcontracting and for both redispatch kinds; NORMAL and
        // SERVICO_VINCULADO_MULTIMODAL return false.
        return this == REDESPACHO_INTERMEDIARIO || this == REDESPACHO || this == SUBCONTRATACAO;
    }
}
