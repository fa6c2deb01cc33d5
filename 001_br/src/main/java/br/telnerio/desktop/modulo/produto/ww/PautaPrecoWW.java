/*
 * Shows price tables from PautaPrecoRN in a work-with window whose header holds a checkbox and a
 * filter button. Each filter run rebuilds the grid's references and conditions from the checkbox
 * state and reloads the table. A selection listener switches the delete button on or off from a
 * long value read from the selected row. Opening a record creates a PautaPrecoTransacao.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PautaPrecoWW extends JanelaTrabalharCom<PautaPrecoRN> {

	private UnicoCheckBox checkInativo;
	private UnicoButton botaoFiltrar;

	/**
	 * The filter panel is built before the first executaFiltro call, so the table loads already
	 * restricted while the checkbox starts unchecked.
	 */
	public PautaPrecoWW() {
		super(null, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		setRegraNegocio(PautaPrecoRN.getInstance());
		montaJanela();
		setColunaDescricao(DicaDoDia.IIiiIiiiiIIii(""));

		criarPainelDeFiltro();
		executaFiltro();

		// The delete button is changed only when a row is selected and the window is not
		// view-only; in other cases its state is left as it was. A null or zero value in the row
		// disables it.
		this.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (isLinhaSelecionada() && !isApenasVisualizar()) {
					getBtnExcluir()
							.setEnabled(!Util.longNullOuZero(getValorFromLinhaSelecionadaLong("")));
				}
			}
		});
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new PautaPrecoTransacao(getId(), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
	}

	/**
	 * Puts the checkbox and the filter button into a form with a one-pixel margin and adds it to
	 * the window header.
	 */
	private void criarPainelDeFiltro() {
		UnicoForm painelDeFiltro = new UnicoForm();
		painelDeFiltro.setMargem(1, 1, 1, 1);

		painelDeFiltro.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), null, getCheckInativo(),
				20, false, false);

		painelDeFiltro.addFormComponente(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), getBotaoFiltrar(),
				15, false);

		painelDeFiltro.pack();
		addComponenteCabecalho(painelDeFiltro);
	}

	/**
	 * Created once on first use. Ticking the checkbox alone does not reload the grid; only this
	 * button's click reruns executaFiltro.
	 */
	public UnicoButton getBotaoFiltrar() {
		if (botaoFiltrar == null) {
			botaoFiltrar = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""),
					AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
			botaoFiltrar.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					executaFiltro();
				}
			});
		}
		return botaoFiltrar;
	}

	/**
	 * Builds new reference and condition lists on every call and hands them to the grid
	 * controller. The old restriction is therefore dropped, not added to. With the checkbox
	 * ticked, both lists stay empty and the grid shows every row.
	 */
	private void executaFiltro() {
		List<Condicao> condicoes = new ArrayList<>();
		List<Referencia> referencias = new ArrayList<>();

		// With the checkbox clear, a join reference is added along with the condition "(field = 0
		// OR other field IS NULL)". The parentheses keep the OR as one group.
		if (!getCheckInativo().isSelected()) {
			referencias.add(new Referencia(DicaDoDia.IIiiIiiiiIIii(""),
					AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")));

			condicoes.add(new Condicao(Separador.ABRE_PARENTESIS));
			condicoes.add(new Condicao(DicaDoDia.IIiiIiiiiIIii(""), Operador.IGUAL, 0));
			condicoes.add(new Condicao(OperadorLogico.OU));
			condicoes.add(new Condicao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), Operador.IS_NULL));
			condicoes.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		getTablePanel().getGridControler().setReferencias(referencias);
		getTablePanel().getGridControler().setCondicoes(condicoes);
		getTablePanel().atualizaTabela();
	}

	/**
	 * Created once on first use, so the filter panel and executaFiltro read the same checkbox.
	 */
	public UnicoCheckBox getCheckInativo() {
		if (checkInativo == null) {
			checkInativo = new UnicoCheckBox(DicaDoDia.IIiiIiiiiIIii(""),
					AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		}
		return checkInativo;
	}

}
