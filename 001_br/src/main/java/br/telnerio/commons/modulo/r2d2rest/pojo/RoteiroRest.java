/*
 * Carries a RoteiroVendaVendedor together with its TipoRoteiroVenda as one REST payload; both
 * fields start null and change only through the plain setters, which do no checks.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.domain.pojo.RoteiroVendaVendedor;
import br.telnerio.commons.domain.pojo.TipoRoteiroVenda;

public class RoteiroRest {
	
	private RoteiroVendaVendedor roteiroVendaVendedor;
	private TipoRoteiroVenda tipoRoteiroVenda;
	
	
	public RoteiroVendaVendedor getRoteiroVendaVendedor() {
		return roteiroVendaVendedor;
	}
	public void setRoteiroVendaVendedor(RoteiroVendaVendedor roteiroVendaVendedor) {
		this.roteiroVendaVendedor = roteiroVendaVendedor;
	}
	public TipoRoteiroVenda getTipoRoteiroVenda() {
		return tipoRoteiroVenda;
	}
	public void setTipoRoteiroVenda(TipoRoteiroVenda tipoRoteiroVenda) {
		this.tipoRoteiroVenda = tipoRoteiroVenda;
	}

}
