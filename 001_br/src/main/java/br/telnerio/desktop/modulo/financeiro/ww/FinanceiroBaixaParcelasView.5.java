package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;

/*
 * Payment settlement form for installments: lazily created buttons, fields,
 * table, listeners and combo box, and recalculation of interest, fines and
 * discounts for the listed documents.
 */
public class FinanceiroBaixaParcelasView extends UnicoFormPanel<AbstractPojo> {

	private final LocalDate HOJE = DataHoraFactory.getData();
	
	private final List<FinanceiroDado> listaDocumentos;
	final TipoFinanceiro tipoFinanceiro;
	private UnicoCheckBox chkImprimirRecibo;
	private UnicoTable<PagamentoFinanceiro> tablePagamentos;
	private UnicoButton btnExcluir;
	private UnicoButton btnIncluir;

	private UnicoButton btnCentroCustoDesconto;
	private UnicoDateField txtEmissao;
	private UnicoDateField txtBomPara;
	private UnicoDateField txtDataPagamento;
	private UnicoDateField txtDataBaixa;
	private FocusListener listenerAtualizaSaldo;
	private KeyListener keyListenerAtualizaSaldo;
	private boolean trocaEndossoLancada;
	private Usuario usuarioSupervidor;
	private BigDecimal percentualDescontoLiberado = BigDecimal.ZERO;
	private LocalDate dataBaixaAnterior = DataHoraFactory.getData();

	private BigDecimal valorParaPagar;
	BigDecimal percentualDescontoAnterior = BigDecimal.ZERO;
	BigDecimal valorDescontoAnterior = BigDecimal.ZERO;
	private UnicoAutoCompletionComboBox comboFilial;
	final UnicoButton getBtnCentroCustoDesconto() {
		if (btnCentroCustoDesconto == null) {
			btnCentroCustoDesconto = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			btnCentroCustoDesconto.setVisible(("".length() != 0));
			btnCentroCustoDesconto.addActionListener(e -> {
				selecionaTab("");
			});
		}
		return btnCentroCustoDesconto;
	}

