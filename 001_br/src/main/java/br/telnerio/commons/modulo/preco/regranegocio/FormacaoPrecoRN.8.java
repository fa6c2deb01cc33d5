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

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class FormacaoPrecoRN extends AbstractRegraNegocioSimplificada {

    /**
     * Copies the cost and price formation of a product to the branches of the company
     * (or to all branches), following the configured replication type, and recalculates
     * the derived values in each destination branch.
     */
    public void replicarFormacaoFiliaisEmpresa(Sessao sessao, Filial filial, Long empresa, FormacaoPreco formacaoPreco, boolean replicandoNotaFiscal,
                                               boolean replicando, LocalDate dataMVA, boolean lancarLogNotaEntrada) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(empresa)) {
            return;
        }

        // property 588: replication type of price/cost
        int tipoReplicacao = PropriedadeRN.getInstance().getPropriedadeInt(filial, 588);

        if (tipoReplicacao == TipoReplicacaoPrecoCusto.NAO_REPLICAR.getId().intValue()) {
            return;
        }

        // property 781: replicate to all branches instead of only the company's branches
        boolean replicarPrecoCrossDocking = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 781);

        Produto produto = formacaoPreco.getProduto();
        List<Filial> todasFiliais;
        if (replicarPrecoCrossDocking) {
            todasFiliais = FilialRN.getInstance().buscarLista();
        } else {
            todasFiliais = FilialRN.getInstance().getFiliaisPorEmpresa(empresa);
        }

        for (Filial filialDestino : todasFiliais) {

            if (!Util.longNullOuZero(formacaoPreco.getIdNotaFiscal()) || !filialDestino.getId().equals(formacaoPreco.getIdFilial())) {

                ModoCalculoPreco modoReplicado = null;
                if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().intValue() || tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()) {
                    if (replicando) {
                        modoReplicado = formacaoPreco.getModoCalculoPreco();
                    }
                }

                FormacaoPreco formacaoPrecoDestino = getFormacaoPrecoPorFilialProduto(sessao.getFilial(), filialDestino, formacaoPreco.getProduto(), modoReplicado);

                formacaoPrecoDestino.setIdFilial(filialDestino.getId());
                formacaoPrecoDestino.setOrigemCusto(OrigemCusto.REPLICACAO);
                formacaoPrecoDestino.setCustoAlteradoPor(formacaoPreco.getCustoAlteradoPor()
                		+ PdfParaLeitura.IiIIiiiiiiIiiI("")
                		+ OrigemCusto.REPLICACAO.getDescricao()
                				.concat(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""))
                				.concat(sessao.getUsuario().getCodigo())
                				.concat(PdfParaLeitura.IiIIiiiiiiIiiI(""))
                				.concat(sessao.getUsuario().getNome()));
                boolean alterarPrecoVenda = false;
                if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().intValue() || tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()) {
                    if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()) {
                        if (replicando || replicandoNotaFiscal) {
                            formacaoPrecoDestino.setPrecoVendaAjustado(formacaoPreco.getPrecoVendaAjustado());
                        }
                        alterarPrecoVenda = true;
                    }else if (OrigemCusto.REGISTRO_PRODUCAO.equals(formacaoPreco.getOrigemCusto())) {
                        alterarPrecoVenda = true;
                    }
                    
                    formacaoPrecoDestino.setIdProduto(formacaoPreco.getProduto().getId());
                    formacaoPrecoDestino.setIdFilial(filialDestino.getId());
                    formacaoPrecoDestino.setProduto(formacaoPreco.getProduto());
                    formacaoPrecoDestino.setPrecoUltimaCompra(formacaoPreco.getPrecoUltimaCompra());
                    formacaoPrecoDestino.setDesconto(formacaoPreco.getDesconto());
                    formacaoPrecoDestino.setRebaixa(formacaoPreco.getRebaixa());
                    formacaoPrecoDestino.setSaldoEstoqueRebaixa(formacaoPreco.getSaldoEstoqueRebaixa());
                    formacaoPrecoDestino.setIdMotivoRebaixa(formacaoPreco.getIdMotivoRebaixa());
                    formacaoPrecoDestino.setValorTotalRebaixa(formacaoPreco.getValorTotalRebaixa());
                    formacaoPrecoDestino.setObservacaoRebaixa(formacaoPreco.getObservacaoRebaixa());
                    formacaoPrecoDestino.setValorTotalRebaixa(formacaoPreco.getValorTotalRebaixa());
                    formacaoPrecoDestino.setSaldoEstoqueRebaixa(formacaoPreco.getSaldoEstoqueRebaixa());
                    formacaoPrecoDestino.setPercentualFreteOutrasDespesas(formacaoPreco.getPercentualFreteOutrasDespesas());
                    formacaoPrecoDestino.setValorFreteOutrasDespesas(formacaoPreco.getValorFreteOutrasDespesas());
                    formacaoPrecoDestino.setValorFreteConhecimento(formacaoPreco.getValorFreteConhecimento());
                    formacaoPrecoDestino.setValorVendor(formacaoPreco.getValorVendor());

                    formacaoPrecoDestino.setValorLancamentoSpedCusto(formacaoPreco.getValorLancamentoSpedCusto());
                    formacaoPrecoDestino.setValorLancamentoSpedCustoDebito(formacaoPreco.getValorLancamentoSpedCustoDebito());
                    formacaoPrecoDestino.setValorIcmsPisCofinsConhecimento(formacaoPreco.getValorIcmsPisCofinsConhecimento());
                    formacaoPrecoDestino.setBaseIcmsConhecimento(formacaoPreco.getBaseIcmsConhecimento());
                    formacaoPrecoDestino.setBasePisCofinsConhecimento(formacaoPreco.getBasePisCofinsConhecimento());
                    formacaoPrecoDestino.setPisConhecimento(formacaoPreco.getPisConhecimento());
                    formacaoPrecoDestino.setCofinsConhecimento(formacaoPreco.getCofinsConhecimento());
                    formacaoPrecoDestino.setIcmsConhecimento(formacaoPreco.getIcmsConhecimento());

                    if (isCustosAdicionais()) {
                        formacaoPrecoDestino.setPercentualCustoAdicional(formacaoPreco.getPercentualCustoAdicional());
                        formacaoPrecoDestino.setValorCustoAdicional(formacaoPreco.getValorCustoAdicional());
                    }
                    formacaoPrecoDestino.setPercentualIcmsStEntrada(formacaoPreco.getPercentualIcmsStEntrada());
                    formacaoPrecoDestino.setPercentualFcpStEntrada(formacaoPreco.getPercentualFcpStEntrada());
                    if (ModoCalculoIPI.UNIDADE.equals((produto.getModoCalculoIPIEntrada()))) {
                        formacaoPrecoDestino.setValorIpi(formacaoPreco.getValorIpi());
                    } else {
                        formacaoPrecoDestino.setPercentualIpi(formacaoPreco.getPercentualIpi());
                    }
                    formacaoPrecoDestino.setValorBaseIpi(formacaoPreco.getValorBaseIpi());
                    formacaoPrecoDestino.setPercentualIcmsEntrada(formacaoPreco.getPercentualIcmsEntrada());
                    formacaoPrecoDestino.setPercentualFcpEntrada(formacaoPreco.getPercentualFcpEntrada());
                    formacaoPrecoDestino.setPercentualReducaoIcmsEntrada(formacaoPreco.getPercentualReducaoIcmsEntrada());
                    formacaoPrecoDestino.setBasePisCofinsEntrada(formacaoPreco.getBasePisCofinsEntrada());
                    formacaoPrecoDestino.setPercentualPisCofinsEntrada(formacaoPreco.getPercentualPisCofinsEntrada());

                    formacaoPrecoDestino.setPercentualOutrosImpostosCusto(formacaoPreco.getPercentualOutrosImpostosCusto());
                    formacaoPrecoDestino.setPercentualOutrosValoresCusto(formacaoPreco.getPercentualOutrosValoresCusto());

                    formacaoPrecoDestino.setAliquotaIcmsDiferencialEntrada(formacaoPreco.getAliquotaIcmsDiferencialEntrada());
                    formacaoPrecoDestino.setValorIcmsDiferencialEntrada(formacaoPreco.getValorIcmsDiferencialEntrada());
                    
                    BigDecimal precoUltimaCompra = formacaoPrecoDestino.getPrecoUltimaCompra();
                    calcularValoresCustoPorPrecoUltimaCompra(sessao, formacaoPrecoDestino, precoUltimaCompra, false, true, true);
                    calcularCustoCompra(formacaoPrecoDestino, formacaoPrecoDestino.getTipoValorCalculoCusto());
                    calcularCustoAquisicao(formacaoPrecoDestino, formacaoPrecoDestino.getTipoValorCalculoCusto());

                    calcularPontoEquilibrio(formacaoPrecoDestino);

                    if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO.getId().intValue()) {
                        calcularPreco(formacaoPrecoDestino);
                        calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustado());
                        getInstance().calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustado());
                        
                        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            if (!Util.listNullOrEmpty(formacaoPrecoDestino.getPautasPreco())) {
                                formacaoPrecoDestino.getPautasPreco().forEach(pp -> this.calcularLucroMarkupAjustado(formacaoPrecoDestino, pp.getPrecoVendaAjustado(), (long) pp.getNumero()));
                            }
                        } else {
                            this.calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustadoPauta1(), 1L);
                            this.calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustadoPauta2(), 2L);
                            this.calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustadoPauta3(), 3L);
                            this.calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustadoPauta4(), 4L);
                        }
                    }
                }

                if (tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_PRECO.getId().intValue() || tipoReplicacao == TipoReplicacaoPrecoCusto.REPLICAR_CUSTO_PRECO.getId().intValue()) {
                    if (replicando) {
                        alterarPrecoVenda = true;
                        formacaoPrecoDestino.setModoCalculoPreco(formacaoPreco.getModoCalculoPreco());
                        formacaoPrecoDestino.setPrecoVendaAjustado(formacaoPreco.getPrecoVendaAjustado());

                        if (formacaoPrecoDestino.getModoCalculoPreco().equals(ModoCalculoPreco.MARGEM_CONTRIBUICAO)) {
                            formacaoPrecoDestino.setPercentualIcmsSaida(formacaoPreco.getPercentualIcmsSaida());
                            formacaoPrecoDestino.setAliquotaReducaoIcmsNfcESat(formacaoPreco.getAliquotaReducaoIcmsNfcESat());
                            formacaoPrecoDestino.setPercentualCustoIndireto(formacaoPreco.getPercentualCustoIndireto());
                            formacaoPrecoDestino.setPercentualOutrosImpostosPreco(formacaoPreco.getPercentualOutrosImpostosPreco());
                            formacaoPrecoDestino.setPercentualPisCofinsSaida(formacaoPreco.getPercentualPisCofinsSaida());
                            formacaoPrecoDestino.setPercentualComissao(formacaoPreco.getPercentualComissao());
                            formacaoPrecoDestino.setPercentualDespesasVariaveisVenda(formacaoPreco.getPercentualDespesasVariaveisVenda());
                            formacaoPrecoDestino.setPercentualLucroCalculado(formacaoPreco.getPercentualLucroCalculado());
                            formacaoPrecoDestino.setValorLucroAjustado(formacaoPreco.getValorLucroAjustado());
                            formacaoPrecoDestino.setValorLucroCalculado(formacaoPreco.getValorLucroCalculado());
                            formacaoPrecoDestino.setPercentualLucroAjustado(formacaoPreco.getPercentualLucroAjustado());
                            formacaoPrecoDestino.setPontoEquilibrio(calcularPontoEquilibrio(formacaoPrecoDestino));
                        } else {
                            formacaoPrecoDestino.setPercentualMarkupCalculado(formacaoPreco.getPercentualMarkupCalculado());
                            formacaoPrecoDestino.setPercentualMarkupAjustado(formacaoPreco.getPercentualMarkupAjustado());
                            formacaoPrecoDestino.setValorMarkupCalculado(formacaoPreco.getValorMarkupCalculado());
                            formacaoPrecoDestino.setValorMarkupAjustado(formacaoPreco.getValorMarkupAjustado());
                        }

                        formacaoPrecoDestino.setPercentualPrecoMinimoVenda(formacaoPreco.getPercentualPrecoMinimoVenda());
                        formacaoPrecoDestino.setPrecoVendaCalculado(formacaoPreco.getPrecoVendaCalculado());
                        formacaoPrecoDestino.setPrecoMinimoVenda(formacaoPreco.getPrecoMinimoVenda());

                        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                            formacaoPrecoDestino.setPautasPreco(formacaoPreco.getPautasPreco());
                        } else {
                            formacaoPrecoDestino.setPercentualAjustadoPauta1(formacaoPreco.getPercentualAjustadoPauta1());
                            formacaoPrecoDestino.setPercentualAjustadoPauta2(formacaoPreco.getPercentualAjustadoPauta2());
                            formacaoPrecoDestino.setPercentualAjustadoPauta3(formacaoPreco.getPercentualAjustadoPauta3());
                            formacaoPrecoDestino.setPercentualAjustadoPauta4(formacaoPreco.getPercentualAjustadoPauta4());
                            formacaoPrecoDestino.setPrecoVendaAjustadoPauta1(formacaoPreco.getPrecoVendaAjustadoPauta1());
                            formacaoPrecoDestino.setPrecoVendaAjustadoPauta2(formacaoPreco.getPrecoVendaAjustadoPauta2());
                            formacaoPrecoDestino.setPrecoVendaAjustadoPauta3(formacaoPreco.getPrecoVendaAjustadoPauta3());
                            formacaoPrecoDestino.setPrecoVendaAjustadoPauta4(formacaoPreco.getPrecoVendaAjustadoPauta4());
                            formacaoPrecoDestino.setQuantidadePauta1(formacaoPreco.getQuantidadePauta1());
                            formacaoPrecoDestino.setQuantidadePauta2(formacaoPreco.getQuantidadePauta2());
                            formacaoPrecoDestino.setQuantidadePauta3(formacaoPreco.getQuantidadePauta3());
                            formacaoPrecoDestino.setQuantidadePauta4(formacaoPreco.getQuantidadePauta4());
                            formacaoPrecoDestino.setPercentualAjustadoPauta1(formacaoPreco.getPercentualAjustadoPauta1());
                            formacaoPrecoDestino.setPercentualAjustadoPauta2(formacaoPreco.getPercentualAjustadoPauta2());
                            formacaoPrecoDestino.setPercentualAjustadoPauta3(formacaoPreco.getPercentualAjustadoPauta3());
                            formacaoPrecoDestino.setPercentualAjustadoPauta4(formacaoPreco.getPercentualAjustadoPauta4());
                        }

                        formacaoPrecoDestino.setRecalcularEmbalagens(formacaoPreco.isRecalcularEmbalagens());
                        formacaoPrecoDestino.setPrecoOriginal(formacaoPreco.getPrecoOriginal());

                    }
                }

                formacaoPrecoDestino.setPrecoAlterado(alterarPrecoVenda);

                calcularLucroMarkupAjustado(formacaoPrecoDestino, formacaoPrecoDestino.getPrecoVendaAjustado());

                formacaoPrecoDestino.setIdNotaFiscal(formacaoPreco.getIdNotaFiscal());

                boolean replicarNotaFiscal = replicandoNotaFiscal && sessao.getIdFilial().equals(filialDestino.getId())
                        || replicandoNotaFiscal && TipoReplicacaoPrecoCusto.isReplicaPreco(sessao.getFilial());

                ProdutoRN.getInstance().aplicarAlteracaoPreco(sessao, filialDestino.getId(), formacaoPrecoDestino, dataMVA, true,
                        replicarNotaFiscal && alterarPrecoVenda, false, lancarLogNotaEntrada);

                if (formacaoPrecoDestino.getIdFilial().equals(formacaoPreco.getIdFilial())) {
                    formacaoPreco.setGravouAlteracaoPrecoLog(formacaoPrecoDestino.isGravouAlteracaoPrecoLog());
                }

            }
        }
    }
}
