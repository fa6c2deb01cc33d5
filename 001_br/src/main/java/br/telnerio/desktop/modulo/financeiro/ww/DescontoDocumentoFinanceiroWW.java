/*
 * Lists financial document discounts in a browse window and adds three actions to the inherited
 * ones: effectivate, print the border report and reverse the border. A table selection listener
 * looks up the selected discount's situation through the business rule. It enables edit, delete
 * and effectivate only for an open discount, and reverse only for one that is not open.
 * Effectivate reuses the inherited edit flow with the isEfetivar flag set, so criaTransacaoFilha
 * passes that flag to the child transaction window it opens.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.SituacaoDescontoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings({"serial", "unchecked"})
public class DescontoDocumentoFinanceiroWW extends JanelaTrabalharCom<DescontoDocumentoFinanceiroRN> {
	
	// Set only while the effectivate action runs alterar, so the child transaction built during
	// that call is marked as an effectivation rather than a plain edit.
	boolean isEfetivar = false;
	private UnicoButton btnEfetivar;
	private UnicoButton btnImprimirBordero;
	private UnicoButton btnEstornarBordero;
	
	public DescontoDocumentoFinanceiroWW() {
		super(null, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
		setRegraNegocio(DescontoDocumentoFinanceiroRN.getInstance());
		setColunaID("");
		setColunaDescricao("");
		montaJanela();
		// The three buttons take action slots 5, 6 and 7, each paired with a shortcut key from F6
		// to F8 that fires the same listener as the button.
		addButtonAcao(getBtnEfetivar(), 5);
		configuraTeclaAtalho(KeyEvent.VK_F6, getBtnEfetivar().getActionPerformed());
		addButtonAcao(getBtnImprimirBordero(), 6);
		configuraTeclaAtalho(KeyEvent.VK_F7, getBtnImprimirBordero().getActionPerformed());
		addButtonAcao(getBtnEstornarBordero(), 7);
		configuraTeclaAtalho(KeyEvent.VK_F8, getBtnEstornarBordero().getActionPerformed());
		
		// Enables the actions according to the situation of the selected discount
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				Long l;
				// A null or zero id means no usable row, and then every button keeps its previous
				// state.
				if (!Util.longNullOuZero(l = getValorFromLinhaSelecionadaLong(""))) {
					SituacaoDescontoFinanceiro situacao = DescontoDocumentoFinanceiroRN.getInstance().getSituacao(l);
					getBtnAlterar().setEnabled(situacao.equals(SituacaoDescontoFinanceiro.ABERTO));
					getBtnExcluir().setEnabled(situacao.equals(SituacaoDescontoFinanceiro.ABERTO));
					getBtnEfetivar().setEnabled(situacao.equals(SituacaoDescontoFinanceiro.ABERTO));
					// Reverse is the inverse of the other three, so an ABERTO discount enables
					// edit, delete and effectivate and disables reverse.
					getBtnEstornarBordero().setEnabled(!situacao.equals(SituacaoDescontoFinanceiro.ABERTO));
				}
			}
		});
	}
	
	// Creates the effectivate button on first call and returns the cached instance afterwards; its
	// listener wraps the inherited edit in the isEfetivar flag and refreshes the table after it.
	final UnicoButton getBtnEfetivar() {
		if (btnEfetivar == null) {
			String texto = ImpressaoOSUtil.IIiiIiiiiIIii("");
			String toolTipText = RenderizadorArvoreComRecorte.IIiiIiiiiIIii("");
			UnicoButton button = new UnicoButton(texto, toolTipText, IconesFactory.Botoes.ATIVAR_SISTEMA);
			btnEfetivar = button;
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Must be set before alterar, because the flag is read when criaTransacaoFilha
					// builds the child transaction.
					isEfetivar = true;
					try {
						alterar();
						atualizaTabela();
					} catch (UnicoMensagemUsuarioException ex) {
						UnicoTratamentoExcecao.tratarErro(ex);
					}
					// Cleared again so that a later ordinary edit opens a normal transaction.
					isEfetivar = false;
				}
			});
		}
		return btnEfetivar;
	}
	
	// Creates the print button once; its action does nothing unless a row is selected, and
	// otherwise shows the border report for the selected id in a report viewer.
	private UnicoButton getBtnImprimirBordero() {
		if (btnImprimirBordero == null) {
			String texto = ImpressaoOSUtil.IIiiIiiiiIIii("");
			String toolTipText = RenderizadorArvoreComRecorte.IIiiIiiiiIIii("");
			UnicoButton button = new UnicoButton(texto, toolTipText, IconesFactory.Botoes.IMPRIMIR);
			btnImprimirBordero = button;
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (isLinhaSelecionada()) {
						Long id = getValorFromLinhaSelecionadaLong("");
						try {
							JanelaRelatorio
							        .visualizar(new ImpressaoBorderoDesconto().getRelatorio(new SaidaRelatorio(), id));
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			});
		}
		return btnImprimirBordero;
	}

	public UnicoButton getBtnEstornarBordero() {
		if (btnEstornarBordero == null) {
			String texto = ImpressaoOSUtil.IIiiIiiiiIIii("");
			String toolTipText = RenderizadorArvoreComRecorte.IIiiIiiiiIIii("");
			UnicoButton button = new UnicoButton(texto, toolTipText, IconesFactory.Botoes.CANCELAR);
			btnEstornarBordero = button;
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					Long id;
					// Runs only for a non-null, non-zero id, and loads the discount before asking
					// for confirmation.
					if (!Util.longNullOuZero(id = getValorFromLinhaSelecionadaLong(""))) {
						DescontoDocumentoFinanceiroRN rn = DescontoDocumentoFinanceiroRN.getInstance();
						DescontoDocumentoFinanceiro obj = rn.buscarPorId(id);
						int sim = MensagemSistema.showMensagemPerguntaOKCANCEL(GeraDocumentacao.IIiiIiiiiIIii(""),
						        ImpressaoOSUtil.IIiiIiiiiIIii(""));
						// Zero is taken as the OK answer of the OK/Cancel prompt; any other answer
						// leaves the discount untouched.
						if (sim == 0) {
							try {
								// The reversal runs inside an explicit transaction, which is
								// committed before the table is refreshed to show the new
								// situation.
								ConnectionSql.inicioTransacao();
								DescontoDocumentoFinanceiroRN.getInstance().estornarBordero(obj, Contexto.getInstance().getSessao());
								ConnectionSql.commit();
								atualizaTabela();
							} catch (UnicoMensagemUsuarioException e) {
								UnicoTratamentoExcecao.tratarErro(e);
							}
						}
					}
				}
			});
		}
		return btnEstornarBordero;
	}
	
	// Ties edit permission to the button state that the selection listener set from the discount's
	// situation.
	@Override
	protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
		return getBtnAlterar().isEnabled();
	}
	
	@Override
	protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
		return getBtnExcluir().isEnabled();
	}
	
	// Passes the current id and the isEfetivar flag, which is true only while the effectivate
	// button's action is running.
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new DescontoDocumentoFinanceiroTransacao(getId(), ImpressaoOSUtil.IIiiIiiiiIIii(""), isEfetivar);
	}
	
}
