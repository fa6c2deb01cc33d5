/*
 * Holds a unit of measure with code, name, decimal places, value kind, tolerance percentage, a
 * flag and a list of synonyms. Two getters fill in a default the first time they see null and keep
 * it, so reading them changes the object.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoValorUnidadeMedida;

import java.math.BigDecimal;
import java.util.List;

public class Unidademedida extends AbstractPojo {

	private Long id;

	private String codigo;

	private String nome;

	private Integer casasdecimais;

	private TipoValorUnidadeMedida tipoValor;
	
	private BigDecimal percentualTolerancia;

	private boolean vendaInteiraGourmet;

	@BDTransient
	private List<SinonimoUnidadeMedida> sinonimos;

	@Override
	public void setId(Long pId) {
		this.id = pId;
	}
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String pCodigo) {
		this.codigo = pCodigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String pNome) {
		this.nome = pNome;
	}
	
	/**
	 * On first read of a null value, stores 0 in the field and returns it, so getCasasdecimais
	 * never returns null, even right after setCasasdecimais(null).
	 */
	public Integer getCasasdecimais() {
		if(casasdecimais == null){
			casasdecimais = 0;
		}
		return casasdecimais;
	}

	public void setCasasdecimais(Integer pCasasdecimais) {
		this.casasdecimais = pCasasdecimais;
	}
	
	public List<SinonimoUnidadeMedida> getSinonimos() {
		return sinonimos;
	}

	public void setSinonimos(List<SinonimoUnidadeMedida> pSinonimos) {
		this.sinonimos = pSinonimos;
	}

	/**
	 * Like getCasasdecimais: a null tipoValor is replaced by QUANTIDADE and kept in the field
	 * before it is returned.
	 */
	public TipoValorUnidadeMedida getTipoValor() {
		if(tipoValor == null){
			tipoValor = TipoValorUnidadeMedida.QUANTIDADE;
		}
		return tipoValor;
	}

	public void setTipoValor(TipoValorUnidadeMedida pTipoValor) {
		this.tipoValor = pTipoValor;
	}

	public BigDecimal getPercentualTolerancia() {
		return percentualTolerancia;
	}

	public void setPercentualTolerancia(BigDecimal percentualTolerancia) {
		this.percentualTolerancia = percentualTolerancia;
	}
	
	

	public boolean isVendaInteiraGourmet() {
		return vendaInteiraGourmet;
	}

	public void setVendaInteiraGourmet(boolean pVendaInteiraGourmet) {
		this.vendaInteiraGourmet = pVendaInteiraGourmet;
	}

	@Override
	public String toString() {
		// Returns the name as is, so an object with no name set gives null here.
		return getNome();
	}

}
