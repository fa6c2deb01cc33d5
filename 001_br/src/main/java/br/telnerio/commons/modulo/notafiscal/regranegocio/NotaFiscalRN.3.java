package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoFaturamento;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.regranegocio.AbstractDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaItemRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoFaturamentoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    private void alterarStatusOrdemServico(Sessao sessao, Long idNotaFiscal) throws UnicoMensagemUsuarioException {
        List<OrdemServicoFaturamento> listaOrdemServicFat = OrdemServicoFaturamentoRN.getInstance().buscarListaPorIdNotaFiscal(idNotaFiscal);
        if (!Util.listNullOrEmpty(listaOrdemServicFat)) {
            for (OrdemServicoFaturamento ordemServicoFaturamento : listaOrdemServicFat) {
                OrdemServico ordemServico = OrdemServicoRN.getInstance().buscarPorId(ordemServicoFaturamento.getIdOrdemServico());
                if (ordemServico != null) {
                    ordemServico.setIdDocumentoFiscal(null);
                    ordemServico.setStatus(StatusOrdemServico.FINALIZADA.getId());
                    OrdemServicoRN.getInstance().alterar(ordemServico, sessao);
                }
            }
        }
        OrdemServicoFaturamentoRN.getInstance().excluirPorIdNotaFiscal(sessao, idNotaFiscal);
    }

    public NotaFiscal importarPedidosFaturamento(Sessao sessao, List<Long> idsPedidosFaturamento, int tipoDocFinanceiro, Long idCarga, String cfop) throws UnicoMensagemUsuarioException {
        return new GeradorPedidoNotaFiscalRN(sessao, idsPedidosFaturamento, idCarga, cfop, tipoDocFinanceiro, null).getNotaFiscal();
    }

    public NotaFiscal importarPedidosCarga(Sessao sessao, List<Long> idsPedidosFaturamento, Long idCarga, Long idTipoNota) throws UnicoMensagemUsuarioException {
        return new GeradorPedidoNotaFiscalRN(sessao, idsPedidosFaturamento, idTipoNota, "", -26, CargaItemRN.getInstance().buscarListaPorIdCarga(idCarga)).getNotaFiscal();
    }

    public Long importarPedidoEcommerce(Sessao sessao, Long idPedidoFaturamento) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();
        if (Util.longNullOuZero(idPedidoFaturamento)) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(sessao.getFilial().getId());
        if (serie == null) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        boolean gerarFinanceiroMestre = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 372);
        if (gerarFinanceiroMestre) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        NotaFiscal notaFiscal = importarPedidosFaturamento(sessao, Collections.singletonList(idPedidoFaturamento), 18, null, null);
        notaFiscal.setIdSerie(serie.getId());
        notaFiscal.setModelo(serie.getModelo());
        notaFiscal.setSerie(serie.getCodigo());
        getInstance().gravarNotaFiscal(0, notaFiscal, sessao);
        return notaFiscal.getId();
    }

    public List<Long> importarPedidosEmLote(Sessao sessao, List<Long> idsPedidosFaturamento, Long idCarga) throws UnicoMensagemUsuarioException {
        verificaInicioTransacao();
        if (Util.listNullOrEmpty(idsPedidosFaturamento)) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(sessao.getFilial().getId());
        if (serie == null) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        boolean gerarFinanceiroMestre = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 372);
        List<Long> notaFiscalGerada = new ArrayList<>();
        for (Long idPedidoFaturamento : idsPedidosFaturamento) {
            Map<?, ?> valuesByMap = PedidoRN.getInstance().buscarValoresPorID(idPedidoFaturamento, new String[] {
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""), "",
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("") });
            Long idEntidade = null;
            if (gerarFinanceiroMestre) {
                idEntidade = (Long) valuesByMap.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                if (idEntidade == null) {
                    Long idEntidadeFilha = (Long) valuesByMap.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
                    idEntidade = (Long) EntidadeRN.getInstance().buscarValoresPorID(idEntidadeFilha, new String[] { EventoEncerrarMDFE.IiIIiiiiiiIiiI("") })
                            .get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
                }
                if (idEntidade == null) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                            FinalizadorFacade.IiIIiiiiiiIiiI("") + valuesByMap.get("") + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
            }
            if (!Util.longNullOuZero(idCarga)) {
                validarPedidoParcialCarga(idCarga, PedidoItemRN.getInstance().buscarListaPorIdFaturamento(idPedidoFaturamento));
            }
            NotaFiscal notaFiscal = new GeradorPedidoNotaFiscalRN(sessao, Collections.singletonList(idPedidoFaturamento), idEntidade, "", !Util.longNullOuZero(idCarga) ? -26 : 18,
                    !Util.longNullOuZero(idCarga) ? CargaItemRN.getInstance().buscarListaPorIdCarga(idCarga) : null).getNotaFiscal();
            BigDecimal totalFinanceiro = NotaFiscalDocumentoFinanceiroRN.getInstance().calcularValorTotalFinanceiro(notaFiscal.getNotaFiscalItens(), sessao.getFilial(), notaFiscal.getValorVendor());
            if (totalFinanceiro.compareTo(((BigDecimal) valuesByMap.get(FinalizadorFacade.IiIIiiiiiiIiiI(""))).add((BigDecimal) valuesByMap.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")))) != 0) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + valuesByMap.get("") + FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            notaFiscal.setTotalFinanceiroItens(totalFinanceiro);
            if (totalFinanceiro.compareTo(notaFiscal.getAPrazo().add(notaFiscal.getAVista())) != 0) {
                notaFiscal.setAPrazo(totalFinanceiro.subtract(notaFiscal.getAVista()));
            }
            List<NotaFiscalDocumentoFinanceiro> listDocFinal = Util.listNullOrEmpty(notaFiscal.getListaDocumentoFinanceiro()) ? new ArrayList<>() : notaFiscal.getListaDocumentoFinanceiro();
            if (!AbstractDocumentoFinanceiroCommonRN.isParcelasConferem(listDocFinal, notaFiscal.getAPrazo(), notaFiscal.getPosAPrazo())) {
                BigDecimal totalAPrazoVendas = AbstractDocumentoFinanceiroCommonRN.calcularValorParaParcelar(notaFiscal.getAPrazo(), notaFiscal.getPosAPrazo());
                List<NotaFiscalDocumentoFinanceiro> cartoes = listDocFinal.stream().filter(AbstractDocumentoFinanceiro::isCartaoDebitoCredito).collect(Collectors.toList());
                cartoes.addAll(NotaFiscalDocumentoFinanceiroRN.getInstance().gerarParcelas(notaFiscal.getIdCondicaoPagto(), totalAPrazoVendas, TipoNotaFiscal.SAIDA.equals(notaFiscal.getTipoDocumento()),
                        notaFiscal.getIdEntidade(), notaFiscal.getIdTipoDocumento(), notaFiscal.getDataPedido(), notaFiscal.getEmissao(), notaFiscal.getDiaFaturamentoContrato(), notaFiscal.getDataVencimentoContrato(), sessao.getFilial(), notaFiscal.getIcmsSubstituicao()));
                notaFiscal.setListaDocumentoFinanceiro(cartoes);
            }
            notaFiscal.setIdSerie(serie.getId());
            notaFiscal.setModelo(serie.getModelo());
            notaFiscal.setSerie(serie.getCodigo());
            getInstance().gravarNotaFiscal(0, notaFiscal, sessao);
            notaFiscalGerada.add(notaFiscal.getId());
        }
        return notaFiscalGerada;
    }

    // Every order item must be present in the load with the same quantity.
    private void validarPedidoParcialCarga(Long idCarga, List<PedidoItem> listPedidoItens) throws UnicoMensagemUsuarioException {
        Map<Long, CargaItem> cargaItemMap = CargaItemRN.getInstance().buscarListaPorIdCarga(idCarga).stream()
                .filter(cargaItem -> !Util.longNullOuZero(cargaItem.getIdPedidoItem()))
                .collect(Collectors.toMap(CargaItem::getIdPedidoItem, Function.identity()));

        for (PedidoItem pedidoItem : listPedidoItens) {
            CargaItem cargaItem = cargaItemMap.get(pedidoItem.getId());
            if (cargaItem == null || cargaItem.getQuantidade().compareTo(pedidoItem.getQuantidade()) != 0) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
        }
    }
}
