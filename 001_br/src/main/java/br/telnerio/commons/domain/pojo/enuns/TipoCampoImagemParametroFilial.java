/*
 * Three constants, with integer ids 0 to 2 and labels. Besides the AbstractEnum getters, each also
 * yields a field name derived from its constant name.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCampoImagemParametroFilial implements AbstractEnum<Integer> {

    IMAGEM_NFE(0, "Imagem nfe"),
    IMAGEM_DACTE(1, "Imagem dacte"),
    IMAGEM_MDFE(2, "Imagem mdfe");

    private final Integer id;
    private final String descricao;

    TipoCampoImagemParametroFilial(Integer id, String descricao) {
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
     * Lower-cases the constant name with the default locale, so IMAGEM_DACTE gives "imagem_dacte".
     * Renaming a constant therefore changes the returned string.
     */
    public String getNomeCampo() {
        return name().toLowerCase();
    }
}
