/*
 * Connects the mobile REST payloads to the DAV business layer. It turns a DavREST with its items
 * and payments into a saved pedido de faturamento, orçamento de faturamento or plain Dav, and it
 * also serves data back to the mobile side: a tax preview, a PDF report, last sales, exported
 * orders and the e-mail of a printed document. putDAVGerador picks one of three save paths by
 * document type. Each path runs a header generator and then one item generator per item, gathering
 * every error before anything is written; only then does it lock the dav table, take the next
 * code, insert header and items and record an external request. Errors and warnings travel back
 * inside a ContainerDav instead of being thrown, and the commit is left to putDAVGerador unless
 * its caller asks otherwise.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractFaturamento;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoVolume;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.domain.pojo.pafecf.RequisicaoExterna;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.vendas.HorarioAtendimento;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.OrcamentoFaturamentoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PerfilFilialRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.impressao.ImpressaoOrcamentoFaturamento;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.impressao.ImpressaoPedidoFaturamento;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorOrcamentoFaturamento;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.importacao.ImportacaoLeituraArquivo;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutDav;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutItemDav;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RequisicaoExternaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoDistribuidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.pvdav.dao.DavDAO;
import br.telnerio.commons.modulo.pvdav.impressao.ImpressaoDAVOS;
import br.telnerio.commons.modulo.pvdav.impressao.ImpressaoOrcamento;
import br.telnerio.commons.modulo.pvdav.impressao.ImpressaoPedido;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.GeradorDav;
import br.telnerio.commons.modulo.r2d2rest.conversor.GeradorDAVRestCommon;
import br.telnerio.commons.modulo.r2d2rest.conversor.GeradorDavRest;
import br.telnerio.commons.modulo.r2d2rest.conversor.GeradorItemDavRest;
import br.telnerio.commons.modulo.r2d2rest.conversor.GeradorOrcamentoFaturamentoItemRest;
import br.telnerio.commons.modulo.r2d2rest.conversor.GeradorOrcamentoFaturamentoRest;
import br.telnerio.commons.modulo.r2d2rest.conversor.GeradorPedidoFaturamentoItemRest;
import br.telnerio.commons.modulo.r2d2rest.conversor.GeradorPedidoFaturamentoRest;
import br.telnerio.commons.modulo.r2d2rest.exceptions.R2D2RESTAvisoException;
import br.telnerio.commons.modulo.r2d2rest.exceptions.R2D2RESTErroException;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ImpostosVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.PagamentoREST;
import br.telnerio.commons.modulo.vendas.regranegocio.HorarioAtendimentoRN;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import evlarix.unimobile.pojo.ContainerDav;

import unico.importacao.TabelaDavItem;

/**
 * Holds no fields, so each call depends only on its arguments, the session, the open SQL
 * connection and the singletons it reaches.
 */
public class DavController {

    /**
     * Dispatches on the document type id carried by the payload: PEDIDO_FATURAMENTO and
     * ORCAMENTO_FATURAMENTO get their own save paths, and every other type goes through
     * putPedidoVenda. The commit runs only after the chosen path returns without throwing, and it
     * also runs when the returned container holds only errors. Passing noCommit as true leaves the
     * transaction open, so the caller can group this save with other work or roll it back.
     */
    public ContainerDav putDAVGerador(Sessao sessao, DavREST dav, List<PagamentoREST> pagamentos, boolean noCommit) throws UnicoMensagemUsuarioException {
        ContainerDav containerDav;
        final TipoDocumentoDAV tipo = EnumUtils.getPorId(TipoDocumentoDAV.class, dav.getTipoDocumento());
        if (TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(tipo)) {
            containerDav = putPedidoFaturamento(sessao, dav, pagamentos);
        } else if (TipoDocumentoDAV.ORCAMENTO_FATURAMENTO.equals(tipo)) {
            containerDav = putOrcamentoFaturamento(sessao, dav, pagamentos);
        } else {
            containerDav = putPedidoVenda(sessao, dav, pagamentos);
        }
        if (!noCommit) {
            ConnectionSql.commit();
        }
        return containerDav;
    }

