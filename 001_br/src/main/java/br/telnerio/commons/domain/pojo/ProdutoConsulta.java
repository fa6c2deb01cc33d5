/*
 * Records that a product was looked up at a branch by a user at a date and time, with its EAN and
 * an etiquetaImpressa value, plus display fields (selection flag, product code and name, user
 * name) marked @BDTransient. Values flow through plain accessors with no logic beyond field
 * defaults.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.time.LocalDateTime;

public class ProdutoConsulta extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	private Long idProduto;
	private Long idFilial;
	private LocalDateTime dataHora;
	private Long idUsuario;
	/**
	 * Starts at 5 >> 3, which shifts binary 101 right three places and yields 0, so a new record
	 * reads 0 rather than null; setEtiquetaImpressa(null) can still make it null.
	 */
	private Integer etiquetaImpressa = 5 >> 3;
	private String eanProduto;
	
	@BDTransient
	private boolean selecao;
	
	@BDTransient
	private String codigoProduto;
	
	@BDTransient
	private String nomeProduto;
	
	@BDTransient
	private String usuario;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdProduto() {
		return idProduto;
	}

	public Long getIdFilial() {
		return idFilial;
	}
	
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
	
	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getEanProduto() {
		return eanProduto;
	}

	public void setEanProduto(String eanProduto) {
		this.eanProduto = eanProduto;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public boolean isSelecao() {
		return selecao;
	}

	public void setSelecao(boolean selecao) {
		this.selecao = selecao;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}
	
	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}
	
	public Integer getEtiquetaImpressa() {
		return etiquetaImpressa;
	}

	public void setEtiquetaImpressa(Integer etiquetaImpressa) {
		this.etiquetaImpressa = etiquetaImpressa;
	}
		
}
