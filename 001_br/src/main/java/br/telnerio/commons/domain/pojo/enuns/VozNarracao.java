/*
 * Narration voices, female, custom or male, each with an Integer id and a lookup of the voice's
 * audio folder.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum VozNarracao implements AbstractEnum<Integer> {

    FEMININA(0, "Feminina"),
    PERSONALIZADO(1, "Personalizado"),
    MASCULINA(2, "Masculina");

    private final Integer id;
    private final String descricao;

    VozNarracao(Integer id, String descricao) {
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

    public String getPastaAudios() {
        // Lowercases the constant name and adds a slash, so MASCULINA gives masculina/;
        // PERSONALIZADO returns null, so callers must handle a missing folder.
        return this == PERSONALIZADO ? null : name().toLowerCase() + "/";
    }
}
