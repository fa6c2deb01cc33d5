/*
 * Summarises one supplier's side of a quotation approval: identity fields, requested and offered
 * quantities, total value, minimum order, three decimal-place counts, and a list of per-product
 * detail rows. It is a plain bean with no derived values. Nothing here computes the totals from
 * the details or checks them against each other, so whoever fills it must keep them consistent.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;
import java.util.List;

public class AprovacaoCotacaoResumoFornecedores extends AbstractPojoSimplificado {

	private Long idFornecedor;
	private String codigoFornecedor;
	private String nomeFornecedor;
    private String estadoFornecedor;
    /**
     * The requested and supplier quantities are independent BigDecimals, each null until set; no
     * relation between them is enforced here.
     */
    private BigDecimal quantidadeSolicitada;
    private BigDecimal quantidadeFornecedor;
    private BigDecimal valorTotal;
    /**
     * Not compared with valorTotal in this class; any minimum-order check happens wherever both
     * are read.
     */
    private BigDecimal pedidoMinimo;
    /**
     * These three ints default to 0 and accept any value, including negatives. They are not
     * applied to the BigDecimal fields here, so those keep whatever scale the caller set.
     */
    private int decimaisQtd;
    private int decimaisCusto;
    private int decimaisPreco;

	/**
	 * Null until set, and stored by reference, so changes to the list passed in show through this
	 * object.
	 */
	private List<AprovacaoCotacaoResumoProdutos> detalhes;

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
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

	public String getEstadoFornecedor() {
		return estadoFornecedor;
	}

	public void setEstadoFornecedor(String estadoFornecedor) {
		this.estadoFornecedor = estadoFornecedor;
	}

	public BigDecimal getQuantidadeSolicitada() {
		return quantidadeSolicitada;
	}

	public void setQuantidadeSolicitada(BigDecimal quantidadeSolicitada) {
		this.quantidadeSolicitada = quantidadeSolicitada;
	}

	public BigDecimal getQuantidadeFornecedor() {
		return quantidadeFornecedor;
	}

	public void setQuantidadeFornecedor(BigDecimal quantidadeFornecedor) {
		this.quantidadeFornecedor = quantidadeFornecedor;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public BigDecimal getPedidoMinimo() {
		return pedidoMinimo;
	}

	public void setPedidoMinimo(BigDecimal pedidoMinimo) {
		this.pedidoMinimo = pedidoMinimo;
	}

	public List<AprovacaoCotacaoResumoProdutos> getDetalhes() {
		return detalhes;
	}

	/**
	 * Keeps the caller's list as is; pass a copy if the source list will change later.
	 */
	public void setDetalhes(List<AprovacaoCotacaoResumoProdutos> detalhes) {
		this.detalhes = detalhes;
	}

    public int getDecimaisQtd() {
        return decimaisQtd;
    }

    /**
     * No range check, so a negative count is stored as given.
     */
    public void setDecimaisQtd(int decimaisQtd) {
        this.decimaisQtd = decimaisQtd;
    }

    public int getDecimaisCusto() {
        return decimaisCusto;
    }

    public void setDecimaisCusto(int decimaisCusto) {
        this.decimaisCusto = decimaisCusto;
    }

    public int getDecimaisPreco() {
        return decimaisPreco;
    }

    public void setDecimaisPreco(int decimaisPreco) {
        this.decimaisPreco = decimaisPreco;
    }
}
