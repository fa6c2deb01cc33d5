/*
 * Bookkeeping form indicator for the accounting SPED file, currently only LIVRO_DIARIO with
 * Integer id 0 and its display text, exposed through the AbstractEnum id and description
 * accessors.
 */
package br.telnerio.commons.sped.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorFormaEscrituracao implements AbstractEnum<Integer> {

    LIVRO_DIARIO(0, "Livro diario");

    private final Integer id;
    private final String descricao;

    IndicadorFormaEscrituracao(Integer id, String descricao) {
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
    private String naturezaLivro;

    public String getNaturezaLivro() {
        return naturezaLivro;
    }
}
