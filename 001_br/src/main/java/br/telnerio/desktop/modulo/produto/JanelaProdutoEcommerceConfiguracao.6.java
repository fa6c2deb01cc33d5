package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CategoriaMercadoLivre;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoAtributoCategoriaMercadoLivre;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.CategoriaMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.UnicoIntegracaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AtributoCategoriaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ModoShippingMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TempoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoVendaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ValorAtributoCategoriaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre.ProcessarEcommerceMercadoLivre;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

/**
 * Janela de Configuração de Produto no Ecommerce
 */
public class JanelaProdutoEcommerceConfiguracao extends UnicoDialog {

    private static Produto produto;
    private static ProdutoEcommerce produtoEcommerce;

    //MERCADO_LIVRE
    private UnicoCheckBox chkFreteGratisMercadoLivre;
    private UnicoCheckBox chkRetiradaLocalMercadoLivre;
    private UnicoEnumComboBox<ModoShippingMercadoLivre> comboModoShippingMercadoLivre;
    private UnicoEnumComboBox<TipoGarantiaMercadoLivre> comboTipoGarantiaMercadoLivre;
    private UnicoEnumComboBox<TempoGarantiaMercadoLivre> comboTempoGarantiaMercadoLivre;
    private UnicoNumberField txtValorTempoGarantiaMercadoLivre;
    private UnicoEnumComboBox<TipoVendaMercadoLivre> comboTipoVendaMercadoLivre;
    private UnicoCheckBox chkEnviaFamilia;
    private UnicoTextField txtNomeFamiliaMercadoLivre;
    private UnicoCheckBox chkAnuncioPrecoFixo;
    private UnicoCheckBox chkAnuncioEstoqueFixo;
    private UnicoCheckBox chkAnuncioInativo;
    private UnicoButton btnImportarAnuncios;

