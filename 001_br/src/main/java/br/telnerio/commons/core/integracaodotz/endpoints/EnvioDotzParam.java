/*
 * Holds the three per-branch settings needed to send a purchase: a store code, an offer code and a
 * conversion factor. The static get reads each one from PropriedadeRN for the given Filial. It
 * builds the object only when all three are present, so callers get either a fully filled instance
 * or a UnicoMensagemUsuarioException naming the branch.
 */
package br.telnerio.commons.core.integracaodotz.endpoints;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import java.math.BigDecimal;

public class EnvioDotzParam {

	private String storeCode;

	private String offerCode;

	/**
	 * When the instance is built through get, this is never null or zero, because the check before
	 * building rejects both.
	 */
	private BigDecimal fatorConversao;

	public String getStoreCode() {
		return storeCode;
	}

	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}

	public String getOfferCode() {
		return offerCode;
	}

	public void setOfferCode(String offerCode) {
		this.offerCode = offerCode;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	/**
	 * Properties are read and checked in order 831, 830, 832, so a branch missing several settings
	 * reports only the first missing one. Nothing is cached, and every call reads the properties
	 * again.
	 */
	public static EnvioDotzParam get(Filial filial) throws UnicoMensagemUsuarioException {
		String storeCode = PropriedadeRN.getInstance().getPropriedadeString(filial, 831);
		if (Util.stringNullOrEmpty(storeCode))
			throw new UnicoMensagemUsuarioException(QrCodePixItau.IiIIiiiiiiIiiI(""),
					SessaoUtil.IiIIiiiiiiIiiI("") + filial);

		String offerCode = PropriedadeRN.getInstance().getPropriedadeString(filial, 830);
		if (Util.stringNullOrEmpty(offerCode) || offerCode.equals(""))
			throw new UnicoMensagemUsuarioException(QrCodePixItau.IiIIiiiiiiIiiI(""),
					SessaoUtil.IiIIiiiiiiIiiI("") + filial);

		BigDecimal fatorConversao = PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial, 832);
		if (Util.bigDecimalNullOrZero(fatorConversao))
			throw new UnicoMensagemUsuarioException(QrCodePixItau.IiIIiiiiiiIiiI(""),
					SessaoUtil.IiIIiiiiiiIiiI("") + filial);

		EnvioDotzParam param = new EnvioDotzParam();
		param.setFatorConversao(fatorConversao);
		param.setOfferCode(offerCode);
		param.setStoreCode(storeCode);
		return param;
	}

}
