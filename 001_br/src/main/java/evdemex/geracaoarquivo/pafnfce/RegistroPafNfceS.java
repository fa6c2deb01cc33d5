/*
 * Produces two output files in one folder, each from its own query built with USelect and passed
 * to the inherited consumirSQL. gerar writes the S2 file first and the S3 file second, through
 * separate gerarArquivo calls with their own writer callbacks. Both queries use the same filter
 * shape. They take the session's branch id and the start and end dates from the request stored by
 * the constructor, plus the status list in STATUS_CONTA_CLIENTE.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evlarix.impressao.ImpressaoPedidoEvlarix;
import evlarix.pojo.StatusContaCliente;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

public class RegistroPafNfceS extends AbstractGravaRegistroPaf {
  /**
   * Built per instance from the ids of the ABERTA and CONFERENCIA_EMITIDA statuses. It is the
   * CONTIDO_EM value in both queries, so changing it changes S2 and S3 together.
   */
  private final Integer[] STATUS_CONTA_CLIENTE = new Integer[] { StatusContaCliente.ABERTA.getId(), StatusContaCliente.CONFERENCIA_EMITIDA.getId() };
  private RegistroPafRequest request;

  /**
   * The request is stored as given. Its session branch id and date range are read only when
   * registroS2 or registroS3 runs, so a null request fails there rather than here.
   */
  public RegistroPafNfceS(RegistroPafRequest request) {
    this.request = request;
  }

  /**
   * Gera os arquivos dos registros S2 e S3 na pasta informada.
   */
  public void gerar(File pasta) {
    // S2 is generated before S3. Each file name comes from a lookup call, and the two names come
    // from different lookup classes.
    gerarArquivo(new File(pasta, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")), txt -> registroS2(txt));
    gerarArquivo(new File(pasta, DRECustosOperacionais.IiIIiiiiiiIiiI("")), txt -> registroS3(txt));
  }

  /**
   * Grava o registro de código S2.
   *
   * @param txt O buffer de saida
   * @throws IOException Quando ocorre algum erro de IO
   */
  protected void registroS2(BufferedWriter txt) throws IOException {
    // Nine columns are selected from the base table, with one Referencia. Three conditions follow:
    // equality with the session's branch id, ENTRE using the request's initial and final dates as
    // the two bounds, and CONTIDO_EM against the status list. Two Ordem entries are added one
    // after the other.
    USelect s2 = new USelect(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""))
        .add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(""))
        .add(new ColunaSQL(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")))
        .add(new Referencia(DRECustosOperacionais.IiIIiiiiiiIiiI("")))
        .add(new Condicao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, request.getSessao().getIdFilial()))
        .add(new Condicao("", Operador.ENTRE, request.getDataInicial(), request.getDataFinal()))
        .add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, STATUS_CONTA_CLIENTE))
        .add(new Ordem(""))
        .add(new Ordem(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")));
    // registroS2 writes nothing to txt itself, so the S2 file's contents come entirely from this
    // call.
    consumirSQL(txt, s2);
  }

  /**
   * Grava o registro de código S3.
   *
   * @param txt O buffer de saida
   * @throws IOException Quando ocorre algum erro de IO
   */
  protected void registroS3(BufferedWriter txt) throws IOException {
    // Uses the same three-condition filter as S2 over eleven columns. It adds five Referencia
    // entries, each naming two tables and a one-element array of key names. The date range applies
    // to a named column, and the query ends with a single Ordem.
    USelect s3 = new USelect(DRECustosOperacionais.IiIIiiiiiiIiiI(""))
        .add(new ColunaSQL(""))
        .add(new ColunaSQL(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(""))
        .add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")))
        .add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")))
        .add(new Referencia("", ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), new String[] { DRECustosOperacionais.IiIIiiiiiiIiiI("") }))
        .add(new Referencia(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), new String[] { ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") }))
        .add(new Referencia(DRECustosOperacionais.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), new String[] { DRECustosOperacionais.IiIIiiiiiiIiiI("") }))
        .add(new Referencia(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), DRECustosOperacionais.IiIIiiiiiiIiiI(""), new String[] { ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") }))
        .add(new Referencia(DRECustosOperacionais.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), new String[] { DRECustosOperacionais.IiIIiiiiiiIiiI("") }))
        .add(new Condicao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, request.getSessao().getIdFilial()))
        .add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.ENTRE, request.getDataInicial(), request.getDataFinal()))
        .add(new Condicao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, STATUS_CONTA_CLIENTE))
        .add(new Ordem(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
    // As with S2, the S3 file's contents come entirely from consumirSQL running this query.
    consumirSQL(txt, s3);
  }

}
