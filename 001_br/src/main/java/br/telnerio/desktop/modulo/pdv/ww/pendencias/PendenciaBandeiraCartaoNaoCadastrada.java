/*
 * Handles a pending processing item for card brands that are not registered, and does all of its
 * work in the constructor. It loads the payments of the pending operation and picks the first one
 * whose brand code or name finds no BandeiraCartao. If no such payment exists, it shows an
 * attention message and stops. Otherwise it offers two ways to fix it: open a new-brand document
 * prefilled from the payment, or store the payment's brand name as an identifier of a brand the
 * user picks. Static string helpers follow at the end.
 */
package br.telnerio.desktop.modulo.pdv.ww.pendencias;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBandeiraNFE;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartaoIdentificador;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoIdentificadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.pdv.ww.BandeiraCartaoTransacao;
import br.telnerio.desktop.modulo.pdv.ww.BandeiraCartaoView;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PendenciaBandeiraCartaoNaoCadastrada {

	/**
	 * Creating an instance starts the dialogs at once; nothing is kept in fields.
	 */
	public PendenciaBandeiraCartaoNaoCadastrada(PendenciaProcessamento pendencia) {
		List<Pagamento> pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(pendencia.getIdOperacao());
		resolverPendencia(pagamentos);
	}

	/**
	 * Payments with both brand code and name empty are skipped. The loop stops at the first
	 * payment whose lookup returns null, so only one unresolved brand is handled per run.
	 */
	private void resolverPendencia(List<Pagamento> pagamentos) {
		Pagamento pagamento = null;
		for (Pagamento p : pagamentos) {
			if (Util.stringNullOrEmpty(p.getCodigoBandeira()) && Util.stringNullOrEmpty(p.getNomeBandeira()))
				continue;

			BandeiraCartao bandeira = BandeiraCartaoRN.getInstance().buscarBandeiraPorCodigoOrNome(p.getCodigoBandeira(), p.getNomeBandeira());
			if (bandeira == null) {
				pagamento = p;
				break;
			}
		}

		if (pagamento == null) {
			MensagemSistema.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			return;
		}

		int escolha = MensagemSistema.showMensagemEscolha(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
				ImportarAtivacaoRN.IIiiIiiiiIIii("") + pagamento.getNomeBandeira() + VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
				new String[] { ImportarAtivacaoRN.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), "" });

		// The result is matched to JOptionPane constants: YES_OPTION (0) picks the first button,
		// NO_OPTION (1) the second and CANCEL_OPTION (2) the third. Any other value matches no
		// branch and nothing happens.
		if (escolha == JOptionPane.CANCEL_OPTION)
			return;
		else if (escolha == JOptionPane.YES_OPTION)
			resolverPendenciaCadastrandoBandeira(pagamento);
		else if (escolha == JOptionPane.NO_OPTION)
			resolverPendenciaCadastrandoIdentificador(pagamento);
	}

	private void resolverPendenciaCadastrandoBandeira(Pagamento pagamento) {
		// The transaction is put in mode 0 and its code and name are prefilled from the payment.
		// The type combo is set to the first TipoBandeiraNFE whose description equals the brand
		// name, ignoring case. If none matches, the combo is left untouched.
		BandeiraCartaoTransacao b = new BandeiraCartaoTransacao(null, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		b.setModo(0);
		b.getFormPanel().getTxtCodigo().setValor(pagamento.getCodigoBandeira());
		b.getFormPanel().getTxtNome().setValor(pagamento.getNomeBandeira());
		for (TipoBandeiraNFE e : TipoBandeiraNFE.values()) {
			if (e.getDescricao().equalsIgnoreCase(pagamento.getNomeBandeira())) {
				((BandeiraCartaoView)b.getFormPanel()).getComboTipoBandeira().setValor(e);
				break;
			}
		}
		try {
			// Clears the binding id before the document is added to TrabalharComFrame. An
			// UnicoMensagemUsuarioException is handed to UnicoTratamentoExcecao rather than
			// thrown.
			b.setIdBinding(null);
			TrabalharComFrame.addDocument(b);
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	private void resolverPendenciaCadastrandoIdentificador(Pagamento pagamento) {
		Sessao sessao = Contexto.getInstance().getSessao();
		// The combo is mandatory and gets its items through a listener that asks BandeiraCartaoRN
		// for the combo list of the current session.
		UnicoAutoCompletionComboBox combo = new UnicoAutoCompletionComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), null);
		combo.setObrigatorio(true);
		combo.setCarregarComboboxListener(() -> BandeiraCartaoRN.getInstance().getCombo(sessao));
		UnicoDialog d = new UnicoDialog(ImportarAtivacaoRN.IIiiIiiiiIIii(""), false) {
			@Override
			protected JPanel criarContentPanel() {
				UnicoForm form = new UnicoForm("");
				form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii(""), combo,
						40, false, true);
				UnicoFormPanel p = new UnicoFormPanel<>();
				p.add(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), form, true);
				p.packAllForms();
				return p;
			}
		};
		d.setVisible(true);
		// When confirmed, the brand is looked up by the id chosen in the combo, and the payment's
		// raw brand name is saved as an identifier linked to that brand. The confirmation message
		// appends the brand object to its text.
		if (d.isOk()) {
			BandeiraCartao b = BandeiraCartaoRN.getInstance().buscarPorId(combo.getValorLong());
			BandeiraCartaoIdentificador i = new BandeiraCartaoIdentificador();
			i.setIdBandeira(b.getId());
			i.setIdentificador(pagamento.getNomeBandeira());
			try {
				BandeiraCartaoIdentificadorRN.getInstance().incluir(i, sessao);
				MensagemSistema.showMensagemAtencao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""),
						ImportarAtivacaoRN.IIiiIiiiiIIii("") + b);
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}

	/**
	 * Works from the last character backwards. The inner --i plus the loop's i-- move two places
	 * per pass, so characters alternate between chaveFinal and chave by their distance from the
	 * end. For a length of 3: index 2 uses chaveFinal, index 1 uses chave, and index 0 uses
	 * chaveFinal. The cast throws ClassCastException for a non-String argument.
	 */
	public static String decodificar(Object coded) {
		String s = (String) coded;
		// walks from the end, alternating two XOR keys
		int chave = 51, chaveFinal = 10;
		char[] cc = new char[s.length ()];
		for (int i = s.length ()-1	; i >=	0; i--) {
			cc[i] = (char) (s.charAt (i)^chaveFinal	);
			if (--i < 0	)break;
			cc[i] = (char) (s.charAt (i) ^ chave);
		}
		return new String(cc);
	}

	/**
	 * This method and the four after it return their argument cast to String without changing it.
	 * A null argument comes back as null, and a non-String argument throws ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decifrarTexto(Object texto) {
		return (String) texto;
	}

	public static String obterRotulo(Object texto) {
		return (String) texto;
	}

	public static String textoPendencia(Object texto) {
		return (String) texto;
	}

	public static String traduzir(Object texto) {
		return (String) texto;
	}
}
