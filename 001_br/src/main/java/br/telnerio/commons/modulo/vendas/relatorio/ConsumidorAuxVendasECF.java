/*
 * Groups VendasPorECFVenda entries under one consumer name. The name is fixed by the constructor,
 * addVenda appends in call order, and getVendas returns the live list, which starts empty.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.util.ArrayList;
import java.util.List;

public class ConsumidorAuxVendasECF extends RegistroAuxRelatorio {
    
    private String nome;
    private List<VendasPorECFVenda> vendas = new ArrayList<VendasPorECFVenda>();
    
    public ConsumidorAuxVendasECF(String nome) {
    	super();
    	this.nome = nome;
    }

    public void addVenda(VendasPorECFVenda v){
    	vendas.add(v);
    }

	public String getNome() {
		return nome;
	}

	public List<VendasPorECFVenda> getVendas() {
		return vendas;
	}
}
