package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.FundoCombatePobrezaCommonRN;
import br.telnerio.commons.domain.regranegocio.InformacaoAdicionalApuracaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE110;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE111;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE115;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE116;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GeradorSpedFiscalBlocoE extends AbstractRemota {

    private void gerarE116(BigDecimal valorApurado, BigDecimal valorAjuste, LocalDate dataVencimento, BigDecimal totalValorContabil,
            BigDecimal totalValorBcIcms, BigDecimal totalValorDebitos, BigDecimal totalValorCredito) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_FISCAL_E116)) {
            if (totalValorContabil
                    .add(totalValorDebitos)
                    .subtract(totalValorBcIcms)
                    .subtract(totalValorCredito)
                    .compareTo(valorApurado) != 0) {
                getModel().getExcecoesArquivo().add(new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroE111.class,
                        RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));

                gerarE116VendasEC197(valorApurado, valorAjuste, dataVencimento);
                return;
            }

            totalValorContabil = totalValorContabil.subtract(totalValorBcIcms);
            totalValorDebitos = totalValorDebitos.subtract(totalValorCredito);
            if (totalValorDebitos.compareTo(BigDecimal.ZERO) < 0) {
                totalValorContabil = totalValorContabil.add(totalValorDebitos);
                totalValorDebitos = BigDecimal.ZERO;
            } else if (totalValorContabil.compareTo(BigDecimal.ZERO) < 0) {
                totalValorDebitos = totalValorDebitos.add(totalValorContabil);
                totalValorContabil = BigDecimal.ZERO;
            }

            // para não gerar registros E116 zerados
            if (totalValorContabil.compareTo(BigDecimal.ZERO) > 0 || !Util.bigDecimalNullOrZero(valorAjuste)) {
                gerarE116VendasEC197(totalValorContabil, valorAjuste, dataVencimento);
            }

            // se tiver valor Debitos, cria um registro especifico
            if (totalValorDebitos.compareTo(BigDecimal.ZERO) > 0) {
                gerarE116Frete(totalValorDebitos, dataVencimento);
            }

        } else {
            gerarE116VendasEC197(valorApurado, valorAjuste, dataVencimento);
        }
    }

    private void gerarE116VendasEC197(BigDecimal totalValorContabil, BigDecimal valorAjuste, LocalDate dataVencimento) {
        BigDecimal totaC197 = getMapCodigoE116doC197().values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
        if (totaC197.compareTo(totalValorContabil) <= 0) { // total do C197 menor ou igual ao valor a recolher
            totalValorContabil = totalValorContabil.subtract(totaC197);
            for (Map.Entry<String, BigDecimal> entryC197 : getMapCodigoE116doC197().entrySet()) {
                gerarE116(entryC197.getValue(), BigDecimal.ZERO, dataVencimento, entryC197.getKey());
            }
        }

        if ( !Util.bigDecimalNullOrZero(totalValorContabil) || !Util.bigDecimalNullOrZero(valorAjuste)) {
            gerarE116(totalValorContabil, valorAjuste, dataVencimento, getCodigoReceitaIcmsRecolher());
        }
    }

    private void gerarE116(BigDecimal valorApurado, BigDecimal valorAjuste, LocalDate dataVencimento, String CodigoReceita) {

        RegistroE116 registroE116 = new RegistroE116();
        registroE116.setObrigacaoIcms(ObrigacaoIcmsRecolher.ICMS_RECOLHER);
        if (valorApurado.compareTo(BigDecimal.ZERO) > 0) {
            registroE116.somaValorARecolher(valorApurado);
        }
        registroE116.somaValorARecolher(valorAjuste);
        registroE116.setDataVencimento(dataVencimento);
        registroE116.setCodigoReceita(CodigoReceita);
        registroE116.setMesReferencia(getModel().getDataInicial());
        getModel().getRegistrosE116().add(registroE116);
    }

    private String getCodigoReceitaIcmsRecolher() {
        return getModel().getFilial().getParametroSpedFiscal().getCodigoReceitaIcmsRecolher().trim();
    }

    private void gerarE116Frete(BigDecimal ValorDebitos, LocalDate dataVencimento) {
        if (ValorDebitos != null && ValorDebitos.compareTo(BigDecimal.ZERO) > 0) {
            RegistroE116 registroE116 = new RegistroE116();
            registroE116.setObrigacaoIcms(ObrigacaoIcmsRecolher.ICMS_RECOLHER);
            registroE116.somaValorARecolher(ValorDebitos);
            registroE116.setDataVencimento(dataVencimento);
            registroE116.setCodigoReceita(getModel().getFilial().getParametroSpedFiscal().getCodigoReceitaIcmsRecolherFrete());
            registroE116.setMesReferencia(getModel().getDataInicial());
            getModel().getRegistrosE116().add(registroE116);
        }
    }

    private void gerarAjustesDocumentoFiscal(RegistroE110 registroE110) {
        Iterator iteratorC100 = getModel().getRegistrosC100().values().iterator();
        while (iteratorC100.hasNext()) {
            RegistroC100 registroC100 = (RegistroC100) iteratorC100.next();
            processarAjusteDocumentoFiscal(registroE110, new ArrayList<>(registroC100.getRegistrosC195().values()));
        }

        Iterator iteratorD100 = getModel().getRegistrosD100().values().iterator();
        while (iteratorD100.hasNext()) {
            RegistroD100 registroD100 = (RegistroD100) iteratorD100.next();
            processarAjusteDocumentoFiscal(registroE110, new ArrayList<>(registroD100.getMapD195().values()));
        }
    }

    private void processarAjusteDocumentoFiscal(RegistroE110 registroE110, List<? extends RegistroObservacaoLancamentoFiscal> lisNota) {
        if (!Util.listNullOrEmpty(lisNota)) {
            for (final RegistroObservacaoLancamentoFiscal observacao : lisNota) {
                // considera somente ajustes com codigo de 10 caracteres
                Iterator iteratorAjustes = observacao.getAjustes().values().stream().filter(ajuste -> {
                    return !Util.stringNullOrEmpty(ajuste.getCodigoAjuste()) && ajuste.getCodigoAjuste().length() == 10 ? true : false;
                }).collect(Collectors.toList()).iterator();
                while (iteratorAjustes.hasNext()) {
                    RegistroAjusteLancamentoFiscal ajuste = (RegistroAjusteLancamentoFiscal) iteratorAjustes.next();
                    somaAjusteC197(registroE110, ajuste.getValorIcms(), ajuste.getCodigoAjuste(), ajuste.getCodigoE116());
                }
            }
        }
    }

    private void gerarInformacoesAdicionaisValoresDeclaratorios(RegistroE110 registroE110) {
        Iterator iteratorInformacoes = InformacaoAdicionalApuracaoCommonRN.getInstance().buscarInformacoesSped(getModel().getFilial().getId(), getModel().getDataInicial()).iterator();
        while (iteratorInformacoes.hasNext()) {
            MapResultSet informacao = (MapResultSet) iteratorInformacoes.next();
            registroE110.getInformacoesAdicionais().add(new RegistroE115((String) informacao.get(""), (BigDecimal) informacao.get(""),
                    (String) informacao.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))));
        }
    }

    private RegistroE111 gerarAjusteFundoCombatePobrezaEstadual(RegistroE110 registroE110) throws UnicoMensagemUsuarioException {
        if (getModel().getFilial().getParametroSpedFiscal().isCalcularFundoCombatePobreza()) {
            BigDecimal valorFundoCombatePobreza = FundoCombatePobrezaCommonRN.getInstance().buscarValorAPagarFCP(getModel().getFilial(),
                    getModel().getDataInicial(), getModel().getDataFinal());
            if (!Util.bigDecimalNullOrZero(valorFundoCombatePobreza)) {
                String codigoAjuste = getModel().getFilial().getParametroSpedFiscal().getCodigoAjusteFCP();
                if (Util.stringNullOrEmpty(codigoAjuste)) {
                    getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                            RegistroE111.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
                }
                if (!Util.stringNullOrEmpty(codigoAjuste)) {
                    char tipoAjuste = codigoAjuste.charAt(3);
                    if ((tipoAjuste != '4')
                            && (tipoAjuste != '3')) {
                        getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                                RegistroE111.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
                    }
                }

                adicionarRegistroE111(registroE110, codigoAjuste, getModel().getFilial().getParametroSpedFiscal().getComplementoAjusteFCP(),
                        valorFundoCombatePobreza);

                codigoAjuste = getModel().getFilial().getParametroSpedFiscal().getCodigoAjusteFCPDebitoEspecial();
                if (Util.stringNullOrEmpty(codigoAjuste)) {
                    getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                            RegistroE111.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));

                }
                if (!Util.stringNullOrEmpty(codigoAjuste)) {
                    char tipoAjuste = codigoAjuste.charAt(3);
                    if (tipoAjuste != '5') {
                        getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                                RegistroE111.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
                    }
                }

                RegistroE111 registroE111 = adicionarRegistroE111(registroE110, codigoAjuste,
                        getModel().getFilial().getParametroSpedFiscal().getComplementoAjusteFCPDebEsp(), valorFundoCombatePobreza);
                return registroE111;
            }
        }
        return null;
    }

    private RegistroE111 adicionarRegistroE111(RegistroE110 registroE110, String codigoAjuste, String descricaoComplementar,
            BigDecimal valorAjuste) {
        RegistroE111 registroE111 = new RegistroE111();
        registroE110.getAjustes().add(registroE111);
        registroE111.setCodigoAjuste(codigoAjuste);
        registroE111.setDescricaoComplementar(descricaoComplementar);
        registroE111.setValorAjuste(valorAjuste);
        registroE110.atualizaValoresE111(registroE111);
        return registroE111;
    }

}
