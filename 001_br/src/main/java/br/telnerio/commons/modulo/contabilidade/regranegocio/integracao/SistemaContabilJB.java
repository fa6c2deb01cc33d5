/*
 * Turns accounting entries into a fixed-layout text file for an external accounting system, and
 * reads that system's chart-of-accounts export back into domain objects. On export, exportarDados
 * calls validaInformacoes twice for each entry, once for credit and once for debit, and writes
 * each resulting ObjetoJBsoftware as one line into an in-memory stream kept in the Malote of the
 * returned Remessa. On import, leArquivo merges every file in a Remessa into lines;
 * buscaConfiguracaoPlanoContas derives the level widths from them and importarPlanoContasContabil
 * builds the accounts. The only shared state is numeroEmpresa: getNomeArquivoExportacao writes it
 * and validaInformacoes reads it.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoContaCorrente;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Integração com o sistema JBsoftware.
 * 
 *
 */
@SuppressFBWarnings(value="DM_DEFAULT_ENCODING", justification="Mantido por compatibilidade")
public class SistemaContabilJB implements SistemaContabil {

  /**
   * Company code copied into every exported line and into the entry number. It is set only by
   * getNomeArquivoExportacao, from the name it receives with dots removed, and is empty until
   * then.
   */
  private String numeroEmpresa = "";

  @Override
  public List<HierarquiaPlanoContas> importarPlanoContasGerencial(Remessa ofxFile) throws UnicoMensagemUsuarioException {
    return null;
  }

