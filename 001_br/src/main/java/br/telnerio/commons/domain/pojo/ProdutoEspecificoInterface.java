/*
 * Declares the accessors a product item must offer for three groups of data: firearm
 * identification, batch and health-registry details, and a maximum consumer price. The only logic
 * is the isArmaValida default, which builds on the firearm getters.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoArmaFogo;

import java.math.BigDecimal;
import java.time.LocalDate;

public interface ProdutoEspecificoInterface {

	public TipoArmaFogo getTipoArma();
	public void setTipoArma(TipoArmaFogo tipoArmaFogo);
	public String getNumeroSerieArma();
	public void setNumeroSerieArma(String numeroSerieArma);
	public String getNumeroSerieCanoArma();
	public void setNumeroSerieCanoArma(String numeroSerieCanoArma);
	public String getDescricaoArma();
	public void setDescricaoArma(String descricao);
	
	/**
	 * Returns true only when the weapon type is set and the serial, barrel serial and description
	 * are all non-empty according to Util.stringNullOrEmpty. The checks short-circuit from left to
	 * right, so a null type returns false without calling the string getters.
	 */
	default boolean isArmaValida() {		
		return getTipoArma() != null &&
			   !Util.stringNullOrEmpty(getNumeroSerieArma()) &&
			   !Util.stringNullOrEmpty(getNumeroSerieCanoArma()) &&
			   !Util.stringNullOrEmpty(getDescricaoArma());
	}
	
	public String getNumeroLote();
	public void setNumeroLote(String numeroLote);
	public LocalDate getFabricacaoLote();
	public void setFabricacaoLote(LocalDate fabricacaoLote);	
	public LocalDate getVencimentoLote();
	public void setVencimentoLote(LocalDate vencimentoLote);
	public String getCodigoAnvisa();
	public void setCodigoAnvisa(String codigoAnvisa);
	public String getMotivoIsencaoCodigoAnvisa();
	public void setMotivoIsencaoCodigoAnvisa(String motivoIsencao);
	
	public BigDecimal getPrecoMaximoConsumidor();
	public void setPrecoMaximoConsumidor(BigDecimal precoMaximoConsumidor);
	
	
}
