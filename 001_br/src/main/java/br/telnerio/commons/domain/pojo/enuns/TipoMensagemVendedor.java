/*
 * Holds the single seller-message type, EMPRESA_VENDEDOR, with id 0 and its description, in the
 * shared id-and-description form.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoMensagemVendedor implements AbstractEnum<Integer> {

    EMPRESA_VENDEDOR(0, "Empresa vendedor");

    private final Integer id;
    private final String descricao;

    TipoMensagemVendedor(Integer id, String descricao) {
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
