package br.telnerio.desktop.modulo.financeiro.ww;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.PainelPlanoContasCentroCustoRateio;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.time.LocalDate;

public class FinanceiroBaixaParcelasView extends UnicoFormPanel<AbstractPojo> {

	UnicoTextField txtCodigoBarraCheque;
	
	UnicoTextField txtNumero;
	
	private UnicoTextField txtVencimentos;
	
	private UnicoAutoCompletionComboBox comboBandeira;
	
	private HierarquiaPlanoContas planoContasJuros = null;
	private HierarquiaPlanoContas planoContasMulta = null;
	private HierarquiaPlanoContas planoContasDesconto = null;

	private CentroCusto centroCustoJurosMultaDesconto = null;

	private PainelPlanoContasCentroCustoRateio painelJuros;

	private PainelPlanoContasCentroCustoRateio painelMulta;

	private PainelPlanoContasCentroCustoRateio painelDesconto;
	
	private UnicoForm formBotaoIncluir;
	
	/**
	 * Verifica se deve preencher vencimento de acordo com a adm e bandeira selecionada
	 */
	public void verificaVencimentoAdministradoraCartao() {
		LocalDate data = null;
		AdministradoraCartao adm = null;
		TipoDocumentoFinanceiro tipoDocumentoFinanceiro = null;
		RelacionaBandeira relacionaBandeira = null;
		
		Long id = getComboFormaPagamento().getValorLong();
		tipoDocumentoFinanceiro = TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(id);
		
		if (tipoDocumentoFinanceiro != null) {
				
			data = getTxtDataPagamento().getLocalDate();
			Long idAdm = getComboAdm().getValorLong();
			Long idBandeira = getComboBandeira().getValorLong();
			
			if (!Util.longNullOuZero(idAdm)){
				adm = AdministradoraCartaoRN.getInstance().buscarPorId(idAdm);
			}
			
			if (adm != null) {
				if(!Util.longNullOuZero(idBandeira)) {
					relacionaBandeira = RelacionaBandeiraRN.getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(adm.getId(), idBandeira);
				}
				if (relacionaBandeira != null) {
					
					if(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.equals(tipoDocumentoFinanceiro.getAcao())) {
						getTxtBomPara().setValor(data.plusDays(relacionaBandeira.getPrazoVencimentoCredito()));
					} else if(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.equals(tipoDocumentoFinanceiro.getAcao())){
						getTxtBomPara().setValor(data.plusDays(relacionaBandeira.getPrazoVencimentoDebito()));
					}
					
				} else {
					if(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.equals(tipoDocumentoFinanceiro.getAcao())) {
						getTxtBomPara().setValor(data.plusDays(adm.getPrazoVencimentoCredito()));
					} else if(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.equals(tipoDocumentoFinanceiro.getAcao())) {
						getTxtBomPara().setValor(data.plusDays(adm.getPrazoVencimentoDebito()));
					}
				}
			}
		}	
	}
	
	private UnicoAutoCompletionComboBox getComboBandeira() {
		if (comboBandeira == null) {
			comboBandeira = new UnicoAutoCompletionComboBox(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
					null);
			comboBandeira.setLoadDataOnFocus(false);
			comboBandeira.setRegraNegocio(BandeiraCartaoRN.getInstance());
			comboBandeira.setCarregarComboboxListener(() -> {
				Long id = null;
				if(!Util.longNullOuZero(id = getComboAdm().getValorLong())) {
					return RelacionaBandeiraRN.getInstance().getComboPorAdministradora(id);
				}
				return null;
			});
			
			comboBandeira.getEditor().getEditorComponent()
					.addFocusListener(new FocusListener() {
						@Override
						public void focusLost(FocusEvent e) {
							Long valor = comboBandeira.getValorLong();			
							
							if (valor == null || valor <= 0) {
								comboBandeira.setRegraNegocio(BandeiraCartaoRN.getInstance());
								
							} else {
								comboBandeira.setRegraNegocio(null);
							}
							verificaVencimentoAdministradoraCartao();
						}
						
						@Override
						public void focusGained(FocusEvent e) {}
					});
		}
		return comboBandeira;
	}

