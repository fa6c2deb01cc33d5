package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.math.BigDecimal;
import java.util.List;

public class RoteiroVenda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal dataFinal;
	private BigDecimal dataInicio;
	private Long idVendedor;
	@BDTransient
	private List<RoteiroVendaItem> itens;
	private Object tipoRoteiroVenda;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(BigDecimal dataFinal) {
		this.dataFinal = dataFinal;
	}

	public BigDecimal getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(BigDecimal dataInicio) {
		this.dataInicio = dataInicio;
	}

	public Long getIdVendedor() {
		return idVendedor;
	}

	public void setIdVendedor(Long idVendedor) {
		this.idVendedor = idVendedor;
	}

	public List<RoteiroVendaItem> getItens() {
		return itens;
	}

	public void setItens(List<RoteiroVendaItem> itens) {
		this.itens = itens;
	}

	public Object getTipoRoteiroVenda() {
		return tipoRoteiroVenda;
	}

	public void setTipoRoteiroVenda(Object tipoRoteiroVenda) {
		this.tipoRoteiroVenda = tipoRoteiroVenda;
	}
}
