/*
 * Checks that a card (TEF) payment matches a registered card administrator and, when given, a
 * registered card brand, and throws a user-message exception at the first check that fails. The
 * same file also turns a coded string back into text, using a key built from whoever called it.
 * validarFinanceiroTef finds the administrator, requires it to have an entity id, attaches it to
 * the payment and then checks the brand. decodificarTexto shares no state with the validation.
 */
package evdemex.processa;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;

public class ValidaGeracaoFinanceiro {

	/**
	 * Valida Tef
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	public static void validarFinanceiroTef(Pagamento pagamento) throws UnicoMensagemUsuarioException {

		// The lookup receives all four identifying fields at once: network id, network name, brand
		// code and brand name.
		AdministradoraCartao adm = AdministradoraCartaoRN.getInstance().getAdministradoraCartao(pagamento.getRede(),
				pagamento.getNomeRede(), pagamento.getCodigoBandeira(), pagamento.getNomeBandeira());

		if (adm == null) {
			throw new UnicoMensagemUsuarioException(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""),
					CsrtDFe.IiIIiiiiiiIiiI("") + pagamento.getRede() //$NON-NLS-1$
							+ ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("") + pagamento.getNomeRede()); //$NON-NLS-1$

		} else if (Util.longNullOuZero(adm.getIdEntidade())) {
			// Reached when an administrator was found but its entity id is null or zero by
			// Util.longNullOuZero; the message appends the administrator's name.
			throw new UnicoMensagemUsuarioException(CsrtDFe.IiIIiiiiiiIiiI(""),
					ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("") + adm.getNome()); //$NON-NLS-1$
		} else {
			// The administrator is stored on the payment before the brand check, so a payment that
			// then fails on its brand still holds it.
			pagamento.setAdmCartao(adm);

			// The brand is checked only when its code or its name is present; if both are null or
			// empty, the brand lookup is skipped.
			if (!(Util.stringNullOrEmpty(pagamento.getCodigoBandeira())
					&& Util.stringNullOrEmpty(pagamento.getNomeBandeira())))

				if (BandeiraCartaoRN.getInstance().buscarBandeiraPorCodigoOrNome(pagamento.getCodigoBandeira(),
						pagamento.getNomeBandeira()) == null) {

					// The label in the message uses code and name together when both exist,
					// otherwise whichever one is present.
					String descricaoBandeira;
					if (!Util.stringNullOrEmpty(pagamento.getCodigoBandeira())
							&& !Util.stringNullOrEmpty(pagamento.getNomeBandeira())) {
						descricaoBandeira = pagamento.getCodigoBandeira() + "" + pagamento.getNomeBandeira(); //$NON-NLS-1$

					} else if (!Util.stringNullOrEmpty(pagamento.getCodigoBandeira())) {
						descricaoBandeira = pagamento.getCodigoBandeira();
					} else {
						descricaoBandeira = pagamento.getNomeBandeira();
					}

					throw new UnicoMensagemUsuarioException(CsrtDFe.IiIIiiiiiiIiiI(""),
							ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("") + //$NON-NLS-1$
									descricaoBandeira + CsrtDFe.IiIIiiiiiiIiiI("")); //$NON-NLS-1$
				}
		}

	}

	/**
	 * The key is the caller's method name followed by its class name, taken from frame 1 of a new
	 * LinkageError's stack. The input is read from its last character back to its first, and each
	 * key character is used for two input characters, each XOR-ed with that key character and one
	 * of the two masks. The result has the same length as the input. The argument must be a
	 * String: any other type fails the cast, and null fails at length().
	 */
	public static String decodificarTexto(Object object) {
		// A chave é formada pelo nome do método e da classe de quem chamou
		StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
		StringBuffer buffer = new StringBuffer(stackTraceElement.getMethodName())
				.append(stackTraceElement.getClassName());
		String key = buffer.toString();
		int ultimaPosicaoChave = key.length() - 1;
		String textoCriptografado = (String) object;
		char[] textoDecodificado = new char[textoCriptografado.length()];
		int mascara1 = ((2 ^ 5) << 3) ^ 4;
		int mascara2 = (1 ^ 3 ^ 5) << 3;
		int j = ultimaPosicaoChave;
		// The index i moves back once per character, and j moves back once per pair. An odd-length
		// input ends early through the break after the first character of its last pair.
		for (int i = textoCriptografado.length() - 1; i >= 0;) {
			textoDecodificado[i] = (char) (mascara2 ^ (textoCriptografado.charAt(i) ^ key.charAt(j)));
			i--;
			if (i < 0)
				break;
			textoDecodificado[i] = (char) (mascara1 ^ (textoCriptografado.charAt(i) ^ key.charAt(j)));
			i--;
			j--;
			// When the key is shorter than half the input, j wraps back to the last key character.
			if (j < 0)
				j = ultimaPosicaoChave;
		}
		return new String(textoDecodificado);
	}
}
