/*
 * Uses of a tax-assessment adjustment, holding the single constant Deducao_Imposto_Apurado at id
 * 0, whose mixed-case name is what name() and valueOf() work with.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum UtilizacaoAjusteApuracao implements AbstractEnum<Integer> {

    Deducao_Imposto_Apurado(0, "Deducao imposto apurado");

    private final Integer id;
    private final String descricao;

    UtilizacaoAjusteApuracao(Integer id, String descricao) {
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
