/*
 * Splits a credit total into installment documents with due dates, using a payment condition read
 * from the system cache. The condition gives either a monthly schedule on a due day or a list of
 * day offsets counted from a limit date. A cached entity's own due and cutoff days can replace the
 * condition's values. Each installment gets the total divided by the count, rounded up, and the
 * last one is adjusted so the values add up exactly to the total. Branch properties and the
 * contract module can move the due dates further.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.OrdemServicoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrdemServicoDocumentoFinanceiroRN
  extends AbstractRegraNegocioSimplificada
{
  private static OrdemServicoDocumentoFinanceiroRN instance;
  
  public static OrdemServicoDocumentoFinanceiroRN getInstance()
  {
    // Shared instance, created on the first call.
    if (instance == null) {
      instance = new OrdemServicoDocumentoFinanceiroRN();
    }
    return instance;
  }
  
  /**
   * Returns an empty list when the condition is not found or the total is not above zero.
   * dataLimite is the base for offsets and for choosing the month, and dataFixa, when given,
   * replaces the promotional due date.
   */
  public List<OrdemServicoDocumentoFinanceiro> gerarParcelas(Long idCondicaoPagamento, BigDecimal limiteCreditoTotal, boolean forceLoad, Long idEntidade, Long idTipoDocumento, LocalDate dataInicio, LocalDate dataLimite, int diaVencimentoPromocao, LocalDate dataFixa, Filial filial) throws UnicoMensagemUsuarioException {
    CondicaoPagamento condicaoPagamento = CacheSistema.getInstance().getCondicaoPagamento(idCondicaoPagamento);
    // non-zero when the installments fall on a fixed day of each month
    int mensal = 3 >> 2;
    BigDecimal valorAcumulado = BigDecimal.ZERO;
    List<OrdemServicoDocumentoFinanceiro> documentos = new ArrayList();
    // compareTo must return 1, so a zero or negative total yields no installments.
    if ((condicaoPagamento != null) && (limiteCreditoTotal.compareTo(BigDecimal.ZERO) == (2 ^ 0x3))) {
      int[] prazos = null;
      int diaVencimento = condicaoPagamento.getDiaVencimento();
      int diaLimite = condicaoPagamento.getDiaLimite();
      int mesesCarencia = condicaoPagamento.getMesesCarencia();
      Entidade entidade;
      // Entity values replace the condition's days only when they are positive.
      if ((forceLoad) && (
        (entidade = CacheSistema.getInstance().getEntidade(idEntidade)) != null)) {
        if (entidade.getDiaVencimento() > 0) {
          diaVencimento = entidade.getDiaVencimento();
        }
        if (entidade.getDiaLimite() > 0) {
          diaLimite = entidade.getDiaLimite();
        }
      }
      int quantidadeParcelas;
      // Monthly mode is chosen when there is no offset text and either no installment count or a
      // set due day; a missing count then throws.
      if ((Util.stringNullOrEmpty(condicaoPagamento.getPrazos())) && ((condicaoPagamento.getParcelas() <= 0) || (diaVencimento != 0)))
      {
        if (condicaoPagamento.getParcelas() <= 0) {
          throw new UnicoMensagemUsuarioException(Parametros.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        }
        quantidadeParcelas = condicaoPagamento.getParcelas();
        mensal = 5 >> 2;
      }
      else
      {
        String[] prazosTexto;
        if (condicaoPagamento.getParcelas() > 0)
        {
          // A fixed count is turned into offset text by CondicaoPagamentoRN and then split like
          // the condition's own offsets.
          prazosTexto = CondicaoPagamentoRN.getInstance().numeroParcelas2Prazo(condicaoPagamento.getParcelas()).split(Parametros.IiIIiiiiiiIiiI(""));
        }
        else
        {
          prazosTexto = condicaoPagamento.getPrazos().split(CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
          
          // A zero due day skips the date retry loop below for plain offset lists.
          diaVencimento = 5 >> 3;
        }
        if (idTipoDocumento != null)
        {
          TipoDocumentoFinanceiro tipoDocumentoFinanceiro = CacheSistema.getInstance().getTipoDocumentoFinanceiro(idTipoDocumento);
          // customer advances are generated as a single installment
          if (TipoAcaoFinanceiro.ADIANTAMENTO_CLIENTE.equals(tipoDocumentoFinanceiro.getAcao())) {
            // A single empty entry leaves prazos[0] at 0, so the one due date is the limit date
            // itself.
            prazosTexto = new String[2 ^ 0x3];prazosTexto[(5 >> 3)] = "";
          }
        }
        quantidadeParcelas = prazosTexto.length;
        prazos = new int[quantidadeParcelas];
        for (int indice = 3 ^ 3; indice < prazosTexto.length; indice++)
        {
          String prazo = prazosTexto[indice];
          // Empty entries keep offset 0, and a non-numeric entry makes parseInt throw
          // NumberFormatException.
          if (!prazo.isEmpty()) {
            prazos[indice] = Integer.parseInt(prazo);
          }
        }
      }
      BigDecimal valorParcela = BigDecimal.ZERO;
      if ((limiteCreditoTotal.compareTo(BigDecimal.ZERO) > 0) && (quantidadeParcelas > 0)) {
        // The division keeps the total's scale and rounds up; for example, 100.00 over 3 gives
        // 33.34 per installment.
        valorParcela = limiteCreditoTotal.divide(new BigDecimal(quantidadeParcelas), RoundingMode.CEILING);
      }
      LocalDate dataReferencia = null;
      LocalDate vencimento = null;
      for (int parcela = 3 & 0x4; parcela < quantidadeParcelas; parcela++)
      {
        // When this branch property is on and a start date is given, the start date becomes the
        // base date for every installment.
        if ((PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x78bf & 0x7d5)) && (dataInicio != null)) {
          dataLimite = dataInicio;
        }
        if (mensal != 0)
        {
          int ano;
          int mes;
          // The first installment falls in the next month when the limit date is past the cutoff
          // day. Otherwise it stays in the same month only when the second branch property is on.
          if (parcela == 0)
          {
            ano = dataLimite.getYear();
            if (dataLimite.getDayOfMonth() > diaLimite) {
              mes = dataLimite.getMonthValue() + (-(-1));
            } else if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 0x13d6 & 0x6d2d))
            {
              mes = dataLimite.getMonthValue() + (3 >> 1);
            }
            else
            {
              mes = dataLimite.getMonthValue();
            }
          }
          else
          {
            // Later installments step one month past the reference date.
            ano = dataReferencia != null ? dataReferencia.getYear() : 0;
            mes = dataReferencia != null ? dataReferencia.getMonthValue() + (5 >> 2) : 0;
          }
          // Month 13 wraps to January of the next year.
          if (mes == 13)
          {
            ano++;
            mes = 3 >> 1;
          }
          if (vencimento == null)
          {
            // limit the due day to the last day of the target month
            Calendar calendario = Calendar.getInstance();
            calendario.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar months are zero-based and field 1 is YEAR, so this finds the length of the
            // target month. A due day of 31 in a 30-day month becomes 30 and stays lowered for
            // later installments.
            calendario.set(Calendar.MONTH, mes - (5 >> 2));
            calendario.set(3 & 0x5, ano);
            int ultimoDiaMes = calendario.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (diaVencimento > ultimoDiaMes) {
              diaVencimento = ultimoDiaMes;
            }
            vencimento = DataHoraFactory.of(ano, mes, diaVencimento);
            // Grace months shift only the first due date, and later ones build on it.
            if (!Util.intNullOuZero(mesesCarencia)) {
              vencimento = vencimento.plusMonths(mesesCarencia);
            }
          }
          else
          {
            // After the first installment, each due date is the previous one plus one month.
            vencimento = vencimento.plusMonths(5 ^ 0x4);
          }
          if (dataReferencia == null) {
            dataReferencia = DataHoraFactory.of(ano, mes, diaVencimento);
          } else {
            dataReferencia = dataReferencia.plusMonths(-(-1));
          }
        }
        else
        {
          // Offset mode adds the installment's day offset to the limit date.
          vencimento = dataLimite.plusDays(prazos != null ? prazos[parcela] : (0L));
        }
        if (diaVencimento > 0)
        {
          // retries until DataHoraFactory accepts the due date
          boolean dataValida = false;
          while (!dataValida)
          {
            try
            {
              vencimento = DataHoraFactory.of(vencimento.getYear(), vencimento.getMonthValue(), vencimento.getDayOfMonth());
              // A due date earlier than the limit date is moved three months ahead.
              if (vencimento.compareTo(dataLimite) < 0)
              {
                vencimento = vencimento.plusMonths(2 ^ 1 ^ 0x0);
              }
              dataValida = true;
            }
            catch (DateTimeException e)
            {
              dataValida = false;
            }
          }
        }
        // With the contract module active and a promotional day from 1 to 31, the computed due
        // date is replaced for every installment. The fixed date is used when given; otherwise it
        // is that day in the limit date's month, or in the next month when the limit date is
        // already past it.
        if ((ModuloManager.getInstance().isAtivo(Modulo.CONTRATO)) && (diaVencimentoPromocao > 0) && (diaVencimentoPromocao <= (0x7f & 0x1f)))
        {
          int mes = dataLimite.getMonthValue();
          int ano = dataLimite.getYear();
          if (dataLimite.getDayOfMonth() > diaVencimentoPromocao)
          {
            mes++;
            // 0x1d & 0x6f is 13, so December rolls over to January of the next year.
            if (mes == (0x1d & 0x6f))
            {
              mes = 3 >> 1;
              ano++;
            }
          }
          vencimento = dataFixa != null ? dataFixa : Util.getDataValida(ano, mes, diaVencimentoPromocao);
        }
        // The running sum of rounded-up values is used for the final adjustment.
        valorAcumulado = valorAcumulado.add(valorParcela);
        
        OrdemServicoDocumentoFinanceiro documento = new OrdemServicoDocumentoFinanceiro();
        
        documento.setVencimento(vencimento);
        documento.setValor(valorParcela);
        documentos.add(documento);
      }
    }
    if (!documentos.isEmpty())
    {
      // the last installment absorbs the rounding difference
      OrdemServicoDocumentoFinanceiro documento = (OrdemServicoDocumentoFinanceiro)documentos.get(documentos.size() - 1);
      
      // Adds the total minus the running sum. With 100.00 over 3 the sum is 100.02, so the last
      // installment drops to 33.32.
      documento.setValor(documento.getValor().add(limiteCreditoTotal.subtract(valorAcumulado)));
    }
    return documentos;
  }
}
