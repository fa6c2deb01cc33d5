/*
 * Collects the filters for the sales evolution report and runs RelatorioEvolucaoVendasRelatorio
 * with them: branches, a year choice, a product hierarchy, a product, a seller, a client, a
 * percentage-comparison flag and a grouping type. Each input is created lazily by its getter and
 * cached in a field. The form built in getFormPanelParametros and the values read in executar
 * therefore come from the same components. The constructor creates the branch chooser early so it
 * can be the default component, and it switches the print output to landscape before any form is
 * built.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoAgrupamentoEvolucaoVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.RelatorioEvolucaoVendasRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class RelatorioEvolucaoVendasView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -6885443609081784301L;

	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoHierarquiaComponente cbxHierarquia;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoPromptTextFieldEntidade txtVendedor;
	private UnicoPromptTextFieldEntidade txtCliente;
	private UnicoComboBox cbxAnos;
	private UnicoEnumButtonGroup<TipoAgrupamentoEvolucaoVendas> impressaoGroup;
	private UnicoCheckBox chkPercentualComparacao;

	public RelatorioEvolucaoVendasView() {
		super(null, MdfeManagerView.IIiiIiiiiIIii(""), true);
		// getComboFilial creates the chooser here, so the form built later reuses this same
		// instance.
		setComponenteDefault(getComboFilial());
		getSaidaImpressaoPanel().getRadPaisagem().setSelected(true);
	}

	public UnicoCheckBox getChkPercentualComparacao() {
		if (chkPercentualComparacao == null) {
			// Its isSelected state becomes the percentage-comparison argument that executar passes
			// to the report.
			chkPercentualComparacao = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
					MdfeManagerView.IIiiIiiiiIIii(""));
		}
		return chkPercentualComparacao;
	}

	public UnicoEscolhaEmpresaFilial getComboFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	public UnicoHierarquiaComponente getCbxHierarquia() {
		if (cbxHierarquia == null) {
			// Built over the instance from HierarquiaGrupoProdutoRN.getInstance(), with
			// setSelecionaApenasUltimoNivel turned off right after creation.
			cbxHierarquia = new UnicoHierarquiaComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null,
					HierarquiaGrupoProdutoRN.getInstance());
			cbxHierarquia.setSelecionaApenasUltimoNivel(false);

		}
		return cbxHierarquia;
	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return editProduto;
	}

	private UnicoPromptTextFieldEntidade getTxtVendedor() {
		if (txtVendedor == null) {
			// The seller lookup offers only REPRESENTANTE entities, while the client lookup below
			// offers only CLIENTE.
			txtVendedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.REPRESENTANTE });
		}
		return txtVendedor;
	}

	private UnicoPromptTextFieldEntidade getTxtCliente() {
		if (txtCliente == null) {
			txtCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.CLIENTE });
		}
		return txtCliente;
	}

	public UnicoEnumButtonGroup<TipoAgrupamentoEvolucaoVendas> getImpressaoGroup() {
		if (impressaoGroup == null) {
			impressaoGroup = new UnicoEnumButtonGroup<TipoAgrupamentoEvolucaoVendas>(
					MdfeManagerView.IIiiIiiiiIIii(""), TipoAgrupamentoEvolucaoVendas.class);
			// PRODUTO is the grouping in effect until the user picks another.
			impressaoGroup.setValor(TipoAgrupamentoEvolucaoVendas.PRODUTO);
		}
		return impressaoGroup;
	}

	private UnicoComboBox getCbxAnos() {
		if (cbxAnos == null) {
			cbxAnos = new UnicoComboBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			// The model holds three entries, and index 1, the second one, starts selected.
			// executar sends the selected index rather than the item text, so reordering these
			// entries changes the value the report receives.
			cbxAnos.setModel(new DefaultComboBoxModel(new String[] { "", "",
					MdfeManagerView.IIiiIiiiiIIii("") }));
			cbxAnos.setSelectedIndex(1);
		}
		return cbxAnos;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Raw List taken from the branch chooser and passed to the report unchanged.
		List filiais = getComboFilial().getFiliais();
		RelatorioEvolucaoVendasRelatorio evolucaoVendas = new RelatorioEvolucaoVendasRelatorio();
		// Nine positional arguments that must match getRelatorio's parameter order. The year
		// filter goes as the combo's index, and the comparison flag goes as the checkbox's
		// selection state.
		Remessa relatorio = evolucaoVendas.getRelatorio(getSaidaRelatorio(), filiais, getCbxHierarquia().getValor(),
				getEditProduto().getValor(), getImpressaoGroup().getValor(), getCbxAnos().getSelectedIndex(),
				getTxtVendedor().getValor(), getChkPercentualComparacao().isSelected(), getTxtCliente().getValor());
		return relatorio;
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		// This row uses the five-argument overload, and 5 >> 1 != 0 is true. In the rows below,
		// the constants evaluate to 10 for the years, then 50, 20 and 50 for the hierarchy, the
		// product and its display. They are 20 and 50 for each seller and client pair and 35 for
		// the checkbox; 5 >> 3 != 0 and 3 >> 2 != 0 are both false.
		form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null, getComboFilial(), 0, 5 >> 1 != 0);
		form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				MdfeManagerView.IIiiIiiiiIIii(""), getCbxAnos(), 0xb & 0x7e, 5 >> 3 != 0, true);
		form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				MdfeManagerView.IIiiIiiiiIIii(""), getCbxHierarquia(), 50, false, true);
		form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
				MdfeManagerView.IIiiIiiiiIIii(""), getEditProduto(), 20, 5 >> 3 != 0, 5 >> 3 != 0);
		// Each lookup field is followed by its own getTextDisplay as a separate row, and in each
		// of these pairs only the display row passes true as its last flag.
		form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null,
				getEditProduto().getTextDisplay(), 0x7f & 0x32, false, true);

		form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""),
				PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTxtVendedor(), 0x57 & 0x3c, false);
		form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null,
				getTxtVendedor().getTextDisplay(), 0x7b & 0x36, true);

		form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "",
				getTxtCliente(), 0x7c & 0x17, false);
		form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), null,
				getTxtCliente().getTextDisplay(), 0x3e & 0x73, true);

		// 3 >> 2 != 0 is false, so this row passes false and then true, the same as the hierarchy
		// row.
		form.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "",
				getChkPercentualComparacao(), 0x7f & 0x23, 3 >> 2 != 0, true);

		form.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "", getImpressaoGroup(),
				50, false, true);

		formPanel.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), form, true);
		return formPanel;
	}

}
