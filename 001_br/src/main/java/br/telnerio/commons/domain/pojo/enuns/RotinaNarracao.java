/*
 * Routine that triggers narration, with SELFCHECKOUT (id 0) as its only constant. Its id and
 * description are exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum RotinaNarracao implements AbstractEnum<Integer> {

    SELFCHECKOUT(0, "Selfcheckout");

    private final Integer id;
    private final String descricao;

    RotinaNarracao(Integer id, String descricao) {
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
