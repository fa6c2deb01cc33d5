/*
 * Wraps another Tef and adds logging around its calls. Most operations log a start message, stamp
 * the request's operation where there is a request, call lancarExcecaoSeNaoConfigurado on the
 * wrapped instance and only then delegate, so an unconfigured implementation fails before any
 * work. existeFormaPagamento and isViewParaEstorno skip that check, and configurar only logs the
 * wrapped class name and delegates.
 */
package br.telnerio.tef.infraestrutura;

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
import br.telnerio.tef.infraestrutura.discado.TefDiscado;
import br.telnerio.tef.utils.TefMascara;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

public class TefDecorator implements Tef {

	private static final Logger log = LoggerFactory.getLogger(TefDecorator.class);
	/**
	 * The real implementation; getNome and isDiscado report on it rather than on the decorator.
	 */
	private final Tef wrapped;

	public TefDecorator(Tef wrapped) {
		this.wrapped = wrapped;
	}
	
	@Override
	public void configurar(TefConfig config) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""), wrapped.getClass().getSimpleName());
		wrapped.configurar(config);
	}
	
	@Override
	public TefPgtoResponse pagamento(TefRequest request, UniTefView view) throws UniTefException {
		// Logging runs before the configuration check, so an attempt is recorded even when the
		// wrapped Tef then refuses it.
		logarInicioPagamento(request);
		// The operation is set on the caller's own request object before delegating, so both the
		// wrapped implementation and the caller see the changed value.
		request.setOperacao(IIIiIiiiIi.iiIIIIIIii(""));
		wrapped.lancarExcecaoSeNaoConfigurado();
		return wrapped.pagamento(request, view);
	}

	@Override
	public TefRecResponse recargaCelular(TefRequest request, UniTefView view) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		request.setOperacao(IIIiIiiiIi.iiIIIIIIii(""));
		wrapped.lancarExcecaoSeNaoConfigurado();
		return wrapped.recargaCelular(request, view);
	}
	
	@Override
	public TefCobResponse correspondenteBancario(TefRequest request, UniTefView view) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		request.setOperacao(IIIiIiiiIi.iiIIIIIIii(""));
		wrapped.lancarExcecaoSeNaoConfigurado();
		return wrapped.correspondenteBancario(request, view);
	}
	
	@Override
	public String getCpf(AtomicBoolean cancelar) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		wrapped.lancarExcecaoSeNaoConfigurado();
		String cpf = wrapped.getCpf(cancelar);
		// Only the masked form of the CPF reaches the log; the value returned to the caller is
		// unmasked.
		log.info(IIIiIiiiIi.iiIIIIIIii(""), TefMascara.mascarar(cpf));
		return cpf;
	}
	
	@Override
	public TefBinResponse getBin(boolean confirmar, UniTefBinView view) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		wrapped.lancarExcecaoSeNaoConfigurado();
		return wrapped.getBin(confirmar, view);
	}

	@Override
	public TefAdmResponse adm(TefRequest request, UniTefView view) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		request.setOperacao("");
		wrapped.lancarExcecaoSeNaoConfigurado();
		return wrapped.adm(request, view);
	}

	@Override
	public void confirmar() throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		wrapped.lancarExcecaoSeNaoConfigurado();
		wrapped.confirmar();
	}

	@Override
	public List<TefAdmResponse> cancelar(UniTefEstornoView view) throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		wrapped.lancarExcecaoSeNaoConfigurado();
		return wrapped.cancelar(view);
	}

	@Override
	public boolean isQuedaEnergia() throws UniTefException {
		// No log entry is written here or in pendencias, unlike the other checked operations.
		wrapped.lancarExcecaoSeNaoConfigurado();
		return wrapped.isQuedaEnergia();
	}

	@Override
	public List<TefPendencia> pendencias() throws UniTefException {
		wrapped.lancarExcecaoSeNaoConfigurado();
		return wrapped.pendencias();
	}

	@Override
	public List<TefAdmResponse> estornarPendencias() throws UniTefException {
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		wrapped.lancarExcecaoSeNaoConfigurado();
		return wrapped.estornarPendencias();
	}

	@Override
	public boolean existeFormaPagamento(UniTefFormaPagamento formaPagamento) {
		// The decorator adds no configuration check here and passes the call straight through.
		return wrapped.existeFormaPagamento(formaPagamento);
	}

	@Override
	public void abortar() throws UniTefException {
		wrapped.lancarExcecaoSeNaoConfigurado();
		wrapped.abortar();
	}

	@Override
	public boolean isViewParaEstorno() {
		return wrapped.isViewParaEstorno();
	}

	@Override
	public void lancarExcecaoSeNaoConfigurado() throws UniTefException {
		wrapped.lancarExcecaoSeNaoConfigurado();
	}

	public boolean isDiscado() {
		// True only when the wrapped object is a TefDiscado or a subclass of it.
		return wrapped instanceof TefDiscado;
	}
	
	public String getNome() {
		return wrapped.getClass().getSimpleName();
	}

	private void logarInicioPagamento(TefRequest request) {
		// Writes the payment method, then the amount together with the instalment count, as
		// separate log entries.
		log.info(IIIiIiiiIi.iiIIIIIIii(""));
		log.info(IIIiIiiiIi.iiIIIIIIii(""), request.getFormaPagamento());
		log.info(IIIiIiiiIi.iiIIIIIIii(""), request.getValor(), request.getParcelas());
	}
	
}
