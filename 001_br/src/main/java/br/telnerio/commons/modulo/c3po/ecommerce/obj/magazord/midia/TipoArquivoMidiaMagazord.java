/*
 * Enumerates media file kinds, each with an Integer id and a label returned through AbstractEnum.
 * IMAGEM, with id 0 and label "Imagem", is the only constant declared.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoArquivoMidiaMagazord implements AbstractEnum<Integer> {

    IMAGEM(0, "Imagem");

    private final Integer id;
    private final String descricao;

    TipoArquivoMidiaMagazord(Integer id, String descricao) {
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
