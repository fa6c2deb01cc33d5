package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoAlteracaoEmMassa;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.ValorNutricional;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.MotivoDesoneracaoIcmsPafRN;
import br.telnerio.commons.modulo.produto.regranegocio.ValorNutricionalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import java.math.BigDecimal;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

    private UnicoEnumComboBox<MotivoDesoneracaoIcms> comboMotivoDesoneracaoNf;
    private UnicoAutoCompletionComboBox comboBeneficioFiscalOperacao;
    private UnicoEnumComboBox<MotivoDesoneracaoIcms> comboMotivoDesoneracao;
    private UnicoButton botaoTributacaoEstado;
    private UnicoNumberField editMarkupMinimo;
    private UnicoNumberField editMarkupMaximo;
    private UnicoNumberField editLucroBrutoMinimo;
    private ProdutoOpcional produtoOpcional;
    private UnicoEnumComboBox<EnumSimNao> chkEnviaIFood;
    private UnicoEnumComboBox<EnumSimNao> chkProdutoPizza;
    private UnicoEnumComboBox chkEnviaAbrahao;

    private UnicoEnumComboBox<MotivoDesoneracaoIcms> getComboMotivoDesoneracaoNf() {
        if (comboMotivoDesoneracaoNf == null) {
            comboMotivoDesoneracaoNf = new UnicoEnumComboBox<>(MotivoDesoneracaoIcms.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboMotivoDesoneracaoNf;
    }

    private UnicoAutoCompletionComboBox getComboBeneficioFiscalOperacao() {
        if (comboBeneficioFiscalOperacao == null) {
            comboBeneficioFiscalOperacao = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), 20467 & 13821);
            comboBeneficioFiscalOperacao.setRegraNegocio(BeneficioFiscalRN.getInstance());
        }
        return comboBeneficioFiscalOperacao;
    }

    final void alterarOpcionalSelecionado() {
        if (getTableOpcionais().getSelectedRow() >= 0) {
            produtoOpcional = (ProdutoOpcional) getTableOpcionais().getModelo().get(getTableOpcionais().getSelectedRow());
            getTxtOpcional().setValor(produtoOpcional.getIdOpcional());
            getComboSemCom().setValor(produtoOpcional.getComSem());
            getTxtValorAdicional().setValor(produtoOpcional.getValorAdicional());
            getTxtOpcional().requestFocus();
        }
    }

    private UnicoButton getBotaoTributacaoEstado() {
        if (botaoTributacaoEstado == null) {
            botaoTributacaoEstado = new UnicoButton(GoConfigCampo.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            botaoTributacaoEstado.setFocusable(5 >> 3 != 0);
            botaoTributacaoEstado.setText(VendasDAO.IIiiIiiiiIIii(""));

            botaoTributacaoEstado.addActionListener(event -> {
                JanelaAlterarProdutosEmMassa aThis = this;
                TributacaoProdutoEstadoView dialog = new TributacaoProdutoEstadoView(ProdutoTributacaoEstado.class);
                dialog.setTributacoes(aThis.getTributacoes());
                dialog.setVisible(!(!(1 != 0)));
                if (dialog.isOk()) {
                    aThis.setTributacoes(dialog.getTributacoes());
                }
            });
        }
        return botaoTributacaoEstado;
    }

    private void limparCamposOpcional() {
        produtoOpcional = null;
        getTxtOpcional().setValor((Object) null);
        getComboSemCom().setValor(null);
        getTxtValorAdicional().setValor(null);
        getTxtOpcional().requestFocus();
    }

    final void setValorNutricional(boolean vazio, Long idValorNutricional, boolean isValorPreCadastro) {
        boolean aVazio = vazio;
        JanelaAlterarProdutosEmMassa aThis = this;

        aThis.setEnabledTabelaNutricional(aVazio && isValorPreCadastro);
        if (!aVazio) {
            ValorNutricional vn = ValorNutricionalRN.getInstance().buscarPorId(idValorNutricional);
            if (vn != null) {
                aThis.setValoresCamposNutricionais(vn.getValorEnergetico(), vn.getCarboidratos(), vn.getProteina(), vn.getFibraAlimentar(), vn.getGordurasTotais(), vn.getGordurasSaturadas(), vn.getGordurasTrans(), vn.getSodio(), "");
            }
        }
    }

    final void limpaValoresCamposNutricionais() {
        setValoresCamposNutricionais(null, null, null, null, null, null, null, null, "");
    }

    private void zeraValoresCamposNutricionais() {
        setValoresCamposNutricionais(5 >> 3, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, "");
    }

    private void setValoresCamposNutricionais(Integer aValorEnergetico, BigDecimal aCarboidratos, BigDecimal aProteina, BigDecimal aFibraAlimentar, BigDecimal aGordurasTotais, BigDecimal aGordurasSaturadas, BigDecimal aGordurasTrans, BigDecimal aSodio, String aFormatoNutricionais) {
        JanelaAlterarProdutosEmMassa aThis = this;

        aThis.getEditValorEnergetico().setValor(aValorEnergetico);
        aThis.getEditCarboidratos().setValor(aCarboidratos);
        aThis.getEditProteina().setValor(aProteina);
        aThis.getEditFibraAlimentar().setValor(aFibraAlimentar);
        aThis.getEditGordurasTotais().setValor(aGordurasTotais);
        aThis.getEditGordurasSaturadas().setValor(aGordurasSaturadas);
        aThis.getEditGordurasTrans().setValor(aGordurasTrans);
        aThis.getEditSodio().setValor(aSodio);

        aThis.getEditCarboidratos().setFormato(aFormatoNutricionais);
        aThis.getEditProteina().setFormato(aFormatoNutricionais);
        aThis.getEditFibraAlimentar().setFormato(aFormatoNutricionais);
        aThis.getEditGordurasTotais().setFormato(aFormatoNutricionais);
        aThis.getEditGordurasSaturadas().setFormato(aFormatoNutricionais);
        aThis.getEditGordurasTrans().setFormato(aFormatoNutricionais);
        aThis.getEditSodio().setFormato(aFormatoNutricionais);
    }

    private void setEnabledTabelaNutricional(boolean aEnabled) {
        boolean aIsEnabled = aEnabled;
        JanelaAlterarProdutosEmMassa aThis = this;
        // with the nutritional values functionality active, the fields stay disabled
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS)) {
            aIsEnabled = false;
        }
        aThis.getEditValorEnergetico().setEnabled(aIsEnabled);
        aThis.getEditCarboidratos().setEnabled(aIsEnabled);
        aThis.getEditProteina().setEnabled(aIsEnabled);
        aThis.getEditFibraAlimentar().setEnabled(aIsEnabled);
        aThis.getEditGordurasTotais().setEnabled(aIsEnabled);
        aThis.getEditGordurasSaturadas().setEnabled(aIsEnabled);
        aThis.getEditGordurasTrans().setEnabled(aIsEnabled);
        aThis.getEditSodio().setEnabled(aIsEnabled);
    }

    private void verificaPermissoesPautaPreco() {
        JanelaAlterarProdutosEmMassa aThis = this;

        aThis.getPautaPrecoTitulo(aThis.getLabelPauta1(), 7);
        aThis.getPautaPrecoTitulo(aThis.getLabelPauta2(), 10);
        aThis.getPautaPrecoTitulo(aThis.getLabelPauta3(), 13);
        aThis.getPautaPrecoTitulo(aThis.getLabelPauta4(), 16);
        boolean pauta1 = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 6);
        boolean pauta2 = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 9);
        boolean pauta3 = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 12);
        boolean pauta4 = PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 15);

        aThis.getTxtPrecoPauta1().setEnabled(pauta1);
        aThis.getTxtQuantidadePauta1().setEnabled(pauta1);
        aThis.getEditComissao1().setEnabled(pauta1);
        aThis.getEditComissaoAVista1().setEnabled(pauta1);
        aThis.getEditComissaoAPrazo1().setEnabled(pauta1);
        aThis.getEditComissaoQuitacao1().setEnabled(pauta1);

        aThis.getTxtPrecoPauta2().setEnabled(pauta2);
        aThis.getTxtQuantidadePauta2().setEnabled(pauta2);
        aThis.getEditComissao2().setEnabled(pauta2);
        aThis.getEditComissaoAVista2().setEnabled(pauta2);
        aThis.getEditComissaoAPrazo2().setEnabled(pauta2);
        aThis.getEditComissaoQuitacao2().setEnabled(pauta2);

        aThis.getTxtPrecoPauta3().setEnabled(pauta3);
        aThis.getTxtQuantidadePauta3().setEnabled(pauta3);
        aThis.getEditComissao3().setEnabled(pauta3);
        aThis.getEditComissaoAVista3().setEnabled(pauta3);
        aThis.getEditComissaoAPrazo3().setEnabled(pauta3);
        aThis.getEditComissaoQuitacao3().setEnabled(pauta3);

        aThis.getTxtPrecoPauta4().setEnabled(pauta4);
        aThis.getTxtQuantidadePauta4().setEnabled(pauta4);
        aThis.getEditComissao4().setEnabled(pauta4);
        aThis.getEditComissaoAVista4().setEnabled(pauta4);
        aThis.getEditComissaoAPrazo4().setEnabled(pauta4);
        aThis.getEditComissaoQuitacao4().setEnabled(pauta4);
    }

    private void getPautaPrecoTitulo(UnicoLabel aLabel, int aPropriedade) {
        int aIndice = aPropriedade;
        JanelaAlterarProdutosEmMassa aThis = this;

        String titulo = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), aIndice);
        if ((titulo != null) && (!titulo.isEmpty())) {
            aLabel.setText(titulo + "");
        }
    }

    private void setValoresComissao(ProdutoAlteracaoEmMassa produto) {
        ProdutoAlteracaoEmMassa geraProduto = produto;
        JanelaAlterarProdutosEmMassa aThis = this;
        geraProduto.setComissaoPauta1(aThis.verificaValorComissao(aThis.getEditComissaoAVista1().getValor(), aThis.getEditComissaoAPrazo1().getValor(), aThis.getEditComissao1().getValor()));
        geraProduto.setComissaoPauta2(aThis.verificaValorComissao(aThis.getEditComissaoAVista2().getValor(), aThis.getEditComissaoAPrazo2().getValor(), aThis.getEditComissao2().getValor()));
        geraProduto.setComissaoPauta3(aThis.verificaValorComissao(aThis.getEditComissaoAVista3().getValor(), aThis.getEditComissaoAPrazo3().getValor(), aThis.getEditComissao3().getValor()));
        geraProduto.setComissaoPauta4(aThis.verificaValorComissao(aThis.getEditComissaoAVista4().getValor(), aThis.getEditComissaoAPrazo4().getValor(), aThis.getEditComissao4().getValor()));

        geraProduto.setComissaoAVistaPauta1(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAVista1().getValor(), aThis.getEditComissao1().getValor()));
        geraProduto.setComissaoAVistaPauta2(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAVista2().getValor(), aThis.getEditComissao2().getValor()));
        geraProduto.setComissaoAVistaPauta3(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAVista3().getValor(), aThis.getEditComissao3().getValor()));
        geraProduto.setComissaoAVistaPauta4(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAVista4().getValor(), aThis.getEditComissao4().getValor()));

        geraProduto.setComissaoAPrazoPauta1(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAPrazo1().getValor(), aThis.getEditComissao1().getValor()));
        geraProduto.setComissaoAPrazoPauta2(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAPrazo2().getValor(), aThis.getEditComissao2().getValor()));
        geraProduto.setComissaoAPrazoPauta3(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAPrazo3().getValor(), aThis.getEditComissao3().getValor()));
        geraProduto.setComissaoAPrazoPauta4(aThis.verificaValorComissaoAVistaPrazo(aThis.getEditComissaoAPrazo4().getValor(), aThis.getEditComissao4().getValor()));

        geraProduto.setComissaoQuitacaoPauta1(aThis.getEditComissaoQuitacao1().getValor());
        geraProduto.setComissaoQuitacaoPauta2(aThis.getEditComissaoQuitacao2().getValor());
        geraProduto.setComissaoQuitacaoPauta3(aThis.getEditComissaoQuitacao3().getValor());
        geraProduto.setComissaoQuitacaoPauta4(aThis.getEditComissaoQuitacao4().getValor());
    }

    private BigDecimal verificaValorComissao(BigDecimal aComissaoAVista, BigDecimal aComissaoAPrazo, BigDecimal aComissao) {
        BigDecimal aIsComissaoAVista = aComissaoAVista;
        BigDecimal aIsComissaoAPrazo = aComissaoAPrazo;
        BigDecimal aIscomissao = aComissao;
        JanelaAlterarProdutosEmMassa aThis = this;
        if ((aIsComissaoAVista != null) || (aIsComissaoAPrazo != null)) {
            return BigDecimal.ZERO;
        }
        return aIscomissao;
    }

    private BigDecimal verificaValorComissaoAVistaPrazo(BigDecimal aComissaoAVistaPrazo, BigDecimal aComissao) {
        BigDecimal aIsComissaoAVistaPrazo = aComissaoAVistaPrazo;
        BigDecimal aIscomissao = aComissao;
        JanelaAlterarProdutosEmMassa aThis = this;
        if (!(Util.bigDecimalNullOrZero(aIscomissao))) {
            return BigDecimal.ZERO;
        }
        return aIsComissaoAVistaPrazo;
    }

    private UnicoEnumComboBox<MotivoDesoneracaoIcms> getComboMotivoDesoneracao() {
        if (comboMotivoDesoneracao == null) {
            comboMotivoDesoneracao = new UnicoEnumComboBox<>(MotivoDesoneracaoIcms.class, (4 ^ 5) != 0, GoConfigCampo.IIiiIiiiiIIii(""));
            comboMotivoDesoneracao.setSelectedIndex(0);
            comboMotivoDesoneracao.addValidador((component, texto) -> {
                validarMotivoDesoneracaoIcms();
            });
        }
        return comboMotivoDesoneracao;
    }

    private void validarMotivoDesoneracaoIcms() throws UnicoMensagemUsuarioException {
        CstICMS cstICMS = (CstICMS) getComboCstNfce().getSelectedItem();
        TributacaoProduto tributacaoProduto = (TributacaoProduto) getComboTributacao().getSelectedItem();
        MotivoDesoneracaoIcms motivoDesoneracao = (MotivoDesoneracaoIcms) getComboMotivoDesoneracao().getSelectedItem();
        MotivoDesoneracaoIcmsPafRN.getInstance().validarMotivoDesoneracaoIcms(cstICMS, tributacaoProduto, motivoDesoneracao);
    }

    private UnicoEnumComboBox<EnumSimNao> getChkEnviaIFood() {
        if (chkEnviaIFood == null) {
            chkEnviaIFood = new UnicoEnumComboBox<>(EnumSimNao.class, (3 & 5) != 0, VendasDAO.IIiiIiiiiIIii(""));
            chkEnviaIFood.setSelectedIndex(3 ^ 3);
        }
        return chkEnviaIFood;
    }

    private UnicoEnumComboBox<EnumSimNao> getChkProdutoPizza() {
        if (chkProdutoPizza == null) {
            chkProdutoPizza = new UnicoEnumComboBox<>(EnumSimNao.class, !(!(true)), GoConfigCampo.IIiiIiiiiIIii(""));
            chkProdutoPizza.setSelectedIndex(0);
        }
        return chkProdutoPizza;
    }

    private UnicoEnumComboBox getChkEnviaAbrahao() {
        if (chkEnviaAbrahao == null) {
            chkEnviaAbrahao = new UnicoEnumComboBox(EnumSimNao.class, (2 ^ 3) != 0, VendasDAO.IIiiIiiiiIIii(""));
            chkEnviaAbrahao.setValorDefault(false);
        }
        return chkEnviaAbrahao;
    }

    private UnicoNumberField getEditMarkupMinimo() {
        if (editMarkupMinimo == null) {
            editMarkupMinimo = new UnicoNumberField(GoConfigCampo.IIiiIiiiiIIii(""));
            editMarkupMinimo.setTamanho(12);
            editMarkupMinimo.setCasasDecimais(2);
        }
        return editMarkupMinimo;
    }

    private UnicoNumberField getEditMarkupMaximo() {
        if (editMarkupMaximo == null) {
            editMarkupMaximo = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
            editMarkupMaximo.setTamanho(12);
            editMarkupMaximo.setCasasDecimais(2);
        }
        return editMarkupMaximo;
    }

    private UnicoNumberField getEditLucroBrutoMinimo() {
        if (editLucroBrutoMinimo == null) {
            editLucroBrutoMinimo = new UnicoNumberField(GoConfigCampo.IIiiIiiiiIIii(""));
            editLucroBrutoMinimo.setTamanho(12);
            editLucroBrutoMinimo.setCasasDecimais(2);
        }
        return editLucroBrutoMinimo;
    }

}
