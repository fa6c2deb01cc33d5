/*
 * Holds one boleto record for Jackson to read from or write to JSON: an id, a process stage and a
 * channel code as strings, plus nested beneficiary, boleto-data and Pix QR-code objects. Each
 * field is public and also has a plain getter and setter, so field access and bean access see the
 * same value. No method checks or converts anything.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DataItau {

	@JsonProperty("id_boleto")
	public String idBoleto;

	@JsonProperty("etapa_processo_boleto")
	public String etapaProcessoBoleto;

	@JsonProperty("codigo_canal_operacao")
	public String codigoCanalOperacao;

	/**
	 * There is no JsonProperty here, so the JSON key is the field name itself.
	 */
	public BeneficiarioItau beneficiario;

	/**
	 * The JSON key is the singular "dado_boleto" while the field is plural, so renaming either
	 * side alone stops the nested object from binding.
	 */
	@JsonProperty("dado_boleto")
	public DadosBoletoItau dadosBoleto;

	@JsonProperty("dados_qrcode")
	public QrCodePixItau qrCodePix;
	
	public String getEtapaProcessoBoleto() {
		return etapaProcessoBoleto;
	}

	public void setEtapaProcessoBoleto(String etapaProcessoBoleto) {
		this.etapaProcessoBoleto = etapaProcessoBoleto;
	}

	public String getCodigoCanalOperacao() {
		return codigoCanalOperacao;
	}

	public void setCodigoCanalOperacao(String codigoCanalOperacao) {
		this.codigoCanalOperacao = codigoCanalOperacao;
	}

	public BeneficiarioItau getBeneficiario() {
		return beneficiario;
	}

	public void setBeneficiario(BeneficiarioItau beneficiario) {
		this.beneficiario = beneficiario;
	}

	public DadosBoletoItau getDadosBoleto() {
		return dadosBoleto;
	}

	public void setDadosBoleto(DadosBoletoItau dadosBoleto) {
		this.dadosBoleto = dadosBoleto;
	}

	public String getIdBoleto() {
		return idBoleto;
	}

	public void setIdBoleto(String idBoleto) {
		this.idBoleto = idBoleto;
	}

	public QrCodePixItau getQrCodePix() {
		return qrCodePix;
	}

	public void setQrCodePix(QrCodePixItau qrCodePix) {
		this.qrCodePix = qrCodePix;
	}

}
