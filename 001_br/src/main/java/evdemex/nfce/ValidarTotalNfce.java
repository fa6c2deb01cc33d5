/*
 * Checks the totals declared in an NFC-e against sums rebuilt from its items and payment entries,
 * and throws a user-message exception at the first value that differs. The constructor caches the
 * total, item, payment and payment-detail parts of the InformacaoNFE. validar first fills the
 * accumulator fields by walking the items and payment entries, then compares the ICMS group, the
 * optional ISS group and the payment balance in that fixed order. A static helper rebuilds message
 * text from character arrays, keyed by the caller's method and class names.
 */
package evdemex.nfce;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheFormaPagamentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.PagamentoNFE4;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIssNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.RecepcionarLoteRpsSincronoRespostaCitta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.math.BigDecimal;
import java.util.List;

import evdemex.processa.ProcessaPagamentoValePresente;

public class ValidarTotalNfce {
	/**
	 * Declared totals from the document; each validation reads its expected values from here.
	 */
	private TotalNFE totalNFE;
	private List<DetalheNFE> itens;
	private PagamentoNFE4 pagamento;
	private List<DetalheFormaPagamentoNFE> meiosPagamento;
	/**
	 * Running sums start at zero and are never reset, so each call to validar adds the items and
	 * payments again on top of earlier results; use one instance per check.
	 */
	private BigDecimal baseIcms = BigDecimal.ZERO;
	private BigDecimal icms = BigDecimal.ZERO;
	private BigDecimal baseIss = BigDecimal.ZERO;
	private BigDecimal iss = BigDecimal.ZERO;
	private BigDecimal produtos = BigDecimal.ZERO;
	private BigDecimal servicos = BigDecimal.ZERO;
	private BigDecimal descontos = BigDecimal.ZERO;
	private BigDecimal total = BigDecimal.ZERO;
	private BigDecimal impostoAproximado = BigDecimal.ZERO;
	private BigDecimal totalPagamentos = BigDecimal.ZERO;
	
	public ValidarTotalNfce(InformacaoNFE informacao) {
		totalNFE = informacao.getTotal();
		itens = informacao.getItens();
		pagamento = informacao.getPagamento();
		meiosPagamento = informacao.getPagamento().getDetalhes();
	}
	
	/**
	 * The sums must run before the checks because every check compares against the accumulator
	 * fields; called in the other order, each declared value would be compared with zero.
	 */
	public void validar() throws UnicoMensagemUsuarioException {
		somarItens();
		somarMeiosPagamento();
		validarICMS();
		validarISS();
		validarPagamentos();
	}
	
	/**
	 * Comparisons use compareTo, so scale is ignored: a declared 10.0 matches a computed 10.00.
	 * Each exception message embeds the declared value first and the computed value second.
	 */
	private void validarICMS() throws UnicoMensagemUsuarioException {
		TotalIcmsNFE totalIcms = totalNFE.getTotalIcms();
		if (totalIcms.getBaseIcms().compareTo(baseIcms) != 0) {
			throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + totalIcms.getBaseIcms() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + baseIcms + ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
		}
		if (totalIcms.getIcms().compareTo(icms) != 0) {
			throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + totalIcms.getIcms() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + icms + ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
		}
		if (totalIcms.getDescontos().compareTo(descontos) != 0) {
			throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + totalIcms.getDescontos() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + descontos + ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
		}
		if (totalIcms.getProdutos().compareTo(produtos) != 0) {
			throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + totalIcms.getProdutos() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + produtos + ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
		}
		if (totalIcms.getTotal().compareTo(total) != 0) {
			throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + totalIcms.getTotal() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + total + ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
		}
		if (totalIcms.getValorAproximadoTributos().compareTo(impostoAproximado) != 0) {
			throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + totalIcms.getValorAproximadoTributos() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + impostoAproximado + ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
		}
	}
	
	/**
	 * The whole ISS group is skipped when the document has no ISS total; inside it, services are
	 * always compared, while base and tax are compared only when declared.
	 */
	private void validarISS() throws UnicoMensagemUsuarioException {
		if (totalNFE.getTotalIss() != null) {
			TotalIssNFE totalIss = totalNFE.getTotalIss();
			if (totalIss.getServicos().compareTo(servicos) != 0) {
				throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + totalIss.getServicos() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + servicos + ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
			}
			if (totalIss.getBaseIss() != null) {
				if (totalIss.getBaseIss().compareTo(baseIss) != 0) {
					throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + totalIss.getBaseIss() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + baseIss + ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
				}
			}
			if (totalIss.getIss() != null) {
				if (totalIss.getIss().compareTo(iss) != 0) {
					throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + totalIss.getIss() + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + iss + ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
				}
			}
		}
	}
	
