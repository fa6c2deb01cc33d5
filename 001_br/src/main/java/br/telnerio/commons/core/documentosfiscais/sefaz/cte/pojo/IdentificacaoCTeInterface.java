/*
 * Contract for the ide data of a CT-e as getter and setter pairs over fixed types, such as
 * LocalDateTime for the two timestamps, enums for format, environment, CT-e type, modal, service
 * and taker indicator, and Tomador3CTe or Tomador4CTe for the taker. The implementation shown,
 * IdentificacaoCTe, stores each value with no validation, so nothing here promises formats or
 * non-null values.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.Tomador3CTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.Tomador4CTe;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormatoImpressaoDACTE;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.ModalConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoServico;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import java.time.LocalDateTime;

/**
 * Identification of a CT-e (ide), shared by the full and the simplified layouts.
 */
public interface IdentificacaoCTeInterface {

	String getCodigoCfop();

	String getCodigoMunicipioEnvio();

	String getCodigoMunicipioFim();

	String getCodigoMunicipioInicio();

	/**
	 * The contingency time and justification have separate getters and setters, and the contract
	 * does not tie them together.
	 */
	LocalDateTime getDataHoraContingencia();

	LocalDateTime getDataHoraEmissao();

	String getDescricaoMunicipioEnvio();

	String getDescricaoMunicipioFim();

	String getDescricaoMunicipioInicio();

	String getDetalhesRetira();

	String getDigitoVerificador();

	String getFormaEmissao();

	FormatoImpressaoDACTE getFormatoImpressao();

	Integer getGlobalizado();

	/**
	 * In IdentificacaoCTe this value is the one bound to cCT.
	 */
	String getIdCte();

	String getJustificativaContingencia();

	ModalConhecimento getModal();

	String getModelo();

	String getNaturezaOperacao();

	String getNumeroConhecimento();

	Integer getProcessoEmissao();

	Integer getRetira();

	String getSerie();

	TipoAmbiente getTipoAmbiente();

	TipoContribuinte getTipoContribuinte();

	TipoCte getTipoCte();

	TipoServico getTipoServico();

	/**
	 * Both taker variants are exposed, and the contract does not say which one applies to a given
	 * CT-e.
	 */
	Tomador3CTe getTomador3();

	Tomador4CTe getTomador4();

	String getUfEmitente();

	String getUfEnvio();

	String getUfFim();

	String getUfInicio();

	String getVersaoAplicativo();

	void setCodigoCfop(String codigoCfop);

	void setCodigoMunicipioEnvio(String codigoMunicipioEnvio);

	/**
	 * Parameter names such as s carry no meaning for implementations; IdentificacaoCTe uses
	 * descriptive names for the same setters.
	 */
	void setCodigoMunicipioFim(String s);

	void setCodigoMunicipioInicio(String s);

	void setDataHoraContingencia(LocalDateTime dataHoraContingencia);

	void setDataHoraEmissao(LocalDateTime dataHoraEmissao);

	void setDescricaoMunicipioEnvio(String descricaoMunicipioEnvio);

	void setDescricaoMunicipioFim(String s);

	void setDescricaoMunicipioInicio(String s);

	void setDetalhesRetira(String detalhesRetira);

	void setDigitoVerificador(String digitoVerificador);

	void setFormaEmissao(String formaEmissao);

	void setFormatoImpressao(FormatoImpressaoDACTE formatoImpressao);

	/**
	 * Takes a boxed Integer, so callers may pass null to leave the flag unset.
	 */
	void setGlobalizado(Integer integer);

	void setIdCte(String id);

	void setJustificativaContingencia(String justificativaContingencia);

	void setModal(ModalConhecimento modal);

	void setModelo(String s);

	void setNaturezaOperacao(String naturezaOperacao);

	void setNumeroConhecimento(String numeroConhecimento);

	void setProcessoEmissao(Integer processoEmissao);

	void setRetira(Integer retira);

	void setSerie(String s);

	void setTipoAmbiente(TipoAmbiente tipoAmbiente);

	void setTipoContribuinte(TipoContribuinte tipoContribuinte);

	void setTipoCte(TipoCte tipoCte);

	void setTipoServico(TipoServico tipoServico);

	void setTomador3(Tomador3CTe tomador3);

	void setTomador4(Tomador4CTe tomador4);

	void setUfEmitente(String s);

	void setUfEnvio(String ufEnvio);

	void setUfFim(String ufFim);

	void setUfInicio(String ufInicio);

	/**
	 * The version string is stored as given; the contract sets no format.
	 */
	void setVersaoAplicativo(String versaoAplicativo);
}
