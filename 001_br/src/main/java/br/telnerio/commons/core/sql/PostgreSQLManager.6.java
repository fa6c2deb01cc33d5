package br.telnerio.commons.core.sql;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;

import java.math.BigDecimal;
import java.util.List;

public class PostgreSQLManager extends SGBDManager {

    private StringBuilder geraOrderBy(USelect select) {
        StringBuilder orderBy = new StringBuilder(Query.IiIIiiiiiiIiiI(""));

        int cont = 0;
        for (Ordem ordem : select.getOrdens()) {
            if (cont++ > 0) {
                orderBy.append(',');
            }
            // true while the plain column still has to be written
            boolean flag = true;
            boolean ordernarPorID = false;
            if (!Util.listNullOrEmpty(select.getColunas())) {
                ColunaSQL colunaSQL = select.getColunaSQLPeloAlias(ordem.getAlias());
                if (colunaSQL.isFuncao() && ordem.isGerarFuncao()) {
                    orderBy.append(this.geraFuncao(select, colunaSQL));
                    flag = false;
                }
                if (colunaSQL.isSubquery() && ordem.isGerarSubquery()) {
                    orderBy.append(PatchModel.IiIIiiiiiiIiiI("")).append(this.geraSql(colunaSQL.getSubquery())).append(Query.IiIIiiiiiiIiiI(""));
                    flag = false;
                }
                if (colunaSQL.isEscolha() && ordem.isGerarEscolha()) {
                    orderBy.append(PatchModel.IiIIiiiiiiIiiI("")).append(this.geraEscolha(select, colunaSQL.getEscolha())).append(Query.IiIIiiiiiiIiiI(""));
                    flag = false;
                    if (ordem.isGerarAlias()) {
                        orderBy.append(PatchModel.IiIIiiiiiiIiiI(""));
                    }
                }
                if (colunaSQL.isCoalesce()) {
                    if (colunaSQL.getCoalesce().getUSelect() != null) {
                        orderBy.append(Query.IiIIiiiiiiIiiI(""));
                        orderBy.append(this.geraSql(colunaSQL.getCoalesce().getUSelect()));
                        orderBy.append(PatchModel.IiIIiiiiiiIiiI(""));
                        if (colunaSQL.getCoalesce().getValor() instanceof String) {
                            orderBy.append(Query.IiIIiiiiiiIiiI(""));
                            orderBy.append(colunaSQL.getCoalesce().getValor());
                            orderBy.append(PatchModel.IiIIiiiiiiIiiI(""));
                        } else if (colunaSQL.getCoalesce().getValor() instanceof BigDecimal) {
                            orderBy.append(colunaSQL.getCoalesce().getValor());
                        } else {
                            orderBy.append(select.getColunaPeloAlias(colunaSQL.getCoalesce().getAlias()));
                        }
                        orderBy.append(Query.IiIIiiiiiiIiiI(""));
                    } else {
                        orderBy.append(PatchModel.IiIIiiiiiiIiiI(""));
                        orderBy.append(select.getColunaPeloAlias(ordem.getAlias()));
                        orderBy.append(Query.IiIIiiiiiiIiiI(""));
                        orderBy.append(colunaSQL.getCoalesce().getValor());
                        orderBy.append(PatchModel.IiIIiiiiiiIiiI(""));
                    }
                    flag = false;
                }
                if (flag && !ordem.isGerarAlias() && colunaSQL.isOrdenacaoNatural()) {
                    orderBy.append(this.geraOrdenacaoNatural(select.getColunaPeloAlias(ordem.getAlias())));
                    flag = false;
                    ordernarPorID = true;
                }
            }
            if (flag || ordem.isGerarAlias()) {
                orderBy.append(select.getColunaPeloAlias(ordem.getAlias()));
            }
            if (ordem.isDescendente()) {
                orderBy.append(Query.IiIIiiiiiiIiiI(""));
                if (ordernarPorID) {
                    orderBy.append(PatchModel.IiIIiiiiiiIiiI(""));
                }
            }
            if (ordem.isCollateC()) {
                orderBy.append(Query.IiIIiiiiiiIiiI(""));
            }
        }
        return orderBy;
    }

    private String geraOrdenacaoNatural(String ordem) {
        String aux = (new StringBuilder()).insert(0, PatchModel.IiIIiiiiiiIiiI("")).append(ordem).append(Query.IiIIiiiiiiIiiI("")).toString();

        // the wrapped column expression is repeated three times
        aux = (new StringBuilder()).insert(0, PatchModel.IiIIiiiiiiIiiI("")).append(aux).append(Query.IiIIiiiiiiIiiI("")).
                append(aux).append(PatchModel.IiIIiiiiiiIiiI("")).
                append(aux).append(Query.IiIIiiiiiiIiiI("")).toString();
        return aux;
    }