	/**
	 * Change is removed from the paid amount before comparing. For example, payments of 50.00 with
	 * 7.50 change give 42.50, which must equal the declared ICMS-group total, not the recomputed
	 * item total.
	 */
	private void validarPagamentos() throws UnicoMensagemUsuarioException {
		if(pagamento != null){
			// Without change, the raw sum of payment entries must match the declared total
			// exactly.
			if(pagamento.getValorTroco() != null){
				totalPagamentos = totalPagamentos.subtract(pagamento.getValorTroco());
			}
		}
		if (totalPagamentos.compareTo(totalNFE.getTotalIcms().getTotal()) != 0) {
			throw new UnicoMensagemUsuarioException(RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI(""), ProcessaPagamentoValePresente.IiIIiiiiiiIiiI("") + totalPagamentos + RecepcionarLoteRpsSincronoRespostaCitta.IiIIiiiiiiIiiI("") + totalNFE.getTotalIcms().getTotal() + ProcessaPagamentoValePresente.IiIIiiiiiiIiiI(""));
		}		
	}
	
	/**
	 * Items without an ICMS block add nothing to ICMS base, ICMS value or products, but still feed
	 * the ISS, approximate-tax, discount and net-total sums. An item carrying both ICMS and ISS
	 * counts its gross value in both products and services.
	 */
	private void somarItens() {
		for (DetalheNFE i : itens) {
			ImpostoIcmsNFE icms = i.getImposto().getIcms();
			if(icms != null) {
				// Only these six ICMS groups are summed; an absent group adds zero through the
				// helper.
				baseIcms = baseIcms.add(getBaseIcms(icms.getIcms00()));
				baseIcms = baseIcms.add(getBaseIcms(icms.getIcms10()));
				baseIcms = baseIcms.add(getBaseIcms(icms.getIcms20()));
				baseIcms = baseIcms.add(getBaseIcms(icms.getIcms70()));
				baseIcms = baseIcms.add(getBaseIcms(icms.getIcms90()));
				baseIcms = baseIcms.add(getBaseIcms(icms.getIcmsSn900()));
				
				this.icms = this.icms.add(getValorIcms(icms.getIcms00()));
				this.icms = this.icms.add(getValorIcms(icms.getIcms10()));
				this.icms = this.icms.add(getValorIcms(icms.getIcms20()));
				this.icms = this.icms.add(getValorIcms(icms.getIcms70()));
				this.icms = this.icms.add(getValorIcms(icms.getIcms90()));
				this.icms = this.icms.add(getValorIcms(icms.getIcmsSn900()));
				
				// The products sum is rounded to two places half-even after each item, so 10.005
				// becomes 10.00 and 10.015 becomes 10.02.
				produtos = produtos.add(i.getProduto().getValorBruto()).setScale(2,BigDecimal.ROUND_HALF_EVEN);
			}
			if(i.getImposto().getIss() != null) {
				baseIss = baseIss.add(i.getImposto().getIss().getValorBase());
				// The ISS base and tax values are added without a null check, unlike the
				// approximate tax and discount below.
				iss = iss.add(i.getImposto().getIss().getValor());
				servicos = servicos.add(i.getProduto().getValorBruto());
			}
			if (i.getImposto().getValorAproximadoImpostos() != null) {
				impostoAproximado = impostoAproximado.add(i.getImposto().getValorAproximadoImpostos());
			}
			if(i.getProduto().getDesconto() != null) descontos = descontos.add(i.getProduto().getDesconto());
			// The net total is rounded to two places after every addition, so rounding applies to
			// the running sum, not to the final figure alone.
			total = total.add(i.getValorLiquido()).setScale(2,BigDecimal.ROUND_HALF_EVEN);
		}
	}
	
	private void somarMeiosPagamento() {
		for (DetalheFormaPagamentoNFE mp : meiosPagamento) {
			// Sums every payment entry; change is taken off later in validarPagamentos.
			totalPagamentos = totalPagamentos.add(mp.getValor());
		}
	}
	
	/**
	 * Returning zero for a missing group lets the callers add all six groups unconditionally.
	 */
	private BigDecimal getBaseIcms(IcmsTributadoNFE icms) {
		if (icms != null) return icms.getValorBase();
		return BigDecimal.ZERO;
	}
	
	private BigDecimal getValorIcms(IcmsTributadoNFE icms) {
		if (icms != null) return icms.getValor();
		return BigDecimal.ZERO;
	}
	
	// Decodes a string keyed by the calling method's name and class name
	public static String IiIIiiiiiiIiiI(Object encoded) {
		// Index 1 of a fresh stack trace is the method that called this helper, so the key changes
		// with the call site.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
		// The text and the key are both walked from their last character toward the start.
		int lastKeyIndex = key.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] decoded = new char[length];
		int keyIndex = lastKeyIndex;
		int index = length - 1;
		while (index >= 0) {
			// Characters are handled in pairs: the later one of each pair is mixed with constant
			// 20, the earlier with 56, both with the same key character.
			decoded[index] = (char) (20 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (56 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			// The key moves back one character only after a full pair, and wraps to its end when
			// it runs out, so a text longer than twice the key reuses it.
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}
		// The result always has the same length as the input text.
		return new String(decoded);
	}
}