    /**
     * Salva na base um Orçamento de Faturamento obtido através do REST do mobile.
     *
     * @param sessao
     * @param davREST
     * @param pagamentos
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    private ContainerDav putOrcamentoFaturamento(Sessao sessao, DavREST davREST, List<PagamentoREST> pagamentos) throws UnicoMensagemUsuarioException {

        // Collects the errors of the header and of every item, and is reused at the end to carry
        // the warnings back.
        List<Exception> excecoes = new ArrayList<>();
        ContainerDav container = new ContainerDav();

        // The header generator is built from the payload and its payments; its import errors are
        // turned into R2D2RESTErroException, keeping only the message.
        final GeradorOrcamentoFaturamentoRest geradorOrcamentoFaturamentoRest = new GeradorOrcamentoFaturamentoRest(sessao, davREST, 0, pagamentos);
        for (UnicoImportacaoException e : geradorOrcamentoFaturamentoRest.getErros()) {
            excecoes.add(new R2D2RESTErroException(e.getMessage()));
        }

        // A header error stops the method before any item is read, so nothing is locked or
        // written; the container then carries only the exceptions, with no code or id.
        if (!excecoes.isEmpty()) {

            container.setExceptions(excecoes);
            return container;
        }

        // Transport totals are summed over all items and later stored on the header: gross weight,
        // net weight and volume count, each starting from zero.
        BigDecimal pesoBrutoTransportadora = BigDecimal.ZERO;
        BigDecimal pesoLiquidoTransportadora = BigDecimal.ZERO;
        BigDecimal quantidadeTransportadora = BigDecimal.ZERO;

        // The generator is taken before the item loop, and the header it builds is read only after
        // every item generator has run against it.
        final GeradorOrcamentoFaturamento gerador = geradorOrcamentoFaturamentoRest.getGeradorOrcamentoFaturamento();
        final TipoDocumentoDAV tipo = EnumUtils.getPorId(TipoDocumentoDAV.class, davREST.getTipoDocumento());
        // Every item gets a generator even after earlier items failed, so the response lists the
        // errors of all items at once. Totals are only summed while no error has been seen, since
        // any error discards them anyway.
        for (TabelaDavItem itemDAVREST : davREST.getItens()) {
            final GeradorOrcamentoFaturamentoItemRest geradorOrcamentoFaturamentoItemRest = new GeradorOrcamentoFaturamentoItemRest(sessao, tipo, itemDAVREST, geradorOrcamentoFaturamentoRest, 0);
            for (final UnicoImportacaoException e : geradorOrcamentoFaturamentoItemRest.getErros()) {
                excecoes.add(new R2D2RESTErroException(e.getMessage()));
            }
            if (excecoes.isEmpty()) {
                // Items whose product cannot be resolved to an id add nothing to the transport
                // totals.
                final Long idProduto = geradorOrcamentoFaturamentoItemRest.getIdProduto(itemDAVREST.getProduto());
                if (idProduto != null) {
                    final Produto produto = ProdutoCommonRN.getInstance().buscarPorId(idProduto);

                    // Quantity is scaled by the conversion factor when one is given: 10 boxes with
                    // factor 12 count as 120, while a null or zero factor leaves 10.
                    BigDecimal quantidade = itemDAVREST.getQuantidade();

                    if (!Util.bigDecimalNullOrZero(itemDAVREST.getFatorConversao())) {
                        quantidade = quantidade.multiply(itemDAVREST.getFatorConversao());
                    }

                    // Weights are per scaled unit: 120 units at 0.5 gross weight add 60 to the
                    // gross total. A product with a null or zero weight adds nothing.
                    if (!Util.bigDecimalNullOrZero(produto.getPeso())) {
                        pesoBrutoTransportadora = pesoBrutoTransportadora.add(quantidade.multiply(produto.getPeso()));
                    }

                    if (!Util.bigDecimalNullOrZero(produto.getPesoLiquido())) {
                        pesoLiquidoTransportadora = pesoLiquidoTransportadora.add(quantidade.multiply(produto.getPesoLiquido()));
                    }

                    // Without a units-per-volume figure or a volume type, no volume count can be
                    // made, so the item is skipped here after its weights have already been added.
                    if (Util.intNullOuZero(produto.getQuantidadeVolume()) || produto.getTipoVolume() == null) {
                        continue;
                    }

                    boolean isEmbalagem = produto.getTipoVolume().equals(TipoVolume.EMBALAGEM);
                    // For EMBALAGEM the count is units divided by units per volume, rounded up:
                    // 120 / 50 = 2.4 becomes 3. Scale 10 with HALF_EVEN keeps the quotient precise
                    // before CEILING turns it into a whole number.
                    if (isEmbalagem) {
                        quantidadeTransportadora = quantidadeTransportadora.add(quantidade.divide(new BigDecimal(produto.getQuantidadeVolume()), 10, RoundingMode.HALF_EVEN).setScale(0, RoundingMode.CEILING));
                    } else {
                        quantidadeTransportadora = quantidadeTransportadora.add(quantidade.multiply(new BigDecimal(produto.getQuantidadeVolume())));
                    }
                }
            }
        }

        // A second gate catches item errors; as at the header gate, nothing has been written yet.
        if (!excecoes.isEmpty()) {

            container.setExceptions(excecoes);
            return container;
        }

        // This header, already holding the items built by the generators, is what gets saved.
        final OrcamentoFaturamento orcamentoFaturamento = gerador.getAbstractDav();

        // The dav table lock is taken first, and the next code for this document type is read only
        // after it is held.
        SemaforoRN.getInstance().travarTabela(sessao, Dav.class.getSimpleName().toLowerCase());
        orcamentoFaturamento.setCodigo(new DavDAO().getCodigoDav(sessao, tipo));
        // Mobile-side identifiers, date, signature and delivery data from the payload overwrite
        // what the generator set, and the origin is marked as MOBILE.
        orcamentoFaturamento.setCodigoMobile(davREST.getCodigoMobile());
        orcamentoFaturamento.setDataPedidoMobile(davREST.getDataPedidoMobile());
        orcamentoFaturamento.setEntrega(davREST.getEntrega());
        orcamentoFaturamento.setAssinatura(davREST.getAssinatura());
        orcamentoFaturamento.setPesoBrutoTransportadora(pesoBrutoTransportadora);
        orcamentoFaturamento.setPesoLiquidoTransportadora(pesoLiquidoTransportadora);
        orcamentoFaturamento.setQuantidadeTransportadora(quantidadeTransportadora);
        orcamentoFaturamento.setOutrasDespesas(davREST.getValorOutrasDespesas());
        // The branch id arrives as text and is parsed here; a non-numeric value throws
        // NumberFormatException, which this method does not catch.
        orcamentoFaturamento.setIdFilial(Long.valueOf(davREST.getFilial()));
        orcamentoFaturamento.setIdRoteiroVendedor(davREST.getIdRoteiroVendedor());
        orcamentoFaturamento.setOrigemRequisicao(OrigemRE.MOBILE);

        // The stock location is copied only when the LOCAL_ESTOQUE feature is active; otherwise
        // the generator's value stays.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            orcamentoFaturamento.setIdLocalEstoque(davREST.getIdLocalEstoque());
        }

        // Taxes are computed on the fully filled header, after transport totals and other expenses
        // are set and before the insert.
        OrcamentoFaturamentoCommonRN.getInstance().calcularImpostosMobileAPI(orcamentoFaturamento);

        // incluir returns the new header id, which the item rows need for their link.
        Long idOrcamentoFaturamentoAtual = OrcamentoFaturamentoCommonRN.getInstance().incluir(orcamentoFaturamento, sessao);

        // Runs after the insert, when the code and total of the document are final.
        gravarRequisicaoExterna(orcamentoFaturamento, sessao);

        // Each item is saved as a new row: its id is cleared and it is linked to the new header. A
        // header saved with id 57 and code 1203 gives every item iddav 57 and codigoDav 1203.
        for (final OrcamentoFaturamentoItem e : orcamentoFaturamento.getItens()) {
            e.setId(null);
            e.setIddav(idOrcamentoFaturamentoAtual);
            e.setCodigoDav(orcamentoFaturamento.getCodigo());
            OrcamentoFaturamentoItemCommonRN.getInstance().incluir(e, sessao);
        }

        // Only the header generator's warnings are reported. They are added after a successful
        // save, so a response with errors never carries warnings.
        for (final UnicoImportacaoException e : geradorOrcamentoFaturamentoRest.getAvisos()) {
            excecoes.add(new R2D2RESTAvisoException(e.getMessage()));
        }

        // On success the container holds the warnings plus the code and id read back from the
        // saved header.
        container.setExceptions(excecoes);
        container.setCodigoDav(orcamentoFaturamento.getCodigo());
        container.setIdDav(orcamentoFaturamento.getId());

        return container;
    }

    /**
     * Salva na base um Pedido de Faturamento obtido através do REST do mobile.
     *
     * @param sessao
     * @param davREST
     * @param pagamentos
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    private ContainerDav putPedidoFaturamento(Sessao sessao, DavREST davREST, List<PagamentoREST> pagamentos) throws UnicoMensagemUsuarioException {

        // Same gathering rule as the orçamento path: errors become R2D2RESTErroException and block
        // the save.
        List<Exception> excecoes = new ArrayList<>();
        ContainerDav container = new ContainerDav();

        // Declared through the common generator type; the Pedido generator is taken from it with
        // getGeradorPedidoFaturamento.
        final GeradorDAVRestCommon geradorDAVRest = new GeradorPedidoFaturamentoRest(sessao, davREST, 0, pagamentos);
        for (UnicoImportacaoException e : geradorDAVRest.getErros()) {
            excecoes.add(new R2D2RESTErroException(e.getMessage()));
        }

        // An error in the header or payments ends the method with only exceptions in the
        // container, and nothing is written.
        if (!excecoes.isEmpty()) {

            container.setExceptions(excecoes);
            return container;
        }

        BigDecimal pesoBrutoTransportadora = BigDecimal.ZERO;
        BigDecimal pesoLiquidoTransportadora = BigDecimal.ZERO;
        BigDecimal quantidadeTransportadora = BigDecimal.ZERO;

        final GeradorPedido gerador = geradorDAVRest.getGeradorPedidoFaturamento();
        final TipoDocumentoDAV tipo = EnumUtils.getPorId(TipoDocumentoDAV.class, davREST.getTipoDocumento());
        // The loop variable holds one payload item despite its name; each item generator receives
        // the header generator so the item is built against it.
        for (TabelaDavItem abstractDav : davREST.getItens()) {
            final GeradorPedidoFaturamentoItemRest geradorPedidoFaturamentoItemRest = new GeradorPedidoFaturamentoItemRest(sessao, tipo, abstractDav, geradorDAVRest, 0);
            for (final UnicoImportacaoException e : geradorPedidoFaturamentoItemRest.getErros()) {
                excecoes.add(new R2D2RESTErroException(e.getMessage()));
            }
            // Item errors still pile up for every later item, but totals stop being summed once
            // any error exists.
            if (excecoes.isEmpty()) {
                final Long idProduto = geradorPedidoFaturamentoItemRest.getIdProduto(abstractDav.getProduto());
                if (idProduto != null) {
                    final Produto produto = ProdutoCommonRN.getInstance().buscarPorId(idProduto);

                    // Example: quantity 3 with a null factor stays 3, and with a gross weight of
                    // 2.5 it adds 7.5 to the gross total.
                    BigDecimal quantidade = abstractDav.getQuantidade();

                    if (!Util.bigDecimalNullOrZero(abstractDav.getFatorConversao())) {
                        quantidade = quantidade.multiply(abstractDav.getFatorConversao());
                    }

                    if (!Util.bigDecimalNullOrZero(produto.getPeso())) {
                        pesoBrutoTransportadora = pesoBrutoTransportadora.add(quantidade.multiply(produto.getPeso()));
                    }

                    if (!Util.bigDecimalNullOrZero(produto.getPesoLiquido())) {
                        pesoLiquidoTransportadora = pesoLiquidoTransportadora.add(quantidade.multiply(produto.getPesoLiquido()));
                    }

                    if (Util.intNullOuZero(produto.getQuantidadeVolume()) || produto.getTipoVolume() == null) {
                        continue;
                    }

                    boolean isEmbalagem = produto.getTipoVolume().equals(TipoVolume.EMBALAGEM);
                    // With 4 units per EMBALAGEM, 3 units give 0.75, which rounds up to 1 volume.
                    if (isEmbalagem) {
                        quantidadeTransportadora = quantidadeTransportadora.add(quantidade.divide(new BigDecimal(produto.getQuantidadeVolume()), 10, RoundingMode.HALF_EVEN).setScale(0, RoundingMode.CEILING));
                    } else {
                        quantidadeTransportadora = quantidadeTransportadora.add(quantidade.multiply(new BigDecimal(produto.getQuantidadeVolume())));
                    }
                }
            }
        }

        // Item errors end the method here, before the lock, the code and the inserts.
        if (!excecoes.isEmpty()) {

            container.setExceptions(excecoes);
            return container;
        }

        final Pedido davOrigem = gerador.getAbstractDav();
        // The financial total is the credit part plus the cash part: 300 a prazo and 200 a vista
        // give 500. Both getters are used directly, so a null in either throws
        // NullPointerException.
        davOrigem.setValorTotalFinanceiro(davOrigem.getAPrazo().add(davOrigem.getAVista()));
        // On this path the transport totals are set before the dav table lock is taken; on the
        // other two paths they are set after it.
        davOrigem.setPesoBrutoTransportadora(pesoBrutoTransportadora);
        davOrigem.setPesoLiquidoTransportadora(pesoLiquidoTransportadora);
        davOrigem.setQuantidadeTransportadora(quantidadeTransportadora);

        // The lock comes before the code read, as on the other paths.
        SemaforoRN.getInstance().travarTabela(sessao, Dav.class.getSimpleName().toLowerCase());
        davOrigem.setCodigo(new DavDAO().getCodigoDav(sessao, tipo));
        davOrigem.setCodigoMobile(davREST.getCodigoMobile());
        davOrigem.setDataPedidoMobile(davREST.getDataPedidoMobile());
        davOrigem.setEntrega(davREST.getEntrega());
        davOrigem.setAssinatura(davREST.getAssinatura());
        davOrigem.setIdFilial(Long.valueOf(davREST.getFilial()));
        davOrigem.setIdRoteiroVendedor(davREST.getIdRoteiroVendedor());
        // The pedido paths also copy the order type from the payload; the orçamento path does not.
        davOrigem.setIdTipoPedido(davREST.getTipoPedido());
        davOrigem.setOutrasDespesas(davREST.getValorOutrasDespesas());
        davOrigem.setOrigemRequisicao(OrigemRE.MOBILE);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            davOrigem.setIdLocalEstoque(davREST.getIdLocalEstoque());
        }

        // Taxes go through PedidoRN here, not through the common business object used for the
        // insert below.
        PedidoRN.getInstance().calcularImpostosMobileAPI(davOrigem);

        // The returned id links the financial documents and the items to this header.
        Long idDavAtual = PedidoCommonRN.getInstance().incluir(davOrigem, sessao);

        gravarRequisicaoExterna(davOrigem, sessao);

        // Financial documents are written only when the generator produced some, linked to the new
        // pedido id. A null or empty list skips the call.
        if (davOrigem.getDocumentosFinanceiros() != null && !davOrigem.getDocumentosFinanceiros().isEmpty()) {
            PedidoDocumentoFinanceiroCommonRN.getInstance().gravarDocumentos(sessao, davOrigem.getDocumentosFinanceiros(), idDavAtual, 0);
        }

        // Items are inserted as new rows after the header and its documents, each carrying the new
        // id and code.
        for (final PedidoItem e : davOrigem.getItens()) {
            e.setId(null);
            e.setIddav(idDavAtual);
            e.setCodigoDav(davOrigem.getCodigo());
            PedidoItemCommonRN.getInstance().incluir(e, sessao);
        }

        // Only the header generator's warnings are returned; item generators' warnings are not
        // read.
        for (final UnicoImportacaoException e : geradorDAVRest.getAvisos()) {
            excecoes.add(new R2D2RESTAvisoException(e.getMessage()));
        }

        container.setExceptions(excecoes);
        container.setCodigoDav(davOrigem.getCodigo());
        container.setIdDav(davOrigem.getId());

        return container;
    }

    /**
     * Salva na base um Dav obtido através do REST do mobile.
     * @param sessao
     * @param davREST
     * @param pagamentos
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    private ContainerDav putPedidoVenda(Sessao sessao, DavREST davREST, List<PagamentoREST> pagamentos) throws UnicoMensagemUsuarioException {

        List<Exception> excecoes = new ArrayList<>();
        ContainerDav container = new ContainerDav();

        // The plain Dav path uses GeradorDavRest, with the same payload, payments and error
        // handling as the faturamento paths.
        final GeradorDavRest geradorDav = new GeradorDavRest(sessao, davREST, 0, pagamentos);
        for (UnicoImportacaoException e : geradorDav.getErros()) {
            excecoes.add(new R2D2RESTErroException(e.getMessage()));
        }

        if (!excecoes.isEmpty()) {

            container.setExceptions(excecoes);
            return container;
        }

        final GeradorDav gerador = geradorDav.getGeradorDav();

        // The type is resolved after the header check here; the item generators and the code
        // sequence both need it.
        final TipoDocumentoDAV tipo = EnumUtils.getPorId(TipoDocumentoDAV.class, davREST.getTipoDocumento());

        BigDecimal pesoBrutoTransportadora = BigDecimal.ZERO;
        BigDecimal pesoLiquidoTransportadora = BigDecimal.ZERO;
        BigDecimal quantidadeTransportadora = BigDecimal.ZERO;

        // Each item generator receives the header generator, and its errors are added to the
        // shared list.
        for (TabelaDavItem abstractDav : davREST.getItens()) {
            final GeradorItemDavRest geradorItemDav = new GeradorItemDavRest(sessao, tipo, abstractDav, geradorDav, 0);
            for (final UnicoImportacaoException e : geradorItemDav.getErros()) {
                excecoes.add(new R2D2RESTErroException(e.getMessage()));
            }
            // Totals are summed only while no error exists, with the same factor, weight and
            // volume rules as the other paths.
            if (excecoes.isEmpty()) {
                final Long idProduto = geradorItemDav.getIdProduto(abstractDav.getProduto());
                if (idProduto != null) {
                    final Produto produto = ProdutoCommonRN.getInstance().buscarPorId(idProduto);

                    BigDecimal quantidade = abstractDav.getQuantidade();

                    if (!Util.bigDecimalNullOrZero(abstractDav.getFatorConversao())) {
                        quantidade = quantidade.multiply(abstractDav.getFatorConversao());
                    }

                    if (!Util.bigDecimalNullOrZero(produto.getPeso())) {
                        pesoBrutoTransportadora = pesoBrutoTransportadora.add(quantidade.multiply(produto.getPeso()));
                    }

                    if (!Util.bigDecimalNullOrZero(produto.getPesoLiquido())) {
                        pesoLiquidoTransportadora = pesoLiquidoTransportadora.add(quantidade.multiply(produto.getPesoLiquido()));
                    }

                    if (Util.intNullOuZero(produto.getQuantidadeVolume()) || produto.getTipoVolume() == null) {
                        continue;
                    }

                    boolean isEmbalagem = produto.getTipoVolume().equals(TipoVolume.EMBALAGEM);
                    // Rounded-up volumes for EMBALAGEM: 7 units at 3 per volume give 2.33…,
                    // counted as 3.
                    if (isEmbalagem) {
                        quantidadeTransportadora = quantidadeTransportadora.add(quantidade.divide(new BigDecimal(produto.getQuantidadeVolume()), 10, RoundingMode.HALF_EVEN).setScale(0, RoundingMode.CEILING));
                    } else {
                        quantidadeTransportadora = quantidadeTransportadora.add(quantidade.multiply(new BigDecimal(produto.getQuantidadeVolume())));
                    }
                }
            }
        }

        // Item errors end the method before anything is locked or written.
        if (!excecoes.isEmpty()) {

            container.setExceptions(excecoes);
            return container;
        }

        // The Dav built by the generator, holding its items, is filled from the payload below.
        final Dav abstractDav = gerador.getAbstractDav();

        // The lock on the dav table is taken before the next code is read.
        SemaforoRN.getInstance().travarTabela(sessao, Dav.class.getSimpleName().toLowerCase());
        abstractDav.setCodigo(new DavDAO().getCodigoDav(sessao, tipo));
        abstractDav.setCodigoMobile(davREST.getCodigoMobile());
        abstractDav.setDataPedidoMobile(davREST.getDataPedidoMobile());
        abstractDav.setEntrega(davREST.getEntrega());
        abstractDav.setAssinatura(davREST.getAssinatura());
        abstractDav.setPesoBrutoTransportadora(pesoBrutoTransportadora);
        abstractDav.setPesoLiquidoTransportadora(pesoLiquidoTransportadora);
        abstractDav.setQuantidadeTransportadora(quantidadeTransportadora);
        // As on the other paths, a non-numeric branch text throws here, and the exception is not
        // caught.
        abstractDav.setIdFilial(Long.valueOf(davREST.getFilial()));
        abstractDav.setIdRoteiroVendedor(davREST.getIdRoteiroVendedor());
        abstractDav.setIdTipoPedido(davREST.getTipoPedido());
        abstractDav.setOutrasDespesas(davREST.getValorOutrasDespesas());
        abstractDav.setOrigemRequisicao(OrigemRE.MOBILE);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            abstractDav.setIdLocalEstoque(davREST.getIdLocalEstoque());
        }

        // The plain Dav goes straight to DavRN and, unlike the two faturamento paths, has no tax
        // step before the insert.
        Long idDavAtual = DavRN.getInstance().incluir(abstractDav, sessao);

        gravarRequisicaoExterna(abstractDav, sessao);

        // Items are stored as new rows linked to the new id and code.
        for (final DavItem e : abstractDav.getItens()) {
            e.setId(null);
            e.setIddav(idDavAtual);
            e.setCodigoDav(abstractDav.getCodigo());
            DavItemRN.getInstance().incluir(e, sessao);
        }
        // Header warnings are added only after the save succeeded.
        for (final UnicoImportacaoException e : geradorDav.getAvisos()) {
            excecoes.add(new R2D2RESTAvisoException(e.getMessage()));
        }

        container.setExceptions(excecoes);
        container.setCodigoDav(abstractDav.getCodigo());
        container.setIdDav(abstractDav.getId());

        return container;
    }

    /**
     * Salva um pedido na tabela de requisição externa do PAF ECF.
     * @param dav
     * @throws UnicoMensagemUsuarioException
     */
    private void gravarRequisicaoExterna(AbstractDav dav, Sessao sessao) throws UnicoMensagemUsuarioException {

        // Only branches that apply the PAF NFC-e rules keep this record; for the rest the method
        // returns without writing.
        if (!FilialRN.getInstance().aplicaRegrasDoPafNfce(sessao)) {
            return;
        }

        final RequisicaoExterna re = new RequisicaoExterna();
        // The request mirrors the saved document: its type, its code (also as text for the order
        // identification), its total and MOBILE as origin.
        re.setTipoDav(dav.getTipodocumento());
        re.setDav(dav.getCodigo());
        re.setOrigem(OrigemRE.MOBILE);
        re.setValorTotal(dav.getValorTotal());
        re.setIdentificacaoPedido(String.valueOf(dav.getCodigo()));

        RequisicaoExternaRN.getInstance().incluir(re, sessao);
    }

