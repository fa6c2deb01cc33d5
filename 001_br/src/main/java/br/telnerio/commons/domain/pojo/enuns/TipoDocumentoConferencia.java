/*
 * Lists what a check can be run against: a load, an outgoing invoice or an incoming invoice. Each
 * pairs an Integer id, 0 to 2, with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoDocumentoConferencia implements AbstractEnum<Integer> {

    CARGA(0, "Carga"),
    NOTA_SAIDA(1, "Nota saida"),
    NOTA_ENTRADA(2, "Nota entrada");

    private final Integer id;
    private final String descricao;

    TipoDocumentoConferencia(Integer id, String descricao) {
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
