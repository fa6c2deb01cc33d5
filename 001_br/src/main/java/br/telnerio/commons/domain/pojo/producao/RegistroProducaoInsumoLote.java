package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class RegistroProducaoInsumoLote extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoLote;
	private Long idLote;
	private Long idRegistroProducao;
	private Long idRegistroProducaoInsumo;
	private BigDecimal quantidade;
	private LocalDate vencimento;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoLote() {
		return codigoLote;
	}

	public void setCodigoLote(String codigoLote) {
		this.codigoLote = codigoLote;
	}

	public Long getIdLote() {
		return idLote;
	}

	public void setIdLote(Long idLote) {
		this.idLote = idLote;
	}

	public Long getIdRegistroProducao() {
		return idRegistroProducao;
	}

	public void setIdRegistroProducao(Long idRegistroProducao) {
		this.idRegistroProducao = idRegistroProducao;
	}

	public Long getIdRegistroProducaoInsumo() {
		return idRegistroProducaoInsumo;
	}

	public void setIdRegistroProducaoInsumo(Long idRegistroProducaoInsumo) {
		this.idRegistroProducaoInsumo = idRegistroProducaoInsumo;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}
}
