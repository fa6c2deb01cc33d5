package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

public class AutenticacaoFGFResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
