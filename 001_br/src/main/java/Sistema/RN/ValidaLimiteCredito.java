/*
 * Decides whether a payment amount fits within the paying customer's credit, reading the
 * finalizer, customer and operation from the shared operation context held by the PDV controller.
 * isValidarLimiteCredito first filters which payments need a check at all. isLimiteCreditoOk then
 * builds the intended amount with getValorPretendido and compares it against either the limit
 * stored on an offline customer or a limit fetched for the customer (or a matching dependent) and
 * written back onto that Cliente. The file also holds static text helpers: a key-based character
 * transform and two plain casts.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.FinalizadorPdv;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Promocoes.Combinacao.CarregaPromocaoKit;
import Sistema.Tef.Tef;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;

import evdemex.pojo.Cliente;

public class ValidaLimiteCredito {

	private final PdvControl pc = PdvControl.getPdvControl();

	/**
	 * Read once at construction, so an instance keeps the context object the controller returned
	 * at that moment.
	 */
	private final OperacaoContexto contexto = this.pc.getOperacaoContexto();

	/**
	 * True only when the operation is not a receipt, the finalizer is neither TEF/POS nor a
	 * digital wallet, its back-office type is 1 and the customer's limit type is 0; any other
	 * combination skips the credit check. The finalizer and the payment customer are dereferenced
	 * directly, so both must be non-null.
	 */
	public boolean isValidarLimiteCredito() {
		final FinalizadorPdv finalizador = this.contexto.getBufferPagamento().getFinalizador();
		final Cliente cliente = this.contexto.getClientePagamento();

		return this.contexto.getOperacao().getTipo() != TipoOperacao.RECEBIMENTO
				&& finalizador.isTefEPos() == false
				&& finalizador.isCarteiraDigital() == false
				&& finalizador.getTipoRetaguarda() == 1
				&& cliente.getTipoLimiteCredito() == 0;

	}

	/**
	 * Returns true when no check applies or when the intended amount is at most the allowed limit.
	 * For example, online with intended 150, available 100 and extra 50, the check passes (150 <=
	 * 150), while 151 is refused.
	 */
	public boolean isLimiteCreditoOk(final BigDecimal valor) {
		if (isValidarLimiteCredito() == false) {
			return true;
		}
		final FinalizadorPdv finalizador = this.contexto.getBufferPagamento().getFinalizador();
		Cliente cliente = this.contexto.getClientePagamento();

		// Busca valor pendente desse cliente
		final BigDecimal valorPretendido = this.getValorPretendido(cliente, valor);
		// Verifica se o cliente está marcado para base local
		if (cliente.isOffLine()) {
			this.pc.getLog().escreve(Tef.IIiiIiiIIiIi(""), CarregaPromocaoKit.IIiiIiiIIiIi(""));
			this.pc.getLog().escreve(Tef.IIiiIiiIIiIi(""),
					new Object[] { CarregaPromocaoKit.IIiiIiiIIiIi(""), valorPretendido });
			this.pc.getLog().escreve(Tef.IIiiIiiIIiIi(""),
					new Object[] { CarregaPromocaoKit.IIiiIiiIIiIi(""), cliente.getLimiteCreditoDisponivel() });
			// Offline customers are judged against the stored available limit alone, with no extra
			// allowance and no back-office lookup.
			if (valorPretendido.compareTo(cliente.getLimiteCreditoDisponivel()) <= 0) {
				return true;
			} else {
				return false;
			}
		} else {

			// Procura o cliente na lista de depedentes do cliente principal.
			if (cliente.getIdDependente() != null) {
				// cliente is replaced by the matching dependent, so the lookup and the limit
				// fields set below apply to that dependent; with no match the principal customer
				// is kept.
				for (final Cliente clienteAux : cliente.getListaDependentesUnico()) {
					if (clienteAux.getId().equals(cliente.getIdDependente())) {
						cliente = clienteAux;
						break;
					}
				}
			}
			// Busca limite de crédito efetivo do cliente
			final LimiteCreditoEntidade limiteCredito = this.pc.getClientEntidade().getLimiteCredito(cliente.getId(),
					Util.string2long(finalizador.getTipoDocumentoRetaguarda()));

			BigDecimal limiteCreditoDisponivel;
			if (limiteCredito != null) {
				limiteCreditoDisponivel = limiteCredito.getLimiteCreditoDisponivel();
				// A negative available balance is clamped to zero, so an overdrawn customer can
				// only pass within the extra allowance.
				if (limiteCreditoDisponivel.compareTo(BigDecimal.ZERO) < 0) {
					limiteCreditoDisponivel = BigDecimal.ZERO;
				}
				cliente.setValorLimiteCredito(limiteCredito.getLimiteCredito());
				cliente.setLimiteCreditoDisponivel(limiteCreditoDisponivel);
			} else {
				// With no limit record, both limit fields take a value parsed from a constant
				// string and the extrapolated-limit action is set to 2.
				limiteCreditoDisponivel = new BigDecimal(Tef.IIiiIiiIIiIi(""));
				cliente.setValorLimiteCredito(limiteCreditoDisponivel);
				cliente.setLimiteCreditoDisponivel(limiteCreditoDisponivel);
				cliente.setAcaoLimiteExtrapolado(2);
			}

			// The extra allowance is added here, which is why the online branch can accept amounts
			// above the stored available balance.
			final BigDecimal valorLimiteMais = cliente.getLimiteCreditoDisponivel().add(cliente.getValorLimiteCreditoExtra());

			this.pc.getLog().escreve(CarregaPromocaoKit.IIiiIiiIIiIi(""),
					new Object[] { Tef.IIiiIiiIIiIi(""), cliente });
			this.pc.getLog().escreve(CarregaPromocaoKit.IIiiIiiIIiIi(""),
					new Object[] { Tef.IIiiIiiIIiIi(""), valorPretendido });
			this.pc.getLog().escreve(CarregaPromocaoKit.IIiiIiiIIiIi(""),
					new Object[] { Tef.IIiiIiiIIiIi(""), cliente.getValorLimiteCredito() });
			this.pc.getLog().escreve(CarregaPromocaoKit.IIiiIiiIIiIi(""),
					new Object[] { Tef.IIiiIiiIIiIi(""), cliente.getValorLimiteCreditoExtra() });
			this.pc.getLog().escreve(CarregaPromocaoKit.IIiiIiiIIiIi(""),
					new Object[] { Tef.IIiiIiiIIiIi(""), cliente.getDividaAtiva() });
			this.pc.getLog().escreve(CarregaPromocaoKit.IIiiIiiIIiIi(""),
					new Object[] { Tef.IIiiIiiIIiIi(""), valorLimiteMais });

			if (valorPretendido.compareTo(valorLimiteMais) <= 0) {
				return true;
			} else {
				return false;
			}

		}
	}

	/**
	 * Uses the current payment customer from the context.
	 */
	public BigDecimal getValorPretendido(final BigDecimal valor) {
		return this.getValorPretendido(this.contexto.getClientePagamento(), valor);
	}

	/**
	 * When the per-payment-method limit feature is active only the amount itself counts; otherwise
	 * the customer's open receivables are added, e.g. 100 with 40 pending gives 140.
	 */
	private BigDecimal getValorPretendido(final Cliente cliente, final BigDecimal valor) {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)) {
			return valor;
		} else {
			return valor.add(this.contexto.getTotalizadores().getValorContasReceber(cliente));
		}
	}
	
	/**
	 * Transforms a string with a key made of the calling class name followed by the calling method
	 * name, so the result depends on the caller. Characters are processed from the end in pairs:
	 * the later one is XORed with the current key character and 124, the earlier one with the same
	 * key character and 96. The key index then steps back one and wraps to the key's end.
	 */
	public static String decodeText (Object decodeObject) {
		// Chave: nome da classe chamadora seguido do nome do método chamador
		StackTraceElement STE = (new Throwable()).getStackTrace()[1];
		String  Key =  new StringBuffer(STE.getMethodName()).insert(0, STE.getClassName()).toString();
		
		int keyIndex = Key.length() - 1;
		int keyIndexOrigin = keyIndex;
		char [] DecodedCharArray;	
		String  s = (String) decodeObject;
		int n = s.length();
		
		DecodedCharArray = new char[n];
		int binaryMask2 = 96;
		int binaryMask1 = 124;
		for (int IndexCharArray = n - 1; IndexCharArray >= 0; IndexCharArray--) {
		
			DecodedCharArray[IndexCharArray] =  (char)(binaryMask1^(s.charAt(IndexCharArray)^Key.charAt(keyIndex)));
			
			if (--IndexCharArray < 0 ) {
				break;
			}
			
			DecodedCharArray[IndexCharArray] =  (char)(binaryMask2^(s.charAt(IndexCharArray)^Key.charAt(keyIndex)));
			
			if (--keyIndex < 0) {
				keyIndex = keyIndexOrigin;
			}
			
		}
				
		
		return new String(DecodedCharArray);
	}
	


	/**
	 * Both helpers only cast their argument to String and return it unchanged.
	 */
	public static String IIIiiiiiIIIi(Object texto) {
		return (String) texto;
	}

	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
