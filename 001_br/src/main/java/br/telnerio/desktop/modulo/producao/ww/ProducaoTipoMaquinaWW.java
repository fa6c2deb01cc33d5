/*
 * Shows a list window for production machine types. The grid is loaded from ProducaoTipoMaquinaRN
 * for the current session, and an "inactive" checkbox and a filter button are added to the header.
 * Pressing the button rebuilds the grid's references and conditions from the checkbox state and
 * reloads the table. New or edited records open in a ProducaoTipoMaquinaTransacao, created by
 * criaTransacaoFilha.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoTipoMaquinaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.ArrayList;
import java.util.List;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class ProducaoTipoMaquinaWW extends JanelaTrabalharCom<ProducaoTipoMaquinaRN> {
	
	private UnicoCheckBox checkInativo;
	
	private UnicoButton botaoPesquisar;

	public ProducaoTipoMaquinaWW() {
		super(null, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		
		// The grid controller is installed before montaJanela runs and before the header
		// components are added, so both work against a grid that already exists.
		getTablePanel().setGridControler(ProducaoTipoMaquinaRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
		
		montaJanela();
		
		getTablePanel().addComponenteCabecalho(getCheckInativo());
		getTablePanel().addComponenteCabecalho(getBotaoPesquisar());
	}

	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {
		return new ProducaoTipoMaquinaTransacao(getId(), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
	}

	/**
	 * Created once and then reused, so the checkbox in the header is the same one executaFiltro
	 * reads. It starts unchecked because its default is false.
	 */
	private UnicoCheckBox getCheckInativo() {
		if (checkInativo == null) {
			checkInativo = new UnicoCheckBox(MetaVendasPainelItemView.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
            checkInativo.setValorDefault(false);
		}
		return checkInativo;
	}
	
	/**
	 * Created lazily like the checkbox. Each click runs executaFiltro on the event thread that
	 * delivers the action.
	 */
	private UnicoButton getBotaoPesquisar() {
		if (botaoPesquisar == null) {
			botaoPesquisar = new UnicoButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			botaoPesquisar.addActionListener(event -> {
				executaFiltro();
			});
		}
		return botaoPesquisar;
	}
	
	/**
	 * Fresh lists are built on every run, so a restriction from an earlier click does not carry
	 * over. With the checkbox unchecked, which is the default, one reference and one condition
	 * comparing a field to 0 are sent. With it checked, both lists are sent empty.
	 */
	private void executaFiltro() {
		ProducaoTipoMaquinaWW janela = this;
		List<Condicao> condicoes = new ArrayList<>();
        List<Referencia> referencias = new ArrayList();

        if (!janela.getCheckInativo().isSelected()) {
            referencias.add(new Referencia(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii("")));
            condicoes.add(new Condicao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
        }
        // References are set before conditions, and atualizaTabela is called last so the reload
        // uses both new lists.
        janela.getTablePanel().getGridControler().setReferencias(referencias);
        janela.getTablePanel().getGridControler().setCondicoes(condicoes);
        janela.getTablePanel().atualizaTabela();
	}
}
