/*
 * Lists financial reconciliations, with a header date filter that defaults to the current month
 * and with status-driven actions. Selecting a row loads the record and turns the transmit, delete
 * and alter buttons on or off according to its status. Transmission and cancellation both go
 * through JanelaProcessoNFE3, and either one reloads the grid afterwards. Delete performs a normal
 * exclusion when the status allows it and otherwise a cancellation. Save XML writes the stored
 * authorization and cancellation XMLs to disk. The status column is colored from each status
 * palette.
 */
package br.telnerio.desktop.modulo.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusConciliacaoFinanceira;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceira;
import br.telnerio.commons.domain.regranegocio.fiscal.ConciliacaoFinanceiraRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaProcessoNFE3;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;

public class ConciliacaoFinanceiraWW extends JanelaTrabalharCom<ConciliacaoFinanceiraRN> {

	private UnicoButton botaoTransmitir;
	private UnicoButton botaoSalvarXml;
	private UnicoDateField editDataInicial;
	private UnicoDateField editDataFinal;
	private UnicoButton botaoFiltrar;
	private UnicoButton botaoLimparFiltro;

	/**
	 * configurarTable runs after montaJanela, because it registers listeners on the table that
	 * montaJanela builds.
	 */
	public ConciliacaoFinanceiraWW() {
		super(null, UnicoStatusBar.IIiiIiiiiIIii(""));
		setRegraNegocio(ConciliacaoFinanceiraRN.getInstance());
		montaJanela();
		addButtonAcao(getBotaoTransmitir());
		addButtonAcao(getBotaoSalvarXml());
		setBtnAuditoriaVisible(false);
		configurarTable();
	}

	@Override
	protected void montaJanela() {
		super.montaJanela();
		addComponenteCabecalho(new JLabel(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("")));
		addComponenteCabecalho(getEditDataInicial());
		addComponenteCabecalho(new JLabel(UnicoStatusBar.IIiiIiiiiIIii("")));
		addComponenteCabecalho(getEditDataFinal());
		addComponenteCabecalho(getBotaoFiltrar());
		addComponenteCabecalho(getBotaoLimparFiltro());
	}

	private void configurarTable() {
		// Pinta a coluna de status conforme a paleta do status da conciliação
		getTablePanel().setConfiguradorTableCellRenderer((componente, row, column) -> {
			if (column == getTable().getIndexColuna(UnicoStatusBar.IIiiIiiiiIIii(""))) {
				StatusConciliacaoFinanceira status;
				if ((status = ConciliacaoFinanceiraRN.getInstance().buscarPorId((Long) getTable().getValueAt(row, getTable().getIndexColuna(""))).getStatus()) != null) {
					componente.setBackground(status.getPaleta().getCor());
				} else {
					componente.setBackground(Color.WHITE);
				}
			} else {
				componente.setBackground(Color.WHITE);
			}
		});

		getTable().getSelectionModel().addListSelectionListener((ListSelectionEvent event) -> {
			// With no selection or in view-only mode nothing changes, so the buttons keep the
			// state left by the previous selection.
			if(isLinhaSelecionada() && !isApenasVisualizar()) {
				ConciliacaoFinanceira conciliacaoFinanceira = 
						ConciliacaoFinanceiraRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
				getBotaoTransmitir().setEnabled(conciliacaoFinanceira.getStatus().isPodeTransmitir());
				// Delete stays enabled when the status allows either cancelling or deleting, and
				// its caption comes from the status so that it matches whichever action excluir
				// will take. Alter is allowed only where deleting is.
				getBtnExcluir().setEnabled(conciliacaoFinanceira.getStatus().isPodeCancelar() || conciliacaoFinanceira.getStatus().isPodeExcluir());
				getBtnExcluir().setText(conciliacaoFinanceira.getStatus().getDescricaoBotaoExclusao());
				getBtnAlterar().setEnabled(conciliacaoFinanceira.getStatus().isPodeExcluir());
			}
		});
	}

