package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldContribuicaoSocialApurada;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

/**
 * Dialog for mass-changing products. Builds, among others, the balance, tax
 * (tributacao) and NF-e/NFC-e form panels.
 */
public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

    private UnicoFormPanel<?> panelBalanca;

    private UnicoFormPanel<?> getPanelBalanca() {
        if (panelBalanca == null) {
            panelBalanca = new UnicoFormPanel<>();

            {
                UnicoForm form = new UnicoForm();

                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkPesavel(), 15, true);
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getTxtDiasVencimento(), 15, true);

                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS)) {
                    form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboDepartamento(), 20, true);
                } else {
                    form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getTxtDepartamento(), 20, true);
                }
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkImprimeValidade(), 15, true);
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkDataEmbalagem(), 15, true);
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkInfoNutricionais(), 15, true);
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkImpDataValidade(), 15, true);
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkImpDataEmbalagem(), 15, true);
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getChkConferePeso(), 15, true);
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS)) {
                    form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboValorNutricional(), 30, true);
                }
                panelBalanca.add(VendasDAO.IIiiIiiiiIIii(""), form, true);
                panelBalanca.add(GoConfigCampo.IIiiIiiiiIIii(""), getFormTabelaNutricional(), true);
            }
        }

        return panelBalanca;
    }
    private UnicoPromptTextFieldContribuicaoSocialApurada editContribuicaoSocialCofins;

    private UnicoPromptTextFieldContribuicaoSocialApurada getEditContribuicaoSocialCofins() {
        if (editContribuicaoSocialCofins == null) {
            editContribuicaoSocialCofins = new UnicoPromptTextFieldContribuicaoSocialApurada();
        }

        return editContribuicaoSocialCofins;
    }

    private UnicoForm getPanelTributacaoPaf() {
        boolean nfce = this.isNfce();
        boolean possuiFilialLucro = this.isPossuiFilialLucro();
        boolean possuiFilialSN = this.isPossuiFilialSN();
        UnicoForm form = new UnicoForm(
                VendasDAO.IIiiIiiiiIIii(""));
        form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getComboTributacao(), 30, true);
        if (!nfce) {
            form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getTxtAliquotaIcmsInterna(), 10, false);
            form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getTxtAliquotaFcp(), 10, true);
        } else {
            if (possuiFilialLucro) {
                form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getComboCstNfce(), 30, !possuiFilialSN);
            }

            if (possuiFilialSN) {
                form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), possuiFilialLucro ? (VendasDAO.IIiiIiiiiIIii(""))
                        : (GoConfigCampo.IIiiIiiiiIIii("")), this.getComboTributacaoSN(), 70, true);
            }

            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getTxtAliquotaIcmsInterna(), 10, false);

            if (possuiFilialLucro) {
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getTxtAliquotaFcp(), 10, false);
            }

            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getTxtReducaoIcmsNfceSat(), 10, true);
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboBeneficioFiscalOperacao(), 17, true);

            if (possuiFilialLucro) {
                form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboMotivoDesoneracao(), 45, true);
            }
        }
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), "",
                this.getBotaoTributacaoEstado(), 30, false, true);
        if (nfce) {
            UnicoForm formPresumido = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
            formPresumido.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboBeneficioFiscalPresu(), 17, false);
            formPresumido.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getEditAliquotaBeneficioFiscalPresu(), 10, false);
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), formPresumido, true);
        }

        return form;
    }

    private UnicoForm getPanelTributacaoNfe() {
        UnicoForm form = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));

        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboSituacaoTributaria(), 45, true);
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboSituacaoTributariaEntrada(), 45, true);

        if (this.isPossuiFilialSN()) {
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboSituacaoTributariaSN(), 70, true);
            form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboSituacaoTributariaSNEntrada(), 70, true);
        }
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getCheckPossuiAliquotaCombatePobreza(), 15, true);
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getEditAliquotaIcmsNf(), 10, false);
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getEditAliquotaFcpNf(), 10, false);
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getTxtPercentualReducaoICMS(), 10, true);
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboBeneficioFiscalNf(), 17, true);
        form.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), this.getComboMotivoDesoneracaoNf(), 45, true);
        {
            UnicoForm formPresuNfe = new UnicoForm(
                    VendasDAO.IIiiIiiiiIIii(""));

            formPresuNfe.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getComboBeneficioFiscalNfPresu(), 17, false);
            formPresuNfe.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), this.getEditAliquotaBeneficioFiscalNfPresu(), 10, false);
            form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), formPresuNfe, true);
        }

        return form;
    }
}
