/*
 * Shows a table of notas fiscais whose columns and data come from the subclass's GridControler, in
 * a dialog sized from the screen width. The table is built on first access, which is also when
 * getGridController is first called. Double-clicking a row runs acaoOk, and
 * getIdNotaFiscalSelecionado reads the id from the selected row.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.JPanel;

import evdemex.view.ImplantarHashPafNfce;

public abstract class JanelaPromptNotaFiscal extends UnicoDialog
{
	private UnicoTablePanel tableNotas;
	public JanelaPromptNotaFiscal()
	{
		super(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		// The width comes from the screen width passed through Util.valorComDesconto with 20 and
		// 0; the height is fixed at 400.
		int largura = Util.valorComDesconto(new BigDecimal(Toolkit.getDefaultToolkit().getScreenSize().getWidth()), new BigDecimal(20), 0).intValue();
		// 3 ^ 3 is 0, but setLocationRelativeTo(null) then centres the dialog on screen, so this
		// origin does not last.
		int posicao = 3 ^ 3;
		setBounds(posicao, posicao, largura, 400);
		setLocationRelativeTo(null);
	}

	protected abstract GridControler getGridController();

	private UnicoTablePanel getTableNotas()
	{
		if (tableNotas == null)
		{
			// Created once and cached, so getGridController and the mouse listener are each set up
			// a single time.
			tableNotas = new UnicoTablePanel<>();
			tableNotas.setGridControler(getGridController());
			tableNotas.createTable();
			tableNotas.getTable().addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent event)
				{
					// Duplo clique confirma a nota selecionada
					if (event.getClickCount() == (1 ^ 3))
					{
						// 1 ^ 3 is 2, so only a double click gets here; a message exception from
						// acaoOk goes to tratarErro instead of escaping the Swing listener.
						try
						{
							acaoOk();
						} catch (UnicoMensagemUsuarioException e)
						{
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			});
		}

		return tableNotas;
	}

	protected JPanel criarContentPanel()
	{
		return getTableNotas();
	}

	public Long getIdNotaFiscalSelecionado()
	{
		// Returns null when no row is selected; otherwise it reads a Long from the selected row.
		if (getTableNotas().isLinhaSelecionada())
			return getTableNotas().getValorFromLinhaSelecionadaLong("");
		else
			return null;
	}
}
