/*
 * Lists the collection document types, boleto (0) and generic document (1). Each pairs its Integer
 * id with a description through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoDocumentoCobranca implements AbstractEnum<Integer> {

    BOLETO(0, "Boleto"),
    DOCUMENTO(1, "Documento");

    private final Integer id;
    private final String descricao;

    TipoDocumentoCobranca(Integer id, String descricao) {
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
