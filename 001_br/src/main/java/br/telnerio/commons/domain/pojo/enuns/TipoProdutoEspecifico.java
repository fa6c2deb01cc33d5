/*
 * Holds seven specific product kinds with contiguous integer ids 0 to 6 and descriptions, exposed
 * through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoProdutoEspecifico implements AbstractEnum<Integer> {

    VEICULO(0, "Veiculo"),
    VASILHAME(1, "Vasilhame"),
    FARMACEUTICO(2, "Farmaceutico"),
    VALE_GAS(3, "Vale gas"),
    SACOLA(4, "Sacola"),
    ARMA(5, "Arma"),
    GAS(6, "Gas");

    /**
     * Ids equal ordinals here, from VEICULO 0 to GAS 6; VALE_GAS (3) and GAS (6) are separate
     * constants.
     */
    private final Integer id;
    private final String descricao;

    TipoProdutoEspecifico(Integer id, String descricao) {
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
