package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.DevolucaoCompraItemEmbalagem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavItemUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoItemDivergenciaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.HashPafEcf;

public class NotaFiscalItemRN extends NotaFiscalItemCommonRN {

    /**
     * Agrupa por produto os itens que possuem variações, somando quantidades e variações.
     */
    public List<NotaFiscalItem> agruparItens(List<NotaFiscalItem> lstIt) {
        List<NotaFiscalItem> lstItens = lstIt;
        List<NotaFiscalItem> itens = new ArrayList<>();
        List<NotaFiscalItem> lstItensTemp;
        if (!Util.listNullOrEmpty(
                lstItensTemp = lstItens.stream()
                        .filter(item -> !Util.mapNullOrEmpty(item.getVariacoes())).collect(Collectors.toList()))) {
            lstItens.removeAll(lstItensTemp);
            Map<Long, List<NotaFiscalItem>> maptmp = lstItensTemp.stream()
                    .collect(Collectors.groupingBy(NotaFiscalItem::getIdProduto));
            maptmp.forEach((idProduto, lstItensTemp1) -> {
                NotaFiscalItem npSelecionado = lstItensTemp1.get(3 & 4);
                Map mapTemp = new HashMap<>();
                BigDecimal quantidade = BigDecimal.ZERO;
                for (NotaFiscalItem item : lstItensTemp1) {
                    mapTemp = VariacaoRN.getInstance().agruparVariacoes(mapTemp, item.getVariacoes());
                    quantidade = quantidade.add(item.getQuantidade());
                }
                npSelecionado.setQuantidade(quantidade);
                npSelecionado.setVariacoes(mapTemp);
                itens.add(npSelecionado);
            });
            lstItens.addAll(itens);
        }
        return lstItens;
    }

    public List<NotaFiscalItem> buscaItensPorIds(Long[] lstIds) {
        return getDao().buscaItensPorIds(lstIds);
    }

