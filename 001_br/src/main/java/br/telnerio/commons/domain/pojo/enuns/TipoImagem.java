/*
 * Image variants with ids 0 to 2 that derive a file-name suffix from the constant name.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoImagem implements AbstractEnum<Integer> {

    TamanhoOriginal(0, "Tamanhooriginal"),
    Thumbnail(1, "Thumbnail"),
    Icone_Gourmet(2, "Icone gourmet");

    private final Integer id;
    private final String descricao;

    TipoImagem(Integer id, String descricao) {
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

    /**
     * TamanhoOriginal gives an empty suffix. The others get an underscore plus the lowercased
     * name, so Thumbnail yields _thumbnail and Icone_Gourmet yields _icone_gourmet.
     */
    public String getSufixo() {
        return this == TamanhoOriginal ? "" : "_" + name().toLowerCase();
    }
}
