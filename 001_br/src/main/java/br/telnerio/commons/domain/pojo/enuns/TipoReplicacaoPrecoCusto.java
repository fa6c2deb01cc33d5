/*
 * Holds four choices for replicating price and cost. A static check reads a branch setting through
 * PropriedadeRN and resolves it to a constant with EnumUtils.
 */
package br.telnerio.commons.domain.pojo.enuns;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Filial;
import java.util.stream.Stream;

public enum TipoReplicacaoPrecoCusto implements AbstractEnum<Integer> {

    NAO_REPLICAR(0, "Nao replicar"),
    REPLICAR_PRECO(1, "Replicar preco"),
    REPLICAR_CUSTO(2, "Replicar custo"),
    REPLICAR_CUSTO_PRECO(3, "Replicar custo preco");

    private final Integer id;
    private final String descricao;

    TipoReplicacaoPrecoCusto(Integer id, String descricao) {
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
     * Returns descriptions in declaration order; because ids run 0 to 3 in that order, an array
     * index equals the matching id.
     */
    public static String[] getArrayReplicacao() {
        return Stream.of(values()).map(TipoReplicacaoPrecoCusto::getDescricao).toArray(String[]::new);
    }

    /** Le a propriedade 588 (replicacao de custo/preco entre filiais) da filial. */
    public static boolean isReplicaPreco(Filial filial) {
        // Looks up the constant whose id equals the integer property, passing NAO_REPLICAR to
        // EnumUtils.getPorId as the fallback argument.
        TipoReplicacaoPrecoCusto tipo = EnumUtils.getPorId(TipoReplicacaoPrecoCusto.class,
                PropriedadeRN.getInstance().getPropriedadeInt(filial, 588), NAO_REPLICAR);
        // True for REPLICAR_PRECO (1) and REPLICAR_CUSTO_PRECO (3); REPLICAR_CUSTO on its own
        // gives false.
        return tipo == REPLICAR_PRECO || tipo == REPLICAR_CUSTO_PRECO;
    }
}
