/*
 * Lists the kinds of input the TEF can ask the operator for, with ids 0 to 4 and a display text.
 */
package br.telnerio.tef.domain.enums;

/**
 * Tipo de dado solicitado numa leitura do TEF
 */
public enum TipoLeituraTef implements IEnumTef {
    /**
     * TefLeitura stores one of these in its tipo field to say what kind of value a read asks for.
     */
    TEXTO(0, "Texto"),
    NUMERICO(1, "Numérico"),
    DATA(2, "Data"),
    SENHA(3, "Senha"),
    CODIGO_BARRAS(4, "Código de barras");

    private final Integer id;
    private final String descricao;

    TipoLeituraTef(Integer id, String descricao) {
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

    @Override
    public String toString() {
        return descricao;
    }
}
