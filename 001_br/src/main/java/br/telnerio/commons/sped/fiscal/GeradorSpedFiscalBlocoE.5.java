package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteBlocoE;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItemAdicional;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.sped.SubApuracaoIcms;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1900;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1910;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1920;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blocoe.AjusteDocumentoFiscalApuracaoInterface;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE110;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE111;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE113;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH005;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH010;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemAdicionalRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemRN;
import br.telnerio.commons.sped.regranegocio.SubApuracaoIcmsRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class GeradorSpedFiscalBlocoE extends AbstractRemota {

    private void gravarSaldoCredorATransportarSubApuracao() throws UnicoMensagemUsuarioException {
        Map<TipoApuracao, BigDecimal> mapaApuracoes = new HashMap<>();
        for (Registro1900 registro : getModel().getRegistros1900().values()) {
            for (Registro1910 registro10 : registro.getRegistros1910().values()) {
                Registro1920 registro20 = registro10.getRegistro1920();
                mapaApuracoes.put(registro.getTipoApuracao(), registro20.getValorTotalSaldoCredorTransportar());
            }
        }
        SubApuracaoIcmsRN.getInstance().gravarSaldosATransportar(getModel().getDataInicial(), getModel().getFilial().getId(), mapaApuracoes, getModel().getSessao());
    }

    public String pegaObservacao1900(TipoApuracao tipoApuracao) {
        switch (tipoApuracao) {
            case PROPRIA:
                return getModel().getFilial().getParametroSpedFiscal().getObservacao3Registro1900();
            case SUBSTITUICAO_TRIBUTARIA:
                return getModel().getFilial().getParametroSpedFiscal().getObservacao4Registro1900();
            case DIFAL_DESTINATARIO:
                return getModel().getFilial().getParametroSpedFiscal().getObservacao5Registro1900();
            case PARTILHA_FECOP:
                return getModel().getFilial().getParametroSpedFiscal().getObservacao6Registro1900();
            case BENEFICIOS_INCENTIVADOS_FISCAIS:
                return getModel().getFilial().getParametroSpedFiscal().getObservacao7Registro1900();
            case CREDITO_COMPENSACAO_DEBITO:
                return getModel().getFilial().getParametroSpedFiscal().getObservacao8Registro1900();
        }
        return "";
    }

    private void gerarAjusteSubApuracaoIcms() {
        List<SubApuracaoIcms> listApuracao = SubApuracaoIcmsRN.getInstance().buscaListaApuracaoPorPeriodo(getModel().getDataInicial(), getModel().getFilial().getId());
        for (SubApuracaoIcms item : listApuracao) {
            if (!Util.bigDecimalNullOrZero(item.getSaldoCredorPeriodoAnterior())) {
                getRegistro1920(item.getTipoApuracao()).somaValorTotalSaldoCredor(item.getSaldoCredorPeriodoAnterior());
            }
        }
    }

    /**
     * Gera os ajustes do registro E110 do ICMS
     *
     * @param registroE110
     */
    private void geraAjustesIcms(RegistroE110 registroE110) throws UnicoMensagemUsuarioException {
        if (getModel().getFilial().getParametroSpedFiscal().isPossuiSistematicaAtacadistaPE()) {
            gerarSistematicaEspecialCreditoPresumido();
        }
        List<ApuracaoImpostoItem> itens = ApuracaoImpostoItemRN.getInstance().buscaListaPorPeriodo(getModel().getDataInicial(), TipoImposto.ICMS, getModel().getFilial().getId());
        for (ApuracaoImpostoItem item : itens) {
            if (item.getAjuste() != null && item.getAjuste().getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PRESUMIDO_SISTEMATICA_PE) && getModel().getCreditoPresumido() != null) {
                getModel().getCreditoPresumido().setCreditoPresumidoPeriodoAnterior(item.getValorAjuste());
            } else if (item.getAjuste() != null && item.getAjuste().getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
                registroE110.somaValorSaldoCredorAnterior(item.getValorAjuste());
            } else {
                RegistroE111 registroE111 = new RegistroE111();
                registroE110.getAjustes().add(registroE111);
                registroE111.setCodigoAjuste(AjusteApuracaoImpostoRN.getInstance().getCodigoSped(item.getAjuste(), TipoImposto.ICMS));
                registroE111.setDescricaoComplementar(item.getAjuste().getDescricao());
                registroE111.setValorAjuste(item.getValorAjuste());
                registroE111.setTipoAjuste(item.getAjuste().getTipoAjusteApuracao());

                if (registroE111.getTipoAjuste().equals(TipoAjusteApuracao.ESTORNO_CREDITOS)) {
                    registroE110.somaValorEstornoCreditos(item.getValorAjuste());
                } else if (registroE111.getTipoAjuste().equals(TipoAjusteApuracao.ESTORNO_DEBITOS)) {
                    registroE110.somaValorEstornoDebitos(item.getValorAjuste());
                } else if (registroE111.getTipoAjuste().equals(TipoAjusteApuracao.OUTROS_CREDITOS)) {
                    registroE110.somaValorTotalAjusteCreditos(item.getValorAjuste());
                } else if (registroE111.getTipoAjuste().equals(TipoAjusteApuracao.OUTROS_DEBITOS)) {
                    registroE110.somaValorTotalAjusteDebitos(item.getValorAjuste());
                }

                registroE111.getListaRegistroE113().addAll(adicionarAjustesDeDocumentoFiscal(RegistroE113::new, item));
            }

        }

        for (RegistroH005 registroH005 : getModel().getRegistrosH005()) {
            if (TipoAjusteBlocoE.CALCULO_1.equals(registroH005.getTipoAjusteBlocoE()) && !Util.stringNullOrEmpty(registroH005.getCodigoAjusteE111())) {
                BigDecimal baseH010 = BigDecimal.ZERO;
                for (RegistroH010 registroH010 : registroH005.getRegistrosH010().values()) {
                    BigDecimal quantidade = registroH010.getQuantidade();
                    BigDecimal custo = BigDecimal.ZERO;
                    if (registroH010.getDetalhes().values().iterator().hasNext()) {
                        custo = registroH010.getDetalhes().values().iterator().next().getValor();
                    }
                    baseH010 = baseH010.add(quantidade.multiply(custo).setScale(2, RoundingMode.HALF_EVEN));
                }
                if (!Util.bigDecimalNullOrZero(baseH010)) {
                    RegistroE111 registroE111 = new RegistroE111();
                    registroE110.getAjustes().add(registroE111);
                    registroE111.setCodigoAjuste(registroH005.getCodigoAjusteE111());
                    registroE111.setDescricaoComplementar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                    registroE111.setValorAjuste(baseH010);
                    String codigoObrigacao = "";
                    if (registroH005.getCodigoAjusteE111().length() > 4) {
                        codigoObrigacao = Util.apenasNumeros(registroH005.getCodigoAjusteE111().substring(3, 4));
                    }
                    registroE110.somaValorAjuste(codigoObrigacao, baseH010);
                }
            }
        }


    }

    /**
     * Método para gerar os documentos fiscais no regitroE111.
     *
     * @param fabrica
     * @param itemApuracao
     * @param <T>
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    private <T extends AjusteDocumentoFiscalApuracaoInterface> List<T> adicionarAjustesDeDocumentoFiscal(Supplier<T> fabrica, ApuracaoImpostoItem itemApuracao) throws UnicoMensagemUsuarioException {
        List<T> list = new ArrayList<>();
        for (ApuracaoImpostoItemAdicional item : ApuracaoImpostoItemAdicionalRN.getInstance().buscaPorApuracaoImpostoItem(itemApuracao.getId())) {
            T t = fabrica.get();
            t.setValor(item.getValorAjuste());
            if (!Util.longNullOuZero(item.getIdProduto())) {
                t.setCodigoProduto(getGeradorSpedFiscal().processarProdutos(item.getIdProduto()).getCodigo());
            }
            NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(item.getIdNotaFiscal());
            if (nota != null) {
                t.setCodigoParticipante(getGeradorSpedFiscal().processarEntidade(nota.getIdEntidade(), false));
                t.setModelo(nota.getModelo());
                t.setSerie(nota.getSerie());
                t.setNumero(nota.getNumeroNotaFiscal());
                t.setData(nota.getEmissao());
                t.setChaveAcesso(nota.getChaveNfe());
            }
            list.add(t);
        }
        return list;
    }

    private void gerarAjusteCIAP(RegistroE110 registroE110) {
        if (getModel().getRegistroG110() != null && !Util.bigDecimalNullOrZero(getModel().getRegistroG110().getIcmsApropriado())) {
            if (Util.stringNullOrEmpty(getModel().getFilial().getParametroSpedFiscal().getCodigoAjusteCIAP())) {
                getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroE111.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            }

            RegistroE111 registroE111 = new RegistroE111();
            registroE110.getAjustes().add(registroE111);
            registroE111.setCodigoAjuste(getModel().getFilial().getParametroSpedFiscal().getCodigoAjusteCIAP());
            registroE111.setDescricaoComplementar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
            registroE111.setValorAjuste(getModel().getRegistroG110().getIcmsApropriado());
            registroE110.somaValorTotalAjusteCreditos(getModel().getRegistroG110().getIcmsApropriado());
        }
    }


    /************************************************DEVOLUÇÃO COMPRA ________________________*/

    /**
     * Gera os estornos de crédito e débito de ICMS e IPI de simples devolução de compra.
     *
     * @param registroE110
     * @param indicadorApuracaoIpi
     */
    public void gerarEstornoDevolucaoCompras(RegistroE110 registroE110, IndicadorApuracaoIpi indicadorApuracaoIpi) throws UnicoMensagemUsuarioException {

        List<RegistroC100> documentosFiscais = getModel().getRegistrosC100().values().stream().filter(d -> {
            if (d.getSituacaoDocumento() != null && (d.getSituacaoDocumento().isTributa() || d.getSituacaoDocumento().equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL))) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        for (RegistroC100 nota : documentosFiscais) {
            List<RegistroC170> itens = nota.getItens();
            if (itens.size() == 0) {
                itens = nota.getItensApenasParaEncerramento();
            }
            for (RegistroC170 item : itens) {
                if (item.isEstornarICMSDevolucao()) {
                    adicionarRegistroE113EstornoICMSDevolucao(nota, item, adicionarRegistroE111(registroE110, item.getCodigoAjusteE111EstornoICMSDevolucao(), item.getDescricaoEstornoICMSDevolucao(), item.getValorICMS()));
                }

                if (item.isEstornarIPIDevolucao()) {
                    if (indicadorApuracaoIpi == null) {
                        adicionarCriticaApuracaoIpiNaoInformada();
                    } else {
                        boolean isCredito = true;
                        if (item.getTipoAjusteIPIDevolucao() != null) {
                            isCredito = item.getTipoAjusteIPIDevolucao().isCredito();
                        }
                        /* Retorno o decendio.*/
                        String decendio = getDecendio(getDataDecendio(nota), getDataFinalDecendio1(), getDataFinalDecendio2(), indicadorApuracaoIpi);
                        /* Busco período apuracao por decendio.*/
                        RegistroE500 registroE500 = buscaPeriodoApuracaoIPI(decendio, indicadorApuracaoIpi);

                        geraRegistroE531EstornoDevolucao(
                                geraE530(
                                        registroE500.getApuracao(),
                                        item.getCodigoAjusteEstornoIPIDevolucao(),
                                        item.getValorIPI(),
                                        item.getDescricaoEstornoIPIDevolucao(),
                                        isCredito,
                                        OrigemDocumentoVinculadoIpi.DOCUMENTO_FISCAL,
                                        nota.getNumeroDocumento()),
                                item,
                                nota);
                    }
                }

            }
        }
    }

    private void adicionarRegistroE113EstornoICMSDevolucao(RegistroC100 registroC100, RegistroC170 registroC170, RegistroE111 registroE111) throws UnicoMensagemUsuarioException {
        RegistroE113 registroE113 = new RegistroE113();
        registroE113.setCodigoParticipante(registroC100.getCodigoEntidade());
        registroE113.setModelo(registroC100.getModelo() != null ? registroC100.getModelo().getId() : "");
        registroE113.setSerie(registroC100.getSerieDocumento());
        registroE113.setNumero(registroC100.getNumeroDocumento());
        registroE113.setData(registroC100.getDataEmissao());
        registroE113.setCodigoProduto(registroC170.getCodigoProduto());
        registroE113.setValor(registroC170.getValorICMS());
        registroE113.setChaveAcesso(registroC100.getChaveNFE());

        registroE111.getListaRegistroE113().add(registroE113);

        getGeradorSpedFiscal().processarProdutos(registroC170.getIdProduto());
    }

}
