/*
 * Turns a pre-sale document into a fiscal receipt and then cancels it at once. Each document item
 * is sold through the fiscal printer under a new operation, the sale is subtotalled, and the full
 * subtotal is paid with the finalizer set in configuration. The operation is then saved, the
 * receipt closed and the closed receipt cancelled. The operation is finally marked as cancelled in
 * a transaction. The steps must stay in this order because each one reads totals or receipt state
 * left by the step before it.
 */
package Requisitos.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Operacao.GravarOperacao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.ValidaDavPdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;

import evdemex.pojo.DavPdv;
import evdemex.pojo.ItemDav;

public class CancelaPreVenda {

    private final PdvControl pdvControl;

    public CancelaPreVenda() {
        this.pdvControl = PdvControl.getPdvControl();
    }

    public void descarregaPreVenda(DavPdv dav) throws UnicoMensagemUsuarioException {
        pdvControl.getLog().escreve("PREVENDA", "Descarregando pre-venda " + dav.getNumeroDav() + " - " + dav.getDataDav());
        // A null or empty item list is rejected before the panel is reset or any operation is
        // opened.
        if (Util.collectionNullOrEmpty(dav.getItensDav())) {
            throw new UnicoMensagemUsuarioException("COM2366873", "Documento sem item");
        }
        pdvControl.getPainelVenda().reset();
        // This context is read again later for the subtotal (the payment value) and for the
        // operation that gets cancelled.
        OperacaoContexto operacaoContexto = new InicioOperacao().iniciaNovaOperacao(TipoOperacao.DESCARGA_PREVENDAS);
        operacaoContexto.setDav(dav);
        // Clears the printer's receipt totals before the first item is sold.
        pdvControl.getImpressoraFiscal().inicializaTotalizadoresCupomFiscal();
        // Validation runs after the operation has been opened and before any item reaches the
        // printer.
        new ValidaDavPdv(dav).validar();
        // The counter only numbers log lines, so the third item is logged as "Venda item 3".
        int contador = 1;
        for (ItemDav itemDav : dav.getItensDav()) {
            venderItem(dav, itemDav, contador++);
        }
        // The finalizer comes from the integer setting Pdv.FinalizadorPreVendas and is used for
        // the single payment below.
        FinalizadorPdv finalizador = FinalizadorPdv.getFinalizador(pdvControl, pdvControl.getConfiguracao().getInt("Pdv.FinalizadorPreVendas"));
        SubtotalizarOperacao.getInstance().subtotalizaVenda(null, false, true);
        // The gift discount is applied between two subtotal passes, so the second pass yields the
        // subtotal after that discount.
        SubtotalizarOperacao.getInstance().aplicaDescontoBrindeSubTotal();
        SubtotalizarOperacao.getInstance().subtotalizaVenda(null, false, false);
        // One payment covers the whole subtotal and falls due on the current date.
        Pagamento pagamento = new Pagamento();
        pagamento.setValorTotal(operacaoContexto.getTotalizadores().getValorSubTotal());
        pagamento.setDataVencimento(DataHoraFactory.getData());
        DetalhePagamento detalhePagamento = new DetalhePagamento();
        detalhePagamento.setFinalizador(finalizador);
        detalhePagamento.setPagamento(pagamento);
        SubtotalizarOperacao.getInstance().adicionaPagamento(detalhePagamento);
        // The operation is saved before the receipt is closed, so a failed close throws after the
        // record already exists.
        new GravarOperacao().gravar();
        if (!pdvControl.getImpressoraFiscalUtil().fechaCupom(true)) {
            throw new UnicoMensagemUsuarioException("COM2366875", "Erro ao fechar cupom fiscal");
        }
        // Receipt totals are cleared again between closing the receipt and cancelling it.
        pdvControl.getImpressoraFiscal().inicializaTotalizadoresCupomFiscal();
        pdvControl.getLog().escreve("PREVENDA", "Cancelando cupom fiscal");
        if (!pdvControl.getImpressoraFiscal().cancelaCupomFiscalFechado()) {
            throw new UnicoMensagemUsuarioException("COM2366876", "Erro ao cancelar cupom fiscal");
        }
        Operacao operacao = operacaoContexto.getOperacao();
        operacao.setCanceladoUsuario(pdvControl.getUsuario().getCodigo());
        operacao.setCanceladoData(DataHoraFactory.getDataHora());
        operacao.setHistorico("Cancelamento de pré-venda");
        // In network mode the cancellation is left pending for replication; otherwise it is marked
        // as replicated and processed locally below.
        operacao.setReplicacao(pdvControl.isModoOperacaoRede() ? StatusReplicacao.CANCELAMENTO_PENDENTE : StatusReplicacao.OPERACAO_REPLICADA);
        UnicoTransacao.persistir(() -> {
            pdvControl.getLog().escreve("PREVENDA", "Marcando operacao como cancelada");
            OperacaoRN.getInstance().gravarCancelamento(operacao, pdvControl.getSessao());
            pdvControl.getLog().escreve("PREVENDA", "Operacao marcada como cancelada");
        });
        if (!pdvControl.isModoOperacaoRede()) {
            new ProcessamentoOperacao().processaCancelamentoLocal(operacao.getId());
        }
    }

    /**
     * Builds an item from one document line and sells it on the printer. The product's price is
     * replaced by the document's unit price. The discount is the line's item discount plus its
     * promotion discount, for example 2.00 + 0.50 = 2.50.
     */
    private void venderItem(DavPdv dav, ItemDav itemDav, int contador) throws UnicoMensagemUsuarioException {
        BigDecimal precoUnitario = itemDav.getPrecounitario();
        BigDecimal descontoItem = itemDav.getDescontoitem().add(itemDav.getDescontopromocao());
        BigDecimal acrescimoItem = itemDav.getAcrescimoitem();
        ProdutoPdv produto = ProdutoPdv.getProduto(itemDav.getProduto(), pdvControl);
        produto.setPreco(precoUnitario);
        pdvControl.getLog().escreve("PREVENDA", "Venda item " + contador + " Trib. " + produto.getTributacao() + " Cód. " + itemDav.getProduto() + " Descri. " + produto.getDescricao() + " Preco " + precoUnitario + " Qtd " + itemDav.getQuantidade() + " Desc. " + descontoItem + " Acres. " + acrescimoItem);
        Item item = new Item();
        item.setTipoDav(1);
        item.setNumeroDav(dav.getNumeroDav());
        item.setItemDav(itemDav.getNumeroitem());
        item.setValorDav(dav.getValor());
        item.setBrinde(itemDav.isBrinde());
        item.setKit(EnumUtils.getPorId(TipoKit.class, itemDav.getTipoKit()));
        item.setQuantidade(itemDav.getQuantidade());
        item.setPrecoBruto(itemDav.getPrecobruto());
        item.setDescontoItem(descontoItem);
        item.setAcrescimoItem(acrescimoItem);
        DetalheItem detalheItem = new DetalheItem();
        detalheItem.setItem(item);
        detalheItem.setProduto(produto);
        // Lines already cancelled in the document are still sold, but are flagged to be cancelled
        // after printing.
        detalheItem.setCancelarAposImprimir(itemDav.isCancelado());
        // The partial totalizer code is taken from the product and must be set on the item before
        // the sale call.
        item.setCodigoTotalizadorParcial(pdvControl.getImpressoraFiscalUtil().getCodigoTotalizadorParcial(detalheItem.getProduto()));
        pdvControl.getImpressoraFiscalUtil().venderItem(detalheItem);
    }
}
