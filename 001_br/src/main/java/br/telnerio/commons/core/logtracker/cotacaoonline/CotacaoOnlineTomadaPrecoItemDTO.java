package br.telnerio.commons.core.logtracker.cotacaoonline;

import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * An item of a price taking as the online quotation service keeps it: what was asked and what the
 * supplier answered.
 */
public class CotacaoOnlineTomadaPrecoItemDTO {

	private UUID uuidTomadaPreco;
	private Long idFornecedor;
	private Long idProduto;
	private String codigoProduto;
	private String nomeProduto;
	private String unidadeMedida;
	private String referencia;
	private String ean;
	private BigDecimal quantidadeSolicitada;
	private BigDecimal quantidadeAtendida;
	private BigDecimal preco;
	private BigDecimal percentualICMS;
	private BigDecimal percentualIPI;
	private BigDecimal valorICMSST;
	private String observacaoCotador;

	public CotacaoOnlineTomadaPrecoItemDTO() {
	}

	public CotacaoOnlineTomadaPrecoItemDTO(TomadaPrecoItem item) {
		this.idProduto = item.getIdProduto();
		this.codigoProduto = item.getCodigoProduto();
		this.nomeProduto = item.getNomeProduto();
		this.unidadeMedida = item.getUnidadeMedida();
		this.referencia = item.getReferencia();
		this.ean = item.getEan();
		this.quantidadeSolicitada = item.getQuantidadeSolicitada();
		this.quantidadeAtendida = item.getQuantidadeFornecedor();
		this.preco = item.getPreco();
		this.percentualICMS = item.getPercentualICMS();
		this.percentualIPI = item.getPercentualIPI();
		this.valorICMSST = item.getValorICMSST();
		this.observacaoCotador = item.getObservacaoCotador();
	}

	public UUID getUuidTomadaPreco() {
		return uuidTomadaPreco;
	}

	public void setUuidTomadaPreco(UUID uuidTomadaPreco) {
		this.uuidTomadaPreco = uuidTomadaPreco;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public String getReferencia() {
		return referencia;
	}

	public String getEan() {
		return ean;
	}

	public BigDecimal getQuantidadeSolicitada() {
		return quantidadeSolicitada;
	}

	public BigDecimal getQuantidadeAtendida() {
		return quantidadeAtendida;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public BigDecimal getPercentualICMS() {
		return percentualICMS;
	}

	public BigDecimal getPercentualIPI() {
		return percentualIPI;
	}

	public BigDecimal getValorICMSST() {
		return valorICMSST;
	}

	public String getObservacaoCotador() {
		return observacaoCotador;
	}
}
