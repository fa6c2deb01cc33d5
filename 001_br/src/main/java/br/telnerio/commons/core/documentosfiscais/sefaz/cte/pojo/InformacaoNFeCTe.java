package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * infNFe group: an NF-e carried by the CT-e, by its access key.
 */
public class InformacaoNFeCTe implements InformacaoNFeCTeInterface {

	@XStreamAlias("chave")
	private String chave;

	@XStreamAlias("PIN")
	private String pin;

	@Override
	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
}
