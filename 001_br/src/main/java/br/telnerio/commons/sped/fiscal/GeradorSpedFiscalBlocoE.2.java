package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteDocumentoFiscal;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSped;
import br.telnerio.commons.domain.pojo.sped.ObservacaoLancamentoFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.notafiscal.regranegocio.AjusteDocumentoFiscalRN;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1920;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1921;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1923;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1926;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC195;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC197;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivoEntrada;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivoSaida;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH005;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH010;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH020;
import br.telnerio.commons.sped.regranegocio.InventarioSpedRN;
import br.telnerio.commons.sped.regranegocio.ObservacaoLancamentoFiscalRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GeradorSpedFiscalBlocoE extends AbstractRemota {

    private void gerarSubApuracaoRegimeEspecial1926(RegimeEspecialApuracao apuracao, Registro1920 registro1920) {
        if (!Util.bigDecimalNullOrZero(apuracao.getValorIcmsARecolher())) {
            Registro1926 r1926 = new Registro1926();
            r1926.setCodigoObrigacao(this.getModel().getRegimeEspecial().getObrigacaoIcms1926());
            r1926.setValorObrigacaoRecolher(apuracao.getValorIcmsARecolher());
            r1926.setCodigoReceita(this.getModel().getRegimeEspecial().getCodigoReceita1926());
            r1926.setNumeroProcessoObrigacao(this.getModel().getRegimeEspecial().getNumeroProcesso1926());
            r1926.setOrigemProcesso(this.getModel().getRegimeEspecial().getOrigemProcesso1926());
            r1926.setDescricao(this.getModel().getRegimeEspecial().getDescricaoResumida1926());
            r1926.setMesReferencia(this.getModel().getDataInicial());

            if (this.getModel().getRegimeEspecial().getDiaVencimento1926() > 0) {
                LocalDate vencimento = (this.getModel().getDataInicial().withDayOfMonth(1).plusMonths(1))
                        .with(TemporalAdjusters.lastDayOfMonth());
                if (this.getModel().getRegimeEspecial().getDiaVencimento1926() < vencimento.getDayOfMonth()) {
                    vencimento = vencimento.withDayOfMonth(this.getModel().getRegimeEspecial().getDiaVencimento1926());
                }
                r1926.setDataVencimento(vencimento);
            }
            registro1920.getRegistros1926().put("", r1926);
        }
    }

    private void estornarDebitosRegimeEspecial() {
        ObservacaoLancamentoFiscal observacao = ObservacaoLancamentoFiscalRN.getInstance().buscarPorId(this.getModel().getRegimeEspecial().getIdObservacaoLancFiscalSaida());
        if (observacao == null) {
            this.getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    RegistroC195.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
        }
        AjusteDocumentoFiscal codigo = AjusteDocumentoFiscalRN.getInstance().buscarPorId(this.getModel().getRegimeEspecial().getIdAjusteLancFiscalSaida());

        if (codigo == null) {
            this.getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    RegistroC195.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
        }
        // estorna o debito de cada item das notas de saida validas para o regime especial
        this.getModel().setDocumentosRegimeEspecial(this.getModel().getRegistrosC100().values().stream()
                .filter(nota -> nota.isValidoRegimeEspecial(TipoOperacao.SAIDA))
                .flatMap(c -> {
                    c.getItens().forEach(item -> this.estornarDebitosRegimeEspecial(observacao, codigo, c, item));
                    return c.getItens().stream();
                })
                .collect(Collectors.toList()));
    }

    private void estornarDebitosRegimeEspecial(ObservacaoLancamentoFiscal observacaoA,
                                               AjusteDocumentoFiscal codigoA, RegistroC100 registroC100, RegistroC170 registroC170) {
        GeradorSpedFiscal fiscal = this.getGeradorSpedFiscal();
        fiscal.processarRegistro0460(observacaoA.getCodigo(), observacaoA.getDescricao());

        RegistroC195 c195 = (RegistroC195) registroC100.getRegistrosC195().get((observacaoA.getId()).toString());

        if (c195 == null) {
            c195 = new RegistroC195();
            c195.setCodigo(observacaoA.getCodigo());
            c195.setDescricaoComplementar((this.getModel().getRegimeEspecial().getCompObservacaoLancFiscalSaida()));
            registroC100.addRegistroObservacaoFiscal((observacaoA.getId()).toString(), c195);
        }

        RegistroC197 c197 = null;
        String key = new StringBuilder().insert(0, registroC170.getCodigoItem())
                .append(Util.formataNumero(registroC170.getAliquotaICMS(), 2)).toString();
        if ((c197 = (RegistroC197) c195.getAjustes().get(key)) == null) {
            c197 = new RegistroC197();
            c197.setDescricaoComplementar((this.getModel().getRegimeEspecial().getCompAjusteLancFiscalEntrada()));
            c197.setAliquotaIcms(registroC170.getAliquotaICMS());
            c197.setCodigoItem(registroC170.getCodigoItem());
            c197.setCodigoAjuste(codigoA.getCodigo());
            c197.setCodigoE116("");
        }
        c197.somaBaseIcms(registroC170.getValorBaseICMS());
        c197.somaValorIcms(registroC170.getValorICMS());
        c195.addRegistroAjusteLancamentoFiscal(key, c197);
        if (!Util.longNullOuZero(registroC170.getIdProduto())) {
            try {
                fiscal.processarProdutos(registroC170.getIdProduto());
            } catch (UnicoMensagemUsuarioException ex) {
                this.getModel().getExcecoesArquivo().add(new SpedException(ex.getCodigoErro(), RegistroC195.class, ex.getMessage()));
            }
        }
    }

    private void gerarDiferencialIcmsStRS() throws UnicoMensagemUsuarioException {
        boolean isContemTransferenciaEntradaApuracao = false;
        boolean isContemTransferenciaSaidaApuracao = false;
        int cont = 0;
        List<Registro1923> listaRegistro1923 = null;
        Registro1920 r1920 = null;
        if (this.getModel().isGerarDiferencialIcmsSTRS()) {
            for (RegistroC100 registroC100 : this.getModel().getRegistrosC100().values()) {
                //registro de saida debito
                if (!Util.listNullOrEmpty(registroC100.getListaIcmsEfetivo())) {
                    listaRegistro1923 = new ArrayList<>();
                    for (RegistroICMSEfetivoSaida efetivoSaida : registroC100.getListaIcmsEfetivo()) {
                        Registro1923 r23 = new Registro1923();
                        String codigoEntidade = registroC100.getCodigoEntidade();
                        r23.setCodigoParticipante(codigoEntidade);
                        r23.setModelo(registroC100.getModelo());
                        r23.setSerie(registroC100.getSerieDocumento());
                        r23.setSubserie("");
                        r23.setNumeroDocumento(registroC100.getNumeroDocumento());
                        r23.setDataDocumento(registroC100.getDataEmissao());
                        r23.setCodigoProduto(efetivoSaida.getCodigoProduto());
                        r23.setValorAjuste(efetivoSaida.getValor());
                        r23.setChave(registroC100.getChaveNFE());
                        listaRegistro1923.add(r23);
                    }
                    if (!Util.listNullOrEmpty(listaRegistro1923)) {
                        isContemTransferenciaSaidaApuracao = registroC100.getItens().stream().anyMatch(item
                                -> UtilNotaFiscal.getListaCFOPTransferenciaSaida().contains(item.getCodigoCfop()))
                                || registroC100.getItensApenasParaEncerramento().stream().anyMatch(item
                                        -> UtilNotaFiscal.getListaCFOPTransferenciaSaida().contains(item.getCodigoCfop()));

                        Registro1921 regristro1921 = new Registro1921();
                        regristro1921.setAjusteApuracao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
                        if (isContemTransferenciaSaidaApuracao) {
                            regristro1921.setDescricaoComplementar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                        } else {
                            regristro1921.setDescricaoComplementar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
                        }
                        regristro1921.setValorAjusteApuracao(listaRegistro1923.stream()
                                .map(Registro1923::getValorAjuste).reduce(BigDecimal.ZERO, BigDecimal::add));
                        regristro1921.setListaRegistro1923(listaRegistro1923);
                        r1920 = this.getRegistro1920(TipoApuracao.APURACAO_1_BLOCO_1900, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                        r1920.getRegistros1921().put(new StringBuilder().insert(0, cont).append("").toString(), regristro1921);
                        cont++;
                        r1920.somaValorTotalAjusteDebito(regristro1921.getValorAjusteApuracao());
                    }
                } else {
                    //registro de entrada credito
                    listaRegistro1923 = new ArrayList<>();
                    for (RegistroICMSEfetivoEntrada efetivoEntrada : registroC100.getListaIcmsEfetivoEntrada()) {
                        Registro1923 r23 = new Registro1923();
                        String codigoEntidade = registroC100.getCodigoEntidade();
                        if (ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(registroC100.getModelo()) && Util.stringNullOrEmpty(codigoEntidade)) {
                            codigoEntidade = this.getGeradorSpedFiscal().processarEntidade(this.getModel().getFilial().getIdEntidade(), false);
                        }
                        r23.setCodigoParticipante(codigoEntidade);
                        r23.setModelo(registroC100.getModelo());
                        r23.setSerie(registroC100.getSerieDocumento());
                        r23.setSubserie("");
                        r23.setNumeroDocumento(registroC100.getNumeroDocumento());
                        r23.setDataDocumento(registroC100.getDataEmissao());
                        r23.setCodigoProduto(efetivoEntrada.getCodigoProduto());
                        r23.setValorAjuste(efetivoEntrada.getValor());
                        r23.setChave(registroC100.getChaveNFE());
                        listaRegistro1923.add(r23);
                    }
                    if (!Util.listNullOrEmpty(listaRegistro1923)) {
                        isContemTransferenciaEntradaApuracao = registroC100.getItens().stream().anyMatch(item
                                -> UtilNotaFiscal.getListaCFOPTransferenciaEntrada().contains(item.getCodigoCfop()))
                                || registroC100.getItensApenasParaEncerramento().stream().anyMatch(item
                                        -> UtilNotaFiscal.getListaCFOPTransferenciaEntrada().contains(item.getCodigoCfop()));
                        Registro1921 regristro1921 = new Registro1921();
                        regristro1921.setAjusteApuracao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
                        if (isContemTransferenciaEntradaApuracao) {
                            regristro1921.setDescricaoComplementar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                        } else {
                            regristro1921.setDescricaoComplementar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
                        }
                        regristro1921.setValorAjusteApuracao(listaRegistro1923.stream()
                                .map(Registro1923::getValorAjuste).reduce(BigDecimal.ZERO, BigDecimal::add));
                        regristro1921.setListaRegistro1923(listaRegistro1923);
                        r1920 = this.getRegistro1920(TipoApuracao.APURACAO_1_BLOCO_1900, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                        r1920.getRegistros1921().put(new StringBuilder().insert(0, cont).append("").toString(), regristro1921);
                        cont++;
                        r1920.somaValorTotalAjusteCredito(regristro1921.getValorAjusteApuracao());
                    }
                }
            }

            //busca os registros H020 do inventario para criar o valor dos estoques do primeiro mes caso sejam calculados para o presumido.
            boolean isCalculado = false;
            if (this.getModel().getTipoGeracaoInventario().equals(TipoGeracaoInventario.CADASTRO)) {
                for (InventarioSped invSped : InventarioSpedRN.getInstance().buscaListaPorPeriodo(this.getModel().getDataInicial(), this.getModel().getFilial().getId(), false)) {
                    InventarioSped inventarioCompleto = InventarioSpedRN.getInstance().buscarPorId(invSped.getId());
                    if (inventarioCompleto != null) {
                        isCalculado = inventarioCompleto.isCalcularImpostoPresumido();
                    }
                    if (isCalculado) {
                        break;
                    }
                }
            }
            if (isCalculado) {
                BigDecimal valorTotal = BigDecimal.ZERO;
                // usa apenas o primeiro inventario por motivo do fisco e o primeiro H020 de cada item
                for (RegistroH005 registroH005 : this.getModel().getRegistrosH005()) {
                    if (!registroH005.getMotivoInventario().equals(MotivoInventario.FISCO)) {
                        continue;
                    }
                    for (RegistroH010 registroH010 : registroH005.getRegistrosH010().values()) {
                        for (RegistroH020 registroH020 : registroH010.getDetalhes().values()) {
                            BigDecimal quantidade = registroH010.getQuantidade().setScale(registroH010.getCasasDecimaisQuantidade(), RoundingMode.HALF_EVEN);
                            BigDecimal valorHipotetico = (registroH020.getValor().multiply(quantidade)).setScale(2, RoundingMode.HALF_EVEN);
                            valorTotal = valorTotal.add(valorHipotetico);
                            break;
                        }
                    }
                    break;
                }

                if (!Util.bigDecimalNullOrZero(valorTotal)) {
                    this.getModel().getFilial().getParametroSpedFiscal().setPeriodoInicialEstoquePresumido(this.getModel().getDataInicial().withDayOfMonth(1));
                    this.getModel().getFilial().getParametroSpedFiscal().setValorEstoquePresumido(valorTotal);
                    FilialCommonRN.getInstance().alterar(this.getModel().getFilial(), this.getModel().getSessao());
                }

            }
            //gera o ajuste a credito da parcela do estoque presumido quando o mes da apuracao esta no periodo das parcelas
            LocalDate periodoInicialEstoquePresumido = this.getModel().getFilial().getParametroSpedFiscal().getPeriodoInicialEstoquePresumido();
            int qtdParcelasEstoquePresumido = this.getModel().getFilial().getParametroSpedFiscal().getQtdParcelasEstoquePresumido();
            BigDecimal valorEstoquePresumido = this.getModel().getFilial().getParametroSpedFiscal().getValorEstoquePresumido();
            if (periodoInicialEstoquePresumido != null && !Util.bigDecimalNullOrZero(valorEstoquePresumido) && qtdParcelasEstoquePresumido > 0) {
                periodoInicialEstoquePresumido = periodoInicialEstoquePresumido.withDayOfMonth(1);
                LocalDate periodoFinalEstoquePresumido = periodoInicialEstoquePresumido.plusMonths(qtdParcelasEstoquePresumido - 1);
                LocalDate mesCompetenciaApuracao = this.getModel().getDataInicial().withDayOfMonth(1);
                if (mesCompetenciaApuracao.compareTo(periodoInicialEstoquePresumido) >= 0 && mesCompetenciaApuracao.compareTo(periodoFinalEstoquePresumido) <= 0) {
                    BigDecimal valorTotalAjusteApuracao = valorEstoquePresumido.divide(new BigDecimal(qtdParcelasEstoquePresumido), 10, RoundingMode.HALF_EVEN);
                    valorTotalAjusteApuracao = valorTotalAjusteApuracao.setScale(2, RoundingMode.HALF_EVEN);
                    Registro1921 regristro1921 = new Registro1921();
                    regristro1921.setAjusteApuracao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    regristro1921.setDescricaoComplementar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                    regristro1921.setValorAjusteApuracao(valorTotalAjusteApuracao);
                    r1920 = this.getRegistro1920(TipoApuracao.APURACAO_1_BLOCO_1900, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    r1920.getRegistros1921().put(new StringBuilder().insert(0, cont).append("").toString(), regristro1921);
                    r1920.somaValorTotalAjusteCredito(regristro1921.getValorAjusteApuracao());
                }
            }
        }
    }
}
