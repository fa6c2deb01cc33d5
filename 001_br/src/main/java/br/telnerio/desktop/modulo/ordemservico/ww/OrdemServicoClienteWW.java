/*
 * Opens a list of the service-order items belonging to one client, whose name is read from
 * EntidadeRN using the client id. The grid data comes from OrdemServicoItemRN for that client, and
 * the include and delete buttons are hidden. A cell renderer tints one column from the
 * StatusOrdemServico found for each row. Each selection change re-runs configuraBotoes, which
 * enables or disables the alter button. Child transactions are OrdemServicoTransacao windows.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.desktop.UnicoConfiguradorTableCellRenderer;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Component;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OrdemServicoClienteWW extends JanelaTrabalharCom<OrdemServicoItemRN> {

	public OrdemServicoClienteWW(final Long idCliente) {
		super(null, FilaSMSUtil.IIiiIiiiiIIii(""));
		
		
		// The client's name is added to both the title and the window id, so windows for clients
		// with different names get different ids.
		String nome = EntidadeRN.getInstance().buscarPorId(idCliente).getNome();
		setTitulo(ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + nome);
		setId(FilaSMSUtil.IIiiIiiiiIIii("") + nome);
		
		// dados do grid
		getTablePanel()
				.setGridControler(
						OrdemServicoItemRN.getInstance().getGridPorIdCliente(Contexto.getInstance().getSessao(), idCliente));

		// monta os botoes
		setBtnIncluirVisible(false);
		// With include and delete hidden, configuraBotoes only has to manage the alter button.
		setBtnExcluirVisible(false);

		// colunas do grid
		setColunaID(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		setColunaDescricao(FilaSMSUtil.IIiiIiiiiIIii(""));

		montaJanela();

		getTablePanel().setConfiguradorTableCellRenderer(new UnicoConfiguradorTableCellRenderer() {
			@Override
			public void configuraRenderer(Component cellComponent, int row, int column) {
				int linha = row;
				// Only the matching column is tinted. Every other cell, and any status id with no
				// StatusOrdemServico constant, is set to white so that a colour from an earlier
				// render does not stay on a reused Swing renderer component.
				if (column == getTable().getIndexColuna(UnicoStatusBar.IIiiIiiiiIIii(""))) {
					// The cast needs the grid to hold an Integer in this column, because
					// EnumUtils.getPorId looks the status up by that Integer id.
					Integer id = (Integer) getTablePanel().getTable().getValorPorIdColuna(TemaFactory.IIiiIiiiiIIii(""), linha);
					StatusOrdemServico s = EnumUtils.getPorId(StatusOrdemServico.class, id);
					if (s != null) {
						cellComponent.setBackground(s.getPaleta().getCor());
					} else {
						cellComponent.setBackground(Color.WHITE);
					}
				} else {
					cellComponent.setBackground(Color.WHITE);
				}

			}
		});

		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent arg0) {
				configuraBotoes();

			}

		});

	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		OrdemServicoTransacao ordem = null;
		try {
			
			// If the constructor throws UnicoMensagemUsuarioException, the error is handled here
			// and null is returned in place of a window.
			ordem = new OrdemServicoTransacao(getId(), "");
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
		
		return ordem;
	}
	
	/**
	 * The alter button ends up enabled only when the status allows changes and the user's
	 * preference isPermiteAlterarOS is true. For example, a changeable status with that preference
	 * false leaves the button disabled. When no row is selected or the status is not found, the
	 * button keeps its previous state.
	 */
	private void configuraBotoes() {
		if (isLinhaSelecionada()){
			StatusOrdemServico status = EnumUtils.getPorId(StatusOrdemServico.class, getValorFromLinhaSelecionadaInt(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")));
			if(status != null) {
				getBtnAlterar().setEnabled(status.isPermiteAlterar());
				if(getBtnAlterar().isEnabled())
					getBtnAlterar().setEnabled(Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteAlterarOS());
			}
		}
	}


	
}
