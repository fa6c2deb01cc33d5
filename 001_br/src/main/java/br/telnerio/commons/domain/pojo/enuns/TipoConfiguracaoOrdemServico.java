/*
 * Three constants, with integer ids 0 to 2 in declaration order and labels, read through getId and
 * getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoConfiguracaoOrdemServico implements AbstractEnum<Integer> {

    VEICULO(0, "Veiculo"),
    OFICINA_CONCERTO(1, "Oficina concerto"),
    MANUTENCAO(2, "Manutencao");

    private final Integer id;
    private final String descricao;

    TipoConfiguracaoOrdemServico(Integer id, String descricao) {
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
