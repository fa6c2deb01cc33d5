package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoEvento;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdemServicoEventoEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoEventoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Collectors;

import unico.importacao.TabelaOrdemServico;

public class ProcessamentoLayoutOrdemServico extends ProcessamentoLayout<TabelaOrdemServico> {

    private void rateiaDescontoItemOS(List<OrdemServicoItem> itens, BigDecimal desconto, TipoRegistroProduto tipoProduto) {
        if (Util.listNullOrEmpty(itens) || Util.bigDecimalNullOrZero(desconto))
            return;

        BigDecimal valorTotalRateio = getValorTotalRateio(itens, tipoProduto);

        if (Util.bigDecimalNullOrZero(valorTotalRateio))
            return;

        BigDecimal valorRateado = BigDecimal.ZERO;
        OrdemServicoItem itemMaisCaro = null;

        for (OrdemServicoItem item : getItensRatear(itens, tipoProduto)) {

            if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue() || item.getBrinde() == 1 ||
                    item.getDesconto().compareTo(BigDecimal.ZERO) > 0)
                continue;

            BigDecimal itemPagaDescontoComercial = desconto.multiply(item.getTotalBruto().divide(valorTotalRateio, 10, RoundingMode.HALF_EVEN));
            item.setDescontoSubTotal(itemPagaDescontoComercial);
            valorRateado = valorRateado.add(item.getDescontoSubTotal());

            if ((itemMaisCaro == null) ||
                    (itemMaisCaro.getTotal().compareTo(item.getTotal()) < 0))
                itemMaisCaro = item;
        }

