package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.tooltip.MensagemSistema;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FinanceiroBaixaParcelasView extends UnicoFormPanel<AbstractPojo> {

  final TipoFinanceiro tipoFinanceiro;
  private final boolean isDocumentosComPlanoContasDiferentes;
  private final boolean isDocumentosComVendedoresDiferentes;
  private final boolean isDocumentosComEntidadesDiferentes;
  private Long idEntidade;
  private boolean trocaEndossoLancada;

  private BigDecimal valorJurosInicial = BigDecimal.ZERO;
  private BigDecimal valorMultaInicial = BigDecimal.ZERO;

  private boolean novoDocumento;
  private BigDecimal valorNovoDocumento;
  private Usuario usuarioSupervidor;

  final String prefixoDocumento;
  int numeroPrefixoDocumento;

  private final String tituloTextoEntidade;


  /**
   * Adiciona o pagamento na tabela de pagamentos
   * 
   * @throws UnicoMensagemUsuarioException
   */
  private void incluirLancamento() throws UnicoMensagemUsuarioException {
    List documentosTrocaEndosso = null;
    BigDecimal juros;
    BigDecimal multa;
    String numeroDocumento;
    String documento;
    String agencia;
    String conta;
    TipoDocumentoFinanceiro tipoDocumento;

    if (TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro)) {
      validaDesconto(this.getTxtDesconto().getValor());
    }

    juros = this.getTxtJuros().getValor();
    multa = this.getTxtMulta().getValor();

    if (!Contexto.getInstance().getUsuario().getPreferenciaUsuario().isPermiteManipularJurosMulta() && this.usuarioSupervidor == null) {
      if (juros.compareTo(valorJurosInicial) != 0) {

        this.usuarioSupervidor = chamaJanelaSupervisor();
        if (this.usuarioSupervidor == null ||
            this.usuarioSupervidor.getSupervisor().intValue() != 1) {

          this.getTxtJuros().setValor(valorJurosInicial);
          atualizaSaldo();

          this.usuarioSupervidor = null;

          throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
              ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
        }
      } else {

        if (multa.compareTo(valorMultaInicial) != 0) {
          this.usuarioSupervidor = chamaJanelaSupervisor();
          if (this.usuarioSupervidor == null
              || this.usuarioSupervidor.getSupervisor().intValue() != 1) {

            this.getTxtMulta().setValor(valorMultaInicial);
            atualizaSaldo();

            this.usuarioSupervidor = null;
            throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
          }

        }
      }
    }
    // 12. Documento
    if (this.getTxtNumero().isEnabled() && this.getTxtNumero().isVisible()) {
      documento = this.getTxtNumero().getValorString();
      if (Util.stringNullOrEmpty(documento)) {
        this.getTxtNumero().requestFocus();
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
    }

    // 13. Agencia
    if (this.getTxtAg().isEnabled() && this.getTxtAg().isVisible()) {
      agencia = this.getTxtAg().getValorString();
      if (Util.stringNullOrEmpty(agencia)) {
        this.getTxtAg().requestFocus();
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
    }

    // 14. Conta
    if (this.getTxtCC().isEnabled() && this.getTxtCC().isVisible()) {
      conta = this.getTxtCC().getValorString();
      if (Util.stringNullOrEmpty(conta)) {
        this.getTxtCC().requestFocus();
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
    }

    // 11. Data para pagamento
    if (this.getTxtBomPara().isEnabled()) {
      this.getTxtBomPara().validar();

      if (!this.getTxtBomPara().isValido() || this.getTxtBomPara().getLocalDate() == null) {
        this.getTxtBomPara().requestFocus();
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            Util.stringNullOrEmpty(this.getTxtBomPara().getErro()) ?
                ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")
                : this.getTxtBomPara().getErro());
      }
    }

    // 9. Forma de pagamento
    if (this.getComboFormaPagamento().isEnabled()) {
      if (Util.longNullOuZero(this.getComboFormaPagamento().getValorLong())) {
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
    }

    // 1. destino
    if (this.getComboDestino().isEnabled()) {
      if (this.getComboDestino().isObrigatorio()
          && Util.longNullOuZero(this.getComboDestino().getValorLong())) {
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
    }

    // 2. portador
    if (this.getComboPortador().isObrigatorio() &&
        Util.longNullOuZero(this.getComboPortador().getValor())) {
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    // 8. Valor do pagamento
    if (getTxtValorPago().getValor().compareTo(BigDecimal.ZERO) <= 0) {
      this.getTxtValorPago().requestFocus();
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    Long idNotaFiscal = null;
    // 9. Forma de pagamento
    Long idFormaPagamento = (Long) this.getComboFormaPagamento().getValor();
    // Verificando a ação da forma de pagamento
    tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idFormaPagamento);

    if (tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CARTEIRA_DIGITAL)
        && Util.longNullOuZero(this.getComboCarteiraDigital().getValorLong())) {
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    if (TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro)) {
      if (tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO) ||
          tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.CHEQUE)) {

        documento = this.getTxtNumero().getValorString();
        agencia = this.getTxtAg().getValorString();
        conta = this.getTxtCC().getValorString();
        verificaSeChequeJaFoiLancado(this.getComboDestino().getValorLong()
            , agencia, conta, documento);
      }
    }

    if (isDocumentosComPlanoContasDiferentes &&
        FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS) &&
        !tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.DEVOLUCAO) &&
        !Util.stringNullOrEmpty(this.getTxtNumero().getValorString())) {
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    if (isDocumentosComVendedoresDiferentes &&
        TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro) &&
        ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) &&
        !tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.DEVOLUCAO) &&
        !Util.stringNullOrEmpty(this.getTxtNumero().getValorString()) &&
        !tipoDocumento.isBaixaGeraComissao()) {
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    if (this.getTxtEntidade().isEnabled()&&
        (this.getTxtEntidade().getValor() == null ||
        this.getTxtEntidade().getValor().compareTo(0L) <= 0)) {
      this.getTxtEntidade().requestFocus();
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), 
          tituloTextoEntidade+ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    if (this.getComboFilial().isEnabled() &&
        (this.getComboFilial().getValorLong() == null ||
            this.getComboFilial().getValorLong().compareTo(0L) <= 0)) {
      this.getComboFilial().requestFocus();
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
    }

    if (isDocumentosComEntidadesDiferentes &&
        tipoDocumento.getAcao().getId().equals(TipoAcaoFinanceiro.TROCA_ENDOSSO.getId())) {
      String textoAuxiliar = this.tipoFinanceiro.equals(TipoFinanceiro.RECEBER) ?
          ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii("") :
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("");
      throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
          ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("") + textoAuxiliar);
    }

    validarFormaPagamentoQuandoEntidadeOuFiliaisDiferentes(tipoDocumento);

    boolean trocaEndossoLancada = this.trocaEndossoLancada;
    TrocaEndossoView trocaEndosso;

    // tratamento especial para troca de endosso
    if (tipoDocumento.getAcao() == TipoAcaoFinanceiro.TROCA_ENDOSSO) {
      if (this.trocaEndossoLancada) {
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
      trocaEndosso = new TrocaEndossoView(this.tipoFinanceiro,
          this.idEntidade, this.getTxtValorPago().getValor(), this.getTxtDataPagamento().getLocalDate());

      trocaEndosso.setVisible(true);
      if (!trocaEndosso.isOk())
        return;

      this.trocaEndossoLancada = true;
      documentosTrocaEndosso = trocaEndosso.getDocumentos();
      this.getTxtValorPago().setValor(trocaEndosso.getValorPago());
    }

    if (ModuloManager.getInstance().isAtivo(Modulo.CONTABILIDADE)) {
      if (this.trocaEndossoLancada && this.getTablePagamentos().getFonteDados().size() >= 1) {
        // desfaz a marcação feita nesta chamada
        if (!trocaEndossoLancada)
          this.trocaEndossoLancada = false;
        throw new UnicoMensagemUsuarioException(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
            ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
      }
    }

    if (TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro)) {
      if (tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.DEVOLUCAO)) {
        String numeroDevolucao = this.getTxtNumero().getValorString();
        if (numeroDevolucao != null) {
          verificaSeDevolucaoJaFoiLancada(numeroDevolucao);

          if (FuncionalidadeManager.getInstance()
              .isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO)) {
            FinanceiroDado finDado = FinanceiroDadoRN.getInstance()
                .buscarPorNumeroDocumento(numeroDevolucao, this.idEntidade, Contexto.getInstance().getFilial().getId());
            if (finDado == null) {
              MensagemSistema.showMensagemAtencao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                  ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
              this.getTxtNumero().setValor("");
              this.getTxtNumero().requestFocus();
              return;
            }
            if (finDado.getSaldo().compareTo(this.getTxtValorPago().getValor()) < 0) {
              MensagemSistema.showMensagemAtencao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                  ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
              this.getTxtValorPago().requestFocus();
              return;
            }
            finDado.setValorPago(this.getTxtValorPago() .getValor());
            documentosTrocaEndosso = new ArrayList<>();
            documentosTrocaEndosso.add(finDado);
            idNotaFiscal = finDado.getIdOrigem();
          } else {
            Devolucao devolucao = DevolucaoRN.getInstance()
                .buscarPorCodigo(Long.valueOf(numeroDevolucao),
                    Contexto.getInstance().getFilial().getId());
            if (devolucao == null) {
              MensagemSistema.showMensagemAtencao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                  ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
              this.getTxtNumero().setValor("");
              this.getTxtNumero().requestFocus();
              return;
            }
            if (devolucao.getSaldo().compareTo(this.getTxtValorPago().getValor()) < 0) {
              MensagemSistema.showMensagemAtencao(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""),
                  ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
              this.getTxtValorPago().requestFocus();
              return;
            }
          }
        }
      }
    }

    PagamentoFinanceiro pagamento = new PagamentoFinanceiro();
    pagamento.setIdDestino((Long) this.getComboDestino().getValor());
    pagamento.setDescricaoDestino(this.getComboDestino().getTextoSelecionado());
    pagamento.setDescricaoFormaPgto(this.getComboFormaPagamento().getTextoSelecionado());
    pagamento.setIdFormaPagamento((Long) this.getComboFormaPagamento().getValor());
    pagamento.setValor(this.getTxtValorPago().getValor());
    pagamento.setEmissao(this.getTxtEmissao().getLocalDate());
    pagamento.setVencimento(this.getTxtBomPara().getLocalDate());
    pagamento.setDocumento(this.getTxtNumero().getText());
    pagamento.setEmitente(this.getTxtEmitente().getText());
    pagamento.setCnpjCpf(this.getTxtCNPJCPFEmitente().getText());
    pagamento.setConta(this.getTxtCC().getText());
    pagamento.setAgencia(this.getTxtAg().getText());
    pagamento.setDocumentosTrocaEndosso(documentosTrocaEndosso);
    pagamento.setNovoDocumento(this.novoDocumento);
    pagamento.setValorNovoDocumento(this.valorNovoDocumento);
    pagamento.setIdNotaFiscal(idNotaFiscal);
    pagamento.setIdPortador(this.getComboPortador().getValor());
    pagamento.setIdAdministradora(TipoAcaoFinanceiro.CARTEIRA_DIGITAL.equals(tipoDocumento.getAcao()) ? this.getComboCarteiraDigital().getValorLong() : this.getComboAdm().getValorLong());
    pagamento.setIdBandeira(this.getComboBandeira().getValorLong());
    pagamento.setNumeroRepeticoes(Math.max(this.getTxtNumeroRepeticoes().getValor().intValue(), 1));

    if (getTxtEntidade().isEnabled()) {
      pagamento.setIdEntidade(this.getTxtEntidade().getValor());
    }

    if (getComboFilial().isEnabled()) {
      pagamento.setIdFilial(getComboFilial().getValorLong());
    }

    getMapDestinosPorFormaPagamento().put(pagamento.getIdFormaPagamento(), pagamento.getIdDestino());
    this.getTxtEmissao().setValor(DataHoraFactory.getData());

    this.getTablePagamentos().getFonteDados().add(pagamento);

    this.getTablePagamentos().fireTableDataChanged();

    if (this.getTxtNumero() != null && !Util.stringNullOrEmpty(this.getTxtNumero().getValorString())) {
      numeroDocumento = this.getTxtNumero().getValorString();
      if (numeroDocumento.startsWith(this.prefixoDocumento)) {
        this.numeroPrefixoDocumento++;
      }
    }

    atualizaView();

    if (this.getTxtSaldo().getValor().compareTo(BigDecimal.ZERO) == 0) {
      this.getTransacao().getBtnGravar().requestFocus();
    } else {
      this.getComboFormaPagamento().requestFocus();
    }
  }

}
