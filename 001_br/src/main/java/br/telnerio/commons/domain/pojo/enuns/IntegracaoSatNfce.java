/*
 * Three integration choices, NFCe alone, SAT alone, or both, with Integer ids 0 to 2 equal to
 * their ordinals and display descriptions.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum IntegracaoSatNfce implements AbstractEnum<Integer> {

    NFCE(0, "Nfce"),
    SAT(1, "Sat"),
    NFCE_SAT(2, "Nfce sat");

    private final Integer id;
    private final String descricao;

    IntegracaoSatNfce(Integer id, String descricao) {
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