  @Override
  public Remessa exportarDados(String nomeArquivo, List<IntegracaoContabilLancamento> listaLancamentos, String historico) throws UnicoMensagemUsuarioException {
    Malote malote = new Malote();
    Remessa arquivofinal = new Remessa(malote);

    // The PrintStream encodes all text in Windows-1252 without autoflush, so bytes reach the
    // buffer only on flush or close.
    try (ByteArrayOutputStream stream = new ByteArrayOutputStream();
          PrintStream out = new PrintStream(stream, false, Util.CHARSET_WINDOWS_1252);) {

      // A null list produces a file entry with no lines rather than an error.
      if (listaLancamentos != null) {

        // cada lançamento gera uma linha de crédito seguida de uma linha de débito
        for (IntegracaoContabilLancamento lancamento : listaLancamentos) {

          // Both calls get the same entry, so the two lines differ only in the side marker and the
          // account chosen inside validaInformacoes.
          ObjetoJBsoftware lancamentoCreditoJB = this.validaInformacoes(lancamento, TipoLancamentoContaCorrente.CREDITO);

          // Fields are written in a fixed order, and the widths passed to each formatter form the
          // column layout, so changing one width shifts every later column.
          out.append(EmailData.IiIIiiiiiiIiiI(""));
          out.append(Util.zeroEsquerda(lancamentoCreditoJB.codigoEmpresa, 5) + "");
          out.append(Util.zeroEsquerda(lancamentoCreditoJB.codigoFilial, 5) + "");
          out.append(lancamentoCreditoJB.dataLancamentoContabil + "");
          out.append(Util.padl(lancamentoCreditoJB.numeroLancamento, 25) + "");
          out.append('"' + Util.padl(lancamentoCreditoJB.creditoDebeito, 2) + '"' + "");
          out.append(Util.zeroEsquerda(lancamentoCreditoJB.codigoContaContabil, 6) + "");
          out.append(Util.zeroEsquerda(lancamentoCreditoJB.codigoSubContaContabil, 5) + "");
          out.append(Util.zeroEsquerda(lancamentoCreditoJB.valorDocumento, 16) + "");
          out.append(lancamentoCreditoJB.acao + "");
          out.append(lancamentoCreditoJB.primeiraHistcta + "");
          out.append(Util.zeroEsquerda(lancamentoCreditoJB.codigoHistorico, 4) + "");
          out.append('"' + Util.stringLeft(Util.padl(lancamentoCreditoJB.complementoHistorico, 200), 199) + '"' + "");
          out.append(Util.zeroEsquerda(lancamentoCreditoJB.grupoLCTO, 18) + "");
          out.append('"' + Util.padl(lancamentoCreditoJB.cnpj, 14) + '"' + "");
          out.append('"' + Util.padl(lancamentoCreditoJB.inscricaoEstatudal, 14) + '"' + "");
          out.append(lancamentoCreditoJB.tipoCnpj + "");
          out.append(Util.lineSeparator);

          // The debit line repeats the credit layout field for field, so any layout change must be
          // made in both blocks.
          ObjetoJBsoftware lancamentoDebitoJB = this.validaInformacoes(lancamento, TipoLancamentoContaCorrente.DEBITO);

          out.append(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
          out.append(Util.zeroEsquerda(lancamentoDebitoJB.codigoEmpresa, 5) + "");
          out.append(Util.zeroEsquerda(lancamentoDebitoJB.codigoFilial, 5) + "");
          out.append(lancamentoDebitoJB.dataLancamentoContabil + "");
          out.append(Util.padl(lancamentoDebitoJB.numeroLancamento, 25) + "");
          out.append('"' + Util.padl(lancamentoDebitoJB.creditoDebeito, 2) + '"' + "");
          out.append(Util.zeroEsquerda(lancamentoDebitoJB.codigoContaContabil, 6) + "");
          out.append(Util.zeroEsquerda(lancamentoDebitoJB.codigoSubContaContabil, 5) + "");
          out.append(Util.zeroEsquerda(lancamentoDebitoJB.valorDocumento, 16) + "");
          out.append(lancamentoDebitoJB.acao + "");
          out.append(lancamentoDebitoJB.primeiraHistcta + "");
          out.append(Util.zeroEsquerda(lancamentoDebitoJB.codigoHistorico, 4) + "");
          out.append('"' + Util.stringLeft(Util.padl(lancamentoDebitoJB.complementoHistorico, 200), 199) + '"' + "");
          out.append(Util.zeroEsquerda(lancamentoDebitoJB.grupoLCTO, 18) + "");
          out.append('"' + Util.padl(lancamentoDebitoJB.cnpj, 14) + '"' + "");
          out.append('"' + Util.padl(lancamentoDebitoJB.inscricaoEstatudal, 14) + '"' + "");
          out.append(lancamentoDebitoJB.tipoCnpj + "");
          out.append(Util.lineSeparator);
        }
      }

      // The flush moves the buffered bytes into the ByteArrayOutputStream. Closing a
      // ByteArrayOutputStream has no effect, so it can still be read when handed to the Malote.
      out.flush();
      out.close();
      stream.close();

      // Getting the file name here also overwrites numeroEmpresa, but only after every line has
      // been written with the value stored by an earlier call.
      malote.inclui(this.getNomeArquivoExportacao("", null), stream);

      return arquivofinal;

    } catch (IOException e) {
      // An I/O failure becomes a user-message exception that keeps the IOException as its cause.
      throw new UnicoMensagemUsuarioException(EmailData.IiIIiiiiiiIiiI(""), e);
    }
  }

  @Override
  public List<String> leArquivo(Remessa contabil) throws UnicoMensagemUsuarioException {
    List<String> linhas = new ArrayList<>();
    Malote malote = contabil.getMalote();

    try {
      // Each entry listed by getConteudo is read in order and its lines are appended to one list,
      // so lines from several files are merged with no marker between them.
      for (String arquivo : (List<String>) malote.getConteudo()) {

        ByteArrayInputStream inputStream = new ByteArrayInputStream(malote.extrai(arquivo));

        InputStreamReader isr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        BufferedReader br = new BufferedReader(isr);

        String linha = null;
        while ((linha = br.readLine()) != null) {
          linhas.add(linha);
        }

      }

      return linhas;
    } catch (IOException e) {
      throw new UnicoMensagemUsuarioException(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), EmailData.IiIIiiiiiiIiiI(""));
    }
  }

  @Override
  public ConfiguracaoContabilidade buscaConfiguracaoPlanoContas(List<String> linhas) throws UnicoMensagemUsuarioException {

    ConfiguracaoContabilidade configuracaoContabilidade = new ConfiguracaoContabilidade();
    Map<Integer, Integer> mapNiveis = new HashMap<>();

    for (String linha : linhas) {

      // Each line needs at least 15 characters, or substring throws
      // StringIndexOutOfBoundsException. The code is the first 15 characters, trimmed.
      String codigoCompleto = linha.substring(0, 15).trim();
      String[] arraycodigo = null;

      // A code that contains the separator literal is split into level segments, with split
      // treating that literal as a regular expression. Any other code is a single level.
      if (codigoCompleto.contains(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""))) {
        arraycodigo = codigoCompleto.split(EmailData.IiIIiiiiiiIiiI(""));
      } else {
        arraycodigo = new String[] {
            codigoCompleto
        };
      }

      // guarda o maior tamanho encontrado para cada nível do código
      for (int i = 3 >> 1; i <= arraycodigo.length; i++) {
        // Levels are numbered from 1 while the array index starts at 0, so level i reads segment i
        // - 1. Example: codes with segment lengths 1,2 and then 1,3 leave the map at {1=1, 2=3}.
        int tamanhoAtualNivel = arraycodigo[i - (3 >> 1)].length();

        // A level that is absent counts as width 0, so a non-empty segment always creates its
        // level entry and an empty segment never does.
        if (tamanhoAtualNivel > (Integer) mapNiveis.getOrDefault(i, 3 & 4)) {
          mapNiveis.put(i, tamanhoAtualNivel);
        }

      }
    }

