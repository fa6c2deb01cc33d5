/*
 * Queries the Bloco X service for pending items and shows them in tabs: reduction Z and stock
 * pendencies for a state registration, and, only when the licence check sets telnerio, developer
 * pendencies for contracts. The constructor runs validaInformacoes first, because the telnerio
 * flag it sets decides which buttons, tabs and listeners the lazy getters create. Consulting
 * cleans the registration with formataIe and then runs atualizarDados, which fills the selected
 * tab and refreshes listaContratosPendencias. The contracts update button sends that list to
 * BlocoXRN in a SwingWorker, and printing reports the table of whichever tab is selected.
 */
package br.telnerio.desktop.modulo.pdv.ww.blocox;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewerLimiteLinhasExcelException;
import br.telnerio.commons.modulo.pdv.blocox.CredenciamentoBlocoX;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaSaidaImpressao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import evdemex.geracaoarquivo.CertificadoAssinatura;
import evdemex.geracaoarquivo.blocox.BlocoX;
import evdemex.geracaoarquivo.blocox.BlocoXPendenciaRelatorio;
import evdemex.geracaoarquivo.blocox.BlocoXRN;
import evdemex.geracaoarquivo.blocox.ContratoVendaClienteFinalPOJO;
import evdemex.geracaoarquivo.blocox.transmissao.AssinaBlocoX;
import evdemex.geracaoarquivo.blocox.transmissao.InfoCertificadoBlocoX;
import evdemex.geracaoarquivo.blocox.wsdl.BlocoXWS;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoConsultaPendenciaContribuinte;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoConsultaPendenciaDesenvolvedor;

/**
 * 
 * @tipo Janela de Trabalho
 * @descrição Tela de consulta das pendências do Bloco X.
 * 
 */
public class BlocoXPendenciaWW extends Janela {
	/**
	 * Serial ide
	 */
	private static final long serialVersionUID = 2514445285807688569L;
	/**
	 * tabbedPane
	 */
	private UnicoTabbedPane tabbedPane;
	/**
	 * abaReducaoZ
	 */
	private BlocoXPendenciaReducaoZAba abaReducaoz;
	/**
	 * abaEstoque
	 */
	private BlocoXPendenciaEstoqueAba abaEstoque;
	/**
	 * abaDesenvolvedor
	 */
	private BlocoXPendenciaDesenvolvedorAba abaDesenvolvedor;
	/**
	 * informacaoIe
	 */
	private UnicoTextField txtIe;
	/**
	 * btnConsultar
	 */
	private UnicoButton btnConsultar;
	/**
	 * btnImprimir
	 */
	private UnicoButton btnImprimir;
	/**
	 * btnAtualizarContratos
	 */
	private UnicoButton btnAtualizarContratos;
	/**
	 * chkMostrarSemPendencias
	 */
	private UnicoCheckBox chkMostrarSemPendencias;
	/**
	 * telnerio
	 */
	private boolean telnerio;
	/**
	 * listaContratosPendencias
	 */
	private List<ContratoVendaClienteFinalPOJO> listaContratosPendencias = new ArrayList<ContratoVendaClienteFinalPOJO>();
	/**
	 * janelaProgresso
	 */
	final JanelaProgresso janelaProgresso = new JanelaProgresso(true);
	/**
	 * panelInformacao
	 */
	private UnicoFormPanel<?> panelInformacao;
	/**
	 * labelInformacao
	 */
	private UnicoLabel informacaoObrigacao;
	
