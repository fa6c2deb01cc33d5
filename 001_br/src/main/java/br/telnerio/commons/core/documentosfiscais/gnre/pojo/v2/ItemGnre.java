/*
 * Holds one item of a layout 2.00 GNRE guide and maps it with XStream. Unannotated fields become
 * elements under their own field names, dataVencimento goes through XStreamLocalDateConverter, and
 * valores is written as repeated valor elements. receita can be set from either a String or an
 * Integer.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.time.LocalDate;
import java.util.List;

/**
 * item of a GNRE guide (layout 2.00). Fields are written in declaration order and null fields produce
 * no element.
 */
public class ItemGnre {

	/**
	 * Has no alias, so the element is named receita, the same as the field.
	 */
	private String receita;

	private String detalhamentoReceita;

	/**
	 * Becomes a single element with tipo as an attribute and valor as its text, instead of the two
	 * separate elements of layout 1.
	 */
	private DocumentoOrigem documentoOrigem;

	/**
	 * A String here, unlike the Integer produto in GuiaGnreV1.
	 */
	private String produto;

	private Referencia referencia;

	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate dataVencimento;

	@XStreamImplicit(itemFieldName = "valor")
	private List<Valor> valores;

	private String convenio;

	private Contribuinte contribuinteDestinatario;

	private CamposExtras camposExtras;

	public String getReceita() {
		return receita;
	}

	public void setReceita(String receita) {
		this.receita = receita;
	}

	public void setReceita(Integer receita) {
		// Stores a numeric code as its decimal text, for example 100110 as "100110", and keeps
		// null as null rather than the text "null".
		this.receita = receita == null ? null : String.valueOf(receita);
	}

	public String getDetalhamentoReceita() {
		return detalhamentoReceita;
	}

	public void setDetalhamentoReceita(String detalhamentoReceita) {
		this.detalhamentoReceita = detalhamentoReceita;
	}

	public DocumentoOrigem getDocumentoOrigem() {
		return documentoOrigem;
	}

	public void setDocumentoOrigem(DocumentoOrigem documentoOrigem) {
		// Stores the object itself, so later changes to it still affect this item.
		this.documentoOrigem = documentoOrigem;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public Referencia getReferencia() {
		return referencia;
	}

	public void setReferencia(Referencia referencia) {
		this.referencia = referencia;
	}

	public LocalDate getDataVencimento() {
		return dataVencimento;
	}

	public void setDataVencimento(LocalDate dataVencimento) {
		this.dataVencimento = dataVencimento;
	}

	public List<Valor> getValores() {
		return valores;
	}

	public void setValores(List<Valor> valores) {
		// Keeps the caller's list as is, without copying it.
		this.valores = valores;
	}

	public String getConvenio() {
		return convenio;
	}

	public void setConvenio(String convenio) {
		this.convenio = convenio;
	}

	public Contribuinte getContribuinteDestinatario() {
		return contribuinteDestinatario;
	}

	public void setContribuinteDestinatario(Contribuinte contribuinteDestinatario) {
		this.contribuinteDestinatario = contribuinteDestinatario;
	}

	public CamposExtras getCamposExtras() {
		return camposExtras;
	}

	public void setCamposExtras(CamposExtras camposExtras) {
		this.camposExtras = camposExtras;
	}
}
