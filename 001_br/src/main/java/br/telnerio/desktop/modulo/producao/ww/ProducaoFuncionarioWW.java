/*
 * Lists ProducaoFuncionario records in a work-with window and opens ProducaoFuncionarioTransacao
 * as its child edit window. The constructor installs the grid controller that
 * ProducaoFuncionarioRN builds for the session from Contexto, calls montaJanela, and adds a
 * checkbox and a filter button to the table header. The button calls executaFiltro, which replaces
 * the grid's references and conditions according to the checkbox and reloads the table.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoFuncionarioRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.util.ArrayList;
import java.util.List;

public class ProducaoFuncionarioWW extends JanelaTrabalharCom<ProducaoFuncionarioRN> 
{
	
	private UnicoCheckBox checkInativo;
	private UnicoButton botaoPesquisar;
	
	public ProducaoFuncionarioWW()
	{
		super(null,SenhaMagicaDialog.IIiiIiiiiIIii(""));
		// The grid controller must be in place before executaFiltro runs, because that method
		// reads it back through getTablePanel().getGridControler().
		getTablePanel().setGridControler(ProducaoFuncionarioRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
		montaJanela();
		getTablePanel().addComponenteCabecalho(getCheckInativo());
		getTablePanel().addComponenteCabecalho(getBotaoPesquisar());
	}
	

	
	@Override
	protected JanelaTransacao<?> criaTransacaoFilha()
	{
		return new ProducaoFuncionarioTransacao(getId(), WindowListenerBuilder.IIiiIiiiiIIii(""));
	}
	
	
	private UnicoCheckBox getCheckInativo()
	{
		if (checkInativo == null)
		{
			checkInativo = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
			// Defaults to unchecked, so pressing the button without changing the checkbox filters
			// on the equals-0 condition.
			checkInativo.setValorDefault(false);
		}
		return checkInativo;
	}
	
	private UnicoButton getBotaoPesquisar()
	{
		if (botaoPesquisar == null)
		{
			botaoPesquisar = new UnicoButton(SenhaMagicaDialog.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			// Filtering happens only on this button's action. The checkbox has no listener of its
			// own here.
			botaoPesquisar.addActionListener(e -> executaFiltro());
		}
		return botaoPesquisar;
	}
	
	private void executaFiltro()
	{
		// New lists are built on each run, so older filters never pile up. A selected checkbox
		// leaves both lists empty and removes any previous condition.
		List<Condicao> condicoes = new ArrayList<Condicao>();
		List<Referencia> referencias = new ArrayList<Referencia>();
		
		if (!getCheckInativo().isSelected())
		{
			referencias.add(new Referencia(WindowListenerBuilder.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii("")));
			// With the checkbox clear, this adds one reference and a condition that the column
			// equals 0.
			condicoes.add(new Condicao(WindowListenerBuilder.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
		}
		
		getTablePanel().getGridControler().setReferencias(referencias);
		getTablePanel().getGridControler().setCondicoes(condicoes);

		// Refreshes only after both the references and the conditions have been replaced, so the
		// reload uses the complete new filter.
		getTablePanel().atualizaTabela();
	}
	
}
