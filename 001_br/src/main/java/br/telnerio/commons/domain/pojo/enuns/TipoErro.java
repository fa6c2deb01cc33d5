/*
 * Lists the mismatches found when matching licenses with branches: differing company name or CNPJ,
 * a missing main license, and a license or branch without its counterpart. Each pairs an Integer
 * id, 0 to 4, with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoErro implements AbstractEnum<Integer> {

    RAZAOSOCIAL_DIFERENTE(0, "Razaosocial diferente"),
    CNPJ_DIFERENTE(1, "Cnpj diferente"),
    LICENCA_PRINCIPAL_NAO_ENCONTRADA(2, "Licenca principal nao encontrada"),
    LICENCA_SEM_FILIAL(3, "Licenca sem filial"),
    FILIAL_SEM_LICENCA(4, "Filial sem licenca");

    private final Integer id;
    private final String descricao;

    TipoErro(Integer id, String descricao) {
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
