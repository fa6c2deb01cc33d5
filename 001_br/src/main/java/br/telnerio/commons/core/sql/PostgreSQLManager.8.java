package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.OperacaoUnaria;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Iterator;
import java.util.List;

public class PostgreSQLManager extends SGBDManager {

  private StringBuilder geraWhere(USelect select, List<Condicao> condicoes) {
    StringBuilder valor = new StringBuilder();
    boolean aposOperadorLogico = true;
    boolean aposAbreParenteses = false;
    for (Condicao condicao : condicoes) {
      if (condicao.getSeparador() != null) {
        valor.append(condicao.getSeparador().getId());
        aposAbreParenteses = condicao.getSeparador().equals(Separador.ABRE_PARENTESIS);
        continue;
      }

      if (condicao.getOperadorLogico() != null) {
        valor.append(condicao.getOperadorLogico().getId());
        aposOperadorLogico = true;
        continue;
      }
      if (!aposOperadorLogico && !aposAbreParenteses) {
        valor.append(Query.IiIIiiiiiiIiiI(""));
      }
      aposOperadorLogico = false;
      aposAbreParenteses = false;

      if (condicao.isTodosOsRegistros()) {
        valor.append(PatchModel.IiIIiiiiiiIiiI(""));
        continue;
      }

      valor.append(geraValorCondicao(select, condicao));
    }
    return valor;
  }

	private StringBuilder geraEscolha(USelect select, Escolha escolha) {
    StringBuilder valor = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
    Iterator iterator;
    for (iterator = escolha.getCasos().iterator(); iterator.hasNext();) {
      Caso caso = (Caso)iterator.next();
      valor.append(PatchModel.IiIIiiiiiiIiiI(""));
      valor.append(geraWhere(select, caso.getCondicoes()).append(Query.IiIIiiiiiiIiiI(""))).append(geraEscolhaEntao(select, caso.getAlias(), caso.getValor(), caso.getOperadorUnario()));
    }

    valor.append(PatchModel.IiIIiiiiiiIiiI(""));
    valor.append(geraEscolhaEntao(select, escolha.getAliasDefault(), escolha.getValorDefault(), escolha.getOperacaoUnaraoDefault())).append(Query.IiIIiiiiiiIiiI(""));
    return valor;
  }

  private StringBuilder geraEscolhaEntao(USelect select, String alias, Constante valorDefault, OperacaoUnaria operacaoUnaria) {
    if(alias != null) {
      return new StringBuilder(select.getColunaPeloAlias(alias));
    }

    if(valorDefault != null) {
      return formatarOperando(valorDefault.getValor());
    }
    return  geraOperacaoUnaria(select, operacaoUnaria);
  }

  private StringBuilder geraOperacaoUnaria(USelect select,
		OperacaoUnaria operacaoUnaria) {
    return new StringBuilder(operacaoUnaria.getOperador().getId()).append(select.getColunaPeloAlias(operacaoUnaria.getAlias()));
  }

  private StringBuilder formatarOperando(Object valor) {
    StringBuilder operando = new StringBuilder();
    if(valor instanceof String) {
      String valorFormatado = ((String)valor).replaceAll(PatchModel.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
      if(valorFormatado.contains("")) {
        valorFormatado = valorFormatado.replace("", PatchModel.IiIIiiiiiiIiiI(""));
        operando.append(Query.IiIIiiiiiiIiiI("")).append(valorFormatado).append(PatchModel.IiIIiiiiiiIiiI(""));
      } else {
        operando.append(Query.IiIIiiiiiiIiiI("")).append(valorFormatado).append(PatchModel.IiIIiiiiiiIiiI(""));
      }
      return operando;
    } else if(valor instanceof Integer) {
      operando.append(Integer.toString((Integer)valor));
      return operando;
    } else if(valor instanceof Long) {
      operando.append(Long.toString((Long)valor));
      return operando;
    } else if(valor instanceof BigDecimal) {
      operando.append(((BigDecimal)valor).toString());
      return operando;
    } else if(valor instanceof Character) {
      operando.append(Character.toString((Character)valor));
      return operando;
    } else if(valor instanceof LocalDate) {
      operando.append(formatarData((LocalDate)valor));
      return operando;
    } else if(valor instanceof LocalTime) {
      operando.append(formatarHora((LocalTime)valor));
      return operando;
    } else if(valor instanceof LocalDateTime) {
      operando.append(formatarDataHora((LocalDateTime)valor));
      return operando;
    } else if(valor instanceof ColunaSQL) {
      operando.append(((ColunaSQL)valor).getAlias());
      return operando;
    }
    throw new UnicoException(Query.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""));
  }

