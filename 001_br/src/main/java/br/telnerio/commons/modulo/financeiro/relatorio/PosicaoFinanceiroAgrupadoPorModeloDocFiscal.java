/*
 * Builds a financial position report with its documents grouped by fiscal document model, in
 * either a detailed layout with one line per document or a summary layout with one line per model.
 * getRelatorio picks the layout from the analitico flag set at construction. Both paths group the
 * shared documentos list into a key-ordered TreeMap and then empty that list. They then write the
 * report parameters and column titles through a UViewer, sum per-group and grand totals as
 * BigDecimal, and return the UViewer's Remessa. The held PosicaoFinanceiroRelatorio supplies the
 * font, the parameter block, the due-date ordering and the footers.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.expedicao.Rota;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PosicaoFinanceiroAgrupadoPorModeloDocFiscal implements PosicaoFinanceiroInterface {
  /**
   * Shared helper that writes the parameter block and footers, supplies the font and sorts
   * documents by due date; both layouts call it.
   */
  private final PosicaoFinanceiroRelatorio posicaoFinanceiro;
  /**
   * Documents to report, grouped and then cleared by the first report built, so a second call on
   * the same instance finds an empty list.
   */
  private final List<PosicaoFinanceiroRelatorio.RDocumento> documentos;
  /**
   * Fixed at construction: true selects the per-document layout, false the per-model summary.
   */
  private final boolean analitico;

  public PosicaoFinanceiroAgrupadoPorModeloDocFiscal(PosicaoFinanceiroRelatorio posicaoFinanceiro, List<PosicaoFinanceiroRelatorio.RDocumento> documentos, boolean analitico) {
    this.posicaoFinanceiro = posicaoFinanceiro;
    this.documentos = documentos;
    this.analitico = analitico;
  }

  @Override
  public Remessa getRelatorio(String nomePDF, SaidaRelatorio tipoSaidaRelatorio, String nomeArquivo, List<Filial> filiais, LocalDate emissaoInicial, LocalDate emissaoFinal,
                              LocalDate vencimentoInicial, LocalDate vencimentoFinal, LocalDate pagamentoInicial, LocalDate pagamentoFinal, LocalDate dataCorte, LocalDateTime dataHoraInicial,
                              LocalDateTime dataHoraFinal, String ordenacao, Entidade entidadeInicial, Entidade entidadeFinal, Long codigoReferencia, Rota rota,
                              boolean exibirObservacoes, List<Long> listaConjugada, Long codigoModulo, Entidade entidadeLogada) throws UnicoMensagemUsuarioException {
    // Passes every argument unchanged to the chosen layout; only the analytic path uses
    // exibirObservacoes.
    return this.analitico ? this.getRelatorioAnalitico(nomePDF, tipoSaidaRelatorio, nomeArquivo, filiais, emissaoInicial, emissaoFinal, vencimentoInicial, vencimentoFinal, pagamentoInicial, pagamentoFinal, dataCorte, dataHoraInicial, dataHoraFinal, ordenacao, entidadeInicial, entidadeFinal, codigoReferencia, rota, exibirObservacoes, listaConjugada, codigoModulo, entidadeLogada) : this.getRelatorioSintetico(nomePDF, tipoSaidaRelatorio, nomeArquivo, filiais, emissaoInicial, emissaoFinal, vencimentoInicial, vencimentoFinal, pagamentoInicial, pagamentoFinal, dataCorte, dataHoraInicial, dataHoraFinal, ordenacao, entidadeInicial, entidadeFinal, codigoReferencia, rota, exibirObservacoes, listaConjugada, codigoModulo, entidadeLogada);
  }

  private Remessa getRelatorioAnalitico(String nomePDF, SaidaRelatorio tipoSaidaRelatorio, String nomeArquivo, List<Filial> filiais, LocalDate emissaoInicial, LocalDate emissaoFinal, LocalDate vencimentoInicial, LocalDate vencimentoFinal, LocalDate pagamentoInicial, LocalDate pagamentoFinal, LocalDate dataCorte, LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal, String ordenacao, Entidade entidadeInicial, Entidade entidadeFinal, Long codigoReferencia, Rota rota, boolean exibirObservacoes, List<Long> listaConjugada, Long codigoModulo, Entidade entidadeLogada) throws UnicoMensagemUsuarioException {
    // agrupa os documentos pelo modelo de documento fiscal, em ordem de chave
    Map<String, List<PosicaoFinanceiroRelatorio.RDocumento>> colecaoAgrupada = new TreeMap();

    // One list per model key, and documents keep their input order inside it. For example, models
    // "55", "57", "55" give "55" -> [d1, d3] and "57" -> [d2]. TreeMap uses natural String
    // ordering, so a null modeloDocumentoFiscal throws NullPointerException on get.
    List l;
    for(Iterator itDocumentos = this.documentos.iterator(); itDocumentos.hasNext(); ) {
      PosicaoFinanceiroRelatorio.RDocumento documento = (PosicaoFinanceiroRelatorio.RDocumento)itDocumentos.next();
      if ((l = (List)colecaoAgrupada.get(documento.modeloDocumentoFiscal)) == null) {
        l = new ArrayList();
        colecaoAgrupada.put(documento.modeloDocumentoFiscal, l);
      }
      l.add(documento);
    }

    // The map still references every document, so clearing the input list here does not lose data
    // for this report.
    this.documentos.clear();
    // Sixteen widths, one per title written below and one per escreveColuna in each document line.
    // A new column needs a width, a title and a value, all in the same position.
    int[] larguras = new int[]{20, 5, 10, 10, 30, 8, 8, 8, 8, 10, 8, 8, 8, 5, 7, 7};
    UViewer rel = new UViewer(tipoSaidaRelatorio, nomeArquivo, larguras);
    rel.setFonte(this.posicaoFinanceiro.getFonteRelatorio());
    rel.inicioRelatorio();
    // The parameter block is written before the titles, after inicioRelatorio.
    this.posicaoFinanceiro.escreveParametrosRelatorio(rel, filiais, emissaoInicial, emissaoFinal, vencimentoInicial, vencimentoFinal, pagamentoInicial, pagamentoFinal, dataCorte, dataHoraInicial, dataHoraFinal, ordenacao, entidadeInicial, entidadeFinal, codigoReferencia, nomePDF, rota, listaConjugada, codigoModulo, entidadeLogada);
    rel.inicioTitulo();
    rel.escreveTitulo(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo("", false);
    rel.escreveTitulo(VeiculoCiot.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(VeiculoCiot.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(VeiculoCiot.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(VeiculoCiot.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo("", true);
    rel.escreveTitulo(VeiculoCiot.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo(VeiculoCiot.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(VeiculoCiot.IiIIiiiiiiIiiI(""), false);
    rel.fimTitulo();
    // Grand totals across all groups. boletoTotal accumulates each group's substituted amounts and
    // is passed in that position to the final escreveTotalBaixadoPorTipo.
    BigDecimal valorTotal = BigDecimal.ZERO;
    BigDecimal encargosTotal = BigDecimal.ZERO;
    BigDecimal descontosTotal = BigDecimal.ZERO;
    BigDecimal saldoTotal = BigDecimal.ZERO;
    BigDecimal pagamentoTotal = BigDecimal.ZERO;
    BigDecimal baixaTotal = BigDecimal.ZERO;
    BigDecimal boletoTotal = BigDecimal.ZERO;
    BigDecimal devolucaoTotal = BigDecimal.ZERO;
    BigDecimal jurosTotal = BigDecimal.ZERO;
    BigDecimal multaTotal = BigDecimal.ZERO;

    for(Iterator itGrupos = colecaoAgrupada.entrySet().iterator(); itGrupos.hasNext(); ) {
      Map.Entry<String, List<PosicaoFinanceiroRelatorio.RDocumento>> entry = (Map.Entry)itGrupos.next();
      BigDecimal boleto = BigDecimal.ZERO;
      BigDecimal encargos = BigDecimal.ZERO;
      BigDecimal descontos = BigDecimal.ZERO;
      BigDecimal saldo = BigDecimal.ZERO;
      BigDecimal pagamento = BigDecimal.ZERO;
      BigDecimal baixa = BigDecimal.ZERO;
      BigDecimal substituido = BigDecimal.ZERO;
      BigDecimal devolucao = BigDecimal.ZERO;
      BigDecimal juros = BigDecimal.ZERO;
      BigDecimal multa = BigDecimal.ZERO;
      l = (List)entry.getValue();
      rel.saltaLinha();
      rel.inicioLinha();
      // Group header: a label followed by the fiscal document model key.
      rel.escreveTexto(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("") + (String)entry.getKey());
      rel.fimLinha();
      // Sorts this group's list in place by due date before any of its lines are printed.
      this.posicaoFinanceiro.ordenaDocumentosPorVencimento(l);
      Iterator itDocumentosGrupo = l.iterator();

      while(itDocumentosGrupo.hasNext()) {
        PosicaoFinanceiroRelatorio.RDocumento documento = (PosicaoFinanceiroRelatorio.RDocumento)itDocumentosGrupo.next();
        // total adds only the settlement amounts that are strictly greater than zero (baixa, pago,
        // substituido, devolucao). texto gains one part per such amount, with a separator added
        // only when texto already holds text. Example: valorBaixa 100 and valorPago 50, the others
        // zero, gives total 150 and two parts joined by one separator. These four fields must be
        // non-null, because compareTo is called on them directly.
        String texto = "";
        BigDecimal total = BigDecimal.ZERO;
        if (documento.valorBaixa.compareTo(BigDecimal.ZERO) == 1) {
          texto = "";
          total = documento.valorBaixa;
        }

        if (documento.valorPago.compareTo(BigDecimal.ZERO) == 1) {
          if (!texto.equals("")) {
            texto = texto + VeiculoCiot.IiIIiiiiiiIiiI("");
          }

          texto = texto + "";
          total = total.add(documento.valorPago);
        }

        if (documento.valorSubstituido.compareTo(BigDecimal.ZERO) == 1) {
          if (!texto.equals("")) {
            texto = texto + InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("");
          }

          texto = texto + "";
          total = total.add(documento.valorSubstituido);
        }

        if (documento.valorDevolucao.compareTo(BigDecimal.ZERO) == 1) {
          if (!texto.equals("")) {
            texto = texto + VeiculoCiot.IiIIiiiiiiIiiI("");
          }

          texto = texto + "";
          total = total.add(documento.valorDevolucao);
        }

        // Values follow the same order as the titles and widths: identifiers, dates, amounts, then
        // the combined settled total and its text, interest and penalty.
        rel.inicioLinha();
        rel.escreveColuna(documento.numeroDocumento);
        rel.escreveColuna(documento.codigoFilial);
        rel.escreveColuna(documento.tipoDocumento);
        rel.escreveColuna(documento.codigoEntidade);
        rel.escreveColuna(documento.nomeEntidade);
        rel.escreveColuna(documento.emissao);
        rel.escreveColuna(documento.vencimento);
        rel.escreveColuna(documento.pagamento);
        rel.escreveColuna(documento.valor);
        rel.escreveColuna(documento.getEncargos());
        rel.escreveColuna(documento.descontos);
        rel.escreveColuna(documento.saldo);
        rel.escreveColuna(total);
        rel.escreveColuna(texto);
        rel.escreveColuna(documento.jurosDosLancamentos);
        rel.escreveColuna(documento.multaDosLancamentos);
        rel.fimLinha();
        String observacao;
        // The note is printed only when requested and at least one of the two observations has
        // text. obsLancamento is appended after a separator, even when observacao is blank.
        if (exibirObservacoes && (!Util.stringNullOrEmpty(documento.observacao) || !Util.stringNullOrEmpty(documento.obsLancamento))) {
          observacao = !Util.stringNullOrEmpty(documento.observacao) ? documento.observacao : "";
          if (!Util.stringNullOrEmpty(documento.obsLancamento)) {
            observacao = observacao + InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("") + documento.obsLancamento;
          }

          rel.escreveTextoSemFundo(VeiculoCiot.IiIIiiiiiiIiiI("") + observacao);
        }

        // Group sums add every amount as stored, including zero or negative ones, unlike total
        // above, which skips values that are not positive.
        boleto = boleto.add(documento.valor);
        encargos = encargos.add(documento.getEncargos());
        descontos = descontos.add(documento.descontos);
        saldo = saldo.add(documento.saldo);
        pagamento = pagamento.add(documento.valorPago);
        baixa = baixa.add(documento.valorBaixa);
        substituido = substituido.add(documento.valorSubstituido);
        devolucao = devolucao.add(documento.valorDevolucao);
        juros = juros.add(documento.jurosDosLancamentos);
        multa = multa.add(documento.multaDosLancamentos);
      }

      // Group sums feed the grand totals whether or not a subtotal is printed below.
      valorTotal = valorTotal.add(boleto);
      encargosTotal = encargosTotal.add(encargos);
      descontosTotal = descontosTotal.add(descontos);
      saldoTotal = saldoTotal.add(saldo);
      pagamentoTotal = pagamentoTotal.add(pagamento);
      baixaTotal = baixaTotal.add(baixa);
      boletoTotal = boletoTotal.add(substituido);
      devolucaoTotal = devolucaoTotal.add(devolucao);
      jurosTotal = jurosTotal.add(juros);
      multaTotal = multaTotal.add(multa);
      // subtotal do grupo apenas quando ha mais de um documento
      if (l.size() > 1) {
        // The footer takes value, charges, discounts, balance, interest and penalty. The next line
        // breaks the settled amounts down by type: paid, written off, substituted and returned.
        this.posicaoFinanceiro.escreveRodape(rel, 8, InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), boleto, encargos, descontos, saldo, juros, multa);
        this.posicaoFinanceiro.escreveTotalBaixadoPorTipo(rel, VeiculoCiot.IiIIiiiiiiIiiI(""), pagamento, baixa, substituido, devolucao);
      }
    }

    // The grand total footer is always written, even when there are no groups, in which case it
    // shows zeros.
    rel.saltaLinha();
    this.posicaoFinanceiro.escreveRodape(rel, 8, InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), valorTotal, encargosTotal, descontosTotal, saldoTotal, jurosTotal, multaTotal);
    this.posicaoFinanceiro.escreveTotalBaixadoPorTipo(rel, VeiculoCiot.IiIIiiiiiiIiiI(""), pagamentoTotal, baixaTotal, boletoTotal, devolucaoTotal);
    rel.fimRelatorio();
    // fimRelatorio must run before getRemessa so that the output is complete.
    return rel.getRemessa();
  }

  private Remessa getRelatorioSintetico(String nomePDF, SaidaRelatorio tipoSaidaRelatorio, String nomeArquivo, List<Filial> filiais, LocalDate emissaoInicial, LocalDate emissaoFinal, LocalDate vencimentoInicial, LocalDate vencimentoFinal, LocalDate pagamentoInicial, LocalDate pagamentoFinal, LocalDate dataCorte, LocalDateTime dataHoraInicial, LocalDateTime dataHoraFinal, String ordenacao, Entidade entidadeInicial, Entidade entidadeFinal, Long codigoReferencia, Rota rota, boolean exibirObservacoes, List<Long> listaConjugada, Long codigoModulo, Entidade entidadeLogada) throws UnicoMensagemUsuarioException {
    // agrupa os documentos pelo modelo de documento fiscal, em ordem de chave
    Map<String, List<PosicaoFinanceiroRelatorio.RDocumento>> colecaoAgrupada = new TreeMap();

    // Grouping is the same as in the analytic path. Documents are not sorted here, because only
    // their sums are printed.
    List l;
    for(Iterator itDocumentos = this.documentos.iterator(); itDocumentos.hasNext(); ) {
      PosicaoFinanceiroRelatorio.RDocumento documento = (PosicaoFinanceiroRelatorio.RDocumento)itDocumentos.next();
      if ((l = (List)colecaoAgrupada.get(documento.modeloDocumentoFiscal)) == null) {
        l = new ArrayList();
        colecaoAgrupada.put(documento.modeloDocumentoFiscal, l);
      }
      l.add(documento);
    }

    this.documentos.clear();
    // Eleven widths, matching the eleven titles and the eleven columns of each model line.
    int[] larguras = new int[]{20, 10, 10, 10, 10, 10, 10, 10, 10, 7, 7};
    UViewer rel = new UViewer(tipoSaidaRelatorio, nomeArquivo, larguras);
    rel.setFonte(this.posicaoFinanceiro.getFonteRelatorio());
    rel.inicioRelatorio();
    this.posicaoFinanceiro.escreveParametrosRelatorio(rel, filiais, emissaoInicial, emissaoFinal, vencimentoInicial, vencimentoFinal, pagamentoInicial, pagamentoFinal, dataCorte, dataHoraInicial, dataHoraFinal, ordenacao, entidadeInicial, entidadeFinal, codigoReferencia, nomePDF, rota, listaConjugada, codigoModulo, entidadeLogada);
    rel.inicioTitulo();
    rel.escreveTitulo(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), false);
    rel.escreveTitulo(VeiculoCiot.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo("", true);
    rel.escreveTitulo(VeiculoCiot.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo(VeiculoCiot.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo(VeiculoCiot.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), true);
    rel.escreveTitulo(VeiculoCiot.IiIIiiiiiiIiiI(""), true);
    rel.fimTitulo();
    BigDecimal valorTotal = BigDecimal.ZERO;
    BigDecimal encargosTotal = BigDecimal.ZERO;
    BigDecimal descontosTotal = BigDecimal.ZERO;
    BigDecimal saldoTotal = BigDecimal.ZERO;
    BigDecimal pagamentoTotal = BigDecimal.ZERO;
    BigDecimal baixaTotal = BigDecimal.ZERO;
    BigDecimal boletoTotal = BigDecimal.ZERO;
    BigDecimal devolucaoTotal = BigDecimal.ZERO;
    BigDecimal jurosTotal = BigDecimal.ZERO;
    BigDecimal multaTotal = BigDecimal.ZERO;
    Iterator itGrupos = colecaoAgrupada.entrySet().iterator();

    while(itGrupos.hasNext()) {
      Map.Entry<String, List<PosicaoFinanceiroRelatorio.RDocumento>> entry = (Map.Entry)itGrupos.next();
      BigDecimal boleto = BigDecimal.ZERO;
      BigDecimal encargos = BigDecimal.ZERO;
      BigDecimal descontos = BigDecimal.ZERO;
      BigDecimal saldo = BigDecimal.ZERO;
      BigDecimal pagamento = BigDecimal.ZERO;
      BigDecimal baixa = BigDecimal.ZERO;
      BigDecimal substituido = BigDecimal.ZERO;
      BigDecimal devolucao = BigDecimal.ZERO;
      BigDecimal juros = BigDecimal.ZERO;
      BigDecimal multa = BigDecimal.ZERO;
      Iterator itDocumentosGrupo = ((List)entry.getValue()).iterator();

      // Sums every document of the model, including non-positive amounts; no per-document line is
      // written.
      while(itDocumentosGrupo.hasNext()) {
        PosicaoFinanceiroRelatorio.RDocumento documento = (PosicaoFinanceiroRelatorio.RDocumento)itDocumentosGrupo.next();
        boleto = boleto.add(documento.valor);
        encargos = encargos.add(documento.getEncargos());
        descontos = descontos.add(documento.descontos);
        saldo = saldo.add(documento.saldo);
        pagamento = pagamento.add(documento.valorPago);
        baixa = baixa.add(documento.valorBaixa);
        substituido = substituido.add(documento.valorSubstituido);
        devolucao = devolucao.add(documento.valorDevolucao);
        juros = juros.add(documento.jurosDosLancamentos);
        multa = multa.add(documento.multaDosLancamentos);
      }

      // One line per model, in key order. Its settled columns come in the order paid, substituted,
      // written off, returned, which differs from the order in which they were summed above.
      rel.inicioLinha();
      rel.escreveColuna((String)entry.getKey());
      rel.escreveColuna(boleto);
      rel.escreveColuna(encargos);
      rel.escreveColuna(descontos);
      rel.escreveColuna(saldo);
      rel.escreveColuna(pagamento);
      rel.escreveColuna(substituido);
      rel.escreveColuna(baixa);
      rel.escreveColuna(devolucao);
      rel.escreveColuna(juros);
      rel.escreveColuna(multa);
      rel.fimLinha();
      // Rolls the model sums into the grand totals; boletoTotal again takes the substituted
      // amounts.
      valorTotal = valorTotal.add(boleto);
      encargosTotal = encargosTotal.add(encargos);
      descontosTotal = descontosTotal.add(descontos);
      saldoTotal = saldoTotal.add(saldo);
      pagamentoTotal = pagamentoTotal.add(pagamento);
      baixaTotal = baixaTotal.add(baixa);
      boletoTotal = boletoTotal.add(substituido);
      devolucaoTotal = devolucaoTotal.add(devolucao);
      jurosTotal = jurosTotal.add(juros);
      multaTotal = multaTotal.add(multa);
    }

    rel.saltaLinha();
    // A single footer carries all ten totals in the same order as the columns, with paid,
    // substituted, written off and returned in sequence. No per-model subtotal is needed, because
    // each row is already a model total.
    this.posicaoFinanceiro.escreveRodapeSintetico(rel, 2, 1, InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), valorTotal, encargosTotal, descontosTotal, saldoTotal, pagamentoTotal, boletoTotal, baixaTotal, devolucaoTotal, jurosTotal, multaTotal);
    rel.fimRelatorio();
    return rel.getRemessa();
  }
}
