/*
 * Implements the Tef port for the dialed integration by passing each operation to a short-lived
 * helper built with this instance. Payments go to TefDiscadoPagamento, administrative functions to
 * TefDiscadoAdm, and confirmation and cancellation to TefDiscadoFinalizacao. The helpers reach the
 * shared config and the file-based pending-transaction control through getConfig and getControle.
 * configurar must run first, since it creates both of these. Recharge, banking-correspondent, CPF
 * and BIN requests always throw UniTefException.
 */
package br.telnerio.tef.infraestrutura.discado;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefBinResponse;
import br.telnerio.tef.domain.model.TefCobResponse;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRecResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.Tef;
import br.telnerio.tef.domain.port.UniTefBinView;
import br.telnerio.tef.domain.port.UniTefEstornoView;
import br.telnerio.tef.domain.port.UniTefView;
import br.telnerio.tef.infraestrutura.TefArquivoControle;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static unnamed.StringCrypto.decrypt;

public class TefDiscado implements Tef {

    private TefConfig config;
    private TefArquivoControle<TefDiscadoTransacaoPendente> controle;

    @Override
    public void configurar(TefConfig config) throws UniTefException {
        this.config = config;
        // The control is given TefDiscadoTransacaoPendente::new as its factory, so the records it
        // reads back are of that type.
        controle = new TefArquivoControle<>(TefDiscadoTransacaoPendente::new, new File("", config.getCodigoFilial()));
    }

    @Override
    public TefPgtoResponse pagamento(TefRequest request, UniTefView view) throws UniTefException {
        return new TefDiscadoPagamento(request, this).pagar();
    }

    @Override
    public TefRecResponse recargaCelular(TefRequest request, UniTefView view) throws UniTefException {
        throw new UniTefException(decrypt(""));
    }

    @Override
    public TefCobResponse correspondenteBancario(TefRequest request, UniTefView view) throws UniTefException {
        throw new UniTefException(decrypt(""));
    }

    @Override
    public String getCpf(AtomicBoolean cancelado) throws UniTefException {
        throw new UniTefException(decrypt(""));
    }

    @Override
    public TefBinResponse getBin(boolean credito, UniTefBinView view) throws UniTefException {
        throw new UniTefException(decrypt(""));
    }

    @Override
    public TefAdmResponse adm(TefRequest request, UniTefView view) throws UniTefException {
        return new TefDiscadoAdm(request, this).adm();
    }

    @Override
    public void confirmar() throws UniTefException {
        // A null view is passed because the confirmation path in TefDiscadoFinalizacao only logs
        // and sends CNF and never calls the view.
        new TefDiscadoFinalizacao(this, null).confirmar();
    }

    @Override
    public List<TefAdmResponse> cancelar(UniTefEstornoView view) throws UniTefException {
        return new TefDiscadoFinalizacao(this, view).cancelar();
    }

    @Override
    public boolean isQuedaEnergia() throws UniTefException {
        // True whenever the control holds at least one pending transaction. Before configurar,
        // controle is null and this throws a NullPointerException.
        return !controle.getTransacoesPendentes().isEmpty();
    }

    @Override
    public boolean isViewParaEstorno() {
        return true;
    }

    @Override
    public boolean existeFormaPagamento(UniTefFormaPagamento formaPagamento) {
        // Reports every payment method as unsupported.
        return false;
    }

    @Override
    public void abortar() throws UniTefException {

    }

    @Override
    public void lancarExcecaoSeNaoConfigurado() throws UniTefException {

    }

    public TefConfig getConfig() {
        return config;
    }

    public TefArquivoControle<TefDiscadoTransacaoPendente> getControle() {
        return controle;
    }
}
