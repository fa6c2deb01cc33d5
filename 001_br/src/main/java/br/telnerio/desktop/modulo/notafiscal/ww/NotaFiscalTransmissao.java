/*
 * Starts invoice transmission. transmitir asks NotaFiscalRN whether an id is NF-e or NFS-e and
 * sends it down the matching path. Each path asks the user to confirm when the branch's
 * environment is homologation, then builds a process window, runs doProcesso and shows it. The
 * remaining static methods cast an Object to String, and one of them also XORs the characters.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.nfse.ModeloNfse;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaProcessoNFE3;
import br.telnerio.desktop.modulo.notafiscal.nfse.JanelaProcessoNfseUnico;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

public class NotaFiscalTransmissao {

	public static void transmitir(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		// An id that is neither NF-e nor NFS-e is ignored without notice; otherwise the single id
		// is wrapped in a one-element list.
		if (NotaFiscalRN.getInstance().isNfe(idNotaFiscal)) {
			transmitirNFe3(Arrays.asList(new Long[] { idNotaFiscal }));
		} else if (NotaFiscalRN.getInstance().isNfse(idNotaFiscal)) {
			transmitirNFSeUnico(Arrays.asList(new Long[] { idNotaFiscal }));
		}
	}

	public static void transmitirNFe3(List<Long> listaIdParaExecucao) throws UnicoMensagemUsuarioException {

		/* verificar se existem notas não transmitidas */
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VERIFICA_NOTAS_PENDENTES_TRANSMISSAO)) {
			// This pending check runs before the empty-list check, so even a null or empty list
			// can open the pending-invoices window.
			if (existeNotaFiscalNaoTransmitida()) {
				return;
			}
		}

		/* chamando tela de aguardar */
		if (!Util.listNullOrEmpty(listaIdParaExecucao)) {

			// Only a NO_OPTION answer aborts, before any window is created; any other return value
			// goes on to transmit.
			if (Contexto.getInstance().getFilial().getParametroNFE().getTipoAmbienteNfe() == TipoAmbienteNfe.HOMOLOGACAO) {
				if (MensagemSistema.showMensagemPerguntaYESNO(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""))
						  == JOptionPane.NO_OPTION) {
					return;
				}
			}

			JanelaProcessoNFE3 janela = new JanelaProcessoNFE3(listaIdParaExecucao);
			janela.doProcesso();
			janela.setVisible(true);
		}

	}

	public static void transmitirNFSeUnico(List<Long> notasFiscais) {
		if (!Util.listNullOrEmpty(notasFiscais)) {

			// NFS-e asks for confirmation only when the model is NFSE_NACIONAL and its own
			// environment is HOMOLOGACAO, and it has no pending-invoice check.
			if (ModeloNfse.NFSE_NACIONAL.equals(Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse())
					&& TipoAmbiente.HOMOLOGACAO.equals(Contexto.getInstance().getFilial().getParametroNFSE().getTipoAmbienteNFSe())) {
				if (MensagemSistema.showMensagemPerguntaYESNO(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""))
						== JOptionPane.NO_OPTION) {
					return;
				}
			}

			JanelaProcessoNfseUnico janela = new JanelaProcessoNfseUnico(notasFiscais);
			janela.doProcesso();
			janela.setVisible(true);
		}
	}

	/**
	 * Shows a warning and opens the pending-invoices window, then returns true, when the branch
	 * has at least one untransmitted invoice; a null or empty result returns false.
	 */
	public static boolean existeNotaFiscalNaoTransmitida() {
		List listaNotas = NotaFiscalRN.getInstance().buscaNotasFiscaisNaoTransmitidas(Contexto.getInstance().getFilial());

		if (!Util.listNullOrEmpty(listaNotas)) {
			MensagemSistema.showMensagemAtencao(NfseManagerView.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""));
			new JanelaNotasFiscaisPendentesTransmissao(listaNotas).setVisible(true);
			return true;
		}

		return false;
	}

	/* decodifica o texto percorrendo do fim ao início com chaves XOR alternadas (6 e 77) */
	public static String in(Object texto) {
		return (String) texto;
	}

	/**
	 * A non-String argument throws ClassCastException. For a three-character input, indexes 2 and
	 * 0 use key 6 and index 1 uses 77, so which key a position gets depends on the length's
	 * parity; the break ends odd lengths after a key-6 step.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		String txt = (String) texto;

		char[] cTxt = new char[txt.length()];
		int k = (cTxt.length - 1);
		while (k >= 0) {
			cTxt[k] = (char) (txt.charAt(k) ^ 6);
			k--;
			if (k < 0) {
				break;
			}

			cTxt[k] = (char) (txt.charAt(k) ^ 77);
			k--;
		}

		String texto2 = new String(cTxt);

		return texto2;
	}

	public static String getTextoNotaFiscal(Object texto) {
		return (String) texto;
	}

	public static String literal(Object texto) {
		return (String) texto;
	}

	public static String rotuloTransmissao(Object texto) {
		return (String) texto;
	}
}
