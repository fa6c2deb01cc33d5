/*
 * Builds the parameter form for a transfer-requisition report and runs that report from the values
 * entered. Each input widget is a lazily created field: its getter builds and configures it on
 * first use and returns the same instance afterwards. The form layout and executar() therefore
 * read the same widgets. The form asks for requested and requesting branches, a period, a product
 * hierarchy, a product, a free-text requisition list, a status and an ordering. executar() passes
 * those values to RequisicaoTransferenciaRelatorio.getRelatorio and returns its Remessa.
 */
package br.telnerio.desktop.modulo.expedicao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.expedicao.OrdenacaoRequisicaoTransferenciaRelatorio;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRequisicaoTransferenciaRelatorio;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.expedicao.relatorio.RequisicaoTransferenciaRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoEnumButtonGroup;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.awt.Font;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class RequisicaoTransferenciaRelatorioView extends JanelaRelatorio2 {

	/**
	 * Filled only through their lazy getters, which create them even when the form leaves them off
	 * for a single-branch setup, so executar() can always read them.
	 */
	private UnicoFilialComboBox comboFilialRequisitada;
	private UnicoFilialComboBox comboFilialSolicitante;
	private UnicoPeriodoComponente editPeriodo;
	private UnicoHierarquiaComponente comboHierarquia;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoEnumButtonGroup<StatusRequisicaoTransferenciaRelatorio> status;
	private UnicoTextArea txtAreaRequisicoes;
	private UnicoLabel lbRequisicoes;
	private UnicoEnumButtonGroup<OrdenacaoRequisicaoTransferenciaRelatorio> ordenacao;

	public RequisicaoTransferenciaRelatorioView() {
		super(null, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), true);
		// The first getLbRequisicoes() call runs before the arguments are evaluated, so the field
		// lbRequisicoes read in the arguments is already non-null; reading the field first would
		// throw a NullPointerException. The label keeps its font name and size and only becomes
		// bold.
		this.getLbRequisicoes().setFont(new Font(lbRequisicoes.getFont().getFontName(), Font.BOLD, lbRequisicoes.getFont().getSize()));
		this.getLbRequisicoes().setHorizontalAlignment((3 ^ 1));
	}

	@SuppressWarnings("unchecked")
	@Override
	public UnicoFormPanel<?> getFormPanelParametros() throws UnicoMensagemUsuarioException {
		UnicoFormPanel form3 = new UnicoFormPanel();
		UnicoForm form1 = new UnicoForm(ActionEncerrarMdfe.IIiiIiiiiIIii(""));

		// -(-(1)) is 1, so the two branch combos are laid out only when more than one branch
		// exists.
		if (FilialCommonRN.getInstance().getFiliais().size() > -(-(1))) {
			form1.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
					ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					this.getComboFilialRequisitada(), 50, (3 & 5) != 0);

			form1.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
					ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					this.getComboFilialSolicitante(), 50, (3 & 5) != 0);
		}

		// Added unconditionally; getEditPeriodo() marks it required, so the period is the one
		// input every run has.
		form1.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
				ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					this.getEditPeriodo(), 50, (3 & 5) != 0);

		form1.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
				ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					this.getComboHierarquia(), '}'
					& '&', (3 & 5) != 0);

		// (2 & 5) is 0, so this entry passes false in the last argument, while the neighbouring
		// entries pass true.
		form1.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
				ActionEncerrarMdfe.IIiiIiiiiIIii(""),
					this.getEditProduto(), '^'
					& '5', (2 & 5) != 0);

		// The product prompt's display text is placed as its own entry right after the prompt.
		form1.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
				null, this.getEditProduto().getTextDisplay(), '6'
				& '{', true);

		// An empty label with zero sizes and both flags false, placed between the product fields
		// and the requisition label.
		form1.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
				null, new UnicoLabel(""), 0, 0, false, false);

		form1.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
				null, this.getLbRequisicoes(), 400,
				(3 & 4), true);

		// The free text typed here is passed to the report as a single string through
		// getValorSring() in executar().
		form1.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""),
				LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
				this.getTxtAreaRequisicoes(), 'V'
					& 'o', 3, true);

		form1.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), "",
				this.getStatus(), 'O'
				& 'v', true);

		form1.addFormComponente(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), "",
				this.getOrdenacao(), 70, true);

		// The single UnicoForm is wrapped in a UnicoFormPanel, which is the type the base window
		// expects.
		form3.add(form1);

		return form3;
	}

	/**
	 * Each getter below follows the same rule: create on the first call when the field is null,
	 * then keep returning that instance, so settings applied here happen once.
	 */
	private UnicoFilialComboBox getComboFilialRequisitada() {
		if (comboFilialRequisitada == null) {
			comboFilialRequisitada = new UnicoFilialComboBox(null, ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, -(-(1)) != (0));
		}
		return comboFilialRequisitada;
	}

	public UnicoFilialComboBox getComboFilialSolicitante() {
		if (comboFilialSolicitante == null) {
			comboFilialSolicitante = new UnicoFilialComboBox(null, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), null, -(-(1)) != (0));
			// Unlike the requested-branch combo, this one is explicitly set to a null value right
			// after creation.
			comboFilialSolicitante.setValor(null);
		}
		return comboFilialSolicitante;
	}

	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// Defaults to the current month, from its first to its last day as given by
			// DataHoraFactory.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
			editPeriodo.setObrigatorio((3 ^ 1) != 0);
		}
		return editPeriodo;
	}

	private UnicoHierarquiaComponente getComboHierarquia() {
		if (comboHierarquia == null) {
			comboHierarquia = new UnicoHierarquiaComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
			// (3 ^ 3) is 0, so false is passed here.
			comboHierarquia.setSelecionaApenasUltimoNivel((3 ^ 3) != 0);
		}
		return comboHierarquia;
	}

	private UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return editProduto;
	}

	private UnicoEnumButtonGroup<StatusRequisicaoTransferenciaRelatorio> getStatus() {
		if (status == null) {
			status = new UnicoEnumButtonGroup<StatusRequisicaoTransferenciaRelatorio>(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), StatusRequisicaoTransferenciaRelatorio.class);
			// A new form starts with ABERTOS selected.
			status.setValor(StatusRequisicaoTransferenciaRelatorio.ABERTOS);
		}
		return status;
	}

	private UnicoTextArea getTxtAreaRequisicoes() {
		if (txtAreaRequisicoes == null) {
			txtAreaRequisicoes = new UnicoTextArea("");
		}
		return txtAreaRequisicoes;
	}

	private UnicoLabel getLbRequisicoes() {
		if (lbRequisicoes == null) {
			lbRequisicoes = new UnicoLabel(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		}
		return lbRequisicoes;
	}

	private UnicoEnumButtonGroup<OrdenacaoRequisicaoTransferenciaRelatorio> getOrdenacao() {
		if (ordenacao == null) {
			ordenacao = new UnicoEnumButtonGroup<OrdenacaoRequisicaoTransferenciaRelatorio>(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), OrdenacaoRequisicaoTransferenciaRelatorio.class);
			// A new form starts ordered by REQUISICAO.
			ordenacao.setValor(OrdenacaoRequisicaoTransferenciaRelatorio.REQUISICAO);
		}
		return ordenacao;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {

		// Builds a new report object on each run. The requesting combo is read with
		// getFiliais(true) while the requested one uses getFiliais() with no argument. The status
		// and ordering values are cast back to their enum types because getValor() is read without
		// a type here.
		return new RequisicaoTransferenciaRelatorio()
				.getRelatorio(getSaidaRelatorio(), this.getComboFilialRequisitada().getFiliais(),
						this.getComboFilialSolicitante().getFiliais((3 & 5) != 0),
						this.getEditPeriodo().getDataInicial(), this.getEditPeriodo().getDataFinal(),
						this.getComboHierarquia().getValor(), this.getTxtAreaRequisicoes().getValorSring(),
						this.getEditProduto().getValor(),
						(StatusRequisicaoTransferenciaRelatorio) this.getStatus().getValor(),
						(OrdenacaoRequisicaoTransferenciaRelatorio) this.getOrdenacao().getValor());
	}

}
