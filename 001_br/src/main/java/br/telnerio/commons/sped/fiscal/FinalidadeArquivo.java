/*
 * Distinguishes an original file submission, code "0", from a replacement, code "1"; each constant
 * exposes its String code and description through the AbstractEnum getters.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FinalidadeArquivo implements AbstractEnum<String> {

    ORIGINAL("0", "Remessa do arquivo original"),
    SUBSTITUTO("1", "Remessa do arquivo substituto");

    private final String id;
    private final String descricao;

    FinalidadeArquivo(String id, String descricao) {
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
