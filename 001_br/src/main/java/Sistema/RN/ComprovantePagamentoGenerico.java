/*
 * Builds the text lines of a non-fiscal payment receipt for the operation in context.
 * getComprovante first decides whether such a receipt applies. If it does, it returns a centered
 * title, a blank line, date and time, PDV and user, the NFC-e number or COO, and a line with the
 * payment method's name and amount. Otherwise it returns an empty immutable list.
 * getNomeFinalizador shortens the payment name, and decodeText rebuilds each fixed text using a
 * key taken from the caller's class and method names.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.FinalizadorPdv;
import Sistema.RN.Operacao.CancelaOperacao;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComprovantePagamentoGenerico {

	private PdvControl pc;

	public ComprovantePagamentoGenerico() {
		this.pc = PdvControl.getPdvControl();
	}
	
	/**  
     * Gera o comprovante de pagamento genérico
     * 
     * @param finalizador - forma de pagamento conforme escolhida
     * @param valor - valor pago
     */
	public List<String> getComprovante(FinalizadorPdv finalizador, BigDecimal valor) {
		
		Operacao operacao = pc.getOperacaoContexto().getOperacao();
		// A receipt is produced only when print type is not 2, the operation is neither SANGRIA
		// nor SUPRIMENTO, and the document type is no document, PIX or digital wallet.
		boolean apenasValidacaoNaoFiscal = (finalizador.getTipoImpressao() != 2) 
				&& operacao.getTipo() != TipoOperacao.SANGRIA
				&& operacao.getTipo() != TipoOperacao.SUPRIMENTO
				&& (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.SEM_DOCUMENTO.getId().intValue()
				|| finalizador.getTipoDocumento() == TipoDocumentoFinalizador.PIX.getId().intValue()
				|| finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL.getId().intValue());
				
		if(!apenasValidacaoNaoFiscal) {
			// Callers get an immutable empty list, so they must not add to it.
			return Collections.emptyList();
		}

		// The printer's column count sets the width the title is centered to.
		int nc = pc.getImpressoraFiscal().getNumeroColunas();
				
		List<String> comprovantePagamento = new ArrayList<>();
		
		comprovantePagamento.add(Util.padc(RelatorioProdutosNaoRecuperados.decodeText(""), nc));		
		comprovantePagamento.add("");
		comprovantePagamento.add(CancelaOperacao.decodeText("") + Util.formataDataHora(DataHoraFactory.getDataHora(), RelatorioProdutosNaoRecuperados.decodeText("")));
		comprovantePagamento.add(CancelaOperacao.decodeText("") + pc.getNumeroPdv() + RelatorioProdutosNaoRecuperados.decodeText("") + pc.getUsuario().getCodigo());

		// An NFC-e number takes precedence; the COO is used only when that number is null or
		// empty.
		if(!Util.stringNullOrEmpty(operacao.getNumeroNfce())) {
			comprovantePagamento.add(CancelaOperacao.decodeText("") + operacao.getNumeroNfce());
		} else {
			comprovantePagamento.add(RelatorioProdutosNaoRecuperados.decodeText("") + operacao.getCoo());
		}
		comprovantePagamento.add(CancelaOperacao.decodeText(""));
		// The amount is formatted with a decoded pattern after the shortened payment name.
		comprovantePagamento.add(getNomeFinalizador(finalizador) + RelatorioProdutosNaoRecuperados.decodeText("") + Util.formataNumero(valor, CancelaOperacao.decodeText("")));
		
		return comprovantePagamento;
	}

	/**
	 * Retorna o nome do finalizador até o primeiro divisor encontrado
	 */
	private String getNomeFinalizador(FinalizadorPdv finalizador) {
		// Divisors are searched in the uppercased name, but the cut is taken from the original
		// name.
		String nomegor = finalizador.getNome().toUpperCase();
		String[] divisores = { RelatorioProdutosNaoRecuperados.decodeText(""), CancelaOperacao.decodeText(""), RelatorioProdutosNaoRecuperados.decodeText(""), CancelaOperacao.decodeText("") };
		// Divisors are tried in array order, not by position in the name, and the first one found
		// decides the cut.
		for(String s : divisores) {
			int divisor = nomegor.indexOf(s);
			if (divisor > -1) {
				// The result stops one character before the match: a match at index 7 returns the
				// first 6 characters.
				return finalizador.getNome().substring(0, divisor - 1);
			}
		}
		return finalizador.getNome();
	}
	
	// Decodifica o texto usando o nome da classe e do método chamador como chave
	public static String decodeText(Object obj) {
		StackTraceElement[] stack = new LinkageError().getStackTrace();
		StackTraceElement caller = stack[1];
		// Unlike the other class's variant, the key here is the class name followed by the method
		// name, with its own n and m constants.
		StringBuffer acc = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName());
		String key = acc.toString();
		int keyStart = key.length() - 1;
		String src = (String) obj;
		int srclen = src.length();
		char dst[] = new char[srclen];
		int n = 59;
		int m = 78;
		int keyIndex = keyStart;
		// Same paired backward XOR as before: each pair of chars shares one key char, and the key
		// index wraps back to the end when it passes zero.
		for (int i = srclen - 1; i >= 0; i--) {
			dst[i] = ((char) (m ^ (src.charAt(i) ^ key.charAt(keyIndex))));
			i--;
			if (i >= 0) {
				dst[i] = ((char) (n ^ (src.charAt(i) ^ key.charAt(keyIndex))));
			} else {
				break;
			}
			keyIndex--;
			if (keyIndex < 0)
				keyIndex = keyStart;
		}
		return new String(dst);
	}

}
