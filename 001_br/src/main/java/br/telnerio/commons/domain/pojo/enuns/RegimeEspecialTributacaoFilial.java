package br.telnerio.commons.domain.pojo.enuns;

/**
 * Special municipal taxation regime of the filial for the municipal NFS-e; the id is the code the
 * NFS-e layouts use for the regime.
 */
public enum RegimeEspecialTributacaoFilial implements AbstractEnum<Integer> {

    MICROEMPRESA_MUNICIPAL(1, "Microempresa municipal"),
    ESTIMATIVA(2, "Estimativa"),
    SOCIEDADE_PROFISSIONAIS(3, "Sociedade de profissionais"),
    COOPERATIVA(4, "Cooperativa"),
    MEI(5, "Microempresario individual (MEI)"),
    ME_EPP(6, "Microempresario e empresa de pequeno porte (ME/EPP)");

    private final Integer id;
    private final String descricao;

    RegimeEspecialTributacaoFilial(Integer id, String descricao) {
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
