package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.compras.PedidoCompra;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.DescontoRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    public NotaFiscal importarNotaFiscal(Sessao sessao, Long idNotaFiscal, TipoNotaFiscal tipoDocumento,
                                         NaturezaOperacao naturezaOperacao, Map<Long, NaturezaOperacao> mapNaturezaOperacao, Long idParametrosGeracao)
            throws UnicoMensagemUsuarioException {
        NotaFiscal nfOrigem = getDao().buscarPorId(idNotaFiscal);
        if (nfOrigem == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        TipoEmissaoNotaFiscal tipoEmissao;
        tipoEmissao = tipoDocumento.equals(TipoNotaFiscal.SAIDA) ? TipoEmissaoNotaFiscal.PROPRIA : TipoEmissaoNotaFiscal.TERCEIROS;
        if (!utilizaOperacaoFiscal(TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao), nfOrigem.getIdFilial()) && naturezaOperacao == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        Map<Integer, List<Long>> listasIdsPorOrigem = new HashMap<>();
        List<Long> modelo = new ArrayList<>();
        modelo.add(idNotaFiscal);
        listasIdsPorOrigem.put(2, modelo);
        Entidade entidade = CacheSistema.getInstance().getEntidade(nfOrigem.getIdEntidade());
        GeradorNotaFiscal gerador = new GeradorNotaFiscal(entidade, nfOrigem.getIdCondicaoPagto(), nfOrigem.getIdRepresentante(),
                nfOrigem.getIdRepresentante2(), nfOrigem.getInfoCompPersonalizada(), tipoDocumento,
                idParametrosGeracao, 2,
                2, 2, tipoEmissao, nfOrigem.getIdFilial(),
                null, null, null, null, naturezaOperacao != null ? naturezaOperacao.getId() : null,
                null, null, 0L, listasIdsPorOrigem);
        gerador.setIdMotivoDesconto(nfOrigem.getIdMotivoDesconto());
        List<NotaFiscalItem> nfItems = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
        for (NotaFiscalItem nfItemOrigem : nfItems) {
            NaturezaOperacao naturezaOpItem = null;
            if (mapNaturezaOperacao != null) {
                naturezaOpItem = mapNaturezaOperacao.get(nfItemOrigem.getId());
            }
            Long idNatOperacao = naturezaOpItem != null ? naturezaOpItem.getId() : null;
            GeradorNotaFiscalItem notaFiscalItem = gerador.adicionarItem(CacheSistema.getInstance().getProduto(nfItemOrigem.getIdProduto()),
                    nfItemOrigem.getQuantidade(), nfItemOrigem.getPrecoUnitario(), nfItemOrigem.getDescontoPromocao(), nfItemOrigem.getIdPromocao(),
                    nfItemOrigem.getIdUnidadeMedida(), nfItemOrigem.getIdEmbalagem(), nfItemOrigem.getDesconto(), nfItemOrigem.getPercentualDesconto(),
                    nfItemOrigem.getDescontoSubtotal(), nfItemOrigem.getTotalBruto(), nfItemOrigem.getTotal(), nfItemOrigem.getTipoKit(),
                    nfItemOrigem.getIdProdutoKit(), nfItemOrigem.getLotes(), nfItemOrigem.getEmbalagem(), null, nfItemOrigem.getInformacaoAdicional(),
                    false, 0L, nfItemOrigem.getVariacao(),
                    VariacaoRN.getInstance().mapToString(nfItemOrigem.getVariacoes()),
                    false, nfItemOrigem, nfItemOrigem.getListaNumeroSeries(), nfItemOrigem.getIdMotivoDesconto(),
                    idNatOperacao, null);
            if (UnicoSistema.isWeb()) {
                notaFiscalItem.setItemPermiteDescontoWeb(DescontoRN.getInstance().isItemPermiteDesconto(sessao.getFilial(), nfItemOrigem,
                        nfItemOrigem.getIdPromocao() != null ? PromocaoRN.getInstance().buscarPorId(nfItemOrigem.getIdPromocao()) : null));
            }
            notaFiscalItem.setDadosFreteSeguroOutrasDespesas(nfItemOrigem.getFrete(), nfItemOrigem.getSeguro(), nfItemOrigem.getOutrasDespesas());
        }
        if (!Util.longNullOuZero(idParametrosGeracao)) {
            if (TipoNotaFiscal.ENTRADA.equals(tipoDocumento)) {
                PropriedadeRN.getInstance().setPropriedade(sessao, 355, idParametrosGeracao);
            } else {
                PropriedadeRN.getInstance().setPropriedade(sessao, 356, idParametrosGeracao);
            }
        }
        boolean isCopiarCFOPCliente = nfOrigem.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) && tipoDocumento.equals(TipoNotaFiscal.SAIDA);
        boolean isCopiarCFOPIgual = !nfOrigem.getTipoDocumento().equals(tipoDocumento);
        NotaFiscal nFiscal = gerador.getNotaFiscal();
        gerador.forcarValoresImpostos(false, isCopiarCFOPCliente, isCopiarCFOPIgual, false);
        if (isCopiarIbsCbsDaOrigem(nfOrigem, tipoDocumento)) {
            gerador.copiarIbsCbsDaOrigem();
        }
        List<NotaFiscalDocumentoFinanceiro> listaDocFinan = NotaFiscalDocumentoFinanceiroRN.getInstance().buscarListaPorIdNotaFiscal(idNotaFiscal);
        if (!Util.listNullOrEmpty(listaDocFinan)) {
            listaDocFinan.removeIf(docPOS -> docPOS.getTipoPOS() != null);
        }
        nFiscal.setListaDocumentoFinanceiro(listaDocFinan);
        return nFiscal;
    }

    private boolean isCopiarIbsCbsDaOrigem(NotaFiscal notaFiscalOrigem, TipoNotaFiscal tipoDestino) {
        /* nos casos que a NF origem for EMISSAO PROPRIA e a NF destino for diferente da origem entao
         * copia Ibs Cbs para destino, senao deve deixar o motor fazer os calculos*/
        if (!notaFiscalOrigem.isEmissaoPropria()) {
            return false;
        }
        if (!notaFiscalOrigem.getTipoDocumento().equals(tipoDestino)) {
            return true;
        }
        return false;
    }

    public NotaFiscal importarNotaFiscalTransferencia(Long idNotaFiscal, Filial filialDestino) throws UnicoMensagemUsuarioException {
        NotaFiscal nfOrigem = buscarPorId(idNotaFiscal);
        if (nfOrigem == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        Filial filialOrigem = FilialCommonRN.getInstance().buscarPorId(nfOrigem.getIdFilial());
        if (filialOrigem == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        Entidade emitenteOrigem = null;
        if (!Util.longNullOuZero(filialOrigem.getIdEntidade())) {
            emitenteOrigem = CacheSistema.getInstance().getEntidade(filialOrigem.getIdEntidade());
        }
        if (emitenteOrigem == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + filialOrigem.getRazaoSocialCompleta());
        }
        //Compara se o CNPJ da Filial é o mesmo da Entidade que representa a Filial.
        if (!emitenteOrigem.getCnpjCpf().equals(filialOrigem.getCnpj())) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    + CPFCNPJ.formataCpfCnpj(filialOrigem.getCnpj()) + FinalizadorFacade.IiIIiiiiiiIiiI("")
                    + CPFCNPJ.formataCpfCnpj(emitenteOrigem.getCnpjCpf()) + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        Map<Integer, List<Long>> listasIdsPorOrigem = new HashMap<>();
        List<Long> modelo = new ArrayList<>();
        modelo.add(idNotaFiscal);
        listasIdsPorOrigem.put(12, modelo);
        GeradorNotaFiscal gerador = new GeradorNotaFiscal(emitenteOrigem, nfOrigem.getIdCondicaoPagto(), null,
                null, null, TipoNotaFiscal.ENTRADA, null, 12, 2,
                12, TipoEmissaoNotaFiscal.TERCEIROS, filialDestino.getId(), null, null, null, null, null,
                null, null, 0L, listasIdsPorOrigem);

        gerador.setNumeracaoNotaFiscal(null, nfOrigem.getNumeroNotaFiscal(), nfOrigem.getModelo(), nfOrigem.getSerie());
        gerador.setChaveAcesso(nfOrigem.getChaveNfe());
        List<NotaFiscalItem> nfItems = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
        for (NotaFiscalItem nfItemOrigem : nfItems) {
            gerador.adicionarItem(CacheSistema.getInstance().getProduto(nfItemOrigem.getIdProduto()),
                    nfItemOrigem.getQuantidade(), nfItemOrigem.getPrecoUnitario(), nfItemOrigem.getDescontoPromocao(), nfItemOrigem.getIdPromocao(),
                    nfItemOrigem.getIdUnidadeMedida(), nfItemOrigem.getIdEmbalagem(), nfItemOrigem.getDesconto(), nfItemOrigem.getPercentualDesconto(),
                    nfItemOrigem.getDescontoSubtotal(), nfItemOrigem.getTotalBruto(), nfItemOrigem.getTotal(), nfItemOrigem.getTipoKit(),
                    nfItemOrigem.getIdProdutoKit(), nfItemOrigem.getLotes(), nfItemOrigem.getEmbalagem(), null, nfItemOrigem.getInformacaoAdicional(),
                    false, 0L, nfItemOrigem.getVariacao(),
                    VariacaoRN.getInstance().mapToString(nfItemOrigem.getVariacoes()),
                    false, nfItemOrigem, nfItemOrigem.getListaNumeroSeries(), nfItemOrigem.getIdMotivoDesconto(), null, null);
        }
        return gerador.getNotaFiscal(true, true);
    }

    public NotaFiscal importarPedidosCompra(Sessao sessao, List<Long> listaIdsPC, Map<Long, List<String>> mapIdItensVariacao, Long idNaturezaOpeacao) throws UnicoMensagemUsuarioException {
        Map<Integer, List<Long>> listaIdsPorOrigem = new HashMap<>();
        listaIdsPorOrigem.put(10, listaIdsPC);
        GeradorNotaFiscal gerador = null;
        Map<Long, Long> codigosPedido = new HashMap<>();
        boolean calculaImposto = true;
        for (Long idPedidoCompra : listaIdsPC) {
            PedidoCompra pedidoCompra = PedidoCompraRN.getInstance().buscarPorId(idPedidoCompra);
            if (pedidoCompra != null) {
                if (gerador == null) {
                    Entidade emitente = EntidadeRN.getInstance().buscarPorId(pedidoCompra.getIdFornecedor());
                    gerador = new GeradorNotaFiscal(emitente, pedidoCompra.getIdCondicaoPagamento(), null, null,
                            pedidoCompra.getObservacao(), TipoNotaFiscal.ENTRADA, idNaturezaOpeacao, 10,
                            10, 0, TipoEmissaoNotaFiscal.TERCEIROS,
                            pedidoCompra.getIdFilial(), null, null, Integer.valueOf(0), null,
                            pedidoCompra.getIdCfop(), null, null, null, listaIdsPorOrigem);
                    gerador.setDadosTransporte(pedidoCompra.getTipoFrete(), BigDecimal.ZERO, pedidoCompra.getIdTransportadora());
                }
                codigosPedido.put(idPedidoCompra, pedidoCompra.getCodigo());
            }
        }
        if (gerador != null) {
            for (Long idPC : listaIdsPC) {
                List<PedidoCompraItem> itensPC = PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompra(new Long[]{idPC});
                for (PedidoCompraItem pcItem : itensPC) {
                    BigDecimal quantidade = pcItem.getQuantidade();
                    boolean saldoTotal = true;
                    String variacao = pcItem.getVariacoes();
                    if (ModuloManager.getInstance().isAtivo(Modulo.COMPRAS)) {
                        BigDecimal saldoItem = PedidoCompraItemRN.getInstance().buscaSaldoItemPedido(pcItem);
                        BigDecimal fatorConversaoQtdeEmbalagem = saldoItem.divide(pcItem.getFatorConversao(), 10, RoundingMode.HALF_EVEN);
                        if (fatorConversaoQtdeEmbalagem.compareTo(BigDecimal.ZERO) == 0) {
                            // ignora o item sem saldo a atender
                            continue;
                        }
                        String variacaoSaldo = PedidoCompraItemRN.getInstance().buscaSaldoVariacaoItemPedido(pcItem);
                        quantidade = fatorConversaoQtdeEmbalagem;
                        variacao = variacaoSaldo;
                        saldoTotal = pcItem.getQuantidade().compareTo(fatorConversaoQtdeEmbalagem) == 0;
                    }
                    if (!pcItem.isImpostoCalculado() || !saldoTotal) {
                        calculaImposto = false;
                    }
                    GeradorNotaFiscalItem item = gerador.adicionarItem(CacheSistema.getInstance().getProduto(pcItem.getIdProduto()),
                            quantidade, pcItem.getPreco(), pcItem.getDescontopromocao(), null, pcItem.getIdUnidadeMedida(),
                            pcItem.getIdEmbalagem(), pcItem.getDesconto(), pcItem.getPercentualdesconto(), BigDecimal.ZERO, BigDecimal.ZERO, pcItem.getTotal(), TipoKit.SEM_KIT.getId(), null,
                            null, pcItem.getFatorConversao(), null, pcItem.getInformacaoAdicional(), false, 0L,
                            null, variacao, pcItem.getBrinde() == 1, pcItem, mapIdItensVariacao.get(pcItem.getId()),
                            null, pcItem.getIdCfop(), null);
                    item.setDadosPedidoCompra(codigosPedido.get(idPC).toString(), pcItem.getNrItem().toString());
                    item.setDadosFreteSeguroOutrasDespesas(pcItem.getFrete(), BigDecimal.ZERO, BigDecimal.ZERO);
                    // preenche o saldo previsto em estoque do produto no item.
                    Long idProduto = pcItem.getIdProduto();
                    item.getItem().setSaldoProduto(ProdutoRN.getInstance().getSaldoPrevistoEstoque(sessao, sessao.getIdFilial(), idProduto));
                }
            }
            NotaFiscal nFiscalGerada = gerador.getNotaFiscal(false, !calculaImposto);
            if (calculaImposto) {
                gerador.forcarValoresImpostos(true, false, false, false);
            }
            ParametrosNotaFiscalInterface parametro = getParametrosNotaFiscal(nFiscalGerada, new CacheLocal());
            if (parametro != null) {
                nFiscalGerada.setIdPlanoContas(parametro.getIdplanocontas());
            }
            return nFiscalGerada;
        } else {
            return null;
        }
    }
}
