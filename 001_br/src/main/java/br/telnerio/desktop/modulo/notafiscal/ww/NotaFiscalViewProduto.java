package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.edi.ww.JanelaImportaDadosColetor;
import br.telnerio.desktop.modulo.vendas.ww.JanelaDesconto;
import br.telnerio.desktop.modulo.vendas.ww.JanelaInformacoesEmbalagem;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Aba de produtos da nota fiscal: tabela dos itens de produto com inclusao, alteracao, exclusao,
 * desconto e calculo dos impostos de cada item.
 */
public class NotaFiscalViewProduto extends UnicoFormPanel<AbstractPojo> {

    public static final long serialVersionUID = 1L;

    private final NotaFiscalView2 notaFiscalView;

    private UnicoTable<NotaFiscalItem> tableProduto;
    private UnicoPromptTextFieldProduto txtProduto;
    private UnicoNumberField txtTotalBrutoProdutos;
    private UnicoButton btnInserirProduto;
    private UnicoButton btnAlterarProduto;
    private UnicoButton btnExcluirProduto;
    private UnicoButton btnGravaProduto;
    private UnicoButton btnDescontoProduto;

    /** Quantidade lancada por produto, para conferir as quantidades importadas. */
    private final Map<Long, BigDecimal> mapProdutoQuantidade = new HashMap<>();

    private NotaFiscalItem itemAtual;
    private int idxProduto = -1;

    public NotaFiscalViewProduto(NotaFiscalView2 notaFiscalView) {
        super();
        this.notaFiscalView = notaFiscalView;
        initComponents();
    }

