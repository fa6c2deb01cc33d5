/*
 * Kinds of NFS-e print result, each with a fixed Integer id and a description read through
 * AbstractEnum.
 */
package br.telnerio.commons.modulo.notafiscal.nfse;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRetornoImpressaoNfse implements AbstractEnum<Integer> {

    NENHUM(0, "Nenhum"),
    ARQUIVO(1, "Arquivo"),
    LINK(2, "Link");

    /**
     * getId yields 0 for NENHUM, 1 for ARQUIVO and 2 for LINK.
     */
    private final Integer id;
    private final String descricao;

    TipoRetornoImpressaoNfse(Integer id, String descricao) {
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
