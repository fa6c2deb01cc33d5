/*
 * Request body that groups four parts: a process-stage string, the beneficiary, the slip data and
 * the QR-code data. Each part maps to its own snake_case JSON key. The slip block uses the
 * singular key dado_boleto and the QR block uses dados_qrcode, so the two differ in form.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BolecodeItauRequest extends UniRestRequest {

    @JsonProperty("etapa_processo_boleto")
    public String etapaProcessoBoleto;
    /**
     * Carries no annotation, so its JSON key comes from the field and accessor name, beneficiario.
     */
    public BeneficiarioItau beneficiario;

    @JsonProperty("dado_boleto")
    public DadosBolecodeItau dadosBoleto;

    /**
     * Holds only a key string; it is filled through DadosQrCodeItau's constructor or setter.
     */
    @JsonProperty("dados_qrcode")
    public DadosQrCodeItau dadosQrcode;


    public String getEtapaProcessoBoleto() {
        return etapaProcessoBoleto;
    }

    public void setEtapaProcessoBoleto(String etapaProcessoBoleto) {
        this.etapaProcessoBoleto = etapaProcessoBoleto;
    }

    public BeneficiarioItau getBeneficiario() {
        return beneficiario;
    }

    public void setBeneficiario(BeneficiarioItau beneficiario) {
        this.beneficiario = beneficiario;
    }

    public DadosBolecodeItau getDadosBoleto() {
        return dadosBoleto;
    }

    public void setDadosBoleto(DadosBolecodeItau dadosBoleto) {
        this.dadosBoleto = dadosBoleto;
    }

    public DadosQrCodeItau getDadosQrcode() {
        return dadosQrcode;
    }

    public void setDadosQrcode(DadosQrCodeItau dadosQrcode) {
        this.dadosQrcode = dadosQrcode;
    }
}
