/*
 * Lists ProducaoFuncao records in a work-with window and opens ProducaoFuncaoTransacao as its
 * child edit window. The constructor installs the grid controller that ProducaoFuncaoRN builds for
 * the current session, calls montaJanela, then puts an inactive-records checkbox and a filter
 * button in the table header. Pressing the button runs executaFiltro, which rebuilds the grid's
 * references and conditions from the checkbox state and reloads the table.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoFuncaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ShortCutUtil;

import java.util.ArrayList;
import java.util.List;

public class ProducaoFuncaoWW extends JanelaTrabalharCom<ProducaoFuncaoRN>
{
	private UnicoCheckBox checkInativo;
	private UnicoButton botaoPesquisar;
	
	public ProducaoFuncaoWW()
	{
		super(null,ShortCutUtil.IIiiIiiiiIIii(""));
		// The controller is set before montaJanela and before the header components are added.
		// executaFiltro later reaches the same controller through
		// getTablePanel().getGridControler().
		getTablePanel().setGridControler(ProducaoFuncaoRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
		montaJanela();
		getTablePanel().addComponenteCabecalho(getCheckInativo());
		getTablePanel().addComponenteCabecalho(getBotaoPesquisar());
	}
	
	@Override
	protected JanelaTransacao<?> criaTransacaoFilha()
	{
		return new ProducaoFuncaoTransacao(getId(), GoConfigCampo.IIiiIiiiiIIii(""));
	}
	
	private UnicoCheckBox getCheckInativo()
	{
		if (checkInativo == null)
		{
			checkInativo = new UnicoCheckBox(ShortCutUtil.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
			// Starts unchecked, so the first press of the filter button applies the equals-0
			// condition in executaFiltro.
			checkInativo.setValorDefault(false);
		}
		return checkInativo;
	}
	
	private UnicoButton getBotaoPesquisar()
	{
		if (botaoPesquisar == null)
		{
			botaoPesquisar = new UnicoButton(ShortCutUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			// executaFiltro is wired only to this button, so the checkbox takes effect only when
			// the button is pressed.
			botaoPesquisar.addActionListener(e -> executaFiltro());
		}
		return botaoPesquisar;
	}
	
	private void executaFiltro()
	{
		// Fresh lists on every run mean a new filter replaces the previous one instead of adding
		// to it. When the checkbox is selected, both lists stay empty, which clears any earlier
		// condition.
		List<Condicao> condicoes = new ArrayList<Condicao>();
		List<Referencia> referencias = new ArrayList<Referencia>();
		
		if (!getCheckInativo().isSelected())
		{
			referencias.add(new Referencia(GoConfigCampo.IIiiIiiiiIIii(""), ShortCutUtil.IIiiIiiiiIIii("")));
			// When the checkbox is clear, one reference and one condition are added, requiring
			// that column to equal 0.
			condicoes.add(new Condicao(GoConfigCampo.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
		}
		
		getTablePanel().getGridControler().setReferencias(referencias);
		getTablePanel().getGridControler().setCondicoes(condicoes);

		// Reloads the table only after both setters have run, so the query uses the new references
		// and conditions together.
		getTablePanel().atualizaTabela();
	}
	
}
