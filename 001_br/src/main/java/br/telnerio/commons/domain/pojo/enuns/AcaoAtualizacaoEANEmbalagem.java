/*
 * Two choices for updating package barcodes: always update, or update only for EAN-14. Ids start
 * at 0 and follow declaration order.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum AcaoAtualizacaoEANEmbalagem implements AbstractEnum<Integer> {

    ATUALIZAR(0, "Atualizar"),
    ATUALIZAR_SE_EAN14(1, "Atualizar se ean14");

    private final Integer id;
    private final String descricao;

    AcaoAtualizacaoEANEmbalagem(Integer id, String descricao) {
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
