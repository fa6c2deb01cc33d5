package br.telnerio.desktop.modulo.expedicao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorio;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaSituacao;
import br.telnerio.commons.modulo.expedicao.relatorio.RetiradaRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import evdemex.view.ImplantarHashPafNfce;

public class RetiradaRelatorioView extends JanelaRelatorio2 {

	private UnicoPeriodoComponente editPeriodo;
	private UnicoPromptTextFieldEntidade editCliente;
	private UnicoHierarquiaComponente comboHierarquia;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoTextField ediDocumento;
	private UnicoTextField ediSerie;
	private UnicoEnumComboBox<TipoRetiradaDocumento> comboTipoCargaDocumento;
	private UnicoEnumComboBox<TipoRetiradaSituacao> comboSituacaoProduto;
	private UnicoEnumComboBox<TipoRelatorio> comboTipoRelatorio;
	private UnicoCheckBox chkReumoProdutos;

	public RetiradaRelatorioView() {
		super(null, ImplantarHashPafNfce.IIiiIiiiiIIii(""), -(-(1)) != (0));
	}

	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
			editPeriodo.setObrigatorio(-(-(1)) != (0));
		}
		return editPeriodo;
	}

	private UnicoPromptTextFieldEntidade getEditCliente() {
		if (editCliente == null) {
			editCliente = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.CLIENTE });
		}
		return editCliente;
	}

	private UnicoHierarquiaComponente getComboHierarquia() {
		if (comboHierarquia == null) {
			comboHierarquia = new UnicoHierarquiaComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, HierarquiaGrupoProdutoRN.getInstance());
			comboHierarquia.setSelecionaApenasUltimoNivel(false);
		}
		return comboHierarquia;

	}

	private UnicoPromptTextFieldProduto getEditProduto() {
		if (editProduto == null) {
			editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
		}
		return editProduto;
	}

	private UnicoTextField getEdiDocumento() {
		if (ediDocumento == null) {
			ediDocumento = new UnicoTextField(19, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		return ediDocumento;
	}

	private UnicoTextField getEdiSerie() {
		if (ediSerie == null) {
			ediSerie = new UnicoTextField(24, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return ediSerie;
	}

	private UnicoEnumComboBox<TipoRetiradaDocumento> getTipoCargaDocumento() {
		if (comboTipoCargaDocumento == null) {
			comboTipoCargaDocumento = new UnicoEnumComboBox<TipoRetiradaDocumento>(TipoRetiradaDocumento.class, ((3 >> 1) != 0), ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		return comboTipoCargaDocumento;
	}

	private UnicoEnumComboBox<TipoRetiradaSituacao> getTipoSituacaoProduto() {
		if (comboSituacaoProduto == null) {
			comboSituacaoProduto = new UnicoEnumComboBox<TipoRetiradaSituacao>(TipoRetiradaSituacao.class, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return comboSituacaoProduto;
	}

	private UnicoEnumComboBox<TipoRelatorio> getComboTipoRelatorio() {
		if (comboTipoRelatorio == null) {
			comboTipoRelatorio = new UnicoEnumComboBox<TipoRelatorio>(TipoRelatorio.class, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
		}
		return comboTipoRelatorio;
	}

	private UnicoCheckBox getChkReumoProdutos() {
		if (chkReumoProdutos == null) {
			chkReumoProdutos = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return chkReumoProdutos;
	}

	@SuppressWarnings("unchecked")
	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel form3 = new UnicoFormPanel();
		UnicoForm form1 = new UnicoForm(ImplantarHashPafNfce.IIiiIiiiiIIii(""));

		form1.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""),
				ImplantarHashPafNfce.IIiiIiiiiIIii(""), this.getEditPeriodo(), ('2' & '\u007f'), ((1996895413 & -1854266255) | (1 & 1945703249 & 1957828600) | (4136340 ^ 4136340) | (-1914057140 ^ -179036612 ^ -1920965791) | (38209553 ^ 128561107 ^ 66177244) | (10436678 ^ 102483630 ^ 12037720) | -1894154184) != (0));

		form1.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""),
				"", this.getEditCliente(), ('\u007f' & '\u0013'), false);

		form1.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
				null, this.getEditCliente().getTextDisplay(), 55,
					true);

		form1.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""),
				ImplantarHashPafNfce.IIiiIiiiiIIii(""), this.getEditProduto(), ('['
						& '7'), false);

		form1.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""),
				null, this.getEditProduto().getTextDisplay(), 55,
					('\u0000' == '\u0000'));

		form1.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
				ChamadaMenu.IIiiIiiiiIIii(""),
				this.getComboHierarquia(), ('\u001e' & '\u007f'), true);

		form1.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
				ChamadaMenu.IIiiIiiiiIIii(""),
				this.getEdiDocumento(), 19, false);

		form1.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
				ChamadaMenu.IIiiIiiiiIIii(""),
				this.getEdiSerie(), ('K' & '>'), (1 != 2));

		form1.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
				ChamadaMenu.IIiiIiiiiIIii(""),
				this.getTipoCargaDocumento(), ('S' & '\u003f'), (1 != 2));

		form1.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
				ChamadaMenu.IIiiIiiiiIIii(""),
				this.getTipoSituacaoProduto(), ('W' & ';'), (1 != 2));

		form1.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
				ChamadaMenu.IIiiIiiiiIIii(""),
				this.getComboTipoRelatorio(), ('7' & '['), true);

		form1.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
				ChamadaMenu.IIiiIiiiiIIii(""),
				this.getChkReumoProdutos(), ('r' & '?') , true);

		form3.add(form1);

		return form3;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {

		return new RetiradaRelatorio().getRelatorio(
				getSaidaRelatorio(), this.getEditPeriodo().getDataInicial(), this
						.getEditPeriodo().getDataFinal(),
				this.getEditCliente().getValor(), this.getEditProduto()
						.getValor(), this.getComboHierarquia().getValor(),
				this.getEdiDocumento().getValorString(), this.getEdiSerie()
						.getValorString(), (TipoRetiradaDocumento) this
						.getTipoCargaDocumento().getValor(),
				(TipoRetiradaSituacao) this.getTipoSituacaoProduto().getValor(),
				(TipoRelatorio) this.getComboTipoRelatorio().getValor(),
				this.getChkReumoProdutos().isSelected());
	}

}