	/**
	 * Retorna o form com o botão Incluir
	 * @return formBotaoIncluir
	 */
	private UnicoForm getFormBotaoIncluir() {
		if(formBotaoIncluir == null) {
			formBotaoIncluir = new UnicoForm();
			formBotaoIncluir.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
					""), "", getBtnIncluir(), 10, 
					false, true);
		}
		return formBotaoIncluir;
	}

	private void addTabsCentroCusto() {
		addNovaTab("",
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				getPainelJuros(), false);

		addNovaTab("",
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				getPainelMulta(), false);

		addNovaTab("",
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				getPainelDesconto(), false);

		enableDisableTab("", false);
		enableDisableTab("", false);
		enableDisableTab("", false);
	}

	final void enableDisableTab(String nomeTab, boolean habilitar) {
		int index;
		if ((index = getTabIndex(nomeTab)) != -1) {
			getTabbedPane().setEnabledAt(index, habilitar);
		}
	}
	
	protected void selecionaTab(String nomeTab) {
		try {
			getTabbedPane().setSelectedIndex(getTabIndexVisivel(nomeTab));
		}
		catch (IndexOutOfBoundsException e) {
			getTabbedPane().setSelectedIndex(getTabbedPane().getSelectedIndex());
		}
	}	
	
	PainelPlanoContasCentroCustoRateio getPainelJuros() {
		if (painelJuros == null) {
			painelJuros = new PainelPlanoContasCentroCustoRateio(planoContasJuros,
					centroCustoJurosMultaDesconto,
					OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_JUROS);

		}
		return painelJuros;
	}

	PainelPlanoContasCentroCustoRateio getPainelMulta() {
		if (painelMulta == null) {
			painelMulta = new PainelPlanoContasCentroCustoRateio(planoContasMulta,
					centroCustoJurosMultaDesconto, OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_MULTA);

		}
		return painelMulta;
	}

	PainelPlanoContasCentroCustoRateio getPainelDesconto() {
		if (painelDesconto == null) {
			painelDesconto = new PainelPlanoContasCentroCustoRateio(planoContasDesconto, 
					centroCustoJurosMultaDesconto, OrigemRateioCentroCusto.FINANCEIRO_LANCAMENTO_DESCONTO);

		}
		return painelDesconto;
	}

	private UnicoLabel lblDestino;
	private UnicoNumberField txtValorTotalAcrescimo;
	private UnicoNumberField txtValorTotalDesconto;

	private UnicoLabel getLblDestino() {
		if (lblDestino == null) {
			lblDestino = new UnicoLabel(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
					""));
		}
		return lblDestino;
	}

	private UnicoFormPanel<?> getFormTable() {
		UnicoForm formTotais;
		UnicoTableBotoesPanel panelButtons;
		
		panelButtons = new UnicoTableBotoesPanel();
		panelButtons.setTitulo(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		panelButtons.setTable(getTablePagamentos());
		panelButtons.addBotao(getBtnExcluir());
		
		formTotais = new UnicoForm(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		formTotais.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
				""),
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
				getTxtValorAPagar(), 16, 
				false, true);
		formTotais.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
				""),
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
				getTxtValorTotalAcrescimo(), 16,
				false, true);
		formTotais.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
				""),
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
				getTxtValorTotalDesconto(), 16,
				false, true);
		formTotais.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
				""),
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
				getTxtValorTotalBaixado(), 16,
				false,
				true);
		formTotais.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
				""),
				ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 
				getTxtSaldo(), 16, 
				false,
				false);
		
		UnicoFormPanel<AbstractPojo> formTable = new UnicoFormPanel<AbstractPojo>();
		
		formTable.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				panelButtons, false);
		formTable.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
				formTotais, true);
		return formTable;
	}

	private UnicoForm getFormRecibo() {
		UnicoForm formRecibo = new UnicoForm();
		
		formRecibo.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				"", getChkImprimirRecibo(), 30, false,
				true);
		
		return formRecibo;
	}
	
	private UnicoTextField getTxtCodigoBarraCheque() {
		if(txtCodigoBarraCheque == null) {
			txtCodigoBarraCheque = new UnicoTextField(
					30,
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtCodigoBarraCheque.addKeyListener(new KeyListener() {
				@Override
				public void keyTyped(KeyEvent e) {					
				}
				
				@Override
				public void keyReleased(KeyEvent e) {
					String codigoCheque = txtCodigoBarraCheque.getText();
					if (codigoCheque.length() == 44 && !txtEmitente.isEditable()) {						
						String numeroCheque = codigoCheque.substring(1,6);
						
						getTxtNumero().setText(String.valueOf(Integer.valueOf(numeroCheque)));
						getTxtAg().setText("1");
						getTxtCC().setText("1");
					}							
				}
				
				@Override
				public void keyPressed(KeyEvent e) {					
				}
			});
			
			txtCodigoBarraCheque.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(FocusEvent e) {					
				}
				
				@Override
				public void focusGained(FocusEvent e) {
					String codigoCheque = txtCodigoBarraCheque.getText();
					if (codigoCheque == null || codigoCheque.isEmpty()) {
						getTxtAg().setText("");
						getTxtCC().setText("");
					}
				}
			});
		}
		return this.txtCodigoBarraCheque;
	}
	
	private UnicoTextField txtAg;
	
	final UnicoTextField getTxtAg() {
		if (txtAg == null) {
			txtAg = new UnicoTextField(15, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtAg.setSelecionarTextoAoGanharFoco(true);
		}
		return txtAg;
	}
	
	/**
	 * @return CC
	 */
	public UnicoTextField getTxtCC() {
		if(txtCC == null) {
			txtCC = new UnicoTextField(20, ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));		
			txtCC.setSelecionarTextoAoGanharFoco(true);
		}
		return txtCC;
	}
	
	/**
	 * @return CNPJ/CPF do Emitente
	 */
	private UnicoTextField getTxtCNPJCPFEmitente() {
		if(txtCNPJCPFEmitente == null) {
			txtCNPJCPFEmitente = new UnicoTextField(30, 
					ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtCNPJCPFEmitente.setSelecionarTextoAoGanharFoco(true);
			
			txtCNPJCPFEmitente.addValidador((comp, valor) -> {
				if (valor != null && !valor.isEmpty()) {
					CPFCNPJ.validaCPFCNPJ(2, valor);				
				}				
			});
			
			txtCNPJCPFEmitente.addActionListener(event -> {
				String value = CPFCNPJ.formataCpfCnpj(txtCNPJCPFEmitente.getText());
				if (value != null && !txtCNPJCPFEmitente.getText().isEmpty()) {
					txtCNPJCPFEmitente.setValor(value);
				}
			});
		}
		return txtCNPJCPFEmitente;
	}
	
	private UnicoTextField txtCNPJCPFEmitente;
	
	private UnicoTextField getTxtEmitente() {
		if(txtEmitente == null) {
			txtEmitente = new UnicoTextField(60, 
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtEmitente.setSelecionarTextoAoGanharFoco(true);
		}
		return txtEmitente;
	}
	
	public UnicoTextArea getTxtHistorico() {
		if (txtHistorico == null) {
			txtHistorico = new UnicoTextArea(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtHistorico.setColumns(20);
			txtHistorico.setRows(2);
			txtHistorico.setBorder(null);
			txtHistorico.setValorDefault(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		}
		return txtHistorico;
	}
	
	private UnicoTextArea txtHistorico;
	private UnicoTextField txtCC;
	private UnicoTextField txtEmitente;
	
	/**
	 * Retorna campo número de documento do pagamento
	 * @return txtNumero
	 */
	public UnicoTextField getTxtNumero() {
		if (txtNumero == null) {
			txtNumero = new UnicoTextField(
					30, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtNumero.addFocusListener(new FocusListener() {				
				@Override
				public void focusLost(FocusEvent focusevent) {
					String aux = getTxtNumero().getText();
					if(aux == null || aux.isEmpty() ) {
						aux = "";
						Long  codigoBandeira = getComboBandeira().getValorLong();
						Long  codigoAdm = getComboAdm().getValorLong();
						if(codigoAdm != null && codigoBandeira != null) {
							aux = AdministradoraCartaoRN.getInstance().buscarPorId(codigoAdm).getSigla() +"-"+BandeiraCartaoRN.getInstance().buscarPorId(codigoBandeira).getSigla();
						}
						getTxtNumero().setText(aux);
						
					}

				}
				
				@Override
				public void focusGained(FocusEvent focusevent) {
				}
			});
		}
		return txtNumero;
	}
	
	private UnicoTextField getTxtVencimentos() {
		if(txtVencimentos == null) {
			txtVencimentos = new UnicoTextField(50, 
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtVencimentos.setEnabled(false);
		}
		return txtVencimentos;
	}
	
	public UnicoNumberField getTxtSaldo() {
		if (txtSaldo == null) {
			txtSaldo = new UnicoNumberField("", 
					ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			txtSaldo.setEditable(false);
			txtSaldo.setFocusable(false);
		}
		return txtSaldo;
	}
	
	private UnicoNumberField txtSaldo;

	private UnicoNumberField getTxtValorAPagar() {
		if (txtValorAPagar == null) {
			txtValorAPagar = new UnicoNumberField("",
					ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
			txtValorAPagar.setEditable(false);
			txtValorAPagar.setFocusable(false);
		}
		return txtValorAPagar;
	}

	private UnicoNumberField getTxtValorTotalAcrescimo() {
		if (txtValorTotalAcrescimo == null) {
			txtValorTotalAcrescimo = new UnicoNumberField(
					"", ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(
							""));
			txtValorTotalAcrescimo.setEditable(false);
			txtValorTotalAcrescimo.setFocusable(false);
		}
		return txtValorTotalAcrescimo;
	}

	private UnicoNumberField getTxtValorTotalDesconto() {
		if (txtValorTotalDesconto == null) {
			txtValorTotalDesconto = new UnicoNumberField(
					"", ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(
							""));
			txtValorTotalDesconto.setEditable(false);
			txtValorTotalDesconto.setFocusable(false);
		}
		return txtValorTotalDesconto;
	}
	
	private UnicoNumberField txtValorAPagar;
}
