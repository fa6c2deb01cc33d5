package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

  private void ratearValoresDaBaixa(
      List<FinanceiroDado> lista,
      LocalDate pagamento,
      LocalDate baixa2,
      BigDecimal valorPago,
      BigDecimal valorSubstituido,
      BigDecimal valorBaixado,
      BigDecimal desconto,
      BigDecimal multa,
      BigDecimal devolucao,
      BigDecimal desclassificadosParaPagamento,
      Sessao sessao)
      throws UnicoMensagemUsuarioException {

    BigDecimal totalValoresRealizados =
        valorPago
            .add(valorBaixado)
            .add(valorSubstituido)
            .add(desclassificadosParaPagamento)
            .add(devolucao);

    FinanceiroDado maiorValorTitulo = null;
    BigDecimal valorTituloSelecionado = BigDecimal.ZERO;

    for (FinanceiroDado fd : lista) {
      if (!fd.isDocumentoGeradoPeloSaldoEmHaver()) {
        if (maiorValorTitulo == null
            || fd.getSaldo().compareTo(maiorValorTitulo.getSaldo()) > 0) {
          maiorValorTitulo = fd;
        }
        valorTituloSelecionado = valorTituloSelecionado.add(fd.getSaldo());
      }
    }

    if (valorTituloSelecionado.compareTo(BigDecimal.ZERO) == 0) {
      throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
    }

    this.atualizaEncargosFinanceiros(
        lista, pagamento, valorTituloSelecionado, desconto, multa, valorBaixado);
    BigDecimal valorBaseCalculo =
        valorTituloSelecionado.add(desconto).add(multa);

    BigDecimal valorPagoRateadoSoma = BigDecimal.ZERO;
    BigDecimal valorSubstituidoRateadoSoma = BigDecimal.ZERO;
    BigDecimal desclassificadoParaPagametoRateadoSoma = BigDecimal.ZERO;
    BigDecimal valorBaixadoRateadoSoma = BigDecimal.ZERO;
    for (FinanceiroDado fd : lista) {
      if (!fd.isDocumentoGeradoPeloSaldoEmHaver()) {
        fd.setPagamento(pagamento);
        fd.setBaixa2(baixa2);
        fd.setBaixa(DataHoraFactory.getData());
        fd.setIdUsuarioBaixa(sessao.getIdUsuario());

        BigDecimal valorTitulo =
            fd.getSaldo()
                .add(fd.getJuros())
                .add(fd.getMulta())
                .subtract(fd.getDesconto());

        // Each value is split in proportion to the title's share of the calculation base
        BigDecimal valorPagoCalculado =
            valorTitulo
                .divide(valorBaseCalculo, 10, RoundingMode.HALF_DOWN)
                .multiply(totalValoresRealizados)
                .setScale(5 >> 1, RoundingMode.HALF_DOWN);

        BigDecimal valorPagoRateado =
            valorTitulo
                .divide(valorBaseCalculo, 10, RoundingMode.HALF_DOWN)
                .multiply(valorPago)
                .setScale(1^3, RoundingMode.HALF_DOWN);

        BigDecimal valorSubstituidoRateado =
            valorTitulo
                .divide(valorBaseCalculo, 10, RoundingMode.HALF_DOWN)
                .multiply(valorSubstituido)
                .setScale(1^3, RoundingMode.HALF_DOWN);

        BigDecimal desclassificadoParaPagametoRateado =
            valorTitulo
                .divide(valorBaseCalculo, 10, RoundingMode.HALF_DOWN)
                .multiply(devolucao)
                .setScale(-(-2), RoundingMode.HALF_DOWN);

        BigDecimal valorBaixadoRateado =
            valorTitulo
                .divide(valorBaseCalculo, 10, RoundingMode.HALF_DOWN)
                .multiply(desclassificadosParaPagamento)
                .setScale(1^3, RoundingMode.HALF_DOWN);

        BigDecimal valorRealizadoRateado =
            desclassificadoParaPagametoRateado
                .add(valorSubstituidoRateado)
                .add(valorPagoRateado)
                .add(valorBaixadoRateado);

        // Rounding differences are absorbed by the shares that are in use
        if (valorPagoCalculado.compareTo(valorRealizadoRateado) != 0) {
          if (!Util.bigDecimalNullOrZero(valorPago)) {
            BigDecimal pago1 =
                valorPagoCalculado.subtract(valorSubstituidoRateado.add(valorPagoRateado));
            valorPagoRateado = valorPagoRateado.add(pago1);
          }

          if (!Util.bigDecimalNullOrZero(valorSubstituido)) {
            BigDecimal pago1 =
                valorPagoCalculado.subtract(valorPagoRateado.add(valorSubstituidoRateado));
            valorSubstituidoRateado = valorSubstituidoRateado.add(pago1);
          }

          if (!Util.bigDecimalNullOrZero(desclassificadosParaPagamento)) {
            BigDecimal pago1 =
                valorPagoCalculado.subtract(
                    valorPagoRateado.add(valorSubstituidoRateado).add(valorBaixadoRateado));
            valorBaixadoRateado = valorBaixadoRateado.add(pago1);
          }

          if (!Util.bigDecimalNullOrZero(devolucao)) {
            BigDecimal pago1 =
                valorPagoCalculado.subtract(
                    valorPagoRateado
                        .add(valorSubstituidoRateado)
                        .add(valorBaixadoRateado)
                        .add(desclassificadoParaPagametoRateado));
            desclassificadoParaPagametoRateado = desclassificadoParaPagametoRateado.add(pago1);
          }
        }

        fd.setValorPago(valorPagoRateado);
        valorPagoRateadoSoma = valorPagoRateadoSoma.add(valorPagoRateado);

        fd.setValorSubstituido(valorSubstituidoRateado);
        valorSubstituidoRateadoSoma = valorSubstituidoRateadoSoma.add(valorSubstituidoRateado);

        fd.setValorBaixado(valorBaixadoRateado);
        valorBaixadoRateadoSoma = valorBaixadoRateadoSoma.add(valorBaixadoRateado);

        fd.setDevolucao(desclassificadoParaPagametoRateado);
        desclassificadoParaPagametoRateadoSoma =
            desclassificadoParaPagametoRateadoSoma.add(desclassificadoParaPagametoRateado);
      }
    }

    // Any remaining difference goes to the title with the largest balance
    if (maiorValorTitulo != null) {
      if (valorPagoRateadoSoma.compareTo(valorPago) != 0) {
        BigDecimal diferencaPago = valorPago.subtract(valorPagoRateadoSoma);
        maiorValorTitulo.setValorPago(maiorValorTitulo.getValorPago().add(diferencaPago));
      }
      if (valorSubstituidoRateadoSoma.compareTo(valorSubstituido) != 0) {
        BigDecimal diferencaSubstituido =
            valorSubstituido.subtract(valorSubstituidoRateadoSoma);
        maiorValorTitulo.setValorSubstituido(
            maiorValorTitulo.getValorSubstituido().add(diferencaSubstituido));
      }
      if (desclassificadoParaPagametoRateadoSoma.compareTo(devolucao) != 0) {
        BigDecimal diferencaDesclassificado =
            devolucao.subtract(desclassificadoParaPagametoRateadoSoma);
        maiorValorTitulo.setDevolucao(
            maiorValorTitulo.getDevolucao().add(diferencaDesclassificado));
      }
      if (valorBaixadoRateadoSoma.compareTo(desclassificadosParaPagamento) != 0) {
        BigDecimal diferencaBaixado =
            desclassificadosParaPagamento.subtract(valorBaixadoRateadoSoma);
        maiorValorTitulo.setValorBaixado(
            maiorValorTitulo.getValorBaixado().add(diferencaBaixado));
      }
    }
  }

  private void ratearValoresDaBaixaBaixandoTotalmente(
      List<FinanceiroDado> lista,
      LocalDate pagamento,
      LocalDate baixa2,
      BigDecimal valorPago,
      BigDecimal valorSubstituido,
      BigDecimal valorBaixado,
      BigDecimal juros,
      BigDecimal multa,
      BigDecimal desclassificadoParaPagamento,
      BigDecimal devolucao,
      Sessao sessao) {
    BigDecimal devolucaoParaRatear = new BigDecimal(desclassificadoParaPagamento.toString());
    BigDecimal valorPagoParaRatear = new BigDecimal(valorPago.toString());
    BigDecimal valorSubstituidoParaRatear = new BigDecimal(valorSubstituido.toString());
    BigDecimal valorBaixadoParaRatear = new BigDecimal(devolucao.toString());

    // Oldest due date first; ties ordered by balance
    lista.sort(
        (t1, t2) -> {
          int retorno = 3 >> 2;

          if (t1 != null && t2 != null) {
            LocalDate date1 = t1.getVencimento();
            LocalDate date2 = t2.getVencimento();

            if (date1 != null && date2 != null) {
              retorno = date1.compareTo(date2);

              if (retorno == 0) {
                retorno = t1.getSaldo().compareTo(t2.getSaldo());
              }
            }
          }

          return retorno;
        });

    BigDecimal valorSaldo = BigDecimal.ZERO;
    for (FinanceiroDado fd : lista) {
      valorSaldo = valorSaldo.add(fd.getValor());
    }

    this.atualizaEncargosFinanceiros(
        lista, pagamento, valorSaldo, juros, multa, valorBaixado);

    this.zeraRateioDeBaixaBaixandoTotalmente(lista);

    // First pass covers the charges, second pass spreads what is left over the balances
    HashMap<String, BigDecimal> saldoAinda =
            this.rateiaValoresPorTipoAcao(lista, pagamento, baixa2, devolucaoParaRatear, valorPagoParaRatear, valorSubstituidoParaRatear, valorBaixadoParaRatear, 3 >> 1 != 0, sessao);

    this.rateiaValoresPorTipoAcao(
        lista,
        pagamento,
        baixa2,
        saldoAinda.get(ValoresCbsIPM.IiIIiiiiiiIiiI("")),
        saldoAinda.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")),
        saldoAinda.get(ValoresCbsIPM.IiIIiiiiiiIiiI("")),
        saldoAinda.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")),
        (3 & 4) != 0,
        sessao);

    lista.removeIf(
        titulo ->
            Util.bigDecimalNullOrZero(titulo.getDevolucao())
                && Util.bigDecimalNullOrZero(titulo.getValorPago())
                && Util.bigDecimalNullOrZero(titulo.getValorSubstituido())
                && Util.bigDecimalNullOrZero(titulo.getValorBaixado())
                && Util.bigDecimalNullOrZero(titulo.getDesconto()));
  }

  private void zeraRateioDeBaixaBaixandoTotalmente(List<FinanceiroDado> lista) {
    for (FinanceiroDado fd : lista) {
      fd.setPagamento(null);
      fd.setBaixa2(null);
      fd.setBaixa(null);
      fd.setDevolucao(BigDecimal.ZERO);
      fd.setValorPago(BigDecimal.ZERO);
      fd.setValorSubstituido(BigDecimal.ZERO);
      fd.setValorBaixado(BigDecimal.ZERO);
    }
  }

  private HashMap<String, BigDecimal> rateiaValoresPorTipoAcao(
      List<FinanceiroDado> lista,
      LocalDate pagamento,
      LocalDate baixa2,
      BigDecimal desclassificadoParaPagamentoAindaParaRatear,
      BigDecimal valorPagoAindaParaRatear,
      BigDecimal valorSubstituidoAindaParaRatear,
      BigDecimal valorBaixadoAindaParaRatear,
      boolean baixaTotal,
      Sessao sessao) {

    for (FinanceiroDado fd : lista) {
      BigDecimal saldoAtual;

      fd.setPagamento(pagamento);
      fd.setBaixa2(baixa2);
      fd.setIdUsuarioBaixa(sessao.getIdUsuario());
      fd.setBaixa(DataHoraFactory.getData());

      saldoAtual = fd.getSaldo().add(fd.getMulta())
              .add(fd.getJuros()).subtract(fd.getDesconto()).subtract(fd.getDevolucao());

      if (!baixaTotal && desclassificadoParaPagamentoAindaParaRatear.compareTo(BigDecimal.ZERO) > 0) {
        if (saldoAtual.compareTo(BigDecimal.ZERO) > 0
                && saldoAtual.compareTo(desclassificadoParaPagamentoAindaParaRatear) < 0) {
          fd.setDevolucao(saldoAtual);
          desclassificadoParaPagamentoAindaParaRatear = desclassificadoParaPagamentoAindaParaRatear.subtract(saldoAtual);
        }
        else {
          fd.setDevolucao(desclassificadoParaPagamentoAindaParaRatear);
          desclassificadoParaPagamentoAindaParaRatear = BigDecimal.ZERO;
        }
      }

      saldoAtual =
          baixaTotal
              ? fd.getMulta().add(fd.getJuros())
              : fd.getSaldo().subtract(fd.getDesconto()).subtract(fd.getDevolucao());

      if (saldoAtual.compareTo(BigDecimal.ZERO) > 0
          && valorPagoAindaParaRatear.compareTo(BigDecimal.ZERO) > 0) {
        if (saldoAtual.compareTo(valorPagoAindaParaRatear) <= 0) {
          if (baixaTotal) {
            fd.setValorPago(saldoAtual);
          }
          else {
            fd.setValorPago(fd.getValorPago().add(saldoAtual));
          }

          valorPagoAindaParaRatear = valorPagoAindaParaRatear.subtract(saldoAtual);
          saldoAtual = BigDecimal.ZERO;
        }
        else {
          if (baixaTotal) {
            fd.setValorPago(valorPagoAindaParaRatear);
          }
          else {
            fd.setValorPago(fd.getValorPago().add(valorPagoAindaParaRatear));
          }

          saldoAtual = saldoAtual.subtract(valorPagoAindaParaRatear);
          valorPagoAindaParaRatear = BigDecimal.ZERO;
        }
      }

      if (saldoAtual.compareTo(BigDecimal.ZERO) > 0
              && valorSubstituidoAindaParaRatear.compareTo(BigDecimal.ZERO) > 0) {
        if (saldoAtual.compareTo(valorSubstituidoAindaParaRatear) <= 0) {
          if (baixaTotal) {
            fd.setValorSubstituido(saldoAtual);
          }
          else {
            fd.setValorSubstituido(fd.getValorSubstituido().add(saldoAtual));
          }

          valorSubstituidoAindaParaRatear = valorSubstituidoAindaParaRatear.subtract(saldoAtual);
          saldoAtual = BigDecimal.ZERO;
        }
        else {
          if (baixaTotal) {
            fd.setValorSubstituido(valorSubstituidoAindaParaRatear);
          }
          else {
            fd.setValorSubstituido(fd.getValorSubstituido().add(valorSubstituidoAindaParaRatear));
          }

          saldoAtual = saldoAtual.subtract(valorSubstituidoAindaParaRatear);
          valorSubstituidoAindaParaRatear = BigDecimal.ZERO;
        }
      }

      if (saldoAtual.compareTo(BigDecimal.ZERO) > 0
              && valorBaixadoAindaParaRatear.compareTo(BigDecimal.ZERO) > 0) {
        if (saldoAtual.compareTo(valorBaixadoAindaParaRatear) <= 0) {
          if (baixaTotal) {
            fd.setValorBaixado(saldoAtual);
          }
          else {
            fd.setValorBaixado(fd.getValorBaixado().add(saldoAtual));
          }

          valorBaixadoAindaParaRatear = valorBaixadoAindaParaRatear.subtract(saldoAtual);
        }
        else {
          if (baixaTotal) {
            fd.setValorBaixado(valorBaixadoAindaParaRatear);
          }
          else {
            fd.setValorBaixado(fd.getValorBaixado().add(valorBaixadoAindaParaRatear));
          }

          valorBaixadoAindaParaRatear = BigDecimal.ZERO;
        }
      }
    }

    // Amounts not yet distributed, per kind of value
    HashMap<String, BigDecimal> mapa = new HashMap<>();
    mapa.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), desclassificadoParaPagamentoAindaParaRatear);
    mapa.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valorPagoAindaParaRatear);
    mapa.put(ValoresCbsIPM.IiIIiiiiiiIiiI(""), valorSubstituidoAindaParaRatear);
    mapa.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valorBaixadoAindaParaRatear);

    return mapa;
  }

}
