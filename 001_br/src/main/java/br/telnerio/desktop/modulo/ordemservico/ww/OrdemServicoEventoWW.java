/*
 * Lists the events of one service order, titled with a fixed prefix plus the order number. Grid
 * rows come from OrdemServicoEventoRN for that order. One column is coloured from the colour of
 * each event's type. New or edited events open in an OrdemServicoEventoTransacao that carries the
 * same order id.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.OrdemServicoEvento;
import br.telnerio.commons.domain.pojo.TipoOrdemServicoEvento;
import br.telnerio.commons.domain.regranegocio.TipoOrdemServicoEventoCommonRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoEventoRN;
import br.telnerio.desktop.UnicoConfiguradorTableCellRenderer;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.Color;
import java.awt.Component;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class OrdemServicoEventoWW extends JanelaTrabalharCom<OrdemServicoEventoRN> {

	public static final long serialVersionUID = 839067314937827849L;

	/**
	 * Kept so that criaTransacaoFilha can tie child events to this order.
	 */
	private Long idOrdem;

	public OrdemServicoEventoWW(final Long idOrdemServico, final Long numero) {
		// A null number adds nothing to the title, while a number such as 42 adds "42".
		super(null, LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + ((numero == null)? "" : numero));

		idOrdem = idOrdemServico;

		// dados do grid
		getTablePanel().setGridControler(OrdemServicoEventoRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idOrdemServico));

		// colunas do grid
		setColunaDescricao("");
		
		montaJanela();

		getTablePanel().setConfiguradorTableCellRenderer(new UnicoConfiguradorTableCellRenderer() {
			@Override
			public void configuraRenderer(Component cellComponent, int row, int column) {
				int linha = row;
				if (column == getTable().getIndexColuna(MetaVendasPainelItemView.IIiiIiiiiIIii(""))) {
					// Each render of this column makes two lookups, first the event by the row's
					// id and then its type. Color.decode reads strings such as "#FF0000". If
					// either lookup returns null, the background is left unset, unlike other
					// columns, which are set to white.
					Long id = (Long) getTable().getValorPorIdColuna("", linha);
					OrdemServicoEvento o = OrdemServicoEventoRN.getInstance().buscarPorId(id);
					if (o != null) {
						TipoOrdemServicoEvento t = TipoOrdemServicoEventoCommonRN.getInstance().buscarPorId(o.getIdTipoEvento());
						if (t != null) {
							cellComponent.setBackground(Color.decode(t.getCor()));
						}
					}
				} else {
					cellComponent.setBackground(Color.WHITE);
				}
			}
		});
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// The order id is passed so that events created in the child window are tied to the same
		// order.
		return new OrdemServicoEventoTransacao(getId(), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), idOrdem);
	}

}
