/*
 * Lists freight indicators as String codes with descriptions exposed through AbstractEnum.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorFrete implements AbstractEnum<String> {

    /**
     * Constants are declared out of code order, so values() yields "9", "1", "2", "0"; look
     * constants up by getId, never by ordinal.
     */
    SEM_COBRANCA_FRETE("9", "Sem cobranca frete"),
    DESTINATARIO_REMETENTE("1", "Destinatario remetente"),
    TERCEIROS("2", "Terceiros"),
    EMITENTE("0", "Emitente");

    private final String id;
    private final String descricao;

    IndicadorFrete(String id, String descricao) {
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
