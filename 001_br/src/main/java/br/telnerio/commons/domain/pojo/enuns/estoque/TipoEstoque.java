/*
 * Groups product types into stock categories. Each category owns a fixed list of product types.
 * Lookups search those lists to map a product type, or its string id, to a category, or a category
 * back to its product-type ids, with OUTROS catching any type no earlier list claims.
 */
package br.telnerio.commons.domain.pojo.enuns.estoque;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public enum TipoEstoque implements AbstractEnum<Integer> {

    REVENDA(0, "Revenda"),
    PRODUCAO(1, "Producao"),
    USO_CONSUMO(2, "Uso consumo"),
    ATIVO_IMOBILIZADO(3, "Ativo imobilizado"),
    OUTROS(4, "Outros");

    private final Integer id;
    private final String descricao;

    TipoEstoque(Integer id, String descricao) {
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
     * Resolves the string id to a product type first and delegates to the overload below; if that
     * lookup yields null, the overload returns OUTROS.
     */
    public static TipoEstoque getTipoEstoque(String tipoProduto) {
        return getTipoEstoque(EnumUtils.getPorId(TipoProduto.class, tipoProduto));
    }

    public static TipoEstoque getTipoEstoque(TipoProduto tipo) {
        // Scans categories in declaration order and takes the first whose list contains the type,
        // e.g. MATERIA_PRIMA gives PRODUCAO; null or unlisted types give OUTROS.
        return Stream.of(values()).filter(estoque -> estoque.getTipos().contains(tipo)).findFirst().orElse(OUTROS);
    }

    public static String[] getIdsTipos(TipoEstoque tipoEstoque) {
        return tipoEstoque.getTipos().stream().map(TipoProduto::getId).toArray(String[]::new);
    }

    /**
     * Builds a new list on every call; OUTROS is reached through default, so it holds the SERVICOS
     * and OUTROS product types.
     */
    private List<TipoProduto> getTipos() {
        switch (this) {
            case REVENDA:
                return Arrays.asList(TipoProduto.MERCADORIA_PARA_REVENDA);
            case PRODUCAO:
                return Arrays.asList(TipoProduto.MATERIA_PRIMA, TipoProduto.EMBALAGEM, TipoProduto.PRODUTO_EM_PROCESSO,
                        TipoProduto.PRODUTO_ACABADO, TipoProduto.SUBPRODUTOS, TipoProduto.PRODUTO_INTERMEDIARIO, TipoProduto.OUTROS_INSUMOS);
            case USO_CONSUMO:
                return Arrays.asList(TipoProduto.MATERIAL_USO_CONSUMO);
            case ATIVO_IMOBILIZADO:
                return Arrays.asList(TipoProduto.ATIVO_IMOBILIZADO);
            default:
                return Arrays.asList(TipoProduto.SERVICOS, TipoProduto.OUTROS);
        }
    }
}
