/*
 * Shows a parameter window for a production operation report over lists of production records and
 * items given to the constructor. Three lazily built checkboxes set options for lost quantity,
 * annotation space and variations. executar passes both lists and the three checkbox states to
 * RegistroProducaoOperacaoRelatorio.
 */
package br.telnerio.desktop.modulo.producao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.producao.RegistroProducao;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.List;

import evdemex.view.ImplantarHashPafNfce;

public class RegistroProducaoOperacaoRelatorioView
        extends JanelaRelatorio2 {

	public static final long serialVersionUID = 1L;

	private UnicoCheckBox checkBoxImprimirPerda;
	private UnicoCheckBox checkBoxImprimirEspacaoAnotacao;
	private UnicoCheckBox checkBoxImprimirVariacoes;

	/**
	 * Stored as given, without copying, so changes the caller makes to these lists before executar
	 * runs are included in the report.
	 */
	private final List<RegistroProducao> registrosProducao;
	private final List<RegistroProducaoItem> registrosProducaoItem;

	public RegistroProducaoOperacaoRelatorioView(List<RegistroProducao> registros,
			List<RegistroProducaoItem> regProducaoItens) {

		super(null, SpoolerApp.IIiiIiiiiIIii(""), ((-1) != 0));
		this.registrosProducao = registros;
		this.registrosProducaoItem = regProducaoItens;

		// Turns on saving of the screen view; permiteGravarVisaoTela below also returns true,
		// because (5 >> 2) is 1.
		setPermiteGravarVisaoTela(((-1) != 0), (0x1f73 & 0x63bf));

	}

	@Override
	public boolean permiteGravarVisaoTela() {

		return (5 >> 2) != 0;
	}

	public UnicoCheckBox getCheckBoxImprimirPerda() {
		if (this.checkBoxImprimirPerda == null) {
			this.checkBoxImprimirPerda = new UnicoCheckBox(
					ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					SpoolerApp.IIiiIiiiiIIii(""));
			// Checked by default, because (2 ^ 3) is 1.
			this.checkBoxImprimirPerda.setValorDefault(((2 ^ 3) != 0));
		}
		return this.checkBoxImprimirPerda;
	}

	public UnicoCheckBox getCheckBoxImprimirEspacaoAnotacao() {
		if (this.checkBoxImprimirEspacaoAnotacao == null) {
			this.checkBoxImprimirEspacaoAnotacao = new UnicoCheckBox(
					ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					SpoolerApp.IIiiIiiiiIIii(""));
			// Unchecked by default, because (5 >> 3) is 0.
			this.checkBoxImprimirEspacaoAnotacao.setValorDefault(((5 >> 3) != 0));
		}
		return this.checkBoxImprimirEspacaoAnotacao;
	}

	private UnicoCheckBox getCheckBoxImprimirVariacoes() {
		if (this.checkBoxImprimirVariacoes == null) {
			this.checkBoxImprimirVariacoes = new UnicoCheckBox(
					ImplantarHashPafNfce.IIiiIiiiiIIii(""),
					SpoolerApp.IIiiIiiiiIIii(""));
			// Unchecked by default, because (2 & 5) is 0.
			this.checkBoxImprimirVariacoes.setValorDefault(((2 & 5) != 0));
		}
		return this.checkBoxImprimirVariacoes;
	}

	@Override
	public Remessa executar()
			throws UnicoMensagemUsuarioException {

		// The checkbox states are read at the moment the report runs, so the report uses what the
		// user last set.
		return new RegistroProducaoOperacaoRelatorio()
				.getRelatorio(Contexto.getInstance().getSessao(),
						getSaidaRelatorio(),
						this.registrosProducaoItem,
						this.registrosProducao,
						getCheckBoxImprimirPerda().isSelected(),
						getCheckBoxImprimirEspacaoAnotacao().isSelected(),
						getCheckBoxImprimirVariacoes().isSelected());
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {

		final UnicoFormPanel formPanel = new UnicoFormPanel<>();

		int quadrante;
		// Evaluates to false.
		boolean incluirNoContexto = ((2 & 5) != 0);
		UnicoForm formFiltros = new UnicoForm(
				ImplantarHashPafNfce.IIiiIiiiiIIii(""));

		formFiltros.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), "",
				getCheckBoxImprimirPerda(),
				(0x16 & 0x7d),
				incluirNoContexto,
				incluirNoContexto);

		// These locals name the six arguments of addFormComponente in order; both flags stay false
		// for this checkbox.
		final String label = ImplantarHashPafNfce.IIiiIiiiiIIii("");
		final String texto = "";

		final UnicoCheckBox componente = getCheckBoxImprimirEspacaoAnotacao();
		quadrante = (0x33 & 0x6f);
		incluirNoContexto = ((2 & 5) != 0);
		final boolean permiteRepetir = ((2 & 5) != 0);
		formFiltros.addFormComponente(label, texto, componente, quadrante, incluirNoContexto, permiteRepetir);

		// Unlike the other two checkboxes, this one passes false and then true for the two flags.
		formFiltros.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), "",
				getCheckBoxImprimirVariacoes(),
				(0x73 & 0x2f),
				((3 >> 2) != 0),
				((3 >> 1) != 0));

		formPanel.add(ImplantarHashPafNfce.IIiiIiiiiIIii(""), formFiltros, ((2 ^ 3) != 0));

		return formPanel;
	}
}
