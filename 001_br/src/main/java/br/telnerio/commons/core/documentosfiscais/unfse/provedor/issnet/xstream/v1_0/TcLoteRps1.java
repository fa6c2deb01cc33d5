/*
 * RPS lot of the ISSNet layout: NumeroLote, CpfCnpj, InscricaoMunicipal, QuantidadeRps and the
 * ListaRps block, each as a tc:-prefixed child element in that order.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * With no class alias, the holding field names this element; every child carries the tc: prefix in
 * its alias.
 */
public class TcLoteRps1 {

	@XStreamAlias("tc:NumeroLote")
	private String NumeroLote;

	@XStreamAlias("tc:CpfCnpj")
	private TcCpfCnpj CpfCnpj;

	@XStreamAlias("tc:InscricaoMunicipal")
	private String InscricaoMunicipal;

	/**
	 * A primitive int is never null, so tc:QuantidadeRps is always written, as 0 if never set.
	 * Nothing here keeps it equal to the number of entries in ListaRps, so the caller must set
	 * both.
	 */
	@XStreamAlias("tc:QuantidadeRps")
	private int QuantidadeRps;

	/**
	 * An empty TcListaRps1 still produces a tc:ListaRps element; only a null field leaves it out.
	 */
	@XStreamAlias("tc:ListaRps")
	private TcListaRps1 ListaRps;

	public String getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		NumeroLote = numeroLote;
	}

	public TcCpfCnpj getCpfCnpj() {
		return CpfCnpj;
	}

	public void setCpfCnpj(TcCpfCnpj cpfCnpj) {
		CpfCnpj = cpfCnpj;
	}

	public String getInscricaoMunicipal() {
		return InscricaoMunicipal;
	}

	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		InscricaoMunicipal = inscricaoMunicipal;
	}

	public int getQuantidadeRps() {
		return QuantidadeRps;
	}

	public void setQuantidadeRps(int quantidadeRps) {
		QuantidadeRps = quantidadeRps;
	}

	public TcListaRps1 getListaRps() {
		return ListaRps;
	}

	public void setListaRps(TcListaRps1 listaRps) {
		ListaRps = listaRps;
	}
}
