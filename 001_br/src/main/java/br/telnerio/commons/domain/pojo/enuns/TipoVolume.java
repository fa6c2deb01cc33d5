/*
 * Volume kinds, with EMBALAGEM as the only constant at id 0; its id and descricao are set in the
 * constructor and read through the getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoVolume implements AbstractEnum<Integer> {

    EMBALAGEM(0, "Embalagem");

    private final Integer id;
    private final String descricao;

    TipoVolume(Integer id, String descricao) {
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
