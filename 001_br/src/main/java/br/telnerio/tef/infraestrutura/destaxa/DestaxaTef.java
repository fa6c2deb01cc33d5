/*
 * Adapts the Destaxa integrator to the Tef port. configurar must run first: it creates the client
 * and the file control of pending transactions, and every other operation reads them. They are
 * read either directly or through the payment, CPF, administrative and finalization flow objects,
 * which receive this instance and fetch both through getClient and getControle. Recharge, banking
 * correspondent and BIN reading are refused with an exception. An abort flag is shared under this
 * instance's lock between abortar and the collecting flows.
 */
package br.telnerio.tef.infraestrutura.destaxa;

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
import br.telnerio.tef.utils.TefObjecUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.IIIiIiiiIi;

/**
 * Implementação do módulo de pagamento do Destaxa.
 */
public class DestaxaTef implements Tef {

    /**
     * Null until configurar runs; lancarExcecaoSeNaoConfigurado checks exactly this field.
     */
    private DestaxaClient client;

    /**
     * Indica se o último aborto retornou o código que permite continuar a coleta.
     */
    private boolean abortadoEContinuaColeta;

    /**
     * Controle em arquivo das transações pendentes de confirmação.
     */
    private TefArquivoControle<DestaxaTransacaoPendente> controle;

    @Override
    public void configurar(TefConfig config) throws UniTefException {
        client = new DestaxaConfiguracao().configurar(config);
        // Pending records live in a directory named by the config's branch code; a second
        // configurar call replaces both the client and the control.
        controle = new TefArquivoControle<>(DestaxaTransacaoPendente::new, new File("", config.getCodigoFilial()));
    }

    @Override
    public TefPgtoResponse pagamento(TefRequest request, UniTefView view) throws UniTefException {
        return new DestaxaPagamento(request, view, this).pagar();
    }

    @Override
    public TefRecResponse recargaCelular(TefRequest request, UniTefView view) throws UniTefException {
        throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
    }

    @Override
    public TefCobResponse correspondenteBancario(TefRequest request, UniTefView view) throws UniTefException {
        throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
    }

    @Override
    public String getCpf(AtomicBoolean podeCancelar) throws UniTefException {
        return new DestaxaCpf(this, podeCancelar).getCpf();
    }

    @Override
    public TefBinResponse getBin(boolean somentePixDebito, UniTefBinView view) throws UniTefException {
        throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
    }

    @Override
    public TefAdmResponse adm(TefRequest request, UniTefView view) throws UniTefException {
        return new DestaxaAdm(request, view, this).adm();
    }

    @Override
    public void confirmar() throws UniTefException {
        // Confirmation needs no view, so null is passed, while cancelar passes the caller's view.
        new DestaxaFinalizacao(this, null).confirmar();
    }

    @Override
    public List<TefAdmResponse> cancelar(UniTefEstornoView view) throws UniTefException {
        return new DestaxaFinalizacao(this, view).cancelar();
    }

    @Override
    public boolean isQuedaEnergia() throws UniTefException {
        // Reports true when the client has an unfinished transaction or the control holds any
        // record; unlike DestaxaPagamento, records are not filtered by their confirmed flag here.
        if (client.isTransacaoNaoConcluida()) {
            return true;
        }
        List<DestaxaTransacaoPendente> pendentes = controle.getTransacoesPendentes();
        return !pendentes.isEmpty();
    }

    @Override
    public synchronized void abortar() throws UniTefException {
        DestaxaResult result = client.finalizarTransacao(9);
        // The code is matched as a substring of one fixed string, so any code found inside it is
        // accepted.
        if (!IIIiIiiiIi.iiIIIIIIii("").contains(result.getCode())) {
            throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
        }
        // The flag is set only for one specific accepted code and cleared for the others.
        abortadoEContinuaColeta = result.getCode().equals("");
    }

    /**
     * Synchronized with abortar and the setter, so a flow on another thread sees the latest flag.
     */
    public synchronized boolean isAbortadoEContinuaColeta() {
        return abortadoEContinuaColeta;
    }

    public synchronized void setAbortadoEContinuarColeta(boolean abortadoEContinuaColeta) {
        this.abortadoEContinuaColeta = abortadoEContinuaColeta;
    }

    @Override
    public boolean existeFormaPagamento(UniTefFormaPagamento forma) {
        // A form is supported exactly when it has an entry in the DestaxaFormaPagamento table.
        return DestaxaFormaPagamento.getPagamento(forma) != null;
    }

    @Override
    public boolean isViewParaEstorno() {
        return true;
    }

    public DestaxaClient getClient() {
        return client;
    }

    public TefArquivoControle<DestaxaTransacaoPendente> getControle() {
        return controle;
    }

    @Override
    public void lancarExcecaoSeNaoConfigurado() throws UniTefException {
        TefObjecUtil.requireNonNull(client, IIIiIiiiIi.iiIIIIIIii(""));
    }

}