    private String geraValorCondicao(USelect select, Condicao condicao) {
        StringBuilder valorCondicao = new StringBuilder();

        if (select.isParcial()) {
            valorCondicao.append(condicao.getAliasCondicao());
        } else {
            ColunaSQL colunaSQL = null;
            if (condicao.getOperador() != null && Operador.REFERENCIA_EXTERNA_IGUAL.equals(condicao.getOperador())) {
                colunaSQL = select.getUSelectExterno().getColunaSQLPeloAlias(condicao.getAliasCondicao());
            } else {
                colunaSQL = select.getColunaSQLPeloAlias(condicao.getAliasCondicao());
            }
            if (colunaSQL.isFuncao()) {
                valorCondicao.append(this.geraFuncao(select, colunaSQL));
            } else if (colunaSQL.isFormula()) {
                valorCondicao.append(select.geraFormula(colunaSQL));
            } else if (colunaSQL.isSubquery()) {
                valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.geraSql(colunaSQL.getSubquery()));
                valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
            } else if (colunaSQL.isCoalesce()) {
                if (colunaSQL.getCoalesce().getUSelect() != null) {
                    valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                    valorCondicao.append(this.geraSql(colunaSQL.getCoalesce().getUSelect()));
                    valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                    if (colunaSQL.getCoalesce().getValor() instanceof String) {
                        valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                        valorCondicao.append(colunaSQL.getCoalesce().getValor());
                        valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                    } else if (colunaSQL.getCoalesce().getValor() instanceof BigDecimal) {
                        valorCondicao.append(colunaSQL.getCoalesce().getValor());
                    } else {
                        valorCondicao.append(select.getColunaPeloAlias(colunaSQL.getCoalesce().getAlias()));
                    }
                    valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                } else {
                    valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                    valorCondicao.append(select.getColunaPeloAlias(condicao.getAliasCondicao()));
                    valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                    valorCondicao.append(colunaSQL.getCoalesce().getValor());
                    valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                }
            } else if (colunaSQL.isEscolha()) {
                valorCondicao.append(this.geraEscolha(select, colunaSQL.getEscolha()));
            } else {
                if (condicao.getOperador() != null && Operador.REFERENCIA_EXTERNA_IGUAL.equals(condicao.getOperador())) {
                    USelect uselect = select.getUSelectExterno();
                    valorCondicao.append(uselect.getColunaPeloAlias(condicao.getAliasCondicao()));
                } else {
                    valorCondicao.append(select.getColunaPeloAlias(condicao.getAliasCondicao()));
                }
            }
        }

