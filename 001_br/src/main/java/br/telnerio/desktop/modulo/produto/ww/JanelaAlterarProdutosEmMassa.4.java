package br.telnerio.desktop.modulo.produto.ww;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {
	private UnicoFormPanel<?> panelImpostos;

	private UnicoFormPanel<?> getPanelImpostos() {

		if (this.panelImpostos == null) {
			this.panelImpostos = new UnicoFormPanel<>(VendasDAO.IIiiIiiiiIIii(""),
					GoConfigCampo.IIiiIiiiiIIii(""));
			UnicoForm formImposto = new UnicoForm();

			if (NaturezaOperacaoCommonRN.getInstance().isUtilizarCampoTributacaoEspecial(Contexto.getInstance().getSessao())) {
				formImposto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
						GoConfigCampo.IIiiIiiiiIIii(""), this.getComboTributacaoEspecial(), 0x7E & 0x33,
						(4 ^ 5) != 0);
			}

			formImposto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, this.getPanelTributacaoPaf(),
					(3 & 4) != 0);

			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, this.getPanelTributacaoNfe(),
					(3 & 5) != 0);

			formImposto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""),
					this.getComboModalidadeBcIcmsSt(), 0x7E & 0x1F, 3 >> 2 != 0);
			formImposto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), "", this.getTxtValorIcmsSt(), 0x2F & 0x5F,
					(2 & 5) != 0);

			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getTxtPercentualReducaoMVA(), 0x2F & 0x5F, -(-1) != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboTabelaMVA(), 0x7A & 0x37, -(-1) != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboCest(), 0x2F & 0x5F, (2 ^ 3) != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboCstIPI(), 0x2F & 0x78, (3 ^ 3) != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboModoCalculoIPI(), 0x12 & 0x7F, 5 >> 3 != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getTxtIPI(), 0x2F & 0x5B, (2 ^ 3) != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboCstIPIEntrada(), 0x3B & 0x6C, (3 & 4) != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboModoCalculoIPIEntrada(), 0x5F & 0x32, 5 >> 3 != 0);
			formImposto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getTxtIPIEntrada(), 0x2B & 0x5F, (2 ^ 3) != 0);

			this.panelImpostos.add(GoConfigCampo.IIiiIiiiiIIii(""), formImposto, (4 ^ 5) != 0);

			UnicoForm formPisCofins = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));

			formPisCofins.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getComboCstPisCofinsSaida(), 0x7A & 0x5F, 3 >> 1 != 0);
			formPisCofins.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getTxtPis(), 0x1E & 0x6B, (2 & 5) != 0);
			formPisCofins.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					this.getTxtCofins(), 0xF & 0x7A, -(-1) != 0);
			formPisCofins.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), this.getFormPisCofinsLC224(),
					(3 & 5) != 0);

			this.panelImpostos.add(VendasDAO.IIiiIiiiiIIii(""), formPisCofins, (4 ^ 5) != 0);

			UnicoForm formPisCofinsEntrada = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));

			formPisCofinsEntrada.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
					GoConfigCampo.IIiiIiiiiIIii(""), this.getComboCstPisCofinsEntrada(), 0x7B & 0x5E, true);

			formPisCofinsEntrada.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
					GoConfigCampo.IIiiIiiiiIIii(""), this.getEditAliquotaPisEntrada(), 10, false);

			formPisCofinsEntrada.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
					GoConfigCampo.IIiiIiiiiIIii(""), this.getEditAliquotaCofinsEntrada(), 10, true);

			this.panelImpostos.add(VendasDAO.IIiiIiiiiIIii(""), formPisCofinsEntrada, true);

			if (Contexto.getInstance().getFilial().getParametroSpedFiscal().isPossuiSistematicaAtacadistaPE()) {
				UnicoForm form = new UnicoForm("");
				form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
						VendasDAO.IIiiIiiiiIIii(""), this.getComboPossuiSistematicaAtacadistaPE(), 10, true);

				this.panelImpostos.add(GoConfigCampo.IIiiIiiiiIIii(""), form, true);
			}
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 166)) {
				UnicoForm formularioContribuicaoPrevidenciariaDefault = new UnicoForm();

				formularioContribuicaoPrevidenciariaDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
						GoConfigCampo.IIiiIiiiiIIii(""), this.getEditContribuicaoPrevidenciaria(), 16, false);
				formularioContribuicaoPrevidenciariaDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
						null, this.getEditContribuicaoPrevidenciaria().getTextDisplay(), 45, false, true);

				UnicoForm formularioTipoCreditoDefault = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));

				formularioTipoCreditoDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""),
						this.getEditTipoCredito(), 12, false);
				formularioTipoCreditoDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null,
						this.getEditTipoCredito().getTextDisplay(), 45, false, true);

				UnicoForm formularioContribuicaoPrevidenciariaTerceirosDefault = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));

				if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 504)) {
					UnicoForm formularioContribuicaoSocialDefault = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));

					if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 253)) {
						formularioContribuicaoSocialDefault.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getEditContribuicaoSocial(), 12, false);
						formularioContribuicaoSocialDefault.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, this.getEditContribuicaoSocial().getTextDisplay(), 45, false, true);
						formularioContribuicaoSocialDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getEditContribuicaoSocialCofins(), 12, false);
						formularioContribuicaoSocialDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, this.getEditContribuicaoSocialCofins().getTextDisplay(), 45, false, true);
					} else {
						formularioContribuicaoSocialDefault.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getEditContribuicaoSocial(), 12, false);
						formularioContribuicaoSocialDefault.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, this.getEditContribuicaoSocial().getTextDisplay(), 45, false, true);
					}
					formularioContribuicaoPrevidenciariaTerceirosDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), formularioContribuicaoSocialDefault, true);
				}

				UnicoForm formularioReceitaSemContribuicaoDefault = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));

				formularioReceitaSemContribuicaoDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getEditReceitaSemContribuicao(), 12, false);
				formularioReceitaSemContribuicaoDefault.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, this.getEditReceitaSemContribuicao().getTextDisplay(), 45, false, true);

				formularioContribuicaoPrevidenciariaTerceirosDefault.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), formularioReceitaSemContribuicaoDefault, true);

				UnicoFormPanel<?> unicoFormPanel = new UnicoFormPanel<>();
				unicoFormPanel.setTitulo(VendasDAO.IIiiIiiiiIIii(""));

				unicoFormPanel.add(GoConfigCampo.IIiiIiiiiIIii(""), formularioContribuicaoPrevidenciariaDefault, true);
				unicoFormPanel.add(VendasDAO.IIiiIiiiiIIii(""), formularioTipoCreditoDefault, true);
				unicoFormPanel.add(GoConfigCampo.IIiiIiiiiIIii(""), formularioContribuicaoPrevidenciariaTerceirosDefault, true);

				this.panelImpostos.add(VendasDAO.IIiiIiiiiIIii(""), unicoFormPanel, true);
			}

			if (ClassificacaoTributariaIbsCbsRN.getInstance().habilitarIbsCbs(Contexto.getInstance().getFilial())) {
				this.panelImpostos.addNovaTab(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
				this.panelImpostos.add(GoConfigCampo.IIiiIiiiiIIii(""), this.getPanelClassificacaoTributariaIbsCbs(), true);
			}
		}
		return this.panelImpostos;
	}

}
