/*
 * Holds a product's price for a branch together with the time the price changed. filial and
 * nomeFilial are separate strings, and only filial carries @BDTransient. The id accessors override
 * AbstractPojo's, and no method derives or checks any value.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class Preco extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDateTime dataAlteracaoPreco;
	@BDTransient
	private String filial;
	private String nomeFilial;
	private BigDecimal preco;
	private String produto;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getDataAlteracaoPreco() {
		return dataAlteracaoPreco;
	}

	public void setDataAlteracaoPreco(LocalDateTime dataAlteracaoPreco) {
		this.dataAlteracaoPreco = dataAlteracaoPreco;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}
}
