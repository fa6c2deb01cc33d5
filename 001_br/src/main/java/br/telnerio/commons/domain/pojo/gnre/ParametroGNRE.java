/*
 * Holds GNRE settings and supplies fallback values for four of them when they were never set. Two
 * getters return a default without storing it, so the field stays null and the default is
 * recomputed on each read. The other two write the default into the field on first read, so later
 * reads see it as if it had been set. getId always returns null and setId discards its argument,
 * so instances carry no id of their own.
 */
package br.telnerio.commons.domain.pojo.gnre;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.VersaoGnre;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ParametroGNRE extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private TipoAmbiente tipoAmbienteGnre;
	private boolean validarGnre;
	private Long idTipoDocumentoFinanceiroGnre;
	private Long idPlanoContasGnre;
	private boolean emitir3ViaBoletoGnre;
	private Integer numeroTentativasEnviarGnre;
	private Integer tempoParaConsultaLote;
	private Integer diasVencimentoGnre;
	private VersaoGnre versaoGnre;

	public TipoAmbiente getTipoAmbienteGnre() {
		return tipoAmbienteGnre;
	}

	public void setTipoAmbienteGnre(TipoAmbiente tipoAmbienteGnre) {
		this.tipoAmbienteGnre = tipoAmbienteGnre;
	}

	public boolean isValidarGnre() {
		return validarGnre;
	}

	public void setValidarGnre(boolean validarGnre) {
		this.validarGnre = validarGnre;
	}

	public Long getIdTipoDocumentoFinanceiroGnre() {
		return idTipoDocumentoFinanceiroGnre;
	}

	public void setIdTipoDocumentoFinanceiroGnre(Long idTipoDocumentoFinanceiroGnre) {
		this.idTipoDocumentoFinanceiroGnre = idTipoDocumentoFinanceiroGnre;
	}

	public Long getIdPlanoContasGnre() {
		return idPlanoContasGnre;
	}

	public void setIdPlanoContasGnre(Long idPlanoContasGnre) {
		this.idPlanoContasGnre = idPlanoContasGnre;
	}

	public boolean isEmitir3ViaBoletoGnre() {
		return emitir3ViaBoletoGnre;
	}

	public void setEmitir3ViaBoletoGnre(boolean emitir3ViaBoletoGnre) {
		this.emitir3ViaBoletoGnre = emitir3ViaBoletoGnre;
	}

	public Integer getNumeroTentativasEnviarGnre() {
		if (numeroTentativasEnviarGnre == null) {
			// A null field yields 5, since -(-5) is 5; the field itself stays null.
			return -(-5);
		}
		return numeroTentativasEnviarGnre;
	}

	public void setNumeroTentativasEnviarGnre(Integer numeroTentativasEnviarGnre) {
		this.numeroTentativasEnviarGnre = numeroTentativasEnviarGnre;
	}

	public Integer getTempoParaConsultaLote() {
		if (tempoParaConsultaLote == null) {
			// 0x4B & 0x3E keeps the bits common to 1001011 and 0111110, giving 0001010, which is
			// 10; nothing is stored.
			return 0X4B & 0X3E;
		}
		return tempoParaConsultaLote;
	}

	public Integer getDiasVencimentoGnre() {
		if (diasVencimentoGnre == null) {
			// 0x05 >> 2 shifts 101 right by two to give 1, and this value is saved into the field
			// so later reads return it directly.
			diasVencimentoGnre = 0x05 >> 2;
		}
		return diasVencimentoGnre;
	}

	public void setDiasVencimentoGnre(Integer diasVencimentoGnre) {
		this.diasVencimentoGnre = diasVencimentoGnre;
	}

	public void setTempoParaConsultaLote(Integer tempoParaConsultaLote) {
		this.tempoParaConsultaLote = tempoParaConsultaLote;
	}

	public VersaoGnre getVersaoGnre() {
		if (versaoGnre == null) {
			// Also stored on first read, so a null version becomes V2 for good unless the setter
			// changes it.
			versaoGnre = VersaoGnre.V2;
		}
		return versaoGnre;
	}

	public void setVersaoGnre(VersaoGnre versaoGnre) {
		this.versaoGnre = versaoGnre;
	}

	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long id) {
	}

}
