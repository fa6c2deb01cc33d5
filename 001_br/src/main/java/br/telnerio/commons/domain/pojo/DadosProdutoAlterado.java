/*
 * Records a change to one product column, identified by idProduto and a TipoColunaProduto. It
 * keeps the previous and current values as Strings and a dataInicial to dataFinal date range. It
 * has only plain accessors, so nothing enforces that dataInicial precedes dataFinal or that any
 * field is set.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.sped.fiscal.TipoColunaProduto;
import java.time.LocalDate;

public class DadosProdutoAlterado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Unlike the entity change record, this one stores a range of two LocalDate values instead of
	 * a single change date.
	 */
	private LocalDate dataFinal;
	private LocalDate dataInicial;
	private Long idProduto;
	private TipoColunaProduto tipoColunaProduto;
	private String valorAnterior;
	private String valorAtual;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public TipoColunaProduto getTipoColunaProduto() {
		return tipoColunaProduto;
	}

	public void setTipoColunaProduto(TipoColunaProduto tipoColunaProduto) {
		this.tipoColunaProduto = tipoColunaProduto;
	}

	public String getValorAnterior() {
		return valorAnterior;
	}

	public void setValorAnterior(String valorAnterior) {
		this.valorAnterior = valorAnterior;
	}

	public String getValorAtual() {
		return valorAtual;
	}

	public void setValorAtual(String valorAtual) {
		this.valorAtual = valorAtual;
	}
}
