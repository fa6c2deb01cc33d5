package br.telnerio.desktop.modulo.produto.ww;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

	private UnicoNumberField txtQuantidadeVolume;
	private UnicoNumberField txtAltura;
	private UnicoNumberField txtLargura;
	private UnicoNumberField txtComprimento;

	private UnicoLabel labelPauta1;
	private UnicoLabel labelPauta2;
	private UnicoLabel labelPauta3;
	private UnicoNumberField editComissao1;
	private UnicoNumberField editComissaoAVista1;
	private UnicoNumberField editComissaoAPrazo1;
	private UnicoNumberField editComissaoQuitacao1;

	private UnicoNumberField editComissao2;
	private UnicoNumberField editComissaoAVista2;
	private UnicoNumberField editComissaoAPrazo2;
	private UnicoNumberField editComissaoQuitacao2;

	private UnicoNumberField editComissao3;

	private UnicoNumberField getTxtQuantidadeVolume() {
		if (txtQuantidadeVolume == null) {
			txtQuantidadeVolume = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
		}
		return txtQuantidadeVolume;
	}

	private UnicoNumberField getTxtAltura() {
		if (txtAltura == null) {
			txtAltura = new UnicoNumberField(12, 1, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtAltura;
	}

	private UnicoNumberField getTxtLargura() {
		if (txtLargura == null) {
			txtLargura = new UnicoNumberField(12, 1, VendasDAO.IIiiIiiiiIIii(""));
		}
		return txtLargura;
	}

	private UnicoNumberField getTxtComprimento() {
		if (txtComprimento == null) {
			txtComprimento = new UnicoNumberField(12, 1, GoConfigCampo.IIiiIiiiiIIii(""));
		}
		return txtComprimento;
	}

	private UnicoFormPanel<?> panelPautaPreco;
	private UnicoFormPanel<?> panelEcommerce;

	private UnicoFormPanel<?> getPanelPautaPreco() {
		if (panelPautaPreco == null) {
			final boolean moduloComissaoAtivo = ModuloManager.getInstance().isAtivo(Modulo.COMISSAO);
			final boolean atacarejoAtivo = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO);
			panelPautaPreco = new UnicoFormPanel<>();

			final UnicoForm formPauta1 = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));

			formPauta1.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getLabelPauta1(), 0, false, false);
			formPauta1.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), getTxtPrecoPauta1(), getLabelPauta1(),
					15, false);
			if (atacarejoAtivo) {
				formPauta1.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getTxtQuantidadePauta1(), 15, true);
			}
			formPauta1.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditComissao1(), 10, false, false);
			formPauta1.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditComissaoAVista1(), 10,
					false, false);
			formPauta1.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditComissaoAPrazo1(), 10,
					false, false);
			if (moduloComissaoAtivo) {
				formPauta1.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditComissaoQuitacao1(),
						10, false, false);
			}

			panelPautaPreco.add(GoConfigCampo.IIiiIiiiiIIii(""), formPauta1, true);

			final UnicoForm formPauta2 = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
			formPauta2.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getLabelPauta2(), 0, false, false);
			formPauta2.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), getTxtPrecoPauta2(), getLabelPauta2(),
					15, false);
			if (atacarejoAtivo) {
				formPauta2.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getTxtQuantidadePauta2(), 15, true);
			}
			formPauta2.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissao2(), 10, false, false);
			formPauta2.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditComissaoAVista2(), 10,
					false, false);
			formPauta2.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditComissaoAPrazo2(), 10,
					false, false);
			if (moduloComissaoAtivo) {
				formPauta2.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getEditComissaoQuitacao2(), 10, false, false);
			}

			panelPautaPreco.add(GoConfigCampo.IIiiIiiiiIIii(""), formPauta2, true);

			final UnicoForm formPauta3 = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
			formPauta3.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getLabelPauta3(), 0, false, false);
			formPauta3.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), getTxtPrecoPauta3(), getLabelPauta3(),
					15, false);
			if (atacarejoAtivo) {
				formPauta3.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getTxtQuantidadePauta3(), 15, true);
			}
			formPauta3.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissao3(), 10, false, false);
			formPauta3.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissaoAVista3(), 10, false, false);
			formPauta3.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissaoAPrazo3(), 10, false, false);
			if (moduloComissaoAtivo) {
				formPauta3.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getEditComissaoQuitacao3(), 10, false, false);
			}

			panelPautaPreco.add(GoConfigCampo.IIiiIiiiiIIii(""), formPauta3, true);
			final UnicoForm formPauta4 = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
			formPauta4.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getLabelPauta4(), 0, false, false);
			formPauta4.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), getTxtPrecoPauta4(), getLabelPauta4(),
					15, false);
			if (atacarejoAtivo) {
				formPauta4.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getTxtQuantidadePauta4(), 15, true);
			}
			formPauta4.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissao4(), 10, false, false);
			formPauta4.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissaoAVista4(), 10, false, false);
			formPauta4.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getEditComissaoAPrazo4(), 10, false, false);
			if (moduloComissaoAtivo) {
				formPauta4.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
						getEditComissaoQuitacao4(), 10, false, false);
			}
			panelPautaPreco.add(GoConfigCampo.IIiiIiiiiIIii(""), formPauta4, true);

			verificaPermissoesPautaPreco();
		}
		return panelPautaPreco;
	}

	private UnicoFormPanel<?> getPanelEcommerce() {
		if (panelEcommerce == null) {
			panelEcommerce = new UnicoFormPanel<>();
			panelEcommerce.add(VendasDAO.IIiiIiiiiIIii(""), getFormPanelConfiguracaoEcommerce(),
					true);

			final UnicoForm formGruposEcommerce = new UnicoForm("");
			formGruposEcommerce.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
					getComboGrupoShop(), 43, true);
			panelEcommerce.add(GoConfigCampo.IIiiIiiiiIIii(""), formGruposEcommerce, true);

			panelEcommerce.add(VendasDAO.IIiiIiiiiIIii(""), getFormPanelCategoriaEcommerce(), true);
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OUTROS_ECOMMERCE)) {
				final UnicoForm formOutrosEcommerce = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
				formOutrosEcommerce.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""),
						getChkEnviarOutrosEcommerce(), 10, true);
				panelEcommerce.add(VendasDAO.IIiiIiiiiIIii(""), formOutrosEcommerce, true);

			}
			if (isGeraDescontoAutomatico()) {
				final UnicoForm formDesconto = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
				formDesconto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""),
						getPercentualPrecoEcommerce(), 10, true);
				panelEcommerce.add(VendasDAO.IIiiIiiiiIIii(""), formDesconto, true);
			}
		}
		return panelEcommerce;
	}

}
