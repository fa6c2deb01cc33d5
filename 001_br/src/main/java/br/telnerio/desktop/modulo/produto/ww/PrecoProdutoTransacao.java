/*
 * Base window for creating or editing a product price tied to a cost. When getModo() is 0, the
 * view is filled from a price generated from the given cost for the session's branch. In other
 * modes the stored price is loaded and, with per-branch pricing, its branches are selected in the
 * combo. Before saving, getObjeto completes the price with its cost id, decimal places and
 * branches. gravarObjeto then stores it once, or once per branch, and collects every saved id in
 * idsGravados for the save-with-label button.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ComandoGestaoPreco;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoFilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaProduto;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public abstract class PrecoProdutoTransacao extends JanelaTransacao<PrecoProdutoView<PrecoProduto>> {
    /**
     * The cost the price is derived from. It may be null, in which case getCustoDoPreco falls back
     * to the price's own cost id.
     */
    private final CustoProduto custo;
    private final ComandoGestaoPreco comandos;
    private UnicoButton btnGravarComEtiqueta;
    /**
     * Ids returned by the last gravarObjeto call, including family replicas. The list is rebuilt
     * on each save and read by the label button.
     */
    private List<Long> idsGravados;
    private UnicoButton botaoCusto;

    public PrecoProdutoTransacao(String label, String sublabel, CustoProduto custo, ComandoGestaoPreco comandos) {
        super(label, sublabel);
        this.custo = custo;
        this.comandos = comandos;
        this.setTransacaoImprimivel(true);
        this.setRegraNegocio(PrecoProdutoRN.getInstance());
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        PrecoProduto precoProduto = (PrecoProduto) super.getObjeto();
        // The cost link and decimal places are copied in only when getModo() is 0. The decimals
        // come from the product looked up by id and stay unchanged if no product is found.
        if (this.getModo() == 0) {
            if (this.custo != null) {
                precoProduto.setIdCusto(this.custo.getId());
            }

            Produto produto;
            if ((produto = ProdutoRN.getInstance().buscarPorId(precoProduto.getIdProduto())) != null) {
                precoProduto.setCasasDecimaisPreco(produto.getCasasDecimais());
                precoProduto.setCasasDecimaisCusto(produto.getCasasDecimaisPrecoCusto());
            }
        }

        // With per-branch pricing the branches come from the combo. Otherwise an empty or null
        // branch list is filled with all branches from FilialRN, and a non-empty list is kept.
        if (PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {
            precoProduto.setFiliais(this.getFormPanel().getComboFilial().getFiliais(true));
        } else if (Util.listNullOrEmpty(precoProduto.getFiliais())) {
            precoProduto.setFiliais(FilialRN.getInstance().buscarLista());
        }

        return precoProduto;
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        this.atualizarPrecoView((Long) id);
    }

    /**
     * When getModo() is 0 the id is ignored: a price is generated from this cost for the session
     * branch and its pricing group, and the first result is shown. In other modes the stored price
     * is read, and only the branch combo is set from its saved branches.
     */
    protected void atualizarPrecoView(Long idBinding) throws UnicoMensagemUsuarioException {
        PrecoProduto precoProduto;
        if (this.getModo() == 0) {
            Filial filial = Contexto.getInstance().getSessao().getFilial();
            precoProduto = (PrecoProduto) PrecoProdutoRN.getInstance()
                    .gerarPrecosPorCusto(Contexto.getInstance().getSessao(), filial.getIdGrupoPrecificacao(),
                            Collections.singletonList(filial), Collections.singletonList(this.custo.getId()),
                            this.comandos, OrigemPrecificacao.INDIVIDUAL)
                    .get(0);
            this.getFormPanel().populaView(precoProduto);
            this.getFormPanel().atualizarDecimaisPreco(precoProduto.getCasasDecimaisCusto(), precoProduto.getCasasDecimaisPreco());
        } else {
            precoProduto = PrecoProdutoRN.getInstance().buscarPorId(idBinding);
            if (PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {
                this.getFormPanel().getComboFilial().setValor(
                        PrecoProdutoFilialRN.getInstance().buscarListaFilialPorPreco(idBinding).stream().map(Filial::getId).collect(Collectors.toList())
                );
            }
        }

        // In mode 0 this repeats the call made after populaView; in other modes it is the only
        // place where the view's decimals are set.
        this.getFormPanel().atualizarDecimaisPreco(precoProduto.getCasasDecimaisCusto(), precoProduto.getCasasDecimaisPreco());
    }

    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();
        List<String> codigosKits;
        // After saving, the codes of kit products this product belongs to are shown one per line
        // in a JanelaMostrarKitsParaPrecificar window. No window opens when there are none.
        if (!Util.listNullOrEmpty(codigosKits = KitRN.getInstance().buscarCodigoProdutoKitPai(Collections.singletonList(((PrecoProduto) this.getObjeto()).getIdProduto())))) {
            JanelaMostrarKitsParaPrecificar kits = new JanelaMostrarKitsParaPrecificar(false);
            kits.getTxtTexto().setValor(codigosKits.stream().collect(Collectors.joining(Util.newLine())));
            kits.setVisible(true);
        }
    }

    @Override
    protected void gravarObjeto(int modo, AbstractPojo pojo, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Reset so the list holds only this save's ids. For example, a price split across three
        // branches yields three clones and at least three ids.
        this.idsGravados = new ArrayList<>();
        PrecoProduto precoProduto = (PrecoProduto) pojo;
        Boolean liberacaoPorFilial = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 884);
        // Whether to split by branch is decided by the price itself, given the boolean property
        // read just above for the session's branch.
        if (precoProduto.isLiberacaoPorFilial(liberacaoPorFilial)) {
            // grava uma cópia do preço para cada filial
            for (Filial filial : precoProduto.getFiliais()) {
                // Each clone carries exactly one branch, so each saved record covers a single
                // branch.
                PrecoProduto precoFilial = (PrecoProduto) precoProduto.clonar();
                precoFilial.setFiliais(Collections.singletonList(filial));
                this.gravarPreco(modo, sessao, precoFilial);
            }
        } else {
            this.gravarPreco(modo, sessao, precoProduto);
        }
    }

    private void gravarPreco(int modo, Sessao sessao, PrecoProduto preco)
            throws UnicoMensagemUsuarioException {
        this.idsGravados.add(this.getRegraNegocio().gravar(modo, preco, sessao));
        // Only in mode 0 is the price replicated to its product family, using the option picked in
        // the view's family combo; the replica ids are added as well.
        if (modo == 0) {
            this.idsGravados.addAll(PrecoProdutoRN.getInstance().replicarParaFamiliaPrecoIndividual(sessao, modo, preco,
                    (ReplicacaoFamilia) ((PrecoProdutoView) (this.getFormPanel())).getComboReplicacaoFamilia().getValor()));
        }
    }

    public UnicoButton getBtnGravarComEtiqueta() {
        if (this.btnGravarComEtiqueta == null) {
            this.btnGravarComEtiqueta = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""),
                    MouseListenerBuilder.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.GRAVAR);
            this.btnGravarComEtiqueta.setNomeAcao(ExceptionHandler.IIiiIiiiiIIii(""));
            this.btnGravarComEtiqueta.addActionListener((e) -> {
                this.chamarVerificaGravar();
                // Label emission is offered only for the ids left in idsGravados after
                // chamarVerificaGravar returns.
                if (!Util.listNullOrEmpty(this.idsGravados)) {
                    try {
                        TrabalharComFrame.addDocument(new EmissaoEtiquetaProduto(null, PrecoProdutoRN.getInstance()
                                .buscarPrecosParaImpressaoEtiqueta(false, this.idsGravados).getPrecosParaEtiqueta()) {
                            @Override
                            protected void imprimir() throws UnicoMensagemUsuarioException {
                                super.imprimir();
                                PrecoProdutoRN.getInstance().marcarEtiquetaComoImpressa(PrecoProdutoTransacao.this.idsGravados);
                            }
                        });
                    } catch (UnicoMensagemUsuarioException ex) {
                        // Lookup errors are reported through UnicoTratamentoExcecao and do not
                        // propagate out of the listener.
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }

            });
            this.configuraTeclaAtalho(KeyEvent.VK_F11, this.btnGravarComEtiqueta.getActionPerformed());
        }

        return this.btnGravarComEtiqueta;
    }

    public UnicoButton getBotaoCusto() {
        if (this.botaoCusto == null) {
            // Created once, on first request, from the form panel, so the view must already be
            // set.
            this.botaoCusto = this.getFormPanel().criarBotaoVisualizarCusto(this.getFormPanel());
        }

        return this.botaoCusto;
    }

    public CustoProduto getCustoDoPreco() {
        try {
            // With no given cost, the cost is loaded by the price's stored cost id when that id is
            // neither null nor zero. Otherwise, or if the lookup fails after the error is shown,
            // the given cost is returned, which may be null.
            if (this.custo == null && !Util.longNullOuZero(((PrecoProduto) this.getObjeto()).getIdCusto())) {
                return CustoProdutoRN.getInstance().buscarPorId(((PrecoProduto) this.getObjeto()).getIdCusto());
            }
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }

        return this.custo;
    }
}
