/*
 * Certificate request states SOLICITADO, IMPORTADO and CANCELADO with ids 0 to 2 in declaration
 * order, so ordinal() and getId() agree for every constant.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusSolicitacaoCertificado implements AbstractEnum<Integer> {

    SOLICITADO(0, "Solicitado"),
    IMPORTADO(1, "Importado"),
    CANCELADO(2, "Cancelado");

    private final Integer id;
    private final String descricao;

    StatusSolicitacaoCertificado(Integer id, String descricao) {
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
