/*
 * Has a single constant, FAF with id 0, so values() holds one element and getId returns 0 for
 * every instance.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFilialParametroFiscal implements AbstractEnum<Integer> {

    FAF(0, "Faf");

    private final Integer id;
    private final String descricao;

    TipoFilialParametroFiscal(Integer id, String descricao) {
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
