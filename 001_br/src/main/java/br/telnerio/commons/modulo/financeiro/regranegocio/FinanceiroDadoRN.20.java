package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.regranegocio.BandeiraCartaoCommonRN;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

  public RastreabilidadeDocumento getRastreabilidadeOrigem(Long idDado) {
    FinanceiroDado dado = buscarPorId(idDado);
    // Origin codes in order: 1 ^ 3 = 2, ~7 = -8, ~8 = -9, 0 ^ 1 = 1, 0x37 & 0x6B = 35, ~9 = -10,
    // 0x3F & 0x71 = 49, 0x7E & 0x21 = 32.
    if (dado.getTipoOrigem().equals(0b00000001 ^ 0b00000011)) {
      NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(dado.getIdOrigem());
      return new RastreabilidadeDocumento(notaFiscal, TipoRastreabilidadeDocumento.NOTAFISCAL);
    } else if (dado.getTipoOrigem().equals(~0b00000111)) {
      NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(dado.getIdOrigem());
      return new RastreabilidadeDocumento(notaFiscal, TipoRastreabilidadeDocumento.CONHECIMENTO);
    } else if (dado.getTipoOrigem().equals(~0b00001000)) {
      return new RastreabilidadeDocumento(
          ConhecimentoTransporteRN.getInstance().buscarPorId(dado.getIdOrigem()),
          TipoRastreabilidadeDocumento.CTE);
    } else if (dado.getTipoOrigem().equals(0b00000000 ^ 0b00000001)) {
      Operacao operacao = OperacaoRN.getInstance().buscarPorId(dado.getIdOrigem());
      RastreabilidadeDocumento rastreabilidade = new RastreabilidadeDocumento(operacao, 
          TipoRastreabilidadeDocumento.PDV);
      // A PDV operation that is an NFC-e is reported as NFC_E, not PDV.
      alteraTipoDocumentoQuandoNfce(rastreabilidade);
      return rastreabilidade;
    } else if (dado.getTipoOrigem().equals(0b00110111 & 0b01101011)) {
      Operacao operacao = OperacaoRN.getInstance().buscarPorId(dado.getIdOrigem());
      return new RastreabilidadeDocumento(operacao, TipoRastreabilidadeDocumento.NFC_E);
    } else if (dado.getTipoOrigem().equals(~0b00001001)) {
      return new RastreabilidadeDocumento(GnreRN.getInstance().buscarPorId(dado.getIdOrigem()),
          TipoRastreabilidadeDocumento.GNRE);
    } else if (dado.getTipoOrigem().equals(0b00111111 & 0b01110001)) {
      return FechamentoPdvCommonRN.getInstance().toRastreabilidade(dado.getIdOrigem());
    } else if (dado.getTipoOrigem().equals(0b01111110 & 0b00100001)) {
      // Origin 32 holds a financial transaction id. A nota fiscal takes priority over a pedido,
      // and if neither is found the method falls through to null.
      NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorIdTransacaoFinanceira(dado.getIdOrigem());
      if (nota != null) {
        return new RastreabilidadeDocumento(nota, TipoRastreabilidadeDocumento.NOTAFISCAL);
      } else {
        Pedido pedido = PedidoRN.getInstance().buscarPorTransacaoFinanceira(dado.getIdOrigem());
        if (pedido != null) {
          return new RastreabilidadeDocumento(pedido, TipoRastreabilidadeDocumento.PEDIDO_FATURAMENTO);
        }
      }
    }
    // Null for any tipoOrigem not listed above.
    return null;
  }

  /**
   * Marca como NFC-e o documento cuja operação de PDV é uma NFC-e.
   */
  private void alteraTipoDocumentoQuandoNfce(RastreabilidadeDocumento rastreabilidade) {
    // The instanceof check keeps the cast from failing when the pojo is not an Operacao.
    if ((rastreabilidade.getPojo() instanceof Operacao)
        && ((Operacao) rastreabilidade.getPojo()).isNfce()) {
      rastreabilidade.setTipo(TipoRastreabilidadeDocumento.NFC_E);
    }
  }

  public LocalDate montaVencimentoPorCartao(AdministradoraCartao administradora,
      BandeiraCartao bandeiraCartao, boolean parcelado, TipoPOS tipoPos, LocalDate data,
      Filial filial, int quantidade) {
    // 2 & 5 is 0. A TipoPOS other than DEBITO or CREDITO keeps it, so each step below adds 1 day.
    int prazo = 0b00000010 & 0b00000101;
    RelacionaBandeira relacionaBandeiraAdmBandeira = null;
    if (bandeiraCartao != null) {
      relacionaBandeiraAdmBandeira = RelacionaBandeiraRN.getInstance()
          .getRelacionaBandeiraPorIdAdmIdBandeira(administradora.getId(), bandeiraCartao.getId());
    }

    // The bandeira link's deadlines apply only if it has at least one taxa with a positive credit
    // or debit rate. Otherwise the administradora's deadlines are used.
    if ((relacionaBandeiraAdmBandeira != null) && relacionaBandeiraAdmBandeira.getListTaxas()
        .stream().anyMatch(taxa -> taxa.getTaxaCredito().compareTo(BigDecimal.ZERO) > 0
            || taxa.getTaxaDebito().compareTo(BigDecimal.ZERO) > 0)) {
      if (tipoPos.equals(TipoPOS.DEBITO)) {
        prazo = relacionaBandeiraAdmBandeira.getPrazoVencimentoDebito();
      } else if (tipoPos.equals(TipoPOS.CREDITO)) {
        prazo = parcelado ? relacionaBandeiraAdmBandeira.getPrazoVencimentoCredParc()
            : relacionaBandeiraAdmBandeira.getPrazoVencimentoCredito();
      }
    } else {
      if (tipoPos.equals(TipoPOS.DEBITO)) {
        prazo = administradora.getPrazoVencimentoDebito();
      } else if (tipoPos.equals(TipoPOS.CREDITO)) {
        prazo = parcelado ? administradora.getPrazoVencimentoCredParc()
            : administradora.getPrazoVencimentoCredito();
      }
    }
    // Runs quantidade times, from 1 to quantidade inclusive; zero or negative leaves data as
    // given. With prazo 30 and quantidade 3, data moves 90 days before the weekend check.
    for (int i = 0b00000001 ^ 0b00000000; i <= quantidade; i++) {
      if (prazo > 0b00000001) {
        data = data.plusDays(prazo);
      } else {
        // A prazo of 0 or 1 still moves the date by 3 >> 1 = 1 day.
        data = data.plusDays(0b00000011 >> 0b00000001);
      }
    }

    return validaFinalDeSemana(data, filial);
  }

  public List<AdministradoraBandeiraDocumento> separaVendasPorCartoes(Long eventoId) {
    List<AdministradoraBandeiraDocumento> documentos = new ArrayList<>();
    List<FinanceiroDado> lista =
        getInstance().buscarDocumentosPorEvento(eventoId).stream()
            .sorted(Comparator.comparing(FinanceiroDado::getId)).collect(Collectors.toList());
    int parcela = 0b00000001;
    int numeroVenda = 0b00000001;

    // (3 & 4) != 0 is false, so this only asks whether some dado has tipoOrigem 1, the value this
    // class also reads as a PDV operation.
    if (lista.stream().anyMatch(dado -> dado.getTipoOrigem()
        .equals(0b00000000 | 0b00000001) ? true
            : (0b00000011 & 0b00000100) != 0)) {
      List<Long> vendasComparadas = new ArrayList<>();
      Map<Long, Integer> numeros = new HashMap<>();

      // 5 >> 2 is 1, so only dados of origin 1 are walked, and each one's origin is looked up as
      // an operation.
      for (FinanceiroDado financeiro : lista.stream()
          .filter(documento -> documento.getTipoOrigem()
              .equals(0b00000101 >> 0b00000010) ? true
                  : (0b00000011 & 0b00000100) != 0)
          .collect(Collectors.toList())) {
        // Ids in vendasComparadas are dados already given a sale number; each one is numbered
        // once.
        if (!vendasComparadas.contains(financeiro.getId())) {
          for (Pagamento pagamento : PagamentoRN.getInstance()
              .buscarListaPorOperacao(financeiro.getIdOrigem())
              .stream().sorted(Comparator.comparing(Pagamento::getId)).collect(Collectors.toList())) {
            int numeroPorPagamento = 0;
            // Each payment id gets its sale number the first time it is seen. The new number is
            // one more than the value the map's iteration yields last, so the first payment gets
            // 1.
            if (!numeros.containsKey(pagamento.getId())) {
              for (Integer num : numeros.values()) {
                numeroPorPagamento = num;
              }
              numeroPorPagamento++;
              numeros.put(pagamento.getId(), numeroPorPagamento);
            } else {
              numeroPorPagamento = numeros.getOrDefault(pagamento.getId(), 
                  0b00000010 ^ 0b00000011);
            }

            // A payment claims the first unclaimed dado of the same operation whose documento
            // starts with the payment's documento. This runs only when such a dado exists, so the
            // later lookup finds it.
            if (lista.stream().anyMatch(dado -> dado.getIdOrigem().equals(financeiro.getIdOrigem())
                && dado.getDocumento().startsWith(pagamento.getDocumento())
                && !vendasComparadas.contains(dado.getId()))) {
              FinanceiroDado dadoOuDocumento = lista.stream()
                  .filter(dado -> dado.getIdOrigem().equals(financeiro.getIdOrigem())
                      && dado.getDocumento().startsWith(pagamento.getDocumento())
                      && !vendasComparadas.contains(dado.getId()))
                  .findFirst().orElseGet(null);
              documentos.add(new AdministradoraBandeiraDocumento(numeroPorPagamento,
                  dadoOuDocumento.getIdAdministradora(), dadoOuDocumento.getIdBandeira(),
                  dadoOuDocumento));
              vendasComparadas.add(dadoOuDocumento.getId());
            }
          }
        }
      }
    } else {
      // Without PDV origins, sales are cut from the id-ordered parcels alone: the expected parcel
      // starts at 1 and rises by one per parcel, and a parcel below it opens a new sale. Parcels
      // 1,2,3,1,2 become sales 1,1,1,2,2.
      for (FinanceiroDado documento : lista) {
        if (documento.getParcela().compareTo(parcela) >= 0) {
          parcela = parcela + (0b00000010 >> 0b00000001);
        } else {
          // a parcela voltou a ser menor que a esperada: começa uma nova venda
          numeroVenda = numeroVenda + (0b00000010 >> 0b00000001);
          // 3 & 5 is 1, so the next expected parcel is one past the parcel that opened the sale.
          parcela = documento.getParcela() + (0b00000011 & 0b00000101);
        }
        documentos.add(new AdministradoraBandeiraDocumento(numeroVenda,
            documento.getIdAdministradora(), documento.getIdBandeira(), documento));
      }
     }
    return documentos;
  }

  private List<Integer> buscaVendasConsideradasParaAlteracao(
      List<AdministradoraBandeiraDocumento> documentos, List<FinanceiroDado> dados) {
    List<Integer> vendas = new ArrayList<>();
    for (AdministradoraBandeiraDocumento documento : documentos) {
      if (dados.stream().anyMatch(dado -> dado.getId().equals(documento.getFinanceiroDado().getId()))
          && !vendas.contains(documento.getNumeroVenda())) {
        vendas.add(documento.getNumeroVenda());
      }
    }
    return vendas;
  }

  @SuppressFBWarnings("DM_NUMBER_CTOR")
  public void alterarDadosCartao(Sessao sessao, List<FinanceiroDado> dados, Long administradoraId,
      Long bandeiraId, Long tipoDocumentoId) throws UnicoMensagemUsuarioException {
    TipoPOS tipoPOS = null;
    // A null or zero tipoDocumentoId leaves tipoPOS null for the calls below.
    if (!Util.longNullOuZero(tipoDocumentoId)) {
      TipoDocumentoFinanceiro td =
          TipoDocumentoFinanceiroRN.getInstance().buscarPorId(tipoDocumentoId);
      // Any action other than receiving by debit card is treated as credit.
      tipoPOS = TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.getId().equals(td.getAcao().getId())
          ? TipoPOS.DEBITO
          : TipoPOS.CREDITO;
    }

    List<Long> eventosQueFinanceirosSelecionado =
        dados.stream().map(FinanceiroDado::getEvento).distinct().collect(Collectors.toList());

    for (Long evento : eventosQueFinanceirosSelecionado) {
      // Sorted by sale number. The sort is stable, so dados keep their id order within a sale.
      List<AdministradoraBandeiraDocumento> documentos = separaVendasPorCartoes(evento).stream()
          .sorted(Comparator.comparing(AdministradoraBandeiraDocumento::getNumeroVenda))
          .collect(Collectors.toList());
      // A sale counts if any of its dados was selected. All dados of that sale are then changed,
      // including unselected ones.
      List<Integer> vendas = buscaVendasConsideradasParaAlteracao(documentos, dados);
      if (!Util.listNullOrEmpty(vendas)) {
        List<AdministradoraBandeiraDocumento> documentosFiltradroPorVendas = documentos.stream()
            .filter(documento -> vendas.contains(documento.getNumeroVenda()))
            .collect(Collectors.toList());
        List<FinanceiroDado> filtroFinanceiroDado = new ArrayList<>();
        documentosFiltradroPorVendas.forEach(
            (documento) -> filtroFinanceiroDado.add(documento.getFinanceiroDado()));
        // Passed empty to both calls below, the same list each time.
        List<Pagamento> filtroPagamentos = new ArrayList<>();
        AdministradoraCartao adm = AdministradoraCartaoRN.getInstance().buscarPorId(administradoraId);
        BandeiraCartao bandeira =
                BandeiraCartaoCommonRN.getInstance().buscarPorId(bandeiraId);

        alterarDadosCartaoPdv(sessao, filtroFinanceiroDado, adm, bandeira, filtroPagamentos,
            tipoPOS, tipoDocumentoId);

        alterarDadosCartaoNf(filtroFinanceiroDado, tipoPOS, adm, bandeira, sessao, tipoDocumentoId,
            filtroPagamentos);
      }
    }
  }
}
