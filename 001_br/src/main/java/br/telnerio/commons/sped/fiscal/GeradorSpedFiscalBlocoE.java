package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1900;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1910;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1920;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1921;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC190;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC300;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC320;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC350;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC390;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC400;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC405;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC490;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC590;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC800;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC850;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD190;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD590;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD700;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD730;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE100;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE110;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE111;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE116;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;

public class GeradorSpedFiscalBlocoE extends AbstractRemota {

    public static final BigDecimal ALIQUOTA_INTERNA_CREDITO_PRESUMIDO_PE = new BigDecimal("");

    public static final BigDecimal ALIQUOTA_INTERESTADUAL_CREDITO_PRESUMIDO_PE = new BigDecimal(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));

    public static final BigDecimal ALIQUOTA_FIXA_MARGEM_CREDITO_PRESUMIDO_PE = new BigDecimal(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));

    private final GeradorSpedFiscal geradorSpedFiscal;

    private static final String cfopDevolucao = "";

    private static final String cfopRessarcimento = "";

    private LocalDate dataFinalDecendio1;

    private LocalDate dataFinalDecendio2;

    private HashMap<String, BigDecimal> mapCodigoE116doC197;

    public GeradorSpedFiscalBlocoE(GeradorSpedFiscal geradorSpedFiscal) {
        super();
        this.geradorSpedFiscal = geradorSpedFiscal;
    }

    public GeradorSpedFiscal getGeradorSpedFiscal() {
        return geradorSpedFiscal;
    }

    private GeradorSpedFiscalModel getModel() {
        return getGeradorSpedFiscal().getModel();
    }

    public void gerar() throws UnicoMensagemUsuarioException {

        // RegistroE100 - Dados de período
        RegistroE100 registroE100 = new RegistroE100();
        registroE100.setDataInicio(getModel().getDataInicial());
        registroE100.setDataFinal(getModel().getDataFinal());
        getModel().setRegistroE100(registroE100);

        // RegistroE110 - Dados de Apuração do ICMS
        RegistroE110 registroE110 = new RegistroE110();
        getModel().setRegistroE110(registroE110);

        // Totais gerais de débitos/créditos e totais separados por grupo de registros, usados na geração do E116
        BigDecimal totalDebitosIcms = BigDecimal.ZERO;
        BigDecimal totalCreditosIcms = BigDecimal.ZERO;
        BigDecimal totalDebitosIcmsRegistros = BigDecimal.ZERO;
        BigDecimal totalCreditosIcmsRegistros = BigDecimal.ZERO;
        BigDecimal totalDebitosIcmsD100 = BigDecimal.ZERO;
        BigDecimal totalCreditosIcmsD100 = BigDecimal.ZERO;

        // Soma os débitos e créditos do RegistroC190
        for (RegistroC100 registroC100 : getModel().getRegistrosC100().values()) {
            for (RegistroC190 registroC190 : registroC100.getCfops().values()) {

                // somente registros com icms maior que zero
                if (registroC190.getValorICMS().compareTo(BigDecimal.ZERO) > 0) {

                    if (registroC100.getTipoOperacao() == TipoOperacao.ENTRADA) {
                        totalCreditosIcms = totalCreditosIcms.add(registroC190.getValorICMS());
                        totalCreditosIcmsRegistros = totalCreditosIcmsRegistros.add(registroC190.getValorICMS());
                    } else {
                        totalDebitosIcms = totalDebitosIcms.add(registroC190.getValorICMS());
                        totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC190.getValorICMS());
                    }
                }
            }

            // Apura os ajustes/beneficios de e111 do RS
            registroE110.adicionaBeneficioFiscalRS(new ArrayList<>(registroC100.getMapAgrupadorBeneficio().values()));
        }

        if (getModel().getRegimeEspecial() != null) {
            estornarDebitosRegimeEspecial();
        }

        // Soma os debitos do RegistroC850
        for (RegistroC800 registroC800 : getModel().getRegistrosC800().values()) {
            for (RegistroC850 registroC850 : registroC800.getCfops().values()) {

                // somente registros com icms maior que zero
                if (registroC850.getValorIcms().compareTo(BigDecimal.ZERO) > 0) {
                    totalDebitosIcms = totalDebitosIcms.add(registroC850.getValorIcms());
                    totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC850.getValorIcms());
                }

            }
        }

        // Soma os debitos e créditos do RegistroC590
        for (RegistroC500 registroC500 : getModel().getRegistrosC500().values()) {
            for (RegistroC590 registroC590 : registroC500.getCfopsC590().values()) {
                if (registroC590.getValorICMS().compareTo(BigDecimal.ZERO) > 0) {

                    if (registroC500.getTipoOperacao() == TipoOperacao.ENTRADA) {
                        totalCreditosIcms = totalCreditosIcms.add(registroC590.getValorICMS());
                        totalCreditosIcmsRegistros = totalCreditosIcmsRegistros.add(registroC590.getValorICMS());
                    } else {
                        totalDebitosIcms = totalDebitosIcms.add(registroC590.getValorICMS());
                        totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC590.getValorICMS());
                    }

                }
            }
        }

        // Soma os debitos do RegistroC490 das reduções Z (RegistroC405) do registroC400
        for (RegistroC400 registroC400 : getModel().getRegistrosC400().values()) {
            for (RegistroC405 registroC405 : registroC400.getReducoesZ().values()) {
                for (RegistroC490 registroC490 : registroC405.getTributacoes().values()) {

                    if (registroC490.getValorICMS().compareTo(BigDecimal.ZERO) > 0) {
                        if (getModel().getFilial().getParametroSpedFiscal().isTruncarValoresRegistroC490()) {
                            totalDebitosIcms = totalDebitosIcms.add(registroC490.getValorICMS().setScale(2, RoundingMode.DOWN));
                            totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC490.getValorICMS().setScale(2, RoundingMode.DOWN));
                        } else {
                            totalDebitosIcms = totalDebitosIcms.add(registroC490.getValorICMS());
                            totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC490.getValorICMS());
                        }

                    }

                }
            }
        }

        // Soma os débitos do RegistroC320
        for (RegistroC300 registroC300 : getModel().getRegistrosC300().values()) {
            for (RegistroC320 registroC320 : registroC300.getRegistrosC320().values()) {
                totalDebitosIcms = totalDebitosIcms.add(registroC320.getValorICMS());
                totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC320.getValorICMS());
            }
        }

        // Soma os débitos do RegistroC390
        for (RegistroC350 registroC350 : getModel().getRegistrosC350().values()) {
            for (RegistroC390 registroC390 : registroC350.getCfops().values()) {
                totalDebitosIcms = totalDebitosIcms.add(registroC390.getValorICMS());
                totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC390.getValorICMS());
            }
        }

        // Soma os débitos e créditos do RegistroD190 filhos do registroD100
        for (RegistroD100 registroD100 : getModel().getRegistrosD100().values()) {
            for (RegistroD190 registroD190 : registroD100.getCfopsD190().values()) {

                if (registroD100.getTipoEmitente().equals(TipoEmitente.TERCEIROS) || registroD100.getTipoCTe().equals(TipoCte.ANULACAO_VALORES)) {
                    totalCreditosIcms = totalCreditosIcms.add((registroD190.getValorICMS()));
                    totalCreditosIcmsD100 = totalCreditosIcmsD100.add((registroD190.getValorICMS()));
                } else {
                    totalDebitosIcms = totalDebitosIcms.add(registroD190.getValorICMS());
                    totalDebitosIcmsD100 = totalDebitosIcmsD100.add(registroD190.getValorICMS());
                }

            }
        }

        // Soma os debitos e créditos do RegistroD590
        for (RegistroD500 registroD500 : getModel().getRegistrosD500().values()) {
            for (RegistroD590 registroD590 : registroD500.getCfopsD590().values()) {
                if (registroD590.getValorICMS() != null && registroD590.getValorICMS().compareTo(BigDecimal.ZERO) > 0) {

                    if (registroD500.getTipoOperacao() == TipoOperacao.ENTRADA) {
                        totalCreditosIcms = totalCreditosIcms.add(registroD590.getValorICMS());
                        totalCreditosIcmsRegistros = totalCreditosIcmsRegistros.add(registroD590.getValorICMS());
                    } else {
                        totalDebitosIcms = totalDebitosIcms.add(registroD590.getValorICMS());
                        totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroD590.getValorICMS());
                    }

                }
            }
        }

        // Soma os débitos e créditos do RegistroD730
        for (RegistroD700 registroD700 : getModel().getRegistrosD700().values()) {
            for (RegistroD730 registroD730 : registroD700.getCfopsD730().values()) {
                if (registroD730.getValorICMS() != null && registroD730.getValorICMS().compareTo(BigDecimal.ZERO) > 0) {

                    if (registroD700.getTipoOperacao() == TipoOperacao.ENTRADA) {
                        totalCreditosIcms = totalCreditosIcms.add(registroD730.getValorICMS());
                        totalCreditosIcmsRegistros = totalCreditosIcmsRegistros.add(registroD730.getValorICMS());
                    } else {
                        totalDebitosIcms = totalDebitosIcms.add(registroD730.getValorICMS());
                        totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroD730.getValorICMS());
                    }

                }
            }
        }

        registroE110.setValorTotalDebitos(totalDebitosIcms.setScale(2, RoundingMode.HALF_DOWN));
        registroE110.setValorTotalCreditos(totalCreditosIcms.setScale(2, RoundingMode.HALF_DOWN));

        gerarInformacoesAdicionaisValoresDeclaratorios(registroE110);
        geraAjustesIcms(registroE110);
        gerarAjustesDocumentoFiscal(registroE110);
        gerarAjusteCIAP(registroE110);
        RegistroE111 registroE111FundoCombatePobreza = gerarAjusteFundoCombatePobrezaEstadual(registroE110);
        gerarAjusteSubApuracaoIcms();
        if (getModel().getRegimeEspecial() == null) {
            gerarDeducaoCreditoEstimulo1921();
        }
        gerar1926IcmsARecolherSubApuracao();
        gerarDiferencialIcmsStRS();
        gravarSaldoCredorATransportarSubApuracao();
        gerarEstornoDevolucaoCompras(registroE110, getModel().getFilial().getParametroSpedFiscal().getApuracaoIpi());

        if(this.getModel().getFilial().getParametroSpedFiscal().isPossuiSistematicaAtacadistaPE()) {
            processarCreditoPresumidoPE();
        }

        // Salva o saldo credor no periodo atual de acordo com o valor resultante da apuracao
        BigDecimal saldoCredorATransportar = registroE110.getSaldoCredorATransportar();

        Estado estado = EstadoCommonRN.getInstance().buscarPorId(getModel().getFilial().getIdEstado());

        String estadoCodigo = null;

        if (estado != null) {
            estadoCodigo = estado.getCodigo();
        }

        if (saldoCredorATransportar.compareTo(BigDecimal.ZERO) > 0) {
            ApuracaoImpostoRN.getInstance()
                    .gravaSaldoCredorPeriodoAnterior(saldoCredorATransportar, getModel().getDataInicial(), TipoImposto.ICMS, getModel().getFilial().getId(),
                            estado, estadoCodigo, getModel().getSessao());
        } else { // Remove o saldo do mês anterior caso exista
            ApuracaoImpostoRN.getInstance().removeSaldoCredorPeriodoAnterior(getModel().getDataInicial(), TipoImposto.ICMS, getModel().getFilial().getId(),
                    estado, estadoCodigo, getModel().getSessao());
        }

        // Se sobrou débito, então gerar E.116
        if (registroE110.getValorICMSRecolher().compareTo(BigDecimal.ZERO) > 0 || registroE110.getValorDebitoExtraApuracao().compareTo(BigDecimal.ZERO) > 0) {
            LocalDate dataVencimento = getModel().getDataFinal();

            Integer diaVencimentoRecolhimento = getModel().getFilial().getParametroSpedFiscal().getDiaVencimentoE116();
            if (diaVencimentoRecolhimento != null && diaVencimentoRecolhimento > 0) {
                // Vencimento no dia configurado do mês seguinte ao período
                try {
                    LocalDate dataBase = DataHoraFactory.of(dataVencimento.getYear(), dataVencimento.getMonthValue(), 1);
                    dataBase = dataBase.plusMonths(1);
                    dataVencimento = DataHoraFactory.of(dataBase.getYear(), dataBase.getMonthValue(), diaVencimentoRecolhimento);
                } catch (DateTimeException excecao) {
                    dataVencimento = getModel().getDataFinal();
                }
            }

            String codigoReceitaRecolhimentoFCPE116 =

                    getModel().getFilial().getParametroSpedFiscal().getCodigoReceitaFCPE116();

            BigDecimal valorExtraApuracao = registroE110.getValorDebitoExtraApuracao();

            // Dedução Fundo Combate Pobreza
            boolean deducaoFundoCombatePobreza = (registroE111FundoCombatePobreza != null
                    && !Util.bigDecimalNullOrZero(registroE111FundoCombatePobreza.getValorAjuste()));

            if (deducaoFundoCombatePobreza) {
                RegistroE116 registroFundoCombatePobreza = new RegistroE116();
                
                if (registroE111FundoCombatePobreza.getTipoValorE116() != 6) {
                    throw new UnicoMensagemUsuarioException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                }
                
                valorExtraApuracao = valorExtraApuracao.subtract(registroE111FundoCombatePobreza.getValorAjuste());
                registroFundoCombatePobreza.somaValorARecolher(registroE111FundoCombatePobreza.getValorAjuste());
                registroFundoCombatePobreza.setObrigacaoIcms(ObrigacaoIcmsRecolher.ICMS_ALIQUOTA_POBREZA);
                registroFundoCombatePobreza.setDataVencimento(dataVencimento);
                registroFundoCombatePobreza.setCodigoReceita(codigoReceitaRecolhimentoFCPE116);
                registroFundoCombatePobreza.setMesReferencia(getModel().getDataInicial());
                registroFundoCombatePobreza.setDescricao(getModel().getFilial().getParametroSpedFiscal().getDescricaoReceitaFCPE116());

                getModel().getRegistrosE116().add(registroFundoCombatePobreza);
            }

            // Geração do E116 do ICMS a recolher e do débito extra apuração
            if (registroE110.getValorICMSRecolher().compareTo(BigDecimal.ZERO) > 0 || !Util.bigDecimalNullOrZero(valorExtraApuracao)) {
                gerarE116(registroE110.getValorICMSRecolher(), valorExtraApuracao, dataVencimento, totalDebitosIcmsRegistros, totalCreditosIcmsRegistros,
                        totalDebitosIcmsD100, totalCreditosIcmsD100);
            }

        }

        // Registros de informações de ICMS de operações com ST

        gerarInformacoesST();

        // Registros de informações do IPI a recolher

        gerarApuracaoIPI();

        // Informações de subapuração do ICMS para empresas incentivadas por regime especial
        if (getModel().getRegimeEspecial() != null) {

            gerarSubApuracaoRegimeEspecial();

        }

        // Registros de informações do valor do diferencial de alíquotas do ICMS
        if (getModel().getDataInicial().compareTo(DataHoraFactory.of(2016, 1, 1)) >= 0) {
            GeradorSpedFiscalBlocoEDifal geradorDifal = new GeradorSpedFiscalBlocoEDifal(getGeradorSpedFiscal());
            geradorDifal.gerarApuracaoDifal();
        }

    }

    private void gerarSubApuracaoRegimeEspecial() {

        if(Util.listNullOrEmpty(getModel().getDocumentosRegimeEspecial())
                || !getModel().getDocumentosRegimeEspecial().stream().anyMatch(DocumentoRegimeEspecial::isRegimeEspecial)){
            return;
        }

        RegimeEspecialApuracao apuracao = getModel().getDocumentosRegimeEspecial().stream()
                .filter(DocumentoRegimeEspecial::isRegimeEspecial)
                .map(DocumentoRegimeEspecial::getC170)
                .collect(() -> new RegimeEspecialApuracao(), RegimeEspecialApuracao::processarItem, (apuracaoAcumulada, apuracaoParcial) -> {

                });
        getModel().setRegimeEspecialApuracao(apuracao);


        // Registro 1900
        TipoApuracao tipoApuracao = getModel().getRegimeEspecial().getTipoApuracao1900();

        if(tipoApuracao == null){
            getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    Registro1900.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            tipoApuracao = TipoApuracao.APURACAO_1_BLOCO_1900;
        }

        Registro1900 registro1900 = new Registro1900();
        registro1900.setTipoApuracao(tipoApuracao);
        registro1900.setDescricaoComplementar(getModel().getRegimeEspecial().getComplemento1900());
        getModel().getRegistros1900().put(tipoApuracao, registro1900);

        // Registro 1910
        Registro1910 registro1910 = new Registro1910();
        registro1910.setDataInicial(getModel().getDataInicial());
        registro1910.setDataFinal(getModel().getDataFinal());
        registro1900.getRegistros1910().put("", registro1910);

        // Registro 1920
        Registro1920 registro1920 = new Registro1920();
        registro1920.setValorTotalDebitoSaida(apuracao.getDebitosTransferidos());
        registro1920.setValorTotalAjusteCredito(apuracao.getValorAjusteCredito());
        registro1910.setRegistro1920(registro1920);

        // Sub-registros
        gerarSubApuracaoRegimeEspecial1921(apuracao, registro1920);
        gerarSubApuracaoRegimeEspecial1926(apuracao, registro1920);
    }

    private void gerarSubApuracaoRegimeEspecial1921(RegimeEspecialApuracao apuracao, Registro1920 registro1920) {

        if(!Util.bigDecimalNullOrZero(apuracao.getValorAjusteCredito())) {
            Registro1921 registro1921 = new Registro1921();
            registro1921.setAjusteApuracao(getModel().getRegimeEspecial().getCodigoAjusteLancFiscal1921());
            registro1921.setDescricaoComplementar(getModel().getRegimeEspecial().getCompAjusteLancFiscal1921());
            registro1921.setValorAjusteApuracao(apuracao.getValorAjusteCredito());
            registro1920.getRegistros1921().put("", registro1921);
        }

    }

}
