/*
 * A list window over the grid from ProducaoOperacaoRN for the current session, with a header
 * checkbox and a filter button added after montaJanela. Clicking the button runs executaFiltro,
 * which rebuilds the grid's references and conditions from the checkbox and refreshes the table.
 * criaTransacaoFilha returns a ProducaoOperacaoTransacao as the child window.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.util.ArrayList;
import java.util.List;

public class ProducaoOperacaoWW extends JanelaTrabalharCom<ProducaoOperacaoRN>{

	private UnicoCheckBox checkInativo;
	private UnicoButton botaoPesquisar;
	
	public ProducaoOperacaoWW() {
		super(null, UnicoFocusTracker.IIiiIiiiiIIii(""));
		// executaFiltro works on this same controller, fetched again through getTablePanel().
		getTablePanel().setGridControler(
				ProducaoOperacaoRN.getInstance().getGrid(
						Contexto.getInstance().getSessao()));
		montaJanela();
		this.getTablePanel().addComponenteCabecalho(getCheckInativo());
		this.getTablePanel().addComponenteCabecalho(getBotaoPesquisar());
	}

	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		return new ProducaoOperacaoTransacao(getId(), PainelDePrecoMain.IIiiIiiiiIIii(""));
	}

	private UnicoCheckBox getCheckInativo() {
		if(checkInativo == null) {
			 checkInativo = new UnicoCheckBox(UnicoFocusTracker.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
			 // The default is false, so a filter run adds the restriction below unless the user
			 // has ticked the box.
			 checkInativo.setValorDefault(false);
		}
		return checkInativo;
	}

	private UnicoButton getBotaoPesquisar() {
		if(botaoPesquisar == null) {
			botaoPesquisar = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			// The handler is attached inside the null check, so it is registered only once.
			botaoPesquisar.addActionListener(event -> executaFiltro());
		}
		return botaoPesquisar;
	}

	private void executaFiltro() {
		// Each run starts from empty lists; a ticked box leaves them empty, so the controller gets
		// no restriction.
		List<Condicao> condicoes = new ArrayList<Condicao>();
		List<Referencia> referencias = new ArrayList<Referencia>();
		
		// sem a opção de inativos marcada, lista apenas os registros ativos
		if(!(getCheckInativo().isSelected())) {
			referencias.add(new Referencia(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii("")));
			condicoes.add(new Condicao(PainelDePrecoMain.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
		}
		// Both are set before atualizaTabela so the refresh sees them. Unticked gives one
		// Referencia and one Condicao with IGUAL 0, and ticked gives none.
		getTablePanel().getGridControler().setReferencias(referencias);
		getTablePanel().getGridControler().setCondicoes(condicoes);
		getTablePanel().atualizaTabela();
		
	}
}