    private void initComponents() {
        UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
        panel.setLarguraPadraoBotao(100);
        panel.setQuantidadeBotoesVisiveis(5);
        panel.setTable(getTableProduto());
        panel.addBotao(getBtnInserirProduto());
        panel.addBotao(getBtnAlterarProduto());
        panel.addBotao(getBtnExcluirProduto());
        panel.addBotao(getBtnDescontoProduto());
        panel.addBotao(getBtnGravaProduto());

        UnicoPanel rodape = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        rodape.add(new UnicoLabel(ChamadaMenu.IIiiIiiiiIIii("")));
        rodape.add(getTxtTotalBrutoProdutos());
        panel.setRodape(rodape);

        UnicoPanel panelProdutos = new UnicoPanel(new BorderLayout());
        panelProdutos.add(getTxtProduto(), BorderLayout.NORTH);
        panelProdutos.add(panel, BorderLayout.CENTER);
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), panelProdutos, false);
    }

    public NotaFiscalView2 getNotaFiscalView() {
        return notaFiscalView;
    }

    public Map<Long, BigDecimal> getMapProdutoQuantidade() {
        return mapProdutoQuantidade;
    }

    public UnicoTable<NotaFiscalItem> getTableProduto() {
        if (tableProduto == null) {
            List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
            colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 90));
            colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 320));
            colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 80, new BigDecimalCellRenderer()));
            colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 90, new BigDecimalCellRenderer()));
            colunas.add(new UnicoTableModelTwoColuna(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), 110, new BigDecimalCellRenderer()));
            tableProduto = new UnicoTable<>(colunas);
            tableProduto.addMouseListener(new DuploCliqueAlteraItem());
        }
        return tableProduto;
    }

    /** Duplo clique numa linha da tabela traz o item para alteracao. */
    private class DuploCliqueAlteraItem extends java.awt.event.MouseAdapter {
        @Override
        public void mouseClicked(java.awt.event.MouseEvent e) {
            if (e.getClickCount() == 2) {
                try {
                    updateProduto();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            }
        }
    }

    public UnicoPromptTextFieldProduto getTxtProduto() {
        if (txtProduto == null) {
            txtProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
        }
        return txtProduto;
    }

    public UnicoNumberField getTxtTotalBrutoProdutos() {
        if (txtTotalBrutoProdutos == null) {
            txtTotalBrutoProdutos = new UnicoNumberField("", ChamadaMenu.IIiiIiiiiIIii(""));
            txtTotalBrutoProdutos.setEnabled(false);
        }
        return txtTotalBrutoProdutos;
    }

    public UnicoButton getBtnInserirProduto() {
        if (btnInserirProduto == null) {
            btnInserirProduto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            btnInserirProduto.addActionListener(e -> incluirNovoProduto());
        }
        return btnInserirProduto;
    }

    public UnicoButton getBtnAlterarProduto() {
        if (btnAlterarProduto == null) {
            btnAlterarProduto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
            btnAlterarProduto.addActionListener(e -> {
                try {
                    updateProduto();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnAlterarProduto;
    }

    public UnicoButton getBtnExcluirProduto() {
        if (btnExcluirProduto == null) {
            btnExcluirProduto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
            btnExcluirProduto.addActionListener(e -> {
                try {
                    removeProduto();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnExcluirProduto;
    }

    public UnicoButton getBtnDescontoProduto() {
        if (btnDescontoProduto == null) {
            btnDescontoProduto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.DESCONTO_ITEM);
            btnDescontoProduto.addActionListener(e -> chamaJanelaDesconto());
        }
        return btnDescontoProduto;
    }

    public UnicoButton getBtnGravaProduto() {
        if (btnGravaProduto == null) {
            btnGravaProduto = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            btnGravaProduto.addActionListener(e -> {
                try {
                    addProduto();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
        }
        return btnGravaProduto;
    }

    /** Prepara a aba para um novo item. */
    public void incluirNovoProduto() {
        itemAtual = new NotaFiscalItem();
        idxProduto = -1;
        getTxtProduto().setValor((Long) null);
        getTableProduto().clearSelection();
        UtilDesktop.setFocoNoComponente(getTxtProduto());
    }

    /** Grava o item em edicao na tabela (novo ou alterado). */
    public void addProduto() throws UnicoMensagemUsuarioException {
        if (itemAtual == null || getTxtProduto().getValor() == null) {
            UtilDesktop.setFocoNoComponente(getTxtProduto());
            return;
        }
        itemAtual.setIdProduto(getTxtProduto().getValor().getId());
        int total = getTotalItensSemKitPai() + getNotaFiscalView().getPanelServico().getTableServico().getRowCount();
        if (idxProduto == -1) {
            total++;
        }
        br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN.getInstance().validarQuantidadeItensNotafiscal(
                getNotaFiscalView().getTipoEmissaoNotaFiscal(), getNotaFiscalView().getPanelCabecalho().getComboSerie().getValorLong(), total);
        calcularImpostos(TipoCalculoImposto.TOTAL_ITEM, itemAtual);
        if (idxProduto == -1) {
            getTableProduto().adicionar(itemAtual);
        } else {
            getTableProduto().atualizar(idxProduto, itemAtual);
        }
        itemAtual = null;
        idxProduto = -1;
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    /** Traz o item selecionado para edicao. */
    public void updateProduto() throws UnicoMensagemUsuarioException {
        int linha = getTableProduto().getSelectedRow();
        if (linha < 0) {
            return;
        }
        idxProduto = linha;
        itemAtual = getTableProduto().getObjetoSelecionado();
        getTxtProduto().setValor(itemAtual.getIdProduto());
    }

    public void removeProduto() throws UnicoMensagemUsuarioException {
        int linha = getTableProduto().getSelectedRow();
        if (linha < 0) {
            return;
        }
        if (MensagemSistema.showMensagemPerguntaYESNO(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("")) != JOptionPane.YES_OPTION) {
            return;
        }
        NotaFiscalItem item = getTableProduto().getObjetoSelecionado();
        if (item != null && item.getIdProduto() != null) {
            mapProdutoQuantidade.remove(item.getIdProduto());
        }
        getTableProduto().remover(linha);
        itemAtual = null;
        idxProduto = -1;
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
        if (getNotaFiscalView().utilizaOperacaoFiscal() && !getNotaFiscalView().getPanelCabecalho().getComboOperacaoFiscal().isValido()) {
            getNotaFiscalView().getPanelCabecalho().atualizarTributacoesOperacaoFiscal();
        }
    }

    public void chamaJanelaDesconto() {
        if (getTableProduto().getSelectedRow() < 0) {
            return;
        }
        try {
            JanelaDesconto jnDesconto = new JanelaDesconto(getNotaFiscalView().getPanelCabecalho().getComboCliente().getEntidade());
            jnDesconto.setItem(getTableProduto().getObjetoSelecionado());
            jnDesconto.setVisible(true);
            if (jnDesconto.isOk()) {
                int linha = getTableProduto().getSelectedRow();
                NotaFiscalItem item = (NotaFiscalItem) jnDesconto.getItem();
                calcularImpostos(TipoCalculoImposto.TOTAL_ITEM, item);
                getTableProduto().atualizar(linha, item);
                getNotaFiscalView().getPanelSubTotal().totalizaValores();
            }
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    /** Mostra a quantidade e o preco do item selecionado convertidos pela embalagem. */
    public void verificarInformacoesEmbalagem() {
        NotaFiscalItem item = getTableProduto().getObjetoSelecionado();
        if (item == null || Util.bigDecimalNullOrZero(item.getEmbalagem())) {
            return;
        }
        new JanelaInformacoesEmbalagem(item).setVisible(true);
    }

    /** Composicao do preco do item selecionado: refaz o calculo dos impostos e do total. */
    public void chamaJanelaComporPreco() throws UnicoMensagemUsuarioException {
        NotaFiscalItem item = getTableProduto().getObjetoSelecionado();
        if (item == null) {
            return;
        }
        calcularImpostos(TipoCalculoImposto.TOTAL_ITEM, item);
        getTableProduto().atualizar(getTableProduto().getSelectedRow(), item);
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    /** Estoque em poder de terceiros: mostra o local de estoque do item selecionado. */
    public void chamaJanelaEstoqueTerceiros() {
        NotaFiscalItem item = getTableProduto().getObjetoSelecionado();
        if (item == null) {
            return;
        }
        getNotaFiscalView().getPanelInformacoesComplementares().getComboLocalEstoque().requestFocusInWindow();
    }

    /** Itens vindos do coletor de dados entram como itens da nota. */
    public void importarDoColetorDeDados() throws UnicoMensagemUsuarioException {
        JanelaImportaDadosColetor<NotaFiscalItem> janela = new JanelaImportaDadosColetor<>(NotaFiscalItem.class);
        janela.setVisible(true);
        List<NotaFiscalItem> itens = janela.getListaNotaFiscalItens();
        if (Util.listNullOrEmpty(itens)) {
            return;
        }
        for (NotaFiscalItem item : itens) {
            calcularImpostos(TipoCalculoImposto.TOTAL_ITEM, item);
            getTableProduto().adicionar(item);
            if (item.getIdProduto() != null) {
                BigDecimal qtde = item.getQuantidade() == null ? BigDecimal.ZERO : item.getQuantidade();
                mapProdutoQuantidade.merge(item.getIdProduto(), qtde, BigDecimal::add);
            }
        }
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    public int getTotalItensSemKitPai() {
        int total = 0;
        for (NotaFiscalItem item : getTableProduto().getFonteDados()) {
            if (item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
                total++;
            }
        }
        return total;
    }

    /** Sigla da UF usada para a tributacao, a partir do id do estado. */
    public Object resolverCodigoEstadoFiscal(Long idEstado) {
        if (Util.longNullOuZero(idEstado)) {
            return null;
        }
        Estado estado = CacheSistema.getInstance().getEstado(idEstado);
        return estado == null ? null : estado.getCodigo();
    }

    public void calcularImpostosItens() throws UnicoMensagemUsuarioException {
        for (NotaFiscalItem item : getTableProduto().getFonteDados()) {
            calcularImpostos(TipoCalculoImposto.CST_IPI, item);
        }
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    public void calcularTotalItens() throws UnicoMensagemUsuarioException {
        for (NotaFiscalItem item : getTableProduto().getFonteDados()) {
            calcularImpostos(TipoCalculoImposto.TOTAL_ITEM, item);
        }
        getNotaFiscalView().getPanelSubTotal().totalizaValores();
    }

    public void calcularBaseValorIpiPisCofinsItens() throws UnicoMensagemUsuarioException {
        for (NotaFiscalItem item : getTableProduto().getFonteDados()) {
            calcularImpostos(TipoCalculoImposto.CST_PIS, item);
        }
    }

    public void calcularImpostos(TipoCalculoImposto tipoCalculo, NotaFiscalItem item) throws UnicoMensagemUsuarioException {
        Entidade entidade = getNotaFiscalView().getPanelCabecalho().getComboCliente().getEntidade();
        TipoNotaFiscal documento = getNotaFiscalView().getTipoDocumento();
        LocalDate dataEmissao = getNotaFiscalView().getPanelCabecalho().getDataEmissao();
        TipoEmissaoNotaFiscal tipoEmissao = getNotaFiscalView().getTipoEmissaoNotaFiscal();
        ParametrosNotaFiscalInterface parametros = getNotaFiscalView().getParametrosNotaFiscal();
        Object uf = resolverCodigoEstadoFiscal(getNotaFiscalView().getPanelCabecalho().getComboEstado().getValorLong());
        new CalculoImposto().calcularImpostos(item, entidade, tipoCalculo, documento, dataEmissao,
                uf == null ? "" : (String) uf, tipoEmissao, parametros, Contexto.getInstance().getFilial(),
                getNotaFiscalView().getOrigemNotaImportada());
    }

    public void atualizarStatusComponentesItens() throws UnicoMensagemUsuarioException {
        boolean editavel = !getNotaFiscalView().isTransacaoNaoEditavel();
        getBtnInserirProduto().setVisible(editavel);
        getBtnAlterarProduto().setVisible(editavel);
        getBtnExcluirProduto().setVisible(editavel);
        getBtnGravaProduto().setVisible(editavel && itemAtual != null);
    }
}
