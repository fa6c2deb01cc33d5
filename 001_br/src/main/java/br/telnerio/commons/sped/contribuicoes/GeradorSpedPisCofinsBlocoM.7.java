package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0111;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA010;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA100;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA170;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC180;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC181;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC185;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC400Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC405Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC481;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC485;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC860;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC870;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC880;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD010;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD200;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD200Apuracao;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD201;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD205;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM105;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM400;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM800;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public class GeradorSpedPisCofinsBlocoM extends AbstractRemota {

    private void geraM100M105Normal(Map<String, RegistroM100> registrosM100, CstPisCofins cst, BigDecimal aliquota,
                                    BigDecimal aliquotaQuantidade, BigDecimal valorBase, BigDecimal quantidadeBase,
                                    String codigoTipoCredito, String codigoBaseCalculoCredito) {
        // Chave do M100: alíquotas com 4 casas decimais e tipo de crédito
        String chaveM100 = aliquota.setScale(4, RoundingMode.HALF_EVEN) + "-"
                + aliquotaQuantidade.setScale(4, RoundingMode.HALF_EVEN) + "-" + codigoTipoCredito;
        RegistroM100 m100 = registrosM100.get(chaveM100);
        if (m100 == null) {
            m100 = new RegistroM100();
            m100.setCreditoOriundo(IndicadorCreditoOriundo.PROPRIA);
            m100.setCodigoTipoCredito(codigoTipoCredito);
            m100.setAliquotaPis(aliquota);
            m100.setAliquotaPisQuantidade(aliquotaQuantidade);
            registrosM100.put(chaveM100, m100);
        }

        String chaveM105 = cst.getId() + "-" + codigoBaseCalculoCredito;
        RegistroM105 m105 = m100.getRegistroM105().get(chaveM105);
        if (m105 == null) {
            m105 = new RegistroM105();
            m105.setCst(cst);
            m105.setCodigoBaseCalculoCredito(codigoBaseCalculoCredito);
            if (codigoBaseCalculoCredito.equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))) {
                m105.setDescricaoCredito(getDescricaoOutrosCreditos());
            }
            m100.getRegistroM105().put(chaveM105, m105);
        }

        m105.somaValorBaseCalculoTotal(valorBase);
        m105.somaQuantidadeBaseCalculoTotal(quantidadeBase);
        m105.somaValorBaseCalculoNC(valorBase);
        m105.somaValorBaseCalculo(valorBase);
    }

    public void geraApuracaoSat(Map<CstPisCofins, RegistroM400> registrosM400,
                                Map<CstPisCofins, RegistroM800> registrosM800, RegistroM200 m200, RegistroM600 m600,
                                Registro0111 registro0111) {

        for (RegistroC010 registroC010 : getModel().getRegistroC010().values()) {
            for (RegistroC860 c860 : registroC010.getRegistroC860().values()) {
                for (RegistroC870 c870 : c860.getC870().values()) {
                    BigDecimal aliquotaCofins = c870.getAliquotaCofins();

                    calculaRateioReceitaBruta(registro0111, c870.getCst(), c870.getValorTotal(), "5102",
                            c870.getValorPis(), c870.getAliquotaPis(), aliquotaCofins);

                    geraPisSaida(c870.getCst(), c870.getValorPis(), c870.getIdContribuicaoSocialApurada(),
                            registrosM400, ((c870.getIdReceitaSemContribuicao())),
                            m200, c870.getAliquotaPis(), BigDecimal.ZERO, c870.getValorBasePis(),
                            BigDecimal.ZERO, c870.getValorTotal());

                    geraCofinsSaida(c870.getCst(), c870.getValorCofins(), c870.getIdContribuicaoSocialApurada(),
                            registrosM800, ((c870.getIdReceitaSemContribuicao())),
                            m600, c870.getAliquotaCofins(), BigDecimal.ZERO, c870.getValorBaseCofins(),
                            BigDecimal.ZERO, c870.getValorTotal());
                }
                for (RegistroC880 c880 : c860.getC880().values()) {
                    BigDecimal aliquotaCofins = c880.getAliquotaCofins();

                    calculaRateioReceitaBruta(registro0111, c880.getCst(), c880.getValorTotal(), "5102",
                            c880.getValorPis(), c880.getAliquotaPis(), aliquotaCofins);

                    geraPisSaida(c880.getCst(), c880.getValorPis(), c880.getIdContribuicaoSocialApurada(),
                            registrosM400, ((c880.getIdReceitaSemContribuicao())),
                            m200, c880.getAliquotaPis(), c880.getAliquotaPisQuantidade(), c880.getValorBaseCalculo(),
                            c880.getQuantidadeBaseCalculo(), c880.getValorTotal());

                    geraCofinsSaida(c880.getCst(), c880.getValorCofins(), c880.getIdContribuicaoSocialApurada(),
                            registrosM800, ((c880.getIdReceitaSemContribuicao())),
                            m600, c880.getAliquotaCofins(), c880.getAliquotaCofinsQuantidade(), c880.getValorBaseCalculo(),
                            c880.getQuantidadeBaseCalculo(), c880.getValorTotal());
                }
            }
        }
    }

    public void geraApuracaoCupomFiscalIndividual(Map<CstPisCofins, RegistroM400> registrosM400,
                                                  Map<CstPisCofins, RegistroM800> registrosM800, RegistroM200 m200,
                                                  RegistroM600 m600, Registro0111 registro0111) {

        for (RegistroC010 registroC010 : getModel().getRegistroC010().values()) {
            for (RegistroC400Contribuicoes c400 : registroC010.getRegistroC400().values()) {
                for (RegistroC405Contribuicoes c405 : c400.getRegistroC405().values()) {
                    for (RegistroC481 c481 : c405.getRegistroC481().values()) {
                        // Alíquota de COFINS do C485 do mesmo item
                        BigDecimal aliquotaCofins = BigDecimal.ZERO;
                        for (RegistroC485 c485 : c405.getRegistroC485().values()) {
                            if (c485.getCodigoItem().equals(c481.getCodigoItem())) {
                                aliquotaCofins = c485.getAliquota();
                                break;
                            }
                        }

                        calculaRateioReceitaBruta(registro0111, c481.getCst(), c481.getValorItem(), "5102",
                                c481.getValorImposto(), c481.getAliquota(), aliquotaCofins);

                        geraPisSaida(c481.getCst(), c481.getValorImposto(), c481.getIdContribuicaoSocialApurada(),
                                registrosM400, ((c481.getIdReceitaSemContribuicao())),
                                m200, c481.getAliquota(), c481.getAliquotaQuantidade(), c481.getValorBaseCalculo(),
                                c481.getQuantidadeBaseCalculo(), c481.getValorItem());
                    }
                    for (RegistroC485 c485 : c405.getRegistroC485().values()) {
                        geraCofinsSaida(c485.getCst(), c485.getValorImposto(), c485.getIdContribuicaoSocialApurada(),
                                registrosM800, ((c485.getIdReceitaSemContribuicao())),
                                m600, c485.getAliquota(), c485.getAliquotaQuantidade(), c485.getValorBaseCalculo(),
                                c485.getQuantidadeBaseCalculo(), c485.getValorItem());
                    }
                }
            }
        }
    }

    public void geraApuracaoNFCe(Map<CstPisCofins, RegistroM400> registrosM400,
                                 Map<CstPisCofins, RegistroM800> registrosM800, RegistroM200 m200,
                                 RegistroM600 m600, Registro0111 registro0111) {
        for (RegistroC010 registroC010 : getModel().getRegistroC010().values()) {
            for (RegistroC180 c180 : registroC010.getRegistroC180().values()) {
                for (RegistroC181 c181 : c180.getRegistroC181().values()) {
                    // Alíquota de COFINS do C185 do mesmo item
                    BigDecimal aliquotaCofins = BigDecimal.ZERO;
                    for (RegistroC185 c185 : c180.getRegistroC185().values()) {
                        if (c185.getCodigoItem().equals(c181.getCodigoItem())) {
                            aliquotaCofins = c185.getValorAliquota();
                            break;
                        }
                    }

                    calculaRateioReceitaBruta(registro0111, c181.getCst(), c181.getValorItem(), c181.getCfop(),
                            c181.getValorImposto(), c181.getValorAliquota(), aliquotaCofins);

                    geraPisSaida(c181.getCst(), c181.getValorImposto(), c181.getIdContribuicaoSocialApurada(),
                            registrosM400, ((c181.getIdReceitaSemContribuicao())),
                            m200, c181.getValorAliquota(), c181.getAliquotaQuantidade(), c181.getValorBase(),
                            c181.getQuantidade(), c181.getValorItem());
                }
                for (RegistroC185 c185 : c180.getRegistroC185().values()) {
                    geraCofinsSaida(c185.getCst(), c185.getValorImposto(), c185.getIdContribuicaoSocialApurada(),
                            registrosM800, ((c185.getIdReceitaSemContribuicao())),
                            m600, c185.getValorAliquota(), c185.getAliquotaQuantidade(), c185.getValorBase(),
                            c185.getQuantidade(), c185.getValorItem());
                }
            }
        }
    }

    private void geraApuracaoNotaFiscalServicoSaida(Map<CstPisCofins, RegistroM400> registrosM400,
                                                    Map<CstPisCofins, RegistroM800> registrosM800, RegistroM200 m200,
                                                    RegistroM600 m600, Registro0111 registro0111) {
        for (RegistroA010 registroA010 : getModel().getRegistroA010().values()) {
            for (RegistroA100 a100 : registroA010.getRegistroA100().values()) {
                if (a100.isSaida()) {
                    for (RegistroA170 a170 : a100.getItens()) {
                        calculaRateioReceitaBruta(registro0111, a170.getCstPis(), a170.getValorTotal(),
                                a170.getCfop(), a170.getValorPis().add(a170.getValorCofins()),
                                a170.getAliquotaPis(), a170.getAliquotaCofins());
                        geraPisSaida(a170.getCstPis(), a170.getValorPis(), a170.getIdContribuicaoSocialApurada(),
                                registrosM400, ((a170.getIdReceitaSemContribuicao())),
                                m200, a170.getAliquotaPis(),
                                BigDecimal.ZERO, a170.getValorBaseCalculoPis(), BigDecimal.ZERO,
                                a170.getValorTotal());
                        geraCofinsSaida(a170.getCstCofins(), a170.getValorCofins(),
                                a170.getIdContribuicaoSocialApurada(),
                                registrosM800, ((a170.getIdReceitaSemContribuicao())),
                                m600, a170.getAliquotaCofins(),
                                BigDecimal.ZERO, a170.getValorBaseCalculoCofins(), BigDecimal.ZERO,
                                a170.getValorTotal());
                    }
                }
            }
        }
    }

    private void geraApuracaoCTeSaida(Map<CstPisCofins, RegistroM400> registrosM400,
                                      Map<CstPisCofins, RegistroM800> registrosM800, RegistroM200 m200,
                                      RegistroM600 m600, Registro0111 registro0111) {
        for (RegistroD010 registroD010 : getModel().getRegistroD010().values()) {
            for (RegistroD200 registroD200 : registroD010.getRegistroD200()) {
                for (RegistroD201 d201 : registroD200.getRegistroD201().values()) {

                    calculaRateioReceitaBruta(registro0111, d201.getCst(), d201.getValorItem(),
                            registroD200.getCfop(), d201.getValorImposto(), d201.getAliquota(),
                            BigDecimal.ZERO);

                    for (RegistroD200Apuracao apuracao : d201.getApuracoes()) {
                        geraPisSaida(d201.getCst(), apuracao.getValorImposto(),
                                apuracao.getIdContribuicaoSocialApurada(),
                                registrosM400, ((apuracao.getIdReceitaSemContribuicao())),
                                m200, d201.getAliquota(), BigDecimal.ZERO, apuracao.getBaseCalculo(),
                                BigDecimal.ZERO, apuracao.getValorItem());
                    }
                }
                for (RegistroD205 d205 : registroD200.getRegistroD205().values()) {
                    for (RegistroD200Apuracao apuracao : d205.getApuracoes()) {
                        geraCofinsSaida(d205.getCst(), apuracao.getValorImposto(),
                                apuracao.getIdContribuicaoSocialApurada(),
                                registrosM800, ((apuracao.getIdReceitaSemContribuicao())),
                                m600, d205.getAliquota(), BigDecimal.ZERO, apuracao.getBaseCalculo(),
                                BigDecimal.ZERO, apuracao.getValorItem());
                    }
                }
            }
        }
    }
}
