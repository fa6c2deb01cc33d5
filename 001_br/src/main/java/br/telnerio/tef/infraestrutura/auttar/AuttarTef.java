/*
 * Adapts the Auttar client to the Tef port. configurar must run first: it keeps the config, builds
 * the client and opens a file-backed store of pending transactions under a folder for the branch.
 * Each operation creates a short-lived flow object (payment, CPF, admin or finalization) and
 * passes this instance, so the flow reaches the client, config and store through the getters.
 * Recharge, banking-correspondent and BIN requests are not supported and always throw.
 */
package br.telnerio.tef.infraestrutura.auttar;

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

import unnamed.Textos;

public class AuttarTef implements Tef {

	private AuttarClient client;
	private TefConfig config;
	/**
	 * Holds transactions that were started but not yet finalized, which isQuedaEnergia inspects.
	 */
	private TefArquivoControle<AuttarTransacaoPendente> controle;

	@Override
	public void configurar(TefConfig configuracao) throws UniTefException {
		this.config = configuracao;
		this.client = new AuttarConfiguracao().configurar(configuracao);
		// File(parent, child) uses the branch code as the child name, so each branch keeps its own
		// control location. AuttarTransacaoPendente::new is passed as the way to create its
		// entries.
		this.controle = new TefArquivoControle<>(AuttarTransacaoPendente::new, new File("", configuracao.getCodigoFilial()));
	}

	@Override
	public TefPgtoResponse pagamento(TefRequest request, UniTefView view) throws UniTefException {
		return new AuttarPagamento(request, view, this).pagar();
	}

	@Override
	public TefRecResponse recargaCelular(TefRequest request, UniTefView view) throws UniTefException {
		throw new UniTefException(Textos.decodificar(""));
	}

	@Override
	public TefCobResponse correspondenteBancario(TefRequest request, UniTefView view) throws UniTefException {
		throw new UniTefException(Textos.decodificar(""));
	}

	@Override
	public String getCpf(AtomicBoolean abortar) throws UniTefException {
		return new AuttarCpf(this, abortar).getCpf();
	}

	@Override
	public TefBinResponse getBin(boolean limpar, UniTefBinView view) throws UniTefException {
		throw new UniTefException(Textos.decodificar(""));
	}

	@Override
	public TefAdmResponse adm(TefRequest request, UniTefView view) throws UniTefException {
		return new AuttarAdm(request, view, this).adm();
	}

	@Override
	public void confirmar() throws UniTefException {
		new AuttarFinalizacao(this).confirmar();
	}

	@Override
	public List<TefAdmResponse> cancelar(UniTefEstornoView view) throws UniTefException {
		return new AuttarFinalizacao(this).cancelar(view);
	}

	@Override
	public boolean isQuedaEnergia() throws UniTefException {
		// Any pending record left in the store is reported as an earlier interruption.
		return !controle.getTransacoesPendentes().isEmpty();
	}

	@Override
	public boolean isViewParaEstorno() {
		return false;
	}

	@Override
	public boolean existeFormaPagamento(UniTefFormaPagamento formaPagamento) {
		// This uses the same lookup that AuttarPagamento relies on, so true means the payment will
		// not fail for lack of a mapping.
		return AuttarFormaPagamento.getPagamento(formaPagamento) != null;
	}

	@Override
	public void abortar() throws UniTefException {
	}

	public AuttarClient getClient() {
		return client;
	}

	public TefConfig getConfig() {
		return config;
	}

	public TefArquivoControle<AuttarTransacaoPendente> getControle() {
		return controle;
	}

	@Override
	public void lancarExcecaoSeNaoConfigurado() throws UniTefException {
		// Throws when configurar has not yet set the client.
		TefObjecUtil.requireNonNull(client, Textos.decodificar(""));
	}
	
}
