/*
 * Implements the Tef port for Elgin. configurar must run first: it builds the client and a
 * file-based pending-transaction store for the configured branch code. Payment, CPF,
 * administrative and reversal calls each create a per-operation class that receives this instance,
 * and that class reaches the client and the store through the getters. Recharge, bank
 * correspondent and BIN requests throw at once. confirmar deletes the stored pending data, and
 * isQuedaEnergia reports whether any pending record remains.
 */
package br.telnerio.tef.infraestrutura.elgin;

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

import unnamed.StringDecoder;

public class ElginTef implements Tef {

	/**
	 * Stays null until configurar runs; lancarExcecaoSeNaoConfigurado checks this field.
	 */
	private ElginTefClient client;
	private TefArquivoControle<ElginTefTransacaoPendente> controle;

	@Override
	public void configurar(TefConfig config) throws UniTefException {
		client = new ElginTefConfiguracao().configurar(config);
		// Pending records for this instance are kept in files under the configuration's branch
		// code, and ElginTefTransacaoPendente::new creates each record when one is read back.
		controle = new TefArquivoControle<>(ElginTefTransacaoPendente::new, new File("", config.getCodigoFilial()));
	}

	@Override
	public TefPgtoResponse pagamento(TefRequest request, UniTefView view) throws UniTefException {
		return new ElginTefPagamento(request, view, this).pagar();
	}

	@Override
	public TefRecResponse recargaCelular(TefRequest request, UniTefView view) throws UniTefException {
		throw new UniTefException(StringDecoder.decode(""));
	}

	@Override
	public TefCobResponse correspondenteBancario(TefRequest request, UniTefView view) throws UniTefException {
		throw new UniTefException(StringDecoder.decode(""));
	}

	@Override
	public String getCpf(AtomicBoolean comprovante) throws UniTefException {
		return new ElginTefCpf(this).getCpf();
	}

	@Override
	public TefBinResponse getBin(boolean internar, UniTefBinView retryView) throws UniTefException {
		throw new UniTefException(StringDecoder.decode(""));
	}

	@Override
	public TefAdmResponse adm(TefRequest request, UniTefView view) throws UniTefException {
		return new ElginTefAdm(request, view, this).adm();
	}

	@Override
	public void confirmar() throws UniTefException {
		// Clearing the store is what makes isQuedaEnergia return false afterwards.
		controle.apagar();
	}

	@Override
	public void abortar() throws UniTefException {
	}

	@Override
	public List<TefAdmResponse> cancelar(UniTefEstornoView view) throws UniTefException {
		return new ElginTefFinalizacao(view, this).estornar();
	}

	@Override
	public boolean isQuedaEnergia() throws UniTefException {
		// True whenever the store still holds a pending record, meaning no confirmar has removed
		// it since that record was written.
		return !controle.getTransacoesPendentes().isEmpty();
	}

	@Override
	public boolean existeFormaPagamento(UniTefFormaPagamento forma) {
		// A payment form counts as supported only when ElginTefFormaPagamento maps it to a
		// non-null entry.
		ElginTefFormaPagamento pagamento = ElginTefFormaPagamento.getPagamento(forma);
		return pagamento != null;
	}

	@Override
	public boolean isViewParaEstorno() {
		// Always true, so a reversal is always routed through the view passed to cancelar.
		return true;
	}

	public ElginTefClient getClient() {
		return client;
	}

	public TefArquivoControle<ElginTefTransacaoPendente> getControle() {
		return controle;
	}

	@Override
	public void lancarExcecaoSeNaoConfigurado() throws UniTefException {
		// Checks client, the field set by configurar, and throws with the decoded message when it
		// is null.
		TefObjecUtil.requireNonNull(client, StringDecoder.decode(""));
	}

}
