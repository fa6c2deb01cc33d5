/*
 * Turns one imported DAV item row (TabelaDavItem) into an item on a document generator held by
 * GeradorDAVRestCommon, and does all of this work in the constructor. The row is checked first: a
 * zero DAV code, an empty or unknown product, a non-positive price or quantity, and a total that
 * disagrees with quantity times price minus discounts each add an import error tied to the row's
 * line. The constructor then derives the discount percentage, unit of measure, variations, price
 * list and other values. By document type, it hands them to one of three private setters: billing
 * order, billing quote or plain DAV. Each setter sums lot quantities per lot, adds the item on the
 * matching generator, keeps the returned item generator in its own field and fills extra data, so
 * only the field for the chosen type is ever set.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.DavItemLote;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorOrcamentoFaturamento;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorOrcamentoFaturamentoItem;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedidoItem;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoDistribuidaRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.GeradorDav;
import br.telnerio.commons.modulo.pvdav.regranegocio.GeradorDavItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import unico.importacao.TabelaDavItem;

public class GeradorDAVItemRestCommon extends GeradorRestCommon {
    /**
     * Item generator returned by GeradorDav.adicionarItem; it stays null unless the plain DAV
     * branch ran.
     */
    private GeradorDavItem geradorDavItem;
    /**
     * Item generator returned by GeradorPedido.adicionarItem; it stays null unless the billing
     * order branch ran.
     */
    private GeradorPedidoItem geradorPedidoItem;
    /**
     * Item generator returned by GeradorOrcamentoFaturamento.adicionarItem; it stays null unless
     * the billing quote branch ran.
     */
    private GeradorOrcamentoFaturamentoItem geradorOrcamentoFaturamentoItem;

    /**
     * Validation, derivation and dispatch all run here, so creating the object is what adds the
     * item. The linha argument is used only to place each import error on the right row.
     */
    public GeradorDAVItemRestCommon(Sessao sessao, TipoDocumentoDAV tipoDocumentoDAV, TabelaDavItem tabelaDavItem, GeradorDAVRestCommon geradorDavRestCommon, int linha) throws UnicoMensagemUsuarioException {
        Long idProduto;
        // A zero DAV code is reported through addErro together with the row's line.
        if (tabelaDavItem.getCodigoDAV() == 0) {
            addErro(new UnicoImportacaoException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), linha, 5 >> 3, IbsUfIPM.IiIIiiiiiiIiiI("")));
        }

        // Rows whose DAV code is already in getDavsCadastradas() are skipped before any product
        // lookup, so no item is added and all three item fields stay null.
        if (getDavsCadastradas().contains(Long.valueOf(tabelaDavItem.getCodigoDAV()))) {
            return;
        }

        // Notifies listeners with a message that ends with the row's DAV code, once for each row
        // that passes the skip check.
        disparaListener(new StringBuilder().insert(5 - 5, ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).append(tabelaDavItem.getCodigoDAV()).toString());

        if (tabelaDavItem.getProduto().isEmpty()) {
            addErro(new UnicoImportacaoException(IbsUfIPM.IiIIiiiiiiIiiI(""), linha, 5 - 5, ErroRetornoEcommerce.IiIIiiiiiiIiiI("")));
        }

        // getIdProduto resolves the product code; a null result is reported with the product code
        // placed inside the message.
        idProduto = getIdProduto(tabelaDavItem.getProduto());
        if (idProduto == null) {
            addErro(new UnicoImportacaoException(IbsUfIPM.IiIIiiiiiiIiiI(""), linha, 5 - 5, new StringBuilder().insert(5 - 5, ErroRetornoEcommerce.IiIIiiiiiiIiiI("")).append(tabelaDavItem.getProduto()).append(IbsUfIPM.IiIIiiiiiiIiiI("")).toString()));
        }

        // Zero and negative unit prices are both rejected, and the quantity check below uses the
        // same rule.
        if (tabelaDavItem.getPrecoUnitario().compareTo(BigDecimal.ZERO) <= 0) {
            addErro(new UnicoImportacaoException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), linha, 5 - 5, IbsUfIPM.IiIIiiiiiiIiiI("")));
        }

        if (tabelaDavItem.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
            addErro(new UnicoImportacaoException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), linha, 3 ^ 3, IbsUfIPM.IiIIiiiiiiIiiI("")));
        }

        // The expected total is quantity times unit price at three decimals with half-even
        // rounding, minus the item and subtotal discounts at three decimals. Example: quantity 2,
        // price 10.505, discount 1 and subtotal discount 0.5 give 21.010 minus 1.500, which is
        // 19.510.
        BigDecimal valorCalculado = tabelaDavItem.getQuantidade().multiply(tabelaDavItem.getPrecoUnitario()).setScale(-(-3), 0x7e & 7).subtract(tabelaDavItem.getDesconto().add(tabelaDavItem.getDescontoSubtotal()).setScale(-(-3), 0x76 & 0xf));
        // A zero total is replaced by the computed value and written back into the row, so later
        // reads of getPrecoTotal, including the percentage below, see it. Any other total is
        // scaled to three places and must equal the computed value: with the numbers above, 19.51
        // matches, while 19.52 is reported.
        if (tabelaDavItem.getPrecoTotal().compareTo(BigDecimal.ZERO) == 0)
            tabelaDavItem.setPrecoTotal(valorCalculado.setScale(-(-3), -(-5)));
        else if (tabelaDavItem.getPrecoTotal().setScale(-(-3), 0x3e & 0x47).compareTo(valorCalculado) != 0)
            addErro(new UnicoImportacaoException(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), linha, 3 & 4, IbsUfIPM.IiIIiiiiiiIiiI("")));

        // The discount percentage stays zero unless the item discount is positive; a subtotal-only
        // discount leaves it at zero.
        BigDecimal bigDecimal = BigDecimal.ZERO;

        if (tabelaDavItem.getDesconto().compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal quantidadePrecoUnitario = tabelaDavItem.getQuantidade().multiply(tabelaDavItem.getPrecoUnitario());
            // The total is multiplied by Util.CEM and divided by the gross amount, cut to two
            // decimals with rounding down; the percentage passed on is Util.CEM minus that
            // quotient. Example: quantity 2 and price 10 give a gross of 20, so a total of 18
            // yields 18 × Util.CEM / 20.
            BigDecimal percDesconto = tabelaDavItem.getPrecoTotal().multiply(Util.CEM).divide(quantidadePrecoUnitario, 1 ^ 3 , 2 ^ 3);
            bigDecimal = Util.CEM.subtract(percDesconto);
        }

        // The unit of measure is looked up by the row's code and its id is read at once, so the
        // lookup must return a record.
        Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(tabelaDavItem.getCodigoUnidadeMedida());
        Long idUnidadeMedida = unidadeMedida.getId();

        // Both the unit price and the item unit price passed on come from the same row field.
        BigDecimal precoUnitario = tabelaDavItem.getPrecoUnitario();
        BigDecimal precoOriginal = tabelaDavItem.getPrecoOriginal();
        BigDecimal precoUnitarioItem = tabelaDavItem.getPrecoUnitario();
        BigDecimal quantidade = tabelaDavItem.getQuantidade();
        BigDecimal desconto = tabelaDavItem.getDesconto();
        BigDecimal descontoSubtotal = tabelaDavItem.getDescontoSubtotal();
        BigDecimal percentualDesconto = bigDecimal;
        BigDecimal total = tabelaDavItem.getTotal();

        String stringVariacoes = "";
        // Variations are read through a raw List cast and joined into one string by
        // VariacaoDistribuidaRN; without variations an empty string is passed.
        List variacoes = (List) tabelaDavItem.getVariacoes();

        if (variacoes != null) {
            stringVariacoes = new VariacaoDistribuidaRN().getStringVariacoes(variacoes);
        }

        String informacaoAdicional = "";

        // Additional information is copied only when this boolean property is on for the session's
        // branch; otherwise an empty string goes on.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x37 & 0x6d)) {
            informacaoAdicional = tabelaDavItem.getInformacaoAdicional();
        }

        int flagBrinde = 0;
        // A null gift flag counts as not a gift, and a TRUE flag sets flagBrinde to 1.
        if (tabelaDavItem.getIsBrinde() != null && tabelaDavItem.getIsBrinde()) {
            flagBrinde = 3 & 5;
        }

        // Observation, lot id, origin promotion, kit origin, kit item and reference code are fixed
        // empty or null values, so lot data reaches the item only through the row's lots list.
        String observacao = "";

        BigDecimal descontoPromocao = tabelaDavItem.getDescontoPromocao();

        BigDecimal fatorConversao = tabelaDavItem.getFatorConversao();

        Long idEmbalagem = tabelaDavItem.getIdEmbalagem();

        List<DavItemLote> lotes = tabelaDavItem.getLotes();
        Long idLote = null;

        Long idPromocao = tabelaDavItem.getIdPromocao();
        Long idPromocaoOrigem = null;
        Long idProdutoKit = tabelaDavItem.getIdProdutoKit();
        int tipoKit = tabelaDavItem.getTipoKit();
        Long idKitOrigem = null;
        Long idKitItem = null;

        String codigoReferencia = "";

        Long idPautaPreco = null;
        // A non-empty price list code is first taken as a numeric id; Long.parseLong throws
        // NumberFormatException for a code that is not a number.
        if (!Util.stringNullOrEmpty(tabelaDavItem.getCodigoPautaPreco())) {
            idPautaPreco = Long.parseLong(tabelaDavItem.getCodigoPautaPreco());
        }

        // With the price list registration feature active, the code is also looked up as a
        // PautaPreco record, and that record's id replaces the parsed one when found. When it is
        // not found, the parsed id or null is kept.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            PautaPreco pautaPreco = null;
            pautaPreco = PautaPrecoRN.getInstance().buscarPautaPreco(tabelaDavItem.getCodigoPautaPreco());
            if (pautaPreco != null) {
                idPautaPreco = pautaPreco.getId();
            }
        }

        // This zero surcharge is passed in the slot the setters call valorFrete.
        BigDecimal valorAcrescimo = BigDecimal.ZERO;

        String numeroSerie = tabelaDavItem.getNumeroSerie();
        // The discount type arrives as a string and is turned into an int by Util.string2int.
        int tipoDesconto = Util.string2int(tabelaDavItem.getTipoDesconto());
        Long idEntidadeDesconto = tabelaDavItem.getIdEntidadeDesconto();

        // The four auxiliary values are always zero here and reach the item through
        // setDadosDimensao.
        BigDecimal valorAuxiliar1 = BigDecimal.ZERO;
        BigDecimal valorAuxiliar2 = BigDecimal.ZERO;
        BigDecimal valorAuxiliar3 = BigDecimal.ZERO;
        BigDecimal valorAuxiliar4 = BigDecimal.ZERO;
        Long idFilialRetirada = tabelaDavItem.getIdFilialRetirada();
        Long idLocalEstoqueRetirada = tabelaDavItem.getIdLocalEstoqueRetirada();
        // The row's delivery mode id is mapped to its TipoRetiradaEntregaItem constant by
        // EnumUtils.getPorId.
        TipoRetiradaEntregaItem tipoRetiradaEntrega = EnumUtils.getPorId(TipoRetiradaEntregaItem.class, tabelaDavItem.getTipoRetiradaEntregaItem());

        Long idFlex = tabelaDavItem.getIdFlex();
        BigDecimal valorFlex = tabelaDavItem.getValorFlex();
        BigDecimal valorPauta = tabelaDavItem.getValorPauta();

        // Calling equals on the constant handles a null document type, which then falls to the
        // plain DAV branch along with every type other than the two billing ones.
        if (TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(tipoDocumentoDAV)) {
            setPedidoFaturamentoItem(geradorDavRestCommon.getGeradorPedidoFaturamento(), idProduto, idUnidadeMedida, precoUnitario, precoOriginal,
                    precoUnitarioItem, quantidade, desconto, descontoSubtotal, percentualDesconto, total, stringVariacoes,
                    informacaoAdicional, flagBrinde, observacao, descontoPromocao, fatorConversao, idEmbalagem,
                    lotes, idLote, idPromocao, idPromocaoOrigem, idProdutoKit, tipoKit, idKitOrigem, idKitItem,
                    codigoReferencia, idPautaPreco, valorAcrescimo, numeroSerie, tipoDesconto, valorAuxiliar1,
                    valorAuxiliar2, valorAuxiliar3, valorAuxiliar4, idFilialRetirada, idLocalEstoqueRetirada, tipoRetiradaEntrega,
                    idFlex, valorFlex, valorPauta, idEntidadeDesconto);
        } else if (TipoDocumentoDAV.ORCAMENTO_FATURAMENTO.equals(tipoDocumentoDAV)) {
            setOrcamentoFaturamentoItem(geradorDavRestCommon.getGeradorOrcamentoFaturamento(), idProduto, idUnidadeMedida, precoUnitario, precoOriginal,
                    precoUnitarioItem, quantidade, desconto, descontoSubtotal, percentualDesconto, total, stringVariacoes,
                    informacaoAdicional, flagBrinde, observacao, descontoPromocao, fatorConversao, idEmbalagem,
                    lotes, idLote, idPromocao, idPromocaoOrigem, idProdutoKit, tipoKit, idKitOrigem, idKitItem,
                    codigoReferencia, idPautaPreco, valorAcrescimo, numeroSerie, tipoDesconto, valorAuxiliar1,
                    valorAuxiliar2, valorAuxiliar3, valorAuxiliar4, idFilialRetirada, idLocalEstoqueRetirada, tipoRetiradaEntrega,
                    idFlex, valorFlex, valorPauta, idEntidadeDesconto);
        } else {
            setDavItem(geradorDavRestCommon.getGeradorDav(), idProduto, idUnidadeMedida, precoUnitario, precoOriginal,
                    precoUnitarioItem, quantidade, desconto, descontoSubtotal, percentualDesconto, total, stringVariacoes,
                    informacaoAdicional, flagBrinde, observacao, descontoPromocao, fatorConversao, idEmbalagem,
                    lotes, idLote, idPromocao, idPromocaoOrigem, idProdutoKit, tipoKit, idKitOrigem, idKitItem,
                    codigoReferencia, idPautaPreco, valorAcrescimo, numeroSerie, tipoDesconto, valorAuxiliar1,
                    valorAuxiliar2, valorAuxiliar3, valorAuxiliar4, idFilialRetirada, idLocalEstoqueRetirada, tipoRetiradaEntrega,
                    idFlex, valorFlex, valorPauta, idEntidadeDesconto);
        }
    }

    /**
     * Billing order variant. Lots become a per-lot total map, or null when the list is null or
     * empty, then GeradorPedido.adicionarItem creates the item. The returned item generator then
     * gets serial numbers, dimension values, optional dispatch data, flex data and the discount
     * entity id.
     */
    private void setPedidoFaturamentoItem(GeradorPedido geradorPedido, Long idProduto, Long idUnidadeMedida, BigDecimal precoUnitario,
                                          BigDecimal precoOriginal, BigDecimal precoUnitarioItem, BigDecimal quantidade,
                                          BigDecimal desconto, BigDecimal descontoSubrtotal, BigDecimal percentualDesconto,
                                          BigDecimal valorTotal, String variacao, String informacaoAdicional,
                                          int flagBrinde, String descricao, BigDecimal descontoPromocao,
                                          BigDecimal fatorConversaoUnidadeMedida, Long idEmbalagem, List<DavItemLote> lotes,
                                          Long idLote, Long idPromocao, Long idPromocaoOrigem, Long idProdutoKit, int tipoKit,
                                          Long idKitOrigem, Long idKitItem, String codigoReferencia, Long idPautaPreco,
                                          BigDecimal valorFrete, String numeroSerie, int tipoDesconto, BigDecimal valorAuxiliar1,
                                          BigDecimal valorAuxiliar2, BigDecimal valorAuxiliar3, BigDecimal valorAuxiliar4,
                                          Long idFilialRetirada, Long idLocalEstoqueRetirada, TipoRetiradaEntregaItem tipoRetiradaEntregaItem,
                                          Long idFlex, BigDecimal valorFlex, BigDecimal valorPauta, Long idEntidadeDesconto)
            throws UnicoMensagemUsuarioException {

        // Variavel contendo o total de cada lote
        Map<Long, BigDecimal> lotesMap = null;

        // Se possui lotes
        if (!Util.listNullOrEmpty(lotes)) {
            // Transforma em mapa
            lotesMap = montaMapLotes(lotes);
        }

        // adicionarItem returns the item generator kept in geradorPedidoItem, and every setter
        // below acts on that returned object, so they must run after it.
        geradorPedidoItem = geradorPedido.adicionarItem(idProduto, idUnidadeMedida, precoUnitario, precoOriginal,
                precoUnitarioItem, quantidade, desconto, descontoSubrtotal, percentualDesconto, valorTotal, variacao, informacaoAdicional,
                flagBrinde, descricao, descontoPromocao, fatorConversaoUnidadeMedida, idEmbalagem, lotesMap, idLote,
                idPromocao, idPromocaoOrigem, idProdutoKit, tipoKit, idKitOrigem, idKitItem, codigoReferencia, idPautaPreco,
                valorFrete, tipoDesconto);

        geradorPedidoItem.setNumerosSerie(numeroSerie);

        geradorPedidoItem.setDadosDimensao(valorAuxiliar1, valorAuxiliar2, valorAuxiliar3, valorAuxiliar4);

        // Branch, stock location and delivery mode from the row are written only while the
        // dispatch module is active; otherwise they are dropped.
        if (isGravaInfoExpedicao()) {
            geradorPedidoItem.setDadosExpedicao(idFilialRetirada, idLocalEstoqueRetirada, tipoRetiradaEntregaItem);
        }

        geradorPedidoItem.setDadosFlex(idFlex, valorFlex, valorPauta);

        geradorPedidoItem.setIdEntidadeDesconto(idEntidadeDesconto);
    }

    /**
     * Plain DAV variant: the same steps as setPedidoFaturamentoItem, but on GeradorDav, with the
     * result stored in geradorDavItem.
     */
    private void setDavItem(GeradorDav geradorDav, Long idProduto, Long idUnidadeMedida, BigDecimal precoUnitario,
                            BigDecimal precoOriginal, BigDecimal precoUnitarioItem, BigDecimal quantidade,
                            BigDecimal desconto, BigDecimal descontoSubrtotal, BigDecimal percentualDesconto,
                            BigDecimal valorTotal, String variacao, String informacaoAdicional,
                            int flagBrinde, String descricao, BigDecimal descontoPromocao,
                            BigDecimal fatorConversaoUnidadeMedida, Long idEmbalagem, List<DavItemLote> lotes,
                            Long idLote, Long idPromocao, Long idPromocaoOrigem, Long idProdutoKit, int tipoKit,
                            Long idKitOrigem, Long idKitItem, String codigoReferencia, Long idPautaPreco,
                            BigDecimal valorFrete, String numeroSerie, int tipoDesconto, BigDecimal valorAuxiliar1,
                            BigDecimal valorAuxiliar2, BigDecimal valorAuxiliar3, BigDecimal valorAuxiliar4,
                            Long idFilialRetirada, Long idLocalEstoqueRetirada, TipoRetiradaEntregaItem tipoRetiradaEntregaItem,
                            Long idFlex, BigDecimal valorFlex, BigDecimal valorPauta, Long idEntidadeDesconto)
            throws UnicoMensagemUsuarioException {

        // Variavel contendo o total de cada lote
        Map<Long, BigDecimal> lotesMap = null;

        // Se possui lotes
        if (!Util.listNullOrEmpty(lotes)) {
            // Transforma em mapa
            lotesMap = montaMapLotes(lotes);
        }

        // The null lot id is passed alongside lotesMap, so lot quantities reach the item only
        // through the map.
        geradorDavItem = geradorDav.adicionarItem(idProduto, idUnidadeMedida, precoUnitario, precoOriginal, precoUnitarioItem,
                quantidade, desconto, descontoSubrtotal, percentualDesconto, valorTotal, variacao, informacaoAdicional,
                flagBrinde, descricao, descontoPromocao, fatorConversaoUnidadeMedida, idEmbalagem, lotesMap, idLote,
                idPromocao, idPromocaoOrigem, idProdutoKit, tipoKit, idKitOrigem, idKitItem,
                codigoReferencia, idPautaPreco, valorFrete, tipoDesconto);


        geradorDavItem.setNumerosSerie(numeroSerie);

        geradorDavItem.setDadosDimensao(valorAuxiliar1, valorAuxiliar2, valorAuxiliar3, valorAuxiliar4);

        if (isGravaInfoExpedicao()) {
            geradorDavItem.setDadosExpedicao(idFilialRetirada, idLocalEstoqueRetirada, tipoRetiradaEntregaItem);
        }

        geradorDavItem.setDadosFlex(idFlex, valorFlex, valorPauta);

        geradorDavItem.setIdEntidadeDesconto(idEntidadeDesconto);
    }

    /**
     * Billing quote variant on GeradorOrcamentoFaturamento, with the same order of steps except
     * that setNumerosSerie is never called, so numeroSerie has no effect here.
     */
    private void setOrcamentoFaturamentoItem(GeradorOrcamentoFaturamento geradorOrcamentoFaturamento, Long idProduto,
                                             Long idUnidadeMedida, BigDecimal precoUnitario, BigDecimal precoOriginal,
                                             BigDecimal precoUnitarioItem, BigDecimal quantidade, BigDecimal desconto, BigDecimal descontoSubrtotal,
                                             BigDecimal percentualDesconto, BigDecimal valorTotal, String variacao,
                                             String informacaoAdicional, int flagBrinde, String descricao, BigDecimal descontoPromocao,
                                             BigDecimal fatorConversaoUnidadeMedida, Long idEmbalagem, List<DavItemLote> lotes,
                                             Long idLote, Long idPromocao, Long idPromocaoOrigem, Long idProdutoKit, int tipoKit,
                                             Long idKitOrigem, Long idKitItem, String codigoReferencia, Long idPautaPreco,
                                             BigDecimal valorFrete, String numeroSerie, int tipoDesconto, BigDecimal valorAuxiliar1,
                                             BigDecimal valorAuxiliar2, BigDecimal valorAuxiliar3, BigDecimal valorAuxiliar4,
                                             Long idFilialRetirada, Long idLocalEstoqueRetirada, TipoRetiradaEntregaItem tipoRetiradaEntregaItem,
                                             Long idFlex, BigDecimal valorFlex, BigDecimal valorPauta, Long idEntidadeDesconto)
            throws UnicoMensagemUsuarioException {

        // Variavel contendo o total de cada lote
        Map<Long, BigDecimal> lotesMap = null;

        // Se possui lotes
        if (!Util.listNullOrEmpty(lotes)) {
            // Transforma em mapa
            lotesMap = montaMapLotes(lotes);
        }

        // The returned quote item generator is kept in geradorOrcamentoFaturamentoItem, and the
        // setters below act on it.
        geradorOrcamentoFaturamentoItem = geradorOrcamentoFaturamento.adicionarItem(idProduto, idUnidadeMedida, precoUnitario, precoOriginal,
                precoUnitarioItem, quantidade, desconto, descontoSubrtotal, percentualDesconto, valorTotal, variacao, informacaoAdicional,
                flagBrinde, descricao, descontoPromocao, fatorConversaoUnidadeMedida, idEmbalagem, lotesMap, idLote,
                idPromocao, idPromocaoOrigem, idProdutoKit, tipoKit, idKitOrigem, idKitItem, codigoReferencia, idPautaPreco,
                valorFrete, tipoDesconto);

        geradorOrcamentoFaturamentoItem.setDadosDimensao(valorAuxiliar1, valorAuxiliar2, valorAuxiliar3, valorAuxiliar4);

        if (isGravaInfoExpedicao()) {
            geradorOrcamentoFaturamentoItem.setDadosExpedicao(idFilialRetirada, idLocalEstoqueRetirada, tipoRetiradaEntregaItem);
        }

        geradorOrcamentoFaturamentoItem.setDadosFlex(idFlex, valorFlex, valorPauta);

        geradorOrcamentoFaturamentoItem.setIdEntidadeDesconto(idEntidadeDesconto);
    }

    /**
     * Returns the DAV item generator, which is null unless the constructor took the plain DAV
     * branch and got past the skip check.
     */
    public GeradorDavItem getGeradorDavItem() {
        return geradorDavItem;
    }

    /**
     * Returns the billing order item generator, which is null unless the constructor took the
     * PEDIDO_FATURAMENTO branch.
     */
    public GeradorPedidoItem getGeradorPedidoItem() {
        return geradorPedidoItem;
    }

    /**
     * Returns the billing quote item generator, which is null unless the constructor took the
     * ORCAMENTO_FATURAMENTO branch.
     */
    public GeradorOrcamentoFaturamentoItem getGeradorOrcamentoFaturamentoItem() {
        return geradorOrcamentoFaturamentoItem;
    }

    //Grava informações de expedição somente com o módulo de expedição ativo
    private boolean isGravaInfoExpedicao() {
        // The module state is queried on each call rather than stored in a field.
        return (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO));
    }

    /**
     * Monta um map do id do lote para o total das quantidades dos itens desse lote.
     */
    private Map<Long, BigDecimal> montaMapLotes(List<DavItemLote> lotes) {
        // Variavel contendo o total de cada lote
        Map<Long, BigDecimal> lotesMap = null;

        // Se possui lotes
        if (!Util.listNullOrEmpty(lotes)) {
            // Groups lots by lot id and sums their quantities starting from zero, so repeated ids
            // merge. Example: lots (7, 2), (7, 3) and (9, 1) give {7=5, 9=1}.
            // Collectors.groupingBy throws NullPointerException for a null lot id.
            lotesMap =
                    lotes.stream().collect(
                            Collectors.groupingBy(
                                    AbstractItemLote::getIdLote,
                                    Collectors.reducing(BigDecimal.ZERO,
                                            AbstractItemLote::getQuantidade,
                                            BigDecimal::add)));
        }

        // A null or empty list yields null, the same result the callers' own guard produces.
        return lotesMap;
    }
}
