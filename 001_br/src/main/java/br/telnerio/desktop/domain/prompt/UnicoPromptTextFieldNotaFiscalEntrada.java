/*
 * Prompt text field over NotaFiscal records, using the getGridPromptNotaFiscalEntrada controller,
 * whose prompt window gets a period filter and an entity filter limited to FORNECEDOR. The
 * constructor assembles a left-aligned panel with the period component and a UnicoForm holding the
 * entity field and its display text. configurarFiltros adds that panel to the prompt's filter area
 * and registers one clear listener and three condition listeners. Each condition listener turns a
 * filled control into a Condicao and returns null for an empty one. The lazy getters make every
 * part share one period component and one entity field.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextField;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTablePaginadoCondicaoListener;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;

import java.awt.FlowLayout;
import java.time.LocalDate;

import javax.swing.JPanel;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class UnicoPromptTextFieldNotaFiscalEntrada extends UnicoPromptTextField<NotaFiscal, NotaFiscalCommonRN> {

	private UnicoPeriodoComponente editPeriodoFiltro;
	private UnicoPromptTextFieldEntidade editEntidade;

	public UnicoPromptTextFieldNotaFiscalEntrada() {
		super(11, "");
		setPromptControler(
				NotaFiscalCommonRN.getInstance().getGridPromptNotaFiscalEntrada(Contexto.getInstance().getSessao()));

		// FlowLayout(0) equals FlowLayout.LEFT, so the filter controls line up from the left.
		JPanel jPanelFiltros = new JPanel(new FlowLayout(0));
		jPanelFiltros.add(new UnicoLabel(GradeManager.IIiiIiiiiIIii("")));
		// Created here through the getter; the listeners registered later read from this same
		// period component.
		jPanelFiltros.add(getEditPeriodoFiltro());

		jPanelFiltros.add(new UnicoLabel(NfseManagerView.IIiiIiiiiIIii("")));

		UnicoForm uniFmPreco = new UnicoForm();
		// The entity prompt and its display component sit in one UnicoForm, given zero margins and
		// packed before it joins the panel.
		uniFmPreco.addFormComponente(GradeManager.IIiiIiiiiIIii(""), null, getEditEntidade(), 10, false, false);
		uniFmPreco.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), null, getEditEntidade().getTextDisplay(), 30,
				false, false);
		uniFmPreco.setMargem(0, 0, 0, 0);
		uniFmPreco.pack();
		jPanelFiltros.add(uniFmPreco);
		configurarFiltros(jPanelFiltros);
	}

	private void configurarFiltros(JPanel jPanelFiltros) {
		this.getPromptWindow().getUnicoTablePanel2().setFocoTablePaginadoEnter(false);
		// Goes in at index 2 of the filter panel, which therefore must already contain at least
		// two components, or Swing's add throws IllegalArgumentException.
		this.getPromptWindow().getUnicoTablePanel2().getPanelFiltro().add(jPanelFiltros, 2);
		this.getPromptWindow().getUnicoTablePanel2().getBtnAplicarFiltro().setFocusable(true);

		// When the filter is cleared, both dates and the entity value are reset; the (Long) cast
		// picks the Long overload of setValor.
		this.getPromptWindow().getUnicoTablePanel2().getListnersLimparFiltroPaginadoExtra().add(() -> {
			getEditPeriodoFiltro().setDataFinal(null);
			getEditPeriodoFiltro().setDataInicial(null);
			getEditEntidade().setValor((Long) null);
		});

		// Start date condition, inclusive through MAIOR_IGUAL_QUE; null when no start date is set,
		// so the end date can filter alone.
		this.getPromptWindow().getUnicoTablePanel2().getListnersCondicaoFiltroPaginadoExtra().add(() -> {
			LocalDate data = getEditPeriodoFiltro().getDataInicial();
			if (data != null) {
				return new Condicao(NfseManagerView.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, data);
			}
			return null;
		});
		// End date condition, inclusive through MENOR_IGUAL_QUE; null when no end date is set.
		this.getPromptWindow().getUnicoTablePanel2().getListnersCondicaoFiltroPaginadoExtra().add(() -> {
			LocalDate data = getEditPeriodoFiltro().getDataFinal();
			if (data != null) {
				return new Condicao(GradeManager.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, data);
			}
			return null;
		});

		// Written as an anonymous class because it overrides adicionarReferencia as well as
		// adicionarCondicao, adding a Referencia next to the entity condition.
		this.getPromptWindow().getUnicoTablePanel2().getListnersCondicaoFiltroPaginadoExtra()
				.add(new UnicoTablePaginadoCondicaoListener() {

					@Override
					public Condicao adicionarCondicao() {
						// The entity is read when the filter is applied; with none selected the
						// listener returns null and the entity filter is skipped.
						Entidade entidade = getEditEntidade().getValor();
						if (entidade != null) {
							return new Condicao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE,
									entidade.getId());
						}
						return null;
					}

					@Override
					public Referencia adicionarReferencia() {
						// Combines texts from ConfiguradorPainelPrecoApp.IIiiIiiiiIIii and
						// LicencaDispositivoPdvConf.IIiiIiiiiIIii, the latter the same call that
						// names the entity condition.
						return new Referencia(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
								LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
					}
				});
	}

	/**
	 * Built on first use and reused afterwards, so the panel, the clear listener and the date
	 * listeners work on one instance.
	 */
	public UnicoPeriodoComponente getEditPeriodoFiltro() {
		if (editPeriodoFiltro == null) {
			editPeriodoFiltro = new UnicoPeriodoComponente(false);
		}

		return editPeriodoFiltro;
	}

	/**
	 * Built on first use with only TipoEntidade.FORNECEDOR allowed; the form and the entity
	 * listener share this field, so the listener reads what the user picked.
	 */
	public UnicoPromptTextFieldEntidade getEditEntidade() {
		if (editEntidade == null) {
			editEntidade = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.FORNECEDOR });
		}
		return editEntidade;
	}

}
