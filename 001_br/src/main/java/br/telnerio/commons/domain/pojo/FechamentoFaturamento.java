/*
 * Groups billing-closure details into seven lists: sales, cash sales, term sales, receipts and
 * three administradora groupings. Each list starts empty and is exposed by a getter that returns
 * it directly, a setter that replaces it and an add method that appends one detail. The add
 * methods ignore null details, so callers can pass a possibly absent detail without checking.
 */
package br.telnerio.commons.domain.pojo;

import java.util.ArrayList;
import java.util.List;

public class FechamentoFaturamento extends AbstractPojoSimplificado {
	
	/**
	 * The fields are package-private and start as empty ArrayLists, so add works on a fresh object
	 * without any setter being called first.
	 */
	List<FechamentoFaturamentoDetalhe> vendas = new ArrayList<FechamentoFaturamentoDetalhe>();
	List<FechamentoFaturamentoDetalhe> vendasAVista = new ArrayList<FechamentoFaturamentoDetalhe>();
	List<FechamentoFaturamentoDetalhe> vendasAPrazo = new ArrayList<FechamentoFaturamentoDetalhe>();
	List<FechamentoFaturamentoDetalhe> recebimentos = new ArrayList<FechamentoFaturamentoDetalhe>(); 
	List<FechamentoFaturamentoDetalhe> administradoras = new ArrayList<FechamentoFaturamentoDetalhe>();
	List<FechamentoFaturamentoDetalhe> administradorasVendas = new ArrayList<FechamentoFaturamentoDetalhe>();
	List<FechamentoFaturamentoDetalhe> administradorasRecebimentos = new ArrayList<FechamentoFaturamentoDetalhe>();
	
	public List<FechamentoFaturamentoDetalhe> getVendas() {
		return vendas;
	}
	/**
	 * Stores the caller's list itself, so later adds go into that list; after setVendas(null)
	 * addVendas throws NullPointerException, and an unmodifiable list makes it throw
	 * UnsupportedOperationException. The other six setters behave the same.
	 */
	public void setVendas(List<FechamentoFaturamentoDetalhe> vendas) {
		this.vendas = vendas;
	}
	/**
	 * A null detail is skipped rather than added, so counts of vendas reflect only real entries;
	 * the same check guards every add method here.
	 */
	public void addVendas(FechamentoFaturamentoDetalhe detalhe) {
		if(detalhe != null) {
			this.vendas.add(detalhe);
		}
	}
	public List<FechamentoFaturamentoDetalhe> getVendasAVista() {
		return vendasAVista;
	}
	public void setVendasAVista(List<FechamentoFaturamentoDetalhe> vendasAVista) {
		this.vendasAVista = vendasAVista;
	}
	public void addVendasAVista(FechamentoFaturamentoDetalhe detalhe) {
		if(detalhe != null) {
			this.vendasAVista.add(detalhe);
		}
	}
	public List<FechamentoFaturamentoDetalhe> getVendasAPrazo() {
		return vendasAPrazo;
	}
	public void setVendasAPrazo(List<FechamentoFaturamentoDetalhe> vendasAPrazo) {
		this.vendasAPrazo = vendasAPrazo;
	}
	public void addVendasAPrazo(FechamentoFaturamentoDetalhe detalhe) {
		if(detalhe != null) {
			this.vendasAPrazo.add(detalhe);
		}
	}
	public List<FechamentoFaturamentoDetalhe> getRecebimentos() {
		return recebimentos;
	}
	public void setRecebimentos(List<FechamentoFaturamentoDetalhe> recebimentos) {
		this.recebimentos = recebimentos;
	}
	public void addRecebimentos(FechamentoFaturamentoDetalhe detalhe) {
		if(detalhe != null) {
			this.recebimentos.add(detalhe);
		}
	}
	public List<FechamentoFaturamentoDetalhe> getAdministradoras() {
		return administradoras;
	}
	public void setAdministradoras(List<FechamentoFaturamentoDetalhe> administradoras) {
		this.administradoras = administradoras;
	}
	public void addAdministradoras(FechamentoFaturamentoDetalhe detalhe) {
		if(detalhe != null) {
			this.administradoras.add(detalhe);
		}
	}
	public List<FechamentoFaturamentoDetalhe> getAdministradorasVendas() {
		return administradorasVendas;
	}
	public void setAdministradorasVendas(List<FechamentoFaturamentoDetalhe> administradorasVendas) {
		this.administradorasVendas = administradorasVendas;
	}
	public void addAdministradorasVendas(FechamentoFaturamentoDetalhe detalhe) {
		if(detalhe != null) {
			this.administradorasVendas.add(detalhe);
		}
	}
	public List<FechamentoFaturamentoDetalhe> getAdministradorasRecebimentos() {
		return administradorasRecebimentos;
	}
	public void setAdministradorasRecebimentos(List<FechamentoFaturamentoDetalhe> administradorasRecebimentos) {
		this.administradorasRecebimentos = administradorasRecebimentos;
	}
	public void addAdministradorasRecebimentos(FechamentoFaturamentoDetalhe detalhe) {
		if(detalhe != null) {
			this.administradorasRecebimentos.add(detalhe);
		}
	}   

}
