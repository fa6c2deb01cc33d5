package br.telnerio.commons.modulo.preco.regranegocio;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Precificacao;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoFormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

    private static FormacaoPrecoRN instance;

    public void replicarComposicaoPrecoFilialParaFiliaisListaProduto(Sessao sessao,
                                                           Long idFilialPreco,
                                                           Long idProdutoPreco,
                                                           List<FormacaoPreco> formacoesPreco) {

        String valorSysConfigReplicarPrecoCusto = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 588);
        List<FormacaoPreco> formacoesPrecoMesmaFilial = new ArrayList<>();
        for(FormacaoPreco formacao : formacoesPreco) {
            if(idFilialPreco.equals(formacao.getIdFilial())) {
                formacoesPrecoMesmaFilial.add(formacao);
            }
        }

        for (FormacaoPreco formacao : formacoesPreco) {
            for (FormacaoPreco formacaoMesmaFilial : formacoesPrecoMesmaFilial) {
                formacao.setModoCalculoPreco(formacaoMesmaFilial.getModoCalculoPreco());
                if (formacao.getProduto().getId().equals(formacaoMesmaFilial.getProduto().getId()) && !formacao.getIdFilial().equals(idFilialPreco)
                        && idProdutoPreco.equals(formacao.getProduto().getId())) {
                    formacao.setOrigemCusto(formacaoMesmaFilial.getOrigemCusto());
                    if (TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().toString().equals(valorSysConfigReplicarPrecoCusto)
                            || TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().toString().equals(valorSysConfigReplicarPrecoCusto)) {

                        formacao.setOrigemCusto(OrigemCusto.REPLICACAO);
                        formacao.setCustoAlteradoPor(OrigemCusto.REPLICACAO.getDescricao().concat(PdfParaLeitura.IiIIiiiiiiIiiI(""))
                                .concat(sessao.getUsuario().getCodigo()).concat(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).concat(sessao.getUsuario().getNome()));
                        formacao.setIdProduto(formacaoMesmaFilial.getProduto().getId());
                        formacao.setProduto(formacaoMesmaFilial.getProduto());
                        formacao.setPrecoUltimaCompra(formacaoMesmaFilial.getPrecoUltimaCompra());
                        formacao.setCustoCompra(formacaoMesmaFilial.getCustoCompra());
                        formacao.setPontoEquilibrio(formacaoMesmaFilial.getPontoEquilibrio());
                        formacao.setDesconto(formacaoMesmaFilial.getDesconto());
                        formacao.setRebaixa(formacaoMesmaFilial.getRebaixa());
                        formacao.setIdMotivoRebaixa(formacaoMesmaFilial.getIdMotivoRebaixa());
                        formacao.setSaldoEstoqueRebaixa(formacaoMesmaFilial.getSaldoEstoqueRebaixa());
                        formacao.setValorTotalRebaixa(formacaoMesmaFilial.getValorTotalRebaixa());
                        formacao.setObservacaoRebaixa(formacaoMesmaFilial.getObservacaoRebaixa());
                        formacao.setValorTotalRebaixa(formacaoMesmaFilial.getValorTotalRebaixa());
                        formacao.setSaldoEstoqueRebaixa(formacaoMesmaFilial.getSaldoEstoqueRebaixa());
                        formacao.setObservacaoRebaixa(formacaoMesmaFilial.getObservacaoRebaixa());
                        formacao.setPercentualFreteOutrasDespesas(formacaoMesmaFilial.getPercentualFreteOutrasDespesas());
                        formacao.setValorFreteOutrasDespesas(formacaoMesmaFilial.getValorFreteOutrasDespesas());
                        formacao.setValorFreteConhecimento(formacaoMesmaFilial.getValorFreteConhecimento());
                        formacao.setValorVendor(formacaoMesmaFilial.getValorVendor());
                        formacao.setValorLancamentoSpedCusto(formacaoMesmaFilial.getValorLancamentoSpedCusto());
                        formacao.setValorLancamentoSpedCustoDebito(formacaoMesmaFilial.getValorLancamentoSpedCustoDebito());

                        formacao.setValorIcmsPisCofinsConhecimento(formacaoMesmaFilial.getValorIcmsPisCofinsConhecimento());
                        formacao.setBaseIcmsConhecimento(formacaoMesmaFilial.getBaseIcmsConhecimento());
                        formacao.setBasePisCofinsConhecimento(formacaoMesmaFilial.getBasePisCofinsConhecimento());
                        formacao.setPisConhecimento(formacaoMesmaFilial.getPisConhecimento());
                        formacao.setCofinsConhecimento(formacaoMesmaFilial.getCofinsConhecimento());
                        formacao.setIcmsConhecimento(formacaoMesmaFilial.getIcmsConhecimento());

                        if (isCustosAdicionais()) {
                            formacao.setPercentualCustoAdicional(formacaoMesmaFilial.getPercentualCustoAdicional());
                            formacao.setValorCustoAdicional(formacaoMesmaFilial.getValorCustoAdicional());
                        }

                        formacao.setPercentualIcmsStEntrada(formacaoMesmaFilial.getPercentualIcmsStEntrada());
                        formacao.setPercentualFcpStEntrada(formacaoMesmaFilial.getPercentualFcpStEntrada());

                        if(ModoCalculoIPI.UNIDADE.equals(formacaoMesmaFilial.getProduto().getModoCalculoIPIEntrada()) ) {
                            formacao.setValorIpi(formacaoMesmaFilial.getValorIpi());
                        }
                        else {
                            formacao.setPercentualIpi(formacaoMesmaFilial.getPercentualIpi());
                        }
                        formacao.setValorBaseIpi(formacaoMesmaFilial.getValorBaseIpi());

                        formacao.setPercentualIcmsEntrada(formacaoMesmaFilial.getPercentualIcmsEntrada());
                        formacao.setPercentualFcpEntrada(formacaoMesmaFilial.getPercentualFcpEntrada());
                        formacao.setPercentualReducaoIcmsEntrada(formacaoMesmaFilial.getPercentualReducaoIcmsEntrada());
                        formacao.setBasePisCofinsEntrada(formacaoMesmaFilial.getBasePisCofinsEntrada());
                        formacao.setPercentualPisCofinsEntrada(formacaoMesmaFilial.getPercentualPisCofinsEntrada());

                        formacao.setPercentualOutrosImpostosCusto(formacaoMesmaFilial.getPercentualOutrosImpostosCusto());

                        formacao.setPercentualOutrosValoresCusto(formacaoMesmaFilial.getPercentualOutrosValoresCusto());

                        formacao.setAliquotaIcmsDiferencialEntrada(formacaoMesmaFilial.getAliquotaIcmsDiferencialEntrada());
                        formacao.setValorIcmsDiferencialEntrada(formacaoMesmaFilial.getValorIcmsDiferencialEntrada());

                        formacao.setPercentualLucroAjustado(formacaoMesmaFilial.getPercentualLucroAjustado());
                        formacao.setPercentualMarkupAjustado(formacaoMesmaFilial.getPercentualMarkupAjustado());

                        calcularValoresCustoPorPrecoUltimaCompra(sessao, formacao, formacao.getPrecoUltimaCompra());
                        calcularCustoCompra(formacao, formacao.getTipoValorCalculoCusto());
                        calcularPreco(formacao);

                        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            if(!Util.listNullOrEmpty(formacao.getPautasPreco())) {
                            	formacao.getPautasPreco().forEach(fpp -> {
                                    FormacaoPrecoPautaPrecoRN.getInstance().calcularLucroMarkupAjustado(formacao, fpp.getPrecoVendaAjustado(), fpp.getIdPauta());
                                    FormacaoPrecoPautaPrecoRN.getInstance().calcularPercentualPrecoMinimoVenda(fpp, formacao.getIcmsPisCofinsPis());
                                    calcularPercentualPrecoMinimoVendaPauta(formacao, formacao.getId());
                                });
                            }
                        } else {
                            getInstance().calcularLucroMarkupAjustado(formacao, formacao.getPrecoVendaAjustadoPauta1(), 1l);
                            getInstance().calcularLucroMarkupAjustado(formacao, formacao.getPrecoVendaAjustadoPauta2(), 2l);
                            getInstance().calcularLucroMarkupAjustado(formacao, formacao.getPrecoVendaAjustadoPauta3(), 3l);
                            getInstance().calcularLucroMarkupAjustado(formacao, formacao.getPrecoVendaAjustadoPauta4(), 4l);
                        }

                        formacao.setPontoEquilibrio(formacaoMesmaFilial.getPontoEquilibrio());
                        formacao.setPrecoAlterado(true);
                        formacao.setPrecificado(true);
                        formacao.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
                    }

                    if (TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().toString().equals(valorSysConfigReplicarPrecoCusto)
                            || TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().toString().equals(valorSysConfigReplicarPrecoCusto)) {
                        if(formacao.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                            formacao.setPercentualIcmsSaida(formacaoMesmaFilial.getPercentualIcmsSaida());
                            formacao.setAliquotaReducaoIcmsNfcESat(formacaoMesmaFilial.getAliquotaReducaoIcmsNfcESat());
                            formacao.setPercentualCustoIndireto(formacaoMesmaFilial.getPercentualCustoIndireto());
                            formacao.setPercentualOutrosImpostosPreco(formacaoMesmaFilial.getPercentualOutrosImpostosPreco());
                            formacao.setPercentualPisCofinsSaida(formacaoMesmaFilial.getPercentualPisCofinsSaida());
                            formacao.setPercentualComissao(formacaoMesmaFilial.getPercentualComissao());
                            formacao.setPercentualDespesasVariaveisVenda(formacaoMesmaFilial.getPercentualDespesasVariaveisVenda());
                            formacao.setPercentualLucroCalculado(formacaoMesmaFilial.getPercentualLucroCalculado());
                            formacao.setValorLucroAjustado(formacaoMesmaFilial.getValorLucroAjustado());
                            formacao.setValorLucroCalculado(formacaoMesmaFilial.getValorLucroCalculado());
                            formacao.setPercentualLucroAjustado(formacaoMesmaFilial.getPercentualLucroAjustado());
                        } else {
                            formacao.setPercentualMarkupCalculado(formacaoMesmaFilial.getPercentualMarkupCalculado());
                            formacao.setPercentualMarkupAjustado(formacaoMesmaFilial.getPercentualMarkupAjustado());
                            formacao.setValorMarkupCalculado(formacaoMesmaFilial.getValorMarkupCalculado());
                            formacao.setValorMarkupAjustado(formacaoMesmaFilial.getValorMarkupAjustado());
                        }

                        formacao.setPercentualPrecoMinimoVenda(formacaoMesmaFilial.getPercentualPrecoMinimoVenda());
                        formacao.setPrecoVendaCalculado(formacaoMesmaFilial.getPrecoVendaCalculado());
                        formacao.setPrecoMinimoVenda(formacaoMesmaFilial.getPrecoMinimoVenda());
                        formacao.setPrecoVendaAjustado(formacaoMesmaFilial.getPrecoVendaAjustado());

                        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            formacao.setPautasPreco(formacaoMesmaFilial.getPautasPreco());
                        } else {
                            formacao.setPercentualAjustadoPauta1(formacaoMesmaFilial.getPercentualAjustadoPauta1());
                            formacao.setPercentualAjustadoPauta2(formacaoMesmaFilial.getPercentualAjustadoPauta2());
                            formacao.setPercentualAjustadoPauta3(formacaoMesmaFilial.getPercentualAjustadoPauta3());
                            formacao.setPercentualAjustadoPauta4(formacaoMesmaFilial.getPercentualAjustadoPauta4());
                            formacao.setPrecoVendaAjustadoPauta1(formacaoMesmaFilial.getPrecoVendaAjustadoPauta1());
                            formacao.setPrecoVendaAjustadoPauta2(formacaoMesmaFilial.getPrecoVendaAjustadoPauta2());
                            formacao.setPrecoVendaAjustadoPauta3(formacaoMesmaFilial.getPrecoVendaAjustadoPauta3());
                            formacao.setPrecoVendaAjustadoPauta4(formacaoMesmaFilial.getPrecoVendaAjustadoPauta4());
                            formacao.setQuantidadePauta1(formacaoMesmaFilial.getQuantidadePauta1());
                            formacao.setQuantidadePauta2(formacaoMesmaFilial.getQuantidadePauta2());
                            formacao.setQuantidadePauta3(formacaoMesmaFilial.getQuantidadePauta3());
                            formacao.setQuantidadePauta4(formacaoMesmaFilial.getQuantidadePauta4());
                        }

                        formacao.setPrecoAlterado(true);
                        formacao.setPrecificado(true);
                        formacao.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
                    }


                    recalculaPercentuaisValoresPreco(formacao, formacao.getPrecoVendaAjustado());

                    formacao.setPrecificado(true);
                    formacao.setPrecoAlterado(true);
                    formacao.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
                    formacao.setTipoReplicacaoPrecoProduto(formacaoMesmaFilial.getTipoReplicacaoPrecoProduto());
                    formacao.setDescricaoTipoReplicacaoPrecoProduto(formacaoMesmaFilial.getDescricaoTipoReplicacaoPrecoProduto());
                    formacao.setEmbalagens(formacaoMesmaFilial.getEmbalagens());
                    formacao.setDataProgramada(formacaoMesmaFilial.getDataProgramada());
                    formacao.setRecalcularEmbalagens(formacaoMesmaFilial.isRecalcularEmbalagens());
                }
            }
        }
    }

    public FormacaoPreco obterFormacaoPrecoPrecificacao(List<FormacaoPreco> formacoesPreco, Precificacao precificacao){
        for(FormacaoPreco formacaoPreco : formacoesPreco) {
            if(formacaoPreco.getProduto().getId().equals(precificacao.getIdProduto()) && formacaoPreco.getIdFilial().equals(precificacao.getIdFilial())) {
                return formacaoPreco;
            }
        }

        return null;
    }

    public FormacaoPreco duplicarFormacaoPreco(FormacaoPreco formacaoPreco) {

        FormacaoPreco formacaoPrecoNovo = new FormacaoPreco();
        copiarValores(formacaoPreco, formacaoPrecoNovo);
        return formacaoPrecoNovo;
    }

    public void copiarValores(FormacaoPreco dePreco, FormacaoPreco paraPreco) {
        BeanUtil.copiarValores(dePreco, paraPreco, true, true, null);
    }

    public static FormacaoPrecoRN getInstance() {
        if(instance == null){
            instance = new FormacaoPrecoRN();
        }
        return instance;
    }

    public void marcarItemComoPrecificadoProdutoFilial(Long idProduto, Long idFilial, List<FormacaoPreco> formacoesPreco, TipoReplicacaoPrecoCusto tipoReplicacao) {
        for(FormacaoPreco formacao : formacoesPreco) {
            if (formacao.getProduto().getId().equals(idProduto)) {
                if (formacao.getIdFilial().equals(idFilial) || TipoReplicacaoPrecoCusto.REPLICAR_PRECO.equals(tipoReplicacao) || TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.equals(tipoReplicacao)) {
                    formacao.setPrecificado(true);
                    formacao.setPrecoAlterado(true);
                    formacao.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
                    formacao.getProduto().setPrecoAlterado(true);
                }
            }
        }
    }

    public void marcarItensComoPrecificado(List<FormacaoPreco> formaoPrecos) {
        for(FormacaoPreco formacaoPreco : formaoPrecos) {
            formacaoPreco.setPrecificado(true);
            formacaoPreco.setPrecoAlterado(true);
            formacaoPreco.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
            formacaoPreco.getProduto().setPrecoAlterado(true);
        }
    }

    public void mudarTipoDeReplicacaoParaProduto(List<FormacaoPreco> formacoesPreco) {
        for(FormacaoPreco formacaoPreco : formacoesPreco) {
            formacaoPreco.setTipoReplicacaoPrecoProduto(TipoReplicacaoFormacaoPreco.NENHUM);
        }
    }

    public FormacaoPreco pequisarListaProdutoFilial(Long idProduto, Long idFilial, List<FormacaoPreco> formacoesPreco) {
        for(FormacaoPreco formacaoPreco : formacoesPreco) {
            if (formacaoPreco.getProduto().getId().equals(idProduto) && formacaoPreco.getIdFilial().equals(idFilial)) {
                return formacaoPreco;
            }
        }
        return null;
    }

    public List<Embalagem> buscarEmbalagens(Long idProduto, List<Embalagem> embalagens) {
        List<Embalagem> embalagensFiltradas = new ArrayList<>();

        if(embalagens != null) {
            for(Embalagem embalagem : embalagens) {
                if(embalagem.getIdProduto().equals(idProduto)) {
                    embalagensFiltradas.add(embalagem);
                }
            }
        }

        if(embalagensFiltradas.isEmpty()) {
            List<Embalagem> embalagensVenda = EmbalagemRN.getInstance().buscarEmbalagensVendaPorIdProduto(idProduto);
            if(embalagensVenda != null) {
                embalagensFiltradas = embalagensVenda;
            }
        }

        return embalagensFiltradas;
    }

    public void atualizarPrecoEmbalagens(Sessao sessao, List<FormacaoPreco> formacoesPreco, List<Embalagem> embalagens) {
        for(FormacaoPreco formacao : formacoesPreco) {
            if(formacao.getPrecoEmbalagem().compareTo(BigDecimal.ZERO) > 0) {
                List<Embalagem> embalagemList = buscarEmbalagens(formacao.getProduto().getId(), embalagens);
                for (Embalagem embalagem : embalagemList) {
                    if(formacao.getPercentualMarkupEmbalagem().compareTo(BigDecimal.ZERO) > 0) {
                        embalagem.setPercentualMarkup(formacao.getPercentualMarkupEmbalagem());
                    }

                    if(formacao.getLucroBrutoEmbalagem().compareTo(BigDecimal.ZERO) > 0) {
                        embalagem.setLucroBruto(formacao.getLucroBrutoEmbalagem());
                    }

                    if(formacao.getPercentualDescontoEmbalagem().compareTo(BigDecimal.ZERO) > 0) {
                        embalagem.setPercentualDesconto(formacao.getPercentualDescontoEmbalagem());
                    }
                    embalagem.setPreco(formacao.getPrecoEmbalagem().multiply(embalagem.getFatorConversao()));
                    embalagem.setPrecoUnitario(formacao.getPrecoEmbalagem());

                    embalagens.remove(embalagem);
                    embalagens.add(embalagem);
                }

            }
        }
    }

    public void definirDataProgramacaoPrecoFormacoes(List<FormacaoPreco> listaFormacaoPreco, LocalDate dataProgramacao){
        for(FormacaoPreco formacao : listaFormacaoPreco ) {
            formacao.setDataProgramada(dataProgramacao);
        }
    }
}