        if (!condicao.isOperacaoEntreColunas()) {
            Operador operador = condicao.getOperador();
            Object op1 = condicao.getOperando1();
            Object op2 = condicao.getOperando2();
            if (operador == Operador.CONTEM) {
                valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.escaparLiteral(op1.toString()));
                valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
            } else if (operador == Operador.NAO_CONTEM) {
                valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.escaparLiteral(op1.toString()));
                valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
            } else if (operador == Operador.COMECE_COM) {
                valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.escaparLiteral(op1.toString()));
                valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
            } else if (operador == Operador.TERMINE_COM) {
                valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.escaparLiteral(op1.toString()));
                valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
            } else if (operador == Operador.CONTIDO_EM || operador == Operador.NAO_CONTIDO_EM || operador == Operador.NAO_EXISTE || operador == Operador.EXISTE) {
                if (operador == Operador.NAO_CONTIDO_EM || operador == Operador.NAO_EXISTE) {
                    valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                }
                valorCondicao.append(operador == Operador.NAO_EXISTE || operador == Operador.EXISTE ? Query.IiIIiiiiiiIiiI("") : PatchModel.IiIIiiiiiiIiiI(""));
                // list of values, closed by the parenthesis appended below
                if (op1 instanceof Integer[]) {
                    Integer[] values = (Integer[]) op1;
                    for (int index = 0; index < values.length; index++) {
                        if (index > 0) {
                            valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                        }
                        valorCondicao.append(values[index]);
                    }
                } else if (op1 instanceof Character[]) {
                    Character[] values = (Character[]) op1;
                    for (int index = 0; index < values.length; index++) {
                        if (index > 0) {
                            valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                        }
                        valorCondicao.append('\'').append(this.escaparLiteral(values[index])).append('\'');
                    }
                } else if (op1 instanceof Long[]) {
                    Long[] values = (Long[]) op1;
                    for (int index = 0; index < values.length; index++) {
                        if (index > 0) {
                            valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                        }
                        valorCondicao.append(values[index]);
                    }
                } else if (op1 instanceof List) {
                    List values = (List) op1;
                    for (int index = 0; index < values.size(); index++) {
                        if (index > 0) {
                            valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                        }
                        valorCondicao.append('\'').append(((AbstractEnum) values.get(index)).getId()).append('\'');
                    }
                } else if (op1 instanceof String[]) {
                    String[] values = (String[]) op1;
                    for (int index = 0; index < values.length; index++) {
                        if (index > 0) {
                            valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                        }
                        valorCondicao.append('\'').append(this.escaparLiteral(values[index])).append('\'');
                    }
                } else if (op1 instanceof AbstractPojo[]) {
                    AbstractPojo[] values = (AbstractPojo[]) op1;
                    for (int index = 0; index < values.length; index++) {
                        if (index > 0) {
                            valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                        }
                        valorCondicao.append(values[index].getId());
                    }
                } else if (op1 instanceof USelect) {
                    valorCondicao.append(this.geraSql((USelect) op1));
                }
                valorCondicao.append(')');
            } else if (operador == Operador.IS_NULL || operador == Operador.IS_NOT_NULL) {
                valorCondicao.append(operador.getId());
            } else if (operador == Operador.IGUAL_REFERENCIA_EXTERNA || operador == Operador.MAIOR_QUE_REFERENCIA_EXTERNA || operador == Operador.MENOR_QUE_REFERENCIA_EXTERNA || operador == Operador.MAIOR_IGUAL_QUE_REFERENCIA_EXTERNA || operador == Operador.MENOR_IGUAL_QUE_REFERENCIA_EXTERNA || operador == Operador.DIFERENTE_REFERENCIA_EXTERNA) {
                valorCondicao.append(operador.getId());
                valorCondicao.append(select.getUSelectExterno().getColunaPeloAlias((String) condicao.getOperando1()));
            } else if (operador == Operador.COMECE_COM_REFERENCIA_EXTERNA) {
                valorCondicao.append(operador.getId());
                valorCondicao.append(select.getUSelectExterno().getColunaPeloAlias((String) condicao.getOperando1())).append("").append(Query.IiIIiiiiiiIiiI(""));
            } else if (operador == Operador.ENTRE) {
                valorCondicao.append(Query.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.formatarOperando(op1));
                valorCondicao.append(PatchModel.IiIIiiiiiiIiiI(""));
                valorCondicao.append(this.formatarOperando(op2));
            } else {
                valorCondicao.append(operador.getId());
                valorCondicao.append(this.formatarOperando(op1));
            }
        } else {
            valorCondicao.append(condicao.getOperador().getId());
            if (select.isParcial()) {
                valorCondicao.append(condicao.getAlias2Condicao());
            } else {
                valorCondicao.append(select.getColunaPeloAlias(condicao.getAlias2Condicao()));
            }
        }
        return valorCondicao.toString();
    }

    private String escaparLiteral(Object valor) {
        return String.valueOf(valor).replace("'", "''");
    }

    private StringBuilder geraFuncaoUnico(USelect select, ColunaSQL coluna) {
        String aux = coluna.getFuncaoUnico().getId();
        switch (coluna.getFuncaoUnico()) {
            case CONCAT:
                aux = coluna.isSubquery()
                        ? aux.replaceAll(PatchModel.IiIIiiiiiiIiiI(""), (new StringBuilder()).insert(0, Query.IiIIiiiiiiIiiI("")).append(this.geraSql(coluna.getSubquery())).append(PatchModel.IiIIiiiiiiIiiI("")).toString())
                        : aux.replaceAll(Query.IiIIiiiiiiIiiI(""), select.getColunaPeloAlias(coluna.getAlias()));
                aux = aux.replaceAll(PatchModel.IiIIiiiiiiIiiI(""), select.getColunaPeloAlias(USelect.parmString(coluna, 0)));
                break;
            case LIMITCOM:
                aux = aux.replaceAll(Query.IiIIiiiiiiIiiI(""), coluna.getParametrosFuncao()[0].toString());
                break;
            case CALCDATE:
                aux = aux.replaceAll(PatchModel.IiIIiiiiiiIiiI(""), coluna.getParametrosFuncao()[0].toString());
                aux = aux.replaceAll(Query.IiIIiiiiiiIiiI(""), coluna.getParametrosFuncao()[1].toString());
                break;
            default:
                break;
        }

        return new StringBuilder(aux);
    }
}
