/*
 * Keeps a registry of Propriedade settings in a full list, a separate active list, a map of group
 * entries by name, and a lazily created file list. Group entries are registered only when the
 * licence reports multiple branches, and they then go into both the full list and the map. Values
 * are set and read by id through a linear scan that throws UnicoException when nothing matches.
 * isGrupoGravarGlobal reads a group's new value, and ordenar reorders the active list by category
 * and name, with each matching group entry first. Getters return the live lists and map, so
 * changes made through them show here.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Propriedades {
	
	private List<Propriedade> listPropriedade = new ArrayList<>();
	/**
	 * Nothing in this class adds entries here; ordenar only reorders what the list already holds.
	 */
	private List<Propriedade> listPropriedadeAtiva = new ArrayList<>();
	/**
	 * Keyed by the property name passed at registration, though ordenar looks it up by category.
	 */
	private Map<String, Propriedade> grupos = new HashMap<>();
	
	private List<Propriedade> arquivos;

	/**
	 * When the licence is not multi-branch, nothing is recorded, so isGrupoGravarGlobal later
	 * returns true for this name.
	 */
	public void adicionarPropriedadeGravarGrupoTodasFiliais(int id, String nome, ProdutoLicenca... produtoLicenca) {
		if (LicencaManager.getInstance().isMultiFilial()) {
			Propriedade propriedade = new Propriedade(id, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), Boolean.class, nome, PropriedadeTipo.GRUPO,
					RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), produtoLicenca);
			add(propriedade);
			// A second registration with the same name replaces the map entry, while both objects
			// stay in the full list.
			grupos.put(nome, propriedade);
		}
	}
	
	public void adicionarPropriedadeGravarGrupoTodasFiliais(int id, String nome, Boolean valorPadrao, ProdutoLicenca... produtoLicenca) {
		if (LicencaManager.getInstance().isMultiFilial()) {
			// A null valorPadrao throws NullPointerException from toString before anything is
			// added.
			Propriedade propriedade = new Propriedade(id, DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Boolean.class, nome, PropriedadeTipo.GRUPO, valorPadrao.toString(), produtoLicenca);
			add(propriedade);
			grupos.put(nome, propriedade);
		}
	}

	public void add(Propriedade propriedade) {
		listPropriedade.add(propriedade);
	}

	public List<Propriedade> getList() {
		return listPropriedade;
	}
	
	public List<Propriedade> getListAtivo() {
		return listPropriedadeAtiva;
	}

	public Map<String, Propriedade> getGrupos() {
		return grupos;
	}

	public List<Propriedade> getArquivos() {
		// Created on first read, and again after setArquivos(null), so callers never get null
		// here.
		if (arquivos == null) {
			arquivos = new ArrayList<>();
		}
		return arquivos;
	}

	public void setArquivos(List<Propriedade> arquivos) {
		this.arquivos = arquivos;
	}

	public void setNovoValor(int id, Object novoValor) {
		// Only the first property with a matching id is updated; later ones with the same id are
		// never reached.
		for (Propriedade propriedade : listPropriedade) {
			if (propriedade.getId() == id) {
				propriedade.setNovoValor(novoValor);
				return;
			}
		}
		// Reached when no id matches, which includes an empty list.
		throw new UnicoException(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
	}

	public Object getNovoValor(int id) {
		for (Propriedade propriedade : listPropriedade) {
			if (propriedade.getId() == id) {
				return propriedade.getNovoValor();
			}
		}
		throw new UnicoException(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
	}

	public boolean isGrupoGravarGlobal(String nomeGrupo) {
		Propriedade propriedadeGrupo = grupos.get(nomeGrupo);
		
		if (propriedadeGrupo != null) {
			// The new value counts as true if it equals the first decoded string, or if it is
			// non-null and its toString equals the second, so a non-String value with matching
			// text also passes.
			if (DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("").equals(propriedadeGrupo.getNovoValor()) ||
				(propriedadeGrupo.getNovoValor() != null && RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")
					.equals(propriedadeGrupo.getNovoValor().toString()))) {
				return true;
			}
			return false;
		}
		
		
		// A name with no group entry, such as one never registered on a single-branch licence,
		// counts as global.
		return true;
	}

	public void ordenar() {
		 // groupingBy builds a HashMap, so categories come out in no set order, which is why the
		 // list is sorted by category at the end; a null category throws NullPointerException
		 // here.
		 Map<String, List<Propriedade>> x = listPropriedadeAtiva.stream()
				 .collect(Collectors.groupingBy(Propriedade::getCategoria));

		// Clearing is possible now because the grouped lists are separate lists built by the
		// collector.
		listPropriedadeAtiva.clear();
		x.forEach((k, v)->{
			// The group map is keyed by property name but looked up by category, so a group entry
			// leads the category whose text equals its name.
			Propriedade grupo = grupos.get(k);
			if (grupo != null) {
				// Taken out before the name sort and put back afterwards, so it is not placed by
				// its own name.
				v.remove(grupo);
			}
			v.sort(Comparator.comparing(Propriedade::getNome));

			if (grupo != null) {
				// (2 & 5) is 0 and 0 / 5 is 0, so the group entry goes to index 0, the head of its
				// category.
				int indiceGrupo = (2 & 5)/5;
				v.add(indiceGrupo, grupo);
			}

			listPropriedadeAtiva.addAll(v);
		});

		// List.sort is stable, so this category sort keeps the order built above within each
		// category.
		listPropriedadeAtiva.sort(Comparator.comparing(Propriedade::getCategoria));
	}

}
