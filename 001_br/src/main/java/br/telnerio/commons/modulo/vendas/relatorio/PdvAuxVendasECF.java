/*
 * Holds one PDV number and a growing list of VendasPorECFVenda records added through addVenda.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.util.ArrayList;
import java.util.List;

public class PdvAuxVendasECF extends RegistroAuxRelatorio {

    private Integer pdv;
    /**
     * The list starts empty, and getVendas returns this same list, so changes made through it
     * change the record's contents.
     */
    private List<VendasPorECFVenda> vendas = new ArrayList<>();

    public PdvAuxVendasECF(Integer pdv) {
        this.pdv = pdv;
    }

    public void addVenda(VendasPorECFVenda v) {
        vendas.add(v);
    }

    public Integer getPdv() {
        return pdv;
    }

    public List<VendasPorECFVenda> getVendas() {
        return vendas;
    }
}
