/*
 * Looks up an NFC-e operation by document number and branch for cancellation and rejects it unless
 * it can be cancelled. getNfce reads the session branch and its NFC-e environment type and fetches
 * the operation. It throws UnicoMensagemUsuarioException for a missing, cancelled or
 * non-authorized document, or for one that is too old under a configuration setting, and otherwise
 * returns it. Before the authorization check, validarNfceEmitidaEmContigencia may refresh a
 * contingency document from the NFC-e client and save it.
 */
package Sistema.RN.NFCE;

import Sistema.Control.PdvControl;
import Sistema.Tef.ErroTef;
import Sistema.evlarix.BalcaoCommonAcao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.time.Duration;

import evdemex.pojo.nfce.RetornoAutorizacao;

public class BuscaNfceCancelamento {
	private final PdvControl pc = PdvControl.getPdvControl();

	public Operacao getNfce(String numeroNfce, String codigoFilial) throws UnicoMensagemUsuarioException {
		Filial filial = pc.getSessao().getFilial();
		Operacao nfce = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(filial.getCodigo(), numeroNfce, codigoFilial,
				filial.getParametroNfceSat().getTipoAmbienteNfce());
		if (nfce == null) {
			throw new UnicoMensagemUsuarioException(ErroTef.decodeString(""),
					BalcaoCommonAcao.decodeString("") + numeroNfce + ErroTef.decodeString("") + codigoFilial
							+ BalcaoCommonAcao.decodeString(""));
		} else if (nfce.getStatusNfce() == StatusNfce.CANCELADA) {
			throw new UnicoMensagemUsuarioException(ErroTef.decodeString(""),
					BalcaoCommonAcao.decodeString("") + numeroNfce + ErroTef.decodeString("") + codigoFilial
							+ BalcaoCommonAcao.decodeString(""));
		}
		// This call must come before the AUTORIZADA check, because an authorization return fetched
		// here for a contingency document is applied to nfce.
		validarNfceEmitidaEmContigencia(nfce);
		if (nfce.getStatusNfce() != StatusNfce.AUTORIZADA) {
			throw new UnicoMensagemUsuarioException(ErroTef.decodeString(""),
					BalcaoCommonAcao.decodeString("") + numeroNfce + ErroTef.decodeString("") + codigoFilial
							+ BalcaoCommonAcao.decodeString(""));
		} else if (pc.getConfiguracao().getInt(ErroTef.decodeString(""), 0) == 0
				&& Duration.between(nfce.getHoraFinal(), DataHoraFactory.getDataHora()).toHours() > 24) {
			// Reached only when a configuration integer (0 if unset) is 0 and toHours, which
			// truncates, exceeds 24: an NFC-e finished 24h59m ago passes, and one finished 25h ago
			// is rejected.
			throw new UnicoMensagemUsuarioException(BalcaoCommonAcao.decodeString(""),
					ErroTef.decodeString(""));
		}
		return nfce;
	}

	private void validarNfceEmitidaEmContigencia(Operacao nfce) throws UnicoMensagemUsuarioException {
		if (!pc.isModoOperacaoRede()) {
			return;
		} else if (nfce.getStatusNfce() != StatusNfce.EMITIDA_EM_CONTIGENCIA
				&& nfce.getStatusNfce() != StatusNfce.CONTIGENCIA_REJEITADA) {
			return;
		}
		RetornoAutorizacao retorno = pc.getClientNfce().buscarRetornoAutorizacao(nfce.getUuid());
		// With no return, the lookup is logged with the NFC-e number and the status stays in
		// contingency, so getNfce then rejects the document as not authorized.
		if (retorno == null) {
			pc.getLog().escreve(BalcaoCommonAcao.decodeString(""),
					ErroTef.decodeString("") + nfce.getNumeroNfce()
							+ BalcaoCommonAcao.decodeString(""));
			return;
		} else if (retorno.getStatusNfce() == StatusNfce.AUTORIZADA) {
			OperacaoNfceRN.getInstance().setRetornoAutorizacao(nfce, retorno);
			OperacaoRN.getInstance().alterar(nfce, pc.getSessao());
		}
	}

	// Decodifica o texto usando o nome do método e da classe chamadores como chave
	public static String decodeString(Object a) {
		// Index 1 of a new stack trace is the caller, so the key (caller method name, then class
		// name) depends on where this method is called from.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
		int lastKeyIndex = key.length() - 1;
		String text = (String) a;
		int length = text.length();
		char[] chars = new char[length];
		int secondMask = 89;
		int firstMask = 105;
		int keyIndex = lastKeyIndex;
		int index = length - 1;
		// Walks the text backward in pairs: the later char uses firstMask and the earlier one uses
		// secondMask, both with the same key char, and then the key steps back one and wraps to
		// its end. A 3-char text with a 2-char key uses key[1] for indexes 2 and 1 and key[0] for
		// index 0.
		while (index >= 0) {
			chars[index] = (char) (firstMask ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0)
				break;
			chars[index] = (char) (secondMask ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0)
				keyIndex = lastKeyIndex;
		}
		return new String(chars);
	}

}