	public UnicoDateField getTxtEmissao() {
		if (txtEmissao == null) {
			txtEmissao = new UnicoDateField(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtEmissao.setValor(DataHoraFactory.getData());
			txtEmissao.setFocusable(("".length() != 0));
		}
		return txtEmissao;
	}
	public UnicoDateField getTxtBomPara() {
		if (txtBomPara == null) {
			txtBomPara = new UnicoDateField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			// "Bom para" must not be earlier than the issue date
			txtBomPara.addValidador((c, v) -> {
				LocalDate bomPara = DataHoraFactory.string2LocalDate(v, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
				if ((bomPara != null) && (bomPara.compareTo(getTxtEmissao().getLocalDate()) < 0)) {
					throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
							ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
				}
			});
		}
		return txtBomPara;
	}

	UnicoDateField getTxtDataBaixa() {
		if (txtDataBaixa == null) {
			txtDataBaixa = new UnicoDateField(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtDataBaixa.setValor(HOJE);
			txtDataBaixa.setEnabled(Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteManipularEntradaBaixa());
		}
		return txtDataBaixa;
	}

	UnicoDateField getTxtDataPagamento() {
		if (txtDataPagamento == null) {
			txtDataPagamento = new UnicoDateField(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtDataPagamento.setEnabled(!Contexto.getInstance().getUsuario().getPreferenciaUsuario().isBloquearCampoDataPagamento());
			txtDataPagamento.setValorDefault(HOJE);
			txtDataPagamento.setValor(HOJE);
			txtDataPagamento.addActionListener(ev -> {
				if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro) && dataBaixaAnterior.compareTo(txtDataPagamento.getLocalDate()) != 0) {
					dataBaixaAnterior = txtDataPagamento.getLocalDate();
					atualizaEncargosFinanceiros(("".length() == 0), ("".length() == 0));
				}
			});
			txtDataPagamento.setValidaComponenteAoGravar(("".length() != 0));
		}
		return txtDataPagamento;
	}

	final void atualizaEncargosFinanceiros(boolean atualizaTela, boolean forcarRecalculo) {
		// calculo o pagamento dos juros do dia
		TipoDocumentoFinanceiro tipoDocFinanceiro = null;
		
		tipoDocFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(getComboFormaPagamento().getValorLong());

		// values already typed in are kept unless recalculation is forced
		if (tipoDocFinanceiro == null || tipoDocFinanceiro.getAcao().equals(TipoAcaoFinanceiro.BAIXA) || forcarRecalculo
				|| (Util.bigDecimalNullOrZero(getTxtJuros().getValor())
						&& Util.bigDecimalNullOrZero(getTxtMulta().getValor())
						&& Util.bigDecimalNullOrZero(getTxtDesconto().getValor()))) {

			Map<Long, ParametroCalculoEncargo> mapParametrosCalculoEncargo = FinanceiroDadoRN.getInstance().getParametrosCalculoEncargo();
			Map<Long, ParametroCalculoEncargo> mapParametrosCalculoEncargoPorTipoDocumento = TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
			Map<Long, ParametroCalculoEncargo> mapParametrosCalculoEncargoPorContaCorrente = ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();
			
			if (mapParametrosCalculoEncargo != null) {
				BigDecimal somaEncargos = BigDecimal.ZERO;
				BigDecimal somaMultas = BigDecimal.ZERO;
				BigDecimal somaDescontos = BigDecimal.ZERO;

				if (tipoFinanceiro.equals(TipoFinanceiro.RECEBER)
						&& (tipoDocFinanceiro == null || (!tipoDocFinanceiro.getAcao().equals(TipoAcaoFinanceiro.BAIXA)))) {

					for (FinanceiroDado documento : this.listaDocumentos) {
						// parameters by bank account, then by document type, then by branch
						ParametroCalculoEncargo param = null;
						if(!Util.longNullOuZero(documento.getIdContaGeraBoleto())) {
							param = mapParametrosCalculoEncargoPorContaCorrente.get(documento.getIdContaGeraBoleto());
						}
						if(param == null) {
							param = mapParametrosCalculoEncargoPorTipoDocumento.get(documento.getTipoDocumento().getId());
						}
						if(param == null) {
							param = mapParametrosCalculoEncargo.get(documento.getIdFilial());
						}
						
						EncargoFinanceiro encargo = FinanceiroDadoRN.getInstance().calcularEncargosFinanceiros(getTxtDataPagamento().getLocalDate(), documento.getSaldo(),
								(documento.getVencimentoCalculoEncargos() != null) ? documento.getVencimentoCalculoEncargos() : documento.getVencimento(), param, 
								(documento.getVencimentoCalculoEncargos() != null && documento.getVencimentoCalculoEncargos().compareTo(documento.getVencimento()) != 0));
						
						if (encargo != null) {

							somaEncargos = somaEncargos.add(encargo.getValorJuros());
							somaMultas = somaMultas.add(encargo.getValorMulta());
							somaDescontos = somaDescontos.add(encargo.getDesconto());
						}
					}
				}

				getTxtJuros().setValor(somaEncargos);
				getTxtMulta().setValor(somaMultas);

				getTxtDesconto().setValor((somaDescontos));
				if (!Util.bigDecimalNullOrZero(somaDescontos) && !Util.bigDecimalNullOrZero(getValorParaPagar())) {
					valorDescontoAnterior = (somaDescontos);
					percentualDescontoAnterior = valorDescontoAnterior.divide(getValorParaPagar(), 6, RoundingMode.HALF_EVEN)
							.multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
					getTxtPercentualDesconto().setValor(percentualDescontoAnterior);
				}
				

				if (atualizaTela) {
					atualizaView();
				} else {
					atualizaSaldo();
				}
			}
		}
	}
	
	UnicoCheckBox getChkImprimirRecibo() {
		if (chkImprimirRecibo == null) {
			chkImprimirRecibo = new UnicoCheckBox(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			chkImprimirRecibo.setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			chkImprimirRecibo.setFocusable(("".length() != 0));
		}
		return chkImprimirRecibo;
	}

	public UnicoTable<PagamentoFinanceiro> getTablePagamentos() {
		if (tablePagamentos == null) {
			tablePagamentos = new UnicoTable<PagamentoFinanceiro>(getColunasTable()) {

				// the settlement date can only be changed while no payment is listed
				@Override
				public void fireTableDataChanged() {
					super.fireTableDataChanged();
					getTxtDataBaixa().setEnabled(getFonteDados().size() == 0);
				};
			};
			tablePagamentos.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tablePagamentos.setPreferredScrollableViewportSize(new Dimension(420, 60));
			tablePagamentos.setFillsViewportHeight(("".length() == 0));
			tablePagamentos.getColumnModel().getColumn(1).setMaxWidth(300);
		}
		return tablePagamentos;
	}

	public UnicoButton getBtnIncluir() {
		if (btnIncluir == null) {
			btnIncluir = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			btnIncluir.setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			btnIncluir.addActionListener(e -> {
				try {
					incluirLancamento();
				} catch (UnicoMensagemUsuarioException e1) {
					UnicoTratamentoExcecao.tratarErro(e1);
				}
			});
		}
		return btnIncluir;
	}

	public UnicoButton getBtnExcluir() {
		if (btnExcluir == null) {
			btnExcluir = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluir.setText(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			btnExcluir.addActionListener(e -> {
				final int rowSelected = getTablePagamentos().getSelectedRow();
				if (rowSelected > -1) {
					final PagamentoFinanceiro pagamento = getTablePagamentos().getModelo().get(rowSelected);
					if(!pagamento.isDocumentosTrocaEndossoNula()) {
						trocaEndossoLancada = ("".length() != 0);
					}
					getTablePagamentos().getFonteDados().remove(rowSelected);
					getTablePagamentos().fireTableDataChanged();
					atualizaView();
					getComboFormaPagamento().requestFocus();
				}
			});
		}
		return btnExcluir;
	}

	private List<UnicoTableModelTwoColuna> getColunasTable() {

		final List<UnicoTableModelTwoColuna> coluna = new ArrayList<UnicoTableModelTwoColuna>(3);
		coluna.add(
				new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 120));

		coluna.add(new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 100,
				new BigDecimalCellRenderer(2)));

		coluna.add(
				new UnicoTableModelTwoColuna(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 180));

		return coluna;
	}

	private FocusListener getListenerAtualizaSaldo() {
		if (listenerAtualizaSaldo == null) {
			listenerAtualizaSaldo = new FocusListener() {

				@Override
				public void focusLost(final FocusEvent e) {
					atualizaSaldo();
				}

				@Override
				public void focusGained(final FocusEvent e) {
					/* Do nothing */
				}
			};
		}
		return listenerAtualizaSaldo;
	}

	/**
	 * Validates the discount; when it exceeds the user's limit, asks for a
	 * supervisor's release of the higher percentage.
	 */
	public void validaDesconto (BigDecimal desconto) throws UnicoMensagemUsuarioException {
		try {
			FinanceiroDadoRN.getInstance().validaDesconto(Contexto.getInstance().getSessao(), desconto,getValorParaPagar(),getTablePagamentos().getFonteDados());
		} catch (UnicoMensagemUsuarioException ex) {
			if(ex.getCodigoErro().equals(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""))) {
				throw ex;
			}
			BigDecimal percentualDesconto = Util.percentual(desconto, getValorParaPagar());
			if(percentualDesconto.compareTo(percentualDescontoLiberado) > 0) {
				usuarioSupervidor = Desconto.getInstance().getDescontoPermitidoBaixaFinanceiro(Contexto.getInstance().getSessao(), Contexto.getInstance().getUsuario(), percentualDesconto);
				percentualDescontoLiberado = percentualDesconto;
			}
		}
	}
	public BigDecimal getValorParaPagar() {
		if(valorParaPagar == null) {
			valorParaPagar = BigDecimal.ZERO;
			for(FinanceiroDado item: listaDocumentos) {
				valorParaPagar = valorParaPagar.add(item.getSaldo());
			}
		}
		return valorParaPagar;
	}
	private KeyListener getKeyListenerAtualizaSaldo() {
		if (keyListenerAtualizaSaldo == null) {
			keyListenerAtualizaSaldo = new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent ev) {
					atualizaSaldo();
				};
			};
		}
		return keyListenerAtualizaSaldo;
	}
	
	public UnicoAutoCompletionComboBox getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoAutoCompletionComboBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), null);
			comboFilial.setRegraNegocio(FilialRN.getInstance());
			comboFilial.setEnabled(("".length() != 0));
			comboFilial.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					final USelect select = FilialRN.getInstance().getDao().getUSelectCombo(null, Contexto.getInstance().getUsuario().getIdPerfil(), ("".length() != 0));
					return new UnicoComboboxControler(select, 1, UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
							true, new Integer[] { 4, 2, 3 });
				}
			});
		}
		return comboFilial;
	}

}