    public BigDecimal getValorSaidasTributadasExportacao(Long idNotaFiscal, LocalDate dataInicio, LocalDate dataFim)
            throws UnicoMensagemUsuarioException {
        Long idNota = idNotaFiscal;
        return getDao().getValorSaidasTributadas(idNota, dataInicio, dataFim)
                .add(getDao().getValorExportacoesNaoTributadas(idNota, dataInicio, dataFim))
                .setScale(5 >> 1, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getValorSaidas(Long idNotaFiscal, LocalDate dataInicio, LocalDate dataFim)
            throws UnicoMensagemUsuarioException {
        return getDao().getValorSaidasTributadas(idNotaFiscal, dataInicio, dataFim)
                .add(getDao().getValorSaidasNaoTributadas(idNotaFiscal, dataInicio, dataFim))
                .setScale(5 >> 1, RoundingMode.HALF_EVEN);
    }

    public Collection<DavItemUltimaVendaREST> buscarListaPorIdNotaMobile(DavUltimaVendaREST dtoDavPedido) {
        if (dtoDavPedido == null) {
            return new ArrayList<>();
        }

        return getDao().buscarListaPorIdNotaMobile(dtoDavPedido);

    }

    public List<MapResultSet> buscarItensParaAtivoImobilizado(TipoNotaFiscal tipoNota,
            TipoEmissaoNotaFiscal tipoEmissao, LocalDate dataEnt, LocalDate dataSam, Long idFilial, Long idEmpresa,
            Long idProduto, List<Long> lstIdItens, Long idNota) {
        return getDao().buscarItensParaAtivoImobilizado(tipoNota, tipoEmissao, dataEnt, dataSam, idFilial, idEmpresa,
                idProduto, lstIdItens, idNota).stream().filter(item -> {
                    BigDecimal total = ((BigDecimal) item.get("")).setScale(
                            ((Integer) item.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))).intValue(),
                            RoundingMode.HALF_EVEN);
                    BigDecimal desconto = ((BigDecimal) ((item.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")) != null)
                            ? item.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")) :
                            BigDecimal.ZERO))
                            .setScale(((Integer) item.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))).intValue(),
                                    RoundingMode.HALF_EVEN);
                    BigDecimal totalTemp = total;
                    total = total.subtract(desconto);
                    item.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), false);
                    item.put("", totalTemp);
                    item.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), total);
                    item.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), total);
                    if (!Util.bigDecimalNullOrZero(total) && total.compareTo(BigDecimal.ZERO) > 0) {
                        return (2 ^ 3) != 0;
                    }
                    return false;
                }).collect(Collectors.toList());
    }

    public List<NotaFiscalItem> buscarPorPedidoCompraItem(Long idpedidoitem) {
        return getDao().buscarPorPedidoCompraItem(idpedidoitem);
    }

    public UnicoComboboxControler getComboPorNotaFiscalC197(Long idnotafiscal) {
        return new UnicoComboboxControler(getDao().getSelectComboPorNotaFiscalC197(idnotafiscal));
    }

    public List<MapResultSet> getComboPorNotaFiscalC197Web(Long idnotafiscal) {
        return getDao().transformarSqlParaListaMap(getDao().getSelectComboPorNotaFiscalC197(idnotafiscal));
    }

    public void alteraChaveAcesso(NotaFiscal nota, String chaveAcesso, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (nota.getSerie().equals(""))
            if ((nota.getTipoEmissao() == TipoEmissaoNotaFiscal.PROPRIA) && (FilialRN.getInstance().aplicaRegrasDoPafEcf(sessao))) {
                for (NotaFiscalItem item : buscarListaByIdNotaFiscal(nota.getId())) {
                    item.setChaveNfe(chaveAcesso);
                    item.setHash(HashPafEcf.getInstance().gerarHash(item, getTabela()));
                    alterar(item, sessao);
                }
            }
    }

    /**
     *
     * @param list ids das notas fiscais
     * @return Map Dados itens para devolução
     * @throws UnicoMensagemUsuarioException
     */
    public List<HashMap<String, Object>> gerarMapParaDevolucaoParcial(List<Long> list)
            throws UnicoMensagemUsuarioException {
        return gerarMapParaDevolucaoParcial(list, false);
    }

    /**
     *
     * @param lstIdNotas ids das notas fiscais
     * @param considerarPedidoCompra usa as divergências da conferência das notas
     * @return Map Dados itens para devolução
     * @throws UnicoMensagemUsuarioException
     */
    public List<HashMap<String, Object>> gerarMapParaDevolucaoParcial(List<Long> lstIdNotas,
            boolean considerarPedidoCompra) throws UnicoMensagemUsuarioException {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        if(considerarPedidoCompra) {
            List<NotaFiscal> notas = NotaFiscalRN.getInstance().buscarListaPorIds(lstIdNotas);

            List<ConferenciaDocumentoItemDivergencia> divergencias;
            if(!Util.listNullOrEmpty(divergencias = new ConferenciaDocumentoItemDivergenciaRN().conferir(Util.lista2Array(NotaFiscal.class, notas)))) {
                divergencias.forEach(divergencia -> {
                    _lambda$gerarMapParaDevolucaoParcial$0(list,  divergencia);
                });
            }
        } else {
            lstIdNotas.stream().flatMap(idNota -> _lambda$gerarMapParaDevolucaoParcial$5(idNota))
                    .forEach(item -> _lambda$gerarMapParaDevolucaoParcial$6(list, (NotaFiscalItem) item));
        }
        return list;
    }

    private HashMap<String, Object> getMapDadosItem(NotaFiscalItem item,
            Produto produto,
            Long idUnidadeMedida,
            String codigoUnidadeMedida,
            Long idEmbalagem,
            BigDecimal fatorConversao,
            int casasDecimais,
            BigDecimal quantidade,
            BigDecimal valor,
            BigDecimal quantidadeSaldo,
            Map<Integer, Integer> mapSeries,
            Map<Integer, Integer> mapLotes,
            boolean devolucaoCompra) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), devolucaoCompra);
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), devolucaoCompra);

        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getId());
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getProduto());
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getDescricao());
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getIdProduto());
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), idUnidadeMedida);
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), quantidadeSaldo);
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), quantidade);
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), valor);
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), casasDecimais);
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), (produto != null) ? produto.getEan() : "");
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getListaNumeroSeries());
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getListaNumeroSeries());
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), mapSeries);
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), mapLotes);
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getLotes());
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getLotes());
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getNumeroNotaFiscal());
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getIdnotafiscal());
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getTipoKit());
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), idEmbalagem);
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), fatorConversao);
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), codigoUnidadeMedida);
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), (produto != null) ? produto.getReferencia() : "");

        /**
         * Configuração aplicada somente para ambientes que fazem uso de embalagem
         */
        if (EmbalagemCommonRN.getInstance().isEmbalagemAtivaSistema()) {
            List<DevolucaoCompraItemEmbalagem> listaItemEmbalagem = new ArrayList<>();

            BigDecimal quantidadeKD = quantidade.multiply(fatorConversao);
            BigDecimal quantidadeSaldoKD = quantidadeSaldo.multiply(fatorConversao);
            quantidadeSaldoKD = quantidadeSaldoKD
                    .setScale(Util.getCasasDecimais(quantidadeSaldoKD), RoundingMode.HALF_EVEN);

            /**
             * Aplicado filtro para listar somente embalagens ativas e diferentes da embalagem do item.
             */
            for (Embalagem embalagem : EmbalagemCommonRN.getInstance().buscarPorIdProduto(item.getIdProduto()).stream()
                    .filter(embalagemTemp -> embalagemTemp.getInativo().equals(EnumSimNao.NAO.getId())
                            && !embalagemTemp.getId().equals(idEmbalagem))
                    .collect(Collectors.toList())) {
                int casasDecimaisKD = UnidademedidaCommonRN.getInstance()
                        .getCasasDecimais(embalagem.getIdUnidadeMedida());
                BigDecimal quantidadeEmb = quantidadeKD
                        .divide(embalagem.getFatorConversao(), 0x15 & 0x7e, RoundingMode.HALF_EVEN)
                        .setScale(casasDecimaisKD, RoundingMode.HALF_EVEN);
                BigDecimal quantidadeSaldoEmb = quantidadeSaldoKD
                        .divide(embalagem.getFatorConversao(), 0x36 & 0x5d, RoundingMode.HALF_EVEN)
                        .setScale(casasDecimaisKD, RoundingMode.HALF_EVEN);
                listaItemEmbalagem
                        .add(
                                new DevolucaoCompraItemEmbalagem(embalagem.getId(),
                                        embalagem.getIdUnidadeMedida(),
                                        quantidadeEmb,
                                        casasDecimaisKD,
                                        embalagem.getCodigoUnidadeMedida(),
                                        embalagem.getFatorConversao(),
                                        quantidadeSaldoEmb));
            }

            String codigoUnidadeMedidaCompleto = codigoUnidadeMedida;
            /**
             * Item sem embalagem, com fator 1 e unidade diferente da do produto: usa a unidade do produto.
             */
            if (produto != null
                    && Util.longNullOuZero(item.getIdEmbalagem())
                    && item.getEmbalagem().compareTo(BigDecimal.ONE) == 0
                    && !item.getUnidade().equals(produto.getUnidadeMedida())) {
                codigoUnidadeMedidaCompleto = produto.getUnidadeMedida();
                idUnidadeMedida = produto.getIdUnidadeMedida();
            }

            /**
             * Opção com a embalagem e a quantidade originais do item
             */
            DevolucaoCompraItemEmbalagem itemEmb = new DevolucaoCompraItemEmbalagem(idEmbalagem, idUnidadeMedida,
                    quantidade.setScale(casasDecimais, RoundingMode.HALF_EVEN), casasDecimais, codigoUnidadeMedidaCompleto,
                    fatorConversao,
                    quantidadeSaldo);
            listaItemEmbalagem.add(itemEmb);

            map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), itemEmb.getUnidadeMedidaComEmbalagem());
            map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), idUnidadeMedida);

            /**
             * Item com embalagem: adiciona também a opção na unidade do produto, sem embalagem.
             */
            if (!Util.longNullOuZero(item.getIdEmbalagem())) {
                Long idUnidadeMedidaTemp = null;
                int casasDecimaisTemp = 3 ^ 3;
                String codigoUnidadeMedidaTemp = "";
                if (produto != null) {
                    idUnidadeMedidaTemp = produto.getIdUnidadeMedida();
                    Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
                    if (unidade != null) {
                        codigoUnidadeMedidaTemp = unidade.getCodigo();
                        casasDecimaisTemp = unidade.getCasasdecimais();
                    }
                }

                DevolucaoCompraItemEmbalagem itemEmbResumido = new DevolucaoCompraItemEmbalagem(null,
                        idUnidadeMedidaTemp,
                        quantidadeKD.setScale(casasDecimaisTemp, RoundingMode.HALF_EVEN),
                        casasDecimaisTemp,
                        codigoUnidadeMedidaTemp,
                        BigDecimal.ONE,
                        quantidadeSaldoKD);
                listaItemEmbalagem.add(itemEmbResumido);
            }

            map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), listaItemEmbalagem);
        }
        return map;
    }
}
