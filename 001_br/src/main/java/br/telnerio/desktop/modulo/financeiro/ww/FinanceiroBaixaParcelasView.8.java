package br.telnerio.desktop.modulo.financeiro.ww;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.tooltip.MensagemSistema;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import javax.swing.SwingUtilities;

public class FinanceiroBaixaParcelasView extends UnicoFormPanel<AbstractPojo> {

	private static final Set<Integer> ACOES_MOVIMENTAM_CAIXA;

	final TipoFinanceiro tipoFinanceiro;
	private final boolean isDocumentosComEntidadesDiferentes;
	private final boolean isDocumentosComFiliaisDiferentes;
	private Long idEntidade;
	UnicoTextField txtNumero;
	private UnicoNumberField txtValorPago;
	private Usuario usuarioSupervidor;
	int numeroPrefixoDocumento;
	private HashMap<Long, Long> mapDestinosPorFormaPagamento;

	private void validarFormaPagamentoQuandoEntidadeOuFiliaisDiferentes(TipoDocumentoFinanceiro tipoDocumentoFinanceiro)
			throws UnicoMensagemUsuarioException {

		if (!isDocumentosComEntidadesDiferentes && !isDocumentosComFiliaisDiferentes) {
			return;
		}

		boolean movimentaCaixaOperacao = movimentaCaixa(tipoDocumentoFinanceiro.getAcao().getId());
		boolean isValida = getTablePagamentos().getFonteDados().stream().map(pagamento -> {
			TipoDocumentoFinanceiro formaPagamento = TipoDocumentoFinanceiroRN.getInstance()
					.buscarPorId(pagamento.getIdFormaPagamento());
			if (formaPagamento != null) {
				return formaPagamento.getAcao().getId();
			}
			return null;
		}).filter(Objects::nonNull)
				.noneMatch(acao -> _lambda$validarFormaPagamentoQuandoEntidadeOuFiliaisDiferentes$1(movimentaCaixaOperacao, acao));
		if (!isValida) {
			String tipo = TipoFinanceiro.RECEBER.equals(tipoFinanceiro)
					? ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")
					: ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("");
			throw new UnicoMensagemUsuarioException(
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
					String.format(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), tipo));
		}
	}

	private boolean movimentaCaixa(Integer acao) {
		return ACOES_MOVIMENTAM_CAIXA.contains(acao);
	}

	private void verificaSeChequeJaFoiLancado(Long idDestino, String agencia, String conta, String documento)
			throws UnicoMensagemUsuarioException {
		FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().buscarChequePorNumero(idDestino, agencia, conta,
				documento);
		if (financeiroDado != null) {
			
			throw new UnicoMensagemUsuarioException(
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
					new StringBuilder().insert(2 & 5, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).append(financeiroDado.getDocumento())
							.append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""))
							.append(financeiroDado.getAgencia()).append(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))
							.append(financeiroDado.getNumeroContaCorrente()).append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).toString());
		}

		List<PagamentoFinanceiro> pagamentos = getTablePagamentos().getFonteDados();
		if (pagamentos != null) {
			for (PagamentoFinanceiro pagamento : pagamentos) {
				if (idDestino.equals(pagamento.getIdDestino()) && agencia.equals(pagamento.getAgencia())
						&& conta.equals(pagamento.getConta()) && documento.equals(pagamento.getDocumento())) {
					throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
							new StringBuilder().insert(2 >> 3, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).append(documento).append(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))
									.append(agencia).append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""))
									.append(conta).append(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).toString());
				}
			}
		}
	}

	private void verificaSeDevolucaoJaFoiLancada(String codigo) throws UnicoMensagemUsuarioException {
		List<PagamentoFinanceiro> pagamentos = getTablePagamentos().getFonteDados();
		if (pagamentos != null) {
			for (PagamentoFinanceiro pagamento : pagamentos) {

				TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance()
						.buscarPorId(pagamento.getIdFormaPagamento());
				if (tipoDocumento != null && TipoAcaoFinanceiro.DEVOLUCAO.equals(tipoDocumento.getAcao())
						&& pagamento.getDocumento().equals(codigo)) {
					throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
							new StringBuilder().insert(3 & 4, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")).append(codigo)
									.append(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("")).toString());
				}
			}
		}
	}

	List<PagamentoFinanceiro> buscaListaPagamentosAtualizada() {
		List<PagamentoFinanceiro> pagamentosAtualizados = new ArrayList<>();
		List<PagamentoFinanceiro> pagamentos = getTablePagamentos().getModelo().getFonteDados();
		if (pagamentos != null) {
			for (PagamentoFinanceiro pagamentoFinanceiro : pagamentos) {
				PagamentoFinanceiro pagamento = new PagamentoFinanceiro();
				pagamento.setAgencia(pagamentoFinanceiro.getAgencia());
				pagamento.setCnpjCpf(pagamentoFinanceiro.getCnpjCpf());
				pagamento.setConta(pagamentoFinanceiro.getConta());
				pagamento.setDescricaoDestino(pagamentoFinanceiro.getDescricaoDestino());
				pagamento.setDescricaoFormaPgto(pagamentoFinanceiro.getDescricaoFormaPgto());
				pagamento.setDocumento(pagamentoFinanceiro.getDocumento());
				pagamento.setDocumentosTrocaEndosso(pagamentoFinanceiro.getDocumentosTrocaEndosso());
				pagamento.setEmitente(pagamentoFinanceiro.getEmitente());
				pagamento.setIdDestino(pagamentoFinanceiro.getIdDestino());
				pagamento.setIdFormaPagamento(pagamentoFinanceiro.getIdFormaPagamento());
				pagamento.setNovoDocumento(pagamentoFinanceiro.isNovoDocumento());
				pagamento.setValor(pagamentoFinanceiro.getValor());
				pagamento.setValorNovoDocumento(pagamentoFinanceiro.getValorNovoDocumento());
				pagamento.setEmissao(pagamentoFinanceiro.getEmissao());
				pagamento.setVencimento(pagamentoFinanceiro.getVencimento());
				pagamento.setIdNotaFiscal(pagamentoFinanceiro.getIdNotaFiscal());
				pagamento.setIdPortador(pagamentoFinanceiro.getIdPortador());
				pagamento.setIdAdministradora(pagamentoFinanceiro.getIdAdministradora());
				pagamento.setIdBandeira(pagamentoFinanceiro.getIdBandeira());
				pagamento.setNumeroRepeticoes(pagamentoFinanceiro.getNumeroRepeticoes());
				pagamento.setIdEntidade(pagamentoFinanceiro.getIdEntidade());
				pagamento.setIdFilial(pagamentoFinanceiro.getIdFilial());
				if (usuarioSupervidor != null) {
					pagamento.setIdUsuarioSupervisor(usuarioSupervidor.getId());
					pagamento.setDataLiberacaoUsuarioSupervisor(DataHoraFactory.getDataHora());
				}
				pagamentosAtualizados.add(pagamento);
			}
		}
		return pagamentosAtualizados;
	}

	final void buscaDocumento(String text) {
		if (!Util.stringNullOrEmpty(text)) {
			Long idFilial = Contexto.getInstance().getFilial().getId();
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO)) {
				FinanceiroDado devolucaoFinanceiro = FinanceiroDadoRN.getInstance().buscarPorNumeroDocumento(text,
						idEntidade, idFilial);
				if (devolucaoFinanceiro != null) {
					BigDecimal valor;
					BigDecimal saldo = devolucaoFinanceiro.getSaldo();
					if (saldo.compareTo(getTxtSaldo().getValor()) > 0) {
						valor = getTxtSaldo().getValor();
					} else {
						valor = saldo;
					}
					getTxtValorPago().setValor(valor);
					getTxtValorPago().setFocusable(2 >> 1 != 0);
					return;
				}
				MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
				txtNumero.setValor("");
				txtNumero.requestFocus();
				return;
			}
			Devolucao devolucao = DevolucaoRN.getInstance().buscarPorCodigo(Long.valueOf(text), idFilial);
			if (devolucao == null) {
				MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
				txtNumero.setValor("");
				txtNumero.requestFocus();
				return;
			}
			if (!idEntidade.equals(devolucao.getIdcliente())) {
				MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
				txtNumero.setValor("");
				txtNumero.requestFocus();
				return;
			}

			if (!idFilial.equals(devolucao.getIdfilial())) {
				MensagemSistema.showMensagemAtencao(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
				txtNumero.setValor("");
				txtNumero.requestFocus();
				return;
			}

			BigDecimal valor;
			BigDecimal saldo = devolucao.getSaldo();
			if (saldo.compareTo(getTxtSaldo().getValor()) > 0) {
				valor = getTxtSaldo().getValor();
			} else {
				valor = saldo;
			}
			getTxtValorPago().setValor(valor);
			getTxtValorPago().setFocusable(2 >> 1 != 0);
		}
	}

	HashMap<Long, Long> getMapDestinosPorFormaPagamento() {
		if (mapDestinosPorFormaPagamento == null) {
			mapDestinosPorFormaPagamento = new HashMap<>();
		}
		return mapDestinosPorFormaPagamento;
	}

	public int buscaNumeroProximoDocumento() {
		if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
			return PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 0x43f7 & 0x3ee8);
		} else {
			return PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 0x6aff & 0x17df);
		}
	}

	public String buscaPrefixoDocumento() {
		if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
			return PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0x72ff & 0xfde);
		} else {
			return PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0x72df & 0xffd);
		}
	}

	public int getNumeroPrefixoDocumento() {
		return numeroPrefixoDocumento;
	}

	private void desabilitaCamposLancamento() {
		SwingUtilities.invokeLater(() -> {
			getTxtCodigoBarraCheque().setEnabled((3 ^ 3) != 0);
			getTxtNumero().setEnabled((3 ^ 3) != 0);
			getComboPortador().setEnabled((3 ^ 3) != 0);
			getComboPortador().setObrigatorio((3 ^ 3) != 0);
			getTxtBomPara().setEnabled((3 ^ 3) != 0);
			getTxtEmissao().setEnabled((3 ^ 3) != 0);
			getComboDestino().setEnabled((3 ^ 3) != 0);
			getTxtAg().setEnabled((3 ^ 3) != 0);
			getTxtCC().setEnabled((3 ^ 3) != 0);
		});
	}

	private boolean _lambda$validarFormaPagamentoQuandoEntidadeOuFiliaisDiferentes$1(boolean movimentaCaixaOperacao,
			Integer acao) {
		return movimentaCaixa(acao) != movimentaCaixaOperacao;
	}

	private void _lambda$habilitaCamposLancamento$0(boolean habilitaCheque, boolean habilitaDocumento,
			boolean habilitaNumero, boolean habilitaPortador, TipoAcaoFinanceiro acao, boolean bloqueiaContaCorrente) {
		getTxtCodigoBarraCheque().setEnabled(habilitaCheque);
		getTxtNumero().setEnabled(habilitaCheque || habilitaDocumento || habilitaNumero);
		getComboPortador().setEnabled(habilitaCheque || habilitaDocumento || habilitaPortador);
		getTxtBomPara().setEnabled(habilitaCheque || habilitaDocumento);
		getTxtEmissao().setEnabled(habilitaCheque || habilitaDocumento);
		getComboDestino().setEnabled(habilitaComboDestino(acao));
		getTxtAg().setEnabled(habilitaCheque && !bloqueiaContaCorrente);
		getTxtCC().setEnabled(habilitaCheque && !bloqueiaContaCorrente);
		getComboPortador().setObrigatorio(EntidadeCommonRN.getInstance().isExibePortador()
				&& getComboPortador().isEnabled() && !habilitaPortador);
	}

	private void _lambda$alteraFormaPagamento$0(boolean habilitaFilial, boolean habilitaEntidade) {
		getComboFilial().setEnabled(habilitaFilial);
		getTxtEntidade().setEnabled(habilitaEntidade);
	}

	private void _lambda$getTxtValorPago$1() {
		txtValorPago.grabFocus();
	}
}
