/*
 * Builds an open service order (status ABERTA) from header data given to the constructor, then
 * collects its items one by one through adicionarItem. Each item is built by a single shared
 * GeradorOrdemServicoItem, which keeps only the item it built last. getOrdemServico ends the
 * sequence. It sums item totals into product, service and gift values, sets each item's
 * discount-permission flag, and attaches the item list to the order.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.DescontoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeradorOrdemServico extends AbstractRegraNegocioSimplificada {

    private OrdemServico ordemServico;
    private List<OrdemServicoItem> listaOrdemServicoItem;
    /**
     * Reused for every item, so its stored item is overwritten on each adicionarItem call and must
     * be read back right away.
     */
    private GeradorOrdemServicoItem geradorOrdemServicoItem = new GeradorOrdemServicoItem();

    public GeradorOrdemServico(Long idFilial, Long idCliente, Long idAtendente, Long idRepresentante, LocalDateTime data, Long pautaPreco, BigDecimal valor, String observacao) {
        // Payment condition, financial document type and user id are left null by this public
        // entry point.
        this(idFilial, idCliente, idAtendente, idRepresentante, data, pautaPreco, valor, observacao, null, null, null);
    }

    GeradorOrdemServico(Long idFilial, Long idCliente, Long idAtendente, Long idRepresentante, LocalDateTime data, Long pautaPreco, BigDecimal valor, String observacao, Long idCondicaoPagamento, Long idTipoDocumentoFinanceiro, Long idUsuario) {
        this.listaOrdemServicoItem = new ArrayList<>();
        this.ordemServico = new OrdemServico();
        this.ordemServico.setIdCliente(idCliente);
        this.ordemServico.setIdFilial(idFilial);
        this.ordemServico.setIdAtendente(idAtendente);
        this.ordemServico.setIdRepresentante2(idRepresentante);
        this.ordemServico.setData(data);
        this.ordemServico.setPautaPreco(pautaPreco);
        this.ordemServico.setObservacao(observacao);
        this.ordemServico.setValor(valor);
        this.ordemServico.setStatus(StatusOrdemServico.ABERTA.getId());
        this.ordemServico.setIdCondicaoPagamento(idCondicaoPagamento);
        this.ordemServico.setIdTipoDocumentoFinanceiro(idTipoDocumentoFinanceiro);
        this.ordemServico.setIdUsuario(idUsuario);
    }

    /**
     * Any UnicoMensagemUsuarioException from the item builder, such as an unknown product or unit,
     * propagates before the list changes.
     */
    public OrdemServicoItem adicionarItem(Long idProduto, Long idUnidadeMedida, Long idEmbalagem, BigDecimal fatorConversao, BigDecimal quantidade, BigDecimal preco, BigDecimal precoOriginal, BigDecimal percentualDesconto, BigDecimal desconto, BigDecimal descontoSubTotal, BigDecimal total, String variacoes, int brinde, BigDecimal descontoPromocao,
                                       Map<Long, BigDecimal> lotes, Long idMotivoDesconto,
                                       Long idPromocao, Long idUsuarioDesconto, List<String> numerosSerie,
                                       String informacaoAdicional, Long pautaPreco, int tipoKit) throws UnicoMensagemUsuarioException {
        OrdemServicoItem item = this.geradorOrdemServicoItem.setDadosItem(idProduto, idUnidadeMedida, idEmbalagem, fatorConversao, quantidade, preco, precoOriginal, percentualDesconto, desconto, descontoSubTotal, total, variacoes, brinde, descontoPromocao, lotes, idMotivoDesconto, idPromocao
                , idUsuarioDesconto, numerosSerie, informacaoAdicional, pautaPreco, tipoKit);
        // getItem returns the same object that setDadosItem just returned, so this reassignment
        // does not change which item is used.
        item = this.geradorOrdemServicoItem.getItem();
        // The counter is the item's 1-based position in the list. The first item added gets 1 and
        // the third gets 3.
        item.setContador(this.listaOrdemServicoItem.size()+1);
        this.listaOrdemServicoItem.add(item);
        return item;
    }

    /**
     * Totals start from zero on every call, so calling this again after adding more items gives
     * fresh sums. sessao is dereferenced only inside the loop, so an empty item list never touches
     * it.
     */
    public OrdemServico getOrdemServico(Sessao sessao){
        BigDecimal valorProdutos = BigDecimal.ZERO;
        BigDecimal valorServicos = BigDecimal.ZERO;
        BigDecimal valorBrinde = BigDecimal.ZERO;
        for(OrdemServicoItem item : this.listaOrdemServicoItem) {
            // A null tipoProduto makes this equals call throw NullPointerException, and a null
            // total fails in add.
            if (item.getTipoProduto().equals(TipoRegistroProduto.PRODUTO)) {
                valorProdutos = valorProdutos.add(item.getTotal());
            } else if (item.getTipoProduto().equals(TipoRegistroProduto.SERVICO)) {
                valorServicos = valorServicos.add(item.getTotal());
            }
            // The gift value is counted in addition to the type totals. A PRODUTO item with brinde
            // 1 and total 10 adds 10 to both valorProdutos and valorBrinde.
            if (item.getBrinde() == 1) {
                valorBrinde = valorBrinde.add(item.getTotal());
            }
            // A promotion is fetched only when Util.longNullOuZeroOuNegativo rejects the item's
            // promotion id. Otherwise null is passed as the promotion.
            item.setItemPermiteDesconto(DescontoRN.getInstance().isItemPermiteDesconto(sessao.getFilial(), item, !Util.longNullOuZeroOuNegativo(item.getIdPromocao()) ? PromocaoRN.getInstance().buscarPorId(item.getIdPromocao()): null));
        }

        this.ordemServico.setValorProdutos(valorProdutos);
        this.ordemServico.setValorServicos(valorServicos);
        this.ordemServico.setValorBrinde(valorBrinde);
        this.ordemServico.setItens(this.listaOrdemServicoItem);
        return this.ordemServico;
    }
}
