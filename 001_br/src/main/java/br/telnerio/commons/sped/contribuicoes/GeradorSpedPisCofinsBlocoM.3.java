package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.fiscal.LancamentoSped;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1100;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM105;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM210;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM211;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM505;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM610;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM611;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.regranegocio.LancamentoSpedRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class GeradorSpedPisCofinsBlocoM extends AbstractRemota {

    /* -------------------------------------------------------------------------
     * Composicao da base de calculo das sociedades cooperativas (M211/M611)
     * -------------------------------------------------------------------------
     */
    private void geraRegistroM211M611(RegistroM200 registroM200, RegistroM600 registroM600) {

        boolean preenchimentoM211 = getModel().getEmpresa().getParametroSpedPisCofins()
                .getTipoSociedadeCooperativa() != null;
        if (!preenchimentoM211) {
            getModel().getExcecoesArquivo().add(new SpedException(UBoleto.IiIIiiiiiiIiiI(""),
                    RegistroM211.class, TcDadosServicoTecnos.IiIIiiiiiiIiiI("")));
        }

        if (registroM200.getRegistroM210() != null) {
            final Map<Long, LancamentoSped> tmp = new HashMap<>();

            for (RegistroM210 r : registroM200.getRegistroM210().values()) {

                RegistroM211 r211 = new RegistroM211();
                r211.setTipo(getModel().getEmpresa().getParametroSpedPisCofins().getTipoSociedadeCooperativa());
                r211.setBaseApurada(r.getValorBaseCalculoContribuicao());

                LancamentoSped lancamentoSped = LancamentoSpedRN.getInstance()
                        .buscarLancamentoParaSped(TipoRegistroSped.M211_M611,
                                getModel().getDataInicial(),
                                getModel().getEmpresa(),
                                r.getIdContribuicaoSocialApurada());

                if (lancamentoSped != null) {
                    // lancamento ja utilizado: o registro fica sem M211
                    if (tmp.get(lancamentoSped.getId()) != null) {
                        continue;
                    }
                    tmp.put(lancamentoSped.getId(), lancamentoSped);

                    r211.setExclusaoDRE(lancamentoSped.getValor1());
                    r211.setExclusaoSociedade(lancamentoSped.getValor3());

                    if (!Util.bigDecimalNullOrZero(lancamentoSped.getValor1())
                            || !Util.bigDecimalNullOrZero(lancamentoSped.getValor3())) {
                        r.setValorBaseCalculoContribuicao(r211.getValorAposExclusoes());
                    }

                    if (Util.bigDecimalNullOrZero(r.getValorBaseCalculoContribuicao())
                            || Util.bigDecimalNullOrZero(r.getAliquota())) {
                        r.setValorContribuicaoSocialApurada(BigDecimal.ZERO);
                    } else {
                        r.setValorContribuicaoSocialApurada(Util
                                .valorDesconto(r.getValorBaseCalculoContribuicao(),
                                        r.getAliquota(),
                                        2));
                    }
                }

                r.setM211(r211);
            }

        }

        if (registroM600.getRegistroM610() != null) {
            final Map<Long, LancamentoSped> tmp = new HashMap<>();

            for (RegistroM610 r : registroM600.getRegistroM610().values()) {

                RegistroM611 r611 = new RegistroM611();
                r611.setTipo(getModel().getEmpresa().getParametroSpedPisCofins().getTipoSociedadeCooperativa());
                r611.setBaseApurada(r.getValorBaseCalculoContribuicao());

                LancamentoSped lancamentoSped = LancamentoSpedRN.getInstance()
                        .buscarLancamentoParaSped(TipoRegistroSped.M211_M611,
                                getModel().getDataInicial(),
                                getModel().getEmpresa(),
                                r.getIdContribuicaoSocialApurada());
                if (lancamentoSped != null) {
                    // lancamento ja utilizado: o registro fica sem M611
                    if (tmp.get(lancamentoSped.getId()) != null) {
                        continue;
                    }
                    tmp.put(lancamentoSped.getId(), lancamentoSped);

                    r611.setExclusaoDRE(lancamentoSped.getValor2());
                    r611.setExclusaoSociedade(lancamentoSped.getValor4());

                    if (!Util.bigDecimalNullOrZero(lancamentoSped.getValor2())
                            || !Util.bigDecimalNullOrZero(lancamentoSped.getValor4())) {
                        r.setValorBaseCalculoContribuicao(r611.getValorAposExclusoes());
                    }

                    if (Util.bigDecimalNullOrZero(r.getValorBaseCalculoContribuicao())
                            || Util.bigDecimalNullOrZero(r.getAliquota())) {
                        r.setValorContribuicaoSocialApurada(BigDecimal.ZERO);
                    } else {
                        r.setValorContribuicaoSocialApurada(
                                Util.valorDesconto(r.getValorBaseCalculoContribuicao(),
                                        r.getAliquota(),
                                        2));
                    }
                }
                r.setM611(r611);
            }


        }
    }

    /* -------------------------------------------------------------------------
     * Utilizacao do credito maior que o valor a contribuicao
     * -------------------------------------------------------------------------
     */
    private static void geraUtilizacaoCreditoMaior(GeradorPisCofinsModel model,
                                                   RegistroM200 registroM200, RegistroM600 registroM600) {

        BigDecimal totalValorRestante = registroM200.getValorTotalContribuicaoNC();
        BigDecimal totalValorRestanteCofins = registroM600.getValorTotalContribuicaoNC();
        BigDecimal totalValor = registroM200.getValorTotalCreditoDescontado().add(
                registroM200.getValorTotalCreditoDescontadoAnterior());
        BigDecimal totalValorCofins = registroM600.getValorTotalCreditoDescontado().add(
                registroM600.getValorTotalCreditoDescontadoAnterior());

        if (totalValor.compareTo(totalValorRestante) > 0) {

            totalValor = BigDecimal.ZERO;
            BigDecimal totalValorAnterior = BigDecimal.ZERO;

            if (model.getRegistro1100().size() > 0) {
                model.getRegistro1100().sort(Comparator.comparing(Registro1100::getPeriodoApuracao));

                for (Registro1100 r : model.getRegistro1100()) {
                    if (totalValorRestante.compareTo(BigDecimal.ZERO) <= 0) {
                        r.setValorCreditoDescontado(BigDecimal.ZERO);
                    } else if (r.getSaldoCreditoDisponivel().compareTo(totalValorRestante) >= 0) {
                        r.setValorCreditoDescontado(totalValorRestante);
                        totalValorRestante = BigDecimal.ZERO;
                    } else {
                        totalValorRestante = totalValorRestante
                                .subtract(r.getSaldoCreditoDisponivel());
                    }
                    totalValorAnterior = totalValorAnterior.add(r.getValorCreditoDescontado());
                }
            }

            if (model.getRegistroM100().size() > 0) {
                model.getRegistroM100().sort((RegistroM100 o1, RegistroM100 o2) -> o2.getValorCredito()
                        .compareTo(o1.getValorCredito()));
                for (RegistroM100 r : model.getRegistroM100()) {
                    if (totalValorRestante.compareTo(BigDecimal.ZERO) <= 0) {
                        r.setValorCreditoDescontado(BigDecimal.ZERO);
                    } else if (r.getValorCredito().compareTo(totalValorRestante) >= 0) {
                        r.setValorCreditoDescontado(totalValorRestante);
                        totalValorRestante = BigDecimal.ZERO;
                    } else {
                        totalValorRestante = totalValorRestante.subtract(r.getValorCredito());
                    }
                    totalValor = totalValor.add(r.getValorCreditoDescontado());
                }
            }

            registroM200.setValorTotalCreditoDescontado(totalValor);
            registroM200.setValorTotalCreditoDescontadoAnterior(totalValorAnterior);
        }

        if (totalValorCofins.compareTo(totalValorRestanteCofins) > 0) {

            totalValorCofins = BigDecimal.ZERO;
            BigDecimal totalValorCofinsAnterior = BigDecimal.ZERO;

            if (model.getRegistro1500().size() > 0) {

                model.getRegistro1500().sort(Comparator.comparing(Registro1500::getPeriodoApuracao));

                for (Registro1500 r : model.getRegistro1500()) {
                    if (totalValorRestanteCofins.compareTo(BigDecimal.ZERO) <= 0) {
                        r.setValorCreditoDescontado(BigDecimal.ZERO);
                    } else if (r.getSaldoCreditoDisponivel()
                            .compareTo(totalValorRestanteCofins) >= 0) {
                        r.setValorCreditoDescontado(totalValorRestanteCofins);
                        totalValorRestanteCofins = BigDecimal.ZERO;
                    } else {
                        totalValorRestanteCofins = totalValorRestanteCofins
                                .subtract(r.getSaldoCreditoDisponivel());
                    }
                    totalValorCofinsAnterior = totalValorCofinsAnterior
                            .add(r.getValorCreditoDescontado());
                }
            }

            if (model.getRegistroM500().size() > 0) {

                model.getRegistroM500().sort((RegistroM500 o1, RegistroM500 o2) -> o2.getValorCredito().compareTo(o1.getValorCredito()));
                for (RegistroM500 m : model.getRegistroM500()) {
                    if (totalValorRestanteCofins.compareTo(BigDecimal.ZERO) <= 0) {
                        m.setValorCreditoDescontado(BigDecimal.ZERO);
                    } else if (m.getValorCredito().compareTo(
                            totalValorRestanteCofins) >= 0) {
                        m.setValorCreditoDescontado(totalValorRestanteCofins);
                        totalValorRestanteCofins = BigDecimal.ZERO;
                    } else {
                        totalValorRestanteCofins = totalValorRestanteCofins.subtract(m
                                .getValorCredito());
                    }

                    totalValorCofins = totalValorCofins.add(m.getValorCreditoDescontado());
                }
            }

            registroM600.setValorTotalCreditoDescontado(totalValorCofins);
            registroM600.setValorTotalCreditoDescontadoAnterior(totalValorCofinsAnterior);
        }

    }

    public static void encerraCreditos(
            Map<String, RegistroM100> registroM100, Map<String, RegistroM500> registroM500
            , GeradorPisCofinsModel model) {

        RegistroM100 r100;
        for (Map.Entry<String, RegistroM100> registro : registroM100.entrySet()) {
            r100 = registroM100.get(registro.getKey());

            for (RegistroM105 r : r100.getRegistroM105().values()) {
                r100.setValorBasePis(r100.getValorBasePis().add(r.getValorBaseCalculo()));
            }
            r100.setValorCreditoDescontado(r100.getValorCreditoDisponivel());

        }

        RegistroM500 r500;
        for (Map.Entry<String, RegistroM500> registro : registroM500.entrySet()) {
            r500 = registroM500.get(registro.getKey());

            for (RegistroM505 r : r500.getRegistroM505().values()) {
                r500.setValorBaseCofins(r500.getValorBaseCofins().add(r.getValorBaseCalculo()));
            }

            r500.setValorCreditoDescontado(r500.getValorCreditoDisponivel());

        }

        model.setRegistroM100(new ArrayList<RegistroM100>(registroM100.values()));
        model.setRegistroM500(new ArrayList<RegistroM500>(registroM500.values()));

    }

}
