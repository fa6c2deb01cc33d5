package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.sped.contribuicoes.TipoAjuste;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC177;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE500;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE510;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE520;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE530;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE531;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class GeradorSpedFiscalBlocoE extends AbstractRemota {
    private LocalDate dataFinalDecendio1;
    private LocalDate dataFinalDecendio2;

    private void buscaSaldoCredorDoPeriodoAnteriorEAjustesIPI(final IndicadorApuracaoIpi indicadorApuracao) throws UnicoMensagemUsuarioException {
        for (final RegistroE500 registroE500 : getModel().getRegistroE500().values()) {
            for (final RegistroE530 e530 : registroE500.getApuracao().getAjustes()) {
				if (TipoAjuste.ACRESCIMO.equals(e530.getTipoAjuste())) {
                    registroE500.getApuracao().somaOutrosCreditos(e530.getValorAjuste());
                } else {
                    registroE500.getApuracao().somaOutrosDebitos(e530.getValorAjuste());
                }
            }
        }
        List<ApuracaoImpostoItem> listApuracaoImpostoItem = ApuracaoImpostoItemRN.getInstance().buscaListaPorPeriodo(getModel().getDataInicial(),
                TipoImposto.IPI, getModel().getFilial().getId());
        for (ApuracaoImpostoItem apuracaoImpostoItem : listApuracaoImpostoItem) {
            String decendio = "";
            if (indicadorApuracao.equals(IndicadorApuracaoIpi.DECENDIAL)) {
                decendio = (apuracaoImpostoItem.getDecendioIPI() <= 3 && apuracaoImpostoItem.getDecendioIPI() >= 1) ? apuracaoImpostoItem.getDecendioIPI().toString() : "";
            }
            RegistroE500 registroE500 = buscaPeriodoApuracaoIPI(decendio, indicadorApuracao);
            // pega o saldo credor do período anterior + os ajustes que são
            // de crédito
			final AjusteApuracaoImposto ajusteApuracaoImposto = AjusteApuracaoImpostoRN.getInstance().buscarPorId(
					apuracaoImpostoItem.getIdAjusteApuracaoImposto());
			if (ajusteApuracaoImposto == null) {
				getModel().getExcecoesArquivo().add(
                        new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroE500.class,
                                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
				continue;
			}
            final TipoAjusteApuracao tipoAjusteApuracao = ajusteApuracaoImposto
					.getTipoAjusteApuracao();
            if (tipoAjusteApuracao.equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
                registroE500.getApuracao().somaSaldoCredorAnterior(apuracaoImpostoItem.getValorAjuste());
            } else {
				final String codigo = ajusteApuracaoImposto.getCodigoAjusteIpi();
                if (Util.stringNullOrEmpty(codigo)) {
                    getModel().getExcecoesArquivo().add(
                            new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroE500.class,
                                    RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + ajusteApuracaoImposto.getCodigo()));
                }
                RegistroE530 e530;
				if (tipoAjusteApuracao.isCredito()) {
                    registroE500.getApuracao().somaOutrosCreditos(apuracaoImpostoItem.getValorAjuste());
                    e530 = geraE530(registroE500.getApuracao(), codigo, apuracaoImpostoItem.getValorAjuste(), apuracaoImpostoItem.getObservacao(), tipoAjusteApuracao.isCredito(), apuracaoImpostoItem.getOrigemDocumentoVinculadoIpi(),
                            apuracaoImpostoItem.getNumeroDocumentoVinculadoIpi());
                } else {
                    registroE500.getApuracao().somaOutrosDebitos(apuracaoImpostoItem.getValorAjuste());
                    e530 = geraE530(registroE500.getApuracao(), codigo, apuracaoImpostoItem.getValorAjuste(), apuracaoImpostoItem.getObservacao(), tipoAjusteApuracao.isCredito(), apuracaoImpostoItem.getOrigemDocumentoVinculadoIpi(),
                            apuracaoImpostoItem.getNumeroDocumentoVinculadoIpi());
                }
				final List<RegistroE531> listaE531 = adicionarAjustesDeDocumentoFiscal(RegistroE531::new, apuracaoImpostoItem);

				e530.getListaE531().addAll(listaE531);
            }
        }
    }

    /**
     * Cria um registro E530 de ajuste e o adiciona à apuração informada.
     */
    private RegistroE530 geraE530(final RegistroE520 tos, final String codigo, final BigDecimal valor,
			final String observacao, final boolean acrescimo, final OrigemDocumentoVinculadoIpi origem, final String numeroDocumento) {
        final RegistroE530 acs = new RegistroE530();
        acs.setCodigoAjuste(codigo);
        acs.setDescricaoAjuste(observacao);
        acs.setTipoAjuste(acrescimo ? TipoAjuste.ACRESCIMO : TipoAjuste.REDUCAO);
        acs.setValorAjuste(valor);
        acs.setOrigemDocumentoVinculadoIpi(origem);
        acs.setNumeroDocumento(numeroDocumento);
        tos.getAjustes().add(acs);
        return acs;
    }

	private void geraRegistroE531EstornoDevolucao(final RegistroE530 e530, final RegistroC170 c170,
			final RegistroC100 c100) throws UnicoMensagemUsuarioException {
		getGeradorSpedFiscal().processarProdutos(c170.getIdProduto());

		final RegistroE531 e531 = new RegistroE531();
		e531.setChaveAcesso(c100.getChaveNFE());
		e531.setCodigoProduto(c170.getCodigoProduto());
		e531.setCodigoParticipante(c100.getCodigoEntidade());
		e531.setData(c100.getDataEmissao());
		e531.setModelo(c100.getModelo().getId());
		e531.setNumero(c100.getNumeroDocumento());
		e531.setSerie(c100.getSerieDocumento());
		e531.setValor(c170.getValorIPI());
		e530.getListaE531().add(e531);
	}

    private void buscaMovimentacaoIPI(final IndicadorApuracaoIpi indicadorApuracao) {
        for (final RegistroC100 c100 : getModel().getRegistrosC100().values()) {
            if (c100.getSituacaoDocumento() != null) {
                if (c100.getSituacaoDocumento().isTributa()) {
                    List<RegistroC170> listaItens = c100.getItens();
					if (listaItens.size() == 0) {
						listaItens = (c100.getItensApenasParaEncerramento());
					}
                    for (final RegistroC170 item : listaItens) {
                        final LocalDate dataDocDecendio = getDataDecendio(c100);
                        final String decendio = getDecendio(dataDocDecendio, getDataFinalDecendio1(),
                                getDataFinalDecendio2(), indicadorApuracao);
                        final RegistroE500 registroE500 = buscaPeriodoApuracaoIPI(decendio, indicadorApuracao);

                        final CstIPI cstIPI = item.getCstIPI();
                        if (cstIPI == null) {
                            continue;
                        }
                        final String chave = item.getCodigoCfop() + "" + cstIPI.getId();
                        RegistroE510 registroE510 = registroE500.getResumo().get(chave);
                        if (registroE510 == null) {
                            registroE510 = new RegistroE510();
                            registroE510.setCfop(item.getCodigoCfop());
                            registroE510.setCst(cstIPI);
                            registroE500.getResumo().put(chave, registroE510);
                        }
                        BigDecimal valorBase = item.getValorBaseOperacaoParaIPI();
                        final BigDecimal valorIpi = item.getValorIPI();
                        BigDecimal somaValorBase = BigDecimal.ZERO;
						if ((valorIpi.compareTo(BigDecimal.ZERO) > 0) || cstIPI.isAliquotaZero()) {
                            somaValorBase = valorBase;
                        }
                        registroE510.somaValorBase(somaValorBase);
                        registroE510.somaValorContabil(valorBase);
                        registroE510.somaValorIpi(valorIpi);
                        final RegistroE520 tos = registroE500.getApuracao();
                        if (c100.getTipoOperacao().equals(TipoOperacao.ENTRADA)) {
                            tos.somaTotalCreditos(valorIpi);
                        } else {
                            tos.somaTotalDebitos(valorIpi);
                        }
                    }
                }
            }
        }
    }


    /**
     * @return the dataFinalDecendio1
     */
    public LocalDate getDataFinalDecendio1() {

        if (dataFinalDecendio1 == null) {
            final int ano = getModel().getDataInicial().getYear();
            final int mes = getModel().getDataInicial().getMonthValue();
            dataFinalDecendio1 = DataHoraFactory.of(ano, mes, 10);
        }
        return dataFinalDecendio1;
    }

    /**
     * @return the dataFinalDecendio2
     */
    public LocalDate getDataFinalDecendio2() {
        if (dataFinalDecendio2 == null) {
            final int ano = getModel().getDataInicial().getYear();
            final int mes = getModel().getDataInicial().getMonthValue();
            dataFinalDecendio2 = DataHoraFactory.of(ano, mes, 20);
        }
        return dataFinalDecendio2;
    }

    private void adicionarCriticaApuracaoIpiNaoInformada() {
        getModel().getExcecoesArquivo().add(
                new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroE500.class,
                        RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
    }

	private LocalDate getDataDecendio(final RegistroC100 c100) {
		if (c100.getDataEntradaSaida() != null) {
			return c100.getDataEntradaSaida();
        } else {
                return c100.getDataEmissao();
            }
        }

	private String getDecendio(final LocalDate dataDocumentoFiscal, final LocalDate dataFinalDecendio1,
			final LocalDate dataFinalDecendio2, final IndicadorApuracaoIpi indicadorApuracao) {
        String decendio = "";
        // decêndio conforme a data: até o fim do primeiro, até o fim do segundo
        // ou o restante do mês
        if (IndicadorApuracaoIpi.DECENDIAL.equals(indicadorApuracao)) {
            if (dataDocumentoFiscal.compareTo(dataFinalDecendio1) <= 0) {
                decendio = "";
            } else if (dataDocumentoFiscal.compareTo(dataFinalDecendio2) <= 0) {
                decendio = "";
            } else {
                decendio = "";
            }
        }
        return decendio;
    }

    private RegistroE500 buscaPeriodoApuracaoIPI(final String decendio, final IndicadorApuracaoIpi indicadorApuracao) {
        RegistroE500 registroE500 = getModel().getRegistroE500().get(decendio);
        if (registroE500 == null) {
            registroE500 = new RegistroE500();
            registroE500.setApuracaoIpi(indicadorApuracao);
            if (indicadorApuracao.equals(IndicadorApuracaoIpi.DECENDIAL)) {
                final int ano = getModel().getDataInicial().getYear();
                final int mes = getModel().getDataInicial().getMonthValue();
                LocalDate dataInicial;
                LocalDate dataFinal;
                if (decendio.equals("")) {
                    dataInicial = DataHoraFactory.of(ano, mes, 01);
                    dataFinal = DataHoraFactory.of(ano, mes, 10);
                } else if (decendio.equals("")) {
                    dataInicial = DataHoraFactory.of(ano, mes, 11);
                    dataFinal = DataHoraFactory.of(ano, mes, 20);
                } else {
                    dataInicial = DataHoraFactory.of(ano, mes, 21);
					// último dia do mês
					dataFinal = DataHoraFactory.of(ano, mes, 1).plusMonths(1).minusDays(1);
				}
                registroE500.setDataInicial(dataInicial);
                registroE500.setDataFinal(dataFinal);
            } else {
                registroE500.setDataInicial(getModel().getDataInicial());
                registroE500.setDataFinal(getModel().getDataFinal());
            }
            getModel().getRegistroE500().put(decendio, registroE500);
        }
        return registroE500;
    }

    private void gerarSistematicaEspecialCreditoPresumido()
            throws UnicoMensagemUsuarioException {
        final CreditoPresumidoSistematicaPE creditoPresumido = new CreditoPresumidoSistematicaPE();
        getModel().setCreditoPresumido(creditoPresumido);
        String codigoSistematicaParticipante = getModel().getFilial().getParametroSpedFiscal()
                .getCodigoSistematicaParticipante();
        if (Util.stringNullOrEmpty(codigoSistematicaParticipante)) {
            getModel().getExcecoesArquivo().add(new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                            RegistroC177.class, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
        }
        String codigoSistematicaNaoParticipa = getModel().getFilial().getParametroSpedFiscal()
                .getCodigoSistematicaNaoParticipa();
        if (Util.stringNullOrEmpty(codigoSistematicaNaoParticipa)) {
            getModel().getExcecoesArquivo().add(new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                            RegistroC177.class, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
        }
        calcularAlquotaMediaVendas(codigoSistematicaParticipante, codigoSistematicaNaoParticipa);
        getModel().getRegistrosC100().values().stream().filter(RegistroDocumentoFiscal::isEntrada)
                .flatMap(e -> e.getItens().stream())
                .forEach(item -> _lambda$gerarSistematicaEspecialCreditoPresumido$1(creditoPresumido,
                        codigoSistematicaParticipante, codigoSistematicaNaoParticipa, item));
        // Calcular o credito presumido
        BigDecimal creditoPresumidoEstadual = calcularCreditoPresumidoAtacadistaPeEstadual(creditoPresumido,
                creditoPresumido.getComprasDentroEstado(), creditoPresumido.getAliquotaMediaVenda(),
                        creditoPresumido.getIcmsDentroEstado());
        creditoPresumidoEstadual = creditoPresumidoEstadual.add(calcularCreditoPresumidoAtacadistaPeInterestadual(creditoPresumido,
                creditoPresumido.getComprasForaEstado(),
                creditoPresumido.getAliquotaMediaVenda(),
                        creditoPresumido.getIcmsForaEstado()));
        creditoPresumido.setCreditoPresumido(creditoPresumidoEstadual);
        CustoProdutoRN.getInstance().atualizarCustoCreditoPresumidoPEAliquotaSPED(
                        getModel().getSessao(), getModel().getFilial().getId(),
                getModel().getDataInicial(), getModel().getDataFinal(), getModel().getCreditoPresumido().getAliquotaMediaVenda());
    }
}
