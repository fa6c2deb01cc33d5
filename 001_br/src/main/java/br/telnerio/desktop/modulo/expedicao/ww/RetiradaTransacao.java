/*
 * A window that records withdrawals of items from the documents shown in RetiradaView, and
 * reprints withdrawal receipts. The constructor loads the documents and binds F10 to save. Once
 * queued events have run, it enables saving only for the PENDENTE situation and reprinting only
 * for other situations. Saving may first ask for loading data through JanelaCarregamentoRetirada.
 * It then writes inside a SQL transaction, optionally prints receipts, clears the view and closes
 * the window. Printing copies each document with its items filtered, groups the copies by client
 * name and shows one report per client.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaSituacao;
import br.telnerio.commons.domain.pojo.vendas.RetiradaCarregamento;
import br.telnerio.commons.domain.pojo.vendas.RetiradaDocumento;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItem;
import br.telnerio.commons.modulo.expedicao.regranegocio.RetiradaRN;
import br.telnerio.commons.modulo.expedicao.relatorio.ReciboRetiradaRelatorio;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class RetiradaTransacao extends Janela {
	
	private final RetiradaView retiradaView;
	private UnicoButton btnGravar;
	private UnicoButton btnReimprimirRecibo;

	public RetiradaTransacao(String titulo, String subTitulo, final List<RetiradaDocumento> documentos, final TipoRetiradaSituacao situacao) {
		super(titulo, subTitulo);
		this.retiradaView = new RetiradaView(situacao);
		this.retiradaView.getTableDocumentos().setFonteDados(documentos);
		this.addPainelTrabalho(this.retiradaView);
		
		
		// F10 runs the same action as the save button.
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F10, 0, getBtnGravar().getActionPerformed());
		
		addButtonAcao(getBtnGravar());
		addButtonAcao(getBtnReimprimirRecibo());
		
		// The button states are set later on the event thread, after the constructor has finished
		// and the buttons have been added.
		SwingUtilities.invokeLater(() -> {
			atualizaBotao(TipoRetiradaSituacao.PENDENTE.equals(situacao));
		});
	}
	
	/**
	 * Exactly one of the two buttons is enabled at any time.
	 */
	private void atualizaBotao(boolean pendente) {
		getBtnGravar().setEnabled(pendente);
		getBtnReimprimirRecibo().setEnabled(!pendente);
	}
	
	private UnicoButton getBtnGravar() {
		if (this.btnGravar == null) {
			this.btnGravar = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			this.btnGravar.addActionListener(e -> {
				try {
					// The window closes only on a true result. The result is false when the
					// loading dialog is not confirmed. If an exception is thrown, the error is
					// shown and the window stays open.
					if (atualizaInformacoesRetirada()) {
						fechar();
					}
				} catch(UnicoMensagemUsuarioException  ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return this.btnGravar;
	}
	
	public UnicoButton getBtnReimprimirRecibo() {
		if (this.btnReimprimirRecibo == null) {
			this.btnReimprimirRecibo = new UnicoButton(WhatsAppEnvio.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
			this.btnReimprimirRecibo.addActionListener(e -> {
				try {
					imprimirReciboRetirada();
				} catch(UnicoMensagemUsuarioException  ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}
		return this.btnReimprimirRecibo;
	}
	
	private boolean atualizaInformacoesRetirada() throws UnicoMensagemUsuarioException {
		List<RetiradaItem> retiradas;
		if (!Util.listNullOrEmpty(retiradas = this.retiradaView.getItensSelecionados())) {
			// Loading data is requested only if some item refers to a nonzero invoice item or item
			// id and has a quantity above zero. For example, an item with idItem 5 and quantity 2
			// triggers it, while the same item with quantity 0 does not.
			final boolean utilizaPortaria = retiradas.stream().anyMatch(portaria-> 
					(!Util.longNullOuZero(portaria.getIdNotaFiscalItem()) 
							|| !Util.longNullOuZero(portaria.getIdItem())) 
					&& BigDecimal.ZERO.compareTo(portaria.getQuantidade()) < 0);
			
			RetiradaCarregamento retiradaCarregamento = null;
			if (utilizaPortaria) {
				final JanelaCarregamentoRetirada retirada = new JanelaCarregamentoRetirada();
				retirada.setVisible(true);
				// If the dialog is not confirmed, the method returns before any write, so nothing
				// is saved and the window stays open.
				if (!retirada.isOk()) {
					return false;
				}
			
				retiradaCarregamento = retirada.getCarregamento();
			}			
			
			// A business-rule exception rolls back the transaction and is rethrown to the button
			// handler. Otherwise the transaction is committed, even when gravarRetirada reports
			// false.
			ConnectionSql.inicioTransacao();
			boolean isGravado;
			try {
				isGravado = RetiradaRN.getInstance().gravarRetirada(Contexto.getInstance().getSessao(), retiradas, retiradaCarregamento);
			} catch (UnicoMensagemUsuarioException e) {
				ConnectionSql.rollback();
				throw e;
			}
			ConnectionSql.commit();
			
			if (isGravado) {
				MensagemSistema.showMensagemInformacao(WhatsAppEnvio.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
				if (MensagemSistema.showMensagemPerguntaYESNO(WhatsAppEnvio.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
					// The receipt is printed before limpaDados runs, so it still sees the items
					// that were just saved.
					imprimirReciboRetirada();
				}
			} else {
				MensagemSistema.showMensagemInformacao(WhatsAppEnvio.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			}
		}else {
			// An empty selection ends with a user-facing message. The view is kept and the window
			// stays open.
			throw new UnicoMensagemUsuarioException(WhatsAppEnvio.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
		// This point is reached whether or not the save succeeded. The view is cleared and true is
		// returned, so the window closes.
		this.retiradaView.limpaDados();
		return true;
	}
	
	private void imprimirReciboRetirada() throws UnicoMensagemUsuarioException{
		final List<RetiradaDocumento> imprimirRelatorio;
		if (!Util.listNullOrEmpty(imprimirRelatorio = getListaImprimir(this.retiradaView.getSituacao()))) {
			// Documents are grouped by client name. For example, two documents for one client and
			// one for another give two reports. An error in one report is handled inside the loop,
			// so the other reports still open.
			imprimirRelatorio.stream()
			.collect(Collectors.groupingBy(RetiradaDocumento::getNomeCliente))
			.entrySet().forEach(x-> {
				try {
					JanelaRelatorio.visualizar(ReciboRetiradaRelatorio.getInstance().getRelatorio(Contexto.getInstance().getSessao(), x.getValue()));
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}else if (TipoRetiradaSituacao.RETIRADO.equals(this.retiradaView.getSituacao())) {
			MensagemSistema.showMensagemInformacao(WhatsAppEnvio.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}
	}
	
	private List<RetiradaDocumento> getListaImprimir(TipoRetiradaSituacao situacao) {
		// New RetiradaDocumento copies are built, so the filtered item lists never replace the
		// item lists of the documents in the table.
		return this.retiradaView.getTableDocumentos().getFonteDados().stream()
		.map(x-> {
			final RetiradaDocumento retiradaDocumento = new RetiradaDocumento();
			retiradaDocumento.setSelecionado(x.isSelecionado());
			retiradaDocumento.setIdNotaFiscal(x.getIdNotaFiscal());
			retiradaDocumento.setIdOperacao(x.getIdOperacao());
			retiradaDocumento.setNumeroNotaFiscal(x.getNumeroNotaFiscal());
			retiradaDocumento.setSerieNotaFiscal(x.getSerieNotaFiscal());
			retiradaDocumento.setNumeroOperacao(x.getNumeroOperacao());
			retiradaDocumento.setComplementoOperacao(x.getComplementoOperacao());
			retiradaDocumento.setNomeCliente(x.getNomeCliente());
			retiradaDocumento.setDataDocumento(x.getDataDocumento());
			retiradaDocumento.setValorDocumento(x.getValorDocumento());
			retiradaDocumento.setSaldo(x.getSaldo());
			retiradaDocumento.setIdFilial(x.getIdFilial());
			retiradaDocumento.setNomeFilial(x.getNomeFilial());
			if (situacao.equals(TipoRetiradaSituacao.PENDENTE)) {
				// In PENDENTE, only items that are selected and have a quantity above zero are
				// kept. In other situations, every item with a positive quantity is kept. For
				// example, take items with quantity 3 selected, quantity 0, and quantity 2
				// unselected: PENDENTE keeps one item, while other situations keep two.
				retiradaDocumento.setItens(x.getItens().stream().filter(y-> y.isSelecionado() && !Util.bigDecimalNullOrZeroOrMenorZero(y.getQuantidade())).collect(Collectors.toList()));
			} else {
				retiradaDocumento.setItens(x.getItens().stream().filter(y-> !Util.bigDecimalNullOrZeroOrMenorZero(y.getQuantidade())).collect(Collectors.toList()));
			}
			return retiradaDocumento;
		})
		.filter(x-> !Util.listNullOrEmpty(x.getItens()))
		.collect(Collectors.toList());
	}
	
	/**
	 * It has a single abstract method, so a lambda taking one boolean can implement it.
	 */
	@FunctionalInterface
    public interface ListenerAtualizaBotao {

        void setEnable(boolean visible);
    }
}
