package br.telnerio.desktop.modulo.produto;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CategoriaMercadoLivre;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioGrade;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivre;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.regranegocio.CategoriaMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoAnuncioMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.ProdutoEcommerceAnuncioGradeRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ModoShippingMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.Shipping;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.desktop.EnumCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.produto.ww.JanelaAnunciosMercadoLivre;
import br.telnerio.desktop.util.ProcessoManager;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.NumberCellRenderer;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.ListSelectionModel;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class JanelaProdutoEcommerceConfiguracao extends UnicoDialog {

    private static Produto produto;
    private static ProdutoEcommerce produtoEcommerce;

    private ConfiguracaoEcommerce configuracaoEcommerce;
    private UnicoTable<ProdutoEcommerceAnuncioGrade> tabelaAnuncioGradeMercadoLivre;
    private UnicoTableBotoesPanel panelAnuncioGradeMercadoLivre;
    private UnicoButton btnAnuncioGradeExcluir;

    private boolean isEnviarVariacao() {
        return getConfiguracaoEcommerce().isCadastraVariacaoEcommerce()
                && !Util.listNullOrEmpty(ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId()));
    }

    private ConfiguracaoEcommerce getConfiguracaoEcommerce() {
        if (configuracaoEcommerce == null) {
            configuracaoEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(produtoEcommerce.getIdConfiguracaoEcommerce());
        }
        return configuracaoEcommerce;
    }

    private UnicoTableBotoesPanel getPanelAnuncioGradeMercdoLivre() {
        if (panelAnuncioGradeMercadoLivre == null) {
            panelAnuncioGradeMercadoLivre = new UnicoTableBotoesPanel();
            panelAnuncioGradeMercadoLivre.setTitulo(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            panelAnuncioGradeMercadoLivre.setLarguraPadraoBotao(50);
            panelAnuncioGradeMercadoLivre.setTable(getTabelaAnuncioGradeMercadoLivre(), 22, 30);
            panelAnuncioGradeMercadoLivre.addBotao(getBtnBuscarAnunciosMercadoLivre());
            panelAnuncioGradeMercadoLivre.addBotao(getBtnAnuncioGradeExcluir());
            panelAnuncioGradeMercadoLivre.setPreferredSize(new Dimension(1100, 200));
        }
        return panelAnuncioGradeMercadoLivre;
    }

    private UnicoTable<ProdutoEcommerceAnuncioGrade> getTabelaAnuncioGradeMercadoLivre() {
        if (tabelaAnuncioGradeMercadoLivre == null) {
            tabelaAnuncioGradeMercadoLivre = new UnicoTable<>(getColunaAnuncioGradeMercadoLivre());
            tabelaAnuncioGradeMercadoLivre.setPreferredScrollableViewportSize(new Dimension(900, 200));
            tabelaAnuncioGradeMercadoLivre.setAutoResizeMode(UnicoTable.AUTO_RESIZE_OFF);
            tabelaAnuncioGradeMercadoLivre.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tabelaAnuncioGradeMercadoLivre.getTableHeader().setReorderingAllowed(false);
        }
        return tabelaAnuncioGradeMercadoLivre;
    }

    private List<UnicoTableModelTwoColuna> getColunaAnuncioGradeMercadoLivre() {
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), 50, new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), "", 100));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 300));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 150));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 200, new EnumCellRenderer(TipoStatusSincronizacaoProdutoEcommerce.class)));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100, new NumberCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), 100, new NumberCellRenderer()));
        return colunas;
    }

    private UnicoButton getBtnAnuncioGradeExcluir() {
        if (btnAnuncioGradeExcluir == null) {
            btnAnuncioGradeExcluir = new UnicoButton(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnAnuncioGradeExcluir.addActionListener(e -> {
                int linhaAtual = getTabelaAnuncioGradeMercadoLivre().getSelectedRow();
                if (linhaAtual >= 0) {
                    getTabelaAnuncioGradeMercadoLivre().getFonteDados().remove(linhaAtual);
                    getTabelaAnuncioGradeMercadoLivre().fireTableDataChanged();
                }
            });
        }
        return btnAnuncioGradeExcluir;
    }

    private boolean isProdutoUtilizaFamilia() {
        return getConfiguracaoEcommerce().isProdutoPorFamilia() && !Util.listNullOrEmpty(produto.getCodigosBarra()) && getConfiguracaoEcommerce().isCadastraVariacaoEcommerce();
    }

    private void buscarRelacionarAnunciosML() throws UnicoMensagemUsuarioException {
        int linhaProdutoEcommerceAnuncio = getTableAnuncioMercadoLivre().getSelectedRow();

        if (isProdutoUtilizaFamilia() && linhaProdutoEcommerceAnuncio < 0) {
            throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                    PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        }

        AtomicReference<JanelaAnunciosMercadoLivre> janela = new AtomicReference<>();
        ProcessoManager gerenciador = new ProcessoManager<>(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),  false);
        gerenciador.setProcessarListener(() -> {
            gerenciador.getJanelaProgresso().setProgressoIndeterminado(true);
            janela.set(new JanelaAnunciosMercadoLivre(produtoEcommerce.getIdConfiguracaoEcommerce()));
            return null;
        });

        gerenciador.setProcessadoListener(param -> {
            janela.get().setVisible(true);

            ProdutoMercadoLivre mlSelecionado = janela.get().getProdutoMercadoLivreSelecionado();
            if (mlSelecionado != null) {
                if (Util.bigDecimalNullOrZero(mlSelecionado.getQuantidadeVendida())) {
                    mlSelecionado.setQuantidadeVendida(BigDecimal.ZERO);
                }
                CategoriaMercadoLivre categoriaMercadoLivre = CategoriaMercadoLivreCommonRN.getInstance().buscarPorCodigo(mlSelecionado.getCategoria());

                if (categoriaMercadoLivre == null) {
                    throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                            EstacionamentoPdvConfForm.IIiiIiiiiIIii("") + mlSelecionado.getCategoria() + PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                }

                if (Util.longNullOuZero(getComboCategoriaMercadoLivre().getValorLong())) {
                    getComboCategoriaMercadoLivre().setValor(categoriaMercadoLivre.getId());
                    carregarAtributosCategoria(categoriaMercadoLivre.getId(), null);
                } else if (getComboCategoriaMercadoLivre().getValorLong().compareTo(categoriaMercadoLivre.getId()) != 0) {
                    throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                            PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
                }

                limpaCamposAnuncioMercadoLivre();

                if (isProdutoUtilizaFamilia()) {
                    ProdutoEcommerceAnuncio pea = (ProdutoEcommerceAnuncio) getTableAnuncioMercadoLivre().getObjetoSelecionado();
                    if (isPodeAdicionarGrade(pea, mlSelecionado)) {
                        ProdutoEcommerceAnuncioGrade anuncioGrade = ProdutoEcommerceAnuncioGradeRN.getInstance().montarAnuncioGrade(getConfiguracaoEcommerce().getId(), produto.getId(), mlSelecionado);
                        pea.getListaVariacoes().add(anuncioGrade);
                        getTabelaAnuncioGradeMercadoLivre().fireTableDataChanged();
                    }
                } else {
                    if (!Util.stringNullOrEmpty(mlSelecionado.getTipoAnuncio())) {
                        TipoAnuncioMercadoLivre tipoAnuncioMercadoLivre = TipoAnuncioMercadoLivreCommonRN.getInstance().buscarPorCodigo(mlSelecionado.getTipoAnuncio());
                        if (tipoAnuncioMercadoLivre != null) {
                            getComboTipoAnuncioMercadoLivre().setValor(tipoAnuncioMercadoLivre.getId());
                        }
                    }

                    getCodigoProdutoEcommerceMercadoLivre().setValor(mlSelecionado.getId());

                    getTxtdescricaoProdutoEcommerceAnuncio().setValor(mlSelecionado.getTitulo());
                    getTxtdescricaoProdutoEcommerceAnuncio().setEnabled(false);

                    if (mlSelecionado.getShipping() != null) {
                        Shipping shipping = mlSelecionado.getShipping();
                        ModoShippingMercadoLivre modoShipping = EnumUtils.getPorCampo(ModoShippingMercadoLivre.class, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), shipping.getMode());

                        getComboModoShippingMercadoLivre().setValor(modoShipping);
                        getChkFreteGratisMercadoLivre().setValor(shipping.getFreeShipping());
                        getChkRetiradaLocalMercadoLivre().setValor(shipping.getLocalPickUp());
                    }

                    desabilitaCamposAnuncioMercadoLivre(BigDecimal.ZERO.compareTo(mlSelecionado.getQuantidadeVendida()) < 0);
                }
            }
        });

        gerenciador.iniciar();
    }

    private boolean isPodeAdicionarGrade(ProdutoEcommerceAnuncio pea, ProdutoMercadoLivre mlSelecionado) throws UnicoMensagemUsuarioException {
        if (mlSelecionado != null && pea != null) {
            if (!Util.listNullOrEmpty(pea.getListaVariacoes()) &&
                    pea.getListaVariacoes().stream().anyMatch(grade -> grade.getCodigoProdutoEcommerce().equalsIgnoreCase(mlSelecionado.getId()))) {
                throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""),
                        EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            } else if (!pea.getNomeFamilia().equalsIgnoreCase(mlSelecionado.getNomeFamilia())) {
                throw new UnicoMensagemUsuarioException(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            }
            return true;
        }
        return false;
    }

    // Enables or disables the announcement, price and stock fields of the Mercado Livre tab
    private void atualizarHabilitacaoCampos(boolean desabilita, boolean habilitaAnuncio, boolean habilitaPreco, boolean habilitaEstoque) {
        UtilDesktop.setEnableComponente(getComboTipoAnuncioMercadoLivre(), !desabilita && habilitaAnuncio);
        UtilDesktop.setEnableComponente(getComboTipoGarantiaMercadoLivre(), !desabilita && habilitaAnuncio);
        UtilDesktop.setEnableComponente(getTxtValorTempoGarantiaMercadoLivre(), !desabilita && habilitaAnuncio);
        UtilDesktop.setEnableComponente(getComboTempoGarantiaMercadoLivre(), !desabilita && habilitaAnuncio);
        UtilDesktop.setEnableComponente(getComboModoShippingMercadoLivre(), !desabilita && habilitaAnuncio);
        UtilDesktop.setEnableComponente(getChkFreteGratisMercadoLivre(), !desabilita && habilitaAnuncio);
        UtilDesktop.setEnableComponente(getChkRetiradaLocalMercadoLivre(), !desabilita && habilitaAnuncio);
        if (desabilita) {
            boolean z = !TipoGarantiaMercadoLivre.SEM_GARANTIA.equals(getComboTipoGarantiaMercadoLivre().getValor());
            UtilDesktop.setEnableComponente(getComboTempoGarantiaMercadoLivre(), z && habilitaAnuncio);
            UtilDesktop.setEnableComponente(getTxtValorTempoGarantiaMercadoLivre(), z && habilitaAnuncio);
        }
        UtilDesktop.setEnableComponente(getChkAnuncioPrecoFixo(), habilitaPreco);
        UtilDesktop.setEnableComponente(getPrecoAnuncioMercadoLivre(), getChkAnuncioPrecoFixo().getValorBoolean() && habilitaPreco);
        UtilDesktop.setEnableComponente(getComboPautaPrecoMercadoLivre(), !getChkAnuncioPrecoFixo().getValorBoolean() && habilitaPreco);
        UtilDesktop.setEnableComponente(getChkAnuncioEstoqueFixo(), habilitaEstoque);
        UtilDesktop.setEnableComponente(getQuantidadeAnuncioMercadoLivre(), getChkAnuncioEstoqueFixo().getValorBoolean() && habilitaEstoque);

        if (!isProdutoUtilizaFamilia()) {
            UtilDesktop.setEnableComponente(getTxtNomeFamiliaMercadoLivre(), getConfiguracaoEcommerce().isProdutoPorFamilia() || getChkEnviaFamilia().getValorBoolean());
        }
    }

    private boolean codigoProdutoIgual(ProdutoEcommerceAnuncio p) {
        return p.getCodigoProdutoEcommerce().equals(getCodigoProdutoEcommerceMercadoLivre().getValorString());
    }
}
