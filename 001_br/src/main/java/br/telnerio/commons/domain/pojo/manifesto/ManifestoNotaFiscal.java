/*
 * Mutable record linking idNotaFiscal to idManifesto and to idCidadeDescarga, with
 * nomeCidadeDescarga kept as text. It also carries two key strings, cnpj, razaoSocial, estado,
 * numero, serie, an emissao date, pesoBruto, valor and a TipoNotaFiscalManifesto. Every accessor
 * stores or returns its field as given. Nothing validates formats, checks an id field against its
 * name field, or fills one field from another. Reference fields read null until set.
 */
package br.telnerio.commons.domain.pojo.manifesto;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoNotaFiscalManifesto;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ManifestoNotaFiscal extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * chave and segundaChave are independent strings; neither is derived from or checked against
	 * the other.
	 */
	private String chave;
	private String cnpj;
	/**
	 * LocalDate keeps only the calendar day, so no time of day or offset of emissao is held here.
	 */
	private LocalDate emissao;
	private String estado;
	private Long idCidadeDescarga;
	private Long idManifesto;
	private Long idNotaFiscal;
	private String nomeCidadeDescarga;
	private String numero;
	/**
	 * pesoBruto and valor are BigDecimal, so their scale is whatever the caller passes; no
	 * rounding is applied on set.
	 */
	private BigDecimal pesoBruto;
	private String razaoSocial;
	private String segundaChave;
	@BDTransient
	private String serie;
	private TipoNotaFiscalManifesto tipo;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public Long getIdCidadeDescarga() {
		return idCidadeDescarga;
	}

	public void setIdCidadeDescarga(Long idCidadeDescarga) {
		this.idCidadeDescarga = idCidadeDescarga;
	}

	public Long getIdManifesto() {
		return idManifesto;
	}

	public void setIdManifesto(Long idManifesto) {
		this.idManifesto = idManifesto;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getNomeCidadeDescarga() {
		return nomeCidadeDescarga;
	}

	public void setNomeCidadeDescarga(String nomeCidadeDescarga) {
		this.nomeCidadeDescarga = nomeCidadeDescarga;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public BigDecimal getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(BigDecimal pesoBruto) {
		this.pesoBruto = pesoBruto;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getSegundaChave() {
		return segundaChave;
	}

	public void setSegundaChave(String segundaChave) {
		this.segundaChave = segundaChave;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public TipoNotaFiscalManifesto getTipo() {
		return tipo;
	}

	public void setTipo(TipoNotaFiscalManifesto tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
