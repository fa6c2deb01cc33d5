/*
 * Carries the result of importing an NF-e XML: supplier and carrier ids, emission date and
 * date-time, series, model, number, key, carrier UF, extra imported data, items, import details
 * and tax critiques. It also holds flags for storing the XML and for a recovered document, plus a
 * total. The three list getters create an empty ArrayList on first read, so callers and
 * addItem/addDetalhe never get null. A null passed to a list setter is replaced by a fresh empty
 * list on the next read.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoImpostosXmlNfe;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Documento Fiscal Importado via XML
 */
public class DocumentoNFeImportadoXML implements Serializable{

	/**
	 * Java serialization compares this value. Changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	public static final long serialVersionUID = 1L;
	
	private Long idFornecedor;
	private Long idTransportador;
	/**
	 * This date-time and the plain date below are separate fields, and setting one does not update
	 * the other.
	 */
	private LocalDateTime dataHoraEmissao;
	private LocalDate dataEmissao;
	private String serie;
	private String modelo;
	private String numeroNotaFiscal;
	private String chave;
	/**
	 * Both boolean flags start false until set.
	 */
	private boolean gravarXml;
	private String ufTransportador;
	private DadosImportadoXML dadosImportadoXML;
	private List<ItemImportadoXML> listaItens;
	private List<DetalheImportacaoXML> listaDetalhes;
	private List<ItemCriticaImportacaoImpostosXmlNfe> listaCriticasImpostos;
	private boolean documentoRecuperado;
	/**
	 * Never computed from the items here; it holds only what setValorTotal was given.
	 */
	private BigDecimal valorTotal;

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long fornecedorId) {
		this.idFornecedor = fornecedorId;
	}

	public Long getIdTransportador() {
		return idTransportador;
	}

	public void setIdTransportador(Long idTransportador) {
		this.idTransportador = idTransportador;
	}
	
	public String getUfTransportador() {
		return ufTransportador;
	}

	public void setUfTransportador(String ufTransportador) {
		this.ufTransportador = ufTransportador;
	}

	public LocalDateTime getDataHoraEmissao() {
		return dataHoraEmissao;
	}

	public void setDataHoraEmissao(LocalDateTime dataEmissao) {
		this.dataHoraEmissao = dataEmissao;
	}

	public LocalDate getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(LocalDate dataEmissao) {
		this.dataEmissao = dataEmissao;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numero) {
		this.numeroNotaFiscal = numero;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public DadosImportadoXML getDadosImportadoXML() {
		return dadosImportadoXML;
	}

	public void setDadosImportadoXML(DadosImportadoXML dadosImportadoXML) {
		this.dadosImportadoXML = dadosImportadoXML;
	}

	/**
	 * Returns the live list, so changes the caller makes to it change this object.
	 */
	public List<ItemImportadoXML> getListaItens() {
		if (listaItens == null){
			listaItens = new ArrayList<>();
		}
		return listaItens;
	}

	/**
	 * Stores the given list without copying it, so later changes by the caller show up here.
	 */
	public void setListaItens(List<ItemImportadoXML> itens) {
		this.listaItens = itens;
	}

	/**
	 * Goes through the getter, so it works even when no list has been set yet.
	 */
	public void addItem(ItemImportadoXML item) {
		getListaItens().add(item);
	}

	public List<DetalheImportacaoXML> getListaDetalhes() {
		if (listaDetalhes == null){
			listaDetalhes = new ArrayList<>();
		}
		return listaDetalhes;
	}

	public void setListaDetalhes(List<DetalheImportacaoXML> itens) {
		this.listaDetalhes = itens;
	}

	/**
	 * There is no add method for critiques, so callers add entries through the list this getter
	 * returns.
	 */
	public List<ItemCriticaImportacaoImpostosXmlNfe> getListaCriticasImpostos() {
		if (listaCriticasImpostos == null){
			listaCriticasImpostos = new ArrayList<>();
		}
		return listaCriticasImpostos;
	}

	public void setListaCriticasImpostos(List<ItemCriticaImportacaoImpostosXmlNfe> listaCriticasImpostos) {
		this.listaCriticasImpostos = listaCriticasImpostos;
	}

	public void addDetalhe(DetalheImportacaoXML item) {
		getListaDetalhes().add(item);
	}

	public boolean isGravarXml() {
		return gravarXml;
	}

	public void setGravarXml(boolean gravarXml) {
		this.gravarXml = gravarXml;
	}
	
	public boolean isDocumentoRecuperado() {
		return documentoRecuperado;
	}

	public void setDocumentoRecuperado(boolean documentoRecuperado) {
		this.documentoRecuperado = documentoRecuperado;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}
