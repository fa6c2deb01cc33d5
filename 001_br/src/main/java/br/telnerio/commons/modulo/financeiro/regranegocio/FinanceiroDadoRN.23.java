package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiroOrigem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroDadoWidget;
import br.telnerio.commons.domain.pojo.PagamentoRecorrente;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusJobItem;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends
        FinanceiroDadoCommonRN {

    public void verificaDocumentosPendentes(List<Long> lstIdsFilial) throws UnicoMensagemUsuarioException {
        String verificarJobsPendente =
                getInstance().verificarJobsPendenteWeb(lstIdsFilial);
        if (!Util.stringNullOrEmpty(verificarJobsPendente)) {
            String[] arrMensagem =
                    verificarJobsPendente.split(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            StringBuilder docsPendentes =
                    new StringBuilder();
            // mostra no máximo os cinco primeiros documentos pendentes
            if (arrMensagem.length > 5) {
                for (int i = 0;
                     i < 5;
                     i++)
                    docsPendentes.append(arrMensagem[i]);
            } else
                docsPendentes.append(verificarJobsPendente);
            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), arrMensagem.length > (((4 & 0) | (0 ^ 3)) >> 1) ? new StringBuilder().insert(0, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(docsPendentes).append(arrMensagem.length > 5 ? ValoresCbsIPM.IiIIiiiiiiIiiI("") : PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).toString() : ValoresCbsIPM.IiIIiiiiiiIiiI("").concat(arrMensagem[0]).concat(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
        }
    }

    public String verificarJobsPendenteWeb(List<Long>
                                                   listIdsFilial) {
        return getDao().verificarJobsPendenteWeb(listIdsFilial);
    }

    public void atualizarStatusJobFinanceiroWeb(List<Long>
                                                        listIdsFilial, StatusJobItem newStatus) {
        getDao().atualizarStatusJobFinanceiroWeb(listIdsFilial,
                newStatus);
    }

    private List<HashMap<String, Object>> transformaListaFinanceiroEmMap(List<FinanceiroDado> lstBaixasExt) {
        List<HashMap<String, Object>> lstResultado =
                new ArrayList<>();
        if (lstBaixasExt != null) {
            HashMap<Long, Entidade> mapEntidade = new HashMap<>();
            for (FinanceiroDado baixa : lstBaixasExt) {
                Entidade entidade = mapEntidade.get(baixa.getIdEntidade());
                if (entidade == null) {
                    entidade = EntidadeRN.getInstance().buscarPorId(baixa.getIdEntidade());
                    mapEntidade.put(baixa.getIdEntidade(), entidade);
                }
                Long idTipoDocFiltro =
                        baixa.getTipoDocumento() != null ? baixa.getTipoDocumento().getId() : null;
                boolean novoItem =
                        false;
                HashMap<String, Object> mapResultado =
                        buscaMapTipoDocumento(lstResultado,
                                idTipoDocFiltro, baixa.getDocumento(), baixa.getEmissao(), baixa.getVencimento());
                if (mapResultado == null) {
                    novoItem =
                            true;
                    mapResultado =
                            new HashMap<>();
                    mapResultado.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), baixa.getDocumento());
                    mapResultado.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                            baixa.getTipoDocumento() != null ? baixa.getTipoDocumento().getId() : null);
                    mapResultado.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                            baixa.getTipoDocumento() != null ? baixa.getTipoDocumento().getDescricao() : null);
                    mapResultado.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                            entidade != null ? entidade.getNome() : null);
                    mapResultado.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), baixa.getEntrada());
                    mapResultado.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), baixa.getEmissao());
                    mapResultado.put(
                            "", baixa.getVencimento());
                    mapResultado.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                            EnumUtils.getPorId(StatusDocumentoFinanceiro.class,
                                    baixa.getStatus()));
                    mapResultado.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                            baixa.getTipoDocumento() != null ? baixa.getTipoDocumento().getAcao() : null);
                    if (!Util.longNullOuZero(baixa.getIdContaCorrenteLancamento())) {
                        ContaCorrenteLancamento contaCorrenteLancamento =
                                ContaCorrenteLancamentoRN.getInstance().buscarPorId(baixa.getIdContaCorrenteLancamento());
                        if (contaCorrenteLancamento != null) {
                            ContaCorrente contaCorrente =
                                    ContaCorrenteRN.getInstance().buscarPorId(contaCorrenteLancamento.getIdcontacorrente());
                            if (contaCorrente != null) {
                                mapResultado.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), contaCorrente.getDescricao());
                            }
                        }
                    }
                }
                BigDecimal valor = (BigDecimal) mapResultado.get("");
                if (valor == null)
                    valor = BigDecimal.ZERO;
                mapResultado.put("", valor.add(baixa.getValor() != null && baixa.getValor().compareTo(BigDecimal.ZERO) > 0 ? baixa.getValor().setScale((1 * 2) + (0 & 1), RoundingMode.HALF_EVEN) : baixa.getValorPago().setScale(2, RoundingMode.HALF_EVEN)));
                if (novoItem)
                    lstResultado.add(mapResultado);
            }
            for (HashMap<String, Object> mapResult : lstResultado)
                if (TipoAcaoFinanceiro.TROCA_ENDOSSO.equals(mapResult.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")))) {
                    mapResult.put("", ((BigDecimal) mapResult.get("")).divide(new BigDecimal(""), 2, RoundingMode.HALF_EVEN));
                    return lstResultado;
                }
        }
        return lstResultado;
    }

    private HashMap<String, Object> buscaMapTipoDocumento(List<HashMap<String, Object>> lstRetorno, Long idTipoDoc, String documento, LocalDate emissao, LocalDate vencimento) {
        HashMap<String, Object> mapResultado =
                null;
        if (lstRetorno != null) {
            for (HashMap<String, Object> mapLinha : lstRetorno) {
                if (((documento == null && mapLinha.get(ValoresCbsIPM.IiIIiiiiiiIiiI("")) == null) || (documento != null && documento.equals(mapLinha.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))))) && Util.equals(emissao, mapLinha.get(ValoresCbsIPM.IiIIiiiiiiIiiI(""))) && Util.equals(vencimento, mapLinha.get(""))) {
                    if (Objects.equals(idTipoDoc, mapLinha.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))))
                        return
                                mapLinha;
                }
            }
        }
        return
                mapResultado;
    }

    public List<FinanceiroDadoWidget> buscarDadosFinanceiroWidgetWeb(List<Long>
                                                                             idsFilialSaida, TipoFinanceiro tipofinanceiro, boolean contas) {
        return
                getDao().buscarDadosFinanceiroWidgetWeb(idsFilialSaida, tipofinanceiro, contas);
    }

    public List<FinanceiroDadoWidget> buscarDadosFinanceiroProximoWidgetWeb(List<Long>
                                                                                    idsFilialSaida, TipoFinanceiro tipofinanceiro, LocalDate dataInicio, LocalDate dataFinal) {
        return
                getDao().buscarDadosFinanceiroProximoWidgetWeb(idsFilialSaida,
                        tipofinanceiro, dataInicio, dataFinal);
    }

    public String buscaDescricaoOrigemDocumentos(FinanceiroDado baixa) {
        List<String> infoOrigemDocum = null;
        if (baixa != null) {
            infoOrigemDocum =
                    buscaOrigensDocumento(baixa);
            Collections.sort(infoOrigemDocum);
        }
        return
                !Util.listNullOrEmpty(infoOrigemDocum) ? Util.list2String(infoOrigemDocum, ValoresCbsIPM.IiIIiiiiiiIiiI("")) : "";
    }

    public List<String> buscaOrigensDocumento(FinanceiroDado baixa) {
        List<String> infoOrigemDocum =
                new ArrayList<>();
        if (baixa.getTipoOrigem().intValue() == -12) {
            List<FinanceiroDado> lstFinanceirosDadosOrigens =
                    new ArrayList<>();
            buscaOrigensDeSubstituicao(lstFinanceirosDadosOrigens, baixa);
            for (FinanceiroDado origem : lstFinanceirosDadosOrigens) {
                String infoOrigem =
                        buscaInformacaoOrigemDocumento(origem);
                if (!Util.stringNullOrEmpty(infoOrigem) && !infoOrigemDocum.contains(infoOrigem))
                    infoOrigemDocum.add(infoOrigem);
            }
        } else {
            String infoOrigem =
                    buscaInformacaoOrigemDocumento(baixa);
            if (!Util.stringNullOrEmpty(infoOrigem) && !infoOrigemDocum.contains(infoOrigem))
                infoOrigemDocum.add(infoOrigem);
        }
        return
                infoOrigemDocum;
    }

    private List<FinanceiroDado> buscaOrigensDeSubstituicao(List<FinanceiroDado> lstFinanceirosDadosOrigens,
                                                            FinanceiroDado baixa) {
        if (baixa.getTipoOrigem().intValue() == -12) {
            if (lstFinanceirosDadosOrigens.stream().noneMatch(bx ->
                    baixa.getEvento().equals(bx.getEvento()))) {
                List<EventoFinanceiroOrigem> lstEventosOrigens =
                        EventoFinanceiroOrigemRN.getInstance().buscarPorIdEventoFinanceiro(baixa.getEvento());
                if (!Util.listNullOrEmpty(lstEventosOrigens)) {
                    List<FinanceiroDado> lstFinanceirosDadosOrigensTemp =
                            buscaFinanceirosDeEventosOrigem(lstEventosOrigens.stream().map(EventoFinanceiroOrigem::getIdFinanceiroLancamento).collect(Collectors.toList()));
                    for (FinanceiroDado bxOrigem : lstFinanceirosDadosOrigensTemp.stream().filter((origem) ->
                            (-12 != origem.getTipoOrigem().intValue())).collect(Collectors.toList()))
                        if (lstFinanceirosDadosOrigens.stream().noneMatch(bx ->
                                bxOrigem.getEvento().equals(bx.getEvento())))
                            lstFinanceirosDadosOrigens.add(bxOrigem);
                    // origens que também são substituições são percorridas recursivamente
                    for (FinanceiroDado bxOrigem : lstFinanceirosDadosOrigensTemp.stream().filter((origem) ->
                            (-12 == origem.getTipoOrigem().intValue())).collect(Collectors.toList()))
                        buscaOrigensDeSubstituicao(lstFinanceirosDadosOrigens, bxOrigem);
                }
            }
        }
        return
                lstFinanceirosDadosOrigens;
    }

    public void validaDataVencimento(Filial filial, LocalDate dataEmi,
                                     LocalDate dataVenc) throws UnicoMensagemUsuarioException {
        String dataVencStr = UtilBoleto.localDate2String(dataVenc, "");
        String dataEmiStr =
                UtilBoleto.localDate2String(dataEmi, "");
        if (dataVenc == null || dataEmi == null || dataVenc.compareTo(dataEmi) >= 0) {
            int qtAno =
                    PropriedadeRN.getInstance().getPropriedadeInt(filial,
                            315);
            if (dataVenc != null && dataEmi != null) {
                int anoEmi =
                        dataEmi.getYear();
                int qtAnoVenc =
                        dataVenc.getYear() - anoEmi;
                if (qtAnoVenc > qtAno) {
                    throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(dataVencStr).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(qtAno).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).toString());
                }
            }
        } else {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5, ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(dataVencStr).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(dataEmiStr).toString());
        }
    }

    public void validaDataEntradaFinanceiro(Filial filial, int indexPag, LocalDate dataBaixa, LocalDate dataEntrada, PagamentoRecorrente pagamentoRecorrente) throws UnicoMensagemUsuarioException {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO)) {
            if (pagamentoRecorrente != null) {
                String strDataEntrada =
                        UtilBoleto.localDate2String(dataEntrada, "");
                if (dataEntrada != null) {
                    if (dataEntrada.compareTo(dataBaixa) >= 0) {
                        int qtDiasEntrada =
                                PropriedadeRN.getInstance().getPropriedadeInt(filial, 450);
                        int diferencaDias =
                                Util.getDiferencaEmDias(dataEntrada, DataHoraFactory.getData());
                        if (pagamentoRecorrente.getEntrada().compareTo(dataEntrada) == 0 || diferencaDias <= qtDiasEntrada) {
                            if (indexPag ==
                                    (-(-1)) && EventoFinanceiroRN.getInstance().isDocumentoPossuiEventoComDataMenor(pagamentoRecorrente.getIdFinanceiroDado(), dataEntrada))
                                throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 ^ 3, ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(strDataEntrada).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).toString());
                        } else {
                            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), new StringBuilder().insert(4 ^ 4, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(strDataEntrada).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).toString());
                        }
                    } else {
                        String strDataBaixa =
                                UtilBoleto.localDate2String(dataBaixa, "");
                        throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(strDataEntrada).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(strDataBaixa).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).toString());
                    }
                } else {
                    throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    public PagamentoRecorrente converteFinanceiroDadoParaPagamentoRecorrente(FinanceiroDado financDado) {
        PagamentoRecorrente pagamentoRecorrente =
                new PagamentoRecorrente();
        if (financDado != null) {
            pagamentoRecorrente.setIdFinanceiroDado(financDado.getId());
            pagamentoRecorrente.setDocumento(financDado.getDocumento());
            pagamentoRecorrente.setParcela(financDado.getParcela());
            pagamentoRecorrente.setEmissao(financDado.getEmissao());
            pagamentoRecorrente.setEntrada(financDado.getEntrada());
            pagamentoRecorrente.setVencimento(financDado.getVencimento());
            pagamentoRecorrente.setDataReferencia(financDado.getDataReferencia());
        }
        return
                pagamentoRecorrente;
    }
}
