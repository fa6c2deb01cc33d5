package br.telnerio.desktop.modulo.financeiro.ww;

import static br.telnerio.commons.core.util.Util.longNullOuZero;
import static br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro.*;
import static java.math.BigDecimal.ZERO;

import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.Login;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import javax.swing.SwingUtilities;

public class FinanceiroBaixaParcelasView extends UnicoFormPanel<AbstractPojo> {

	private final LocalDate HOJE = DataHoraFactory.getData();
	private final List<FinanceiroDado> listaDocumentos;
	final TipoFinanceiro tipoFinanceiro;
	private final boolean isDocumentosComEntidadesDiferentes;
	private final boolean isDocumentosComFiliaisDiferentes;
	private boolean habilitaDestino;
	private BigDecimal valorJurosInicial = ZERO, valorMultaInicial = ZERO;
	private boolean novoDocumento;
	private BigDecimal valorNovoDocumento;
	
	private UnicoEntidadeComponente txtEntidade;
	
	public UnicoEntidadeComponente getTxtEntidade() {
		if (this.txtEntidade == null) {
			
			TipoEntidade tipoEntidade = null;
			
			if (TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro)) {
				tipoEntidade = TipoEntidade.CLIENTE;
			} else {
				tipoEntidade = TipoEntidade.FORNECEDOR;
			}
			
			this.txtEntidade = new UnicoEntidadeComponente(tipoEntidade, false);
						
			this.txtEntidade.setEnabled(false);
			
			this.txtEntidade.getEntidadeTableComboBox().setGridControler(EntidadeCommonRN.getInstance().getGridTableCombo(Contexto.getInstance().getSessao(), null, null, false,
					false, false, true, tipoEntidade));
		}
		return this.txtEntidade;
	}	

	private void populaComboDestino(TipoAcaoFinanceiro acao) {
		getComboDestino().removeAllItems();
		Long idDestino = null;
		if (!acao.equals(BAIXA)) {
			getComboDestino().atualizaDados();
			getComboDestino().setObrigatorio(true);
			boolean isBancoCaixa = false;
			if (TipoFinanceiro.PAGAR.equals(tipoFinanceiro)) {
				if (acao.in(CHEQUE, CAIXA, DEPOSITO_CHEQUE, TROCA_ENDOSSO, CONTA_CORRENTE, PIX)) {
					if (CAIXA.equals(acao) || TROCA_ENDOSSO.equals(acao)) {
						isBancoCaixa = true;
						getLblDestino().setText(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
					} else {
						getLblDestino().setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
					}
				} else {
					getLblDestino().setText(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
					getComboDestino().setRegraNegocio(BancoRN.getInstance());
					getComboDestino().setObrigatorio(isAcaoCheque(acao));
				}
				habilitaDestino = true;
			} else {
				if (acao.in(CAIXA, DEPOSITO_CHEQUE, CONTA_CORRENTE, TROCA_ENDOSSO, PIX)) {
					if (CAIXA.equals(acao) || TROCA_ENDOSSO.equals(acao)) {
						getLblDestino().setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
						isBancoCaixa = true;
					} else {
						getLblDestino().setText(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
					}
					habilitaDestino = true;
				} else {
					getLblDestino().setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
					getComboDestino().setRegraNegocio(BancoRN.getInstance());
					getComboDestino().setObrigatorio(isAcaoCheque(acao));
					habilitaDestino = acao.in(CHEQUE, CHEQUE_TERCEIRO, DEPOSITO_CHEQUE);
				}
			}
			getComboDestino().setDica(getLblDestino().getText().replace("", ""));
			idDestino = getMapDestinosPorFormaPagamento().get(getComboFormaPagamento().getValorLong());
			if (longNullOuZero(idDestino) && LicencaManager.getInstance().isEnterprise()) {
				final ContaCorrente contaFilial = ContaCorrenteRN.getInstance().buscaContaCorrenteFilial(Contexto.getInstance().getFilial().getId(), isBancoCaixa);
				if (contaFilial != null) {
					idDestino = contaFilial.getId();
				}
			}
			if (!longNullOuZero(idDestino)) {
				getComboDestino().setValor(idDestino);
			} else {
				if (getComboDestino().getItemCount() > 0) {
					getComboDestino().setSelectedIndex(0);
				}
			}
		} else {
			getComboDestino().setObrigatorio(false);
		}
	}

	final void atualizaSaldo() {
		BigDecimal somaUtilizarFields = ZERO;
		for (FinanceiroDado documento : listaDocumentos) {
			somaUtilizarFields = somaUtilizarFields.add(documento.getSaldo());
		}
		BigDecimal somaPagamentos = ZERO;
		for (final PagamentoFinanceiro pagamento : getTablePagamentos().getModelo().getFonteDados()) {
			somaPagamentos = somaPagamentos.add(pagamento.getValor().subtract(pagamento.getValorNovoDocumento()));
		}
		final BigDecimal valorJuros = getTxtJuros().getValor();
		final BigDecimal valorMulta = getTxtMulta().getValor();
		final BigDecimal desconto = getTxtDesconto().getValor();
		BigDecimal saldo = somaUtilizarFields.subtract(somaPagamentos).add(valorJuros).add(valorMulta).subtract(desconto);
		// a negative balance is taken off the amount to pay and the balance is shown as zero
		if (saldo.compareTo(ZERO) < 0) {
			somaUtilizarFields = somaUtilizarFields.add(saldo);
			saldo = ZERO;
		}
		getTxtSaldo().setValor(saldo);
		getTxtValorPago().setValor(saldo);
		getTxtValorAPagar().setValor(somaUtilizarFields);
		getTxtValorTotalBaixado().setValor(somaPagamentos);
		getTxtValorTotalAcrescimo().setValor(valorJuros.add(valorMulta));
		getTxtValorTotalDesconto().setValor(desconto);
	}

	private void atualizaView() {
		valorJurosInicial = getTxtJuros().getValor();
		valorMultaInicial = getTxtMulta().getValor();
		getTablePagamentos().getModelo().fireTableDataChanged();
		atualizaSaldo();
		getTxtNumero().setText("");
		getComboPortador().setValor(Long.valueOf(0));
		getTxtCodigoBarraCheque().setValor("");
		final boolean verdadeiro = getTxtSaldo().getValor().compareTo(ZERO) > 0;
		if (verdadeiro) {
			habilitaCamposLancamento();
		} else {
			desabilitaCamposLancamento();
		}
		getBtnIncluir().setEnabled(verdadeiro);
		novoDocumento = false;
		valorNovoDocumento = ZERO;
	}

	private void alteraFormaPagamento() {
		final TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId((Long) getComboFormaPagamento().getValor());
		if (tipoDocumento == null) {
			return;
		}
		final TipoAcaoFinanceiro acao = tipoDocumento.getAcao();
		final boolean cartao = acao.in(RECEBER_CARTAO_DEBITO, RECEBER_CARTAO_CREDITO, PAGAR_CARTAO_DEBITO, PAGAR_CARTAO_CREDITO);
		final boolean cheque = acao.in(CHEQUE, CHEQUE_TERCEIRO);
		final boolean isCarteiraDigital = acao.in(PAGAR, RECEBER, CARTEIRA_DIGITAL, RECEBER_CARTAO_DEBITO, RECEBER_CARTAO_CREDITO, PAGAR_CARTAO_DEBITO, PAGAR_CARTAO_CREDITO);
		
		final boolean isDevolucao = acao.equals(DEVOLUCAO);
		final boolean validaFilialPorForma = getTablePagamentos().getFonteDados().size() > 0;
		final boolean validaFilial = isDocumentosComFiliaisDiferentes && !movimentaCaixa(acao.getId()) && (longNullOuZero(getComboFilial().getValorLong()) || !validaFilialPorForma);
		final boolean validaEntidade = isDocumentosComEntidadesDiferentes && !movimentaCaixa(acao.getId()) && (longNullOuZero(getTxtEntidade().getValor()) || !validaFilialPorForma);
		
		SwingUtilities.invokeLater(() -> _lambda$alteraFormaPagamento$0(validaFilial, validaEntidade));
		
		if (cheque || isCarteiraDigital) {
			getTxtBomPara().setValor(HOJE);
		}else {
			getTxtBomPara().setValor(null);
		}

		habilitaDestino = false;
		populaComboDestino(acao);
		habilitaCamposLancamento(acao);
		if (!habilitaComboDestino(acao)) {
			getComboDestino().removeAllItems();
		}
		getTxtValorPago().setFocusable(!isDevolucao);
		getFormDireitoLancamentoDadosCheque().setVisivel(cheque && (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) || CHEQUE_TERCEIRO.equals(acao)));
		getFormDireitoLancamentoDadosCartao().setVisivel(cartao);
		getFormDireitoCarteiraDigital().setVisible(CARTEIRA_DIGITAL.equals(acao));
		verificaVencimentoAdministradoraCartao();
	}
		
	private boolean isAcaoCheque(final TipoAcaoFinanceiro acao) {
		return acao.in(CHEQUE, CHEQUE_TERCEIRO);
	}

	private void habilitaCamposLancamento() {
		TipoDocumentoFinanceiro tipoDocumento = null;
		final Long valorFormaPagamento = getComboFormaPagamento().getValorLong();
		if (!longNullOuZero(valorFormaPagamento)) {
			tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(valorFormaPagamento);
		}
		habilitaCamposLancamento(tipoDocumento != null ? tipoDocumento.getAcao() : null);
	}

	private void habilitaCamposLancamento(TipoAcaoFinanceiro acao) {
		final boolean isCheque = acao != null && acao.in(CHEQUE, CHEQUE_TERCEIRO);
		final boolean isCartao = acao != null && acao.in(PAGAR, RECEBER, CARTEIRA_DIGITAL, RECEBER_CARTAO_DEBITO, RECEBER_CARTAO_CREDITO, PAGAR_CARTAO_DEBITO, PAGAR_CARTAO_CREDITO);
		final boolean isDevolucao = acao != null && acao.equals(DEVOLUCAO);

		final boolean isTrocaEndosso = acao != null && acao.equals(TROCA_ENDOSSO) && tipoFinanceiro.equals(TipoFinanceiro.PAGAR);				
		final boolean isChequePagar = isCheque && tipoFinanceiro.equals(TipoFinanceiro.PAGAR) && acao.equals(CHEQUE);

		SwingUtilities.invokeLater(() -> _lambda$habilitaCamposLancamento$0(isCheque, isCartao, isDevolucao, isTrocaEndosso, acao, isChequePagar));
	}

	private boolean habilitaComboDestino(final TipoAcaoFinanceiro acao) {
		return acao != null && !acao.in(DEVOLUCAO, BAIXA) && habilitaDestino;
	}

	private Usuario chamaJanelaSupervisor() {
		final Login login = new Login();
		login.setTitle(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		login.setApenasVerificarSenha(true);
		login.setVisible(true);
		return UsuarioRN.getInstance().buscarPorId(login.getIdUsuario());
	}

}
