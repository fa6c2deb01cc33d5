/*
 * Lists the documents a consignment can come from, an invoice (0) or a pre-sale (1). Each pairs
 * its Integer id with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoDocumentoConsignacao implements AbstractEnum<Integer> {

    NOTAFISCAL(0, "Notafiscal"),
    PREVENDA(1, "Prevenda");

    private final Integer id;
    private final String descricao;

    TipoDocumentoConsignacao(Integer id, String descricao) {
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
