/*
 * Links a product to a supplier as a mutable bean. It holds the supplier's own reference code, the
 * last cost and purchase price, the invoice the link came from, a unit conversion factor, and the
 * data recorded when the link is undone. Beside the id fields it carries display values such as
 * product and supplier codes and names, marked @BDTransient. equals and hashCode are written by
 * hand and read the same fixed set of fourteen fields, so they must change together.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ProdutoFornecedor extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	private Long idNotaFiscalItem;
	private Long idNotaFiscal;
	
	private Long idProduto;
	private Long idCfop;
	private Long idFornecedor;
	private Long idUnidadeMedida;
	private Long idEmbalagem;
	
	/**
	 * Cost and its date have separate setters; nothing here keeps dataUltimoCusto in step when
	 * ultimoCusto changes.
	 */
	private BigDecimal ultimoCusto;
	private LocalDate dataUltimoCusto;
	// Referencia do fornecedor para o produto
	private String referenciaFornecedor;
	private BigDecimal precoUltimaCompra;
	private String numeroNotaFiscal;
	
	private BigDecimal fatorConversao;
	
	/**
	 * These three fields start null and nothing in this class fills them, so any caller that
	 * undoes a link must set all three itself.
	 */
	private Long idUsuarioDesvinculo;
	private LocalDate dataDesvinculo;
	private String referenciaDesvinculada;

	// @Transient elements

	@BDTransient
	private String codigoProduto;
	@BDTransient
	private String nomeProduto;
	@BDTransient
	private String codigoFornecedor;
	@BDTransient
	private String nomeFornecedor;
	
	@BDTransient
	private String unidadeMedida;
	
	@BDTransient
	private String uf;

	/**
	 * Leaves every field null. It has to be declared explicitly because defining the one-argument
	 * constructor removes Java's implicit default.
	 */
	public ProdutoFornecedor() {
	}

	/**
	 * Sets only the supplier reference and leaves ids, costs and dates null. Such an instance
	 * equals another only if every other compared field is null on both sides as well.
	 */
	public ProdutoFornecedor(String referenciaFornecedor) {
		this.referenciaFornecedor = referenciaFornecedor;

	}
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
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
	
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	
	public Long getIdCfop() {
		return idCfop;
	}
	
	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}
	
	public BigDecimal getUltimoCusto() {
		return ultimoCusto;
	}
	
	public void setUltimoCusto(BigDecimal ultimoCusto) {
		this.ultimoCusto = ultimoCusto;
	}
	
	public String getCodigoFornecedor() {
		return codigoFornecedor;
	}
	
	public void setCodigoFornecedor(String codigoFornecedor) {
		this.codigoFornecedor = codigoFornecedor;
	}
	
	public String getNomeFornecedor() {
		return nomeFornecedor;
	}
	
	public void setNomeFornecedor(String nomeFornecedor) {
		this.nomeFornecedor = nomeFornecedor;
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
	
	public LocalDate getDataUltimoCusto() {
		return dataUltimoCusto;
	}
	
	public void setDataUltimoCusto(LocalDate dataUltimoCusto) {
		this.dataUltimoCusto = dataUltimoCusto;
	}
	
	public String getReferenciaFornecedor() {
		return referenciaFornecedor;
	}
	
	public void setReferenciaFornecedor(String referenciaFornecedor) {
		this.referenciaFornecedor = referenciaFornecedor;
	}
	
	public BigDecimal getPrecoUltimaCompra() {
		return precoUltimaCompra;
	}
	
	public void setPrecoUltimaCompra(BigDecimal precoUltimaCompra) {
		this.precoUltimaCompra = precoUltimaCompra;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}
	
	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public Long getIdUsuarioDesvinculo() {
		return idUsuarioDesvinculo;
	}

	public void setIdUsuarioDesvinculo(Long idUsuarioDesvinculo) {
		this.idUsuarioDesvinculo = idUsuarioDesvinculo;
	}

	public LocalDate getDataDesvinculo() {
		return dataDesvinculo;
	}

	public void setDataDesvinculo(LocalDate dataDesvinculo) {
		this.dataDesvinculo = dataDesvinculo;
	}

	public String getReferenciaDesvinculada() {
		return referenciaDesvinculada;
	}

	public void setReferenciaDesvinculada(String referenciaDesvinculada) {
		this.referenciaDesvinculada = referenciaDesvinculada;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	/**
	 * Starts from super.hashCode() and folds in each compared field with the multiplier 31,
	 * counting null as 0; int overflow simply wraps. Example: with a parent hash of 1 and only id
	 * = 5 set, the three leading null fields give 31, 961, then 29791, and id gives 31 * 29791 + 5
	 * = 923526 before the remaining fields. A field added to equals must also be added here, or
	 * equal objects could hash differently.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime
				* result
				+ ((dataDesvinculo == null) ? 0 : dataDesvinculo.hashCode());
		result = prime
				* result
				+ ((dataUltimoCusto == null) ? 0 : dataUltimoCusto.hashCode());
		result = prime
				* result
				+ ((fatorConversao == null) ? 0 : fatorConversao.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime
				* result
				+ ((idFornecedor == null) ? 0 : idFornecedor.hashCode());
		result = prime * result
				+ ((idNotaFiscal == null) ? 0 : idNotaFiscal.hashCode());
		result = prime
				* result
				+ ((idNotaFiscalItem == null) ? 0 : idNotaFiscalItem.hashCode());
		result = prime * result
				+ ((idProduto == null) ? 0 : idProduto.hashCode());
		result = prime
				* result
				+ ((idUnidadeMedida == null) ? 0 : idUnidadeMedida.hashCode());
		result = prime
				* result
				+ ((idUsuarioDesvinculo == null) ? 0 : idUsuarioDesvinculo
						.hashCode());
		result = prime
				* result
				+ ((precoUltimaCompra == null) ? 0 : precoUltimaCompra
						.hashCode());
		result = prime
				* result
				+ ((referenciaDesvinculada == null) ? 0 : referenciaDesvinculada
						.hashCode());
		result = prime
				* result
				+ ((referenciaFornecedor == null) ? 0 : referenciaFornecedor
						.hashCode());
		result = prime * result
				+ ((ultimoCusto == null) ? 0 : ultimoCusto.hashCode());
		return result;
	}

	/**
	 * Checks null first, then identity, then exact class, and after that compares fields one by
	 * one in the same order hashCode uses. Each field matches only when both values are null or
	 * both are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// Exact class match rather than instanceof, so an instance of a subclass never equals a
		// ProdutoFornecedor, even with identical field values.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		ProdutoFornecedor other = (ProdutoFornecedor) obj;
		if (dataDesvinculo == null) {
			if (other.dataDesvinculo != null) {
				return false;
			}
		} else if (!dataDesvinculo.equals(other.dataDesvinculo)) {
			return false;
		}
		if (dataUltimoCusto == null) {
			if (other.dataUltimoCusto != null) {
				return false;
			}
		} else if (!dataUltimoCusto.equals(other.dataUltimoCusto)) {
			return false;
		}
		// BigDecimal.equals also compares scale, so a factor of 1.0 against 1.00 makes the objects
		// unequal; the same applies to ultimoCusto and precoUltimaCompra.
		if (fatorConversao == null) {
			if (other.fatorConversao != null) {
				return false;
			}
		} else if (!fatorConversao.equals(other.fatorConversao)) {
			return false;
		}
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		if (idFornecedor == null) {
			if (other.idFornecedor != null) {
				return false;
			}
		} else if (!idFornecedor.equals(other.idFornecedor)) {
			return false;
		}
		if (idNotaFiscal == null) {
			if (other.idNotaFiscal != null) {
				return false;
			}
		} else if (!idNotaFiscal.equals(other.idNotaFiscal)) {
			return false;
		}
		if (idNotaFiscalItem == null) {
			if (other.idNotaFiscalItem != null) {
				return false;
			}
		} else if (!idNotaFiscalItem.equals(other.idNotaFiscalItem)) {
			return false;
		}
		if (idProduto == null) {
			if (other.idProduto != null) {
				return false;
			}
		} else if (!idProduto.equals(other.idProduto)) {
			return false;
		}
		if (idUnidadeMedida == null) {
			if (other.idUnidadeMedida != null) {
				return false;
			}
		} else if (!idUnidadeMedida.equals(other.idUnidadeMedida)) {
			return false;
		}
		if (idUsuarioDesvinculo == null) {
			if (other.idUsuarioDesvinculo != null) {
				return false;
			}
		} else if (!idUsuarioDesvinculo.equals(other.idUsuarioDesvinculo)) {
			return false;
		}
		if (precoUltimaCompra == null) {
			if (other.precoUltimaCompra != null) {
				return false;
			}
		} else if (!precoUltimaCompra.equals(other.precoUltimaCompra)) {
			return false;
		}
		if (referenciaDesvinculada == null) {
			if (other.referenciaDesvinculada != null) {
				return false;
			}
		} else if (!referenciaDesvinculada.equals(other.referenciaDesvinculada)) {
			return false;
		}
		if (referenciaFornecedor == null) {
			if (other.referenciaFornecedor != null) {
				return false;
			}
		} else if (!referenciaFornecedor.equals(other.referenciaFornecedor)) {
			return false;
		}
		if (ultimoCusto == null) {
			if (other.ultimoCusto != null) {
				return false;
			}
		} else if (!ultimoCusto.equals(other.ultimoCusto)) {
			return false;
		}
		// Reached only when all fourteen compared fields match. idCfop, idEmbalagem,
		// numeroNotaFiscal and the @BDTransient fields are never checked.
		return true;
	}

}
