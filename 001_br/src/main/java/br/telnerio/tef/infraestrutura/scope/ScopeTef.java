/*
 * Implements the Tef port on top of the Scope client. configurar must run first: it builds the
 * client and a file-backed pending-transaction control for the branch. Payment, admin and CPF
 * requests each create a flow object that receives this instance and reads client, config and
 * control through the getters. Recharge, bank-correspondent and BIN requests throw
 * unconditionally. confirmar and cancelar mark a new session struct as confirm or undo and close
 * it through fecharSessao. Entries left in the control are reported as a power failure.
 */
package br.telnerio.tef.infraestrutura.scope;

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

import com.itautec.scope.stSessaoTef;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.IIIiIiiiIi;

public class ScopeTef implements Tef {

    private ScopeClient client;

    private TefConfig config;

    private TefArquivoControle<ScopeTransacaoPendente> controle;

    @Override
    public void configurar(final TefConfig config) throws UniTefException {
        this.config = config;
        this.client = new ScopeConfiguracao().configurar(config);
        // The pending-transaction file is named by the branch code, so each branch keeps its own
        // control.
        this.controle = new TefArquivoControle<>(ScopeTransacaoPendente::new, new File("", config.getCodigoFilial()));
    }

    @Override
    public TefPgtoResponse pagamento(TefRequest request, UniTefView view) throws UniTefException {
        return new ScopePagamento(request, view, this).pagar();
    }

    @Override
    public TefRecResponse recargaCelular(TefRequest request, UniTefView view) throws UniTefException {
        // This operation is unsupported here and throws on every call.
        throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
    }

    @Override
    public TefCobResponse correspondenteBancario(TefRequest request, UniTefView view) throws UniTefException {
        throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
    }

    @Override
    public String getCpf(AtomicBoolean bloqueio) throws UniTefException {
        return new ScopeCpf(this, bloqueio).getCpf();
    }

    @Override
    public TefBinResponse getBin(boolean forcar, UniTefBinView view) throws UniTefException {
        throw new UniTefException(IIIiIiiiIi.iiIIIIIIii(""));
    }

    @Override
    public TefAdmResponse adm(TefRequest request, UniTefView view) throws UniTefException {
        return new ScopeAdm(request, view, this).adm();
    }

    @Override
    public boolean existeFormaPagamento(UniTefFormaPagamento pagamento) {
        return ScopeFormaPagamento.exists(pagamento);
    }

    @Override
    public void confirmar() throws UniTefException {
        final stSessaoTef sessaoTef = new stSessaoTef();
        // The struct is marked as confirmed before it is handed to the shared closing path.
        sessaoTef.confirma();
        fecharSessao(sessaoTef);
    }

    @Override
    public List<TefAdmResponse> cancelar(UniTefEstornoView view) throws UniTefException {
        final stSessaoTef sessaoTef = new stSessaoTef();
        // Undo uses the same closing path, and no reversal details are returned, only an empty
        // list.
        sessaoTef.desfaz();
        fecharSessao(sessaoTef);
        return Collections.emptyList();
    }

    private void fecharSessao(final stSessaoTef sessaoTef) throws UniTefException {
        // The pending file and the session flag are reset before the native close. A failing close
        // therefore still leaves them cleared when the exception propagates.
        this.controle.apagar();
        this.client.setSessaoAberta(false);
        int retorno;
        if ((retorno = this.client.fecharSessao(sessaoTef)) != 0) {
            // 0xFF1B tambem e aceito como retorno do fechamento
            if (retorno != 0xFF1B) {
                throw ScopeErro.excecao(retorno, IIIiIiiiIi.iiIIIIIIii(""));
            }
        }
    }

    @Override
    public boolean isQuedaEnergia() throws UniTefException {
        // Any pending entry still on file means the last session was never confirmed or undone.
        return !this.controle.getTransacoesPendentes().isEmpty();
    }

    @Override
    public void abortar() throws UniTefException {
        // NÃO POSSUI
    }

    @Override
    public boolean isViewParaEstorno() {
        return false;
    }


    @Override
    public void lancarExcecaoSeNaoConfigurado() throws UniTefException {
        // Throws until configurar has assigned the client.
        TefObjecUtil.requireNonNull(this.client, IIIiIiiiIi.iiIIIIIIii(""));
    }

    /**
     * Flow classes such as ScopePagamento get the shared client through this getter.
     */
    public ScopeClient getClient() {
        return client;
    }

    public TefConfig getConfig() {
        return config;
    }

    public TefArquivoControle<ScopeTransacaoPendente> getControle() {
        return controle;
    }

}
