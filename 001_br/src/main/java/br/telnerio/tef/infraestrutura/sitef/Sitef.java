/*
 * Adapts a SitefClient to the Tef port. configurar sets up the client, the config and a
 * file-backed store of pending transactions, and must run before any other call, because the other
 * methods read these fields. Each operation builds a short-lived flow object that gets the client,
 * config and store through the getters. Confirming or cancelling finishes the first stored pending
 * record with the client and then deletes the stored records. The power-failure check asks the
 * client whether that first record still has pending work.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefBinResponse;
import br.telnerio.tef.domain.model.TefCobResponse;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.domain.model.TefPendencia;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import unnamed.IIIiIiiiIi;

public class Sitef implements Tef {

	private SitefClient client;
	private TefConfig config;
	private TefArquivoControle<SitefTransacaoPendente> controle;

	@Override
	public void configurar(TefConfig config) throws UniTefException {
		this.config = config;
		this.client = new SitefConfiguracao().configurar(config);
		// Pending records are kept under tef/sitef/<codigoFilial>, so each filial code gets its
		// own directory.
		this.controle = new TefArquivoControle<>(SitefTransacaoPendente::new,
				new File("tef/sitef", config.getCodigoFilial()));
	}

	@Override
	public TefPgtoResponse pagamento(TefRequest request, UniTefView view)
			throws UniTefException {

		return new SitefPagamento(request, view, this).pagar();
	}

	@Override
	public TefRecResponse recargaCelular(TefRequest request, UniTefView view)
			throws UniTefException {

		return new SitefRecargaCelular(request, view, this).recarregar();
	}

	@Override
	public TefCobResponse correspondenteBancario(TefRequest request, UniTefView view)
			throws UniTefException {

		return new SitefCorrespondenteBancario(request, view, this).corresponder();
	}

	@Override
	public String getCpf(AtomicBoolean cancelar) throws UniTefException {

		return new SitefCpf(this, cancelar).getCpf();
	}

	@Override
	public TefBinResponse getBin(boolean credito, UniTefBinView view)
			throws UniTefException {

		return new SitefBin(view, this).getBin(credito);
	}

	@Override
	public TefAdmResponse adm(TefRequest request, UniTefView view)
			throws UniTefException {

		return new SitefAdm(request, view, this).adm();
	}

	@Override
	public void confirmar() throws UniTefException {

		finalizar(true);
	}

	@Override
	public List<TefAdmResponse> cancelar(UniTefEstornoView view) throws UniTefException {

		finalizar(false);
		// Cancelling never produces reversal responses; the list is always empty.
		return Collections.emptyList();
	}

	@Override
	public boolean isQuedaEnergia() throws UniTefException {

		List<SitefTransacaoPendente> pendentes = controle.getTransacoesPendentes();
		if (pendentes.isEmpty()) {
			return false;
		}

		// Only the first stored record is sent to the client. A count above zero means there is
		// unfinished work. Otherwise the stored records are deleted, so the next call returns
		// false at once.
		boolean quedaEnergia = client.getQtdTransacoesPendentes(pendentes.get(0)) > 0;
		if (!quedaEnergia) {
			controle.apagar(pendentes);
		}

		return quedaEnergia;
	}

	@Override
	public List<TefPendencia> pendencias() throws UniTefException {

		// isQuedaEnergia may delete the records, so the list is read again only after it has
		// reported pending work.
		if (!isQuedaEnergia()) {
			return Collections.emptyList();
		}

		return controle.getTransacoesPendentes().stream()
				.map(TefPendencia::de)
				.collect(Collectors.toList());
	}

	private void finalizar(boolean confirmar) throws UniTefException {

		// At least one stored record is required, because get(0) on an empty list throws
		// IndexOutOfBoundsException. Records are deleted only after finalizarTransacao returns, so
		// if that call throws, they stay stored.
		List<SitefTransacaoPendente> pendentes = controle.getTransacoesPendentes();
		client.finalizarTransacao(confirmar, pendentes.get(0));
		controle.apagar(pendentes);
	}

	@Override
	public void abortar() throws UniTefException {
	}

	@Override
	public boolean existeFormaPagamento(UniTefFormaPagamento formaPagamento) {
		// A payment form counts as supported when SitefFormaPagamento maps it to a non-null value.
		return SitefFormaPagamento.getPagamento(formaPagamento) != null;
	}

	@Override
	public void lancarExcecaoSeNaoConfigurado() throws UniTefException {

		// Only client is checked; configurar is what sets it.
		TefObjecUtil.requireNonNull(client, IIIiIiiiIi.iiIIIIIIii(""));
	}

	@Override
	public boolean isViewParaEstorno() {
		return false;
	}

	public TefArquivoControle<SitefTransacaoPendente> getControle() {
		return controle;
	}

	public SitefClient getClient() {
		return client;
	}

	public TefConfig getConfig() {
		return config;
	}
}
