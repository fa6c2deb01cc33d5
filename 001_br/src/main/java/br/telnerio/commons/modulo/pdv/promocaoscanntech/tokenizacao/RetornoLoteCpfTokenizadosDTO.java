/*
 * Holds the reply to a batch CPF tokenization request as Jackson reads it: a status text, the
 * counts of received, valid and invalid CPFs, a creation date, detail lists for valid and invalid
 * documents, and a message. The statusTokenizacaoCpfLote field is kept out of JSON and is filled
 * only through its setter, so the caller attaches its own status after parsing.
 * isPossuiCpfsParaProcessar checks both detail lists to tell whether the reply has anything to
 * handle.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.StatusTokenizacaoCpfLote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class RetornoLoteCpfTokenizadosDTO implements Serializable {

	@JsonProperty("status")
    private String statusStrRetorno;
    @JsonProperty("numberOfCpfsReceived")
    private int numberOfCpfsReceived;
    @JsonProperty("numberOfInvalidCpfs")
    private int numberOfInvalidCpfs;
    @JsonProperty("numberOfValidCpfs")
    private int numberOfValidCpfs;
    /**
     * With no annotation, Jackson binds this through its getter and setter to the JSON key
     * creationDate and keeps it as raw text, with no date parsing.
     */
    private String creationDate;
    @JsonProperty("validDocuments")
    private List<DetalhesCpfTokenizadoDTO> cpfsTokenizados;
    @JsonProperty("invalidDocuments")
    private List<DetalhesCpfTokenizadoDTO> cpfsNaoTokenizados;
    @JsonProperty("message")
    private String mensagem;
    
    /**
     * JsonIgnore keeps this property out of both reading and writing, so it stays null after
     * deserialization until setStatusTokenizacaoCpfLote is called.
     */
    @JsonIgnore
    private StatusTokenizacaoCpfLote statusTokenizacaoCpfLote;
    
    
    
    public String getStatusStrRetorno() {
        return statusStrRetorno;
    }
    public void setStatusStrRetorno(String statusStrRetorno) {
        this.statusStrRetorno = statusStrRetorno;
    }
    public int getNumberOfCpfsReceived() {
        return numberOfCpfsReceived;
    }
    public void setNumberOfCpfsReceived(int numberOfCpfsReceived) {
        this.numberOfCpfsReceived = numberOfCpfsReceived;
    }
    public int getNumberOfInvalidCpfs() {
        return numberOfInvalidCpfs;
    }
    public void setNumberOfInvalidCpfs(int numberOfInvalidCpfs) {
        this.numberOfInvalidCpfs = numberOfInvalidCpfs;
    }
    public int getNumberOfValidCpfs() {
        return numberOfValidCpfs;
    }
    public void setNumberOfValidCpfs(int numberOfValidCpfs) {
        this.numberOfValidCpfs = numberOfValidCpfs;
    }
    public String getCreationDate() {
        return creationDate;
    }
    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }
    public List<DetalhesCpfTokenizadoDTO> getCpfsTokenizados() {
        return cpfsTokenizados;
    }
    public void setCpfsTokenizados(List<DetalhesCpfTokenizadoDTO> cpfsTokenizados) {
        this.cpfsTokenizados = cpfsTokenizados;
    }
    public List<DetalhesCpfTokenizadoDTO> getCpfsNaoTokenizados() {
        return cpfsNaoTokenizados;
    }
    public void setCpfsNaoTokenizados(List<DetalhesCpfTokenizadoDTO> cpfsNaoTokenizados) {
        this.cpfsNaoTokenizados = cpfsNaoTokenizados;
    }
	
	/**
	 * Returns only the status text, so logging or concatenating this object shows that value, or
	 * "null" when the status was absent.
	 */
	@Override
	public String toString() {
		return statusStrRetorno;
	}
	public String getMensagem() {
		return mensagem;
	}
	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}
	public StatusTokenizacaoCpfLote getStatusTokenizacaoCpfLote() {
		return statusTokenizacaoCpfLote;
	}
	public void setStatusTokenizacaoCpfLote(StatusTokenizacaoCpfLote statusTokenizacaoCpfLote) {
		this.statusTokenizacaoCpfLote = statusTokenizacaoCpfLote;
	}
	
	/**
	 * Returns false only when Util.listNullOrEmpty holds for both detail lists; one list with
	 * entries, even if it only holds invalid documents, is enough for true. By default Jackson
	 * also writes this public is-method as a boolean property when the object is serialized.
	 */
	public boolean isPossuiCpfsParaProcessar() {
	    if(Util.listNullOrEmpty(cpfsTokenizados) && Util.listNullOrEmpty(cpfsNaoTokenizados)) {
	        return false;
	    }
	    return true;
	}




    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
