package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.Dedo;
import br.telnerio.commons.domain.pojo.enuns.IdentificacaoMao;
import br.telnerio.commons.domain.pojo.enuns.MarcaLeitorBiometrico;

/**
 * Contract for a biometric entry: the finger, the hand, the reader brand and three separate
 * byte-array slots, each with a getter and a setter.
 */
public interface RegistroBiometria {

	Dedo getDedo();

	IdentificacaoMao getIdentificacaoMao();

	/**
	 * The three slots are independent; the interface sets no rule on which ones are filled or on
	 * their format.
	 */
	byte[] getImpressaoDigital1();

	byte[] getImpressaoDigital2();

	byte[] getImpressaoDigital3();

	MarcaLeitorBiometrico getMarcaLeitor();

	void setImpressaoDigital1(byte[] impressaoDigital1);

	void setImpressaoDigital2(byte[] impressaoDigital2);

	void setImpressaoDigital3(byte[] impressaoDigital3);

	void setMarcaLeitor(MarcaLeitorBiometrico marcaLeitor);

	void setDedo(Dedo dedo);

	void setIdentificacaoMao(IdentificacaoMao identificacaoMao);
}
