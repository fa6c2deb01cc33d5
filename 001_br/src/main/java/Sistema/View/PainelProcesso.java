/*
 * Shows a scrolling list of progress lines, and callers on any thread add to it through the Swing
 * event thread. escreveSaida queues text and returns at once, while esperaEscreveSaida blocks
 * until the text is written. Both go through escreve, which splits the text into lines and scrolls
 * to the last one. getLinha gives the last index, and atualizaUltimaSaida can later overwrite that
 * line.
 */
package Sistema.View;

import Sistema.Componentes.ListBox;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Control.PdvControl;
import Sistema.Model.CupomVinculado;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.Util.FontePdv;

import java.awt.BorderLayout;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class PainelProcesso extends RoundedPanel
{
	private ListBox			saida;
	private DefaultListModel<String> model;
	private JScrollPane		scroll;

	public PainelProcesso()
	{
		initComponents();
	}

	public void atualizaUltimaSaida(final int linha, final String texto)
	{
		SwingUtilities.invokeLater(new Runnable()
		{

			public void run()
			{
				// An index past the end is ignored instead of throwing.
				if(linha < model.size())
					model.set(linha, texto);
			}
		});

	}

	public void esperaEscreveSaida(final String texto)
	{
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{

				public void run()
				{
					escreve(texto);
				}
			});
		}
		catch (InvocationTargetException | InterruptedException e)
		{
			// An interruption or a failure inside escreve is logged, and the text may not appear.
			PdvControl.getPdvControl().getLog().escreveErro(CupomVinculado.IIiiIiiIIiIi(""), e);
		}
	}

	public void escreveSaida(final String texto)
	{
		SwingUtilities.invokeLater(new Runnable()
		{

			public void run()
			{
				escreve(texto);
			}
		});

	}

	private void escreve(String texto)
	{
		if (texto == null)
		{
			return;
		}

		for (String myselect : texto
			.split(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")))
		{
			model.addElement(myselect);
		}

		// This guards an empty list, where size - 1 is -1.
		int linha = this.model.getSize() - 1;
		if (linha >= 0)
		{
			saida.ensureIndexIsVisible(linha);
		}
	}

	public int getLinha()
	{
		// Returns -1 when the list is empty.
		return this.model.size() - 1;
	}

	public void limpa()
	{
		this.model.clear();
	}

	private void initComponents()
	{

		model = new DefaultListModel<String>();
		saida = new ListBox();
		saida.setModel(model);
		saida.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		saida.setFont(FontePdv.NEGRITO_12);
		saida.setFocusable(false);
		scroll = new Scroll(saida);

		setFocusable(false);
		setLayout(new BorderLayout());
		add(scroll, CupomVinculado.IIiiIiiIIiIi(""));

	}

}
