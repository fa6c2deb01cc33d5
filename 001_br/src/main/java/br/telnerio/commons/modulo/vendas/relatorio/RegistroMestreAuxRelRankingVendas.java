/*
 * Groups ranking detail rows for one hierarchy and client, keyed by product code in a HashMap. The
 * caller fetches a row by code, registers rows with addDetalhe, and then reads a sorted copy
 * chosen by a ranking criterion and a price calculation mode. The mode is used only when ranking
 * by margin.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistroMestreAuxRelRankingVendas {

    private Long idHierarquia;
    private String codigoHierarquia;
    private String nomeHierarquia;

    private Long idCliente;
    private String nomeCliente;

    private Map<String,RegistroDetalheAuxRelRankingVendas> detalhes = new HashMap<>();

    public RegistroDetalheAuxRelRankingVendas getDetalhe(String codigoProduto) {
        return detalhes.get(codigoProduto);
    }


    /**
     * Returns a sorted copy, so the stored map keeps its contents and is never reordered.
     */
    public List<RegistroDetalheAuxRelRankingVendas> getDetalhesOrdenadoPor(RankingVendasLucratividadeOrdem ordem, ModoCalculoPreco modo) {
        ArrayList<RegistroDetalheAuxRelRankingVendas> lista = new ArrayList<>(this.detalhes.values());

        lista.sort((o1,o2) -> {
            // Only PRODUTO compares in argument order, by name. PERC_LUCRO, QUANTIDADE and
            // VALOR_TOTAL pass o2 first, which reverses the comparison. Any other value, including
            // null, falls through to profit, also reversed.
            if(RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)){
                return Util.compararObjetos(o1.getNomeProduto(),o2.getNomeProduto());
            } else if (RankingVendasLucratividadeOrdem.PERC_LUCRO.equals(ordem)) {
                // getMargemLucro(modo) is called on both rows at every comparison, so the margin
                // is evaluated many times during a single sort.
                return Util.compararObjetos(o2.getMargemLucro(modo),o1.getMargemLucro(modo));
            } else if (RankingVendasLucratividadeOrdem.QUANTIDADE.equals(ordem)) {
                return Util.compararObjetos(o2.getQuantidade(),o1.getQuantidade());
            } else if (RankingVendasLucratividadeOrdem.VALOR_TOTAL.equals(ordem)) {
                return Util.compararObjetos(o2.getValorTotal(),o1.getValorTotal());
            } else {
                return Util.compararObjetos(o2.getLucro(),o1.getLucro());
            }
        });

        return lista;
    }


    /**
     * Overwrites any row already stored under this code.
     */
    public void addDetalhe(String codigoProduto, RegistroDetalheAuxRelRankingVendas parcial) {
        this.detalhes.put(codigoProduto,parcial);
    }


    public Long getIdHierarquia() {
        return idHierarquia;
    }

    public void setIdHierarquia(Long idHierarquia) {
        this.idHierarquia = idHierarquia;
    }
    public String getCodigoHierarquia() {
        return codigoHierarquia;
    }

    public void setCodigoHierarquia(String codigoHierarquia) {
        this.codigoHierarquia = codigoHierarquia;
    }


    public String getNomeHierarquia() {
        return nomeHierarquia;
    }

    public void setNomeHierarquia(String nomeHierarquia) {
        this.nomeHierarquia = nomeHierarquia;
    }

    public Long getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Long idCliente) {
        this.idCliente = idCliente;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

}
