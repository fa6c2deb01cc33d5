package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.consultaBoleto;

public class ConsultaBoletoBBResponse {
    private String codigoEstadoTituloCobranca;
    private String dataEmissaoTituloCobranca;
    private String dataLimiteRecebimentoTitulo;
    private String dataVencimentoTituloCobranca;
    private String numeroTituloCedenteCobranca;
    private String responseCode;

    public String getCodigoEstadoTituloCobranca() {
        return codigoEstadoTituloCobranca;
    }

    public String getDataEmissaoTituloCobranca() {
        return dataEmissaoTituloCobranca;
    }

    public String getDataLimiteRecebimentoTitulo() {
        return dataLimiteRecebimentoTitulo;
    }

    public String getDataVencimentoTituloCobranca() {
        return dataVencimentoTituloCobranca;
    }

    public String getNumeroTituloCedenteCobranca() {
        return numeroTituloCedenteCobranca;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