  private String formatarData(LocalDate data) {
    return  new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(data, "")).append(PatchModel.IiIIiiiiiiIiiI("")).toString();
  }

  public String formatarDataHora(LocalDateTime dataHora) {
    return  new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataHora, PatchModel.IiIIiiiiiiIiiI(""))).append(Query.IiIIiiiiiiIiiI("")).toString();
  }

  public String formatarHora(LocalTime hora) {
    return  new StringBuilder(PatchModel.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(hora, Query.IiIIiiiiiiIiiI(""))).append(PatchModel.IiIIiiiiiiIiiI("")).toString();
  }

  @Override
  public String geraSql(UUpdate uUpdate) {
    StringBuilder sql = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
    sql.append(uUpdate.getTabelaBase());
    sql.append(PatchModel.IiIIiiiiiiIiiI(""));

    int cont = 3 ^ 3;
    for (ColunaUPD updateSet : uUpdate.getColunaUPDs()) {
      if(cont++ > 0) {
        sql.append(Query.IiIIiiiiiiIiiI(""));
      }
      sql.append(updateSet.getNome());
      sql.append(PatchModel.IiIIiiiiiiIiiI(""));
      if(updateSet.getValor() == null) {
        sql.append(Query.IiIIiiiiiiIiiI(""));
      } else if(updateSet.isNaoFormatarOperando()) {
        sql.append(updateSet.getValor());
      } else {
        sql.append(formatarOperando(updateSet.getValor()));
      }
    }

    if(uUpdate.getId() != null) {
      sql.append(PatchModel.IiIIiiiiiiIiiI(""));
      sql.append(uUpdate.getId());
    }
    return sql.toString();
  }

  @Override
  public String geraSql(UDelete uDelete) {
    StringBuilder builder = new StringBuilder(Query.IiIIiiiiiiIiiI(""));
    builder.append(uDelete.getTabelaBase());
    builder.append(PatchModel.IiIIiiiiiiIiiI(""));
    builder.append(uDelete.getId());
    return builder.toString();
  }

  @Override
  public boolean existeUsuario(String nome) {
    int retorno = 5 >> 3;
    SqlNativo sql = new SqlNativo(Query.IiIIiiiiiiIiiI(""));
    sql.setString(3 & 5, nome);
    sql.executaQuery();
    if (sql.next()) {
      retorno = 2 ^ 3;
    }
    sql.close();

    return retorno != 0;
  }

  @Override
  public void criaUsuario(String nome, String senha) {
    if(!existeUsuario(nome)) {
    String sql = new StringBuilder().insert(2 & 5, PatchModel.IiIIiiiiiiIiiI("")).append(nome).append(Query.IiIIiiiiiiIiiI("")).append(senha).append(PatchModel.IiIIiiiiiiIiiI("")).toString();
    SqlNativo.executaComandoSql(sql);
    }
  }

  @Override
  public void createOrReplaceView(String nome,
      String sql) {
    dropView(nome);
    String sqlComplemento = new StringBuilder().insert(2 & 5, Query.IiIIiiiiiiIiiI("")).append(nome).append(PatchModel.IiIIiiiiiiIiiI("")).append(sql).toString();
    SqlNativo.executaComandoSql(sqlComplemento);
  }

  @Override
  public void createOrReplaceFunction(String nome, String parametros,
      String tipoRetorno, String sql) {
    String sqlCompleto = new StringBuilder().insert(3 >> 2, Query.IiIIiiiiiiIiiI("")).append(nome).append(PatchModel.IiIIiiiiiiIiiI("")).append(parametros)
        .append(Query.IiIIiiiiiiIiiI("")).append(tipoRetorno).append(PatchModel.IiIIiiiiiiIiiI("")).append(sql).append(Query.IiIIiiiiiiIiiI("")).toString();
    SqlNativo sqlNativo = new SqlNativo(sqlCompleto);
    sqlNativo.executaUpdate();
    sqlNativo.close();
  }

	public void executarAnalyse() {
		SqlNativo sqlNativo = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
		sqlNativo.executaUpdate();
		sqlNativo.close();
	}

	@Override
  public boolean existeIndice(String nomeIndice) {
    int retorno = 3 & 4;
    Sql sql = new Sql(new StringBuilder().insert(3 ^ 3, Query.IiIIiiiiiiIiiI("")).append(nomeIndice).append(PatchModel.IiIIiiiiiiIiiI("")).toString());
    sql.executaQuery();
    if (sql.next()) {
      retorno = !Util.stringNullOrEmpty(sql.getString(Query.IiIIiiiiiiIiiI(""))) ? 2 ^ 3 : 0;
    }
    sql.close();
    return retorno != 0;
  }

  @Override
  public boolean existeView(String nomeView) {
    SqlNativo sqlNativo = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
    sqlNativo.setString(5 >> 2, nomeView);
    sqlNativo.executaQuery();
    boolean existe = sqlNativo.next();
    sqlNativo.close();
    return existe;
  }

  @Override
  public boolean possuiExtensaoUnaccent() {
    SqlNativo sqlNativo = new SqlNativo(Query.IiIIiiiiiiIiiI(""));
    sqlNativo.executaQuery();
    boolean existeExtensao = sqlNativo.next();
    sqlNativo.close();

    if (!existeExtensao) {
      sqlNativo = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
      try {
        ConnectionSql.inicioTransacao();
        sqlNativo.executaUpdate();
        sqlNativo.close();
        ConnectionSql.commit();
        return true;
      } catch (Throwable e) {
        ConnectionSql.rollback();
        sqlNativo.close();
        LogSistema.escreve(Log.ERRO, e.getMessage(), false);
      }
    }
    return existeExtensao;
  }

  private StringBuilder geraColunasConcatenadas(USelect select, ColunaSQL colunaSQL) {
    StringBuilder stringBuilder = new StringBuilder();
    String alias = select.getColunaPeloAlias(colunaSQL.getNome());
    // prefix of the alias up to and including the first '.'
    String nomeAlias = alias.substring(5 >> 3, alias.indexOf(0x3e & 0x6f) + (2 ^ 3));

    for (int i = 3 & 4; i < colunaSQL.getParametrosFuncao().length; i++) {
    	Object valor = colunaSQL.getParametrosFuncao()[i];
      if(valor instanceof ColunaSQL) {
        stringBuilder.append(nomeAlias);
      }
      stringBuilder.append(formatarOperando(valor)).append("");
    }
    return stringBuilder;
  }
  }