    final void carregarAtributosCategoria(Long idCategoria, List<ProdutoAtributoCategoriaMercadoLivre> atributos) {
        try {
            if (!getConfiguracaoEcommerce().getTipoIntegracao().equals(TipoIntegracaoEcommerce.MERCADO_LIVRE)) {
                return;
            }

            getTableAtributoCategoriaMercadoLivre().setListaAtributos(CategoriaMercadoLivreCommonRN.getInstance()
                .buscarAtributosCategoria(Contexto.getInstance().getSessao(), idCategoria, atributos, produto.getId(), getConfiguracaoEcommerce()));
            CategoriaMercadoLivre categoria = CategoriaMercadoLivreCommonRN.getInstance().buscarPorId(idCategoria);

            if (categoria == null) {
                return;
            }

            if (categoria.isVariacao()) {
                getLabelVariacaoMercadoLivre().setText(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            } else {
                getLabelVariacaoMercadoLivre().setText(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            }

        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    public List<ProdutoAtributoCategoriaMercadoLivre> getListaProdutoAtributoCategoriaMercadoLivre() throws UnicoMensagemUsuarioException {
        List<ProdutoAtributoCategoriaMercadoLivre> autributoProdutoCategoria = new ArrayList<>();

        for (AtributoCategoriaMercadoLivre atributo : getTableAtributoCategoriaMercadoLivre().getFonteDados()) {
            Object valorSelecionado = atributo.getValorSelecionado();
            if (valorSelecionado != null && !(valorSelecionado instanceof String && Util.stringNullOrEmpty(Util.all2Atring(valorSelecionado)))) {
                ProdutoAtributoCategoriaMercadoLivre produtoAtributo = new ProdutoAtributoCategoriaMercadoLivre();
                produtoAtributo.setAtributo(atributo.getId());
                if (valorSelecionado instanceof ValorAtributoCategoriaMercadoLivre) {
                    produtoAtributo.setAtributoID(((ValorAtributoCategoriaMercadoLivre) valorSelecionado).getId());
                    produtoAtributo.setValor(((ValorAtributoCategoriaMercadoLivre) valorSelecionado).getId());
                } else {
                    produtoAtributo.setValor(Util.all2Atring(valorSelecionado));
                }

                if (!Util.listNullOrEmpty(atributo.getUnidades()) && atributo.getUnidadeSelecionada() == null && isMercadoLivre()) {
                    throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("") + atributo.getName());
                }

                if (atributo.getUnidadeSelecionada() != null) {
                    produtoAtributo.setUnidade(atributo.getUnidadeSelecionada().getId());
                }
                autributoProdutoCategoria.add(produtoAtributo);
            } else {
                if (atributo.getTags().isRequired()
                    && isMercadoLivre()
                    && !isEnviarVariacao()
                    && (atributo.getId().equalsIgnoreCase(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""))
                    || atributo.getId().equalsIgnoreCase(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")))) {
                    throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii("") + atributo.getName() + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                }
            }
        }
        return autributoProdutoCategoria;
    }

    private void desabilitarCamposMercadoLivreParaEdicao() {
        if (isMercadoLivre()) {
            SwingUtilities.invokeLater(() -> {
                boolean possuiVendas = false;
                try {
                    ProcessarEcommerceMercadoLivre processarEcommerce = (ProcessarEcommerceMercadoLivre) UnicoIntegracaoEcommerceRN.getInstance(TipoIntegracaoEcommerce.MERCADO_LIVRE).getProcessarEcommerce();
                    possuiVendas = processarEcommerce.isAnuncioPossuiVendas(Contexto.getInstance().getSessao(), getConfiguracaoEcommerce(), produtoEcommerce.getListaAnuncios());
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
                getComboCategoriaMercadoLivre().setEnabled(!(possuiVendas));
                UtilDesktop.setEnableComponente(getTableAtributoCategoriaMercadoLivre(), !(possuiVendas));

                if (!possuiVendas && !Util.listNullOrEmpty(produtoEcommerce.getListaAnuncios())) {
                    boolean possuiAnuncio = produtoEcommerce.getListaAnuncios().stream().anyMatch(anuncio -> {
                        if (!Util.stringNullOrEmpty(anuncio.getCodigoProdutoEcommerce())) {
                            return true;
                        }
                        return false;
                    });
                    getComboCategoriaMercadoLivre().setEnabled(!(possuiAnuncio));
                }
            });
        }
    }

    public UnicoButton getBtnBuscarAnunciosMercadoLivre() {
        if (btnImportarAnuncios == null) {
            btnImportarAnuncios = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
            btnImportarAnuncios.addActionListener(e -> {
                try {
                    buscarRelacionarAnunciosML();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnImportarAnuncios;
    }

    public UnicoEnumComboBox<ModoShippingMercadoLivre> getComboModoShippingMercadoLivre() {
        if (comboModoShippingMercadoLivre == null) {
            comboModoShippingMercadoLivre = new UnicoEnumComboBox<>(ModoShippingMercadoLivre.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            comboModoShippingMercadoLivre.setObrigatorio(true);
            comboModoShippingMercadoLivre.removeItem(ModoShippingMercadoLivre.ME1);
            comboModoShippingMercadoLivre.removeItem(ModoShippingMercadoLivre.CUSTOMIZADO);
        }
        return comboModoShippingMercadoLivre;
    }

    public UnicoCheckBox getChkFreteGratisMercadoLivre() {
        if (chkFreteGratisMercadoLivre == null) {
            chkFreteGratisMercadoLivre = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }
        return chkFreteGratisMercadoLivre;
    }

    public UnicoCheckBox getChkRetiradaLocalMercadoLivre() {
        if (chkRetiradaLocalMercadoLivre == null) {
            chkRetiradaLocalMercadoLivre = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }
        return chkRetiradaLocalMercadoLivre;
    }

    public UnicoEnumComboBox<TipoGarantiaMercadoLivre> getComboTipoGarantiaMercadoLivre() {
        if (comboTipoGarantiaMercadoLivre == null) {
            comboTipoGarantiaMercadoLivre = new UnicoEnumComboBox<TipoGarantiaMercadoLivre>(TipoGarantiaMercadoLivre.class, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")) {
                @Override
                protected String montarOuResultDescricao(Enum<TipoGarantiaMercadoLivre> enumMontar) {
                    switch ((TipoGarantiaMercadoLivre) enumMontar) {
                        case SEM_GARANTIA:
                            return "Sem Garantia";
                        case FABRICA:
                            return "Fábrica";
                        case VENDEDOR:
                            return "Vendedor";
                        default:
                            return enumMontar.name();
                    }
                }
            };

            comboTipoGarantiaMercadoLivre.setObrigatorio(true);
            comboTipoGarantiaMercadoLivre.setValorDefault(TipoGarantiaMercadoLivre.SEM_GARANTIA);
            comboTipoGarantiaMercadoLivre.addItemListener(e -> {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    configurarCamposGarantia();
                }
            });
        }
        return comboTipoGarantiaMercadoLivre;
    }

    public void configurarCamposGarantia() {
        boolean comGarantia = !TipoGarantiaMercadoLivre.SEM_GARANTIA.equals(getComboTipoGarantiaMercadoLivre().getValor());
        getComboTempoGarantiaMercadoLivre().setEnabled(comGarantia);
        getTxtValorTempoGarantiaMercadoLivre().setEnabled(comGarantia);
        if (!comGarantia) {
            getComboTempoGarantiaMercadoLivre().aplicaValorDefault();
            getTxtValorTempoGarantiaMercadoLivre().setValor(null);
        }
    }

    public UnicoNumberField getTxtValorTempoGarantiaMercadoLivre() {
        if (txtValorTempoGarantiaMercadoLivre == null) {
            txtValorTempoGarantiaMercadoLivre = new UnicoNumberField(7, 0, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }
        return txtValorTempoGarantiaMercadoLivre;
    }

    public UnicoEnumComboBox<TempoGarantiaMercadoLivre> getComboTempoGarantiaMercadoLivre() {
        if (comboTempoGarantiaMercadoLivre == null) {
            comboTempoGarantiaMercadoLivre = new UnicoEnumComboBox<>(TempoGarantiaMercadoLivre.class, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            comboTempoGarantiaMercadoLivre.setObrigatorio(true);
            comboTempoGarantiaMercadoLivre.setValorDefault(TempoGarantiaMercadoLivre.DIAS);
        }
        return comboTempoGarantiaMercadoLivre;
    }

    private UnicoEnumComboBox<TipoVendaMercadoLivre> getComboTipoVendaMercadoLivre() {
        if (comboTipoVendaMercadoLivre == null) {
            comboTipoVendaMercadoLivre = new UnicoEnumComboBox<>(TipoVendaMercadoLivre.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            comboTipoVendaMercadoLivre.setObrigatorio(true);
        }
        return comboTipoVendaMercadoLivre;
    }

    public UnicoCheckBox getChkAnuncioEstoqueFixo() {
        if (chkAnuncioEstoqueFixo == null) {
            chkAnuncioEstoqueFixo = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            chkAnuncioEstoqueFixo.addActionListener(e -> {
                getQuantidadeAnuncioMercadoLivre().setEnabled(getChkAnuncioEstoqueFixo().isSelected());
            });
        }

        return chkAnuncioEstoqueFixo;
    }

    public UnicoCheckBox getChkAnuncioInativo() {
        if (chkAnuncioInativo == null) {
            chkAnuncioInativo = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }

        return chkAnuncioInativo;
    }

    public UnicoCheckBox getChkAnuncioPrecoFixo() {
        if (chkAnuncioPrecoFixo == null) {
            chkAnuncioPrecoFixo = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            chkAnuncioPrecoFixo.addActionListener(e -> {
                getPrecoAnuncioMercadoLivre().setEnabled(getChkAnuncioPrecoFixo().isSelected());
                getComboPautaPrecoMercadoLivre().setEnabled(!getChkAnuncioPrecoFixo().isSelected());
            });
        }

        return chkAnuncioPrecoFixo;
    }

    private UnicoCheckBox getChkEnviaFamilia() {
        if (chkEnviaFamilia == null) {
            chkEnviaFamilia = new UnicoCheckBox(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            chkEnviaFamilia.addActionListener(e -> {
                getTxtNomeFamiliaMercadoLivre().setEnabled(getChkEnviaFamilia().isSelected());
            });
        }
        return chkEnviaFamilia;
    }

    private UnicoTextField getTxtNomeFamiliaMercadoLivre() {
        if (txtNomeFamiliaMercadoLivre == null) {
            txtNomeFamiliaMercadoLivre = new UnicoTextField(255, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            txtNomeFamiliaMercadoLivre.setEnabled(false);
        }
        return txtNomeFamiliaMercadoLivre;
    }

    public void desabilitaCamposAnuncioMercadoLivre(boolean editar) {
        boolean atualizaInformacoes = ((EnumSimNao) getComboAtualizaInformacoes().getValor()).getValorBoolean();
        boolean atualizaEstoque = ((EnumSimNao) getComboAtualizaEstoque().getValor()).getValorBoolean();
        boolean atualizaPreco = ((EnumSimNao) getComboAtualizaPreco().getValor()).getValorBoolean();
        SwingUtilities.invokeLater(() -> _lambda$desabilitaCamposAnuncioMercadoLivre$0(editar, atualizaInformacoes, atualizaPreco, atualizaEstoque));
    }

}
