/*
 * Builds a report of irregular customers and returns it as the Remessa produced by UViewer.
 * getRelatorio first runs one query over entities, with a one-row correlated subquery as an extra
 * column. It then prints the active parameters and the column titles. For each row it asks
 * EntidadeRN for the credit figures and the late-payment block, and drops rows that fail the
 * in-memory filters. Survivors are buffered, sorted by total owed and written as lines. The query
 * runs and is closed before any data line is written.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RelatorioSituacaoClienteIrregularRelatorio extends AbstractRelatorio {

  /**
   * A null EnumSimNaoBloqueado or EnumSimNaoBloqueadoPorAtraso turns that filter off, and zero
   * turns off either numeric threshold. The two BigDecimals and filiais are dereferenced directly,
   * so they must not be null.
   */
  public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saidaRelatorio, List<Filial> filiais,
      BigDecimal diasAtrasoMaiorQue, BigDecimal limiteUltrapassadoMaiorQue,
      EnumSimNao EnumSimNaoBloqueado, EnumSimNao EnumSimNaoBloqueadoPorAtraso) throws UnicoMensagemUsuarioException {

    USelect selEntidade = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

    selEntidade.add(new ColunaSQL(""));
    selEntidade.add(new ColunaSQL(""));
    selEntidade.add(new ColunaSQL(BuscaCepApi.IiIIiiiiiiIiiI("")));
    selEntidade.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
    selEntidade.add(new ColunaSQL(BuscaCepApi.IiIIiiiiiiIiiI("")));
    selEntidade.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
    selEntidade.add(new ColunaSQL(BuscaCepApi.IiIIiiiiiiIiiI("")));
    selEntidade.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
    selEntidade.add(new ColunaSQL(BuscaCepApi.IiIIiiiiiiIiiI("")));
    selEntidade.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));

    selEntidade.add(new Referencia(BuscaCepApi.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), new String[] { BuscaCepApi.IiIIiiiiiiIiiI("") }));

    // The subquery is added as a column of the outer select. setLimit(1) makes it yield a single
    // value per outer row, and its Ordem decides which matching row that is.
    USelect subSelect = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI(""));
    subSelect.add(new ColunaSQL(""));

    subSelect.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI("")));
    subSelect.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI("")));
    subSelect.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI("")));
    subSelect.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI("")));
    subSelect.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI("")));
    // Restricts the subquery to the chosen branches, passed as an array of pojos sized to the
    // list.
    subSelect.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));
    // Ties the subquery to the current outer row through an external reference, so it is evaluated
    // per entity.
    subSelect.add(new Condicao(BuscaCepApi.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
    subSelect.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, BuscaCepApi.IiIIiiiiiiIiiI("")));
    subSelect.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
    subSelect.add(new Condicao(BuscaCepApi.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
    subSelect.add(new Ordem(""));
    subSelect.setLimit(1);
    selEntidade.add(new ColunaSQL(subSelect));


    // This condition is always applied, comparing a column with the integer id of SIM.
    selEntidade.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
    // The plain block filter can go into SQL. The late-payment block is instead filtered in the
    // loop, because it needs a per-entity EntidadeRN call.
    if (EnumSimNaoBloqueado != null) {
      selEntidade.add(new Condicao(BuscaCepApi.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNaoBloqueado.getId().intValue()));
    }

    Sql sql = new Sql(selEntidade);
    sql.executaQuery();

    // one width per report column
    int[] larguras = {
        6,
        30,
        15,
        15,
        10,
        10,
        10,
        10,
        10,
        10,
        10,
        10,
        10
    };

    // larguras holds 13 widths, one for each of the 13 titles below and each of the 13
    // escreveColuna calls per line. Adding a column means changing all three together.
    UViewer uviewer = new UViewer(saidaRelatorio, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), larguras);

    uviewer.inicioRelatorio();

    imprimirParametroFilias(uviewer, filiais);
    uviewer.separaBloco();

    // Each parameter line is printed under the same condition that activates the matching filter
    // in the loop, so the header reflects only the filters in force.
    if (EnumSimNaoBloqueado != null) {
      uviewer.escreveTextoSemFundo(new StringBuilder().insert(0, BuscaCepApi.IiIIiiiiiiIiiI("")).append(EnumSimNaoBloqueado.getDescricao()).append(" ").toString());
    }
    if (EnumSimNaoBloqueadoPorAtraso != null) {

      uviewer.escreveTextoSemFundo(new StringBuilder().insert(0, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(EnumSimNaoBloqueadoPorAtraso.getDescricao()).toString());
    }

    if (limiteUltrapassadoMaiorQue.compareTo(BigDecimal.ZERO) != 0) {
      uviewer.escreveTextoSemFundo(new StringBuilder().insert(0, BuscaCepApi.IiIIiiiiiiIiiI("")).append(Util.formataNumero(limiteUltrapassadoMaiorQue, 2)).toString());
    }
    if (diasAtrasoMaiorQue.compareTo(BigDecimal.ZERO) != 0) {
      uviewer.escreveTextoSemFundo(new StringBuilder().insert(0, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(Util.formataNumero(diasAtrasoMaiorQue, 0)).toString());
    }

    // Title order must match the escreveColuna order in the output loop, or values land under the
    // wrong heading.
    uviewer.inicioTitulo();
    uviewer.escreveTitulo(BuscaCepApi.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(BuscaCepApi.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(BuscaCepApi.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(BuscaCepApi.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(BuscaCepApi.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(BuscaCepApi.IiIIiiiiiiIiiI(""), false);
    uviewer.escreveTitulo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), true);
    uviewer.escreveTitulo(BuscaCepApi.IiIIiiiiiiIiiI(""), false);
    uviewer.fimTitulo();

    List<ObjRelatorioClienteIrregular> lst = new ArrayList<>();

    while (sql.next()) {
      ObjRelatorioClienteIrregular entidadeRelatorio = new ObjRelatorioClienteIrregular();

      // The entity id feeds both EntidadeRN calls for this row.
      Long entidade = sql.getLong("");

      entidadeRelatorio.codigo = sql.getString("");
      entidadeRelatorio.nome = sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
      entidadeRelatorio.cnpjcpf = sql.getString(BuscaCepApi.IiIIiiiiiiIiiI(""));
      entidadeRelatorio.telefone = sql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

      LocalDate dataUltimaDivida = sql.getDate(BuscaCepApi.IiIIiiiiiiIiiI(""));
      if (dataUltimaDivida != null) {
        // Counts days from the date up to today. A date 12 days ago gives 12, and a future date
        // gives a negative number. When the date is null, diasAtraso stays null.
        entidadeRelatorio.diasAtraso = BigDecimal.valueOf(ChronoUnit.DAYS.between(dataUltimaDivida, DataHoraFactory.getData()));
      }

      entidadeRelatorio.limiteEspecial = sql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));

      // One credit lookup is made per row returned by the query, before any in-memory filter runs.
      LimiteCreditoEntidade limiteCredito = EntidadeRN.getInstance().buscaLimiteCredito(entidade);
      entidadeRelatorio.limite = limiteCredito.getLimiteCredito();

      // A negative available credit is reported as a positive overrun. For example, available
      // −150.25 gives limiteUltrapassado 150.25, and any non-negative balance gives zero.
      if (limiteCredito.getLimiteCreditoDisponivel().compareTo(BigDecimal.ZERO) < 0) {
        entidadeRelatorio.limiteUltrapassado = limiteCredito.getLimiteCreditoDisponivel().multiply(BigDecimal.valueOf((-1)));
      } else {
        entidadeRelatorio.limiteUltrapassado = BigDecimal.ZERO;
      }

      entidadeRelatorio.totalDevido = limiteCredito.getDivida();

      // liberadoAtraso, bloqAtraso and bloqueioCliente hold SIM's description when true. Otherwise
      // they are left null.
      if (limiteCredito.isLiberarAtrasos()) {
        entidadeRelatorio.liberadoAtraso = EnumSimNao.SIM.getDescricao();
      }
      // The period text is built from two dates joined by a separator. It is built only when the
      // checked date column is non-null.
      if (sql.getDate(BuscaCepApi.IiIIiiiiiiIiiI("")) != null) {
        entidadeRelatorio.periodoLiberado = Util.formataDataHora(sql.getDate(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")), "");
        entidadeRelatorio.periodoLiberado += BuscaCepApi.IiIIiiiiiiIiiI("");
        entidadeRelatorio.periodoLiberado += Util.formataDataHora(sql.getDate(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")), "");
      }
      if (EntidadeRN.getInstance().isEntidadeBloqueadaPorAtraso(sessao, entidade)) {
        entidadeRelatorio.bloqAtraso = EnumSimNao.SIM.getDescricao();
      }
      if (sql.getInt(BuscaCepApi.IiIIiiiiiiIiiI("")) == 1) {
        entidadeRelatorio.bloqueioCliente = EnumSimNao.SIM.getDescricao();
      }
      // A row is kept only when bloqAtraso equals the filter's description exactly. For SIM, rows
      // not blocked for lateness have a null bloqAtraso and are skipped.
      if (EnumSimNaoBloqueadoPorAtraso != null && !EnumSimNaoBloqueadoPorAtraso.getDescricao().equals(entidadeRelatorio.bloqAtraso)) {
        continue;
      }
      if (limiteUltrapassadoMaiorQue.compareTo(BigDecimal.ZERO) != 0) {
        // compareTo ignores scale, so the threshold is inclusive. With 100 entered, an overrun of
        // 100.00 is kept and 99.99 is skipped.
        if (entidadeRelatorio.limiteUltrapassado.setScale(2).compareTo(limiteUltrapassadoMaiorQue) < 0) {
          continue;
        }
      }
      if (diasAtrasoMaiorQue.compareTo(BigDecimal.ZERO) != 0) {
        // With the day filter active, rows without a date are dropped. With 30 entered, a row 30
        // days late is kept.
        if (entidadeRelatorio.diasAtraso == null || entidadeRelatorio.diasAtraso.setScale(0).compareTo(diasAtrasoMaiorQue) < 0) {
          continue;
        }
      }
      lst.add(entidadeRelatorio);
    }

    // All surviving rows are already buffered in lst, so the cursor can close before sorting and
    // printing.
    sql.close();

    // highest debt first
    Collections.sort(lst, new Comparator<ObjRelatorioClienteIrregular>() {
      // Larger totalDevido sorts first. Equal totals return 0, and since Collections.sort is
      // stable, ties keep the query's row order.
      public int compare(ObjRelatorioClienteIrregular obj1, ObjRelatorioClienteIrregular obj2) {
        if (obj1.totalDevido.compareTo(obj2.totalDevido) > 0) {
          return (-1);
        }
        if (obj1.totalDevido.compareTo(obj2.totalDevido) < 0) {
          return 1;
        }
        return 0;
      }
    });

    for (ObjRelatorioClienteIrregular entidadeRelatorio : lst) {

      uviewer.inicioLinha();
      uviewer.escreveColuna(entidadeRelatorio.codigo);
      uviewer.escreveColuna(entidadeRelatorio.nome);
      uviewer.escreveColuna(entidadeRelatorio.cnpjcpf);
      uviewer.escreveColuna(entidadeRelatorio.telefone);
      uviewer.escreveColuna(entidadeRelatorio.bloqueioCliente);
      // Monetary columns are written with two decimals. diasAtraso uses the overload without a
      // decimal count.
      uviewer.escreveColuna(entidadeRelatorio.totalDevido, 2);
      uviewer.escreveColuna(entidadeRelatorio.limite, 2);
      uviewer.escreveColuna(entidadeRelatorio.limiteEspecial, 2);
      uviewer.escreveColuna(entidadeRelatorio.limiteUltrapassado, 2);
      uviewer.escreveColuna(entidadeRelatorio.liberadoAtraso);
      uviewer.escreveColuna(entidadeRelatorio.periodoLiberado);
      uviewer.escreveColuna(entidadeRelatorio.diasAtraso);
      uviewer.escreveColuna(entidadeRelatorio.bloqAtraso);
      uviewer.fimLinha();
    }
    // fimRelatorio closes the output before getRemessa hands back the finished result.
    uviewer.fimRelatorio();
    return uviewer.getRemessa();
  }
}
