package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.InscricaoEstadualContribuinteSubstituto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.LancamentoSped;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.InscricaoEstadualContribuinteSubstitutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE200;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE210;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE220;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE250;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE500;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.LancamentoSpedRN;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeradorSpedFiscalBlocoE extends AbstractRemota {

    public void gerarInformacoesST() throws UnicoMensagemUsuarioException {
                Map<String, RegistroE200> mapaRegistrosE200 = getModel().getRegistroE200();

                for (RegistroC100 oRegistroC100 : getModel().getRegistrosC100().values()) {
                        if (oRegistroC100.getSituacaoDocumento() == null) {
                                continue;
                        }

                        if (!oRegistroC100.getSituacaoDocumento().isTributa() && !oRegistroC100.getSituacaoDocumento().equals(
                            SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL)) {
                                continue;
                        }

                        List<RegistroC170> listaRegistrosC170 = oRegistroC100.getItens();

                        if (listaRegistrosC170.size() == 0) {
                                listaRegistrosC170 = oRegistroC100.getItensApenasParaEncerramento();
                        }

                        for (RegistroC170 oRegistroC170 : listaRegistrosC170) {
                                if (oRegistroC170.getValorICMSSubstituicao() != null && oRegistroC170.getValorICMSSubstituicao()
                                    .compareTo(BigDecimal.ZERO) > 0) {
                                        RegistroE200 oRegistroE200 = mapaRegistrosE200.get(oRegistroC100.getUf());

                                        RegistroE210 oRegistroE210 = null;

                                        if (oRegistroE200 == null) {
                                                oRegistroE200 = new RegistroE200();
                                                oRegistroE200.setUf(oRegistroC100.getUf());
                                                oRegistroE200.setDataInicial(getModel().getDataInicial());
                                                oRegistroE200.setDataFinal(getModel().getDataFinal());

                                                oRegistroE210 = new RegistroE210(false);

                                                oRegistroE200.setRegistroE210(oRegistroE210);

                                                mapaRegistrosE200.put(oRegistroC100.getUf(), oRegistroE200);
                                        } else {
                                                oRegistroE210 = oRegistroE200.getRegistroE210();
                                        }

                                        if ("".contains(
                                            oRegistroC170.getCodigoCfop())) {
                                                oRegistroE210.somaValorDevolucaoST(oRegistroC170.getValorICMSSubstituicao());
                                                oRegistroE210.setDadosInformados(true);
                                        } else if ("".contains(
                                            oRegistroC170.getCodigoCfop())) {
                                                oRegistroE210.somaValorRessarcimentoST(oRegistroC170.getValorICMSSubstituicao());
                                                oRegistroE210.setDadosInformados(true);
                                        } else if (oRegistroC170.getCodigoCfop().startsWith("") ||
                                            oRegistroC170.getCodigoCfop().startsWith(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))) {
                                                oRegistroE210.somaValorRetencaoST(oRegistroC170.getValorICMSSubstituicao());
                                                oRegistroE210.setDadosInformados(true);
                                        } else if (oRegistroC170.getCodigoCfop().startsWith("") ||
                                            oRegistroC170.getCodigoCfop().startsWith("")) {
                                                oRegistroE210.somaValorOutrosCreditosST(oRegistroC170.getValorICMSSubstituicao());
                                                oRegistroE210.setDadosInformados(true);
                                        }
                                }
                        }
                }

                /**
                 * Inclui todas as UFs para contribuinte substituto
                 */
                List<InscricaoEstadualContribuinteSubstituto> lista = InscricaoEstadualContribuinteSubstitutoCommonRN
                    .getInstance().buscaListaPorFilial(getModel().getFilial().getId());

                if (lista != null) {
                        for (InscricaoEstadualContribuinteSubstituto oSubstituto : lista) {
                                Estado oEstado = EstadoCommonRN.getInstance().buscarPorId(oSubstituto.getIdEstado());

                                if (oEstado == null) {
                                        continue;
                                }

                                RegistroE200 oRegistroE200 = mapaRegistrosE200.get(oEstado.getCodigo());

                                if (oRegistroE200 == null) {
                                        RegistroE210 oRegistroE210 = null;

                                        oRegistroE200 = new RegistroE200();
                                        oRegistroE200.setUf(oEstado.getCodigo());
                                        oRegistroE200.setDataInicial(getModel().getDataInicial());
                                        oRegistroE200.setDataFinal(getModel().getDataFinal());

                                        oRegistroE210 = new RegistroE210(false);

                                        oRegistroE200.setRegistroE210(oRegistroE210);

                                        mapaRegistrosE200.put(oEstado.getCodigo(), oRegistroE200);
                                }
                        }
                }

                List<ApuracaoImpostoItem> listaItens = ApuracaoImpostoItemRN.getInstance().buscaListaPorPeriodo(
                    getModel().getDataInicial(), TipoImposto.ICMS_ST, getModel().getFilial().getId());

                for (ApuracaoImpostoItem oApuracaoImpostoItem : listaItens) {
                        if (oApuracaoImpostoItem.getAjuste() == null) {
                                continue;
                        }

                        if (oApuracaoImpostoItem.getAjuste().getUfEstado() == null) {
                                continue;
                        }

                        RegistroE200 oRegistroE200 = mapaRegistrosE200.get(oApuracaoImpostoItem.getAjuste().getUfEstado());
                        RegistroE210 oRegistroE210 = null;

                        if (oRegistroE200 == null) {
                                oRegistroE200 = new RegistroE200();
                                oRegistroE200.setUf(oApuracaoImpostoItem.getAjuste().getUfEstado());
                                oRegistroE200.setDataInicial(getModel().getDataInicial());
                                oRegistroE200.setDataFinal(getModel().getDataFinal());
                                oRegistroE210 = new RegistroE210(false);
                                oRegistroE200.setRegistroE210(oRegistroE210);
                                mapaRegistrosE200.put(oApuracaoImpostoItem.getAjuste().getUfEstado(), oRegistroE200);
                        } else {
                                oRegistroE210 = oRegistroE200.getRegistroE210();
                                oRegistroE210.setDadosInformados(Boolean.TRUE);
                        }

                        if (oApuracaoImpostoItem.getAjuste().getTipoAjusteApuracao()
                            .equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
                                oRegistroE210.somaValorSaldoCredorAnteriorST(oApuracaoImpostoItem.getValorAjuste());
                        } else {
                                RegistroE220 oRegistroE220 = new RegistroE220();

                                oRegistroE210.getAjustes().add(oRegistroE220);

                                oRegistroE220.setCodigoAjuste(
                                    AjusteApuracaoImpostoRN.getInstance().getCodigoSped(oApuracaoImpostoItem.getAjuste(),
                                        TipoImposto.ICMS_ST));
                                oRegistroE220.setDescricaoComplementar(oApuracaoImpostoItem.getAjuste().getDescricao());
                                oRegistroE220.setValorAjuste(oApuracaoImpostoItem.getValorAjuste());
                                oRegistroE220.setTipoAjuste(oApuracaoImpostoItem.getAjuste().getTipoAjusteApuracao());

                                if (oRegistroE220.getTipoAjuste().equals(TipoAjusteApuracao.ESTORNO_CREDITOS) ||
                                    oRegistroE220.getTipoAjuste().equals(TipoAjusteApuracao.OUTROS_DEBITOS)) {
                                        oRegistroE210.somaValorOutrosDebitosST(oApuracaoImpostoItem.getValorAjuste());
                                } else if (oRegistroE220.getTipoAjuste().equals(TipoAjusteApuracao.ESTORNO_DEBITOS) ||
                                    oRegistroE220.getTipoAjuste().equals(TipoAjusteApuracao.OUTROS_CREDITOS)) {
                                        oRegistroE210.somaValorOutrosCreditosST(oApuracaoImpostoItem.getValorAjuste());
                                }
                        }
                }

                for (RegistroE200 oRegistroE200 : mapaRegistrosE200.values()) {
                        if (oRegistroE200.getRegistroE210() == null) {
                                continue;
                        }

                        Estado oEstado = EstadoCommonRN.getInstance().buscarPorCodigo(oRegistroE200.getUf());

                        BigDecimal saldoCredorCalculado = oRegistroE200.getRegistroE210().getValorSaldoCredorTransportarST();

                        RegistroE210 oRegistroE210 = oRegistroE200.getRegistroE210();

                        if (saldoCredorCalculado.compareTo(BigDecimal.ZERO) > 0) {
                                ApuracaoImpostoRN.getInstance().gravaSaldoCredorPeriodoAnterior(
                                    oRegistroE210.getValorSaldoCredorTransportarST(), getModel().getDataInicial(),
                                    TipoImposto.ICMS_ST, getModel().getFilial().getId(), oEstado, oRegistroE200.getUf(),
                                    getModel().getSessao());
                        } else {
                                ApuracaoImpostoRN.getInstance().removeSaldoCredorPeriodoAnterior(getModel().getDataInicial(),
                                    TipoImposto.ICMS_ST, getModel().getFilial().getId(), oEstado, oRegistroE200.getUf(),
                                    getModel().getSessao());
                        }
                }

                List<LancamentoSped> lancamentosSped = LancamentoSpedRN.getInstance()
                    .buscarLancamentoParaSped(TipoRegistroSped.E250, getModel().getDataInicial(),
                        getModel().getFilial().getId());

                for (LancamentoSped oLancamentoSped : lancamentosSped) {
                        Estado oEstadoLancamento = EstadoCommonRN.getInstance().buscarPorId(oLancamentoSped.getIdEstado());

                        if (oEstadoLancamento != null) {
                                RegistroE200 oRegistroE200 = mapaRegistrosE200.get(oEstadoLancamento.getCodigo());
                                RegistroE210 oRegistroE210;

                                if (oRegistroE200 == null) {
                                        getModel().getExcecoesArquivo().add(new SpedException(
                                            RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroE250.class,
                                            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")
                                                + oEstadoLancamento.getCodigo()));
                                } else {
                                        oRegistroE210 = oRegistroE200.getRegistroE210();
                                        if (oRegistroE210 == null) {
                                                getModel().getExcecoesArquivo().add(new SpedException(
                                                    RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroE250.class,
                                                    PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")
                                                        + oEstadoLancamento.getCodigo()));
                                        } else {
                                                RegistroE250 oRegistroE250 = new RegistroE250();
                                                oRegistroE250.setCodigoObrigacao(oLancamentoSped.getTexto3());
                                                oRegistroE250.setCodigoReceita(oLancamentoSped.getTexto1());
                                                oRegistroE250.setDataVencimento(oLancamentoSped.getData1());
                                                oRegistroE250.setDescricaoComplementar(oLancamentoSped.getTexto2());
                                                oRegistroE250.setEstado(oEstadoLancamento.getCodigo());
                                                oRegistroE250
                                                    .setMesReferencia(oLancamentoSped.getPeriodo() != null ? Util.formataDataHora(
                                                        oLancamentoSped.getPeriodo(), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
                                                        : "");
                                                oRegistroE250.setValorObrigacao(oLancamentoSped.getValor1());
                                                oRegistroE210.getObrigacoes().add(oRegistroE250);
                                        }
                                }
                        } else {
                                getModel().getExcecoesArquivo().add(
                                    new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroE250.class,
                                        RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
                        }
                }

                for (RegistroE200 oRegistroE200 : mapaRegistrosE200.values()) {
                        if (oRegistroE200.getRegistroE210() == null) {
                                continue;
                        }

                        BigDecimal valorObrigacoes = oRegistroE200.getRegistroE210().getValorExtraApuracaoST()
                            .add(oRegistroE200.getRegistroE210().getValorIcmsRecolherST());

                        if (valorObrigacoes.compareTo(BigDecimal.ZERO) > 0) {
                                BigDecimal totalObrigacoes = BigDecimal.ZERO;

                                for (RegistroE250 oRegistroE250 : oRegistroE200.getRegistroE210().getObrigacoes()) {
                                        totalObrigacoes = totalObrigacoes.add(oRegistroE250.getValorObrigacao());
                                }

                                if (valorObrigacoes.compareTo(totalObrigacoes) != 0) {
                                        DecimalFormat formatter = new DecimalFormat("");
                                        getModel().getExcecoesArquivo().add(new SpedException(
                                            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroE250.class,
                                            RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")
                                                + oRegistroE200.getUf() + PedidoFaturadoEcommerceClimba
                                                    .IiIIiiiiiiIiiI("")
                                                + formatter.format(valorObrigacoes)
                                                + RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")
                                                + formatter.format(totalObrigacoes)));
                                }
                        }
                }
        }

        private void gerarApuracaoIPI() throws UnicoMensagemUsuarioException {
                if (IndicadorAtividade.INDUSTRIAL.equals(getModel().getFilial().getIndicadorAtividadeSpedFiscal())) {
                        // Apuração do IPI
                        final IndicadorApuracaoIpi ind = getModel().getFilial().getParametroSpedFiscal().getApuracaoIpi();

                        if (ind == null) {
                                adicionarCriticaApuracaoIpiNaoInformada();

                                return;
                        }

                        buscaMovimentacaoIPI(ind);
                        buscaSaldoCredorDoPeriodoAnteriorEAjustesIPI(ind);
                        gravarELimparSaldoCredorIPI(ind);
                }
        }

        private void gravarELimparSaldoCredorIPI(final IndicadorApuracaoIpi ind)
            throws UnicoMensagemUsuarioException {
                ApuracaoImpostoRN.getInstance().limpaSaldoCredorIPI(
                    getModel().getFilial().getId(), getModel().getDataInicial(), getModel().getSessao());

                BigDecimal saldoCredorDecendial = BigDecimal.ZERO;

                if (ind.equals(IndicadorApuracaoIpi.MENSAL)) {
                        for (RegistroE500 oERegistroE500 : getModel().getRegistroE500().values()) {
                                saldoCredorDecendial = saldoCredorDecendial
                                    .add(oERegistroE500.getApuracao().getSaldoCredorATransportar());
                        }
                } else {
                        List<RegistroE500> lista = new ArrayList<RegistroE500>(getModel().getRegistroE500().values());
                        lista.sort((registroA, registroB) -> Util
                            .compararObjetos(registroA.getDataInicial(), registroB.getDataFinal()));

                        // O saldo credor de cada período passa para o período seguinte
                        for (RegistroE500 oRegistroE500 : lista) {
                                oRegistroE500.getApuracao().somaSaldoCredorAnterior(saldoCredorDecendial);
                                saldoCredorDecendial = oRegistroE500.getApuracao().getSaldoCredorATransportar();
                        }
                }

                if (saldoCredorDecendial.compareTo(BigDecimal.ZERO) > 0) {
                        ApuracaoImpostoRN.getInstance().gravaSaldoCredorIPI(
                            getModel().getFilial().getId(), getModel().getDataInicial(), saldoCredorDecendial,
                            TipoImposto.IPI, getModel().getSessao());
                }
        }

}