    // Every line fills its levels from 1 upward, so the map size equals the largest segment count
    // in any line; in the example above it is 2.
    configuracaoContabilidade.setNumeroNiveisPlano(mapNiveis.size());

    for (Map.Entry<Integer, Integer> entry : mapNiveis.entrySet()) {
      // Each width is written by reflection into a property named by a literal prefix plus the
      // level number, so ConfiguracaoContabilidade needs one such property for every level that
      // occurs.
      String campo = TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("") + entry.getKey();
      BeanUtil.set(configuracaoContabilidade, campo, entry.getValue());
    }

    return configuracaoContabilidade;
  }

  /**
   * Joins every segment except the last to form the parent code. For ["1","01","003"] the result
   * is "101", and a code with a single segment gives an empty string.
   */
  private String getCodigoContaPai(String[] codigos) {

    StringBuilder codigo = new StringBuilder();
    if (codigos.length > 1) {
      for (int i = 3 & 4; i < codigos.length - (5 >> 2); i++) {
        codigo.append(codigos[i]);
      }
    }

    return codigo.toString();
  }

  @Override
  public List<ContaContabil> importarPlanoContasContabil(List<String> linhas) throws UnicoMensagemUsuarioException {

    List<ContaContabil> listaContaContabil = new ArrayList<>();

    for (String linha : linhas) {
      // Lines whose first character is not a digit are skipped. An empty line makes charAt throw.
      if (!Character.isDigit(linha.charAt(3 ^ 3)))
        continue;

      String codigoCompleto = linha.split("")[2 & 5];
      String codigoReduzido = linha.split("")[3 >> 1];
      String descricao = linha.split("")[-(-2)];
      String tipo = String.valueOf(linha.split("")[0x7e & 0xf].charAt(3 >> 2));

      String[] codigos = null;

      // Codes are split into segments the same way as in buscaConfiguracaoPlanoContas, so level
      // numbering here matches the widths computed there.
      if (codigoCompleto.contains(EmailData.IiIIiiiiiiIiiI(""))) {
        codigos = codigoCompleto.split(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
      } else {
        codigos = new String[] {
            codigoCompleto
        };
      }

      ContaContabil contaContabil = new ContaContabil();

      contaContabil.setCodigoReduzido(codigoReduzido);
      contaContabil.setCodigoExtenso(Util.apenasNumeros(codigoCompleto));
      // The parent code is built from the segments, while the extended code is built from the full
      // code through apenasNumeros.
      contaContabil.setCodigoExtensoContaPaiImportacao(this.getCodigoContaPai(codigos));
      contaContabil.setDataCadastro(DataHoraFactory.getData());
      contaContabil.setDataUltimaAlteracao(contaContabil.getDataCadastro());
      contaContabil.setDescricao(descricao);
      // All three flag expressions evaluate to false, so new accounts start active, without
      // year-end closing and without a cost centre.
      contaContabil.setGrupoEncerraExercicio((3 ^ 3) != 0);
      contaContabil.setGrupoTemCentroCusto((5 >> 3) != 0);
      contaContabil.setInativa((5 >> 3) != 0);
      // The nature is looked up from the first segment after it is formatted by zeroEsquerda to
      // width 2.
      contaContabil.setNatureza(NaturezaContaContabil.getById(Util.zeroEsquerda(codigos[2 & 5], 5 >> 1)));
      int nivelCodigo = 4 ^ 5;
      // Segment i goes to the level property numbered i + 1, so a three-segment code sets levels 1
      // to 3 and leaves the higher levels untouched.
      for (int i = 5 >> 3; nivelCodigo <= codigos.length; i++, nivelCodigo++) {
        String campo = EmailData.IiIIiiiiiiIiiI("") + nivelCodigo;

        BeanUtil.set(contaContabil, campo, codigos[i]);
      }

      // The type is chosen by comparing the extracted type character with a literal: equal gives
      // ANALITICA, anything else gives SINTETICA.
      contaContabil.setTipoContaContabil(tipo.equals("") ? TipoContaContabil.ANALITICA : TipoContaContabil.SINTETICA);

      // The account level is the segment count, which matches the highest level property set
      // above.
      contaContabil.setNivelConta(codigos.length);

      listaContaContabil.add(contaContabil);
    }

    return listaContaContabil;
  }

  @Override
  public String getNomeArquivoExportacao(String nomeEmpresa, LocalDate dataBaseExportacao) {

    // As a side effect, the company name with its dots removed becomes numeroEmpresa for later
    // validaInformacoes calls.
    this.numeroEmpresa = Util.removeChar(nomeEmpresa, '.');

    // The name is a literal prefix, the current time in milliseconds and a literal suffix, so two
    // exports in the same millisecond get the same name.
    return TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("") + System.currentTimeMillis() + EmailData.IiIIiiiiiiIiiI("");
  }

  /**
   * valida todas validações necessaria para exportação do lancamento para o formato do JBsoftware
   */
  public ObjetoJBsoftware validaInformacoes(IntegracaoContabilLancamento lancamento, TipoLancamentoContaCorrente opcao) {

    ObjetoJBsoftware lancamentoJB = new ObjetoJBsoftware();

    lancamentoJB.codigoEmpresa = this.numeroEmpresa;

    // Without a filial, the branch code, CNPJ and state registration are left unassigned, and
    // numeroLancamento then ends with whatever codigoFilial holds.
    if (lancamento.getFilial() != null) {
      lancamentoJB.codigoFilial = lancamento.getFilial().getCodigo();
      lancamentoJB.cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(lancamento.getFilial().getCnpj());
      lancamentoJB.inscricaoEstatudal = Util.apenasNumeros(lancamento.getFilial().getInscricaoEstadual());
    }

    // tipoCnpj is assigned only when the entity and its person type are both present and the type
    // is FISICA or JURIDICA.
    if (lancamento.getEntidade() != null && lancamento.getEntidade().getTipoPessoa() != null) {
      if (lancamento.getEntidade().getTipoPessoa().equals(TipoPessoa.FISICA)) {
        lancamentoJB.tipoCnpj = "";
      } else if (lancamento.getEntidade().getTipoPessoa().equals(TipoPessoa.JURIDICA)) {
        lancamentoJB.tipoCnpj = "";
      }
    }

    lancamentoJB.dataLancamentoContabil = "";

    if (lancamento.getData() != null) {

      // The date is day, month and year concatenated, with day and month passed through
      // converteComZero.
      String dia = this.converteComZero(lancamento.getData().getDayOfMonth());
      String mes = this.converteComZero(lancamento.getData().getMonthValue());
      String ano = Integer.toString(lancamento.getData().getYear());

      lancamentoJB.dataLancamentoContabil = dia + mes + ano;
    }

    // The entry number joins the document number, company code and branch code with literal
    // separators, so it depends on numeroEmpresa having been set beforehand.
    lancamentoJB.numeroLancamento = lancamento.getNumeroDocumento() + TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("") + this.numeroEmpresa + EmailData.IiIIiiiiiiIiiI("")
        + lancamentoJB.codigoFilial;

    lancamentoJB.codigoContaContabil = "";
    // The credit branch compares ids while the debit branch compares identity. Any other option
    // leaves creditoDebeito unassigned and the account code at its initial literal.
    if (opcao.getId().equals(TipoLancamentoContaCorrente.CREDITO.getId())) {

      lancamentoJB.creditoDebeito = "";

      // A missing credit account keeps the initial account code instead of throwing an error.
      if (lancamento.getContaCredito() != null) {
        lancamentoJB.codigoContaContabil = lancamento.getContaCredito().getCodigoReduzido();

      }

    } else if (opcao == TipoLancamentoContaCorrente.DEBITO) {
      lancamentoJB.creditoDebeito = "";

      if (lancamento.getContaDebito() != null) {
        lancamentoJB.codigoContaContabil = lancamento.getContaDebito().getCodigoReduzido();
      }

    }
    lancamentoJB.codigoSubContaContabil = "";

    // A null value falls back to a literal; otherwise the text comes from the value's toString.
    lancamentoJB.valorDocumento = lancamento.getValor() != null ? lancamento.getValor().toString() : "";

    lancamentoJB.acao = "";

    lancamentoJB.primeiraHistcta = "";

    lancamentoJB.codigoHistorico = "";

    // The history text goes through removerAcentos with a true flag, and exportarDados writes the
    // result as the quoted complement.
    lancamentoJB.complementoHistorico = Util.removerAcentos(lancamento.getHistorico(), (3 & 5) != 0);

    lancamentoJB.grupoLCTO = "";

    return lancamentoJB;
  }

  /**
   * Numbers below 10 take a branch that prepends a literal to their digits; numbers of 10 or more
   * are returned as plain digits.
   */
  private String converteComZero(int numero) {
    String numeroStringComZero = Integer.toString(numero);

    if (numero < 10) {
      numeroStringComZero = "" + Integer.toString(numero);
    }
    return numeroStringComZero;

  }

}
