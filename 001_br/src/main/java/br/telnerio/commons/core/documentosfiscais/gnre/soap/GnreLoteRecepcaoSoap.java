/*
 * Binds the shared GNRE SOAP client to the ServicoGNRE.RECEPCAO_LOTE endpoint, chosen from the
 * transmitter's environment and version. It supplies this call's URL, action and log name strings,
 * and a tag prefix of its own.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.soap;

import br.telnerio.commons.core.documentosfiscais.gnre.TransmissorGnreLocal;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.ServicoGNRE;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;

public class GnreLoteRecepcaoSoap extends UniSoapGnre {

    public GnreLoteRecepcaoSoap(TransmissorGnreLocal transmissor) {
        super(ServicoGNRE.RECEPCAO_LOTE.getURL(transmissor.getAmbiente()), transmissor.getVersaoGnre(), transmissor);
    }

    public String getURLSoap() {
        return MensagemBanrisul.IiIIiiiiiiIiiI("");
    }

    public String getAcaoSoap() {
        return OperatorMercafacil.IiIIiiiiiiIiiI("");
    }

    protected String getNomeArquivoLog() {
        return MensagemBanrisul.IiIIiiiiiiIiiI("");
    }

    /**
     * Overrides the base prefix that setXmlEnvio repeats in every header and body fragment, so
     * this call's whole envelope uses a different prefix from the default.
     */
    protected String getPrefixo() {
        return OperatorMercafacil.IiIIiiiiiiIiiI("");
    }
}
