package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDate;
import java.util.List;

public class InventarioSintegra extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataInventario;
	private boolean enviarInativo;
	@BDTransient
	private List<InventarioSintegraItem> itens;
	private String tipoCalculo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataInventario() {
		return dataInventario;
	}

	public void setDataInventario(LocalDate dataInventario) {
		this.dataInventario = dataInventario;
	}

	public boolean isEnviarInativo() {
		return enviarInativo;
	}

	public void setEnviarInativo(boolean enviarInativo) {
		this.enviarInativo = enviarInativo;
	}

	public List<InventarioSintegraItem> getItens() {
		return itens;
	}

	public void setItens(List<InventarioSintegraItem> itens) {
		this.itens = itens;
	}

	public String getTipoCalculo() {
		return tipoCalculo;
	}

	public void setTipoCalculo(String tipoCalculo) {
		this.tipoCalculo = tipoCalculo;
	}
}
