package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

/**
 * The service provider of the DPS (prest): the party data followed by its tax regime (regTrib).
 */
public class Prestador extends Pessoa {

    private RegimeTributacao regTrib;

    public RegimeTributacao getRegTrib() {
        return regTrib;
    }

    public void setRegTrib(RegimeTributacao regTrib) {
        this.regTrib = regTrib;
    }
}
