/*
 * Lets the user change the payment means of an already recorded point-of-sale operation inside a
 * transaction window. The constructor hands the operation to AlteraMeioPagamentoOperacaoView,
 * which prefills the financial form, and keeps that view's financial form instance for later
 * reads. lancarExecaoSeNaoPossivelAlterar is a separate guard that throws a user message when the
 * operation belongs to a closed non-local closing, has an RPS id, is a fidelity card redemption,
 * or was paid with a finalizer not compatible with the back office. On save, grava validates the
 * form and the financial data, gathers the financial documents and passes them with the sale and
 * chosen client to AlteraMeioPagamentoOperacao.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.VendaNfceDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AlteraMeioPagamentoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlteraMeioPagamentoOperacaoTransacao
		extends JanelaTransacao<AlteraMeioPagamentoOperacaoView> {
	/**
	 * Operation being edited, set once in the constructor and read by the guard and by grava.
	 */
	private Operacao operacao;
	/**
	 * Same instance the view's lazy getter returns, so the values entered in the view's financial
	 * section are what validation and grava read.
	 */
	private AlteraMeioPagamentoFinanceiroView financeiroForm;

	public AlteraMeioPagamentoOperacaoTransacao(Operacao operacao) {
		// The title is a fixed text followed by getDescricao, which has to be static to be called
		// inside the super arguments.
		super(null, AgendamentoUtil.IIiiIiiiiIIii("") + getDescricao(operacao));
		this.setFormPanel((new AlteraMeioPagamentoOperacaoView()));
		// setFormPanel has to come first because getFormPanel returns that view; setOperacao also
		// fills the totals and generates the initial financial documents.
		this.getFormPanel().setOperacao(operacao);
		this.operacao = operacao;
		this.financeiroForm = this.getFormPanel().getFinanceiroForm();
		// 5 >> 2 is 1, so this passes true.
		this.setUsarTransacaoAoGravar(5 >> 2 != 0);
	}

	/**
	 * Runs its checks in order and throws at the first that fails; returning normally means the
	 * payment means may be changed. Neither the constructor nor grava calls it, so callers must.
	 */
	public void lancarExecaoSeNaoPossivelAlterar() throws UnicoMensagemUsuarioException {
		FechamentoPdv fechamento;
		// The closing is fetched only when the closing id is non-zero and the closing is not
		// local; the && chain also assigns fechamento, so the message below can read its code.
		if (!Util.longNullOuZero(this.operacao.getIdFechamento())
				&& !this.operacao.isFechamentoLocal()
				&& (fechamento = FechamentoPdvCommonRN.getInstance()
						.buscarPorId(this.operacao.getIdFechamento())) != null
				&& fechamento.isFechado()) {
			// insert at 2 & 5, which is 0, on an empty builder just starts the message with the
			// fixed text before the closing code.
			throw new UnicoMensagemUsuarioException(
					ItemFiltro.IIiiIiiiiIIii(""),
					(new StringBuilder()).insert(2 & 5,
							AgendamentoUtil.IIiiIiiiiIIii("")).append(fechamento.getCodigo())
									.append(ItemFiltro.IIiiIiiiiIIii("")).toString());
		}

		if (!Util.longNullOuZero(this.operacao.getIdRps())) {
			throw new UnicoMensagemUsuarioException(AgendamentoUtil.IIiiIiiiiIIii(""),
					ItemFiltro.IIiiIiiiiIIii(""));
		}

		if (this.operacao.getTipo() == TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
			throw new UnicoMensagemUsuarioException(AgendamentoUtil.IIiiIiiiiIIii(""),
					ItemFiltro.IIiiIiiiiIIii(""));
		}

		// An empty payment list ends the method without error.
		List<Pagamento> pagamentos = PagamentoRN.getInstance()
				.buscarListaPorOperacao(this.operacao.getId());
		Iterator<Pagamento> iterator = pagamentos.iterator();

		// Looks for the first payment whose finalizer is not compatible with the back office
		Finalizador finalizador1;
		// The inner loop skips payments whose finalizer code finds no Finalizador and returns when
		// the iterator runs out; the outer loop repeats while the found finalizer is compatible.
		// Example: finalizers compatible, missing, incompatible X throws naming X.
		do {
			do
				if (!iterator.hasNext()) {
					return;
				} while ((finalizador1 = FinalizadorRN.getInstance()
						.buscarPorCodigo(iterator.next().getFinalizador())) == null);
		} while (finalizador1.isCompativelComRetaguarda());

		// Reached only when the loop stops on an incompatible finalizer, whose name sits between
		// two fixed texts.
		throw new UnicoMensagemUsuarioException(
				AgendamentoUtil.IIiiIiiiiIIii(""),
				String.join("",
						new CharSequence[] {
								ItemFiltro.IIiiIiiiiIIii(""), finalizador1.getNome(),
								AgendamentoUtil.IIiiIiiiiIIii("") }));
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		// Form validation, then financial validation, both before anything is written, so alterar
		// is never reached when either throws.
		this.getFormPanel().validaForm();
		this.validarFianceiro(sessao);
		List<VendaNfceDocumentoFinanceiro> documentos = new ArrayList<>();
		// Documents come from the financial table plus the POS à vista and à prazo lists, which
		// are skipped when null.
		documentos.addAll(this.financeiroForm.getTableFinanceiro().getFonteDados());
		if (this.financeiroForm.getListaDocumentosPOSAVista() != null) {
			documentos.addAll(this.financeiroForm.getListaDocumentosPOSAVista());
		}

		if (this.financeiroForm.getListaDocumentosPOSAPrazo() != null) {
			documentos.addAll(this.financeiroForm.getListaDocumentosPOSAPrazo());
		}

		VendaNfce vendaNfce = this.financeiroForm.getObjeto();
		Entidade cliente = this.getFormPanel().getTxtEntidade().getValor();
		// A new AlteraMeioPagamentoOperacao is built for each save with the given session; cliente
		// may be null when nothing is split or paid by cheque.
		AlteraMeioPagamentoOperacao alterar = new AlteraMeioPagamentoOperacao(sessao);
		alterar.alterar(this.operacao, vendaNfce, documentos, cliente);
	}

	/**
	 * The financial documents must total exactly the amount to split; compareTo ignores scale, so
	 * 100.0 matches 100.00 but 99.99 against 100.00 throws.
	 */
	private void validarFianceiro(Sessao sessao) throws UnicoMensagemUsuarioException {
		BigDecimal totalFinanceiro = this.financeiroForm.getTotalDocumentosFinanceiro();
		BigDecimal valorParaParcelar = this.financeiroForm.getValorParaParcelar();
		if (totalFinanceiro.compareTo(valorParaParcelar) != 0) {
			throw new UnicoMensagemUsuarioException(
					ItemFiltro.IIiiIiiiiIIii(""),
					AgendamentoUtil.IIiiIiiiiIIii(""));
		} else {
			// A customer is required when a positive amount is split or a positive cheque value
			// exists; with both zero the entity may stay empty.
			Boolean gerouContasReceber = valorParaParcelar.compareTo(BigDecimal.ZERO) > 0
					|| this.financeiroForm.getValorCheque().compareTo(BigDecimal.ZERO) > 0;
			Entidade entidade = (Entidade) this.getFormPanel().getTxtEntidade().getValor();
			if (entidade == null && gerouContasReceber.booleanValue()) {
				throw new UnicoMensagemUsuarioException(
						ItemFiltro.IIiiIiiiiIIii(""),
						AgendamentoUtil.IIiiIiiiiIIii(""));
			} else {
				// Cheque details are checked only after the totals and the customer pass.
				this.validarDadosCheque(sessao);
			}
		}
	}

	/**
	 * Applies only when the selected finalizer is of cheque type; then each row in the financial
	 * table needs a known bank and a cheque number, and also agency and account when the branch
	 * property is true. The POS lists are not checked here.
	 */
	private void validarDadosCheque(Sessao sessao) throws UnicoMensagemUsuarioException {
		Long idFinalizador = this.financeiroForm.getComboFinalizador().getValorLong();
		Finalizador finalizador = FinalizadorRN.getInstance().buscarPorId(idFinalizador);
		if (finalizador != null
				&& finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CHEQUE) {
			// Property of the session's branch that decides whether agency and account are
			// mandatory.
			boolean tratarAgenciaEConta = PropriedadeRN.getInstance().getPropriedadeBoolean(
					sessao.getFilial(),
					0x9dd & 0x77ae);
			Iterator iterator = this.financeiroForm.getTableFinanceiro().getFonteDados().iterator();

			while (iterator.hasNext()) {
				VendaNfceDocumentoFinanceiro documento = (VendaNfceDocumentoFinanceiro) iterator.next();
				// Checks run in this order and the first failing document stops the loop; an empty
				// bank code fails before any bank lookup.
				if (Util.stringNullOrEmpty(documento.getCodigoBanco())) {
					throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""),
							AgendamentoUtil.IIiiIiiiiIIii(""));
				} else if (BancoRN.getInstance()
						.buscarPorCodigo(documento.getCodigoBanco()) == null) {
					// insert at 3 ^ 3, which is 0, puts the fixed text before the unknown bank
					// code.
					throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""),
							(new StringBuilder()).insert(3 ^ 3, AgendamentoUtil.IIiiIiiiiIIii(""))
									.append(documento.getCodigoBanco())
									.append(ItemFiltro.IIiiIiiiiIIii("")).toString());
				} else if (tratarAgenciaEConta
						&& Util.stringNullOrEmpty(documento.getAgencia())) {
					throw new UnicoMensagemUsuarioException(
							AgendamentoUtil.IIiiIiiiiIIii(""),
							ItemFiltro.IIiiIiiiiIIii(""));
				} else if (tratarAgenciaEConta
						&& Util.stringNullOrEmpty(documento.getNumeroContaCorrente())) {
					throw new UnicoMensagemUsuarioException(
							AgendamentoUtil.IIiiIiiiiIIii(""),
							ItemFiltro.IIiiIiiiiIIii(""));
				} else if (Util.stringNullOrEmpty(documento.getNumeroCheque())) {
					throw new UnicoMensagemUsuarioException(
							AgendamentoUtil.IIiiIiiiiIIii(""),
							ItemFiltro.IIiiIiiiiIIii(""));
				}
			}
		}

	}

	/**
	 * For an NFC-e model operation the suffix is fixed text, series, a separator text and number;
	 * otherwise fixed text and number only. Each insert index here evaluates to 0.
	 */
	private static String getDescricao(Operacao operacao) {
		return operacao.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA
				.getId())
						? (new StringBuilder())
								.insert(5 >> 3, AgendamentoUtil.IIiiIiiiiIIii(""))
								.append(operacao.getSerieNfce())
								.append(ItemFiltro.IIiiIiiiiIIii(""))
								.append(operacao.getNumeroNfce())
								.toString()
						: (new StringBuilder())
								.insert(3 >> 2, AgendamentoUtil.IIiiIiiiiIIii(""))
								.append(operacao.getNumeroNfce())
								.toString();
	}
}
