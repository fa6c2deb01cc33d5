/*
 * Holds one fingerprint enrolment for an entity: the owning entity's id, which finger and hand, up
 * to three captured fingerprint byte arrays and the reader brand. The fingerprint and reader
 * accessors carry @Override, so a supertype declares them and code written against
 * RegistroBiometria can read and write samples without knowing this class. Every field is a plain
 * value with no validation or defaults, so each one reads null until its setter is called.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.Dedo;
import br.telnerio.commons.domain.pojo.enuns.IdentificacaoMao;
import br.telnerio.commons.domain.pojo.enuns.MarcaLeitorBiometrico;

public class EntidadeBiometria extends AbstractPojo implements RegistroBiometria{

	private Long id;
	private Long idEntidade;
	
	private Dedo dedo;
	private IdentificacaoMao identificacaoMao;
	/**
	 * The three sample arrays are stored and returned by reference, not copied. A caller that
	 * changes an array after passing it in, or after reading it back, changes the sample this
	 * object holds.
	 */
	private byte[] impressaoDigital1;
	private byte[] impressaoDigital2;
	private byte[] impressaoDigital3;
	/**
	 * Reader brand of the device that captured the samples, exposed through the overridden
	 * accessors so the interface contract can reach it.
	 */
	private MarcaLeitorBiometrico marcaLeitor;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Dedo getDedo() {
		return dedo;
	}

	public void setDedo(Dedo dedo) {
		this.dedo = dedo;
	}

	public IdentificacaoMao getIdentificacaoMao() {
		return identificacaoMao;
	}

	public void setIdentificacaoMao(IdentificacaoMao identificacaoMao) {
		this.identificacaoMao = identificacaoMao;
	}

	@Override
	public byte[] getImpressaoDigital1() {
		return impressaoDigital1;
	}

	@Override
	public void setImpressaoDigital1(byte[] impressaoDigital1) {
		this.impressaoDigital1 = impressaoDigital1;
	}

	@Override
	public byte[] getImpressaoDigital2() {
		return impressaoDigital2;
	}

	@Override
	public void setImpressaoDigital2(byte[] impressaoDigital2) {
		this.impressaoDigital2 = impressaoDigital2;
	}

	@Override
	public byte[] getImpressaoDigital3() {
		return impressaoDigital3;
	}

	@Override
	public void setImpressaoDigital3(byte[] impressaoDigital3) {
		this.impressaoDigital3 = impressaoDigital3;
	}

	@Override
	public MarcaLeitorBiometrico getMarcaLeitor() {
		return marcaLeitor;
	}

	@Override
	public void setMarcaLeitor(MarcaLeitorBiometrico marcaLeitor) {
		this.marcaLeitor = marcaLeitor;
	}

	
}
