/*
 * Lists product types keyed by two-character string ids. Static helpers return all ids or a fixed
 * subset, and instance flags group the constants.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public enum TipoProduto implements AbstractEnum<String> {

    MERCADORIA_PARA_REVENDA("00", "Mercadoria para revenda"),
    MATERIA_PRIMA("01", "Materia prima"),
    EMBALAGEM("02", "Embalagem"),
    PRODUTO_EM_PROCESSO("03", "Produto em processo"),
    PRODUTO_ACABADO("04", "Produto acabado"),
    SUBPRODUTOS("05", "Subprodutos"),
    PRODUTO_INTERMEDIARIO("06", "Produto intermediario"),
    MATERIAL_USO_CONSUMO("07", "Material uso consumo"),
    ATIVO_IMOBILIZADO("08", "Ativo imobilizado"),
    SERVICOS("09", "Servicos"),
    OUTROS_INSUMOS("10", "Outros insumos"),
    OUTROS("99", "Outros");

    /**
     * Ids are zero-padded from "00" to "10" in declaration order, then "99" for OUTROS, so the
     * last id does not match its ordinal.
     */
    private final String id;
    private final String descricao;

    TipoProduto(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * Maps values() to ids in declaration order, giving "00", "01", and so on up to "10", then
     * "99".
     */
    public static String[] valuesIDS() {
        return Stream.of(values()).map(TipoProduto::getId).toArray(String[]::new);
    }

    public static List<TipoProduto> getListaBlocloK() {
        // Builds a new fixed-size list on each call. It holds eight constants and leaves out
        // MATERIAL_USO_CONSUMO, ATIVO_IMOBILIZADO, SERVICOS and OUTROS.
        return Arrays.asList(MERCADORIA_PARA_REVENDA, MATERIA_PRIMA, EMBALAGEM, PRODUTO_EM_PROCESSO, PRODUTO_ACABADO,
                SUBPRODUTOS, PRODUTO_INTERMEDIARIO, OUTROS_INSUMOS);
    }

    public boolean isPossuiCusto() {
        // Only SERVICOS reports no cost; every other constant returns true.
        return this != SERVICOS;
    }

    public boolean isK230() {
        // True for four constants, and each of them also passes isK235.
        return this == PRODUTO_ACABADO || this == PRODUTO_EM_PROCESSO || this == SUBPRODUTOS || this == PRODUTO_INTERMEDIARIO;
    }

    public boolean isK235() {
        // True for the same eight constants that getListaBlocloK returns.
        return this == MATERIA_PRIMA || this == EMBALAGEM || this == PRODUTO_EM_PROCESSO || this == PRODUTO_INTERMEDIARIO || this == OUTROS_INSUMOS || this == SUBPRODUTOS || this == PRODUTO_ACABADO || this == MERCADORIA_PARA_REVENDA;
    }
}
