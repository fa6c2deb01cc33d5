/*
 * Runs an administrative operation on the Scope client: either a cancellation for an amount or a
 * receipt reprint, chosen by the user through ScopeAdmView. adm first captures the choice, opens
 * the session and starts the chosen client function, then hands control to continuarFuncao from
 * ScopeFluxo before building the response. Any nonzero client return code is turned into an
 * exception by ScopeErro. For a cancellation the response carries identifiers read from the
 * client; in both cases it carries the customer and store receipt copies from cupom.
 */
package br.telnerio.tef.infraestrutura.scope;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.UniTefView;

import unnamed.IIIiIiiiIi;

class ScopeAdm extends ScopeFluxo {

    private final ScopeAdmView viewAdm;

    public ScopeAdm(TefRequest request, UniTefView view, ScopeTef scopeTef) {
        super(request, view, scopeTef);
        this.viewAdm = new ScopeAdmView(view);
    }

    public TefAdmResponse adm() throws UniTefException {

        iniciarFuncao();
        // Must follow iniciarFuncao, because the client function has to be started before the
        // shared flow can continue it and fill cupom for getResponse.
        continuarFuncao();


        TefAdmResponse response = getResponse();
        return response;
    }

    private void iniciarFuncao() throws UniTefException {
        viewAdm.capturarDados();

        // The session is opened only after the menu and amount are captured, and only then is the
        // client asked to start cancelamento or reimpressao.
        abrirSessao();

        if (viewAdm.isEstorno()) {
            int retorno = client.cancelamento(viewAdm.getValor());
            // Zero is the only success code; any other value aborts adm with the exception built
            // from the code and message.
            if (retorno != 0) {
                throw ScopeErro.excecao(retorno, IIIiIiiiIi.iiIIIIIIii(""));
            }
        } else {
            int retorno = client.reimpressao();
            if (retorno != 0) {
                throw ScopeErro.excecao(retorno, IIIiIiiiIi.iiIIIIIIii(""));
            }
        }
    }

    @Override
    protected boolean isRespostaAutomatica() {
        return false;
    }

    private TefAdmResponse getResponse() throws UniTefException {
        TefAdmResponse response = new TefAdmResponse();

        // Transaction identifiers are read only for a cancellation; after a reprint the response
        // holds just the receipt copies.
        if (viewAdm.isEstorno()) {
            // One handle obtained with argument 0 is used for all the field reads that follow,
            // each picked by its numeric selector.
            int handler = client.obtemHandler(0);

            final String autorizacao = client.getBit1(handler, 256, IIIiIiiiIi.iiIIIIIIii(""));
            final String data = client.getBit1(handler, 16, IIIiIiiiIi.iiIIIIIIii(""));
            final String hora = client.getBit1(handler, 8, IIIiIiiiIi.iiIIIIIIii(""));
            final String nsuHost = client.getBit1(handler, 16384, IIIiIiiiIi.iiIIIIIIii(""));
            final String nsu = client.getBit1(handler, 4, IIIiIiiiIi.iiIIIIIIii(""));
            // The cancelled NSU is read with getBit2 while the other fields use getBit1.
            final String nsuCancelado = client.getBit2(handler, 4096, IIIiIiiiIi.iiIIIIIIii(""));

            response.setNsu(nsu);
            response.setNsuHost(nsuHost);
            response.setNsuHostCancelado(nsuCancelado);
            response.setAutorizacao(autorizacao);
            response.setDataHoraTransacao(toDataTransacao(data, hora));
        }

        // The customer copy is the header followed by the customer part, while the store copy is
        // taken without the header.
        String cliente = cupom.cabec + cupom.cpCliente;

        response.setViaCliente(cliente);
        response.setViaLoja(cupom.cpLoja);

        return response;
    }
}
