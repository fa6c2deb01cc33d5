/*
 * Links a nota fiscal to a fiscal entry observation and stores its own complementary description,
 * a tipo and a calculation base type. Three @BDTransient fields hold a loaded description and the
 * complements, both as a list and as a map keyed by string. The getters for the list, the map and
 * tipoBase create a default whenever the field is null, so those three never return null.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ObsLancamentoFiscalComplementar;
import br.telnerio.commons.domain.pojo.enuns.TipoObsLancamentoFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBaseCalculoObservacoesFiscais;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotaFiscalObsLancamentoFiscal extends AbstractPojo {
	private Long id;
	private Long idObservacaoLancamentoFiscal;
	private String descricaoComplementar;
	private Long idNotaFiscal;
	private TipoObsLancamentoFiscal tipo;
	private TipoBaseCalculoObservacoesFiscais tipoBase;
	/**
	 * Separate from descricaoComplementar: one holds the observation's own text and the other this
	 * nota's addition, and neither is filled from the other.
	 */
	@BDTransient
	private String descricaoObservacaoLancamentoFiscal;
	@BDTransient
	private List<ObsLancamentoFiscalComplementar> complementos;
	@BDTransient
	private HashMap<String, ObsLancamentoFiscalComplementar> mapComplementos;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdObservacaoLancamentoFiscal() {
		return idObservacaoLancamentoFiscal;
	}

	public void setIdObservacaoLancamentoFiscal(Long idObservacaoLancamentoFiscal) {
		this.idObservacaoLancamentoFiscal = idObservacaoLancamentoFiscal;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getDescricaoObservacaoLancamentoFiscal() {
		return descricaoObservacaoLancamentoFiscal;
	}

	public void setDescricaoObservacaoLancamentoFiscal(String descricaoObservacaoLancamentoFiscal) {
		this.descricaoObservacaoLancamentoFiscal = descricaoObservacaoLancamentoFiscal;
	}

	public List<ObsLancamentoFiscalComplementar> getComplementos() {
		// The check runs on every call, so even after setComplementos(null) the next read creates
		// and stores a new empty list. The returned list is the stored one, so adding to it
		// changes this object.
		if(this.complementos == null)
			this.complementos = new ArrayList<>();
		return complementos;
	}

	public void setComplementos(List<ObsLancamentoFiscalComplementar> complementos) {
		this.complementos = complementos;
	}

	public TipoObsLancamentoFiscal getTipo() {
		return tipo;
	}

	public void setTipo(TipoObsLancamentoFiscal tipo) {
		this.tipo = tipo;
	}

	public TipoBaseCalculoObservacoesFiscais getTipoBase() {
		// A null tipoBase, whether never set or set to null, is replaced by NF and stored. The
		// field therefore changes on the first read, and getTipoBase never returns null.
		if(tipoBase == null)
			tipoBase = TipoBaseCalculoObservacoesFiscais.NF;
		return tipoBase;
	}

	public void setTipoBase(TipoBaseCalculoObservacoesFiscais tipoBase) {
		this.tipoBase = tipoBase;
	}

	public HashMap<String, ObsLancamentoFiscalComplementar> getMapComplementos() {
		// This map is independent of complementos, and nothing here keeps the two collections in
		// step. A caller that fills one must fill the other if both are read later.
		if(mapComplementos == null)
			mapComplementos = new HashMap<>();
		return this.mapComplementos;
	}

	public void setMapComplementos(HashMap<String, ObsLancamentoFiscalComplementar> mapComplementos) {
		this.mapComplementos = mapComplementos;
	}
}
