/*
 * Maps the accounting-bookkeeping indicator to its code: SEM_ESCRITURACAO is "0" and
 * COM_ESCRITURACAO is "1". getId returns that string code and getDescricao returns the label, as
 * AbstractEnum requires.
 */
package br.telnerio.commons.sped.sedifsn;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorApresentacaoEscrituracaoContabil implements AbstractEnum<String> {

    SEM_ESCRITURACAO("0", "Sem escrituração contábil"),
    COM_ESCRITURACAO("1", "Com escrituração contábil");

    private final String id;
    private final String descricao;

    IndicadorApresentacaoEscrituracaoContabil(String id, String descricao) {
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
