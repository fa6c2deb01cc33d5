/*
 * Process-origin codes as single-character String ids: "1" federal courts, "3" the federal revenue
 * office, "9" others. No constant carries "2".
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorProcesso implements AbstractEnum<String> {

    JUSTICA_FEDERAL("1", "Justiça Federal"),
    SECRETARIA_RECEITA_FEDERAL("3", "Secretaria da Receita Federal do Brasil"),
    OUTROS("9", "Outros");

    private final String id;
    private final String descricao;

    IndicadorProcesso(String id, String descricao) {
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