    /**
     * Importa um DAV recebido do mobile pelo layout de importação.
     * @param sessao
     * @param containerDav
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    @Deprecated
    public List<Exception> putDAV(Sessao sessao, DavREST containerDav) throws UnicoMensagemUsuarioException {
        // Older path that feeds the payload through the file import machinery instead of the
        // generators. It commits and closes the connection itself, and every failure, Errors
        // included, is rethrown as UnicoMensagemUsuarioException with the original as cause.
        try {
            final ImportacaoLeituraArquivo importacao = new ImportacaoLeituraArquivo();

            // The header is processed at position 0, since 3 ^ 3 is 0.
            int posicao = 3 ^ 3;

            final ProcessamentoLayoutDav processamentoLayoutDav = new ProcessamentoLayoutDav();
            final ProcessamentoLayoutItemDav processamentoLayoutItemDav = new ProcessamentoLayoutItemDav();

            importacao.setSobrescreverRegistros(true);

            processamentoLayoutDav.setLeitorArquivo(importacao);
            importacao.tabelasImportacao.setProcessadorLayout(containerDav.getIdentificacao(), processamentoLayoutDav);
            importacao.processarLayout(sessao, containerDav, processamentoLayoutDav, posicao, false);

            // Items start again at position 0 (3 & 4) and take 0, 1, 2… in payload order. The last
            // flag passed for each is false, since 5 >> 3 is 0.
            posicao = 3 & 4;
            for (final TabelaDavItem itemImportado : containerDav.getItens()) {

                processamentoLayoutItemDav.setLeitorArquivo(importacao);
                importacao.tabelasImportacao.setProcessadorLayout(itemImportado.getIdentificacao(), processamentoLayoutDav);

                importacao.processarLayout(sessao, itemImportado, processamentoLayoutItemDav, posicao++, 5 >> 3 != 0);
            }

            // Errors are read only after the header and all items went through, so all problems
            // come back together and nothing is saved.
            final List<Exception> exceptions = new ArrayList<>();
            for (final UnicoImportacaoException e : importacao.getModel().getErros()) {
                exceptions.add(new R2D2RESTErroException(e.getMessage()));
            }
            if (!exceptions.isEmpty()) {
                return exceptions;
            }

            // gravarDavs runs only when no errors exist. The commit-or-rollback call receives
            // true, since 3 >> 1 is 1, and the connection is then closed.
            importacao.gravarDavs(sessao);
            ConnectionSql.commitOrRollBack(3 >> 1 != 0);
            ConnectionSql.closeConnection();

            // Returns the warnings when there are any, and null when the import finished without
            // warnings, so callers treat null as success.
            final List<Exception> exceptionsAviso = new ArrayList<>();
            for (final UnicoImportacaoException e : importacao.getModel().getAvisos()) {
                exceptionsAviso.add(new R2D2RESTAvisoException(e.getMessage()));
            }
            if (!exceptionsAviso.isEmpty()) {
                return exceptionsAviso;
            }
        } catch (Throwable t) {
            // Because Throwable is caught, failures from the commit or close also surface here,
            // wrapped with the cause.
            throw new UnicoMensagemUsuarioException(BaixaPorComprovante.IiIIiiiiiiIiiI(""), ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), t);
        }

        return null;
    }

    /**
     * Envia e-mail para o Cliente, para recebimento do pedido solicitado no mobile.
     * @param dav
     * @throws UnicoMensagemUsuarioException
     */
    public void enviarDavPorEmail(Sessao sessao, Dav dav) throws UnicoMensagemUsuarioException {

        // Everything, including the checks that throw their own user message, runs inside one try,
        // so any failure leaves through the catch below with its message appended to a new one.
        try {
            Entidade entidade = null;
            String emails = "";
            String visualizar = null;
            String anexo = null;

            // The client is looked up from the DAV; if none is found, the recipient string stays
            // empty and the method still goes on to print and send.
            if ((entidade = EntidadeRN.getInstance().buscarPorId(dav.getIdCliente())) != null) {
                String emailFaturamento = entidade.getEmailFaturamento();
                String emailFaturamentoCopia = entidade.getEmailFaturamentoCopia();
                String email = entidade.getEmail();

                // A blank address counts as missing, the same as null.
                final boolean nullableEmail = email == null || email.equals("");
                final boolean nullableEmailFaturamento = emailFaturamento == null || emailFaturamento.equals("");
                final boolean nullableEmailFaturamentoCopia = emailFaturamentoCopia == null || emailFaturamentoCopia.equals("");

                // Sending needs at least the main or the billing address; a copy address alone is
                // not enough.
                if (nullableEmail && nullableEmailFaturamento) {
                    throw new UnicoMensagemUsuarioException(BaixaPorComprovante.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).append(entidade.getCodigo()).append(BaixaPorComprovante.IiIIiiiiiiIiiI("")).toString());
                }

                // With no main address only the billing address is used; otherwise the main
                // address comes first, then the billing one, and a copy address, when present,
                // goes last.
                emails = nullableEmail ? emailFaturamento : new StringBuilder().insert(3 >> 2, email).append("").append(emailFaturamento).toString();
                if (!nullableEmailFaturamentoCopia) {
                    emails = new StringBuilder().insert(3 & 4, emails).append("").append(emailFaturamentoCopia).toString();
                }
            }

            // The document type picks the print model and printer: ORCAMENTO and
            // ORCAMENTO_FATURAMENTO use the ORCAMENTO model, DAV_OS the DAVOS model, and PEDIDO
            // and PEDIDO_FATURAMENTO the PEDIDO model. Each branch needs a default e-mail model
            // for its type and throws when none is set.
            if (dav.getTipodocumento().equals(TipoDocumentoDAV.ORCAMENTO) || TipoDocumentoDAV.ORCAMENTO_FATURAMENTO.equals(dav.getTipodocumento())) {
                visualizar = ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
                anexo = BaixaPorComprovante.IiIIiiiiiiIiiI("");
                final ModeloImpressaoCabecalho modelo = ModeloImpressaoCabecalhoRN.getInstance().buscarModeloPadraoEmail(TipoModelo.ORCAMENTO);
                if (modelo == null) {
                    throw new UnicoMensagemUsuarioException(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5, BaixaPorComprovante.IiIIiiiiiiIiiI("")).append(visualizar.trim().toLowerCase()).append(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).toString());
                }
                final ImpressaoOrcamento impressao = new ImpressaoOrcamento(sessao);
                // The print result is handed to ImpressaoDocumentoResultado together with the
                // anexo path; that same path is attached to the e-mail below, and this step runs
                // before the send.
                new ImpressaoDocumentoResultado(impressao.imprimir(null, modelo.getIdSerie(), TipoModelo.ORCAMENTO, null, modelo, null, new Long[]{dav.getId()}).getMalote(), new File(anexo));

            } else if (dav.getTipodocumento().equals(TipoDocumentoDAV.DAV_OS)) {
                visualizar = BaixaPorComprovante.IiIIiiiiiiIiiI("");
                anexo = ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
                final ModeloImpressaoCabecalho modelo = ModeloImpressaoCabecalhoRN.getInstance().buscarModeloPadraoEmail(TipoModelo.DAVOS);
                if (modelo == null) {
                    throw new UnicoMensagemUsuarioException(BaixaPorComprovante.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).append(visualizar.trim().toLowerCase()).append(BaixaPorComprovante.IiIIiiiiiiIiiI("")).toString());
                }
                final ImpressaoDAVOS impressao = new ImpressaoDAVOS(sessao);
                // The DAV_OS branch prints only this DAV id through ImpressaoDAVOS, with the
                // model's series.
                new ImpressaoDocumentoResultado(impressao.imprimir(null, modelo.getIdSerie(), TipoModelo.DAVOS, null, modelo, null, new Long[]{dav.getId()}).getMalote(), new File(anexo));

            } else if (dav.getTipodocumento().equals(TipoDocumentoDAV.PEDIDO) || TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(dav.getTipodocumento())) {
                visualizar = ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
                anexo = BaixaPorComprovante.IiIIiiiiiiIiiI("");
                final ModeloImpressaoCabecalho modelo = ModeloImpressaoCabecalhoRN.getInstance().buscarModeloPadraoEmail(TipoModelo.PEDIDO);
                if (modelo == null) {
                    throw new UnicoMensagemUsuarioException(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 ^ 3, BaixaPorComprovante.IiIIiiiiiiIiiI("")).append(visualizar.trim().toLowerCase()).append(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).toString());
                }
                final ImpressaoPedido impressao = new ImpressaoPedido(sessao);
                // The pedido branch prints through ImpressaoPedido in the same way, passing a
                // one-element id array.
                new ImpressaoDocumentoResultado(impressao.imprimir(null, modelo.getIdSerie(), TipoModelo.PEDIDO, null, modelo, null, new Long[]{dav.getId()}).getMalote(), new File(anexo));

            }

            // Subject and body both end with the DAV code, after the visualizar text chosen by the
            // branch.
            final String assunto = new StringBuilder().insert(3 & 4, visualizar).append(dav.getCodigo()).toString();

            String mensagem = new StringBuilder().insert(3 & 4, BaixaPorComprovante.IiIIiiiiiiIiiI("")).append(visualizar).append(dav.getCodigo()).toString();

            // The anexo path set by the chosen branch is the only attachment; the last argument is
            // false, since 3 ^ 3 is 0.
            Email.enviar(sessao, emails, "", assunto, mensagem, null, new String[]{anexo}, (3 ^ 3) != 0);

        } catch (Throwable t) {
            // The caught message is appended to the new message text, so the reason from an inner
            // throw stays visible to the user.
            throw new UnicoMensagemUsuarioException(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, BaixaPorComprovante.IiIIiiiiiiIiiI("")).append(t.getMessage()).toString(), t);
        }
    }

    /**
     * Busca as últimas vendas de um cliente, na quantidade configurada na propriedade da filial.
     * @param sessao
     * @param pEntidade
     * @return lista de ultimas vendas
     */
    public List<DavUltimaVendaREST> buscarUltimasVendas(Sessao sessao, Entidade pEntidade, List<Long> pIdProdutos) throws UnicoMensagemUsuarioException {

        // The number of sales to return comes from a branch property; zero or a negative value is
        // rejected before any query runs.
        int qtd = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 480);

        if (qtd <= 0) {
            throw new UnicoMensagemUsuarioException(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));
        }

        Long idCliente = pEntidade.getId();
        // Passing a zero-length array (3 & 4 is 0) lets toArray allocate one of exactly the list's
        // size.
        Long[] codigoProdutos = pIdProdutos.toArray(new Long[3 & 4]);

        // Sales are limited to the branches in the logged-in user's profile.
        List<Long> filial = PerfilFilialRN.getInstance().buscarListaLongPorIdPerfil(sessao.getUsuario().getIdPerfil());

        // The query receives the client id, the count, the product ids and the branch ids
        // together.
        return NotaFiscalRN.getInstance().buscarUltimasVendasPorCliente(sessao, idCliente, qtd, codigoProdutos, filial);
    }

    /**
     * Preenche a lista de itens de cada venda de acordo com o tipo do documento.
     * @param ultimasVendas lista de venda de uma entidade
     */
    private void carregaItensUltimasVendas(List<DavUltimaVendaREST> ultimasVendas) {
        // A null or empty list is left as is. Sales marked as nota fiscal get their items from the
        // nota fiscal items, and the rest from PDV operation items, both looked up by the sale
        // object itself.
        if (ultimasVendas != null && !ultimasVendas.isEmpty()) {
            for (DavUltimaVendaREST davUltimaVenda : ultimasVendas) {
                Collection itens = null;
                if (davUltimaVenda.isNotaFiscal()) {
                    itens = NotaFiscalItemRN.getInstance().buscarListaPorIdNotaMobile(davUltimaVenda);
                } else {
                    itens = ItemRN.getInstance().buscarListaPorIdOperacaoMobile(davUltimaVenda);
                }
                davUltimaVenda.setItens(itens);
            }
        }
    }

    /**
     * Verifica o horário disponibilizado pelo sistema, comparando a requisição.
     *
     * @return true or false para disponibilidade do dia
     */
    public boolean validarHorarioAtendimento() {

        // Reads the configured service hours and leaves the judgement to the same business object;
        // this method adds no rule of its own.
        final HorarioAtendimento horarioAtendimentoFilial = HorarioAtendimentoRN.getInstance().getHorarioAtendimento();

        return HorarioAtendimentoRN.getInstance().isHorarioAtendimentoValido(horarioAtendimentoFilial);
    }

    /**
     * Builds an orçamento de faturamento the way the save path does, but skips its error checks,
     * transport totals and writes, then computes taxes on it. The item generators are not kept;
     * the header is read from the header generator only after each of them has been constructed
     * against it.
     */
    private AbstractFaturamento<?> montaOrcamentoFatComImpostosCalculados(Sessao sessao, DavREST davREST, List<PagamentoREST> pagamentos, TipoDocumentoDAV tipoDocumento) throws UnicoMensagemUsuarioException {

        final GeradorOrcamentoFaturamentoRest geradorOrcamentoFaturamentoRest = new GeradorOrcamentoFaturamentoRest(sessao, davREST, 0, pagamentos);

        final GeradorOrcamentoFaturamento gerador = geradorOrcamentoFaturamentoRest.getGeradorOrcamentoFaturamento();
        for (TabelaDavItem itemDAVREST : davREST.getItens()) {
            new GeradorOrcamentoFaturamentoItemRest(sessao, tipoDocumento, itemDAVREST, geradorOrcamentoFaturamentoRest, 0);
        }

        OrcamentoFaturamento abstractDav = gerador.getAbstractDav();
        OrcamentoFaturamentoCommonRN.getInstance().calcularImpostosMobileAPI(abstractDav);
        return abstractDav;
    }

    /**
     * Pedido counterpart of the orçamento builder: generators run without error checks, and taxes
     * are computed through PedidoRN on the resulting header.
     */
    private AbstractFaturamento<?> montaPedidoFatComImpostosCalculados(Sessao sessao, DavREST davREST, List<PagamentoREST> pagamentos, TipoDocumentoDAV tipoDocumento) throws UnicoMensagemUsuarioException {

        final GeradorDAVRestCommon geradorDAVRest = new GeradorPedidoFaturamentoRest(sessao, davREST, 0, pagamentos);

        final GeradorPedido gerador = geradorDAVRest.getGeradorPedidoFaturamento();
        for (TabelaDavItem abstractDav : davREST.getItens()) {
            new GeradorPedidoFaturamentoItemRest(sessao, tipoDocumento, abstractDav, geradorDAVRest, 0);
        }

        Pedido abstractDav = gerador.getAbstractDav();
        PedidoRN.getInstance().calcularImpostosMobileAPI(abstractDav);
        return abstractDav;
    }

    /**
     * Tax preview for the mobile app. Only the two faturamento types are built; any other type
     * returns an empty ImpostosVendaREST with neither value set. No incluir call is made here, and
     * only ICMS ST and IPI are copied back.
     */
    public ImpostosVendaREST buscaImpostosVenda(Sessao sessao, DavREST davREST, List<PagamentoREST> pagamentos) throws UnicoMensagemUsuarioException {
        AbstractFaturamento<?> dav = null;
        final TipoDocumentoDAV tipo = EnumUtils.getPorId(TipoDocumentoDAV.class, davREST.getTipoDocumento());
        if (TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(tipo)) {
            dav = montaPedidoFatComImpostosCalculados(sessao, davREST, pagamentos, tipo);
        } else if (TipoDocumentoDAV.ORCAMENTO_FATURAMENTO.equals(tipo)) {
            dav = montaOrcamentoFatComImpostosCalculados(sessao, davREST, pagamentos, tipo);
        }
        ImpostosVendaREST impostosVendaREST = new ImpostosVendaREST();
        if (dav != null) {
            impostosVendaREST.setValorIcmsST(dav.getIcmsSubstituicao());
            impostosVendaREST.setValorIpi(dav.getIpi());
        }
        return impostosVendaREST;
    }

    /**
     * Builds the PDF for a DAV found by its mobile code. The branch logo file, which may be null,
     * is put into the parameters under a key from a helper call, while an empty logo string is
     * passed to the parameter builders and to the report. Pedido and orçamento de faturamento use
     * their own print classes; every other type reads a plain Dav through DavRN.
     */
    public ByteArrayOutputStream buscarRelatorioPDF(Sessao sessao, String codigoMobileDav, TipoDocumentoDAV tipoDocumento) throws UnicoMensagemUsuarioException {
        Map<String, Object> params = new HashMap<>();
        params.put(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), getLogoSistema(sessao));

        final String logo = "";
        final List itensRelatorio;

        if (TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(tipoDocumento)) {
            final Pedido pedido = PedidoCommonRN.getInstance().buscarPorCodigoMobile(codigoMobileDav);
            final ImpressaoPedidoFaturamento impressao = new ImpressaoPedidoFaturamento(sessao);
            params.putAll(impressao.getParametrosImpressao(sessao, pedido, logo));
            itensRelatorio = impressao.getItensFaturamentoParaImpressao(sessao, pedido);
        } else if (TipoDocumentoDAV.ORCAMENTO_FATURAMENTO.equals(tipoDocumento)) {
            final OrcamentoFaturamento orc = OrcamentoFaturamentoCommonRN.getInstance().buscarPorCodigoMobile(codigoMobileDav);
            final ImpressaoOrcamentoFaturamento impressao = new ImpressaoOrcamentoFaturamento(sessao);
            params.putAll(impressao.getParametrosImpressao(sessao, orc, logo));
            itensRelatorio = impressao.getItensFaturamentoParaImpressao(sessao, orc);
        } else {
            final Dav dav = DavRN.getInstance().buscarPorCodigoMobile(codigoMobileDav);
            params.putAll(DavRN.getInstance().getParametrosImpressaoDav(sessao, dav, logo));
            itensRelatorio = DavRN.getInstance().getItensDavParaImpressao(sessao, dav);
        }

        // One report call renders all three kinds; only the parameters and the item list differ.
        final ByteArrayOutputStream relatorioPDF = DavRN.getInstance().getRelatorioPDF(logo, params, itensRelatorio, 1);
        return relatorioPDF;
    }

    /**
     * Resolves the logo path stored in a branch property into a file, or returns null when the
     * property is null or empty.
     */
    private File getLogoSistema(Sessao sessao) {
        Filial filial = sessao.getFilial();
        String logo = (String) PropriedadeRN.getInstance().getPropriedade(filial, 50);
        File logoFile = null;
        if (!Util.stringNullOrEmpty(logo)) {
            // On the web the logo is copied into a temp file with the same extension: the branch's
            // stored logo bytes when present, otherwise the image read from the property value as
            // a URL. If the download gives no image, the empty temp file is still returned.
            if (UnicoSistema.isWeb()) {
                try {
                    String formato = FilenameUtils.getExtension(logo);
                    File imageFile = File.createTempFile(BaixaPorComprovante.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 & 4, ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")).append(formato).toString());
                    if (filial.getLogoFilial() != null) {
                        FileUtils.writeByteArrayToFile(imageFile, filial.getLogoFilial());
                    } else {
                        BufferedImage image = Util.getImageFromUrl(logo);
                        if (image != null) {
                            ImageIO.write(image, formato, imageFile);
                        }
                    }
                    logoFile = imageFile;
                } catch (IOException e) {
                    LogSistema.escreveErroFatal(e);
                }
            } else {
                // Outside the web the property is a local path, used only if that file exists.
                logoFile = new File(logo);
                if (!logoFile.exists()) {
                    logoFile = null;
                }
            }
        }
        return logoFile;
    }

    /**
     * Converts the DAVs found for the entity and filters back into DavREST payloads, reading each
     * one's items and financial documents by its id, so the mobile side receives orders in the
     * same shape it sends them.
     */
    public List<DavREST> buscaPedidosExportados(Entidade entidade, Long tipoDocumento, List<Long> idsPedidos, List<Long> idsFiliais,  LocalDate dtInicial, LocalDate dtFinal) {
        List<DavREST> davRestList = new ArrayList<>();

        final List<Dav> pedidos = DavRN.getInstance().buscaPedidosExportados(entidade.getId(), tipoDocumento, idsPedidos, idsFiliais, dtInicial, dtFinal);

        for (Dav pedido : pedidos){
            final DavREST dav = new DavREST();

            final List<DavItem> itens = DavItemRN.getInstance().buscarListaPorIdDav(pedido.getId());

            dav.setCodigo(pedido.getCodigo());
            dav.setaVista(pedido.getAVista());
            dav.setaPrazo(pedido.getAPrazo());
            dav.setAvistaDinheiro(pedido.getDinheiro());
            dav.setCheque(pedido.getCheque());
            dav.setDevolucao(pedido.getDevolucao());
            dav.setAvistaOutros(pedido.getOutros());
            dav.setAvistaPix(pedido.getPix());
            dav.setCarteiraDigital(pedido.getCarteiraDigital());
            dav.setPosAVista(pedido.getPosAVista());
            dav.setPosAPrazo(pedido.getPosAPrazo());
            dav.setAvistaParcelamento(pedido.getOutrosParcelamentos());
            dav.setAssinatura(pedido.getAssinatura());


            // Payments are numbered from 1 in the order the list returns them: three documents
            // become parcels 1, 2 and 3. With no documents, the payments field is not set at all.
            final List<PedidoDocumentoFinanceiro> pagamentos = PedidoDocumentoFinanceiroRN.getInstance().buscarListaPorIdPedido(pedido.getId());

            if(!Util.listNullOrEmpty(pagamentos)){
                final List<PagamentoREST> restList = new ArrayList<>();
                int p = 1;
                for (PedidoDocumentoFinanceiro pagamento : pagamentos){
                    final PagamentoREST pagamentoREST = new PagamentoREST();
                    pagamentoREST.setNrParcela(p ++);
                    pagamentoREST.setDtVencimento(pagamento.getVencimento());
                    pagamentoREST.setVlParcela(pagamento.getValor());
                    restList.add(pagamentoREST);
                }
                dav.setPagamentos(restList);
            }

            dav.setCodigoMobile(pedido.getCodigoMobile());
            dav.setIdRoteiroVendedor(pedido.getIdRoteiroVendedor());
            dav.setIdLocalEstoque(pedido.getIdLocalEstoque());
            dav.setTipoPedido(pedido.getIdTipoPedido());
            dav.setValorOutrasDespesas(pedido.getOutrasDespesas());
            // Ids are sent as text; a null or zero branch, client or payment condition becomes an
            // empty string.
            dav.setFilial(!Util.longNullOuZero(pedido.getIdFilial()) ? pedido.getIdFilial().toString() : "" );
            dav.setTipoDocumento(pedido.getTipodocumento().getId());
            dav.setValor(pedido.getValor());
            dav.setData(pedido.getData());
            dav.setCliente(!Util.longNullOuZero(pedido.getIdCliente()) ? pedido.getIdCliente().toString() : "");
            // The seller code comes from the entity argument, the same entity whose id filtered
            // the search.
            dav.setVendedor(entidade.getCodigo());
            dav.setCondicaoPagamento(!Util.longNullOuZero(pedido.getIdcondicaopagamento()) ? pedido.getIdcondicaopagamento().toString() : "");
            dav.setDesconto(pedido.getDesconto());
            dav.setCodigoIdentificacao(pedido.getIdentificacao());
            dav.setObservacao(pedido.getObservacao());

            if (pedido.getPautaPreco() != null) {
                dav.setCodigoPauta(pedido.getPautaPreco().toString());
            }
            if (pedido.getTipoFrete() != null) {
                dav.setCodigoTipoFrete(pedido.getTipoFrete().getId().toString());
            }
            dav.setCepEntrega(pedido.getCepentrega());

            // Carrier, state and city are looked up by id and sent only when found: the carrier
            // and state by code, the city by name.
            Entidade transportadora = EntidadeRN.getInstance().buscarPorId(pedido.getIdTransportadora());
            if (transportadora != null) {
                dav.setCodigoTransportadora(transportadora.getCodigo());
            }

            Estado estado = EstadoRN.getInstance().buscarPorId(pedido.getIdEstadoEntrega());
            if (estado != null) {
                dav.setEstadoEntrega(estado.getCodigo());
            }

            Cidade cidade = CidadeRN.getInstance().buscarPorId(pedido.getIdCidadeEntrega());
            if (cidade != null) {
                dav.setCidadeEntrega(cidade.getNome());
            }
            dav.setEnderecoEntrega(pedido.getEnderecoEntrega());
            dav.setNumeroEntrega(pedido.getNumeroEnderecoEntrega());
            dav.setComplementoEntrega(pedido.getComplementoEntrega());
            dav.setBairroEntrega(pedido.getBairroEntrega());
            dav.setEntrega(pedido.getEntrega());
            dav.setValorFrete(pedido.getValorFrete());
            // The discount on items is filled from the same header discount already sent as the
            // general discount.
            dav.setValorDescontoItens(pedido.getDesconto());
            dav.setPercentualDescontoSubtotal(pedido.getPercentualDescontoSubtotal());
            dav.setTipoDocumentoFinanceiro(pedido.getIdTipoDocumentoFinanceiro());

            // The item list is created on the first item only, so a DAV with no items is sent with
            // a null item list.
            for(DavItem item : itens){
                final TabelaDavItem tabelaDavItem = new TabelaDavItem();
                if (dav.getItens() == null) {
                    dav.setItens(new ArrayList<>());
                }

                tabelaDavItem.setProduto(item.getProduto());
                tabelaDavItem.setQuantidade(item.getQuantidade());
                tabelaDavItem.setPrecoUnitario(item.getPrecoUnitario());
                tabelaDavItem.setDesconto(item.getDesconto());
                tabelaDavItem.setTotal(item.getTotal());
                // The gift flag is true only when the stored value is exactly 1.
                tabelaDavItem.setBrinde(item.getBrinde() == 1);
                tabelaDavItem.setTipoDesconto(item.getTipoDocumento());
                tabelaDavItem.setCodigoUnidadeMedida(item.getUnidadeMedida());
                tabelaDavItem.setFatorConversao(item.getFatorConversao());
                tabelaDavItem.setIdEmbalagem(item.getIdEmbalagem());
                tabelaDavItem.setInformacaoAdicional(item.getInformacaoAdicional());
                // The pickup or delivery type is sent by its id, and only when set.
                if (item.getTipoRetiradaEntregaItem() != null) {
                    tabelaDavItem.setTipoRetiradaEntregaItem(item.getTipoRetiradaEntregaItem().getId());
                }
                tabelaDavItem.setIdFilialRetirada(item.getIdFilialRetirada());

                if (item.getPautaPreco() != null) {
                    tabelaDavItem.setCodigoPautaPreco(item.getPautaPreco().toString());
                }

                tabelaDavItem.setIdFlex(item.getIdFlex());
                tabelaDavItem.setValorFlex(item.getValorFlex());
                tabelaDavItem.setValorPauta(item.getValorPauta());
                tabelaDavItem.setIdPromocao(item.getIdPromocao());
                tabelaDavItem.setDescontoPromocao(item.getDescontoPromocao());
                tabelaDavItem.setTotal(item.getTotal());
                tabelaDavItem.setDescontoSubtotal(item.getDescontoSubTotal());
                tabelaDavItem.setPrecoOriginal(item.getPrecoOriginal());
                tabelaDavItem.setIdProdutoKit(item.getIdProdutoKit());
                tabelaDavItem.setTipoKit(item.getTipoKit());
                tabelaDavItem.setIdEntidadeDesconto(item.getIdEntidadeDesconto());
                tabelaDavItem.setLotes(item.getLotes());
                tabelaDavItem.setIdLocalEstoqueRetirada(item.getIdLocalEstoqueRetirada());

                // The raw variation text is sent as it is, and also parsed into a map whose
                // entries with a value of zero or less are dropped before the distributed list is
                // built: entries valued 2, 0 and -1 leave only the one valued 2.
                tabelaDavItem.setVariacao(item.getVariacoes());
                final VariacaoDistribuidaRN variacaoDistribuidaRN = new VariacaoDistribuidaRN();
                final Map<Integer, Integer> variacoes = VariacaoRN.getInstance().stringToMap(item.getVariacoes());
                variacoes.values().removeIf(v -> v <= 0);
                tabelaDavItem.setVariacoes(variacaoDistribuidaRN.getListaVariacoes(variacoes, item.getIdProduto()));

                dav.getItens().add(tabelaDavItem);
            }

            // Each converted DAV is added in the order the business layer returned them.
            davRestList.add(dav);
        }

        return davRestList;
    }

}
