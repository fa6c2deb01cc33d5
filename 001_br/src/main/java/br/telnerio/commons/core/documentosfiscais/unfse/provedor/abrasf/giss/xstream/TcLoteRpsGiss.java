/*
 * Models the LoteRps batch element sent to the GISS provider: Id and versao attributes, the batch
 * number, the provider's identification and the ListaRps holding the declarations. XStream builds
 * the XML from the annotations, and child elements appear in field order. The caller must keep
 * QuantidadeRps consistent with the list itself.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias(value = "LoteRps")
public class TcLoteRpsGiss {

	/**
	 * Id and versao are both attributes, written under their field names. Note that versao is
	 * lower case, unlike the other fields.
	 */
	@XStreamAsAttribute
	private String Id;

	@XStreamAsAttribute
	private String versao;
	
	@XStreamAlias(value = "tipos:NumeroLote")
	private String NumeroLote;

	/**
	 * CpfCnpj and InscricaoMunicipal can be set directly on the batch, and Prestador carries its
	 * own CpfCnpj and InscricaoMunicipal. Whatever is non-null is written, so fill only the form
	 * the target layout expects.
	 */
	@XStreamAlias(value = "tipos:CpfCnpj")
	private TcCpfCnpjGiss CpfCnpj;

	@XStreamAlias(value = "tipos:Prestador")
	private TcPrestadorGiss Prestador;

	@XStreamAlias(value = "tipos:InscricaoMunicipal")
	private String InscricaoMunicipal;

	/**
	 * A primitive int, so it is always written and defaults to 0. Nothing here derives it from
	 * ListaRps. For example, a list of 3 declarations needs setQuantidadeRps(3), or the XML will
	 * say 0.
	 */
	@XStreamAlias(value = "tipos:QuantidadeRps")
	private int QuantidadeRps;

	@XStreamAlias(value = "tipos:ListaRps")
	private TcListaRpsGiss ListaRps;

	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.Id = id;
	}

	/**
	 * @return the numeroLote
	 */
	public String getNumeroLote() {
		return NumeroLote;
	}

	/**
	 * @param numeroLote
	 *            the numeroLote to set
	 */
	public void setNumeroLote(String numeroLote) {
		this.NumeroLote = numeroLote;
	}

	/**
	 * @return the cpfCnpj
	 */
	public TcCpfCnpjGiss getCpfCnpj() {
		return CpfCnpj;
	}

	/**
	 * @param cpfCnpj
	 *            the cpfCnpj to set
	 */
	public void setCpfCnpj(TcCpfCnpjGiss cpfCnpj) {
		this.CpfCnpj = cpfCnpj;
	}

	/**
	 * @return the prestador
	 */
	public TcPrestadorGiss getPrestador() {
		return Prestador;
	}

	/**
	 * @param prestador
	 *            the prestador to set
	 */
	public void setPrestador(TcPrestadorGiss prestador) {
		this.Prestador = prestador;
	}

	/**
	 * @return the inscricaoMunicipal
	 */
	public String getInscricaoMunicipal() {
		return InscricaoMunicipal;
	}

	/**
	 * @param inscricaoMunicipal
	 *            the inscricaoMunicipal to set
	 */
	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.InscricaoMunicipal = inscricaoMunicipal;
	}

	/**
	 * @return the quantidadeRps
	 */
	public int getQuantidadeRps() {
		return QuantidadeRps;
	}

	/**
	 * @param quantidadeRps
	 *            the quantidadeRps to set
	 */
	public void setQuantidadeRps(int quantidadeRps) {
		// No check ties this value to the actual size of the list.
		this.QuantidadeRps = quantidadeRps;
	}

	/**
	 * @return the listaRps
	 */
	public TcListaRpsGiss getListaRps() {
		return ListaRps;
	}

	/**
	 * @param listaRps
	 *            the listaRps to set
	 */
	public void setListaRps(TcListaRpsGiss listaRps) {
		// The batch keeps this reference, so items added to the list later are still serialized.
		this.ListaRps = listaRps;
	}

	public String getVersao() {
		return versao;
	}

	/**
	 * Left null, the versao attribute is omitted entirely.
	 */
	public void setVersao(String versao) {
		this.versao = versao;
	}
	
}
