/*
 * Lists the codes for a file's contents; its single constant, OPERACOES_ESTABELECIMENTO, has the
 * id "20", which getId returns, and getDescricao returns its label.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ConteudoArquivo implements AbstractEnum<String> {

    OPERACOES_ESTABELECIMENTO("20", "Operações e prestações do estabelecimento");

    private final String id;
    private final String descricao;

    ConteudoArquivo(String id, String descricao) {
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
