/*
 * Mutable bean for one item of a temporary sale: product, unit, CFOP and manufacturer identifiers
 * and names, a type string, and two Preco objects. Accessors read and write fields directly, with
 * no checks. The id pair overrides AbstractPojo's.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.pafecf.Preco;

public class VendaNfceTemporarioItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Both the CFOP code and its id are stored; setting one does not update the other.
	 */
	private String codigoCfop;
	private Long idCfop;
	private Long idUnidadeMedida;
	/**
	 * Getter and setter names follow this lowercase spelling exactly (getIddav, getIdproduto), so
	 * renaming only the field or only an accessor breaks the JavaBean property pairing.
	 */
	private Long iddav;
	private Long idproduto;
	private String nomeFabricante;
	private String nomeProduto;
	/**
	 * An annotation applies only to the field declared right after it, so each Preco field carries
	 * its own. A new field is not covered unless it is annotated too.
	 */
	@BDTransient
	private Preco preco;
	@BDTransient
	private Preco precoComAcrecimo;
	/**
	 * Kept alongside idproduto and nomeProduto; nothing here keeps the three in agreement.
	 */
	private String produto;
	private String tipo;
	private String unidadeMedida;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoCfop() {
		return codigoCfop;
	}

	public void setCodigoCfop(String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}

	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Long getIddav() {
		return iddav;
	}

	public void setIddav(Long iddav) {
		this.iddav = iddav;
	}

	public Long getIdproduto() {
		return idproduto;
	}

	public void setIdproduto(Long idproduto) {
		this.idproduto = idproduto;
	}

	public String getNomeFabricante() {
		return nomeFabricante;
	}

	public void setNomeFabricante(String nomeFabricante) {
		this.nomeFabricante = nomeFabricante;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public Preco getPreco() {
		return preco;
	}

	public void setPreco(Preco preco) {
		this.preco = preco;
	}

	public Preco getPrecoComAcrecimo() {
		return precoComAcrecimo;
	}

	public void setPrecoComAcrecimo(Preco precoComAcrecimo) {
		this.precoComAcrecimo = precoComAcrecimo;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
}
