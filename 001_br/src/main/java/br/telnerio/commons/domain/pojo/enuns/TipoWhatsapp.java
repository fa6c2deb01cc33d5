/*
 * Whether WhatsApp numbers use 8 digits (id 0) or 9 digits (id 1), each constant carrying a
 * descricao for display.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoWhatsapp implements AbstractEnum<Integer> {

    DIGITOS_8(0, "Digitos 8"),
    DIGITOS_9(1, "Digitos 9");

    private final Integer id;
    private final String descricao;

    TipoWhatsapp(Integer id, String descricao) {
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
}
