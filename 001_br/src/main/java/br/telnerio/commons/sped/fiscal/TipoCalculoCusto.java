/*
 * Enumerates six cost-calculation choices. Each ties a string id to a description, a shorter sales
 * description, a TipoCusto and an atual flag. The flag splits the constants into two groups of
 * three: current costs with ids "0", "1" and "4", and costs at a date with ids "2", "3" and "5".
 * The two static helpers return these groups in declaration order.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.ArrayList;
import java.util.List;

public enum TipoCalculoCusto implements AbstractEnum<String> {

    CUSTO_ULTIMA_COMPRA_ATUAL("0", "Custo última compra atual", "Custo última compra", TipoCusto.CUSTO, true),
    CUSTO_MEDIO_ATUAL("1", "Custo médio atual", "Custo médio", TipoCusto.CUSTO_MEDIO, true),
    CUSTO_ULTIMA_COMPRA_DATA("2", "Custo última compra na data", "Custo última compra", TipoCusto.CUSTO, false),
    CUSTO_MEDIO_DATA("3", "Custo médio na data", "Custo médio", TipoCusto.CUSTO_MEDIO, false),
    CUSTO_AQUISICAO_ATUAL("4", "Custo aquisição atual", "Custo aquisição", TipoCusto.CUSTO_AQUISICAO, true),
    CUSTO_AQUISICAO_DATA("5", "Custo aquisição na data", "Custo aquisição", TipoCusto.CUSTO_AQUISICAO, false);

    private final String id;
    private final String descricao;
    private final String descricaoVenda;
    private final TipoCusto tipoCusto;
    private final boolean atual;

    TipoCalculoCusto(String id, String descricao, String descricaoVenda, TipoCusto tipoCusto, boolean atual) {
        this.id = id;
        this.descricao = descricao;
        this.descricaoVenda = descricaoVenda;
        this.tipoCusto = tipoCusto;
        this.atual = atual;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Parses the string id as an integer. Every declared id is a single digit, so parsing succeeds
     * for all constants; for example, CUSTO_MEDIO_DATA gives 3.
     */
    public int getIdInt() {
        return Integer.parseInt(id);
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public String getDescricaoVenda() {
        return descricaoVenda;
    }

    public TipoCusto getTipoCusto() {
        return tipoCusto;
    }

    /**
     * Delegates to the linked TipoCusto, so CUSTO_MEDIO_ATUAL and CUSTO_MEDIO_DATA both return the
     * field name of TipoCusto.CUSTO_MEDIO.
     */
    public String getNomeCampoGestao() {
        return tipoCusto.getNomeCampoGestao();
    }

    public boolean isAtual() {
        return atual;
    }

    /**
     * Builds a new list on each call, so changes a caller makes to it do not touch the enum. The
     * result is CUSTO_ULTIMA_COMPRA_ATUAL, CUSTO_MEDIO_ATUAL and CUSTO_AQUISICAO_ATUAL, in that
     * order.
     */
    public static List<TipoCalculoCusto> getCustosAtuais() {
        List<TipoCalculoCusto> lista = new ArrayList<>();
        for (TipoCalculoCusto tipo : values()) {
            if (tipo.isAtual()) {
                lista.add(tipo);
            }
        }
        return lista;
    }

    /**
     * Complements getCustosAtuais by filtering on !isAtual, which gives the three "na data"
     * constants in declaration order as a fresh list.
     */
    public static List<TipoCalculoCusto> getCustosNaData() {
        List<TipoCalculoCusto> lista = new ArrayList<>();
        for (TipoCalculoCusto tipo : values()) {
            if (!tipo.isAtual()) {
                lista.add(tipo);
            }
        }
        return lista;
    }
}
