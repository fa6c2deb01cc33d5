/*
 * Holds the top-level result of a promotion download, with Jackson mapping "total" and "results"
 * to the promotion count and list. The remaining fields carry no JSON name annotation and hold
 * extra state: the raw JSON text, a connection-success flag and a CRM flag.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.download;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CabecalhoPromocao {

    @JsonProperty("total")
    private int totalPromocoes;

    @JsonProperty("results")
    private List<PromocaoScanntech> promocoes;
    
    private String json;
    
    /**
     * Starts as true, so a result counts as connected unless it is explicitly cleared.
     */
    private boolean conexaoOK = true;

    private boolean promocaoCrm;

    public int getTotalPromocoes() {
        return totalPromocoes;
    }

    
    public void setTotalPromocoes(int totalPromocoes) {
        this.totalPromocoes = totalPromocoes;
    }

    public List<PromocaoScanntech> getPromocoes() {
        return promocoes;
    }

    public void setPromocoes(List<PromocaoScanntech> promocoes) {
        this.promocoes = promocoes;
    }

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public boolean isConexaoOK() {
		return conexaoOK;
	}

	public void setConexaoOK(boolean conexaoOK) {
		this.conexaoOK = conexaoOK;
	}

    public boolean isPromocaoCrm() {
        return promocaoCrm;
    }

    public void setPromocaoCrm(boolean promocaoCrm) {
        this.promocaoCrm = promocaoCrm;
    }
    
}
