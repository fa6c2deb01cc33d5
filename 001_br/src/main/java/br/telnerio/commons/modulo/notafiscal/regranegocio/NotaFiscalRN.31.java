package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoCabecalho;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Collectors;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    private String gerarObservacaoNotaFiscalValorAproximadoImposto(final NotaFiscal notaFiscal, final Filial filial) {
        String observacao = "";
        BigDecimal impostoFederal = BigDecimal.ZERO;
        BigDecimal impostoEstadual = BigDecimal.ZERO;
        BigDecimal impostoMunicipal = BigDecimal.ZERO;

        String chave = "";
        String fonte = "";

        for (final NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
            if (item.getTipoKit() == TipoKit.KIT_PAI.getId()) {
                continue;
            }

            impostoFederal = impostoFederal.add(item.getImpostoAproximadoFederal());
            impostoEstadual = impostoEstadual.add(item.getImpostoAproximadoEstadual());
            impostoMunicipal = impostoMunicipal.add(item.getImpostoAproximadoMunicipal());

            if (Util.stringNullOrEmpty(chave)) {
                chave = item.getChaveIbpt();
            }

            if (Util.stringNullOrEmpty(fonte)) {
                fonte = item.getFonteIbpt();
            }
        }

        final boolean temImpostoMunicipal = !Util.bigDecimalNullOrZero(impostoMunicipal);
        final boolean temImpostoEstadual = !Util.bigDecimalNullOrZero(impostoEstadual);
        final boolean temImpostoFederal = !Util.bigDecimalNullOrZero(impostoFederal);

        if (temImpostoMunicipal || temImpostoEstadual || temImpostoFederal) {
            if (temImpostoFederal) {
                observacao += FinalizadorFacade.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(impostoFederal, "")
                        + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
            }

            if (temImpostoEstadual) {
                if (!Util.stringNullOrEmpty(observacao)) {
                    observacao += temImpostoMunicipal ? FinalizadorFacade.IiIIiiiiiiIiiI("")
                            : EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
                }
                observacao += FinalizadorFacade.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(impostoEstadual, "")
                        + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
            }

            if (temImpostoMunicipal) {
                if (!Util.stringNullOrEmpty(observacao)) {
                    observacao += FinalizadorFacade.IiIIiiiiiiIiiI("");
                }
                observacao += EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(impostoMunicipal, "")
                        + FinalizadorFacade.IiIIiiiiiiIiiI("");
            }

            // Frase inicial antes dos valores dos impostos
            observacao = EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + observacao;

            if (!Util.stringNullOrEmpty(fonte)) {
                observacao += FinalizadorFacade.IiIIiiiiiiIiiI("") + fonte + " ";
            }
            if (!Util.stringNullOrEmpty(filial.getEstado())) {
                observacao += filial.getEstado() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
            }
            if (!Util.stringNullOrEmpty(chave)) {
                observacao += chave;
            }
        }
        return observacao;
    }

    public NotaFiscal recalculaValoresSubtotal(final NotaFiscal notaFiscal, final List<NotaFiscalItem> itens) {

        BigDecimal acrescimos = BigDecimal.ZERO;
        BigDecimal baseIcms = BigDecimal.ZERO;
        BigDecimal icms = BigDecimal.ZERO;
        BigDecimal ipi = BigDecimal.ZERO;
        BigDecimal impostoImportacao = BigDecimal.ZERO;
        BigDecimal totalProduto = BigDecimal.ZERO;
        BigDecimal totalServicos = BigDecimal.ZERO;
        BigDecimal descontoProduto = BigDecimal.ZERO;
        BigDecimal descontoServicos = BigDecimal.ZERO;
        BigDecimal baseIcmsSubstituicao = BigDecimal.ZERO;
        BigDecimal icmsSubstituicao = BigDecimal.ZERO;
        BigDecimal baseIcmsSTPresumido = BigDecimal.ZERO;
        BigDecimal valorIcmsSTPresumido = BigDecimal.ZERO;
        BigDecimal descontoSubtotal = BigDecimal.ZERO;
        BigDecimal pis = BigDecimal.ZERO;
        BigDecimal cofins = BigDecimal.ZERO;
        BigDecimal contribuicaoSocial = BigDecimal.ZERO;
        BigDecimal impostoRenda = BigDecimal.ZERO;
        BigDecimal baseImpostoRenda = BigDecimal.ZERO;
        BigDecimal baseContribuicaoSocial = BigDecimal.ZERO;
        BigDecimal baseInss = BigDecimal.ZERO;
        BigDecimal basePisRetido = BigDecimal.ZERO;
        BigDecimal baseCofinsRetido = BigDecimal.ZERO;
        BigDecimal pisRetido = BigDecimal.ZERO;
        BigDecimal cofinsRetido = BigDecimal.ZERO;
        BigDecimal inss = BigDecimal.ZERO;
        BigDecimal despesasAduaneiras = BigDecimal.ZERO;
        BigDecimal impostoAproximado = BigDecimal.ZERO;
        BigDecimal valorTotalNota = BigDecimal.ZERO;

        BigDecimal valorImpostosIncentivados = BigDecimal.ZERO;
        BigDecimal valorPisIncentivado = BigDecimal.ZERO;
        BigDecimal valorCofinsIncentivado = BigDecimal.ZERO;
        BigDecimal valorIcmsIncentivado = BigDecimal.ZERO;

        BigDecimal mediaAliquotaPis = BigDecimal.ZERO;
        BigDecimal mediaAliquotaCofins = BigDecimal.ZERO;
        BigDecimal mediaAliquotaIcms = BigDecimal.ZERO;

        BigDecimal somaAliquotaPisIncentivado = BigDecimal.ZERO;
        BigDecimal somaAliquotaCofinsIncentivado = BigDecimal.ZERO;
        BigDecimal somaAliquotaIcmsIncentivado = BigDecimal.ZERO;

        BigDecimal baseIcmsSTAnterior = BigDecimal.ZERO;
        BigDecimal valorIcmsSTAnterior = BigDecimal.ZERO;

        BigDecimal baseFcpSTAnterior = BigDecimal.ZERO;
        BigDecimal valorFcpSTAnterior = BigDecimal.ZERO;

        BigDecimal icmsDiferido = BigDecimal.ZERO;
        BigDecimal icmsRemetente = BigDecimal.ZERO;
        BigDecimal icmsFundoPobreza = BigDecimal.ZERO;

        BigDecimal icmsFundoPobrezaInterno = BigDecimal.ZERO;

        BigDecimal valorFcpInternoDiferido = BigDecimal.ZERO;

        BigDecimal icmsFundoPobrezaST = BigDecimal.ZERO;

        BigDecimal icmsDestino = BigDecimal.ZERO;

        BigDecimal baseCalculoIcmsDifal = BigDecimal.ZERO;

        BigDecimal valorIcmsEfetivo = BigDecimal.ZERO;
        BigDecimal baseIcmsEfetivo = BigDecimal.ZERO;

        BigDecimal valorIcmsDesoneradoSemDesconto = BigDecimal.ZERO;
        
        // CAMPOS ICMS MONOFASICO
        BigDecimal baseIcmsMonoProprio = BigDecimal.ZERO;
        BigDecimal valorIcmsMonoProprio = BigDecimal.ZERO;
        BigDecimal baseIcmsMonoRetencao = BigDecimal.ZERO;
        BigDecimal valorIcmsMonoRetencao = BigDecimal.ZERO;
        BigDecimal baseIcmsMonoRetAnterior = BigDecimal.ZERO;
        BigDecimal valorIcmsMonoRetAnterior = BigDecimal.ZERO;

        // CAMPOS Ipi, Icms-ST DEVOLUCAO
        BigDecimal ipiOrigemDevolucao = BigDecimal.ZERO;
        BigDecimal baseIpiOrigemDevolucao = BigDecimal.ZERO;
        BigDecimal icmsStOrigemDevolucao = BigDecimal.ZERO;
        BigDecimal baseIcmsStOrigemDevolucao = BigDecimal.ZERO;

        int countIcmsIncentivado = 0;
        int countPisIncentivado = 0;
        int countCofinsIncentivado = 0;

        for (final NotaFiscalItem nfi : itens) {
            if (nfi.getTipoKit() != TipoKit.KIT_PAI.getId()) {
                acrescimos = acrescimos.add(nfi.getAcrescimo());

                baseIcms = baseIcms.add(nfi.getBaseIcms());
                icms = icms.add(nfi.getIcms());
                ipi = ipi.add(nfi.getIpi());
                impostoImportacao = impostoImportacao.add(nfi.getImpostoImportacao());
                baseIcmsSubstituicao = baseIcmsSubstituicao.add(nfi.getBaseIcmsSubstituicao());
                icmsSubstituicao = icmsSubstituicao.add(nfi.getIcmsSubstituicao());
                baseIcmsSTPresumido = baseIcmsSTPresumido.add(nfi.getBaseIcmsSTPresumido());
                valorIcmsSTPresumido = valorIcmsSTPresumido.add(nfi.getValorIcmsSTPresumido());
                descontoSubtotal = descontoSubtotal.add(nfi.getDescontoSubtotal());
                contribuicaoSocial = contribuicaoSocial.add(nfi.getContribuicaoSocial());
                impostoRenda = impostoRenda.add(nfi.getImpostoRenda());
                despesasAduaneiras = despesasAduaneiras.add(nfi.getDespesasAduaneiras());
                baseInss = baseInss.add(nfi.getBaseInss());
                baseImpostoRenda = baseImpostoRenda.add(nfi.getBaseImpostoRenda());
                baseContribuicaoSocial = baseContribuicaoSocial.add(nfi.getBaseContribuicaoSocial());
                pisRetido = pisRetido.add(nfi.getPisRetido());
                cofinsRetido = cofinsRetido.add(nfi.getCofinsRetido());
                basePisRetido = basePisRetido.add(nfi.getBasePisRetido());
                baseCofinsRetido = baseCofinsRetido.add(nfi.getBaseCofinsRetido());
                inss = inss.add(nfi.getInss());
                impostoAproximado = impostoAproximado.add(nfi.getImpostoAproximado());

                valorImpostosIncentivados = valorImpostosIncentivados.add(nfi.getValorImpostosIncentivados());
                valorPisIncentivado = valorPisIncentivado.add(nfi.getValorPisIncentivado());
                valorCofinsIncentivado = valorCofinsIncentivado.add(nfi.getValorCofinsIncentivado());
                valorIcmsIncentivado = valorIcmsIncentivado.add(nfi.getValorIcmsIncentivado());

                baseIcmsSTAnterior = baseIcmsSTAnterior.add(nfi.getBaseICMSSTAnterior());
                valorIcmsSTAnterior = valorIcmsSTAnterior.add(nfi.getValorICMSSTAnterior());

                baseFcpSTAnterior = baseFcpSTAnterior.add(nfi.getBaseFcpSTAnterior());
                valorFcpSTAnterior = valorFcpSTAnterior.add(nfi.getValorFcpSTAnterior());

                icmsDiferido = icmsDiferido.add(nfi.getIcmsDiferido());

                icmsDestino = icmsDestino.add(nfi.getIcmsDestino());
                icmsRemetente = icmsRemetente.add(nfi.getIcmsRemetente());
                icmsFundoPobreza = icmsFundoPobreza.add(nfi.getIcmsFundoPobreza());

                icmsFundoPobrezaInterno = icmsFundoPobrezaInterno.add(nfi.getIcmsFundoPobrezaInterno());

                valorFcpInternoDiferido = valorFcpInternoDiferido.add(nfi.getValorFcpInternoDiferido());

                icmsFundoPobrezaST = icmsFundoPobrezaST.add(nfi.getIcmsFundoPobrezaST());

                baseCalculoIcmsDifal = baseCalculoIcmsDifal.add(nfi.getBaseCalculoIcmsDifal());

                valorIcmsEfetivo = valorIcmsEfetivo.add(nfi.getValorIcmsEfetivo());
                baseIcmsEfetivo = baseIcmsEfetivo.add(nfi.getBaseIcmsEfetivo());

                valorIcmsDesoneradoSemDesconto = valorIcmsDesoneradoSemDesconto
                        .add(nfi.getValorIcmsDesoneradoSemDesconto());
                
                // CAMPOS ICMS MONOFASICO
                baseIcmsMonoProprio = baseIcmsMonoProprio.add(nfi.getBaseIcmsMonoProprio());
                valorIcmsMonoProprio = valorIcmsMonoProprio.add(nfi.getValorIcmsMonoProprio());
                baseIcmsMonoRetencao = baseIcmsMonoRetencao.add(nfi.getBaseIcmsMonoRetencao());
                valorIcmsMonoRetencao = valorIcmsMonoRetencao.add(nfi.getValorIcmsMonoRetencao());
                baseIcmsMonoRetAnterior = baseIcmsMonoRetAnterior.add(nfi.getBaseIcmsMonoRetAnterior());
                valorIcmsMonoRetAnterior = valorIcmsMonoRetAnterior.add(nfi.getValorIcmsMonoRetAnterior());
                
                // CAMPOS Ipi, Icms-ST DEVOLUCAO
                ipiOrigemDevolucao = ipiOrigemDevolucao.add(nfi.getIpiOrigemDevolucao());
                baseIpiOrigemDevolucao = baseIpiOrigemDevolucao.add(nfi.getBaseIpiOrigemDevolucao());
                icmsStOrigemDevolucao = icmsStOrigemDevolucao.add(nfi.getIcmsStOrigemDevolucao());
                baseIcmsStOrigemDevolucao = baseIcmsStOrigemDevolucao.add(nfi.getBaseIcmsStOrigemDevolucao());

                if (!Util.bigDecimalNullOrZero(nfi.getAliquotaIcmsIncentivado())) {
                    somaAliquotaIcmsIncentivado = somaAliquotaIcmsIncentivado.add(nfi.getAliquotaIcmsIncentivado());
                    countIcmsIncentivado += 1;
                }

                if (!Util.bigDecimalNullOrZero(nfi.getAliquotaPisIncentivado())) {
                    somaAliquotaPisIncentivado = somaAliquotaPisIncentivado.add(nfi.getAliquotaPisIncentivado());
                    countPisIncentivado += 1;
                }

                if (!Util.bigDecimalNullOrZero(nfi.getAliquotaCofinsIncentivado())) {
                    somaAliquotaCofinsIncentivado = somaAliquotaCofinsIncentivado.add(nfi.getAliquotaCofinsIncentivado());
                    countCofinsIncentivado += 1;
                }

                pis = pis.add(nfi.getPis());
                cofins = cofins.add(nfi.getCofins());

                valorTotalNota = valorTotalNota.add(nfi.getTotal());

                if (nfi.getTipo().equalsIgnoreCase(TipoRegistroProduto.PRODUTO.getId())) {
                    descontoProduto = descontoProduto.add(nfi.getDesconto());
                }
            }

            if (nfi.getTipoKit() != TipoKit.KIT_COMPONENTE.getId()) {
                if (nfi.getTipo().equalsIgnoreCase(TipoRegistroProduto.PRODUTO.getId())) {
                    if (!nfi.isNaoConsiderarValorTotalNota()) {
                        totalProduto = totalProduto.add(nfi.getTotalBruto());
                    }
                } else if (nfi.getTipo().equalsIgnoreCase(TipoRegistroProduto.SERVICO.getId())) {
                    if (!nfi.isNaoConsiderarValorTotalNota()) {
                        totalServicos = totalServicos.add(nfi.getTotalBruto());
                    }
                    descontoServicos = descontoServicos.add(nfi.getDesconto());
                }
            }
        }

        if (countIcmsIncentivado > 0) {
            mediaAliquotaIcms = somaAliquotaIcmsIncentivado.divide(new BigDecimal(countIcmsIncentivado), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        }
        if (countPisIncentivado > 0) {
            mediaAliquotaPis = somaAliquotaPisIncentivado.divide(new BigDecimal(countPisIncentivado), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        }
        if (countCofinsIncentivado > 0) {
            mediaAliquotaCofins = somaAliquotaCofinsIncentivado.divide(new BigDecimal(countCofinsIncentivado), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        }
        int escalaQuantidade = 2;
        notaFiscal.setAcrescimosProduto(acrescimos);

        notaFiscal.setBaseIcms(baseIcms);
        notaFiscal.setIcms(icms);
        notaFiscal.setIpi(ipi);
        notaFiscal.setImpostoImportacao(impostoImportacao);
        notaFiscal.setTotalProduto(totalProduto);
        notaFiscal.setTotalServicos(totalServicos);
        notaFiscal.setDescontoProduto(descontoProduto);
        notaFiscal.setDescontoServicos(descontoServicos);
        notaFiscal.setBaseIcmsSubstituicao(baseIcmsSubstituicao);
        notaFiscal.setIcmsSubstituicao(icmsSubstituicao);
        notaFiscal.setBaseIcmsSTPresumido(baseIcmsSTPresumido);
        notaFiscal.setValorIcmsSTPresumido(valorIcmsSTPresumido);
        notaFiscal.setDescontoSubtotal(descontoSubtotal);
        notaFiscal.setPis(pis);
        notaFiscal.setCofins(cofins);
        notaFiscal.setContribuicaoSocial(contribuicaoSocial);
        notaFiscal.setImpostoRenda(impostoRenda);
        notaFiscal.setBaseInss(baseInss);
        notaFiscal.setBaseContribuicaoSocial(baseContribuicaoSocial);
        notaFiscal.setBaseImpostoRenda(baseImpostoRenda);
        notaFiscal.setPisRetido(pisRetido);
        notaFiscal.setCofinsRetido(cofinsRetido);
        notaFiscal.setBasePisRetido(basePisRetido);
        notaFiscal.setBaseCofinsRetido(baseCofinsRetido);
        notaFiscal.setInss(inss);
        notaFiscal.setDespesasImportacao(despesasAduaneiras);
        notaFiscal.setImpostoAproximado(impostoAproximado);
        notaFiscal.setValorTotalNota(valorTotalNota);

        notaFiscal.setValorImpostosIncentivados(valorImpostosIncentivados);
        notaFiscal.setValorPisIncentivado(valorPisIncentivado);
        notaFiscal.setValorCofinsIncentivado(valorCofinsIncentivado);
        notaFiscal.setValorIcmsIncentivado(valorIcmsIncentivado);

        notaFiscal.setMediaAliquotaPisIncentivado(mediaAliquotaPis);
        notaFiscal.setMediaAliquotaCofinsIncentivado(mediaAliquotaCofins);
        notaFiscal.setMediaAliquotaIcmsIncentivado(mediaAliquotaIcms);

        notaFiscal.setBaseICMSSTAnterior(baseIcmsSTAnterior);
        notaFiscal.setValorICMSSTAnterior(valorIcmsSTAnterior);

        notaFiscal.setBaseFCPSTAnterior(baseFcpSTAnterior);
        notaFiscal.setValorFCPSTAnterior(valorFcpSTAnterior);

        notaFiscal.setIcmsDiferido(icmsDiferido);

        notaFiscal.setIcmsDestino(icmsDestino);
        notaFiscal.setIcmsRemetente(icmsRemetente);
        notaFiscal.setIcmsFundoPobreza(icmsFundoPobreza);

        notaFiscal.setIcmsFundoPobrezaInterno(icmsFundoPobrezaInterno);

        notaFiscal.setValorFcpInternoDiferido(valorFcpInternoDiferido);

        notaFiscal.setBaseCalculoIcmsDifal(baseCalculoIcmsDifal);

        notaFiscal.setIcmsFundoPobrezaST(icmsFundoPobrezaST);

        notaFiscal.setBaseIcmsEfetivo(baseIcmsEfetivo);
        notaFiscal.setValorIcmsEfetivo(valorIcmsEfetivo);

        notaFiscal.setValorIcmsDesoneradoSemDesconto(valorIcmsDesoneradoSemDesconto);

        // CAMPOS ICMS MONOFASICO
        notaFiscal.setTotalQtdIcmsMonofasicoProprio(baseIcmsMonoProprio);
        notaFiscal.setTotalIcmsMonofasicoProprio(valorIcmsMonoProprio);
        notaFiscal.setTotalQtdIcmsMonofasicoRetencao(baseIcmsMonoRetencao);
        notaFiscal.setTotalIcmsMonofasicoRetencao(valorIcmsMonoRetencao);
        notaFiscal.setTotalQtdIcmsMonoRetAnterior(baseIcmsMonoRetAnterior.setScale(escalaQuantidade, RoundingMode.HALF_EVEN));
        notaFiscal.setTotalIcmsMonoRetAnterior(valorIcmsMonoRetAnterior);

        // CAMPOS Ipi, Icms-ST DEVOLUCAO
        notaFiscal.setIpiOrigemDevolucao(ipiOrigemDevolucao);
        notaFiscal.setBaseIpiOrigemDevolucao(baseIpiOrigemDevolucao);
        notaFiscal.setIcmsStOrigemDevolucao(icmsStOrigemDevolucao);
        notaFiscal.setBaseIcmsStOrigemDevolucao(baseIcmsStOrigemDevolucao);

        // ISS dos itens antes do recálculo dos impostos
        List<BigDecimal> issOrigemList = itens.stream()
                .map(NotaFiscalItem::getIss)
                .collect(Collectors.toList());

        // Recalcula os impostos do cabeçalho e o IBS/CBS dos itens com ISS alterado
        CalculoImpostoCabecalho.getInstance().calcularImpostos(notaFiscal, itens);
        recalcularIbsCbsItensComIssAlterado(notaFiscal, itens, issOrigemList);
        notaFiscal.accumulateAllIbsCbsIs(itens); // Acumula totais de IBS, CBS e IS no cabeçalho

        return notaFiscal;
    }
}
