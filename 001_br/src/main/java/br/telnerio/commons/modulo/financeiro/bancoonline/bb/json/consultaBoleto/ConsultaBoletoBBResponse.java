package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.consultaBoleto;

import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.BBResponse;

public class ConsultaBoletoBBResponse extends BBResponse {
    private String codigoEstadoTituloCobranca;
    private String dataEmissaoTituloCobranca;
    private String dataLimiteRecebimentoTitulo;
    private String dataVencimentoTituloCobranca;
    private String numeroTituloCedenteCobranca;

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

}
