/*
 * Holds the Jackson-mapped requirements of a promotion, and DetalhePromocao uses it for both
 * conditions and benefits. It collects item groups from "items", payment methods from "formasPago"
 * and customer groups from "gruposCliente". Unknown JSON properties are skipped rather than
 * failing deserialization.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.download;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CondicaoPromocao implements Serializable {

	/**
	 * Each entry pairs a quantity with its item list.
	 */
	@JsonProperty("items")
    private List<CabecalhoItemPromocao> cabecalhoItens;

    @JsonProperty("formasPago")
    private List<FormaPagamento> formasPagamento;

    /**
     * A property missing from the JSON leaves its list null, not empty, so readers must check for
     * null.
     */
    @JsonProperty("gruposCliente")
    private List<GrupoClientePromocaoScanntechCrmDTO> gruposCliente;
    
    public CondicaoPromocao() {
    }

    public List<CabecalhoItemPromocao> getCabecalhoItens() {
        return cabecalhoItens;
    }

    public void setCabecalhoItens(List<CabecalhoItemPromocao> cabecalhoItens) {
        this.cabecalhoItens = cabecalhoItens;
    }

    public List<FormaPagamento> getFormasPagamento() {
        return formasPagamento;
    }

    public void setFormasPagamento(List<FormaPagamento> formasPagamento) {
        this.formasPagamento = formasPagamento;
    }

    public List<GrupoClientePromocaoScanntechCrmDTO> getGruposCliente() {
        return gruposCliente;
    }

    public void setGruposCliente(List<GrupoClientePromocaoScanntechCrmDTO> gruposCliente) {
        this.gruposCliente = gruposCliente;
    }
  
}
