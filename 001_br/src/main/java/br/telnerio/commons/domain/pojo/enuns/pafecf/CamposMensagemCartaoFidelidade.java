/*
 * Names the two loyalty card fields, CARTAOFIDELIDADEPONTOS and CARTAOFIDELIDADETOTALPONTOS. Their
 * String ids equal the constant names and are written without separators, so getId and name() give
 * the same text.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CamposMensagemCartaoFidelidade implements AbstractEnum<String> {

    CARTAOFIDELIDADEPONTOS("CARTAOFIDELIDADEPONTOS", "Cartaofidelidadepontos"),
    CARTAOFIDELIDADETOTALPONTOS("CARTAOFIDELIDADETOTALPONTOS", "Cartaofidelidadetotalpontos");

    private final String id;
    private final String descricao;

    CamposMensagemCartaoFidelidade(String id, String descricao) {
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
