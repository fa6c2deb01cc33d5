/*
 * Holds up to three fingerprint byte arrays for one user id, along with the finger, the hand and
 * the reader brand, through the RegistroBiometria methods. The array getters and setters clone on
 * the way in and out, so outside code never holds the stored arrays. The reader brand falls back
 * to CIS when unset.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.BDReplicarBinario;
import br.telnerio.commons.domain.pojo.enuns.Dedo;
import br.telnerio.commons.domain.pojo.enuns.IdentificacaoMao;
import br.telnerio.commons.domain.pojo.enuns.MarcaLeitorBiometrico;

public class UsuarioBiometria extends AbstractPojo implements RegistroBiometria {

	private Long id;

	private Long idUsuario;
	
	private Dedo dedo;

	private IdentificacaoMao identificacaoMao;
	
	@BDReplicarBinario
	private byte[] impressaoDigital1;

	@BDReplicarBinario
	private byte[] impressaoDigital2;
	
	@BDReplicarBinario
	private byte[] impressaoDigital3;

	private MarcaLeitorBiometrico marcaLeitor;
	
	@BDTransient
	private String codigoUsuario;
	
	public UsuarioBiometria() {
	}

	
	@Override
	public Long getId() {
		return id;
	}

	
	@Override
	public void setId(Long pId) {
		this.id = pId;
	}


	public Long getIdUsuario() {
		return idUsuario;
	}


	public void setIdUsuario(Long pIdUsuario) {
		this.idUsuario = pIdUsuario;
	}


	@Override
	public Dedo getDedo() {
		return dedo;
	}

	@Override
	public void setDedo(Dedo pDedo) {
		this.dedo = pDedo;
	}

	@Override
	public IdentificacaoMao getIdentificacaoMao() {
		return identificacaoMao;
	}

	@Override
	public void setIdentificacaoMao(IdentificacaoMao pIdentificacaoMao) {
		this.identificacaoMao = pIdentificacaoMao;
	}

	@Override
	public byte[] getImpressaoDigital1() {
		// Returns a clone so that a caller changing the bytes cannot alter the stored fingerprint;
		// null passes through as null. The other two getters work the same way.
		if (impressaoDigital1 != null) {
			return impressaoDigital1.clone();
		} else {
			return null;
		}
	}

	@Override
	public void setImpressaoDigital1(byte[] pImpressaoDigital1) {
		// Stores a clone, so later changes to the caller's array do not reach this object; null
		// clears the field.
		this.impressaoDigital1 = pImpressaoDigital1 != null ? pImpressaoDigital1.clone() : null;
	}

	@Override
	public byte[] getImpressaoDigital2() {
		if (impressaoDigital2 != null) {
			return impressaoDigital2.clone();
		} else {
			return null;
		}
	}

	@Override
	public void setImpressaoDigital2(byte[] pImpressaoDigital2) {
		this.impressaoDigital2 = pImpressaoDigital2 != null ? pImpressaoDigital2.clone() : null;
	}

	@Override
	public byte[] getImpressaoDigital3() {
		if (impressaoDigital3 != null) {
			return impressaoDigital3.clone();
		} else {
			return null;
		}
	}

	@Override
	public void setImpressaoDigital3(byte[] pImpressaoDigital3) {
		this.impressaoDigital3 = pImpressaoDigital3 != null ? pImpressaoDigital3.clone() : null;
	}

	@Override
	public MarcaLeitorBiometrico getMarcaLeitor() {
		// Falls back to CIS without storing it, unlike Unidademedida's getters, so the field stays
		// null and a later setMarcaLeitor(null) makes this default apply again.
		if (marcaLeitor != null) {
			return marcaLeitor;
		} else {
			return MarcaLeitorBiometrico.CIS;
		}
	}

	@Override
	public void setMarcaLeitor(MarcaLeitorBiometrico pMarcaLeitor) {
		this.marcaLeitor = pMarcaLeitor;
	}


	public String getCodigoUsuario() {
		return codigoUsuario;
	}


	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	
}
