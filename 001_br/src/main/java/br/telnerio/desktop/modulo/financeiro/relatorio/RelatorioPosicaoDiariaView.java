/*
 * Collects the parameters for the daily position report and passes them to
 * RelatorioPosicaoDiariaRelatorio. The inputs are a branch chooser, start and end dates, a product
 * record type, a cost calculation type and three checkboxes. Each is a field created lazily by its
 * getter, so getFormPanelParametros and executar work on the same instances. The start date
 * carries a validator that rejects a start later than the end, and executar runs that same check
 * again before building the report.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.financeiro.relatorio.RelatorioPosicaoDiariaRelatorio;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.PainelMensagemHTML;

import java.time.LocalDate;
import java.util.List;

public class RelatorioPosicaoDiariaView extends JanelaRelatorio2 {

	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoDateField txtDataIncio;
	private UnicoDateField txtDataFinal;
	private UnicoEnumComboBox<TipoRegistroProduto> cbxTipoRegistroProduto;
	private UnicoEnumComboBox<TipoCalculoCusto> comboCalculoCusto;
	private UnicoCheckBox produtosInativos;
	private UnicoCheckBox apenasProdutosSaldoPositivo;
	private UnicoCheckBox contasInativas;

	public RelatorioPosicaoDiariaView() {
		// The flag evaluates to true (4^5 is 1). Setting the branch chooser as default component
		// creates it early.
		super(null, ItemFiltro.IIiiIiiiiIIii(""), (4^5) != 0);
		setComponenteDefault(getComboFilial());
	}

	public UnicoEscolhaEmpresaFilial getComboFilial() {
		if (cbxFilial == null)
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		return cbxFilial;
	}

	public UnicoDateField getTxtDataInicio() {
		if (txtDataIncio == null) {
			txtDataIncio = new UnicoDateField(PainelMensagemHTML.IIiiIiiiiIIii(""));
			// Starts on today, as does the end date, so the first range is a single day and passes
			// validaDatas.
			txtDataIncio.setLocalDate(DataHoraFactory.getData());

			// The end field is created disabled, so the range check is hooked only to the start
			// field.
			txtDataIncio.addValidador((Componente, texto) -> validaDatas());

		}
		return txtDataIncio;
	}

	public UnicoDateField getTxtDataFinal() {
		if (txtDataFinal == null) {
			txtDataFinal = new UnicoDateField(ItemFiltro.IIiiIiiiiIIii(""));
			// 3^3 is 0, so the end field is disabled and stays on today's date.
			txtDataFinal.setEnabled((3^3) != 0);
			txtDataFinal.setLocalDate(DataHoraFactory.getData());
		}
		return txtDataFinal;
	}

	public void validaDatas() throws UnicoMensagemUsuarioException {
		LocalDate dataInicio = getTxtDataInicio().getLocalDate();
		LocalDate dataFinal = getTxtDataFinal().getLocalDate();

		// A missing date on either side skips the check instead of failing. For example, a start
		// one day after the end makes compareTo positive and throws UnicoMensagemUsuarioException,
		// while equal dates give 0 and pass.
		if (dataInicio != null && dataFinal != null) {
			if (dataInicio.compareTo(dataFinal) > 0) {
				String mensagem = PainelMensagemHTML.IIiiIiiiiIIii("");

				throw new UnicoMensagemUsuarioException(mensagem, ItemFiltro.IIiiIiiiiIIii(""));
			}
		}
	}

	public UnicoEnumComboBox<TipoRegistroProduto> getCbxTipoRegistroProduto() {
		if (cbxTipoRegistroProduto == null) {
			// This raw constructor takes an extra flag that evaluates to true (4^5 is 1), and the
			// combo then starts on PRODUTO.
			cbxTipoRegistroProduto = new UnicoEnumComboBox(TipoRegistroProduto.class, (4^5) != 0,
					PainelMensagemHTML.IIiiIiiiiIIii(""));
			cbxTipoRegistroProduto.setValor(TipoRegistroProduto.PRODUTO);

		}
		return cbxTipoRegistroProduto;
	}

	private UnicoEnumComboBox<TipoCalculoCusto> getCbxCalculoCusto() {
		if (comboCalculoCusto == null) {
			comboCalculoCusto = new UnicoEnumComboBox<TipoCalculoCusto>(TipoCalculoCusto.class,
					ItemFiltro.IIiiIiiiiIIii(""));
			// The three date-based cost types are removed, so only the remaining ones can be
			// chosen.
			comboCalculoCusto.removeItem(TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA);
			comboCalculoCusto.removeItem(TipoCalculoCusto.CUSTO_MEDIO_DATA);
			comboCalculoCusto.removeItem(TipoCalculoCusto.CUSTO_AQUISICAO_DATA);
		}
		return comboCalculoCusto;
	}

	public UnicoCheckBox getProdutosInativos() {
		if (produtosInativos == null) {
			produtosInativos = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""),
					ItemFiltro.IIiiIiiiiIIii(""));
			// Inactive products start unselected (3^3 is 0), while the two checkboxes below start
			// selected (3&5 is 1).
			produtosInativos.setSelected((3^3) != 0);
		}
		return produtosInativos;
	}

	public UnicoCheckBox getApenasProdutosSaldoPositivo() {
		if (apenasProdutosSaldoPositivo == null) {
			apenasProdutosSaldoPositivo = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""),
					ItemFiltro.IIiiIiiiiIIii(""));
			apenasProdutosSaldoPositivo.setSelected((3&5) != 0);
		}
		return apenasProdutosSaldoPositivo;
	}

	public UnicoCheckBox getContasInativas() {
		if (contasInativas == null) {
			contasInativas = new UnicoCheckBox(PainelMensagemHTML.IIiiIiiiiIIii(""),
					ItemFiltro.IIiiIiiiiIIii(""));
			contasInativas.setSelected((3&5) != 0);
		}
		return contasInativas;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// The branches are read before validaDatas, but a date error still stops everything before
		// the report object is built or called.
		List listaFilial = getComboFilial().getFiliais();

		validaDatas();

		RelatorioPosicaoDiariaRelatorio emp = new RelatorioPosicaoDiariaRelatorio();
		// The cost type is read with getSelectedItem rather than getValor. The arguments go in the
		// order branches, start, end, record type, cost type, then the three checkbox states.
		return emp
				.getRelatorio(getSaidaRelatorio(), listaFilial, getTxtDataInicio().getLocalDate(),
						getTxtDataFinal().getLocalDate(), (TipoRegistroProduto) getCbxTipoRegistroProduto().getValor(),
						(TipoCalculoCusto) getCbxCalculoCusto().getSelectedItem(), getProdutosInativos().isSelected(),
						getApenasProdutosSaldoPositivo().isSelected(), getContasInativas().isSelected());
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		UnicoFormPanel formPanelCentro = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(PainelMensagemHTML.IIiiIiiiiIIii(""));
		// The branch row evaluates to 0 and true. Each date row gets 15, with both flags false for
		// the start and false then true for the end.
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), null, getComboFilial(), 5>>3, (2^3) != 0);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""),
				ItemFiltro.IIiiIiiiiIIii(""), getTxtDataInicio(), 0x6F&0x1F, 3>>2 != 0, 3>>2 != 0);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""),
				ItemFiltro.IIiiIiiiiIIii(""), getTxtDataFinal(), 0x3F&0x4F, (3^3) != 0, (3&5) != 0);
		// The record-type row gets 36 with false and true, and the cost row gets 36 with true. The
		// three checkbox rows below each get 50 and true, with an empty second text.
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""),
				ItemFiltro.IIiiIiiiiIIii(""), getCbxTipoRegistroProduto(), 0x2E&0x75, (3&4) != 0, (3&5) != 0);

		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""),
				ItemFiltro.IIiiIiiiiIIii(""), getCbxCalculoCusto(), 0x36&0x6D, -(-1) != 0);

		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "",
				getProdutosInativos(), 0x36&0x7B, (2^3) != 0);
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), "",
				getApenasProdutosSaldoPositivo(), 0x33&0x7E, -(-1) != 0);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "",
				getContasInativas(), 0x32&0x7F, 5>>2 != 0);
		// The form is added with a flag that evaluates to true, since 5>>2 is 1.
		formPanelCentro.add(ItemFiltro.IIiiIiiiiIIii(""), form, 5>>2 != 0);
		return formPanelCentro;
	}

}
