package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.preco.enums.TipoFiltroPrecificacao;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FormacaoPrecoRN
extends AbstractRegraNegocioSimplificada {
    public List<FormacaoPreco> pesquisarFormacoesPreco(Sessao sessao, List<Long> idsProdutos, Long[] idsFiliais, TipoFiltroPrecificacao filtro) {
        boolean filialAtiva = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
        ModoCalculoPreco modo = EnumUtils.getPorId(ModoCalculoPreco.class, PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 203), ModoCalculoPreco.MARGEM_CONTRIBUICAO);
        ArrayList<FormacaoPreco> lista = new ArrayList<FormacaoPreco>();
        for (Long idProduto : idsProdutos) {
            for (Long idFilial : idsFiliais) {
                FormacaoPreco preco;
                if (filialAtiva) {
                    if (!Util.longNullOuZero(idFilial)) {
                        preco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao.getFilial(), idFilial, idProduto);
                    } else {
                        preco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorFilialProduto(sessao, idProduto);
                    }
                } else {
                    preco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, idProduto);
                }
                preco.setIdFilial(idFilial);
                preco.setModoCalculoPreco(modo);
                preco.setIdProduto(idProduto);
                if (TipoFiltroPrecificacao.ITENS_NOTAFISCAL.equals(filtro)) {
                    preco.setOrigemCusto(OrigemCusto.NOTA_FISCAL);
                }
                lista.add(preco);
            }
        }
        return lista;
    }

    // Copies cost and/or price (per the replication property) from the origin branch to the other branches of the same product
    public void replicarComposicaoPrecoFilialParaFiliaisLista(Sessao sessao, Long idFilialOrigem, List<FormacaoPreco> listaFamiliaFilial) {
        String propReplicarCustoPreco = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 588);
        ArrayList<FormacaoPreco> listaFamiliaFilialEntrada = new ArrayList<FormacaoPreco>();
        for (FormacaoPreco item1 : listaFamiliaFilial) {
            if (!idFilialOrigem.equals(item1.getIdFilial())) continue;
            listaFamiliaFilialEntrada.add(item1);
        }
        for (FormacaoPreco item2 : listaFamiliaFilial) {
            for (FormacaoPreco item1 : listaFamiliaFilialEntrada) {
                if (!item2.getProduto().getId().equals(item1.getProduto().getId()) || item2.getIdFilial().equals(idFilialOrigem)) continue;
                if (TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().toString().equals(propReplicarCustoPreco) || TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().toString().equals(propReplicarCustoPreco)) {
                    item2.setOrigemCusto(OrigemCusto.REPLICACAO);
                    item2.setCustoAlteradoPor(OrigemCusto.REPLICACAO.getDescricao().concat(PdfParaLeitura.IiIIiiiiiiIiiI("")).concat(sessao.getUsuario().getCodigo()).concat(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).concat(sessao.getUsuario().getNome()));
                    item2.setIdProduto(item1.getProduto().getId());
                    item2.setProduto(item1.getProduto());
                    item2.setPrecoUltimaCompra(item1.getPrecoUltimaCompra());
                    item2.setCustoCompra(item1.getCustoCompra());
                    item2.setPontoEquilibrio(item1.getPontoEquilibrio());
                    item2.setDesconto(item1.getDesconto());
                    item2.setRebaixa(item1.getRebaixa());
                    item2.setIdMotivoRebaixa(item1.getIdMotivoRebaixa());
                    item2.setSaldoEstoqueRebaixa(item1.getSaldoEstoqueRebaixa());
                    item2.setValorTotalRebaixa(item1.getValorTotalRebaixa());
                    item2.setObservacaoRebaixa(item1.getObservacaoRebaixa());
                    item2.setValorTotalRebaixa(item1.getValorTotalRebaixa());
                    item2.setSaldoEstoqueRebaixa(item1.getSaldoEstoqueRebaixa());
                    item2.setObservacaoRebaixa(item1.getObservacaoRebaixa());
                    item2.setPercentualFreteOutrasDespesas(item1.getPercentualFreteOutrasDespesas());
                    item2.setValorFreteOutrasDespesas(item1.getValorFreteOutrasDespesas());
                    item2.setValorFreteConhecimento(item1.getValorFreteConhecimento());
                    item2.setValorVendor(item1.getValorVendor());
                    item2.setValorLancamentoSpedCusto(item1.getValorLancamentoSpedCusto());
                    item2.setValorLancamentoSpedCustoDebito(item1.getValorLancamentoSpedCustoDebito());
                    item2.setValorIcmsPisCofinsConhecimento(item1.getValorIcmsPisCofinsConhecimento());
                    item2.setBaseIcmsConhecimento(item1.getBaseIcmsConhecimento());
                    item2.setBasePisCofinsConhecimento(item1.getBasePisCofinsConhecimento());
                    item2.setPisConhecimento(item1.getPisConhecimento());
                    item2.setCofinsConhecimento(item1.getCofinsConhecimento());
                    item2.setIcmsConhecimento(item1.getIcmsConhecimento());
                    if (this.isCustosAdicionais()) {
                        item2.setPercentualCustoAdicional(item1.getPercentualCustoAdicional());
                        item2.setValorCustoAdicional(item1.getValorCustoAdicional());
                    }
                    item2.setPercentualIcmsStEntrada(item1.getPercentualIcmsStEntrada());
                    item2.setPercentualFcpStEntrada(item1.getPercentualFcpStEntrada());
                    if (ModoCalculoIPI.UNIDADE.equals(item1.getProduto().getModoCalculoIPIEntrada())) {
                        item2.setValorIpi(item1.getValorIpi());
                    } else {
                        item2.setPercentualIpi(item1.getPercentualIpi());
                    }
                    item2.setValorBaseIpi(item1.getValorBaseIpi());
                    item2.setPercentualIcmsEntrada(item1.getPercentualIcmsEntrada());
                    item2.setPercentualFcpEntrada(item1.getPercentualFcpEntrada());
                    item2.setPercentualReducaoIcmsEntrada(item1.getPercentualReducaoIcmsEntrada());
                    item2.setBasePisCofinsEntrada(item1.getBasePisCofinsEntrada());
                    item2.setPercentualPisCofinsEntrada(item1.getPercentualPisCofinsEntrada());
                    item2.setPercentualOutrosImpostosCusto(item1.getPercentualOutrosImpostosCusto());
                    item2.setPercentualOutrosValoresCusto(item1.getPercentualOutrosValoresCusto());
                    item2.setAliquotaIcmsDiferencialEntrada(item1.getAliquotaIcmsDiferencialEntrada());
                    item2.setValorIcmsDiferencialEntrada(item1.getValorIcmsDiferencialEntrada());
                    item2.setPercentualLucroAjustado(item1.getPercentualLucroAjustado());
                    item2.setPercentualMarkupAjustado(item1.getPercentualMarkupAjustado());
                    this.calcularValoresCustoPorPrecoUltimaCompra(sessao, item2, item2.getPrecoUltimaCompra());
                    this.calcularCustoCompra(item2, item2.getTipoValorCalculoCusto());
                    this.calcularPreco(item2);
                    this.calcularLucroMarkupAjustado(item2, item2.getPrecoVendaAjustado());
                    FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(item2, item2.getPrecoVendaAjustado());
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                        if (!Util.listNullOrEmpty(item2.getPautasPreco())) {
                            item2.getPautasPreco().forEach(pauta -> this._lambda$replicarComposicaoPrecoFilialParaFiliaisLista$0(item2, pauta));
                        }
                    } else {
                        this.calcularLucroMarkupAjustado(item2, item2.getPrecoVendaAjustadoPauta1(), 1L);
                        this.calcularLucroMarkupAjustado(item2, item2.getPrecoVendaAjustadoPauta2(), 2L);
                        this.calcularLucroMarkupAjustado(item2, item2.getPrecoVendaAjustadoPauta3(), 3L);
                        this.calcularLucroMarkupAjustado(item2, item2.getPrecoVendaAjustadoPauta4(), 4L);
                    }
                    item2.setPontoEquilibrio(item1.getPontoEquilibrio());
                }
                if (TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().toString().equals(propReplicarCustoPreco) || TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().toString().equals(propReplicarCustoPreco)) {
                    item2.setModoCalculoPreco(item1.getModoCalculoPreco());
                    if (item2.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                        item2.setPercentualIcmsSaida(item1.getPercentualIcmsSaida());
                        item2.setAliquotaReducaoIcmsNfcESat(item1.getAliquotaReducaoIcmsNfcESat());
                        item2.setPercentualCustoIndireto(item1.getPercentualCustoIndireto());
                        item2.setPercentualOutrosImpostosPreco(item1.getPercentualOutrosImpostosPreco());
                        item2.setPercentualPisCofinsSaida(item1.getPercentualPisCofinsSaida());
                        item2.setPercentualComissao(item1.getPercentualComissao());
                        item2.setPercentualDespesasVariaveisVenda(item1.getPercentualDespesasVariaveisVenda());
                        item2.setPercentualLucroCalculado(item1.getPercentualLucroCalculado());
                        item2.setValorLucroAjustado(item1.getValorLucroAjustado());
                        item2.setValorLucroCalculado(item1.getValorLucroCalculado());
                        item2.setPercentualLucroAjustado(item1.getPercentualLucroAjustado());
                    } else {
                        item2.setPercentualMarkupCalculado(item1.getPercentualMarkupCalculado());
                        item2.setPercentualMarkupAjustado(item1.getPercentualMarkupAjustado());
                        item2.setValorMarkupCalculado(item1.getValorMarkupCalculado());
                        item2.setValorMarkupAjustado(item1.getValorMarkupAjustado());
                    }
                    item2.setPercentualPrecoMinimoVenda(item1.getPercentualPrecoMinimoVenda());
                    item2.setPrecoVendaCalculado(item1.getPrecoVendaCalculado());
                    item2.setPrecoMinimoVenda(item1.getPrecoMinimoVenda());
                    item2.setPrecoVendaAjustado(item1.getPrecoVendaAjustado());
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                        item2.setPautasPreco(item1.getPautasPreco());
                    } else {
                        item2.setPercentualAjustadoPauta1(item1.getPercentualAjustadoPauta1());
                        item2.setPercentualAjustadoPauta2(item1.getPercentualAjustadoPauta2());
                        item2.setPercentualAjustadoPauta3(item1.getPercentualAjustadoPauta3());
                        item2.setPercentualAjustadoPauta4(item1.getPercentualAjustadoPauta4());
                        item2.setPrecoVendaAjustadoPauta1(item1.getPrecoVendaAjustadoPauta1());
                        item2.setPrecoVendaAjustadoPauta2(item1.getPrecoVendaAjustadoPauta2());
                        item2.setPrecoVendaAjustadoPauta3(item1.getPrecoVendaAjustadoPauta3());
                        item2.setPrecoVendaAjustadoPauta4(item1.getPrecoVendaAjustadoPauta4());
                        item2.setQuantidadePauta1(item1.getQuantidadePauta1());
                        item2.setQuantidadePauta2(item1.getQuantidadePauta2());
                        item2.setQuantidadePauta3(item1.getQuantidadePauta3());
                        item2.setQuantidadePauta4(item1.getQuantidadePauta4());
                    }
                }
                item2.setRecalcularEmbalagens(item1.isRecalcularEmbalagens());
                item2.setTipoReplicacaoPrecoProduto(item1.getTipoReplicacaoPrecoProduto());
                item2.setDescricaoTipoReplicacaoPrecoProduto(item1.getDescricaoTipoReplicacaoPrecoProduto());
                item2.setEmbalagens(item1.getEmbalagens());
                item2.setPrecificado(true);
                item2.setPrecoAlterado(true);
                item2.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
                item2.setDataProgramada(item1.getDataProgramada());
            }
        }
    }

    // Replicates the price composition to the other products of the same family and returns the ids of the family's products
    public List<Long> replicarComposicaoPrecoParaFamilia(Sessao sessao, Long idFilial, FormacaoPreco formacaoPreco, List<FormacaoPreco> listaFamiliaFilial) {
        List<Long> idsProdutos = new ArrayList<>();
        if (!Util.longNullOuZero(formacaoPreco.getProduto().getIdFamilia())) {
            listaFamiliaFilial.stream().filter(p -> p.getProduto() != null && p.getProduto().getIdFamilia() != null).collect(Collectors.toList()).forEach(prod -> {
                if (prod.getProduto().getIdFamilia().equals(formacaoPreco.getProduto().getIdFamilia()) && prod.getIdFilial().equals(idFilial) && !prod.equals(formacaoPreco)) {
                    FormacaoPrecoRN.this.replicarComposicaoPreco(sessao, formacaoPreco, prod, formacaoPreco.isReplicarCusto(), true);
                    prod.setEmbalagens(formacaoPreco.getEmbalagens());
                    prod.setPrecificado(true);
                    prod.setPrecoAlterado(true);
                    prod.setMillisAlteracaoPreco(DataHoraFactory.getCurrentTimeMillisServidor(false));
                    prod.setDataProgramada(formacaoPreco.getDataProgramada());
                }
            });
            List<FormacaoPreco> listaFamiliaFilialEntrada = new ArrayList<FormacaoPreco>();
            for (FormacaoPreco item2 : listaFamiliaFilial) {
                if (!formacaoPreco.getProduto().getIdFamilia().equals(item2.getProduto().getIdFamilia())) continue;
                listaFamiliaFilialEntrada.add(item2);
                idsProdutos.add(item2.getProduto().getId());
            }
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
                this.replicarComposicaoPrecoFilialParaFiliaisLista(sessao, idFilial, listaFamiliaFilialEntrada);
            }
        }
        return idsProdutos;
    }
}
