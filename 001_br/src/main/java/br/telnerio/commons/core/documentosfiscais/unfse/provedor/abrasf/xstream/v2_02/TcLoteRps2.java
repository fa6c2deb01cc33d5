/*
 * Maps a LoteRps batch: Id and versao as attributes, then the lot number, CpfCnpj, provider data,
 * municipal registration, the RPS count and the ListaRps holding the declarations. CpfCnpj and
 * InscricaoMunicipal appear both here and inside TcPrestador2, and the two copies are stored
 * separately.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("LoteRps")
public class TcLoteRps2 {
	@XStreamAsAttribute
	private String Id;
	@XStreamAsAttribute
	private String versao;
	private String NumeroLote;
	private TcCpfCnpj CpfCnpj;
	private TcPrestador2 Prestador;
	private String InscricaoMunicipal;
	/**
	 * Because this is a primitive int, it defaults to 0 and is never omitted. Nothing here ties it
	 * to the size of ListaRps, so a list of 3 RPS needs setQuantidadeRps(3) from the caller.
	 */
	private int QuantidadeRps;
	private TcListaRps2 ListaRps;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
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
	public TcPrestador2 getPrestador() {
		return Prestador;
	}
	public void setPrestador(TcPrestador2 prestador) {
		Prestador = prestador;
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
	public TcListaRps2 getListaRps() {
		return ListaRps;
	}
	public void setListaRps(TcListaRps2 listaRps) {
		ListaRps = listaRps;
	}
	public String getVersao() {
		return versao;
	}
	public void setVersao(String versao) {
		this.versao = versao;
	}
	
}
