/*
 * Groups a codigoPerda and descricaoPerda with product code and description, quantity, unit,
 * packaging and stock-location fields, plus an optional list of ProducaoApontamentoPerdaLote
 * entries. Related records appear as Long ids beside copies of their codes and descriptions, and
 * the class never derives one from the other. Accessors are bare field reads and writes, so
 * nothing here keeps those pairs, the lot flag or the lot list consistent with each other.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProducaoApontamentoPerda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Typed Object, so any value fits and callers must cast on read. Nothing links it to
	 * idProducaoMotivoPerda or to descricaoPerda.
	 */
	private Object codigoPerda;
	private String codigoProduto;
	/**
	 * Only stored: quantidade is never rounded or rescaled to this many decimals in this class.
	 * For example, with 2 decimals a quantidade of 1.23456 stays 1.23456.
	 */
	private Integer decimaisUnidadeProduto;
	private String descricaoPerda;
	private String descricaoProduto;
	/**
	 * A BigDecimal amount kept apart from idEmbalagem; setting one never updates the other.
	 */
	private BigDecimal embalagem;
	private Long idEmbalagem;
	private Long idLocalEstoque;
	private Long idProducaoApontamento;
	private Long idProducaoMotivoPerda;
	private Long idProduto;
	private Long idUnidadeMedida;
	/**
	 * This field and listaLotes are the only two carrying the BDTransient annotation from the DAO
	 * annotations package. Whatever that layer does with the marker therefore applies to them and
	 * not to the other fields.
	 */
	@BDTransient
	private String descricaoLocalEstoque;
	@BDTransient
	private List<ProducaoApontamentoPerdaLote> listaLotes;
	/**
	 * Primitive, so it defaults to false. It is not derived from listaLotes, so a non-empty list
	 * can sit beside false unless callers set both.
	 */
	private boolean possuiLote;
	private BigDecimal quantidade;
	private String unidadeMedida;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Object getCodigoPerda() {
		return codigoPerda;
	}

	public void setCodigoPerda(Object codigoPerda) {
		this.codigoPerda = codigoPerda;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public Integer getDecimaisUnidadeProduto() {
		return decimaisUnidadeProduto;
	}

	public void setDecimaisUnidadeProduto(Integer decimaisUnidadeProduto) {
		this.decimaisUnidadeProduto = decimaisUnidadeProduto;
	}

	public String getDescricaoPerda() {
		return descricaoPerda;
	}

	public void setDescricaoPerda(String descricaoPerda) {
		this.descricaoPerda = descricaoPerda;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public BigDecimal getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(BigDecimal embalagem) {
		this.embalagem = embalagem;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public Long getIdProducaoMotivoPerda() {
		return idProducaoMotivoPerda;
	}

	public void setIdProducaoMotivoPerda(Long idProducaoMotivoPerda) {
		this.idProducaoMotivoPerda = idProducaoMotivoPerda;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public List<ProducaoApontamentoPerdaLote> getListaLotes() {
		return listaLotes;
	}

	/**
	 * Stores the caller's list reference as is, and null is accepted. Later changes made to that
	 * list are visible through getListaLotes.
	 */
	public void setListaLotes(List<ProducaoApontamentoPerdaLote> listaLotes) {
		this.listaLotes = listaLotes;
	}

	public boolean isPossuiLote() {
		return possuiLote;
	}

	public void setPossuiLote(boolean possuiLote) {
		this.possuiLote = possuiLote;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public String getDescricaoLocalEstoque() {
		return descricaoLocalEstoque;
	}

	public void setDescricaoLocalEstoque(String descricaoLocalEstoque) {
		this.descricaoLocalEstoque = descricaoLocalEstoque;
	}

	public Long getIdProducaoApontamento() {
		return idProducaoApontamento;
	}

	public void setIdProducaoApontamento(Long idProducaoApontamento) {
		this.idProducaoApontamento = idProducaoApontamento;
	}
}
