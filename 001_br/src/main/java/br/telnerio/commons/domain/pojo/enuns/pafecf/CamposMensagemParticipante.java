/*
 * Names the participant fields of a message, operator and seller code and name, keyed by String
 * ids equal to the constant names. CODIGO_VENDEDOR and NOME_VENDEDOR share their ids with
 * constants in CamposComprovanteCredito.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CamposMensagemParticipante implements AbstractEnum<String> {

    CODIGO_OPERADOR("CODIGO_OPERADOR", "Codigo operador"),
    CODIGO_VENDEDOR("CODIGO_VENDEDOR", "Codigo vendedor"),
    NOME_VENDEDOR("NOME_VENDEDOR", "Nome vendedor"),
    NOME_OPERADOR("NOME_OPERADOR", "Nome operador");

    private final String id;
    private final String descricao;

    CamposMensagemParticipante(String id, String descricao) {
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
