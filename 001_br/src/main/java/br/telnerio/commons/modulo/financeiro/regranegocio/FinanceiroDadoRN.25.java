package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.uboleto.util.CodigoBarrasBoleto;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroImagem;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDataPagamentoOnline;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.BoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.OrigemCodigoBarrasPagamento;
import br.telnerio.commons.modulo.financeiro.bancoonline.PreparacaoPagamentoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.SituacaoBoletoDDA;
import br.telnerio.commons.modulo.financeiro.bancoonline.TipoDataBoletoDDA;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

  private String prepararDocumentoParaAgendamento(FinanceiroDado finan,
                                                  ContaCorrente contaCorrente,
                                                  TipoDataPagamentoOnline tipoDataPagamento) {
    String motivo = getMotivoImpedimentoSituacao(finan);

    if (!Util.stringNullOrEmpty(motivo)) return motivo;

    motivo = getMotivoImpedimentoVencimento(finan, tipoDataPagamento);

    if (!Util.stringNullOrEmpty(motivo)) return motivo;

    try {
      CodigoBarrasBoleto codigoBarras = getCodigoBarrasDoTitulo(finan);

      if (codigoBarras == null) return getMotivoSemCodigoBarras();

      validarCodigoBarrasContraDocumento(codigoBarras, finan);

      finan.setCodigoBarras(codigoBarras.getCodigoDeBarras());

      finan.setIdempotenciaPagamentoAPI(geraChaveIdempotencia(contaCorrente));

      atualizarColunas(finan.getId(),
          new ColunaUPD(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), finan.getCodigoBarras()),
          new ColunaUPD(ValoresCbsIPM.IiIIiiiiiiIiiI(""), finan.getIdempotenciaPagamentoAPI()));

      return null;
    } catch (UnicoMensagemUsuarioException e) {
      return e.getMensagemSemCodigoDeErro();
    }
  }

  private String getMotivoImpedimentoSituacao(FinanceiroDado finan) {
    if (!StatusDocumentoFinanceiro.ABERTO.getId().equals(finan.getStatus())) return PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");

    if (StatusCobrancaOnline.PAGAMENTO_AGENDADO.equals(finan.getStatusCobrancaOnline()))
      return ValoresCbsIPM.IiIIiiiiiiIiiI("")
          + (finan.getDataAgendamentoPagamento() != null ? (PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")
          + Util.formataDataHora(finan.getDataAgendamentoPagamento(), "")) : "")
          + ValoresCbsIPM.IiIIiiiiiiIiiI("");

    return null;
  }

  public List<PreparacaoPagamentoOnline> prepararPagamentoOnline(Sessao sessao,
                                                                 ContaCorrente contaCorrente,
                                                                 List<FinanceiroDado> dados,
                                                                 FornecedorBytesAnexo fornecedorBytesAnexo) {
    List<PreparacaoPagamentoOnline> preparacoes = new ArrayList<>();
    Map<Long, Map<String, Object>> dadosEntidades = getDadosEntidades(dados);

    Map<Long, FinanceiroDado> pendentesDDA = new HashMap<>();

    for (FinanceiroDado dado : dados) {
      Map<String, Object> map = dadosEntidades.get(dado.getIdEntidade());

      PreparacaoPagamentoOnline preparacao = getPreparacao(dado, map);

      preparacoes.add(preparacao);

      String motivo = getMotivoImpedimentoSituacao(dado);

      if (!Util.stringNullOrEmpty(motivo)) {
        registrarSemCodigo(preparacao, motivo);
        continue;
      }

      try {
        CodigoBarrasBoleto codBarras = getCodigoBarrasDoTitulo(dado);

        if (codBarras != null) {
          validarCodigoBarrasContraDocumento(codBarras, dado);

          registrarCodigo(preparacao, codBarras, OrigemCodigoBarrasPagamento.TITULO);
        } else {
          pendentesDDA.put(dado.getId(), dado);
          registrarSemCodigo(preparacao, getMotivoSemCodigoBarras());
        }
      } catch (UnicoMensagemUsuarioException e) {
        registrarSemCodigo(preparacao, e.getMensagemSemCodigoDeErro());
      }
    }

    if (pendentesDDA.isEmpty()) return preparacoes;

    localizarCodigosBarrasNoDda(sessao, contaCorrente, pendentesDDA, dadosEntidades, preparacoes);

    Map<Long, PreparacaoPagamentoOnline> preparacaoPorFinanceiro =
        preparacoes.stream().collect(Collectors.toMap(PreparacaoPagamentoOnline::getIdFinanceiro, model -> model));

    for (FinanceiroDado dado : pendentesDDA.values()) {
      PreparacaoPagamentoOnline preparacao = preparacaoPorFinanceiro.get(dado.getId());

      if (preparacao == null) continue;

      if (preparacao.isComCodigoBarras()) continue;

      CodigoBarrasBoleto extraido = extrairCodigoBarrasDosAnexos(dado, fornecedorBytesAnexo);

      if (extraido != null) {
        gravarCodigoBarrasDoTitulo(dado, extraido);

        registraLogPagamentoOnline(sessao, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), dado, contaCorrente,
            ValoresCbsIPM.IiIIiiiiiiIiiI("") + extraido.getCodigoDeBarras());

        registrarCodigo(preparacao, extraido, OrigemCodigoBarrasPagamento.ANEXO);
      } else {
        registrarSemCodigo(preparacao, getMotivoFinalSemCodigo(preparacao.getMotivo()));
      }
    }

    return preparacoes;
  }

  private String getMotivoFinalSemCodigo(String motivoDDA) {
    if (Util.stringNullOrEmpty(motivoDDA) || getMotivoSemCodigoBarras().equals(motivoDDA))
      return getMotivoSemCodigoBarras();

    return motivoDDA + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
  }

  private String getMotivoSemCodigoBarras() {
    return ValoresCbsIPM.IiIIiiiiiiIiiI("");
  }

  private PreparacaoPagamentoOnline getPreparacao(FinanceiroDado dado, Map<String, Object> dadosEntidade) {
    PreparacaoPagamentoOnline preparacao = new PreparacaoPagamentoOnline();

    preparacao.setIdFinanceiro(dado.getId());
    preparacao.setDocumento(dado.getDocumento());
    preparacao.setNomeEntidade(
        dadosEntidade != null ? ((String) dadosEntidade.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))) : dado.getNomeEntidade());
    preparacao.setVencimento(dado.getVencimento());
    preparacao.setValor(dado.getValor());
    preparacao.setOrigem(OrigemCodigoBarrasPagamento.NENHUM);

    return preparacao;
  }

  private void registrarCodigo(PreparacaoPagamentoOnline preparacao, CodigoBarrasBoleto cod,
                               OrigemCodigoBarrasPagamento origem) {
    preparacao.setCodigoBarras(cod.getCodigoDeBarras());
    preparacao.setLinhaDigitavel(
        Util.formatarString(cod.getLinhaDigitavel(), TipoMascara.CODIGO_BARRAS_TITULO.getId())
    );
    preparacao.setOrigem(origem);
    preparacao.setMotivo(null);
    preparacao.setSelecionado(true);
  }

  private void registrarSemCodigo(PreparacaoPagamentoOnline preparacao, String motivo) {
    preparacao.setOrigem(OrigemCodigoBarrasPagamento.NENHUM);
    preparacao.setMotivo(motivo);
    preparacao.setSelecionado(false);
  }

  private void localizarCodigosBarrasNoDda(Sessao sessao, ContaCorrente contaCorrente,
                                           Map<Long, FinanceiroDado> pendentesDDA,
                                           Map<Long, Map<String, Object>> dadosEntidades,
                                           List<PreparacaoPagamentoOnline> preparacoes) {
    if (contaCorrente == null) return;

    IntegracaoBancoOnline consulta;
    try {
      consulta = new IntegracaoBancoOnline(sessao, contaCorrente);
    } catch (UnicoMensagemUsuarioException e) {
      LogSistema.escreve(Log.ERRO, ValoresCbsIPM.IiIIiiiiiiIiiI("")
          + contaCorrente.getDescricao() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")
          + e.getMessage());
      return;
    }

    if (!consulta.possuiConsultaDDA()) return;

    Map<Long, PreparacaoPagamentoOnline> preparacaoPorFinanceiro =
        preparacoes.stream().collect(Collectors.toMap(PreparacaoPagamentoOnline::getIdFinanceiro, m -> m));

    List<List<FinanceiroDado>> janelas = getJanelasPorVencimento(
        pendentesDDA.values().stream()
            .filter(f -> f.getVencimento() != null)
            .sorted(Comparator.comparing(FinanceiroDado::getVencimento))
            .collect(Collectors.toList())
    );

    for (List<FinanceiroDado> janela : janelas) {
      LocalDate vencimentoInicial = janela.get(0).getVencimento();
      LocalDate vencimentoFinal = janela.get(janela.size() - 1).getVencimento();

      List<BoletoDDA> boletosDDA = new ArrayList<>();
      String erroDDA = null;
      try {
        BancoOnlineRetorno retorno = consulta.buscarBoletosDDA(vencimentoInicial, vencimentoFinal,
            SituacaoBoletoDDA.EM_ABERTO, TipoDataBoletoDDA.VENCIMENTO);

        if (retorno != null && retorno.isSucesso()) boletosDDA = retorno.getBoletosDDA();
        else erroDDA = retorno != null && !Util.stringNullOrEmpty(retorno.getMensagem()) ? retorno.getMensagem() :
            ValoresCbsIPM.IiIIiiiiiiIiiI("");
      } catch (UnicoMensagemUsuarioException e) {
        erroDDA = e.getMensagemSemCodigoDeErro();
      }

      if (erroDDA != null) {
        LogSistema.escreve(Log.ERRO, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") +
            contaCorrente.getDescricao() + ValoresCbsIPM.IiIIiiiiiiIiiI("") +
            vencimentoInicial + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") +
            vencimentoFinal + ValoresCbsIPM.IiIIiiiiiiIiiI("") +
            erroDDA);

        String motivo = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")
            + erroDDA + ValoresCbsIPM.IiIIiiiiiiIiiI("");

        janela.forEach(finan -> _lambda$localizarCodigosBarrasNoDda$2(preparacaoPorFinanceiro, motivo, finan));

        continue;
      }

      for (FinanceiroDado finan : janela) {
        Map<String, Object> dadosEntidade = dadosEntidades.get(finan.getIdEntidade());
        String valorEntidade = dadosEntidade != null ? (String) dadosEntidade.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))
            : null;
        List<BoletoDDA> boletosDDADoFinanceiro = boletosDDA.stream()
            .filter(b -> finan.getVencimento().equals(b.getDataVencimento()))
            .collect(Collectors.toList());

        localizarCodigoBarrasNoDda(sessao, contaCorrente, finan, valorEntidade, boletosDDADoFinanceiro,
            preparacaoPorFinanceiro.get(finan.getId()));
      }
    }
  }

  private List<List<FinanceiroDado>> getJanelasPorVencimento(List<FinanceiroDado> financeiros) {
    List<List<FinanceiroDado>> janelas = new ArrayList<>();

    List<FinanceiroDado> janelaAtual = null;

    for (FinanceiroDado finan : financeiros) {
      // a new window starts once a due date falls more than 59 days after the window's first one
      if (janelaAtual == null || janelaAtual.get(0).getVencimento().plusDays(59).isBefore(finan.getVencimento())) {
        janelaAtual = new ArrayList<>();
        janelas.add(janelaAtual);
      }

      janelaAtual.add(finan);
    }

    return janelas;
  }

  @FunctionalInterface
  public interface FornecedorBytesAnexo {
    byte[] getBytes(FinanceiroImagem anexo);
  }

}
