package br.telnerio.commons.core.sql;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import java.util.Arrays;
import java.util.stream.Collectors;

public class PostgreSQLManager extends SGBDManager {

    // Builds the PostgreSQL expression for the function applied to the column.
    private StringBuilder geraFuncao(USelect usql, ColunaSQL coluna) {
        StringBuilder sb = new StringBuilder();

        String aliasColuna = coluna.getAlias().startsWith(PatchModel.IiIIiiiiiiIiiI("")) || coluna.getAlias().startsWith(Query.IiIIiiiiiiIiiI(""))
                ? usql.getColunaPeloAlias(coluna.getNome())
                : usql.getColunaPeloAlias(coluna.getAlias());

        switch (coluna.getFuncao()) {
            case MONTH:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case LENGTH:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TRIM_LEFT:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TRIM_BOTH:
                sb.append(Query.IiIIiiiiiiIiiI(""));
                if (coluna.isSubquery()) {
                    sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                            .append(geraSql(coluna.getSubquery()))
                            .append(Query.IiIIiiiiiiIiiI(""));
                } else {
                    sb.append(usql.getColunaPeloAlias(coluna.getAlias()));
                }
                sb.append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case UPPER_CASE:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case LOWER_CASE:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case AS_NUMBER:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case DATE_PART_YEAR:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case DATE_PART_MONTH:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case DATE_PART_DAY:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(USelect.parmInt(coluna, 2 & 5))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(USelect.parmInt(coluna, 2 ^ 3))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case LPAD:

                sb.append(formatarOperando(USelect.parmString(coluna, 2 & 5)))
                        .append("")
                        .append(usql.getColunaPeloAlias(coluna.getNome()));
                break;

            case CONCAT:
                sb.append(geraColunasConcatenadas(usql, coluna))
                        .append(usql.getColunaPeloAlias(coluna.getNome()));
                break;
            case DATE_TO_STR:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TO_NUMBER:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append((char) (0x3f & 0x7e))
                        .append(usql.getColunaPeloAlias(USelect.parmString(coluna, 5 >> 3)))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TO_STR:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TO_MONEY:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TO_UTF8:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case NORMALIZE_NAME:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case UNACCENT:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TRIM_RIGHT:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case SUBSTR:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[3 & 4].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(new StringBuilder()
                                .insert(3 >> 2, coluna.getParametrosFuncao()[5 >> 2].toString())
                                .append(Query.IiIIiiiiiiIiiI(""))
                                .toString());
                break;
            case REPLACE:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[3 >> 2].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[4 ^ 5].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(new StringBuilder()
                                .insert(5 >> 3, coluna.getParametrosFuncao()[-(-2)].toString())
                                .append(Query.IiIIiiiiiiIiiI(""))
                                .toString());
                break;
            case PADR: {
                String filler;

                if (coluna.getParametrosFuncao()[4 ^ 5] instanceof Long[]) {
                    filler = Arrays.stream((Long[])coluna.getParametrosFuncao()[-(-1)])
                            .map(String::valueOf)
                            .collect(Collectors.joining(PatchModel.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI("")));
                } else {
                    filler = new StringBuilder()
                            .insert(5 >> 3, Query.IiIIiiiiiiIiiI(""))
                            .append(coluna.getParametrosFuncao()[3 & 5].toString())
                            .append(PatchModel.IiIIiiiiiiIiiI(""))
                            .toString();
                }

                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[3 ^ 3].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(new StringBuilder()
                                .insert(2 & 5, filler)
                                .append(Query.IiIIiiiiiiIiiI(""))
                                .toString());
                break;
            }
            case BIG_DECIMAL:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[3 >> 2].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-1)].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[1 ^ 3].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-3)].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-4)].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-5)].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case DECODE:
                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[5 >> 3].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-1)] == null ? null : coluna.getParametrosFuncao()[1].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[5 >> 1].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-3)].toString())
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case NVL:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[0].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[1] == null ? null : coluna.getParametrosFuncao()[1].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-2)].toString())
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-3)].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case TO_DATE:

                String pref = new StringBuilder().insert(0, coluna.getAliasTabela()).append(Query.IiIIiiiiiiIiiI("")).toString();

                String conv1 = new StringBuilder().insert(0, pref)
                        .append(coluna.getParametrosFuncao()[0].toString())
                        .toString();

                String conv2 = new StringBuilder().insert(0, pref)
                        .append(coluna.getParametrosFuncao()[1].toString())
                        .toString();

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(conv1)
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(conv1)
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(conv2)
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(conv1)
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case DATE_SUM_DAYS:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI(""))
                                .append(coluna.getParametrosFuncao()[0].toString())
                                .append(PatchModel.IiIIiiiiiiIiiI(""))
                                .toString());
                break;
            case ADICIONAR_DATA:

                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(aliasColuna)
                        .append(new StringBuilder().insert(0, PatchModel.IiIIiiiiiiIiiI(""))
                                .append(coluna.getParametrosFuncao()[0].toString())
                                .append(Query.IiIIiiiiiiIiiI(""))
                                .toString());
                break;
            case NOW_INTERVAL_DAYS:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(aliasColuna)
                        .append(new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI(""))
                                .append(coluna.getParametrosFuncao()[0].toString())
                                .append(PatchModel.IiIIiiiiiiIiiI(""))
                                .toString());
                break;
            case MAX:

                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(aliasColuna)
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case MIN:

                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case MIN_MAX:

                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(aliasColuna).append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(aliasColuna).append(Query.IiIIiiiiiiIiiI(""))
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(aliasColuna).append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
            case CONCAT_IF_NOT_NULL:

                sb.append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias())).append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias())).append(Query.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias())).append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias())).append(Query.IiIIiiiiiiIiiI(""));
                break;
            case SUM:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""));
                if (coluna.isSubquery()) {
                    sb.append(Query.IiIIiiiiiiIiiI(""))
                            .append(geraSql(coluna.getSubquery()))
                            .append(PatchModel.IiIIiiiiiiIiiI(""));
                } else {
                    sb.append(usql.getColunaPeloAlias(coluna.getAlias()));
                }
                sb.append(Query.IiIIiiiiiiIiiI(""));
                break;
            case MASC_SSP:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case ROUND:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case TO_CHAR:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case ENCODE_BASE_64:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case R_TRIM:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI(""))
                                .append(usql.getColunaPeloAlias(coluna.getParametrosFuncao()[0].toString()))
                                .append(PatchModel.IiIIiiiiiiIiiI(""))
                                .toString())
                        .append(coluna.getParametrosFuncao()[1].toString())
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case L_TRIM:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getAlias()))
                        .append(new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI(""))
                                .append(usql.getColunaPeloAlias(coluna.getAlias()))
                                .append(PatchModel.IiIIiiiiiiIiiI(""))
                                .toString())
                        .append(coluna.getParametrosFuncao()[0].toString())
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case ABS_TO_CHAR:

                ColunaSQL colunaConv = usql.getColunaSQLPeloAlias(coluna.getParametrosFuncao()[0].toString());
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(colunaConv.getAliasTabela())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(colunaConv.getNome())
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case CONCAT_UNDERLINE:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case ADD_ZEROS_LEFT:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case ADD_ZEROS_RIGHT:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome()))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case CONVERT_MATERIAL_DBS:

                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(usql.getColunaPeloAlias(coluna.getNome())).append(Query.IiIIiiiiiiIiiI(""));
                break;
            case COMMA_TO_DOT:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[0].toString()).append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[1].toString()).append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[1 ^ 3].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(Query.IiIIiiiiiiIiiI(""));
                break;
            case CALC_AT_DAYS:
                sb.append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[0].toString()).append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[1].toString()).append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[1 ^ 3].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""))
                        .append(Query.IiIIiiiiiiIiiI(""))
                        .append(coluna.getParametrosFuncao()[-(-3)].toString())
                        .append(PatchModel.IiIIiiiiiiIiiI(""));
                break;
        }
        return sb;
    }
    
}
