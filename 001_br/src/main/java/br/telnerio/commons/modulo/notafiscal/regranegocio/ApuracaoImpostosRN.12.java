package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorNumeroParcelas;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorOrigemBem;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.relatorio.AbstractApuracaoImpostoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ConsolidacaoPorCstPisCofins;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.sped.contribuicoes.GeradorPisCofinsModel;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofins;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofinsBlocoF;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofinsBlocoM;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.commons.sped.contribuicoes.RegistroFilial;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0140;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1100;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1500;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD010;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF010;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF100;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF120;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF130;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscal;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscalBlocoB;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscalNotaFiscal;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada {

    private List<Filial> filiais;

    private LocalDate dataInicial;

    private LocalDate dataFinal;

    private void processarBlocoM(AbstractApuracaoImpostoRelatorio apuracao) {
        Filial matriz = getMatriz();
        IndicadorIncidenciaTributaria indicadorIncidenciaTributaria = getIndicadorIncidenciaTributaria();

        GeradorSpedPisCofins geradorSpedPisCofins = getGeradorSpedPisCofins();
        GeradorPisCofinsModel geradorPisCofinsModel = getGeradorPisCofinsModel();
        GeradorSpedFiscalNotaFiscal geradorSpedFiscalNotaFiscal =
            getGeradorSpedFiscalNotaFiscal(geradorPisCofinsModel, geradorSpedPisCofins);

        boolean considerarCreditos = indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1)
            || indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3);

        RegistroM200 m200 = new RegistroM200();// total
        RegistroM600 m600 = new RegistroM600();// total

        Map<String, RegistroM100> mapM100 = new HashMap<>();// aliquotas e tributação
        Map<String, RegistroM500> mapM500 = new HashMap<>();// aliquotas e tributação

        try {
            if (dataInicial != null && dataFinal != null) {
                processarBlocoF(apuracao, mapM100, mapM500, geradorPisCofinsModel, geradorSpedPisCofins,
                    considerarCreditos, indicadorIncidenciaTributaria, m200, m600);
            }
        } catch (UnicoMensagemUsuarioException e) {
            LogSistema.escreve(Log.ERRO, ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
        }

        // despreza registros de devolução de compra e gera um ajuste
        if (considerarCreditos) {
            processarDevolucaoCompraPisCofins(matriz, mapM100, mapM500);
        }

        // processa os itens de nota fiscal
        processarM210NF(indicadorIncidenciaTributaria, m200);
        processarM610NF(indicadorIncidenciaTributaria, m600);
        processarF700(m200, m600);

        // processar os creditos
        if (considerarCreditos) {
            processarCreditosNF(mapM100, mapM500, geradorSpedFiscalNotaFiscal);
            GeradorSpedPisCofinsBlocoM.encerraCreditos(mapM100, mapM500, geradorPisCofinsModel);
        }

        // processar saldo credito
        filiais.forEach(filial -> {
            Filial filialAtual = filial;
            GeradorPisCofinsModel modelo = geradorPisCofinsModel;
            modelo.setEmpresa(filialAtual);
            GeradorSpedPisCofinsBlocoM.buscaSaldoCredor(modelo);
        });

        // totalizadores
        m200.setValorTotalCreditoDescontadoAnterior(geradorPisCofinsModel.getRegistro1100().stream()
            .map(Registro1100::getValorCreditoDescontado)
            .reduce(BigDecimal.ZERO, BigDecimal::add));

        m600.setValorTotalCreditoDescontadoAnterior(geradorPisCofinsModel.getRegistro1500().stream()
            .map(Registro1500::getValorCreditoDescontado)
            .reduce(BigDecimal.ZERO, BigDecimal::add));

        m200.setValorTotalCreditoDescontado(mapM100.values().stream()
            .map(RegistroM100::getValorCreditoDescontado)
            .reduce(BigDecimal.ZERO, BigDecimal::add));

        m600.setValorTotalCreditoDescontado(mapM500.values().stream()
            .map(RegistroM500::getValorCreditoDescontado)
            .reduce(BigDecimal.ZERO, BigDecimal::add));

        GeradorSpedPisCofinsBlocoM.calcularUtilizacaoSaldoCredor(geradorPisCofinsModel, m200, m600);

        apuracao.setM200(m200);
        apuracao.setM600(m600);
    }

    private void processarDevolucaoCompraPisCofins(Filial empresa, Map<String, RegistroM100> mapM100,
        Map<String, RegistroM500> mapM500) {
        boolean devCompraNaoTributada = empresa != null && empresa.getParametroSpedPisCofins().isEnviarCst49DevCompraNaoTrib();
        boolean devolucaoAjuste = empresa != null && empresa.getParametroSpedPisCofins().isEnviarPisCofinsDevCompraAjuste();

        for (ApuracaoImpostoItemRelatorio item : getItens()) {

            // item de devolução de compra
            boolean devCompra = item.isSaida()
                && FinalidadeEmissaoNfe.DEVOLUCAO.equals(item.getFinalidade().getFinalidadeEmissaoNfe());

            // regra pra ajustar os valores de pis e cofins para 0
            if (devolucaoAjuste && devCompra && (!Util.bigDecimalNullOrZero(item.getPis())
                || !Util.bigDecimalNullOrZero(item.getCofins()))) {
                // verifica se deve gerar o ajuste de redução
                boolean ajustar = !(devolucaoAjuste
                    && item.isDevolucaoAutomatica()
                    && item.isItemOrigemNaoPossuiPisCofins());

                if (ajustar) {
                    // adiciona valor de ajuste de redução no M100
                    final String d = "";
                    mapM100.computeIfAbsent(item.getAliquotaPis().setScale(4, RoundingMode.HALF_EVEN) + d, chave -> new RegistroM100())
                        .somaValorAjusteReducao(item.getPis());
                    // adiciona valor de ajuste de redução no M500
                    mapM500.computeIfAbsent(item.getAliquotaCofins().setScale(4, RoundingMode.HALF_EVEN) + d, chave -> new RegistroM500())
                        .somaValorAjusteReducao(item.getCofins());
                }
                // seta os itens de acordo com a regra
                item.setBasePisCofins(BigDecimal.ZERO);
                item.setBasePisCofins(BigDecimal.ZERO);
                item.setPis(BigDecimal.ZERO);
                item.setCofins(BigDecimal.ZERO);
                item.setCstPis(CstPisCofins.OUTRAS_OPERACOES_SAIDA);

            } else if (devCompraNaoTributada && devCompra
                && Util.bigDecimalNullOrZero(item.getPis())
                && Util.bigDecimalNullOrZero(item.getCofins())) {
                // troca somente o CST
                item.setCstPis(CstPisCofins.OUTRAS_OPERACOES_SAIDA);
            }
        }
    }

    @NotNull
    private GeradorSpedPisCofins getGeradorSpedPisCofins() {
        return new GeradorSpedPisCofins();
    }

    private void processarCreditosNF(Map<String, RegistroM100> mapM100, Map<String, RegistroM500> mapM500, GeradorSpedFiscalNotaFiscal geradorSpedFiscalNotaFiscal) {
        getItens().stream()
            .filter(item -> !(isModeloEspecificoPermitido(item.getModeloNota())
                && !geradorSpedFiscalNotaFiscal.getModelosComCreditoPisCofins().contains(item.getModeloNota())))
            .forEach(item -> {
                TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(item.getCstPis(), item.getAliquotaPis(), item.getAliquotaCofins());
                processarCreditos(
                    mapM100, mapM500,
                    item.getCstPis(),
                    item.getAliquotaPis(),
                    tipoCredito != null ? tipoCredito.getCodigo() : null,
                    item.getAliquotaCofins(),
                    item.getBasePisCofins());
            });
    }

    private boolean isModeloEspecificoPermitido(ModeloNotaFiscal modeloNota) {
        return ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.equals(modeloNota)
            || ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA.equals(modeloNota)
            || ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA_ELETRONICA.equals(modeloNota);
    }

    public void processarBlocoF(AbstractApuracaoImpostoRelatorio relatorio,
        Map<String, RegistroM100> mapM100, Map<String, RegistroM500> mapM500, GeradorPisCofinsModel model,
        GeradorSpedPisCofins gerador, boolean considerarCreditos, IndicadorIncidenciaTributaria tipoSped, RegistroM200 m200, RegistroM600 m600)
        throws UnicoMensagemUsuarioException {

        new GeradorSpedPisCofinsBlocoF(model, gerador);

        List<? extends RegistroF010> listaRegistroF010 = model.getFiliaisRegistros()
            .stream()
            .map(RegistroFilial::getRegistroF010)
            .collect(Collectors.toList());

        for (RegistroF010 registroF010 : listaRegistroF010) {
            // F100
            for (RegistroF100 encontrado : registroF010.getRegistroF100().values()) {
                if (considerarCreditos && !encontrado.getOperacaoGeradoraContribuicao().isReceita()) {
                    // busca a sugestão de tipo de crédito
                    TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(encontrado.getCstPis(), encontrado.getAliquotaPis(), encontrado.getAliquotaCofins());
                    // adiciona somas
                    processarCreditos(
                        mapM100, mapM500,
                        encontrado.getCstPis(),
                        encontrado.getAliquotaPis(),
                        tipoCredito != null ? tipoCredito.getCodigo() : null,
                        encontrado.getAliquotaCofins(),
                        encontrado.getValorBasePis());
                    relatorio.getConsolidacoes().add(new ConsolidacaoPorCstPisCofins(encontrado));

                } else if (encontrado.getOperacaoGeradoraContribuicao().isReceita()) {
                    relatorio.getConsolidacoes().add(new ConsolidacaoPorCstPisCofins(encontrado));
                    processarM210(tipoSped, m200, encontrado.getCstPis(), encontrado.getAliquotaPis(), encontrado.getValorBasePis());
                    processarM610(tipoSped, m600, encontrado.getCstCofins(), encontrado.getAliquotaCofins(), encontrado.getValorBaseCofins());
                }
            }
            // F120 e F130 considerados somente com credito pis/cofins
            if (considerarCreditos) {
                // F120
                for (RegistroF120 encontrado : registroF010.getListaRegistroF120()) {
                    TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(
                        encontrado.getCst(),
                        encontrado.getAliquotaPis(),
                        encontrado.getAliquotaCofins(),
                        encontrado.getOrigemBemPisCofins().equals(IndicadorOrigemBem.IMPORTACAO),
                        false);

                    processarCreditos(
                        mapM100, mapM500,
                        encontrado.getCst(),
                        encontrado.getAliquotaPis(),
                        tipoCredito != null ? tipoCredito.getCodigo() : null,
                        encontrado.getAliquotaCofins(),
                        encontrado.getBaseCalculo());
                }
                // F130
                for (RegistroF130 encontrado : registroF010.getListaRegistroF130()) {
                    TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(
                        encontrado.getCst(),
                        encontrado.getAliquotaPis(),
                        encontrado.getAliquotaCofins(),
                        encontrado.getOrigemBemPisCofins().equals(IndicadorOrigemBem.IMPORTACAO),
                        IndicadorNumeroParcelas.SEIS.equals(encontrado.getIndicadorParcelas()));

                    processarCreditos(
                        mapM100, mapM500,
                        encontrado.getCst(),
                        encontrado.getAliquotaPis(),
                        tipoCredito != null ? tipoCredito.getCodigo() : null,
                        encontrado.getAliquotaCofins(),
                        encontrado.getBaseCalculo());
                }
            }
        }
    }

    @NotNull
    private GeradorSpedFiscalNotaFiscal getGeradorSpedFiscalNotaFiscal(GeradorPisCofinsModel model, GeradorSpedPisCofins gerador) {
        gerador.setModel(model);
        return new GeradorSpedFiscalNotaFiscal(
            new GeradorSpedFiscal(1),
            gerador,
            2,
            new GeradorSpedFiscalBlocoB(null));
    }

    private GeradorPisCofinsModel getGeradorPisCofinsModel() {
        GeradorPisCofinsModel geradorPisCofinsModel = new GeradorPisCofinsModel();

        List<RegistroFilial> filialRegistros = filiais.stream()
            .map(
                filial -> {
                    RegistroFilial registroFilial = new RegistroFilial();
                    registroFilial.setFilial(filial);
                    registroFilial.setRegistro0140(new Registro0140());
                    registroFilial.setRegistroC010(new RegistroC010());
                    registroFilial.setRegistroA010(new RegistroA010());
                    registroFilial.setRegistroD010(new RegistroD010());
                    registroFilial.setRegistroF010(new RegistroF010());
                    return registroFilial;
                })
            .collect(Collectors.toList());

        geradorPisCofinsModel.setFiliaisRegistros(filialRegistros);
        geradorPisCofinsModel.setDataInicial(this.dataInicial);
        geradorPisCofinsModel.setDataFinal(this.dataFinal);

        // usa a matriz como empresa; sem matriz, a primeira filial
        final Filial emp = filiais.stream()
            .filter(filial -> IndicadorFilial.MATRIZ.equals(filial.getIndicadorFilial()))
            .findFirst()
            .orElseGet(() -> filiais.stream().findFirst().orElse(null));

        geradorPisCofinsModel.setEmpresa(emp);

        return geradorPisCofinsModel;
    }
}
