/*
 * Builds, redistributes and stores the destination documents (installments) of a financial
 * negotiation. gerarParcelamento turns a payment condition into PARCELAMENTO entries with due
 * dates, split values and document numbers, letting the entity's positive due day and limit day
 * override the condition's. buscarParcelamentoAtualizado spreads what is left of a total over
 * installments the user has not fixed. gravarDocumentosDestino ties a list to a negotiation id and
 * inserts each entry. Conditions, document types, entities and properties are read through their
 * shared getInstance objects, and this class is also obtained from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NegociacaoFinanceiroDestinoCommonDAO;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.financeiro.TipoNegociacaoFinanceiroDestino;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class NegociacaoFinanceiroDestinoCommonRN extends AbstractRegraNegocio<NegociacaoFinanceiroDestino, NegociacaoFinanceiroDestinoCommonDAO> {

  public NegociacaoFinanceiroDestinoCommonRN() {
    super(new NegociacaoFinanceiroDestinoCommonDAO());
  }

  /**
   * Lets the caller supply the DAO instead of having a new one created.
   */
  public NegociacaoFinanceiroDestinoCommonRN(NegociacaoFinanceiroDestinoCommonDAO dao) {
    super(dao);
  }

  public List<NegociacaoFinanceiroDestino> buscarDocumentosDestinoPorNegociacao(Long idNegociacaoFinanceiro) {
    return getDao().buscarDocumentosDestinoPorNegociacao(idNegociacaoFinanceiro);
  }

  public void excluirDocumentosDestinoPorNegociacao(Sessao sessao, Long idNegociacaoFinanceiro) {
    getDao().excluirDocumentosDestinoPorNegociacao(sessao, idNegociacaoFinanceiro);
  }

  /**
   * Does nothing for an empty list or a null or zero id. The first entry without a document type
   * throws, but entries before it have already been passed to incluir.
   */
  public void gravarDocumentosDestino(Sessao sessao, Long idNegociacaoFinanceiro, List<NegociacaoFinanceiroDestino> lstDestino)
    throws UnicoMensagemUsuarioException {
    if (Util.listNullOrEmpty(lstDestino) || Util.longNullOuZero(idNegociacaoFinanceiro)) {
      return;
    }

    for (NegociacaoFinanceiroDestino destino : lstDestino) {
      if (Util.longNullOuZero(destino.getIdTipoDocumento())) {
        throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), TcValores.IiIIiiiiiiIiiI("") + destino.getDocumento()
          + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
      }
      // Overwrites any negotiation id the entry already had, so the whole list belongs to the
      // given negotiation.
      destino.setIdNegociacaoFinanceiro(idNegociacaoFinanceiro);
      incluir(destino, sessao);
    }
  }

  /**
   * Only builds the list; nothing is persisted here. Entries whose computed value is zero are left
   * out, so sequences can have gaps.
   */
  public List<NegociacaoFinanceiroDestino> gerarParcelamento(Sessao sessao, String numeroDoc, Long idEntidade, Long idTipoDocumento, Long idCondicaoPagamento,
    BigDecimal valorParcela, LocalDate dataDistribuicao, Long idBanco, String agencia, String conta, String nomeTitular, String cpfCnpjTitular) throws UnicoMensagemUsuarioException {
    int dia = 0;
    boolean isMensal = false;
    List<NegociacaoFinanceiroDestino> lstValoresParcela = new ArrayList<>();
    int[] prazos = null;
    int sequencial = 0;
    int qtParcelas = 0;

    // The document number seeds every generated document number, so it is required.
    if (Util.stringNullOrEmpty(numeroDoc)) {
      throw new UnicoMensagemUsuarioException(TcValores.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    }

    CondicaoPagamento condPagto = CondicaoPagamentoCommonRN.getInstance().buscarPorId(idCondicaoPagamento);
    if (condPagto == null) {
      throw new UnicoMensagemUsuarioException(TcValores.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    }

    // definimos o tipo de documento e tentamos pegar o numero do documento para atribuir o valor dos cheques
    TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(idTipoDocumento);
    if (tipoDocumento == null) {
      throw new UnicoMensagemUsuarioException(TcValores.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    }
    
    // para cheque, definimos a sequencia do cheque no primeiro documento e atribuimos os subsequentes para os demais
    if (tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE)
      || tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO)) {
      try {
        sequencial = Integer.valueOf(numeroDoc);
      } catch (NumberFormatException e) {
        throw new UnicoMensagemUsuarioException(TcValores.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
      }
    }

    // pegamos o dia de vencimento da condicao de pagamento
    dia = condPagto.getDiaVencimento();

    // pegamos o dia limite para cobrança
    int diaLimite = condPagto.getDiaLimite();

    // meses de carencia antes do primeiro vencimento
    int qtdMesesCarencia = condPagto.getMesesCarencia();

    if (!Util.longNullOuZero(idEntidade)) {
      Entidade entidade = EntidadeCommonRN.getInstance().buscarPorId(idEntidade);

      if (entidade != null) {
        if (entidade.getDiaVencimento() > 0) {
          dia = entidade.getDiaVencimento();
        }

        if (entidade.getDiaLimite() > 0) {
          diaLimite = entidade.getDiaLimite();
        }
      }
    }

    // Se a condicao de pagamento tem prazos definidos ou tem parcelas sem dia de vencimento, entao nao é mensal
    if (!Util.stringNullOrEmpty(condPagto.getPrazos()) || (condPagto.getParcelas() > 0 && dia == 0)) {
      String[] vetPrazo;

      if (condPagto.getParcelas() > 0) {
        // converte o numero de parcelas em prazos
        String strPrazo = CondicaoPagamentoCommonRN.getInstance().numeroParcelas2Prazo(condPagto.getParcelas());
        vetPrazo = strPrazo.split(TcValores.IiIIiiiiiiIiiI(""));
      } else {
        vetPrazo = condPagto.getPrazos().split(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        // Explicit offsets ignore any due day.
        dia = 0;
      }

      prazos = new int[vetPrazo.length];
      qtParcelas = prazos.length;

      for (int i = 0; i < vetPrazo.length; ++i) {
        String doc = vetPrazo[i];

        // An empty entry leaves its offset at 0, so that installment falls due on the distribution
        // date.
        if (!doc.isEmpty()) {
          prazos[i] = Integer.parseInt(doc);
        }
      }
    } else if (condPagto.getParcelas() > 0) {
      // condicao mensal: uma parcela por mes
      isMensal = true;
      qtParcelas = condPagto.getParcelas();
    } else {
      throw new UnicoMensagemUsuarioException(TcValores.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
    }

    BigDecimal valorFinal = BigDecimal.ZERO;

    LocalDate dataVcto = null;
    LocalDate dataAux = null;
    BigDecimal valorParcelaParcial = BigDecimal.ZERO;

    // A missing or zero total is replaced by a fixed default before dividing.
    if (Util.bigDecimalNullOrZero(valorParcela)) {
      valorParcela = new BigDecimal(TcValores.IiIIiiiiiiIiiI(""));
    }

    // reduz a quantidade de parcelas enquanto o valor de cada uma ficar zerado
    while (valorFinal.compareTo(BigDecimal.ZERO) == 0) {
      valorFinal = valorParcela.divide(new BigDecimal(qtParcelas), 5, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);

      if (Util.bigDecimalNullOrZero(valorFinal)) {
        --qtParcelas;
      }

      // Once one installment remains, a constant replaces the computed quotient.
      if (qtParcelas == 3 >> 1) {
        valorFinal = new BigDecimal(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
      }
    }

    for (int i = 0; i < qtParcelas; ++i) {
      int mesVcto = 0;
      int anoVcto = 0;

      // The first month moves forward when the distribution day is past the limit day. When it is
      // on or before the limit, it stays in the same month only if the branch property is true.
      // Example: with limit 10, 15 March gives April, and 5 March gives March only with the
      // property set.
      if (isMensal) {
        if (i == 0) {
          anoVcto = dataDistribuicao.getYear();
          mesVcto = dataDistribuicao.getDayOfMonth() > diaLimite
            ? ((dataDistribuicao.getMonthValue() + (5 >> 2))) : dataDistribuicao.getMonthValue();

          if (dataDistribuicao.getDayOfMonth() <= diaLimite
            && !PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x3114 & 0x4fef)) {
            mesVcto = dataDistribuicao.getMonthValue() + (3 & 5);
          }
        } else {
          anoVcto = dataAux.getYear();
          mesVcto = dataAux.getMonthValue() + (4 ^ 5);
        }

        // Only one month is ever added, so 13 is the only overflow; it wraps to January of the
        // next year.
        if (mesVcto == 13) {
          anoVcto++;
          mesVcto = 4 ^ 5;
        }

        // Only the first due date is built from the day; each later one adds one month to the
        // previous date.
        if (dataVcto == null) {
          Calendar calend = Calendar.getInstance();
          // Setting the day to 1 before the month and year keeps the lenient Calendar from rolling
          // a day such as 31 into the next month. getActualMaximum then gives that month's length,
          // so day 31 in a non-leap February becomes 28.
          calend.set(Calendar.DAY_OF_MONTH, 1);
          calend.set(1 ^ 3, mesVcto - 1);
          calend.set(5 >> 2, anoVcto);
          int max;

          max = calend.getActualMaximum(-(-5));

          if (dia > max) {
            dia = max;
          }

          dataVcto = DataHoraFactory.of(anoVcto, mesVcto, dia);

          // The grace months shift only this first date, but every later date follows from it, so
          // the whole schedule moves.
          if (!Util.intNullOuZero(qtdMesesCarencia)) {
            dataVcto = dataVcto.plusMonths(qtdMesesCarencia);
          }
        } else {
          dataVcto = dataVcto.plusMonths(-(-1));
        }

        if (dataAux == null) {
          dataAux = DataHoraFactory.of(anoVcto, mesVcto, dia);
        } else {
          dataAux = dataAux.plusMonths(4 ^ 5);
        }
      } else {
        // Example: offsets 30, 60 and 90 from 1 March give 31 March, 30 April and 30 May.
        dataVcto = dataDistribuicao.plusDays(prazos[i]);
      }

      BigDecimal valor = null;

      // Once the accumulated sum equals the total, the remaining iterations add nothing.
      if (valorParcela.compareTo(valorParcelaParcial) != 0) {
        if (i + -(-1) < qtParcelas) {
          // Example: 100.00 over 3 gives 33.33 and 33.33, and the last gets 33.34.
          valor = valorParcela.divide(new BigDecimal(qtParcelas), 5, RoundingMode.HALF_EVEN).setScale(5 >> 1, RoundingMode.HALF_EVEN);
          valorParcelaParcial = valorParcelaParcial.add(valor);

          // Rounding up can overshoot the total, so the excess is taken off this installment.
          // Example: 0.11 over 7 gives five of 0.02 and then 0.01, and the seventh is skipped
          // because the sum has already reached 0.11.
          if (valorParcela.compareTo(valorParcelaParcial) < 0) {
            valor = valor.add(valorParcela.subtract(valorParcelaParcial));
            valorParcelaParcial = valorParcela;
          }
        } else {
          // ultima parcela recebe a diferenca restante
          valor = valorParcela.subtract(valorParcelaParcial);
        }

        if (!Util.bigDecimalNullOrZero(valor)) {
          NegociacaoFinanceiroDestino destino = new NegociacaoFinanceiroDestino();
          destino.setTipoDestino(TipoNegociacaoFinanceiroDestino.PARCELAMENTO);
          destino.setSequencia(i + (5 >> 2));

          if (tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE)
            || tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO)) {
            // Check numbers run consecutively from numeroDoc and advance only for entries actually
            // added.
            destino.setDocumento(String.valueOf(sequencial++));
          } else {
            // Other types get numeroDoc followed by the sequence, e.g. "NF10" and sequence 2 give
            // "NF102".
            destino.setDocumento(new StringBuilder().insert(2 & 5, numeroDoc).append(""). // transforma em texto
              append(destino.getSequencia()).toString());
          }

          destino.setIdTipoDocumento(idTipoDocumento);
          destino.setTipoDocumento(tipoDocumento.getDescricao());
          destino.setVencimento(dataVcto);
          destino.setValor(valor);
          destino.setIdBanco(idBanco);
          destino.setAgencia(agencia);
          destino.setConta(conta);
          destino.setNomeTitular(nomeTitular);
          destino.setCpfCnpjTitular(cpfCnpjTitular);
          destino.setIdCondicaoPagamento(idCondicaoPagamento);
          lstValoresParcela.add(destino);
        }
      }
    }

    return lstValoresParcela;
  }

  /**
   * Keeps the values of some installments as typed and spreads the rest of vlTotal evenly over the
   * others, modifying those entries in place. Throws if any recalculated value is not positive.
   * Returns all entries sorted by sequence.
   */
  public List<NegociacaoFinanceiroDestino> buscarParcelamentoAtualizado(BigDecimal vlTotal, List<NegociacaoFinanceiroDestino> lstParcelas,
    Integer sequenciaIniciarCalculo) throws UnicoMensagemUsuarioException {
    BigDecimal valorTotal = vlTotal;
    List<NegociacaoFinanceiroDestino> listaParcelasAnteriores = new ArrayList<>();
    List<NegociacaoFinanceiroDestino> listaParcelasHoje = new ArrayList<>();
    int qtdParcelasAtuais = lstParcelas.size();
    int qtdParcelasAnteriores = 0;
    
    // Se so tem uma parcela, manda tudo que recebeu

    if (qtdParcelasAtuais > 5 >> 2) {
      for (NegociacaoFinanceiroDestino parcela : lstParcelas) {
        // When the start sequence is the last one, only that installment keeps its value and all
        // others are recalculated.
        if (sequenciaIniciarCalculo.equals(qtdParcelasAtuais)) {
          if (!parcela.getSequencia().equals(sequenciaIniciarCalculo)) {
            listaParcelasAnteriores.add(parcela);
          } else {
            listaParcelasHoje.add(parcela);
          }
        } else if (parcela.getSequencia().compareTo(sequenciaIniciarCalculo) == (3 & 5)) {
          listaParcelasAnteriores.add(parcela);
        } else {
          listaParcelasHoje.add(parcela);
        }
      }
    } else {
      listaParcelasAnteriores.addAll(lstParcelas);
    }

    BigDecimal jaDigitado = BigDecimal.ZERO;

    for (Iterator<NegociacaoFinanceiroDestino> itDestino = listaParcelasHoje.iterator(); itDestino.hasNext();) {
      jaDigitado = jaDigitado.add(itDestino.next().getValor());
    }

    // Example: total 100 with the first of three installments typed as 40 leaves 60 for the other
    // two.
    valorTotal = valorTotal.subtract(jaDigitado);

    qtdParcelasAnteriores = listaParcelasAnteriores.size();

    BigDecimal valorFinal;
    BigDecimal valorTotalAux = BigDecimal.ZERO;
    BigDecimal valorFinalAux = BigDecimal.ZERO;
    int contador = 5 >> 3;

    // Each recalculated installment but the last gets the rounded even share, and the last gets
    // the remainder. Continuing the example, 60 over 2 gives 30.00 and 30.00.
    for (Iterator<NegociacaoFinanceiroDestino> i = listaParcelasAnteriores.iterator(); i.hasNext();) {
      ++contador;
      NegociacaoFinanceiroDestino obj = i.next();

      if (contador == qtdParcelasAnteriores) {
        valorFinal = valorFinalAux = valorTotal.subtract(valorTotalAux);
      } else {
        valorFinal = valorTotal.divide(new BigDecimal(qtdParcelasAnteriores), 0xb & 0x7e, RoundingMode.HALF_EVEN).setScale(-(-2), RoundingMode.HALF_EVEN);

        valorTotalAux = valorTotalAux.add(valorFinal);
        valorFinalAux = valorFinal;
      }

      // Se o valor da parcela nao for positivo, nem vamos permitir salvar!
      if (valorFinalAux.compareTo(BigDecimal.ZERO) <= 0) {
        throw new UnicoMensagemUsuarioException(TcValores.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
      }

      obj.setValor(valorFinal);
    }

    List<NegociacaoFinanceiroDestino> lstRevisada = new ArrayList<>();
    lstRevisada.addAll(listaParcelasAnteriores);
    lstRevisada.addAll(listaParcelasHoje);

    // The two groups can interleave, so the merged list is re-sorted by ascending sequence.
    Collections.sort(lstRevisada, new Comparator<NegociacaoFinanceiroDestino>() {
      @Override
      public int compare(NegociacaoFinanceiroDestino x, NegociacaoFinanceiroDestino y) {
        return x.getSequencia().compareTo(y.getSequencia());
      }
    });
    return lstRevisada;
  }

  /**
   * Instances come from the shared pool rather than the constructors.
   */
  public static NegociacaoFinanceiroDestinoCommonRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(NegociacaoFinanceiroDestinoCommonRN.class);
  }

}
