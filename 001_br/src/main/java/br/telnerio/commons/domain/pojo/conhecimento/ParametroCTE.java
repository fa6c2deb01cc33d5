/*
 * Holds CT-e emission settings: the contingency form, CT-e type, environment and version, several
 * boolean switches, and a DACTE image with its file name. It has no identity of its own, because
 * getId always returns null and setId ignores its argument. The image bytes are copied on the way
 * in and on the way out. getVersao normalises the stored version when it is read, so a plain read
 * can change the object's state.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.core.documentosfiscais.common.enums.EnviarResponsavelTecnico;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.BDLazy;
import br.telnerio.commons.domain.pojo.annotations.FileWeb;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.FormaEmissaoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.VersaoCte;

import java.time.LocalDateTime;

public class ParametroCTE extends AbstractPojo {
	public static final long serialVersionUID = -1031200266420721756L;
	private FormaEmissaoCte tipoContingenciaCte;
	private TipoCte tipoCte;
	private TipoAmbiente tipoAmbienteCte;
	private boolean validarCte;
	@BDLazy
	@FileWeb(ATRIBUTO="arquivoImagemDacte", IMAGEM=true)
	private byte[] imagemDacte;
	private String arquivoImagemDacte;
	private LocalDateTime ultimaConsultaStatusCte;
	private VersaoCte versao;
	private EnviarResponsavelTecnico enviarTagResponsavelTecnicoCte;
	private boolean forcarContingenciaCte;
	private boolean atualizarPorChaveAnteriorCte;
	private boolean enviarICMSDesoneSemDescCte;
	
	public TipoCte getTipoCte() {
		return tipoCte;
	}
	public void setTipoCte(TipoCte tipoCte) {
		this.tipoCte = tipoCte;
	}
	public TipoAmbiente getTipoAmbienteCte() {
		return tipoAmbienteCte;
	}
	public void setTipoAmbienteCte(TipoAmbiente tipoAmbienteCte) {
		this.tipoAmbienteCte = tipoAmbienteCte;
	}
	public boolean isValidarCte() {
		return validarCte;
	}
	public void setValidarCte(boolean validarCte) {
		this.validarCte = validarCte;
	}
	
	/**
	 * Returns a clone, so callers cannot alter the stored image through the returned array; null
	 * stays null.
	 */
	public byte[] getImagemDacte() {
		if(imagemDacte != null){
			return imagemDacte.clone();
		}
		return null;
	}
	/**
	 * Keeps a private clone of the caller's array, so later edits to that array do not reach the
	 * stored image; null clears it.
	 */
	public void setImagemDacte(byte[] imagem) {
		byte[] imagemCopia = imagem;
		if (imagemCopia != null){
			this.imagemDacte = imagemCopia.clone();
		} else {
			this.imagemDacte = null;
		}
	}
	/**
	 * Para todos os POJO são necessários estes métodos.
	 */
	@Override
	public Long getId() {
		// Always returns null whatever setId received, since this class has no id field.
		return null;
	}
	@Override
	public void setId(Long id) {
		// The argument is copied into a local and dropped. No field changes, so a following getId
		// still returns null.
		Long idCopia = id;		
	}
	
	/**
	 * @return the tipoContingenciaCte
	 */
	public FormaEmissaoCte getTipoContingenciaCte() {
		return tipoContingenciaCte;
	}
	/**
	 * @param tipoContingenciaCte the tipoContingenciaCte to set
	 */
	public void setTipoContingenciaCte(FormaEmissaoCte tipoContingenciaCte) {
		this.tipoContingenciaCte = tipoContingenciaCte;
	}
	/**
	 * @return the ultimaConsultaStatusCte
	 */
	public LocalDateTime getUltimaConsultaStatusCte() {
		return ultimaConsultaStatusCte;
	}
	/**
	 * @param ultimaConsultaStatusCte the ultimaConsultaStatusCte to set
	 */
	public void setUltimaConsultaStatusCte(LocalDateTime ultimaConsultaStatusCte) {
		this.ultimaConsultaStatusCte = ultimaConsultaStatusCte;
	}
	/**
	 * @return the versao
	 */
	public VersaoCte getVersao() {
		// A null or V2 version is replaced by V3 and written back to the field, so after the first
		// read the stored value is never null or V2; any other value is returned as set. Example:
		// after setVersao(VersaoCte.V2), getVersao returns V3 and the field now holds V3.
		if( (versao == null) || (VersaoCte.V2.equals(versao)) ){
			versao = VersaoCte.V3;
		}
		return versao;
	}
	/**
	 * @param versao the versao to set
	 */
	public void setVersao(VersaoCte versao) {
		this.versao = versao;
	}
	/**
	 * @return the enviarTagResponsavelTecnicoCte
	 */
	public EnviarResponsavelTecnico getEnviarTagResponsavelTecnicoCte() {
		return enviarTagResponsavelTecnicoCte;
	}
	/**
	 * @param enviarTagResponsavelTecnicoCte the enviarTagResponsavelTecnicoCte to set
	 */
	public void setEnviarTagResponsavelTecnicoCte(EnviarResponsavelTecnico enviarTagResponsavelTecnicoCte) {
		this.enviarTagResponsavelTecnicoCte = enviarTagResponsavelTecnicoCte;
	}
	/**
	 * @return the forcarContingenciaCte
	 */
	public boolean isForcarContingenciaCte() {
		return forcarContingenciaCte;
	}
	/**
	 * @param forcarContingenciaCte the forcarContingenciaCte to set
	 */
	public void setForcarContingenciaCte(boolean forcarContingenciaCte) {
		this.forcarContingenciaCte = forcarContingenciaCte;
	}
	public boolean isAtualizarPorChaveAnteriorCte() {
		return atualizarPorChaveAnteriorCte;
	}
	
	/**
	 * The parameter name differs from the field, but the value is stored in
	 * atualizarPorChaveAnteriorCte.
	 */
	public void setAtualizarPorChaveAnteriorCte(boolean atualizarPorChaveCte) {
		this.atualizarPorChaveAnteriorCte = atualizarPorChaveCte;
	}
	public String getArquivoImagemDacte() {
		return arquivoImagemDacte;
	}
	public void setArquivoImagemDacte(String arquivoImagemDacte) {
		this.arquivoImagemDacte = arquivoImagemDacte;
	}
	public boolean isEnviarICMSDesoneSemDescCte() {
		return enviarICMSDesoneSemDescCte;
	}
	public void setEnviarICMSDesoneSemDescCte(boolean enviarICMSDesoneSemDescCte) {
		this.enviarICMSDesoneSemDescCte = enviarICMSDesoneSemDescCte;
	}

}
