/*
 * Phone kinds, landline or mobile, each with an Integer id, a descricao and an input mask chosen
 * by kind.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoTelefone implements AbstractEnum<Integer> {

    TELEFONE(0, "Telefone"),
    CELULAR(1, "Celular");

    private final Integer id;
    private final String descricao;

    TipoTelefone(Integer id, String descricao) {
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

    /**
     * Only CELULAR gets the five-digit middle group; TELEFONE and any other constant fall through
     * to the four-digit mask.
     */
    public String getMascara() {
        return this == CELULAR ? "(##) #####-####" : "(##) ####-####";
    }
}
