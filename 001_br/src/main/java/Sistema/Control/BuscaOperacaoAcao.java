/*
 * Base for actions that locate a previously issued sale operation. `executa` picks an input action
 * and passes itself to it, so that action can call back one of the `executaProximaAcao` overloads,
 * which subclasses override. It uses the class given in `clazzBusca` when set, otherwise it picks
 * by mode: NFC-e, then SAT/MFE, then coupon. `getOperacao` is the shared lookup that turns series
 * and number, or PDV and COO, into a loaded operation.
 */
package Sistema.Control;

import Sistema.Model.TotalizadorOperacao;
import Sistema.Remoto.Model.Conveniado;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoSatRN;

import java.lang.reflect.Constructor;

import evdemex.dto.pdv.BuscaOperacaoRequest;

public abstract class BuscaOperacaoAcao extends AbstractAcao {

	private Acao acaoRetorno;
	/**
	 * When set, it must have a public constructor taking (`BuscaOperacaoAcao`, `Acao`); when null,
	 * the mode decides the input action.
	 */
	private Class<? extends Acao> clazzBusca;

	protected BuscaOperacaoAcao(Acao acaoRetorno) {
		this(acaoRetorno, null);
	}

	protected BuscaOperacaoAcao(Acao acaoRetorno, Class<? extends Acao> clazzBusca) {
		this.acaoRetorno = acaoRetorno;
		this.clazzBusca = clazzBusca;
	}

	/**
	 * Empty by default, so a subclass that does not override it does nothing once the search data
	 * arrives.
	 */
	public void executaProximaAcao(BuscaOperacaoRequest pedido) throws UnicoMensagemUsuarioException {
	}

	@Deprecated
	public void executaProximaAcao(String serie, String numero, Integer pdv, Integer coo)
			throws UnicoMensagemUsuarioException {
	}

	@Override
	public void executa() {
		if (clazzBusca != null) {
			try {
				// `getConstructor` sees only public constructors, so a missing one fails here
				// rather than at instantiation.
				Constructor<? extends Acao> c = clazzBusca.getConstructor(new Class<?>[] { BuscaOperacaoAcao.class,
						Acao.class });
				getPC().executaAcao(c.newInstance(new Object[] { this, acaoRetorno }));
			} catch (ReflectiveOperationException e) {
				// `executa` declares no checked exceptions, so reflection failures are wrapped in
				// `UnicoException` and rethrown.
				throw new UnicoException(TotalizadorOperacao.IIiiIiiIIiIi(""), e);
			}
		} else if (getPC().isNfce()) {
			getPC().executaAcao(new BuscaNfceAcao(this, acaoRetorno));
		} else if (getPC().isSatOuMfe()) {
			getPC().executaAcao(new BuscaCfeAcao(this, acaoRetorno));
		} else {
			getPC().executaAcao(new BuscaCupomAcao(this, acaoRetorno));
		}
	}

	protected Operacao getOperacao(BuscaOperacaoRequest pedido) throws UnicoMensagemUsuarioException {
		return getOperacao(pedido.getSerie(), pedido.getNumero(), pedido.getPdv(), pedido.getCoo());
	}

	/**
	 * A non-empty series selects a lookup by document: NFC-e in NFC-e mode, SAT otherwise. A null
	 * or empty series falls back to PDV and COO. For example, series "1" and number "123" in NFC-e
	 * mode query by branch, "1", "123" and the environment type; a null series with PDV 2 and COO
	 * 450 queries by 2, 450 and the branch.
	 */
	protected Operacao getOperacao(String serie, String numero, Integer pdv, Integer coo)
			throws UnicoMensagemUsuarioException {
		Operacao operacao;
		if (!Util.stringNullOrEmpty(serie)) {
			if (getPC().isNfce()) {
				operacao = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(
						getFilial().getCodigo(), serie, numero, getFilial().getParametroNfceSat()
								.getTipoAmbienteNfce());
			} else {
				operacao = OperacaoSatRN.getInstance().buscarPorNumero(
						getFilial().getCodigo(), serie, numero);
			}
		} else {
			operacao = OperacaoRN.getInstance().getObjetoPorPdvCooFilial(pdv, coo, getFilial().getCodigo());
		}

		// Callers never receive null: a missing operation becomes a user-message exception.
		if (operacao == null) {
			throw new UnicoMensagemUsuarioException(Conveniado.IIiiIiiIIiIi(""), TotalizadorOperacao
					.IIiiIiiIIiIi(""));
		}
		// Loads the found operation through `OperacaoRN` before returning it.
		OperacaoRN.getInstance().carregarOperacao(operacao);
		return operacao;
	}

	public Acao getAcaoRetorno() {
		return acaoRetorno;
	}

}
