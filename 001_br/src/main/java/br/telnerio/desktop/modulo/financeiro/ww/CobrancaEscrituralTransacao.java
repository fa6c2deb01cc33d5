/*
 * Generates bank slips (boletos) or a remittance file for a list of collection documents, then
 * prints, emails or sends the slips by WhatsApp. geraUboleto resolves the current account, its
 * bank and the wallet (carteira), builds the slips through CobrancaEscrituralRN and follows
 * exactly one branch: PDF output, or remittance plus optional online bank integration.
 * gerarBoletosArquivoRemessa starts from an existing remittance record and the user's selection,
 * then calls geraUboleto with exactly one of the two flags set. imprimirBoletos merges every PDF
 * into one file on disk and opens it. After PDF output, the instruction days are saved to the
 * latest matching remittance, or to the account if there is none.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.uboleto.bancos.asaas.Asaas;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.enums.BancoDisponivel;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoGeracaoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.GerarArquivoRemessaResult;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoEmissaoDistribuicaoBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoIdentificacaoBeneficiarioClienteUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoSaidaBoleto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.ArquivoRemessaCommonRN;
import br.telnerio.commons.domain.regranegocio.BancoCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoWhatsAppRN;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCarteiraCommonRN;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.CobrancaEscrituralRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRemessaRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteCarteiraRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.GeraBoletoRNSimplificada;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class CobrancaEscrituralTransacao extends AbstractRegraNegocioSimplificada {

  /**
   * Shared instance, created lazily by getInstance on first call and reused afterwards.
   */
  private static CobrancaEscrituralTransacao instance;

  public static CobrancaEscrituralTransacao getInstance() {
    if (instance == null) {
      instance = new CobrancaEscrituralTransacao();
    }
    return instance;
  }

  /**
   * Validates the account, bank and wallet, then produces slips or a remittance; returns a result
   * holding the remittance id and the online-bank return, both left unset on the PDF path.
   */
  public GerarArquivoRemessaResult geraUboleto(Sessao pSessao, List<DocumentoCobranca> listDocumentoCobranca,
          Long idContaCorrente, Long idContaCarteira, boolean pGerarRemessa, boolean pGerarBoletosPDF,
          boolean incluirNotaFiscalEmAnexo, TipoSaidaBoleto tipoSaidaBoleto, String pMensagemEmail,
          ContaCorrenteAcaoGeracaoRemessa pAcao, TipoImpressaoUBoleto tipoImpressaoUBoleto, BigDecimal percDesconto,
          InstrucaoCobranca instrucao, Integer diasInstrucao) throws UnicoMensagemUsuarioException {
    
    GerarArquivoRemessaResult result = new GerarArquivoRemessaResult();
    ContaCorrente cc = ContaCorrenteCommonRN.getInstance().buscarPorId(idContaCorrente);
    if (cc == null) {
      throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
    }
    // A null print type falls back to the account's configured one, so callers may pass null.
    if (tipoImpressaoUBoleto == null) {
      tipoImpressaoUBoleto = cc.getTipoImpressaoUBoleto();
    }

    Banco banco = BancoCommonRN.getInstance().buscarPorId(cc.getIdbanco());
    if (banco == null) {
      throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
    }

    // No Asaas, os documentos precisam ter a remessa gerada antes dos boletos
    if (BancoDisponivel.isAsaas(banco.getCodigo()) && !pGerarRemessa) {
      // For Asaas, unless this call is itself generating the remittance, a single document without
      // a generated remittance aborts the whole batch before any slip is built.
      for (DocumentoCobranca documentoCobranca : listDocumentoCobranca) {
        if (!documentoCobranca.isRemessaGerada()) {
          throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }
      }
    }
    
    ContaCorrenteCarteira carteira;
    // Asaas resolves its wallet from the account alone, so idContaCarteira is ignored for that
    // bank.
    if (BancoDisponivel.isAsaas(banco.getCodigo())) {
      carteira = Asaas.getContaCarteira(idContaCorrente);
    } else {
      carteira = ContaCorrenteCarteiraCommonRN.getInstance().buscarPorId(idContaCarteira);
      if (carteira == null) {
        List<ContaCorrenteCarteira> listCarteiras;
        listCarteiras = ContaCorrenteCarteiraCommonRN.getInstance().buscarListaPorContaCorrente(idContaCorrente, Boolean.TRUE);
        // The fallback is used only when the account has exactly one wallet in this list; zero or
        // two or more wallets stop with a message instead of picking one arbitrarily.
        if (Util.listNullOrEmpty(listCarteiras) || listCarteiras.size() > 1) {
          // Se não existir, ou não for apenas uma, avisa o usuário
          throw new UnicoMensagemUsuarioException(LogCampoTab.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
        }
        carteira = listCarteiras.get(0);
      }
    }

    
    // The collection directory must exist before slip generation writes into it.
    Util.criarDiretorio(GeraBoletoRNSimplificada.DIR_COBRANCA);

    UBoleto uboleto = new UBoleto(banco.getCodigo(), carteira.getCarteira());
    // The account's remittance layout code selects CNAB400 when it equals one fixed code, and
    // CNAB240 for any other value.
    LayoutArquivo layoutArquivo = (cc.getLayoutArquivoRemessa().equals(LogCampoTab.IIiiIiiiiIIii(""))) ? LayoutArquivo.CNAB400 : LayoutArquivo.CNAB240;
    uboleto.populaDiferencasEntreArquivoRemessaEBoleto(layoutArquivo);

    HashMap<String, List<Boleto>> mapaListBoletos;
    // Slips are built once, keyed by a string, and the same map feeds both the PDF branch and the
    // remittance branch below.
    mapaListBoletos = CobrancaEscrituralRN.getInstance().geraUboleto(pSessao, listDocumentoCobranca, cc, banco, carteira, pGerarBoletosPDF, incluirNotaFiscalEmAnexo, 
          tipoSaidaBoleto, pMensagemEmail, pAcao, tipoImpressaoUBoleto, percDesconto, instrucao, diasInstrucao);

    // Gera boleto
    if (pGerarBoletosPDF) {
      HashMap<String, List<Object>> mapaArquivos;
      mapaArquivos = GeraBoletoRNSimplificada.getInstance().geraBoleto(pSessao, listDocumentoCobranca, uboleto, mapaListBoletos, 
              cc, tipoSaidaBoleto, carteira.getId(), tipoImpressaoUBoleto, pMensagemEmail);
      
      String nomeFilial; 
      // The beneficiary name shown in email and WhatsApp messages is the branch's short name for
      // NOME and its full legal name for any other identification type.
      if (TipoIdentificacaoBeneficiarioClienteUBoleto.NOME.equals(cc.getTipoIdentificacaoBeneficiario())) {
        nomeFilial = pSessao.getFilial().getNome();
      } else {
        nomeFilial = pSessao.getFilial().getRazaoSocialCompleta();
      }
      
      // A null output type is treated as printing, so callers that do not choose an output get the
      // merged PDF opened locally.
      if (tipoSaidaBoleto == null || tipoSaidaBoleto.equals(TipoSaidaBoleto.IMPRESSORA) || tipoSaidaBoleto.equals(TipoSaidaBoleto.IMPRESSORA_COM_NOTA_FISCAL)) {
        imprimirBoletos(pSessao, cc, mapaArquivos, mapaListBoletos, tipoSaidaBoleto);

      } else if (TipoSaidaBoleto.EMAIL.equals(tipoSaidaBoleto) || TipoSaidaBoleto.EMAIL_COM_NOTA_FISCAL.equals(tipoSaidaBoleto)) {
        ArquivoRemessaCommonRN.getInstance().enviarPorEmailUBoleto(pSessao, mapaArquivos, 
                pMensagemEmail, nomeFilial, mapaListBoletos);
        
      } else if (TipoSaidaBoleto.WHATSAPP.equals(tipoSaidaBoleto) || TipoSaidaBoleto.WHATSAPP_COM_NOTA_FISCAL.equals(tipoSaidaBoleto)) {
        // One notification is built per recipient and each is sent individually through the same
        // WhatsAppEnvio instance.
        List<Notificacao> msgs = CobrancaEscrituralRN.getInstance().geraNotificacaoDocumentos(mapaArquivos, nomeFilial, pMensagemEmail, mapaListBoletos);
        WhatsAppEnvio whatsAppEnvio = new WhatsAppEnvio();
        for (Notificacao msg : msgs) {
          whatsAppEnvio.enviarMensagem(msg.getFone(), msg.getMsg(), msg.getMalote());
        }        
      }

      // Runs after any PDF output, including email and WhatsApp, to persist the instruction days
      // used.
      atualizaDiasInstrucaoRemessaContaCorrente(pSessao, diasInstrucao, idContaCorrente, instrucao);
      // Gera remessa
    } else if (pGerarRemessa) {
      
      Beneficiario beneficiario = CobrancaEscrituralRN.getInstance().getBeneficiario(pSessao, cc);
      // Flattens every per-key slip list into one list, so the remittance contains all slips
      // regardless of grouping.
      List<Boleto> listBoletos = mapaListBoletos.values().stream().flatMap(List::stream).collect(Collectors.toList());
      // Constructing GeraRemessaTransacao produces the remittance; only the id of the generated
      // file is kept in the result.
      Long idArquivoGerado = new GeraRemessaTransacao(pSessao, listDocumentoCobranca, uboleto, beneficiario, 
              listBoletos, cc, banco.getCodigo(), carteira.getCarteira(), idContaCarteira, percDesconto, instrucao, diasInstrucao, pAcao).getIdArquivoGerado();
      result.setIdArquivoRemessaGerado(idArquivoGerado);
      
      // Confira se a conta corrente possui integracao com banco
      if (ContaCorrenteRN.getInstance().possuiIntegracaoOnline(cc) 
              && pAcao != null && pAcao.getAcaoCobrancaAPI() != null) {
        IntegracaoBancoOnline igtBoOnline = new IntegracaoBancoOnline(pSessao, cc);
        BancoOnlineRetorno bancoOnlineRetorno = igtBoOnline.processar(pAcao.getAcaoCobrancaAPI(), listBoletos);
        result.setBancoOnlineRetorno(bancoOnlineRetorno);
        // Atualiza os dados do boleto no financeiro com o retorno da integração
        boolean isGeracaoBancoOnline = cc.getGeracaoNossoNumero().equals(TipoEmissaoDistribuicaoBoleto.BANCO)
                || BancoDisponivel.isAsaas(banco.getCodigo());
        FinanceiroDadoRN.getInstance().atualizaDadosBoletoFinanceiro(bancoOnlineRetorno, isGeracaoBancoOnline);
      }
    }
    
    return result;
  }

  /**
   * Prefers the latest remittance for this account and instruction; only when none exists does it
   * store the days on the account as protest days.
   */
  private void atualizaDiasInstrucaoRemessaContaCorrente(Sessao pSessao, int diasInstrucao, Long idContaCorrente, InstrucaoCobranca instrucaoCobranca) throws UnicoMensagemUsuarioException{
    ArquivoRemessa arquivoRemessa = ArquivoRemessaRN.getInstance().buscarUltimaRemessaGeradaPorContaInstrucaoCobranca(idContaCorrente, instrucaoCobranca);
    if (arquivoRemessa != null) {
      arquivoRemessa.setNumeroDiasInstrucao(diasInstrucao);
      ArquivoRemessaRN.getInstance().alterar(arquivoRemessa, pSessao);
      return;
    }
    br.telnerio.commons.domain.pojo.financeiro.ContaCorrente contaCorrente = 
    ContaCorrenteRN.getInstance().buscarPorId(idContaCorrente);
    if (contaCorrente != null) {
      contaCorrente.setDiasProtesto(diasInstrucao);
      ContaCorrenteRN.getInstance().alterar(contaCorrente, pSessao);
    }    
  }
  
  private void imprimirBoletos(Sessao pSessao, ContaCorrente cc, HashMap<String, List<Object>> mapaArquivos, HashMap<String, List<Boleto>> mapaListBoletos, TipoSaidaBoleto tipoSaidaBoleto) throws UnicoMensagemUsuarioException {
    // Imprime todos boletos.
    String folder = GeraBoletoRNSimplificada.DIR_COBRANCA + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + Util.fileSeparator;
    String dirRetornoConfigurado = PropriedadeRN.getInstance().getPropriedadeString(pSessao.getFilial(), 369);
    if (!Util.stringNullOrEmpty(dirRetornoConfigurado)) {
      folder = dirRetornoConfigurado + Util.fileSeparator;
    }
    if (cc != null) {
      folder += Util.limpaString(cc.getDescricao()) + Util.fileSeparator;
    }
    Util.criarDiretorio(folder);

    List<Object> arquivos;
    List<byte[]> pdfs = new ArrayList<>();
    // ByteArrayOutputStream entries are slip PDFs; list entries are added as byte-array PDFs only
    // for IMPRESSORA_COM_NOTA_FISCAL, so invoice attachments are skipped for plain printing.
    for (Object arquivoIterator : mapaArquivos.values()) {
      arquivos = (List<Object>) arquivoIterator;
      for (Object o : arquivos) {
        if (o instanceof ByteArrayOutputStream) {
          pdfs.add(((ByteArrayOutputStream) o).toByteArray());
        } else if (TipoSaidaBoleto.IMPRESSORA_COM_NOTA_FISCAL.equals(tipoSaidaBoleto) && o instanceof ArrayList) {
          pdfs.addAll((ArrayList<byte[]>) o);
        }
      }
    }

    List<Boleto> listBoletos = mapaListBoletos.values().stream().flatMap(List::stream).collect(Collectors.toList());

    // Sorting by document number as a string is lexicographic, so for example "10" comes before
    // "9" in the merged file name.
    List<Boleto> listGeral = listBoletos.stream()
            .sorted(Comparator.comparing(Boleto::getNumeroDocumento))
            .collect(Collectors.toList());

    StringBuilder codRemessa = new StringBuilder();
    // Asaas PDFs are appended after all PDFs from mapaArquivos, so they come last in the merged
    // file in sorted document order.
    for (Boleto boleto : listGeral) {
      // Trata a adição do pdf do asaas ao merge dos demais
      if (boleto.getBanco() instanceof Asaas) {
        // For Asaas slips the PDF is fetched from a URL stored on the financial record; a missing
        // or empty value adds no page.
        String pdfContent = (String) FinanceiroDadoRN.getInstance().buscarValorPorID(boleto.getIdDoDocumento(), LogCampoTab.IIiiIiiiiIIii(""));
        if (!Util.stringNullOrEmpty(pdfContent)) {
          pdfs.add(Util.bytesFromUrl(pdfContent));
        }
      }
      
      // Identificador do arquivo é a lista com os números dos boletos
      if (codRemessa.length() > 0) {
        codRemessa.append(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
      }
      // Each document number is stripped of characters matching a pattern and appended, with a
      // separator between numbers.
      codRemessa.append(boleto.getNumeroDocumento().replaceAll(LogCampoTab.IIiiIiiiiIIii(""), ""));
    }

    String codigoRemessa = codRemessa.toString();
    // The name is capped at 100 characters so large batches still give a usable file name; the
    // timestamp added next keeps truncated names distinct.
    if (codigoRemessa.length() > 100) {
      codigoRemessa = codigoRemessa.substring(0, 100);
    }
    String caminhoPdf = folder + codigoRemessa + CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + System.currentTimeMillis() + LogCampoTab.IIiiIiiiiIIii("");
    try {
      // All PDFs are merged into one file and opened with the desktop's default application; any
      // IOException is turned into a user message that carries its text.
      Util.concatPDFs(pdfs, Files.newOutputStream(Paths.get(caminhoPdf)), false);
      Desktop.getDesktop().open(new File(caminhoPdf));
    } catch (IOException ex) {
      throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii("") + ex.getMessage());
    }
  }

  /**
   * Rebuilds slips or the remittance for documents of an existing remittance record; an empty
   * input or no usable selection stops with a message.
   */
  public void gerarBoletosArquivoRemessa(Sessao pSessao, ArquivoRemessa pArquivo, List<DocumentoCobranca> pLista, TipoSaidaBoleto tipoSaidaBoleto, boolean isGerarRemessa) throws
          UnicoMensagemUsuarioException {
    List<DocumentoCobranca> listDocumentoCobranca = new ArrayList<>();
    if (Util.listNullOrEmpty(pLista)) {
      throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
    }

    // Percorre todos os documentos e selecionam apenas os marcados pelo usuário 
    // que possuem dado financeiro vinculado. 
    for (DocumentoCobranca documento : pLista) {
      // Only documents the user selected that also have a non-zero financial record id are
      // processed.
      if (documento.isSelecionado() && !Util.longNullOuZero(documento.getIdFinanceiroDado())) {
        listDocumentoCobranca.add(documento);
      }
    }
    if (listDocumentoCobranca.isEmpty()) {
      throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));
    }

    if (TipoSaidaBoleto.WHATSAPP.equals(tipoSaidaBoleto)) {
      // Documents are validated for notification only for WhatsApp output when the gateway
      // configuration is not in use.
      if (!ConfiguracaoWhatsAppRN.getInstance().isWhatsGW(Contexto.getInstance().getSessao())) {
        // Valida os documentos para o envio da notificação.
        CobrancaEscrituralRN.getInstance().validaDocumentosParaNotificacao(listDocumentoCobranca);
      }
    }

    Long idContaCorrenteCarteira = pArquivo.getIdContaCorrenteCarteira();
    
    // With no wallet on the record, the first wallet returned for the account is used; if the
    // account has none, the id stays null or zero and geraUboleto applies its own fallback.
    if (Util.longNullOuZero(idContaCorrenteCarteira)) {
      List<ContaCorrenteCarteira> listCarteiras;
      listCarteiras = ContaCorrenteCarteiraRN.getInstance().buscarListaPorContaCorrente(pArquivo.getIdContaCorrente(), Boolean.TRUE);
      // Se não possuir carteira associada, usa a primeira carteira da conta como padrão.
      if (!Util.listNullOrEmpty(listCarteiras)) {
        idContaCorrenteCarteira = listCarteiras.get(0).getId();
      }
    }
    
    // Wraps the record's collection action code and description in a remittance action for
    // geraUboleto.
    ContaCorrenteAcaoCobranca acao = new ContaCorrenteAcaoCobranca();
    acao.setCodigoAcaoCobranca(pArquivo.getCodigoAcaoCobranca());
    acao.setDescricaoAcaoCobranca(pArquivo.getDescricaoAcaoCobranca());
    ContaCorrenteAcaoGeracaoRemessa acaoRemessa = new ContaCorrenteAcaoGeracaoRemessa();
    acaoRemessa.setAcaoCobranca(acao);
    
    // Passing isGerarRemessa and its negation makes exactly one branch run; the null message and
    // null print type make geraUboleto use the account's print type, and no invoice is attached.
    this.geraUboleto(pSessao, listDocumentoCobranca, pArquivo.getIdContaCorrente(), idContaCorrenteCarteira, 
          isGerarRemessa, !isGerarRemessa, false, tipoSaidaBoleto, null, acaoRemessa, null, 
          pArquivo.getPercDescontoAteVencimento(), InstrucaoCobranca.getPorId(pArquivo.getInstrucaoProtesto()), pArquivo.getNumeroDiasInstrucao());
  }
  
}
