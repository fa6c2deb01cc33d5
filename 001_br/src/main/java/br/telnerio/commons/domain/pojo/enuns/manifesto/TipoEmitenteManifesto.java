/*
 * Distinguishes the two manifest emitter types. Through isCargaLotacao, it combines the emitter
 * type with two caller-supplied facts to classify the load.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEmitenteManifesto implements AbstractEnum<Integer> {

    PRESTADOR(0, "Prestador"),
    NAO_PRESTADOR(1, "Nao prestador");

    private final Integer id;
    private final String descricao;

    TipoEmitenteManifesto(Integer id, String descricao) {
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

    /** Carga lotacao: prestador sem transportador e com um unico documento fiscal. */
    public boolean isCargaLotacao(boolean comTransportador, int quantidadeDocumentos) {
        // PRESTADOR with no carrier and 1 document gives true. The same call with 2 documents or 0
        // documents gives false, as does a call with a carrier or on NAO_PRESTADOR.
        return this == PRESTADOR && !comTransportador && quantidadeDocumentos == 1;
    }
}
