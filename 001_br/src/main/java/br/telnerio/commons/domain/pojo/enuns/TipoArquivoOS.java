/*
 * Gives each of two constants a fixed integer id and a label: IMAGEM has id 0 and ARQUIVO has id
 * 1, the same as their declaration order.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoArquivoOS implements AbstractEnum<Integer> {

    IMAGEM(0, "Imagem"),
    ARQUIVO(1, "Arquivo");

    private final Integer id;
    private final String descricao;

    TipoArquivoOS(Integer id, String descricao) {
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
