/*
 * Contract for objects that carry eight national ISS values, each with a getter and a setter, so
 * shared code can read and fill them on any implementing class without knowing its concrete type.
 * The interface fixes no defaults or checks; those belong to each implementation.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import java.math.BigDecimal;

public interface TributacaoISSInterface {

	/**
	 * BigDecimal rate; compare with compareTo, since equals treats 2.0 and 2.00 as different.
	 */
	BigDecimal getAliquotaISSNacional();

	String getNumeroBeneficioISSNacional();

	String getNumeroProcessoISSNacional();

	BigDecimal getPercentualReducaoISSNacional();

	/**
	 * The three Tipo enums and TributacaoISS come from the nfsenacional enuns package; nothing
	 * here forbids a null return when a value is unset.
	 */
	TipoImunidade getTipoImunidadeISSNacional();

	TipoRetencaoISS getTipoRetencaoISSNacional();

	TipoExigibilidadeSuspensa getTipoSuspensaoISSNacional();

	TributacaoISS getTributacaoISSNacional();

	void setAliquotaISSNacional(BigDecimal aliquotaISSNacional);

	void setNumeroBeneficioISSNacional(String numeroBeneficioISSNacional);

	void setNumeroProcessoISSNacional(String numeroProcessoISSNacional);

	void setPercentualReducaoISSNacional(BigDecimal percentualReducaoISSNacional);

	void setTipoImunidadeISSNacional(TipoImunidade tipoImunidadeISSNacional);

	void setTipoRetencaoISSNacional(TipoRetencaoISS tipoRetencaoISSNacional);

	void setTipoSuspensaoISSNacional(TipoExigibilidadeSuspensa tipoSuspensaoISSNacional);

	void setTributacaoISSNacional(TributacaoISS tributacaoISSNacional);
}