	/**
	 * certificadoBlocoX
	 */
	private CertificadoAssinatura certificadoBlocoX;
	/**
	 * Construtor padrão
	 */
	public BlocoXPendenciaWW() {
		super(null, GeraHelpSet.IIiiIiiiiIIii(""));
		
		// Must run before the buttons and components are built, since telnerio is still false
		// until this call sets it.
		validaInformacoes();
		
		addButtonAcao(getBtnImprimir());
		
		// The contracts button is added to the action bar only for telnerio, and it starts
		// disabled and hidden until the developer tab or a consult reveals it.
		if (telnerio) {
			addButtonAcao(getBtnAtualizarContratos());
		}
		
		initComponents();
		
		// Without telnerio the registration is fixed to the branch's own value and cannot be
		// edited.
		if (!telnerio) {
			getTxtIe().setEnabled(false);
			getTxtIe().setText(Contexto.getInstance().getFilial().getInscricaoEstadual());
			
			// Consulting is blocked when there is no certificate, when the registration equals the
			// ConfiguracaoRankingProdutos.IIiiIiiiiIIii text, or when the branch has not reached
			// either the stock or the reduction Z obligation date. In that case every action
			// button is also removed, including print.
			if (certificadoBlocoX == null || getTxtIe().getValorString().equalsIgnoreCase(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""))
					|| !CredenciamentoBlocoX.isDataObrigacaoEstoque(Contexto.getInstance().getFilial())
					|| !CredenciamentoBlocoX.isDataObrigacaoReducaoZ(Contexto.getInstance().getFilial())) {
				getBtnConsultar().setEnabled(false);
				this.getPanelBotoes().removeTodosBotoes();
			}
		}
	}
	
	/**
	 * Verifica a licença e carrega o certificado do Bloco X
	 */
	private void validaInformacoes() {
		telnerio = !LicencaManager.getInstance().isDemonstracao() && LicencaManager.getInstance().contemLicenca(ProdutoLicenca.PORTAL_CANAL);
		InfoCertificadoBlocoX infoCertificado = AssinaBlocoX.getInstance().getInfoCertificadoBlocoX(Contexto.getInstance().getSessao(), null);
		// On an error code the message is shown and the method returns, leaving certificadoBlocoX
		// null; a certificate object without an X.509 certificate is likewise ignored.
		if (infoCertificado.getCodigoErro() != null) {
			MensagemSistema.showMensagemAtencao(infoCertificado.getCodigoErro(), infoCertificado.getMsgErro());
			return;
		} else if (infoCertificado.getCertificado() != null && infoCertificado.getCertificado().getCertificate() != null) {
			this.certificadoBlocoX = infoCertificado.getCertificado();
		}
	}
	
	/**
	 * Instancia os componentes
	 */
	private void initComponents() {
		final UnicoPanel panel = new UnicoPanel(new BorderLayout());
		
		final UnicoPanel panelFiltro = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		panelFiltro.add(new UnicoLabel(GeraHelpSet.IIiiIiiiiIIii("")));
		panelFiltro.add(this.getTxtIe());
		panelFiltro.add(this.getBtnConsultar());
		panelFiltro.add(this.getChkMostrarSemPendencias());
		
		// The obligation panel sits in the same filter row as the registration field, the consult
		// button and the checkbox, above the tabs.
		panelFiltro.add(getPanelInformacao());
		
		panel.add(panelFiltro, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		panel.add(this.getTabbedPane(), GeraHelpSet.IIiiIiiiiIIii(""));
		
		this.getPanelTrabalho().add(panel);
	}
	
	/**
	 * @return informacaoObrigacao
	 */
	public UnicoLabel getLblInformacaoObrigacao() {
		if (informacaoObrigacao == null) {
			informacaoObrigacao = new UnicoLabel("");
			informacaoObrigacao.setHorizontalAlignment(SwingConstants.TRAILING);
			informacaoObrigacao.setHorizontalTextPosition(SwingConstants.LEFT);
			
			// Built once on first call from the branch CNAE, then the stock obligation date only
			// when the branch transmits stock, then the reduction Z obligation date. Later changes
			// to the branch are not reflected.
			informacaoObrigacao.setText(new StringBuilder(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(Contexto.getInstance().getFilial().getCnae())
					.append(GeraHelpSet.IIiiIiiiiIIii(""))
					.append(CredenciamentoBlocoX.isTransmiteEstoque(Contexto.getInstance().getFilial()) ? new StringBuilder(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""))
							.append(Util.formataDataHora(CredenciamentoBlocoX.getDataObrigacaoEstoque(Contexto.getInstance().getFilial()), "")).append(GeraHelpSet.IIiiIiiiiIIii("")).toString(): "")
							.append(Util.formataDataHora(CredenciamentoBlocoX.getDataObrigacaoReducaoZ(Contexto.getInstance().getFilial()), "")).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).toString());
		}
		
		return informacaoObrigacao;
	}
	
	/**
	 * @return panelInformacao
	 */
	public UnicoFormPanel<?> getPanelInformacao() {
		if (panelInformacao == null) {
			panelInformacao = new UnicoFormPanel<>();
			panelInformacao.add(this.getLblInformacaoObrigacao(), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return panelInformacao;
	}
	
	/**
	 * @return tabbedPane
	 */
	final UnicoTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new UnicoTabbedPane();
			tabbedPane.addTab(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getAbaReducaoz());
			tabbedPane.addTab(GeraHelpSet.IIiiIiiiiIIii(""), getAbaEstoque());
			
			// The developer tab and its listener exist only for telnerio, so for other licences
			// the pane has two tabs and no listener touches the buttons.
			if (telnerio) {
				tabbedPane.addTab(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getAbaDesenvolvedor());
				tabbedPane.addChangeListener( evento -> {
					// On the developer tab the registration field is locked, the checkbox is shown
					// and cleared, and the update button is enabled only when a previous consult
					// left contracts in the list; any other tab hides both controls again.
					if (tabbedPane.getSelectedComponent().getClass().equals(BlocoXPendenciaDesenvolvedorAba.class)) {
						getBtnAtualizarContratos().setVisible(true);
						getBtnAtualizarContratos().setEnabled(listaContratosPendencias != null && !listaContratosPendencias.isEmpty() ? true : false);
						getTxtIe().setEnabled(false);
						getChkMostrarSemPendencias().setVisible(true);
						getChkMostrarSemPendencias().setSelected(false);
					} else {
						getTxtIe().setEnabled(true);
						getChkMostrarSemPendencias().setVisible(false);
						getBtnAtualizarContratos().setVisible(false);
					}
				});
			}
		}
		return tabbedPane;
	}
	
	/**
	 * @return abaReducaoz
	 */
	private BlocoXPendenciaReducaoZAba getAbaReducaoz() {
		if (abaReducaoz == null) {
			abaReducaoz = new BlocoXPendenciaReducaoZAba();
		}
		return abaReducaoz;
	}
	
	/**
	 * @return abaEstoque
	 */
	private BlocoXPendenciaEstoqueAba getAbaEstoque() {
		if (abaEstoque == null) {
			abaEstoque = new BlocoXPendenciaEstoqueAba();
		}
		return abaEstoque;
	}
	
	/**
	 * @return abaDesenvolvedor
	 */
	private BlocoXPendenciaDesenvolvedorAba getAbaDesenvolvedor() {
		if (abaDesenvolvedor == null) {
			abaDesenvolvedor = new BlocoXPendenciaDesenvolvedorAba();
			// Evento para atualizar o botao
			final UnicoTable popupTable = abaDesenvolvedor.getTablePendencias();
			// A press on the developer table re-evaluates whether there are contracts to update,
			// enabling the button again if the list still has entries.
			popupTable.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					getBtnAtualizarContratos().setEnabled(listaContratosPendencias != null && !listaContratosPendencias.isEmpty());
				}
			});
		}
		return abaDesenvolvedor;
	}
	
	/**
	 * determina a fonte dados
	 */
	final void atualizarDados() {

		tarefa( () -> {
			
			// The selected tab's class decides which service query runs, so only that tab's data
			// is refreshed; the other tabs keep their last results.
			if (tabbedPane.getSelectedComponent().getClass().equals(BlocoXPendenciaDesenvolvedorAba.class)) {
				RetornoConsultaPendenciaDesenvolvedor retorno = BlocoXWS.getInstance().consultarPendenciaDesenvolvedor(Contexto.getInstance().getSessao(), certificadoBlocoX);
				if (retorno == null) {
					// With no response the developer tab is cleared, and 9999 goes in place of the
					// service's situation code along with a fixed message. A response whose
					// estabelecimentos list is null leaves the tab and the contract list
					// unchanged.
					getAbaDesenvolvedor().setFonteDados(null, false, 9999,  ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
				} else if (retorno.getEstabelecimentos() != null) {
					// The checkbox state is passed through so the tab decides whether to list
					// establishments without pendencies, and its result supplies the contracts
					// that need updating.
					listaContratosPendencias = getAbaDesenvolvedor().setFonteDados(retorno.getEstabelecimentos(), getChkMostrarSemPendencias().isSelected(), retorno.getSituacaoOperacaoCodigo(), retorno.getSituacaoOperacaoDescricao()).getContratosAtualizar();
					if (listaContratosPendencias != null && !listaContratosPendencias.isEmpty()) {
						getBtnAtualizarContratos().setVisible(true);
						getBtnAtualizarContratos().setEnabled(true);
					}
					else {
						getBtnAtualizarContratos().setEnabled(false);
					}
				}
			} else {
				// Queries by the registration already cleaned by formataIe, so the same response
				// feeds both the reduction Z and the stock tabs.
				RetornoConsultaPendenciaContribuinte retorno = BlocoXWS.getInstance().consultarPendencias(Contexto.getInstance().getSessao(), getTxtIe().getValorString(), certificadoBlocoX);
				if (retorno != null) {
					
					if (retorno.getReducoes() != null) {
						if(retorno.getReducoes().getEcf() != null) {
							getAbaReducaoz().setFonteDados(retorno.getReducoes().getEcf(), retorno.getCodigoSituacao(), retorno.getDescricaoSituacao(), retorno.getDataInicioObrigacao());
						}
					} else {
						// With no reductions block the tab is still refreshed with no rows but
						// with the service's situation and obligation start date.
						getAbaReducaoz().setFonteDados(null, retorno.getCodigoSituacao(), retorno.getDescricaoSituacao(), retorno.getDataInicioObrigacao());
					}
					if (retorno.getEstoques() != null) {
						if(retorno.getEstoques().getReferencias() != null) {
							getAbaEstoque().setFonteDados(retorno.getEstoques().getReferencias(), retorno.getCodigoSituacao(), retorno.getDescricaoSituacao(), retorno.getDataInicioObrigacao());
						}
						else {
							// A stock block without references clears the tab and uses 9999 in
							// place of the situation code, while keeping the service's obligation
							// start date.
							getAbaEstoque().setFonteDados(null, 9999, GeraHelpSet.IIiiIiiiiIIii(""), retorno.getDataInicioObrigacao());
						}
					} else {
						getAbaEstoque().setFonteDados(null, retorno.getCodigoSituacao(), retorno.getDescricaoSituacao(), retorno.getDataInicioObrigacao());
					}
					
				}
				else {
					// With no response both contributor tabs are cleared with 9999 as their
					// situation code and no obligation date.
					getAbaReducaoz().setFonteDados(null, 9999, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null);
					getAbaEstoque().setFonteDados(null, 9999, GeraHelpSet.IIiiIiiiiIIii(""), null);
				}
			}
		} );
	}
	
	/**
	 * Retorna o campo da inscrição estadual
	 * 
	 * @return txtIe
	 */
	final UnicoTextField getTxtIe() {
		if (txtIe == null) {
			// Created with a column width of 20, while the fixed preferred size of 100 by 20
			// pixels sets how much space it takes in the filter row.
			txtIe = new UnicoTextField(20, "");
			txtIe.setPreferredSize(new Dimension(100, 20));
		}
		return this.txtIe;
	}
	
	/**
	 * @return Retorna o componente btnConsultar
	 */
	private UnicoButton getBtnConsultar() {
		if (btnConsultar == null) {
			btnConsultar = new UnicoButton(GeraHelpSet.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			btnConsultar.addActionListener(evento -> {
				// The registration is cleaned first, and the query is queued with invokeLater so
				// it runs after this click handler returns and reads the cleaned text.
				formataIe();
				SwingUtilities.invokeLater(() -> {
					atualizarDados();
				});				
			});
		}
		return btnConsultar;
	}
	
	/**
	 * @return listaContratosPendencias
	 */
	public List<ContratoVendaClienteFinalPOJO> getListaContratosPendencias() {
		return listaContratosPendencias;
	}
	
	/**
	 * Remove a máscara da inscrição estadual, usando a da filial quando não informada ou sem licença
	 */
	final void formataIe() {
		// With telnerio an empty field falls back to the branch registration and a typed value has
		// its mask removed; without telnerio the field is always overwritten with the branch
		// registration.
		if (telnerio) {
			if (Util.stringNullOrEmpty(getTxtIe().getValorString())) {
				getTxtIe().setText(Util.limpaMascara(Contexto.getInstance().getFilial().getInscricaoEstadual(), GeraHelpSet.IIiiIiiiiIIii("")));
			} else {
				getTxtIe().setText(Util.limpaMascara(getTxtIe().getValorString(), ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")));
			}
		}
		else {
			getTxtIe().setText(Util.limpaMascara(Contexto.getInstance().getFilial().getInscricaoEstadual(), GeraHelpSet.IIiiIiiiiIIii("")));
		}
	}
	
	/**
	 * Cria um novo objeto botao: btnAtualizarContratos
	 * 
	 * @return btnAtualizarContratos.
	 */
	public UnicoButton getBtnAtualizarContratos() {
		if (btnAtualizarContratos == null) {
			btnAtualizarContratos = new UnicoButton(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.IMPORTAR);
			// The contracts left by the last developer consult are updated in the background so
			// the window stays responsive.
			btnAtualizarContratos.addActionListener(evento -> {
				// Atualiza os dados dos contratos pendentes
				SwingWorker<Boolean, Void> swingWorker = new SwingWorker<Boolean, Void>() {
					@Override
					protected Boolean doInBackground() {
						BlocoXRN.getInstance().atualizarDadosBlocoXContratos(getListaContratosPendencias());
						return true;
					}
					
					@Override
					protected void done() {
						try {
							janelaProgresso.setVisible(false);
							
							get();
							
							// The success message reports how many contracts were in the list, and
							// the button is then disabled so the same list is not sent twice.
							MensagemSistema.showMensagemInformacao(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 
									new StringBuilder(TemaFactory.IIiiIiiiiIIii("")).append(getListaContratosPendencias().size()).toString());
							
							getBtnAtualizarContratos().setEnabled(false);
						} catch (Throwable erro) {
							UnicoTratamentoExcecao.tratarErroSwingWorker(erro);
						} finally {
							setCursor(Cursor.getDefaultCursor());
						}
					}
				};
				
				// done runs on the event dispatch thread, so it cannot hide the progress window
				// before this listener has asked for it to be shown below.
				swingWorker.execute();
				
				// Abre a progressBar
				janelaProgresso.setTitle(GeraHelpSet.IIiiIiiiiIIii(""));
				janelaProgresso.setProgressoIndeterminado(true);
				janelaProgresso.setVisible(true);
				
			});
			btnAtualizarContratos.setEnabled(false);
			btnAtualizarContratos.setVisible(false);
		}
		return btnAtualizarContratos;
	}
	
	/**
	 * @return Retorna o componente btnImprimir
	 */
	public UnicoButton getBtnImprimir() {
		if (btnImprimir == null) {
			btnImprimir = new UnicoButton(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
			btnImprimir.setNomeAcao(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			btnImprimir.setVisible(true);
			btnImprimir.addActionListener(evento -> {
				try {
					imprimir();
				} catch (UViewerLimiteLinhasExcelException excecao) {
					// The Excel row limit exception is converted into a user message with its
					// error code and text, so both failure kinds are shown the same way.
					UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(excecao.getCodigoErro(), excecao.getMensagemSemCodigoDeErro()));
				} catch (UnicoMensagemUsuarioException excecao) {
					UnicoTratamentoExcecao.tratarErro(excecao);
				}
				
			});
			// Ctrl+P runs the same action as clicking the print button.
			configuraTeclaAtalho(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, btnImprimir.getActionPerformed());
		}
		return btnImprimir;
	}
	
	/**
	 * Inicia o componente: chkMostrarSemPendencias
	 * 
	 * @return chkMostrarSemPendencias.
	 */
	public UnicoCheckBox getChkMostrarSemPendencias() {
		if (chkMostrarSemPendencias == null) {
			chkMostrarSemPendencias = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			chkMostrarSemPendencias.setVisible(false);
		}
		return chkMostrarSemPendencias;
	}
	
	/**
	 * Retorna a tabela da aba selecionada
	 * 
	 * @return tabela de pendências
	 */
	@SuppressWarnings("rawtypes")
	private UnicoTable<? extends BlocoX> getTable() {
		UnicoTable table = null;
		// Any selected tab that is neither the developer nor the reduction Z tab falls through to
		// the stock table.
		if (tabbedPane.getSelectedComponent().getClass().equals(BlocoXPendenciaDesenvolvedorAba.class)) {
			table = getAbaDesenvolvedor().getTablePendencias();
		} else if (tabbedPane.getSelectedComponent().getClass().equals(BlocoXPendenciaReducaoZAba.class)) {
			table = getAbaReducaoz().getTablePendencias();
		} else {
			table = getAbaEstoque().getTablePendencias();
		}
		return table;
	}
	
	/**
	 * Imprime o relatorio
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	private void imprimir() throws UnicoMensagemUsuarioException {
		final JanelaSaidaImpressao janelaSaidaImpressao = new JanelaSaidaImpressao(null, false);
		// Nothing is printed if the output dialog is not confirmed.
		if (janelaSaidaImpressao.isOk()) {
			try {
				final SaidaRelatorio saida = new SaidaRelatorio(janelaSaidaImpressao.getSaidaImpressao().getSaida(), janelaSaidaImpressao.getSaidaImpressao().getDelimitador(), janelaSaidaImpressao.getSaidaImpressao().isImprimirPaisagem());
				// The report is built from the rows of the table on the selected tab, and a null
				// remessa means there is nothing to preview.
				final Remessa remessa = new BlocoXPendenciaRelatorio().imprimir(saida, getTable().getFonteDados());
				if (remessa != null) {
					JanelaRelatorio2.visualizar(remessa);
				}
				// The chosen output preferences are saved only after the report call returns
				// without error; any failure is logged and not shown to the user.
				janelaSaidaImpressao.getSaidaImpressao().gravarPreferencias();
			} catch (Throwable erro) {
				UnicoTratamentoExcecao.logar(erro);
			}
		}
	}
	
}