        //ajusta o valor do desconto jogando a diferença para o item mais caro
        if (!(itemMaisCaro == null) && (desconto.compareTo(valorRateado) != 0)) {
            BigDecimal diferencaDesconto = desconto.subtract(valorRateado);
            itemMaisCaro.setDescontoSubTotal(itemMaisCaro.getDescontoSubtotal().add(diferencaDesconto));
        }

    }

    private BigDecimal getValorTotalRateio(List<OrdemServicoItem> itens, TipoRegistroProduto tipoProduto) {
        if (tipoProduto == null)
            return itens.stream()
                    .filter(row -> row.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() &&
                            row.getBrinde() == 0 &&
                            row.getDesconto().compareTo(BigDecimal.ZERO) == 0)
                    .map(OrdemServicoItem::getTotalBruto)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

        return itens.stream().filter(row -> {
            return row.getTipoProduto().equals(tipoProduto) &&
                    row.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() &&
                    row.getBrinde() == 0 &&
                    row.getDesconto().compareTo(BigDecimal.ZERO) == 0;
        }).map(OrdemServicoItem::getTotalBruto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private List<OrdemServicoItem> getItensRatear(List<OrdemServicoItem> itens, TipoRegistroProduto tipoProduto) {
        List<OrdemServicoItem> itensRatear = itens;
        if (tipoProduto != null)
            itensRatear = itensRatear.stream()
                    .filter(row -> row.getTipoProduto().equals(tipoProduto)).collect(Collectors.toList());
        return itensRatear;
    }

    private void verificaCodigoOrdemServico(TabelaOrdemServico tabelaOrdemServico) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(tabelaOrdemServico.getCodigo()))
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
    }

    public void alterarStatusOS(Sessao sessao, TabelaOrdemServico tabelaOrdemServico){
        try {
            verificaCodigoOrdemServico(tabelaOrdemServico);
            OrdemServico ordemServico = buscaOrdemServico(tabelaOrdemServico.getId(), tabelaOrdemServico.getCodigo());

            if (ordemServico.getStatus().equals(StatusOrdemServico.CANCELADA.getId()))
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

            StatusOrdemServico statusNovo = EnumUtils.getPorId(StatusOrdemServico.class, tabelaOrdemServico.getStatus().intValue());

            if (statusNovo == null)
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + tabelaOrdemServico.getStatus() + GridMercafacilParam.IiIIiiiiiiIiiI(""));

            if (statusNovo.equals(StatusOrdemServico.FATURADA) || statusNovo.equals(StatusOrdemServico.FATURADO_PARCIALMENTE)) {
                throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
            }

            if (!statusNovo.in(StatusOrdemServico.EM_EXECUCAO,
                    StatusOrdemServico.FINALIZADA,
                    StatusOrdemServico.CANCELADA,
                    StatusOrdemServico.AGENDADA, StatusOrdemServico.PAUSADA,
                    StatusOrdemServico.ORCAMENTO, StatusOrdemServico.RETIRADA)) {
                throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
            }

            if (statusNovo.getId().equals(ordemServico.getStatus())) {
                throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                        GridMercafacilParam.IiIIiiiiiiIiiI("") + statusNovo.getDescricao() + ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            }

            StatusOrdemServico statusAnterior = EnumUtils.getPorId(StatusOrdemServico.class, ordemServico.getStatus());
            ordemServico.setStatus(statusNovo.getId());

            trataEventosOrdemServico(sessao, tabelaOrdemServico, statusAnterior, ordemServico);

            OrdemServicoRN.getInstance().alterar(ordemServico, sessao);

        }catch (UnicoMensagemUsuarioException e){
                getModel().addErro(new UnicoImportacaoException(e.getCodigoErro(), e.getMensagemSemCodigoDeErro()));
        }

    }

    private void trataEventosOrdemServico(Sessao sessao, TabelaOrdemServico tabelaOrdemServico, StatusOrdemServico statusAnterior, OrdemServico ordemServico) throws UnicoMensagemUsuarioException {
        if (StatusOrdemServico.PAUSADA.equals(statusAnterior) && StatusOrdemServico.EM_EXECUCAO.getId().equals(ordemServico.getStatus())) {
            gerarEventoOS(sessao, TipoOrdemServicoEventoEnum.REINICIALIZACAO, ordemServico, tabelaOrdemServico);
        } else if (StatusOrdemServico.FINALIZADA.equals(statusAnterior) && !StatusOrdemServico.CANCELADA.getId().equals(ordemServico.getStatus())) {
            if (StatusOrdemServico.EM_EXECUCAO.getId().equals(ordemServico.getStatus()))
                gerarEventoOS(sessao, TipoOrdemServicoEventoEnum.REABERTURA, ordemServico, tabelaOrdemServico);
            else
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        } else {
            TipoOrdemServicoEventoEnum evento = null;
            StringBuilder errors = new StringBuilder();
            if (StatusOrdemServico.PAUSADA.getId().equals(ordemServico.getStatus())) {
                if (statusAnterior.isPermiteAlterar())
                    evento = TipoOrdemServicoEventoEnum.PAUSA;
                else
                    errors.append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            } else if (StatusOrdemServico.EM_EXECUCAO.getId().equals(ordemServico.getStatus())) {
                if (statusAnterior.isPermiteIniciar())
                    evento = TipoOrdemServicoEventoEnum.INICIALIZACAO;
                else
                    errors.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            } else if (StatusOrdemServico.FINALIZADA.getId().equals(ordemServico.getStatus())) {
                if (statusAnterior.isPermiteFinalizar())
                    evento = TipoOrdemServicoEventoEnum.FINALIZACAO;
                else
                    errors.append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            } else if (StatusOrdemServico.CANCELADA.getId().equals(ordemServico.getStatus())) {
                if (statusAnterior.isPermiteExcluir())
                    evento = TipoOrdemServicoEventoEnum.CANCELAMENTO;
                else
                    errors.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            }

            if (errors.length() > 0) {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        errors.toString());
            } else {
                gerarEventoOS(sessao, evento, ordemServico, tabelaOrdemServico);
            }
        }
    }


    private void gerarEventoOS(Sessao sessao, TipoOrdemServicoEventoEnum evento, OrdemServico ordemServico, TabelaOrdemServico tabelaOrdemServico) throws UnicoMensagemUsuarioException {
        if (sessao != null) {
            if (evento != null) {
                OrdemServicoEvento ordemServicoEvento;
                Long idTecnico = null;
                if (evento.in(TipoOrdemServicoEventoEnum.INICIALIZACAO,
                        TipoOrdemServicoEventoEnum.REINICIALIZACAO))
                    idTecnico = getIdTecnico(tabelaOrdemServico.getIdAtendente(), tabelaOrdemServico.getCodigoAtendente(), true);

                ordemServicoEvento = OrdemServicoEventoRN.getInstance().incluirEvento(sessao, ordemServico.getId(), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + ordemServico.getCodigo() + GridMercafacilParam.IiIIiiiiiiIiiI("") + evento.getDescricao() + ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora(), idTecnico, null, evento);

                ordemServico.setDataUltimoEvento(ordemServicoEvento.getData());
                ordemServico.setDescricaoUltimoEvento(ordemServicoEvento.getDescricao());

                if (!Util.longNullOuZero(idTecnico))
                    ordemServico.setIdUltimoTecnico(ordemServicoEvento.getIdTecnicoDe());
            }
        }
    }

    private void validaAlteracaoStatusOS(OrdemServico servico) throws UnicoMensagemUsuarioException{
        if (!isPodeAlterarOS(servico))
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
    }


}
