/*
 * Report row for one product: its description, the decimal places used for cost and for unit
 * quantities, and a per-date map of RDadosProduto entries. Callers fill the map through its
 * getter.
 */
package br.telnerio.commons.modulo.custo.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.time.LocalDate;
import java.util.TreeMap;

public class RProduto extends RegistroAuxRelatorio {
    
    private String descricaoProduto;
    private int    casasDecimaisCusto;
    private int    casasDecimaisUnidade;
	/**
	 * A TreeMap keeps the entries in ascending date order, so iterating it walks the days from
	 * earliest to latest.
	 */
	private TreeMap< LocalDate, RDadosProduto > dadosProduto;

    
    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    
    public void setDescricaoProduto( String descricaoProduto ) {
        this.descricaoProduto = descricaoProduto;
    }

    
    public int getCasasDecimaisCusto() {
        return casasDecimaisCusto;
    }

    
    public void setCasasDecimaisCusto( int casasDecimaisCusto ) {
        this.casasDecimaisCusto = casasDecimaisCusto;
    }

	public TreeMap< LocalDate, RDadosProduto > getDadosProduto() {
		// Created on first access and there is no setter, so this getter never returns null and
		// callers add entries to the returned map.
		if ( dadosProduto == null ) {
			dadosProduto = new TreeMap<>();
		}
		
		return dadosProduto;
	}


	/**
	 * @return the casasDecimaisUnidade
	 */
	public int getCasasDecimaisUnidade() {
		return casasDecimaisUnidade;
	}


	/**
	 * @param casasDecimaisUnidade the casasDecimaisUnidade to set
	 */
	public void setCasasDecimaisUnidade( int casasDecimaisUnidade ) {
		this.casasDecimaisUnidade = casasDecimaisUnidade;
	}

}