	@Override
	protected JanelaTransacao<ConciliacaoFinanceiraView> criaTransacaoFilha() {
		return new ConciliacaoFinanceiraTransacao(getId(), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
	}

	public UnicoButton getBotaoTransmitir() {
		if(botaoTransmitir == null) {
			botaoTransmitir = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), 
					ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 
					IconesFactory.Botoes.TRANSFERIR);
			botaoTransmitir.addActionListener((ActionEvent event) -> {
				if(isLinhaSelecionada()) {
					ConciliacaoFinanceira financeira = ConciliacaoFinanceiraRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
					// The status is checked again on click, in case the record changed after the
					// row was selected.
					if(financeira.getStatus().isPodeTransmitir()) {
						JanelaProcessoNFE3 nfe = new JanelaProcessoNFE3(financeira, 8);
						nfe.doProcesso();
						nfe.setVisible(true);
						// The grid reloads after the process window is shown so that it picks up
						// the new status.
						atualizaTabela();
					}
				}
			});
			configuraTeclaAtalho(KeyEvent.VK_F9, botaoTransmitir.getActionPerformed());
		}
		return botaoTransmitir;
	}

	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {
		if(isLinhaSelecionada() && !isApenasVisualizar()) {
			ConciliacaoFinanceira financeira = ConciliacaoFinanceiraRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
			// Deletion takes priority. Only a status that cannot be deleted but can be cancelled
			// goes through the cancellation process; any other status does nothing.
			if(financeira.getStatus().isPodeExcluir()) {
				super.excluir();
			} else if(financeira.getStatus().isPodeCancelar()) {
				JanelaProcessoNFE3 nfe = new JanelaProcessoNFE3(financeira, 9);
				nfe.doProcesso();
				nfe.setVisible(true);
				atualizaTabela();
			}
		}
	}

	public UnicoDateField getEditDataInicial() {
		if(editDataInicial == null) {
			editDataInicial = new UnicoDateField("");
			// Defaults to the first day of the current month, for example the 1st when today is
			// the 14th.
			editDataInicial.setValor(DataHoraFactory.getData().with(TemporalAdjusters.firstDayOfMonth()));
		}
		return editDataInicial;
	}

	public UnicoDateField getEditDataFinal() {
		if(editDataFinal == null) {
			editDataFinal = new UnicoDateField("");
			// Defaults to the last day of the current month, for example the 31st in a 31-day
			// month.
			editDataFinal.setValor(DataHoraFactory.getData().with(TemporalAdjusters.lastDayOfMonth()));
		}
		return editDataFinal;
	}

	public UnicoButton getBotaoFiltrar() {
		if(botaoFiltrar == null) {
			botaoFiltrar = new UnicoButton("", "", IconesFactory.Botoes.FILTRO);
			botaoFiltrar.addActionListener(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					List<Condicao> condicoes = new ArrayList<>();
					List referencias = new ArrayList<>();
					// Each empty date field simply drops its bound, and with both empty the
					// condition list is empty, so the grid is unfiltered. The start bound is
					// midnight of the initial date.
					if(getEditDataInicial().getLocalDate() != null) {
						condicoes.add(new Condicao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 
								Operador.MAIOR_IGUAL_QUE, 
								getEditDataInicial().getLocalDate().atTime(0, 0, 0, 0))); 
					}
					if(getEditDataFinal().getLocalDate() != null) {
						condicoes.add(new Condicao(GeraHelpSet.IIiiIiiiiIIii(""), 
								Operador.MENOR_IGUAL_QUE, 
								getEditDataFinal().getLocalDate().atTime(23, 59, 59)));
					}
					// Conditions and references are replaced rather than appended, so each click
					// fully resets the grid's filter before it reloads.
					getTablePanel().getGridControler().setCondicoes(condicoes);
					getTablePanel().getGridControler().setReferencias(referencias);	
					getTablePanel().atualizaTabela();
				}
			});
		}
		return botaoFiltrar;
	}

	public UnicoButton getBotaoLimparFiltro() {
		if(botaoLimparFiltro == null) {
			botaoLimparFiltro = new UnicoButton("", IconesFactory.Botoes.LIMPAR);
			botaoLimparFiltro.addActionListener((ActionEvent event) -> {
				// Only the fields are cleared. The grid keeps its current filter until Filtrar is
				// pressed again, which then loads it without date bounds.
				getEditDataInicial().setValor(null);
				getEditDataFinal().setValor(null);
			});
		}
		return botaoLimparFiltro;
	}

	public UnicoButton getBotaoSalvarXml() {
		if(botaoSalvarXml == null) {
			botaoSalvarXml = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), 
					"", 
					IconesFactory.Botoes.SALVAR);
			botaoSalvarXml.addActionListener((ActionEvent event) -> {
				if(isLinhaSelecionada()) {
					ConciliacaoFinanceira financeira = 
							ConciliacaoFinanceiraRN.getInstance().buscarPorId(getValorFromLinhaSelecionadaLong(""));
					Map<String, InputStream> map = new HashMap<>();
					if(financeira.getXmlAutorizacao() != null) {
						map.put(new StringBuilder().append(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))
								.append(financeira.getChaveAcesso())
								.append(UnicoStatusBar.IIiiIiiiiIIii(""))
								.append(Util.zeroEsquerda(financeira.getSequencia(), 3))
								.append(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))
								.toString(), new ByteArrayInputStream(financeira.getXmlAutorizacao()));
					}
					if(financeira.getXmlCancelamento() != null) {
						map.put(new StringBuilder().append(UnicoStatusBar.IIiiIiiiiIIii(""))
								.append(financeira.getChaveAcesso())
								.append(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))
								.append(Util.zeroEsquerda(financeira.getSequencia(), 3))
								.append(UnicoStatusBar.IIiiIiiiiIIii("")).toString(), new ByteArrayInputStream(financeira.getXmlCancelamento()));
					}
					// Nothing is saved when the record has neither XML stored.
					if(map.size() > 0) {
						UtilDesktop.salvarInputStreamEmDisco(map, false, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return botaoSalvarXml;
	}
}
