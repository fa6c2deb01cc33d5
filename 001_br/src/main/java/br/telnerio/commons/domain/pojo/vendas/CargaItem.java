/*
 * Carries one carga item as plain fields: product code, name and reference, unit, packaging,
 * quantities, route classification, and a set of Long ids named for the carga, its document, the
 * order item, the nota fiscal item and the delivery branch. Each getter returns its field and each
 * setter stores the value as given, with no checks or conversions. Object fields start null, while
 * the three primitives start at false or 0.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class CargaItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * Own identifier, exposed through the getId and setId overrides required by AbstractPojo; null
	 * until assigned.
	 */
	private Long id;

	/**
	 * Boxed Integer, so it can be null when the number of decimal places is unknown; nothing here
	 * rounds quantidade to it.
	 */
	private Integer casasDecimaisQuantidade;
	/**
	 * Marked BDTransient like conferencia; these are the only two fields in the class that carry
	 * that annotation.
	 */
	@BDTransient
	private String classificacaoRota;
	private String codigoProduto;
	private String codigoUnidadeMedida;
	/**
	 * Holds a ConferenciaDocumentoItemDivergencia object rather than an id, and is the other
	 * BDTransient field.
	 */
	@BDTransient
	private ConferenciaDocumentoItemDivergencia conferencia;
	/**
	 * BigDecimal fields start null here, unlike the weight fields of CargaItemPesavelRelatorio,
	 * which start at ZERO.
	 */
	private BigDecimal embalagem;
	/**
	 * The Long ids below are all boxed and start null, and this class never checks one against
	 * another.
	 */
	private Long idCarga;
	private Long idCargaDocumento;
	private Long idEmbalagem;
	private Long idFilialEntrega;
	private Long idItem;
	private Long idNotaFiscalItem;
	private Long idPedidoItem;
	private Long idProduto;
	private Long idUnidadeMedida;
	private String nomeFilialEntrega;
	private String nomeProduto;
	/**
	 * Kept as a separate BigDecimal from quantidade; nothing in this class keeps the two in step.
	 */
	private BigDecimal pendente;
	/**
	 * Primitive, so it reads false until set and can never be null.
	 */
	private boolean possuiLote;
	private BigDecimal quantidade;
	private String referenciaProduto;
	/**
	 * Primitive int, defaulting to 0 when no route sequence has been set.
	 */
	private int sequenciaClassificacaoRota;
	/**
	 * Raw int rather than an enum, so any value is accepted; 0 is the default.
	 */
	private int tipoKit;
	/**
	 * Two free strings that this class neither parses nor compares.
	 */
	private String variacoesItemPedido;
	private String variacoesItemPedidoSaldo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCasasDecimaisQuantidade() {
		return casasDecimaisQuantidade;
	}

	public void setCasasDecimaisQuantidade(Integer casasDecimaisQuantidade) {
		this.casasDecimaisQuantidade = casasDecimaisQuantidade;
	}

	public String getClassificacaoRota() {
		return classificacaoRota;
	}

	public void setClassificacaoRota(String classificacaoRota) {
		this.classificacaoRota = classificacaoRota;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getCodigoUnidadeMedida() {
		return codigoUnidadeMedida;
	}

	public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
		this.codigoUnidadeMedida = codigoUnidadeMedida;
	}

	/**
	 * Returns the attached divergence object, which stays null unless setConferencia was called.
	 */
	public ConferenciaDocumentoItemDivergencia getConferencia() {
		return conferencia;
	}

	public void setConferencia(ConferenciaDocumentoItemDivergencia conferencia) {
		this.conferencia = conferencia;
	}

	public BigDecimal getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(BigDecimal embalagem) {
		this.embalagem = embalagem;
	}

	public Long getIdCarga() {
		return idCarga;
	}

	public void setIdCarga(Long idCarga) {
		this.idCarga = idCarga;
	}

	public Long getIdCargaDocumento() {
		return idCargaDocumento;
	}

	public void setIdCargaDocumento(Long idCargaDocumento) {
		this.idCargaDocumento = idCargaDocumento;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public Long getIdFilialEntrega() {
		return idFilialEntrega;
	}

	public void setIdFilialEntrega(Long idFilialEntrega) {
		this.idFilialEntrega = idFilialEntrega;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

	public Long getIdPedidoItem() {
		return idPedidoItem;
	}

	public void setIdPedidoItem(Long idPedidoItem) {
		this.idPedidoItem = idPedidoItem;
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

	public String getNomeFilialEntrega() {
		return nomeFilialEntrega;
	}

	public void setNomeFilialEntrega(String nomeFilialEntrega) {
		this.nomeFilialEntrega = nomeFilialEntrega;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getPendente() {
		return pendente;
	}

	public void setPendente(BigDecimal pendente) {
		this.pendente = pendente;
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

	public String getReferenciaProduto() {
		return referenciaProduto;
	}

	public void setReferenciaProduto(String referenciaProduto) {
		this.referenciaProduto = referenciaProduto;
	}

	public int getSequenciaClassificacaoRota() {
		return sequenciaClassificacaoRota;
	}

	public void setSequenciaClassificacaoRota(int sequenciaClassificacaoRota) {
		this.sequenciaClassificacaoRota = sequenciaClassificacaoRota;
	}

	public int getTipoKit() {
		return tipoKit;
	}

	public void setTipoKit(int tipoKit) {
		this.tipoKit = tipoKit;
	}

	public String getVariacoesItemPedido() {
		return variacoesItemPedido;
	}

	public void setVariacoesItemPedido(String variacoesItemPedido) {
		this.variacoesItemPedido = variacoesItemPedido;
	}

	public String getVariacoesItemPedidoSaldo() {
		return variacoesItemPedidoSaldo;
	}

	public void setVariacoesItemPedidoSaldo(String variacoesItemPedidoSaldo) {
		this.variacoesItemPedidoSaldo = variacoesItemPedidoSaldo;
	}
}
