package br.telnerio.desktop.modulo.produto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.UnicoIntegracaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ModoShippingMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TempoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre.ProcessarEcommerceMercadoLivre;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import java.math.BigDecimal;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class JanelaProdutoEcommerceConfiguracao extends UnicoDialog {

    // Table row of the listing being edited, -1 when none is being edited
    private int idAnuncioMercadoLiver = -1;

    private UnicoFormPanel<?> formPanelAnuncioMercadoLivre;

    private UnicoAutoCompletionComboBox comboTipoAnuncioMercadoLivre;

    private UnicoNumberField precoAnuncioMercadoLivre;

    private UnicoEnumComboBox<TipoGarantiaMercadoLivre> comboTipoGarantiaMercadoLivre;

    private UnicoNumberField txtValorTempoGarantiaMercadoLivre;

    private UnicoCheckBox chkAnuncioPrecoFixo;

    private UnicoEnumComboBox<ModoShippingMercadoLivre> comboModoShippingMercadoLivre;

    private UnicoCheckBox chkFreteGratisMercadoLivre;

    private UnicoFormPanel<?> getFormPanelAnuncioMercadoLivre() {
        if (this.formPanelAnuncioMercadoLivre == null) {
            this.formPanelAnuncioMercadoLivre = new UnicoFormPanel<>();
            UnicoForm unicoForm = new UnicoForm();
            unicoForm.setTitulo("");
            unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                    this.getComboTipoAnuncioMercadoLivre(), 25, false, false);
            if (!this.isProdutoUtilizaFamilia()) {
                unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null,
                        this.getBtnBuscarAnunciosMercadoLivre(),
                        35, false, false);
            }
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, this.getChkAnuncioInativo(), 15, false, true);

            if (!this.isProdutoUtilizaFamilia()) {
                unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "",
                        this.getCodigoProdutoEcommerceMercadoLivre(), 25, false, true);
            }
            if (!this.getConfiguracaoEcommerce().isProdutoPorFamilia()) {
                unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        this.getTxtdescricaoProdutoEcommerceAnuncio(),
                        52, false, true);
            } else {
                unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        this.getTxtNomeFamiliaMercadoLivre(),
                        35, false, true);
            }
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    this.getComboTipoGarantiaMercadoLivre(),
                    25, false, false);
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    this.getTxtValorTempoGarantiaMercadoLivre(),
                    9, false, false);
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "",
                    this.getComboTempoGarantiaMercadoLivre(),
                    11, false, true);
            unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                    this.getComboModoShippingMercadoLivre(),
                    25, false, false);
            unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), null,
                    this.getChkFreteGratisMercadoLivre(),
                    20, false, false);
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null,
                    this.getChkRetiradaLocalMercadoLivre(),
                    25, false, true);
            unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    "",
                    this.getChkAnuncioPrecoFixo(), 25, false, false);
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    this.getPrecoAnuncioMercadoLivre(),
                    20, false, false);
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                    getComboPautaPrecoMercadoLivre(),
                    25, false, true);
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), "",
                    this.getChkAnuncioEstoqueFixo(), 25, false, false);
            unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                    this.getQuantidadeAnuncioMercadoLivre(),
                    20, false, !this.getConfiguracaoEcommerce().isProdutoPorFamilia());
            if (!this.getConfiguracaoEcommerce().isProdutoPorFamilia()) {
                unicoForm.addFormComponente(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "",
                        this.getChkEnviaFamilia(), 25, false, false);
                unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        this.getTxtNomeFamiliaMercadoLivre(),
                        35, false, false);
            }
            unicoForm.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), null, this.getBtnAnuncioMercadoLivreOk(), 10, false, true);
            this.formPanelAnuncioMercadoLivre.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), unicoForm, true);
            this.formPanelAnuncioMercadoLivre.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                    this.getPanelTableBotoesAnuncioMercadoLivre(),
                    true);
            if(this.isProdutoUtilizaFamilia()) {
                this.formPanelAnuncioMercadoLivre.add(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        this.getPanelAnuncioGradeMercdoLivre(),
                        true);
            }
        }
        return this.formPanelAnuncioMercadoLivre;
    }

    private void limpaCamposAnuncioMercadoLivre() {
        this.idAnuncioMercadoLiver = -1;
        this.getCodigoProdutoEcommerceMercadoLivre().setValor(null);
        this.getTxtdescricaoProdutoEcommerceAnuncio().setValor(null);
        this.getTxtdescricaoProdutoEcommerceAnuncio().setEnabled(true);
        this.getComboTipoAnuncioMercadoLivre().setEnabled(true);
        this.getComboTipoAnuncioMercadoLivre().setValor(null);
        this.getComboTipoGarantiaMercadoLivre().setEnabled(true);
        this.getComboTipoGarantiaMercadoLivre().setValor(TipoGarantiaMercadoLivre.SEM_GARANTIA);
        this.getTxtValorTempoGarantiaMercadoLivre().setValor(null);
        this.getComboTempoGarantiaMercadoLivre().setValor(TempoGarantiaMercadoLivre.DIAS);
        this.getComboModoShippingMercadoLivre().setEnabled(true);
        this.getComboModoShippingMercadoLivre().setValor(ModoShippingMercadoLivre.NAO_ESPECIFICADO);
        this.getChkFreteGratisMercadoLivre().setEnabled(true);
        this.getChkFreteGratisMercadoLivre().setValor(false);
        this.getChkRetiradaLocalMercadoLivre().setEnabled(true);
        this.getChkRetiradaLocalMercadoLivre().setValor(false);
        this.getChkAnuncioEstoqueFixo().setEnabled(true);
        this.getChkAnuncioEstoqueFixo().setValor(false);
        this.getChkAnuncioInativo().setValor(false);
        this.getQuantidadeAnuncioMercadoLivre().setEnabled(false);
        this.getQuantidadeAnuncioMercadoLivre().setValor(null);
        this.getChkAnuncioPrecoFixo().setEnabled(true);
        this.getChkAnuncioPrecoFixo().setValor(false);
        this.getPrecoAnuncioMercadoLivre().setValor(BigDecimal.ZERO);
        this.getComboPautaPrecoMercadoLivre().setEnabled(true);
        this.getComboPautaPrecoMercadoLivre().setValor(this.getComboPautaPrecoMercadoLivre().getValorDefault());
        this.getChkAnuncioPrecoFixo().setEnabled(true);
        this.getTxtNomeFamiliaMercadoLivre().setValor(null);
        if(!this.isProdutoUtilizaFamilia()) {
            this.getChkEnviaFamilia().setValor(false);
        }
    }

    private void alterarAnuncioMercadoLivre() throws UnicoMensagemUsuarioException {
        int linhaSelecionada;
        if ((linhaSelecionada = this.getTableAnuncioMercadoLivre().getSelectedRow()) < 0) {
            return;
        }
        this.idAnuncioMercadoLiver = linhaSelecionada;
        ProdutoEcommerceAnuncio produtoEcommerceAnuncio = (ProdutoEcommerceAnuncio) this.getTableAnuncioMercadoLivre().getFonteDados().get(linhaSelecionada);
        this.getCodigoProdutoEcommerceMercadoLivre().setValor(produtoEcommerceAnuncio.getCodigoProdutoEcommerce());
        this.getTxtdescricaoProdutoEcommerceAnuncio().setValor(produtoEcommerceAnuncio.getDescricaoProdutoEcommerce());
        this.getComboPautaPrecoMercadoLivre().setValor(produtoEcommerceAnuncio.getPautaPreco());
        if (!Util.stringNullOrEmpty(this.getCodigoProdutoEcommerceMercadoLivre().getValorString())) {
            this.getTxtdescricaoProdutoEcommerceAnuncio().setEnabled(false);
        }
        this.getQuantidadeAnuncioMercadoLivre().setValor(produtoEcommerceAnuncio.getQuantidadeAnuncio());
        this.getComboTipoAnuncioMercadoLivre().setValor(produtoEcommerceAnuncio.getIdTipoAnuncioMercadoLivre());
        this.getComboTipoGarantiaMercadoLivre().setValor(produtoEcommerceAnuncio.getTipoGarantiaMercadoLivre());
        this.getTxtValorTempoGarantiaMercadoLivre().setValor(produtoEcommerceAnuncio.getValorTempoGarantiaMercadoLivre());
        this.getComboTempoGarantiaMercadoLivre().setValor(produtoEcommerceAnuncio.getTempoGarantiaMercadoLivre());
        this.getComboModoShippingMercadoLivre().setValor(produtoEcommerceAnuncio.getModoShippingMercadoLivre());
        this.getChkFreteGratisMercadoLivre().setValor(produtoEcommerceAnuncio.isFreteGratisMercadoLivre());
        this.getChkRetiradaLocalMercadoLivre().setValor(produtoEcommerceAnuncio.isRetiradaLocalMercadoLivre());
        this.getChkAnuncioEstoqueFixo().setValor(produtoEcommerceAnuncio.isEstoqueFixo());
        this.getChkAnuncioInativo().setValor(produtoEcommerceAnuncio.isInativo());
        this.getChkAnuncioPrecoFixo().setValor(produtoEcommerceAnuncio.isPrecoFixo());
        this.getPrecoAnuncioMercadoLivre().setValor(produtoEcommerceAnuncio.getPrecoAnuncio());
        this.getTxtNomeFamiliaMercadoLivre().setValor(produtoEcommerceAnuncio.getNomeFamilia());
        if(this.isProdutoUtilizaFamilia()) {
            this.getChkEnviaFamilia().setValor(produtoEcommerceAnuncio.isEnviaFamilia());
        }
        boolean possuiVendas = false;
        if (!Util.stringNullOrEmpty(this.getCodigoProdutoEcommerceMercadoLivre().getValorString())) {
            possuiVendas = ((ProcessarEcommerceMercadoLivre) UnicoIntegracaoEcommerceRN
                    .getInstance(TipoIntegracaoEcommerce.MERCADO_LIVRE)
                    .getProcessarEcommerce())
                    .isAnuncioPossuiVendas(Contexto.getInstance().getSessao(),
                            this.getConfiguracaoEcommerce(),
                            this.getCodigoProdutoEcommerceMercadoLivre().getValorString());
        }
        this.desabilitaCamposAnuncioMercadoLivre(possuiVendas);
    }

}
