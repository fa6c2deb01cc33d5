/*
 * Special situation codes for the accounting SPED file, kept as String ids "0" to "4" rather than
 * numbers, so callers compare and print them as text. The descriptions are accented Portuguese
 * labels.
 */
package br.telnerio.commons.sped.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorSituacaoEspecial implements AbstractEnum<String> {

    ABERTURA("0", "Abertura"),
    CISAO("1", "Cisão"),
    FUSAO("2", "Fusão"),
    INCORPORACAO("3", "Incorporação"),
    ENCERRAMENTO("4", "Encerramento");

    private final String id;
    private final String descricao;

    IndicadorSituacaoEspecial(String id, String descricao) {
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
