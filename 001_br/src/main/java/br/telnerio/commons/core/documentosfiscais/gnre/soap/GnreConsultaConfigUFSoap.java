/*
 * Binds the shared GNRE SOAP client to the ServicoGNRE.CONSULTA_CONFIG_UF endpoint for the
 * transmitter's environment and GNRE version. The overrides return this call's SOAP URL and action
 * strings, and a log file name that differs for each state.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.soap;

import br.telnerio.commons.core.documentosfiscais.gnre.TransmissorGnreLocal;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.ServicoGNRE;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;

public class GnreConsultaConfigUFSoap extends UniSoapGnre {

    /**
     * Read only when building the log file name, so it does not change the request itself.
     */
    private final String estado;

    public GnreConsultaConfigUFSoap(TransmissorGnreLocal transmissor, String estado) {
        super(ServicoGNRE.CONSULTA_CONFIG_UF.getURL(transmissor.getAmbiente()), transmissor.getVersaoGnre(), transmissor);
        this.estado = estado;
    }

    @Override
    public String getURLSoap() {
        return ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return FluxoCaixaProjecao.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        // The log name is a fixed prefix, then the state, then a fixed suffix, so two states give
        // two names; a null state appends the text "null".
        return new StringBuilder(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI("")).append(this.estado).append(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")).toString();
    }
}
