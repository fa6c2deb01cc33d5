package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PostgreSQLManager extends SGBDManager {

	@Override
	public void inicioTransacao(Connection conn) {
		try (Statement st = conn.createStatement()) {
			st.execute(Query.IiIIiiiiiiIiiI(""));
		} catch (SQLException e) {
			throw new UnicoException(PatchModel.IiIIiiiiiiIiiI(""), e);
		}
	}

	@Override
	public void commit(Connection conn) {
		try (Statement st = conn.createStatement()) {
			st.execute(Query.IiIIiiiiiiIiiI(""));
		} catch (SQLException e) {
			throw new UnicoException(PatchModel.IiIIiiiiiiIiiI(""), e);
		}
	}

	@Override
	public void rollback(Connection conn) {
		try (Statement st = conn.createStatement()) {
			st.execute(Query.IiIIiiiiiiIiiI(""));
		} catch (SQLException e) {
			throw new UnicoException(PatchModel.IiIIiiiiiiIiiI(""), e);
		}
	}

	@Override
	public String getGeracaoId(String nomeTabela) {
		return null;
	}

	@Override
	public String getSelectCodigoUnico(final Sessao sessao, final String entidade, final String alias, final boolean ignoraSolicitacao) {
		if (ignoraSolicitacao) {
			return new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(alias).append(PatchModel.IiIIiiiiiiIiiI("")).append(entidade).append(Query.IiIIiiiiiiIiiI("")).append(alias).append(PatchModel.IiIIiiiiiiIiiI("")).append(entidade.equalsIgnoreCase(Query.IiIIiiiiiiIiiI("")) ? new StringBuilder(PatchModel.IiIIiiiiiiIiiI("")).append(alias).append(Query.IiIIiiiiiiIiiI("")).toString() : "").toString();
		}
		return new StringBuilder(PatchModel.IiIIiiiiiiIiiI("")).append(alias).append(Query.IiIIiiiiiiIiiI("")).append(entidade).toString();
	}

	@Override
	public String getVersaoBanco() {
		String versao = "";
		SqlNativo rs = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
		rs.executaQuery();
		if (rs.next()) {
			String s = rs.getString(2 ^ 3);
			s = s.substring(5 >> 3, s.indexOf(Query.IiIIiiiiiiIiiI("")));
			versao = s.substring(s.indexOf(" "));
			versao = versao.trim();
		}
		rs.close();
		return versao;
	}

	@Override
	public String getTipoBanco() {
		String resultado = "";
		SqlNativo rs = new SqlNativo(PatchModel.IiIIiiiiiiIiiI(""));
		rs.executaQuery();
		if (rs.next()) {
			resultado = rs.getString(-(-1));
			resultado = resultado.substring(resultado.lastIndexOf(Query.IiIIiiiiiiIiiI("")) + -(-1));
			resultado = Util.apenasNumeros(resultado);
		}
		rs.close();
		return resultado;
	}

	@Override
	public String geraSql(USelect select) {
		return geraSql(select, (2 & 5) != 0);
	}

	@Override
	public String geraSql(USelect select, boolean temporario) {
		StringBuilder strSql = new StringBuilder("");

		if (!select.isParcial()) {
			if (select.getUniao() != null) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
			}
			strSql.append(Query.IiIIiiiiiiIiiI(""));
		}

		if (select.isDistinct()) {
			strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
		}

		// Colunas e subquerys
		int nCol = 0;
		List<ColunaSQL> listaCol = new ArrayList<>(select.getColunas());
		for (ColunaSQL coluna : listaCol) {
			if (coluna.isReferencia()) {
				continue;
			}
			if (temporario) {
				if (!coluna.isTotalizar() || coluna.isVirtual()) {
					continue;
				}
				if (nCol++ > 0)
					strSql.append(Query.IiIIiiiiiiIiiI(""));
				strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
			} else {
				if (nCol++ > 0)
					strSql.append(Query.IiIIiiiiiiIiiI(""));
			}
			if (coluna.isFuncao() && coluna.getFuncao().equals(br.telnerio.commons.core.sql.usql.Funcao.SUM) && coluna.isFormula()) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI("")).append(select.geraFormula(coluna)).append(Query.IiIIiiiiiiIiiI(""));
			} else if (coluna.isFuncao()) {
				strSql.append(geraFuncao(select, coluna));
			} else if (coluna.isFuncaoUnico()) {
				strSql.append(geraFuncaoUnico(select, coluna));
			} else if (coluna.isFormula()) {
				strSql.append(select.geraFormula(coluna));
			} else if (coluna.isSubquery()) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
				strSql.append(geraSql(coluna.getSubquery()));
				strSql.append(Query.IiIIiiiiiiIiiI(""));
			} else if (coluna.isCoalesce()) {
				if (coluna.getCoalesce().getUSelect() != null) {
					strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
					strSql.append(geraSql(coluna.getCoalesce().getUSelect()));
					strSql.append(Query.IiIIiiiiiiIiiI(""));
					if (coluna.getCoalesce().getValor() instanceof String) {
						strSql.append(PatchModel.IiIIiiiiiiIiiI("")).append(coluna.getCoalesce().getValor()).append(Query.IiIIiiiiiiIiiI(""));
					} else if (coluna.getCoalesce().getValor() instanceof BigDecimal) {
						strSql.append(coluna.getCoalesce().getValor());
					} else {
						strSql.append(select.getColunaPeloAlias(coluna.getCoalesce().getAlias()));
					}
					strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
				} else {
					strSql.append(Query.IiIIiiiiiiIiiI("")).append(coluna.getCoalesce().getColuna()).append(PatchModel.IiIIiiiiiiIiiI("")).append(coluna.getCoalesce().getValor()).append(Query.IiIIiiiiiiIiiI(""));
				}
			} else if (coluna.isEscolha()) {
				strSql.append(geraEscolha(select, coluna.getEscolha()));
			} else if (coluna.isEstatico()) {
				strSql.append(new StringBuilder().append(PatchModel.IiIIiiiiiiIiiI("")).append(coluna.getValor()).append(Query.IiIIiiiiiiIiiI("")).toString());
			} else if (coluna.isVirtual()) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
			} else {
				strSql.append(coluna.getAliasTabela()).append((char) (0x2f & 0x7e)).append(coluna.getNome());
			}
			if (temporario && coluna.isTotalizar())
				strSql.append(Query.IiIIiiiiiiIiiI(""));
			if (coluna.getAlias() != null && !select.isSubquery()) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI("")).append(coluna.getAlias());
			}
		}
		if (select.isAll()) {
			strSql.append("");
		}

		// De
		if (!select.isParcial()) {
			strSql.append(Query.IiIIiiiiiiIiiI("")).append(select.getTabelaBase());

			if (!Util.listNullOrEmpty(select.getParametros())) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI("")).append(select.getParametros().stream().map(p -> {
					if (p instanceof String) {
						return new StringBuilder(Query.IiIIiiiiiiIiiI("")).append(p.toString()).append(PatchModel.IiIIiiiiiiIiiI("")).toString();
					} else if (p == null) {
						return Query.IiIIiiiiiiIiiI("");
					}
					return p.toString();
				}).collect(Collectors.joining(Query.IiIIiiiiiiIiiI(""))));
				strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
			}

			strSql.append(" ").append(select.getAliasTabelaBase());

		}

		// Joins
		if (!select.getListJoins().isEmpty()) {
			for (Join join : select.getListJoins()) {
				ChaveEstrangeira chaveEstrangeira = join.getChaveEstrangeira();
				strSql.append(join.getTipoJoin().getComandoSQL());
				strSql.append(join.getTabelaPara()).append((char) (0x63 & 0x3c)).append(join.getAliasPara()).append(Query.IiIIiiiiiiIiiI(""));
				StringBuilder joinOn = new StringBuilder();
				for (int i = 3 >> 2; i < chaveEstrangeira.getColunasReferencia().length; i++) {
					if (joinOn.length() > 0)
						joinOn.append(PatchModel.IiIIiiiiiiIiiI(""));
					joinOn.append(join.getAliasPara()).append((char) (0x3f & 0x6e)).append(chaveEstrangeira.getColunasReferencia()[i]).append(Query.IiIIiiiiiiIiiI("")).append(join.getAliasDe()).append((char) (0x2e & 0x7f)).append(chaveEstrangeira.getColunas()[i]);
				}
				strSql.append(joinOn.toString());
				strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
			}
		}

		// Where
		if (select.getCondicoes().size() > 0) {
			strSql.append(Query.IiIIiiiiiiIiiI("")).append(geraWhere(select, select.getCondicoes()));
		}

		// group by
		if (select.getAgrupamentos().size() > 0) {
			strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
			int i = 3 ^ 3;
			for (Agrupamento group : select.getAgrupamentos()) {
				if (i++ > 0) {
					strSql.append((char) (0x3c & 0x6f));
				}
				if (group.isFuncao()) {
					ColunaSQL col = select.getColunaSQLPeloAlias(group.getAlias());
					if (col != null) {
						if (col.getFuncao() != null) {
							strSql.append(geraFuncao(select, col));
						} else if (col.getEscolha() != null) {
							strSql.append(geraEscolha(select, col.getEscolha()));
						}
					}
				} else {
					ColunaSQL col = select.getColunaSQLPeloAlias(group.getAlias());
					if (col != null && col.isCoalesce()) {
						if (col.getCoalesce().getUSelect() != null) {
							strSql.append(Query.IiIIiiiiiiIiiI(""));
							strSql.append(geraSql(col.getCoalesce().getUSelect()));
							strSql.append(PatchModel.IiIIiiiiiiIiiI(""));
							if (col.getCoalesce().getValor() instanceof String) {
								strSql.append(Query.IiIIiiiiiiIiiI("")).append(col.getCoalesce().getValor()).append(PatchModel.IiIIiiiiiiIiiI(""));
							} else if (col.getCoalesce().getValor() instanceof BigDecimal) {
								strSql.append(col.getCoalesce().getValor());
							} else {
								strSql.append(select.getColunaPeloAlias(col.getCoalesce().getAlias()));
							}
							strSql.append(Query.IiIIiiiiiiIiiI(""));
						} else {
							strSql.append(PatchModel.IiIIiiiiiiIiiI("")).append(col.getCoalesce().getColuna()).append(Query.IiIIiiiiiiIiiI("")).append(col.getCoalesce().getValor()).append(PatchModel.IiIIiiiiiiIiiI(""));
						}
					} else {
						strSql.append(select.getColunaPeloAlias(group.getAlias()));
					}
				}
			}
		}

		if (!temporario) {
			// order by
			if (select.getOrdens().size() > 0) {
				strSql.append(geraOrderBy(select));
			}

			// limit
			if (select.getLimit() > 0) {
				strSql.append(Query.IiIIiiiiiiIiiI("")).append(select.getLimit());
			}

			// offset
			if (select.getOffset() > 0) {
				strSql.append(PatchModel.IiIIiiiiiiIiiI("")).append(select.getOffset());
			}

			// união
			if (select.getUniao() != null) {
				strSql.append(Query.IiIIiiiiiiIiiI(""));

				if (select.isUniaoAll())
					strSql.append(PatchModel.IiIIiiiiiiIiiI(""));

				strSql.append(Query.IiIIiiiiiiIiiI("")).append(geraSql(select.getUniao())).append(PatchModel.IiIIiiiiiiIiiI(""));

			}
		}

		return strSql.toString();
	}

}
