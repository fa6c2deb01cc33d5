/*
 * Shared base for the fiscal inventories: InventarioSintegra and InventarioSped extend it and
 * inherit its id, date, cost-calculation type and inactive-products flag, each adding only its own
 * fields.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import java.time.LocalDate;

/**
 * Base of the fiscal inventories (SPED, Sintegra): date, costing and whether inactive products go along.
 */
public class InventarioFiscal extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * The id lives here, so the subclasses use these accessors and declare no id of their own.
	 */
	private Long id;

	private LocalDate dataInventario;
	/**
	 * This is a primitive boolean, so a new instance starts with false.
	 */
	private boolean enviarInativo;
	private TipoCalculoCusto tipoCalculo;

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

	public TipoCalculoCusto getTipoCalculo() {
		return tipoCalculo;
	}

	public void setTipoCalculo(TipoCalculoCusto tipoCalculo) {
		this.tipoCalculo = tipoCalculo;
	}
}
