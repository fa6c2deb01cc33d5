package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

    private static FormacaoPrecoRN instance;

    /**
     * Replica formação de preço do produto para as filiais selecionadas.
     */
    public void replicarFormacaoFiliaisSelecionadas(Sessao sessao, Long[] idsFiliais, FormacaoPreco formacaoOrigem, boolean replicarCusto, boolean replicarModoPreco, LocalDate dataAlteracao) throws UnicoMensagemUsuarioException {
        FormacaoPrecoRN formacaoPrecoRN = this;

        // propriedade com o tipo de replicação de preço/custo entre filiais
        int tipoReplicacao = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 588);

        if (tipoReplicacao != TipoReplicacaoPrecoCusto.NAO_REPLICAR.getId().intValue()) {
            Produto produto = formacaoOrigem.getProduto();
            List<Filial> filiais = new ArrayList<Filial>();
            for (Long idFilial : idsFiliais) {
                filiais.add((Filial) FilialRN.getInstance().buscarPorId(idFilial));
            }
            for (Filial filial : filiais) {
                if (filial.getId().equals(formacaoOrigem.getIdFilial())) {
                    continue;
                }
                FormacaoPreco formacaoDestino = formacaoPrecoRN.getFormacaoPrecoPorFilialProduto(sessao.getFilial(), filial, formacaoOrigem.getProduto().getId(), null);
                formacaoDestino.setIdFilial(filial.getId());
                formacaoDestino.setOrigemCusto(OrigemCusto.REPLICACAO);
                formacaoDestino.setCustoAlteradoPor(OrigemCusto.REPLICACAO.getDescricao().concat(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).concat(sessao.getUsuario().getCodigo()).concat(PdfParaLeitura.IiIIiiiiiiIiiI("")).concat(sessao.getUsuario().getNome()));
                //Replicar Custos ultima compra?
                if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().intValue() || tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()) {
                    formacaoDestino.setIdProduto(formacaoOrigem.getProduto().getId());
                    formacaoDestino.setIdFilial(filial.getId());
                    formacaoDestino.setProduto(formacaoOrigem.getProduto());
                    formacaoDestino.setPrecoUltimaCompra(formacaoOrigem.getPrecoUltimaCompra());
                    formacaoDestino.setDesconto(formacaoOrigem.getDesconto());
                    formacaoDestino.setRebaixa(formacaoOrigem.getRebaixa());
                    formacaoDestino.setIdMotivoRebaixa(formacaoOrigem.getIdMotivoRebaixa());
                    formacaoDestino.setSaldoEstoqueRebaixa(formacaoOrigem.getSaldoEstoqueRebaixa());
                    formacaoDestino.setValorTotalRebaixa(formacaoOrigem.getValorTotalRebaixa());
                    formacaoDestino.setObservacaoRebaixa(formacaoOrigem.getObservacaoRebaixa());
                    formacaoDestino.setValorTotalRebaixa(formacaoOrigem.getValorTotalRebaixa());
                    formacaoDestino.setSaldoEstoqueRebaixa(formacaoOrigem.getSaldoEstoqueRebaixa());
                    formacaoDestino.setObservacaoRebaixa(formacaoOrigem.getObservacaoRebaixa());
                    formacaoDestino.setPercentualFreteOutrasDespesas(formacaoOrigem.getPercentualFreteOutrasDespesas());
                    formacaoDestino.setValorFreteOutrasDespesas(formacaoOrigem.getValorFreteOutrasDespesas());
                    formacaoDestino.setValorFreteConhecimento(formacaoOrigem.getValorFreteConhecimento());
                    formacaoDestino.setValorVendor(formacaoOrigem.getValorVendor());
                    formacaoDestino.setValorLancamentoSpedCusto(formacaoOrigem.getValorLancamentoSpedCusto());
                    formacaoDestino.setValorLancamentoSpedCustoDebito(formacaoOrigem.getValorLancamentoSpedCustoDebito());
                    formacaoDestino.setValorIcmsPisCofinsConhecimento(formacaoOrigem.getValorIcmsPisCofinsConhecimento());
                    formacaoDestino.setBaseIcmsConhecimento(formacaoOrigem.getBaseIcmsConhecimento());
                    formacaoDestino.setBasePisCofinsConhecimento(formacaoOrigem.getBasePisCofinsConhecimento());
                    formacaoDestino.setPisConhecimento(formacaoOrigem.getPisConhecimento());
                    formacaoDestino.setCofinsConhecimento(formacaoOrigem.getCofinsConhecimento());
                    formacaoDestino.setIcmsConhecimento(formacaoOrigem.getIcmsConhecimento());
                    if (isCustosAdicionais()) {
                        formacaoDestino.setPercentualCustoAdicional(formacaoOrigem.getPercentualCustoAdicional());
                        formacaoDestino.setValorCustoAdicional(formacaoOrigem.getValorCustoAdicional());
                    }
                    formacaoDestino.setPercentualIcmsStEntrada(formacaoOrigem.getPercentualIcmsStEntrada());
                    formacaoDestino.setPercentualFcpStEntrada(formacaoOrigem.getPercentualFcpStEntrada());
                    if (ModoCalculoIPI.UNIDADE.equals(produto.getModoCalculoIPIEntrada())) {
                        formacaoDestino.setValorIpi(formacaoOrigem.getValorIpi());
                    } else {
                        formacaoDestino.setPercentualIpi(formacaoOrigem.getPercentualIpi());
                    }
                    formacaoDestino.setValorBaseIpi(formacaoOrigem.getValorBaseIpi());
                    formacaoDestino.setPercentualIcmsEntrada(formacaoOrigem.getPercentualIcmsEntrada());
                    formacaoDestino.setPercentualFcpEntrada(formacaoOrigem.getPercentualFcpEntrada());
                    formacaoDestino.setPercentualReducaoIcmsEntrada(formacaoOrigem.getPercentualReducaoIcmsEntrada());
                    formacaoDestino.setBasePisCofinsEntrada(formacaoOrigem.getBasePisCofinsEntrada());
                    formacaoDestino.setPercentualPisCofinsEntrada(formacaoOrigem.getPercentualPisCofinsEntrada());
                    formacaoDestino.setPercentualOutrosImpostosCusto(formacaoOrigem.getPercentualOutrosImpostosCusto());
                    formacaoDestino.setPercentualOutrosValoresCusto(formacaoOrigem.getPercentualOutrosValoresCusto());
                    formacaoDestino.setAliquotaIcmsDiferencialEntrada(formacaoOrigem.getAliquotaIcmsDiferencialEntrada());
                    formacaoDestino.setValorIcmsDiferencialEntrada(formacaoOrigem.getValorIcmsDiferencialEntrada());
                    formacaoPrecoRN.calcularValoresCustoPorPrecoUltimaCompra(sessao, formacaoDestino, formacaoDestino.getPrecoUltimaCompra());
                    formacaoPrecoRN.calcularCustoCompra(formacaoDestino, formacaoDestino.getTipoValorCalculoCusto());
                    formacaoPrecoRN.calcularCustoAquisicao(formacaoDestino, formacaoDestino.getTipoValorCalculoCusto());
                    formacaoPrecoRN.calcularPontoEquilibrio(formacaoDestino);

                    if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().intValue()) {
                        formacaoPrecoRN.calcularPreco(formacaoDestino);
                        formacaoPrecoRN.calcularLucroMarkupAjustado(formacaoDestino, formacaoDestino.getPrecoVendaAjustado());
                        FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoDestino, formacaoDestino.getPrecoVendaAjustado());
                        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            if (!Util.listNullOrEmpty(formacaoDestino.getPautasPreco())) {
                                formacaoDestino.getPautasPreco().forEach(pautaPreco -> formacaoPrecoRN._lambda$replicarFormacaoFiliaisSelecionadas$0(formacaoDestino, pautaPreco));
                            }
                        } else {
                            formacaoPrecoRN.calcularLucroMarkupAjustado(formacaoDestino, formacaoDestino.getPrecoVendaAjustadoPauta1(), 1L);
                            formacaoPrecoRN.calcularLucroMarkupAjustado(formacaoDestino, formacaoDestino.getPrecoVendaAjustadoPauta2(), 2L);
                            formacaoPrecoRN.calcularLucroMarkupAjustado(formacaoDestino, formacaoDestino.getPrecoVendaAjustadoPauta3(), 3L);
                            formacaoPrecoRN.calcularLucroMarkupAjustado(formacaoDestino, formacaoDestino.getPrecoVendaAjustadoPauta4(), 4L);
                        }

                    }
                }

                boolean houveCusto = false;
                if ((tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().intValue() || tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue())) {
                    if (replicarModoPreco) {
                        houveCusto = true;
                        formacaoDestino.setModoCalculoPreco(formacaoOrigem.getModoCalculoPreco());

                        if (formacaoDestino.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                            formacaoDestino.setPercentualIcmsSaida(formacaoOrigem.getPercentualIcmsSaida());
                            formacaoDestino.setAliquotaReducaoIcmsNfcESat(formacaoOrigem.getAliquotaReducaoIcmsNfcESat());
                            formacaoDestino.setPercentualCustoIndireto(formacaoOrigem.getPercentualCustoIndireto());
                            formacaoDestino.setPercentualOutrosImpostosPreco(formacaoOrigem.getPercentualOutrosImpostosPreco());
                            formacaoDestino.setPercentualPisCofinsSaida(formacaoOrigem.getPercentualPisCofinsSaida());
                            formacaoDestino.setPercentualComissao(formacaoOrigem.getPercentualComissao());
                            formacaoDestino.setPercentualDespesasVariaveisVenda(formacaoOrigem.getPercentualDespesasVariaveisVenda());
                            formacaoDestino.setPercentualLucroCalculado(formacaoOrigem.getPercentualLucroCalculado());
                            formacaoDestino.setValorLucroAjustado(formacaoOrigem.getValorLucroAjustado());
                            formacaoDestino.setValorLucroCalculado(formacaoOrigem.getValorLucroCalculado());
                            formacaoDestino.setPercentualLucroAjustado(formacaoOrigem.getPercentualLucroAjustado());
                        } else {
                            formacaoDestino.setPercentualMarkupCalculado(formacaoOrigem.getPercentualMarkupCalculado());
                            formacaoDestino.setPercentualMarkupAjustado(formacaoOrigem.getPercentualMarkupAjustado());
                            formacaoDestino.setValorMarkupCalculado(formacaoOrigem.getValorMarkupCalculado());
                            formacaoDestino.setValorMarkupAjustado(formacaoOrigem.getValorMarkupAjustado());
                        }

                        formacaoDestino.setPercentualPrecoMinimoVenda(formacaoOrigem.getPercentualPrecoMinimoVenda());
                        formacaoDestino.setPrecoVendaCalculado(formacaoOrigem.getPrecoVendaCalculado());
                        formacaoDestino.setPrecoMinimoVenda(formacaoOrigem.getPrecoMinimoVenda());
                        formacaoDestino.setPrecoVendaAjustado(formacaoOrigem.getPrecoVendaAjustado());
                        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            formacaoDestino.setPautasPreco(formacaoOrigem.getPautasPreco());
                        } else {
                            formacaoDestino.setPercentualAjustadoPauta1(formacaoOrigem.getPercentualAjustadoPauta1());
                            formacaoDestino.setPercentualAjustadoPauta2(formacaoOrigem.getPercentualAjustadoPauta2());
                            formacaoDestino.setPercentualAjustadoPauta3(formacaoOrigem.getPercentualAjustadoPauta3());
                            formacaoDestino.setPercentualAjustadoPauta4(formacaoOrigem.getPercentualAjustadoPauta4());
                            formacaoDestino.setPrecoVendaAjustadoPauta1(formacaoOrigem.getPrecoVendaAjustadoPauta1());
                            formacaoDestino.setPrecoVendaAjustadoPauta2(formacaoOrigem.getPrecoVendaAjustadoPauta2());
                            formacaoDestino.setPrecoVendaAjustadoPauta3(formacaoOrigem.getPrecoVendaAjustadoPauta3());
                            formacaoDestino.setPrecoVendaAjustadoPauta4(formacaoOrigem.getPrecoVendaAjustadoPauta4());
                            formacaoDestino.setQuantidadePauta1(formacaoOrigem.getQuantidadePauta1());
                            formacaoDestino.setQuantidadePauta2(formacaoOrigem.getQuantidadePauta2());
                            formacaoDestino.setQuantidadePauta3(formacaoOrigem.getQuantidadePauta3());
                            formacaoDestino.setQuantidadePauta4(formacaoOrigem.getQuantidadePauta4());
                        }
                        formacaoDestino.setRecalcularEmbalagens(formacaoOrigem.isRecalcularEmbalagens());
                    }
                }
                formacaoDestino.setPrecoAlterado(formacaoOrigem.isPrecoAlterado());
                formacaoDestino.setPercentualMarkupMargemMinimo(formacaoOrigem.getPercentualMarkupMargemMinimo());
                formacaoDestino.setPercentualMarkupMargemMaximo(formacaoOrigem.getPercentualMarkupMargemMaximo());

                ProdutoRN.getInstance().aplicarAlteracaoPreco(sessao, filial.getId(), formacaoDestino, dataAlteracao, true, replicarCusto && houveCusto, false);
            }
        }
    }
}
