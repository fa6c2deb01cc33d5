/*
 * Groups the detail rows of a sales analysis under one hierarchy entry, keyed by product code in a
 * HashMap. getDetalhe returns null for a code that is not present. addDetalhe overwrites any row
 * already stored under the same code. The rows can be read back unordered or as a sorted copy, and
 * the map itself is never reordered.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistroMestreAuxRelAnaliseVendas {

    private Long idHierarquia;
    private String nomeHierarquia;
    private Map<String,RegistroDetalheAuxRelAnaliseVendas> detalhes = new HashMap<>();

    public RegistroDetalheAuxRelAnaliseVendas getDetalhe(String codigoProduto) {
        return detalhes.get(codigoProduto);
    }

    /**
     * Returns a new list of the map values in HashMap iteration order, which is unspecified.
     */
    public List<RegistroDetalheAuxRelAnaliseVendas> getBuscaListaDetalhes() {
        return new ArrayList<>(this.detalhes.values());
    }


    /**
     * Sorts a copy of the values, so the stored map is left unchanged.
     */
    public List<RegistroDetalheAuxRelAnaliseVendas> getDetalhesOrdenadoPor(RankingVendasLucratividadeOrdem ordem) {
        ArrayList<RegistroDetalheAuxRelAnaliseVendas> lista = new ArrayList<>(this.detalhes.values());

        Collections.sort(lista,new Comparator<RegistroDetalheAuxRelAnaliseVendas>(){
            @Override
            public int compare(RegistroDetalheAuxRelAnaliseVendas o1, RegistroDetalheAuxRelAnaliseVendas o2) {
                // PRODUTO compares names in argument order. Any other value, including null (since
                // PRODUTO.equals(null) is false), compares codes with the arguments swapped, which
                // reverses the order Util.compararObjetos gives.
                if(RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)){
                    return Util.compararObjetos(o1.getNomeProduto(),o2.getNomeProduto());
                } else {
                    return Util.compararObjetos(o2.getCodigoProduto(),o1.getCodigoProduto());
                }
            }
        });

        return lista;
    }


    /**
     * Overwrites any row already stored under this code.
     */
    public void addDetalhe(String codigoProduto, RegistroDetalheAuxRelAnaliseVendas parcial) {
        this.detalhes.put(codigoProduto,parcial);
    }


    public Long getIdHierarquia() {
        return idHierarquia;
    }

    public void setIdHierarquia(Long idHierarquia) {
        this.idHierarquia = idHierarquia;
    }

    public String getNomeHierarquia() {
        return nomeHierarquia;
    }

    public void setNomeHierarquia(String nomeHierarquia) {
        this.nomeHierarquia = nomeHierarquia;
    }


}
