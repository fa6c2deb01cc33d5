/*
 * Runs a banking correspondent transaction for one operation. It builds a request from the
 * operation's branch, date and time, identifier and user, then calls the TEF decorator on a
 * background worker that shows progress in a TefFluxoView. Afterwards it either logs and shows the
 * error or displays the receipt.
 */
package br.telnerio.tef.desktop;

import br.telnerio.tef.desktop.swing.TefOptionPane;
import br.telnerio.tef.domain.model.TefCobResponse;
import br.telnerio.tef.domain.model.TefOperacao;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.infraestrutura.TefDecorator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static unnamed.Texts.texto;

public class TefCorrespondenteView {
    private static final Logger log = LoggerFactory.getLogger(TefCorrespondenteView.class);
    private final TefMainView mainView;
    private final TefDecorator tef;
    private final TefOperacao operacao;

    public TefCorrespondenteView(TefMainView mainView, TefDecorator tef, TefOperacao operacao) {
        this.mainView = mainView;
        this.tef = tef;
        this.operacao = operacao;
    }

    public void corresponder() {
        TefRequest request = new TefRequest();
        request.setCodigoFilial(operacao.getCodigoFilial());
        request.setDataHora(operacao.getDataHora());
        request.setIdentificador(operacao.getIdentificador());
        request.setUsuario(operacao.getUsuario());
        FuncaoTefInBackground<TefCobResponse, TefFluxoView> swingWorker =
            new FuncaoTefInBackground<>(new TefFluxoView(mainView, tef));
        // The outcome is read as soon as exec returns, so this relies on exec having finished the
        // call by then; a non-null getErro takes precedence over any result.
        swingWorker.exec(fluxoView -> tef.correspondenteBancario(request, fluxoView));
        if (swingWorker.getErro() != null) {
            log.error("", swingWorker.getErro());
            TefOptionPane.erroSwingWorker(swingWorker.getErro(),
                texto(""));
        } else {
            exibirComprovante(swingWorker.getRetorno());
        }
    }

    private void exibirComprovante(TefCobResponse response) {
        TefCorrespondenteComprovante view = new TefCorrespondenteComprovante(mainView.getOwner());
        view.setResponse(response);
        // The receipt dialog is modal, so the lines below run only after the user closes it.
        view.setVisible(true);
        // The same response is handed to the main view's correspondent icon, and the main view's
        // buttons are then turned off with habilitarBotoes(false).
        mainView.getCorrespondenteIcon().setResponse(response);
        mainView.habilitarBotoes(false);
    }
}
