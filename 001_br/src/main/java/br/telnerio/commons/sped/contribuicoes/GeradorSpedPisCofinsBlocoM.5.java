package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.sped.BaseCalculoCredito;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0111;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC170Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD010;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD500;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD501;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD505;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM505;
import br.telnerio.commons.sped.fiscal.SpedException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GeradorSpedPisCofinsBlocoM extends AbstractRemota {

    public void gerarCreditosD500(final Map<String, RegistroM100> registrosM100, final Map<String, RegistroM500> registrosM500) {

        Set<String> excecoes = new HashSet<String>();
        if (getModel().getRegistroD010() != null) {
            for (RegistroD010 registro : getModel().getRegistroD010().values()) {
                for (RegistroD500 registroD500 : registro.getRegistroD500()) {

                    String codigoBaseCalculo = "";

                    BaseCalculoCredito contas = null;
                    if (ModeloNotaFiscal.NOTA_FISCAL_SERVICO_COMUNICACAO.equals(registroD500.getModelo())
                            || ModeloNotaFiscal.NFCOM.equals(registroD500.getModelo())) {
                        contas = getBaseCalculoComunicacao();
                    }
                    if (ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TELECOMUNICACAO.equals(registroD500.getModelo())) {
                        contas = getBaseCalculoTelecomunicacao();
                    }
                    if (contas != null) {
                        codigoBaseCalculo = contas.getCodigo();
                    } else {
                        excecoes.add(UBoleto.IiIIiiiiiiIiiI("") + registroD500.getModelo());
                    }

                    for (RegistroD501 registroD501 : registroD500.getRegistroD501()) {
                        registroD501.setCodigoBaseCalculoCredito(codigoBaseCalculo);
                    }
                    for (RegistroD505 registroD505 : registroD500.getRegistroD505()) {
                        registroD505.setCodigoBaseCalculoCredito(codigoBaseCalculo);
                    }

                    // calcula o credito com base no NotaFiscalItem
                    for (NotaFiscalItem notaFiscalItem : registroD500.getItens()) {
                        // calcula o credito para PIS
                        CstPisCofins cstPis = null;
                        if (notaFiscalItem.getCstPis() != null) {
                            cstPis = CstPisCofins.getById(notaFiscalItem.getCstPis());
                        }
                        BigDecimal aliquotaPis = BigDecimal.ZERO;
                        BigDecimal valorBasePis = BigDecimal.ZERO;
                        BigDecimal quantidadeBasePis = BigDecimal.ZERO;
                        BigDecimal aliquotaReaisPis = BigDecimal.ZERO;
                        if (cstPis != null) {
                            if (cstPis.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                                quantidadeBasePis = notaFiscalItem.getBasePis();
                                aliquotaReaisPis = notaFiscalItem.getAliquotaPis();
                            } else {
                                aliquotaPis = notaFiscalItem.getAliquotaPis();
                                valorBasePis = notaFiscalItem.getBasePis();
                            }
                        }

                        // calcula o credito para COFINS
                        CstPisCofins cstCofins = null;
                        if (notaFiscalItem.getCstCofins() != null) {
                            cstCofins = CstPisCofins.getById(notaFiscalItem.getCstCofins());
                        }

                        BigDecimal aliquotaCofins = BigDecimal.ZERO;
                        BigDecimal valorBaseCofins = BigDecimal.ZERO;
                        BigDecimal quantidadeBaseCofins = BigDecimal.ZERO;
                        BigDecimal aliquotaReaisCofins = BigDecimal.ZERO;
                        if (cstCofins != null) {
                            if (cstCofins.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                                quantidadeBaseCofins = notaFiscalItem.getBaseCofins();
                                aliquotaReaisCofins = notaFiscalItem.getAliquotaCofins();
                            } else {
                                aliquotaCofins = notaFiscalItem.getAliquotaCofins();
                                valorBaseCofins = notaFiscalItem.getBaseCofins();
                            }
                        }

                        geraCreditoPis(registrosM100, notaFiscalItem.getPis(), cstPis, notaFiscalItem.getIdTipoCredito(), codigoBaseCalculo, registroD500.getNumeroDocumento(), notaFiscalItem.getProduto(), aliquotaPis, aliquotaReaisPis, valorBasePis, quantidadeBasePis);
                        geraCreditoCofins(registrosM500, notaFiscalItem.getCofins(), cstCofins, notaFiscalItem.getIdTipoCredito(), codigoBaseCalculo, registroD500.getNumeroDocumento(), notaFiscalItem.getProduto(), aliquotaCofins, aliquotaReaisCofins, valorBaseCofins, quantidadeBaseCofins);

                    }
                }
            }
        }
        for (String excecao : excecoes) {
            getModel().getExcecoesArquivo().add(new SpedException(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), RegistroD500.class, excecao));
        }
    }

    public void gerarCreditosC100(final Map<String, RegistroM100> registrosM100, final Map<String, RegistroM500> registrosM500) {
        // percorre todos os registros C100 de entrada e gera os créditos dos seus itens
        for (RegistroC010 registro : getModel().getRegistroC010().values()) {
            for (RegistroC100Contribuicoes registroC100 : registro.getRegistroC100()) {
                if (registroC100.isEntrada()) {
                    for (RegistroC170Contribuicoes registroC170 : registroC100.getRegistroC170()) {

                        geraCreditoPis(registrosM100, registroC170.getValorPIS(), registroC170.getCstPis(), registroC170.getIdTipoCredito(), registroC170.getCodigoBaseCalculoCredito(), registroC100.getNumeroDocumento(), registroC170.getCodigoItem(), registroC170.getAliquotaPISPercentual(), registroC170.getAliquotaPISReais(), registroC170.getValorBasePIS(),
                                registroC170.getQuantidadeBasePIS());
                        geraCreditoCofins(registrosM500, registroC170.getValorCofins(), registroC170.getCstCofins(), registroC170.getIdTipoCredito(), registroC170.getCodigoBaseCalculoCredito(), registroC100.getNumeroDocumento(), registroC170.getCodigoItem(),
                                registroC170.getAliquotaCofinsPercentual(), registroC170.getAliquotaCofinsReais(), registroC170.getValorBaseCofins(), registroC170.getQuantidadeBaseCofins());
                    }
                }
            }
        }
    }

    private void geraCreditoCofins(final Map<String, RegistroM500> registrosM500, final BigDecimal cofins, final CstPisCofins cst, final Long idTipoCredito, final String baseCalculoCredito, final String numeroDocumento, final String codigoItem, BigDecimal aliquotaCofinsPercentual, BigDecimal aliquotaCofinsReais, BigDecimal valorBaseCofins, BigDecimal quantidadeBaseCofins) {
        if (cofins.compareTo(BigDecimal.ZERO) > 0 && cst != null) {
            if (aliquotaCofinsPercentual == null) {
                aliquotaCofinsPercentual = BigDecimal.ZERO;
            }
            if (aliquotaCofinsReais == null) {
                aliquotaCofinsReais = BigDecimal.ZERO;
            }
            if (valorBaseCofins == null) {
                valorBaseCofins = BigDecimal.ZERO;
            }
            if (quantidadeBaseCofins == null) {
                quantidadeBaseCofins = BigDecimal.ZERO;
            }
            TipoCredito tipoCredito = buscaTipoCredito(idTipoCredito, numeroDocumento, codigoItem);
            if (tipoCredito != null && !Util.stringNullOrEmpty(baseCalculoCredito)) {
                if ((cst.equals(CstPisCofins.OUTRAS_OPERACOES)) || (cst.equals(CstPisCofins.OUTRAS_OPERACOES_ENTRADA))) {
                    // OUTRAS OPERACOES não gera crédito aqui
                } else {
                    if (isCstMultiplaReceita(cst)) {
                        if (!isCreditoApropriadoRateio()) {
                            // gera creditos sem tratar o rateio
                            geraM500M505Normal(registrosM500, cst, aliquotaCofinsPercentual, aliquotaCofinsReais, valorBaseCofins, quantidadeBaseCofins, tipoCredito.getCodigo(), baseCalculoCredito);
                        } else {
                            BigDecimal valorBaseCofinsCumulativa = BigDecimal.ZERO;
                            BigDecimal quantidadeBaseCofinsCumulativa = BigDecimal.ZERO;

                            final Registro0111 rateioReceitas = getModel().getRegistro0111();
                            if (rateioReceitas.getReceitaBrutaCumulativa().compareTo(BigDecimal.ZERO) > 0) {
                                valorBaseCofinsCumulativa = valorBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaCumulativa().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
                                quantidadeBaseCofinsCumulativa = quantidadeBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaCumulativa().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
                            }
                            BigDecimal valorBaseCofinsNaoCumulativa = valorBaseCofins.subtract(valorBaseCofinsCumulativa);
                            BigDecimal quantidadeBaseCofinsNaoCumulativa = quantidadeBaseCofins.subtract(quantidadeBaseCofinsCumulativa);

                            BigDecimal valorBaseNCTMI = valorBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaNaoCumulativaTributadaMercadoInterno().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
                            BigDecimal valorBaseNCNTMI = valorBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
                            BigDecimal valorBaseNCEXP = valorBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaNaoCumulativaExportacao().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));

                            BigDecimal quantidadeBaseNCTMI = quantidadeBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaNaoCumulativaTributadaMercadoInterno().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
                            BigDecimal quantidadeBaseNCNTMI = quantidadeBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaNaoCumulativaNaoTributadaMercadoInterno().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));
                            BigDecimal quantidadeBaseNCEXP = quantidadeBaseCofins.multiply(rateioReceitas.getPercentualReceitaBrutaNaoCumulativaExportacao().divide(Util.CEM, 5, RoundingMode.HALF_EVEN));

                            if (cst.getId().endsWith("") || cst.getId().endsWith(UBoleto.IiIIiiiiiiIiiI("")) || cst.getId().endsWith(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))) {
                                geraM500M505Rateio(registrosM500, cst, aliquotaCofinsPercentual, aliquotaCofinsReais, "", baseCalculoCredito, valorBaseCofins, valorBaseCofinsCumulativa, valorBaseCofinsNaoCumulativa, valorBaseNCTMI, quantidadeBaseCofins, quantidadeBaseCofinsCumulativa,
                                        quantidadeBaseCofinsNaoCumulativa, quantidadeBaseNCTMI);
                            }
                            if (cst.getId().endsWith("") || cst.getId().endsWith("") || cst.getId().endsWith(UBoleto.IiIIiiiiiiIiiI(""))) {
                                geraM500M505Rateio(registrosM500, cst, aliquotaCofinsPercentual, aliquotaCofinsReais, TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), baseCalculoCredito, valorBaseCofins, valorBaseCofinsCumulativa, valorBaseCofinsNaoCumulativa, valorBaseNCNTMI, quantidadeBaseCofins, quantidadeBaseCofinsCumulativa,
                                        quantidadeBaseCofinsNaoCumulativa, quantidadeBaseNCNTMI);
                            }
                            if (cst.getId().endsWith(UBoleto.IiIIiiiiiiIiiI("")) || cst.getId().endsWith("") || cst.getId().endsWith(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))) {
                                geraM500M505Rateio(registrosM500, cst, aliquotaCofinsPercentual, aliquotaCofinsReais, UBoleto.IiIIiiiiiiIiiI(""), baseCalculoCredito, valorBaseCofins, valorBaseCofinsCumulativa, valorBaseCofinsNaoCumulativa, valorBaseNCEXP, quantidadeBaseCofins, quantidadeBaseCofinsCumulativa,
                                        quantidadeBaseCofinsNaoCumulativa, quantidadeBaseNCEXP);
                            }
                        }
                    } else {
                        // gera os creditos sem tratar o rateio
                        geraM500M505Normal(registrosM500, cst, aliquotaCofinsPercentual, aliquotaCofinsReais, valorBaseCofins, quantidadeBaseCofins, tipoCredito.getCodigo(), baseCalculoCredito);
                    }
                }
            }
        }
    }

    private void geraM500M505Rateio(final Map<String, RegistroM500> registrosM500, final CstPisCofins cst, final BigDecimal aliquotaCofinsPercentual, final BigDecimal aliquotaCofinsReais, final String tipoCredito, final String baseCalculoCredito, final BigDecimal valorBaseCofinsTotal, final BigDecimal valorBaseCofinsCumulativa, final BigDecimal valorBaseCofinsNaoCumulativa, final BigDecimal valorBaseCofins,
            final BigDecimal quantidadeBaseCofinsTotal, final BigDecimal quantidadeBaseCofinsCumulativa, final BigDecimal quantidadeBaseCofinsNaoCumulativa, final BigDecimal quantidadeBaseCofins) {
        String chaveM500 = aliquotaCofinsPercentual.setScale(4, RoundingMode.HALF_EVEN) + "" + aliquotaCofinsReais.setScale(4, RoundingMode.HALF_EVEN) + "" + tipoCredito;
        RegistroM500 registroM500 = registrosM500.get(chaveM500);
        if (registroM500 == null) {
            // novo registro M500
            registroM500 = new RegistroM500();
            registroM500.setCreditoOriundo(IndicadorCreditoOriundo.PROPRIA);
            registroM500.setCodigoTipoCredito(tipoCredito);
            registroM500.setAliquotaCofins(aliquotaCofinsPercentual);
            registroM500.setAliquotaCofinsQuantidade(aliquotaCofinsReais);
            registrosM500.put(chaveM500, registroM500);
        }
        String chaveM505 = cst.getId() + "" + baseCalculoCredito;
        RegistroM505 registroM505 = registroM500.getRegistroM505().get(chaveM505);
        if (registroM505 == null) {
            // novo registro M505
            registroM505 = new RegistroM505();
            registroM505.setCst(cst);
            registroM505.setCodigoBaseCalculoCredito(baseCalculoCredito);
            if (baseCalculoCredito.equals(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""))) {
                registroM505.setDescricaoCredito(getDescricaoOutrosCreditos());
            }
            registroM500.getRegistroM505().put(chaveM505, registroM505);
        }
        registroM505.somaValorBaseCalculoTotal(valorBaseCofinsTotal);
        registroM505.somaValorBaseCalculoCumulativa(valorBaseCofinsCumulativa);
        registroM505.somaValorBaseCalculoNC(valorBaseCofinsNaoCumulativa);
        registroM505.somaValorBaseCalculo(valorBaseCofins);
        registroM505.somaQuantidadeBaseCalculoTotal(quantidadeBaseCofinsTotal);
        registroM505.somaQuantidadeBaseCalculo(quantidadeBaseCofins);

    }

}
