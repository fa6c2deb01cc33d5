package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoGeradorPontuacaoFidelidade;
import br.telnerio.commons.modulo.entidade.regranegocio.CartaoFidelidadeConfiguracaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.domain.prompt.CategoriaConsultaPrompt;
import br.telnerio.desktop.domain.prompt.GrupoEntregaPrompt;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

    private UnicoFormPanel<?> panelAvancado;
    private UnicoEnumComboBox chkMultiplicavel;
    private CategoriaConsultaPrompt promptCategoriaConsulta;
    private GrupoEntregaPrompt promptGrupoEntrega;

    private UnicoFormPanel<?> getPanelAvancado() {
        if (panelAvancado == null) {
            panelAvancado = new UnicoFormPanel<>();

            UnicoForm formProduto = new UnicoForm("");
            formProduto.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboProdutoEspecifico(), 0x36 & 0x5d, -(-1) != 0);
            panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formProduto, 3 >> 1 != 0);

            UnicoForm formPreco = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));

            if (!isGestaoCustoPreco()) {
                formPreco.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboCasasDecimaisCusto(), 90 & 45, (3 & 4) != 0);
            }

            formPreco.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboCasasDecimaisPreco(), 127 & 8, 5 >> 2 != 0);

            panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formPreco, (3 & 5) != 0);

            UnicoForm formIdentificacao = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));

            formIdentificacao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboImagemEtiqueta(), 114 & 63, -(-1) != 0);
            formIdentificacao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboTipoFatorConversaoUnidadeMedida(), 0x1f & 0x6f, (3 ^ 3) != 0);
            formIdentificacao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtFatorConversaoUnidadeMedida(), 0x1f & 0x6f, 5 >> 3 != 0);
            formIdentificacao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboUnidadeConvertidaEtiqueta(), 0x1f & 0x74, -(-1) != 0);

            panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formIdentificacao, (3 & 5) != 0);

            UnicoForm formIntegracao = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DESCONTO_PRODUTO)) {
                formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditPercentualDescontoMaximo(), 0x5f & 0x2f, 3 >> 2 != 0);
                formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditPercentualAcrescimoMaximo(), 31 & 111, (3 & 4) != 0);
            }
            if ((ModuloManager.getInstance().isAtivo(Modulo.R2D2REST) && LicencaManager.getInstance().isUniMobileVendas()) || (ModuloManager.getInstance().isAtivo(Modulo.PDV) && LicencaManager.getInstance().isUniMobilePDV())) {
                formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkEnviaUnimobile(), 0x5f & 0x2f, 3 >> 2 != 0);
            }
            if (!isGestaoCustoPreco()) {
                // property of the branch that holds the price calculation mode
                String modoCalculo = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0xfff & 0x70cb);
                if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculo)) {
                    formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditMarkupMinimo(), 0x5f & 0x2f, 5 >> 3 != 0);
                    formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditMarkupMaximo(), 0x2f & 0x5f, 3 >> 2 != 0);
                }
                if (ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId().toString().equals(modoCalculo)) {
                    formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditLucroBrutoMinimo(), 63 & 79, (2 & 5) != 0);
                    formIntegracao.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditLucroBrutoMaximo(), 63 & 79, 5 >> 3 != 0);
                }
            }

            if (!Util.mapNullOrEmpty(formIntegracao.getListaFormItens())) {
                panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formIntegracao, 5 >> 2 != 0);
            }

            UnicoForm formOutros = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
            formOutros.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getPromptCategoriaConsulta(), 63 & 79, (3 & 4) != 0);
            formOutros.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), null, getPromptCategoriaConsulta().getTextDisplay(), 40, (2 & 5) != 0, true);
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMPROVANTE_ENTREGA)) {
                formOutros.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getPromptGrupoEntrega(), 8 | 4 | 2 | 1, false);
                formOutros.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), null, getPromptGrupoEntrega().getTextDisplay(), 40, false, true);
            }

            formOutros.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboItemRapido(), 8 | 4 | 2 | 1, false);
            formOutros.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboAlteraPrecoPdv(), 8 | 4 | 2 | 1, false);
            formOutros.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkMultiplicavel(), 8 | 4 | 2 | 1, true);
            panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formOutros, true);

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_FISCAL)) {
                UnicoForm formIntFiscal = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
                formIntFiscal.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getChkIgnorarEnvioIntegracaoFiscal(), 20, true);
                panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formIntFiscal, true);
            }

            addPanelSelfCheckout();

            CartaoFidelidadeConfiguracao configuracao;
            if ((configuracao = CartaoFidelidadeConfiguracaoRN.getInstance().buscar()) != null) {
                if (TipoGeradorPontuacaoFidelidade.PRODUTO.equals(configuracao.getTipoGeradorPontuacao())) {
                    UnicoForm formProdutoFidelidade = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
                    formProdutoFidelidade.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditPontosFidelidadePorUN(), 1 | 2 | 4 | 8, true);
                    panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formProdutoFidelidade, true);
                }
            }

            UnicoForm formClassificacoes = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
            boolean calculaPesoPorNota = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF);
            boolean ehEcommerce = ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE);
            formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPeso(), 20, false);
            formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPesoLiquido(), 20, false);
            if (calculaPesoPorNota) {
                formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboTipoVolume(), 1 | 2 | 4 | 8, false);
                formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtQuantidadeVolume(), 8, !ehEcommerce);
            }
            if (ehEcommerce) {
                formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtAltura(), 2 | 8, false);
                formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtLargura(), 2 | 8, false);
                formClassificacoes.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtComprimento(), 2 | 8, true);
            }

            panelAvancado.add(GoConfigCampo.IIiiIiiiiIIii(""), formClassificacoes, true);

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EXTRA_COMPONTES_PRODUTO)) {
                panelAvancado.add(VendasDAO.IIiiIiiiiIIii(""), getFormExtras(), true);
            }
        }
        return panelAvancado;
    }

    private void addPanelSelfCheckout() {
        if (ModuloManager.getInstance().isAtivo(Modulo.SELFCHECKOUT)) {
            UnicoForm formSelfCheckout = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
            formSelfCheckout.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtPercToleranciaConferencia(), 63 & 79, (2 ^ 3) != 0);
            panelAvancado.add(VendasDAO.IIiiIiiiiIIii(""), formSelfCheckout, 3 >> 1 != 0);
        }
    }

    private UnicoEnumComboBox getChkMultiplicavel() {
        if (chkMultiplicavel == null) {
            chkMultiplicavel = new UnicoEnumComboBox(EnumSimNao.class, (3 & 5) != 0, GoConfigCampo.IIiiIiiiiIIii(""));
            chkMultiplicavel.setSelectedIndex(3 >> 2);
        }
        return chkMultiplicavel;
    }

    private CategoriaConsultaPrompt getPromptCategoriaConsulta() {
        if (promptCategoriaConsulta == null) {
            promptCategoriaConsulta = new CategoriaConsultaPrompt();
        }
        return promptCategoriaConsulta;
    }

    private GrupoEntregaPrompt getPromptGrupoEntrega() {
        if (promptGrupoEntrega == null) {
            promptGrupoEntrega = new GrupoEntregaPrompt();
        }
        return promptGrupoEntrega;
    }

}
