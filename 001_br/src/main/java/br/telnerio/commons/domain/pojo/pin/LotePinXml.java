/*
 * Models one batch for XStream XML mapping. Batch number, software version, issue date and the
 * namespace and schema declarations become attributes of the lote element. The two CNPJ values,
 * inscSufDestinatario, the destination and origin states and the invoice count become child
 * elements. Invoice keys are gathered through add into a list written under notasFiscais, apart
 * from the single notaFiscal field. Callers fill everything through setters and add, and the
 * annotations apply only when the XStream instance processes this class.
 */
package br.telnerio.commons.domain.pojo.pin;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("lote")
public class LotePinXml {
	
	@XStreamAlias("nro")
	@XStreamAsAttribute
	private int numero;
	
	@XStreamAsAttribute
	@XStreamAlias("versao_sw")
	private String versao;
	
	@XStreamAlias("dtEmissao")
	@XStreamAsAttribute
	private String dataEmissao;
	
	/**
	 * With no alias, this attribute is written under its field name, xmlns. The next two fields
	 * use aliases carrying the xsi prefix for the namespace declaration and the schema location.
	 */
	@XStreamAsAttribute
	private String xmlns;
	
	@XStreamAlias("xmlns:xsi")
	@XStreamAsAttribute
	private String xmlXsi;
	
	@XStreamAlias("xsi:schemaLocation")
	@XStreamAsAttribute
	private String xsiSchema;
	
	@XStreamAlias("cnpjDestinatario")
	private String cnpjDest;
	
	@XStreamAlias("cnpjTransp")
	private String cnpjTransp;
	
	@XStreamAlias("inscSufDestinatario")
	private String inscSuf;
	
	@XStreamAlias("ufDestino")
	private String ufDestino;
	
	@XStreamAlias("ufOrigem")
	private String ufOrigem;
	
	/**
	 * Set on its own; nothing here keeps it equal to the number of keys added to chaves.
	 */
	@XStreamAlias("qtdeNF")
	private int qtNfes;
	
	/**
	 * Separate from chaves, and written as its own notaFiscal element only when set.
	 */
	@XStreamAlias("notaFiscal")
	private ChaveNotaPin notaFiscal;

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public String getVersao() {
		return versao;
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	public String getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(String dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public String getXmlns() {
		return xmlns;
	}

	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	public String getXmlXsi() {
		return xmlXsi;
	}

	public void setXmlXsi(String xmlXsi) {
		this.xmlXsi = xmlXsi;
	}

	public String getXsiSchema() {
		return xsiSchema;
	}

	public void setXsiSchema(String xsiSchema) {
		this.xsiSchema = xsiSchema;
	}
	
	/**
	 * Appends to chaves, which is created empty at construction, so no setup is needed first.
	 * Duplicates and null are stored as given.
	 */
	public void add(ChaveNotaPin nota){
		this.chaves.add(nota);
	}
	
	@XStreamAlias("notasFiscais")
	private List<ChaveNotaPin> chaves = new ArrayList<ChaveNotaPin>();

	public String getCnpjDest() {
		return cnpjDest;
	}

	public void setCnpjDest(String cnpjDest) {
		this.cnpjDest = cnpjDest;
	}

	public String getCnpjTransp() {
		return cnpjTransp;
	}

	public void setCnpjTransp(String cnpjTransp) {
		this.cnpjTransp = cnpjTransp;
	}

	public String getInscSuf() {
		return inscSuf;
	}

	public void setInscSuf(String inscSuf) {
		this.inscSuf = inscSuf;
	}

	public String getUfDestino() {
		return ufDestino;
	}

	public void setUfDestino(String ufDestino) {
		this.ufDestino = ufDestino;
	}

	public String getUfOrigem() {
		return ufOrigem;
	}

	public void setUfOrigem(String ufOrigem) {
		this.ufOrigem = ufOrigem;
	}

	public int getQtNfes() {
		return qtNfes;
	}

	public void setQtNfes(int qtNfes) {
		this.qtNfes = qtNfes;
	}

	public ChaveNotaPin getNotaFiscal() {
		return notaFiscal;
	}

	public void setNotaFiscal(ChaveNotaPin notaFiscal) {
		this.notaFiscal = notaFiscal;
	}
	
}
