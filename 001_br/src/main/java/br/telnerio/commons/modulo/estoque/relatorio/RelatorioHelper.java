package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlExtractor;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.util.List;

/**
 * Pieces shared by the stock movement, stock position and order book reports: the parameter line of an
 * entity or product, the title row, and the native query built with its values as JDBC parameters.
 */
public final class RelatorioHelper {

    private RelatorioHelper() {
    }

    public static void escreverParametro(UViewer viewer, String titulo, Entidade entidade) {
        if (entidade != null) {
            viewer.escreveParametro(titulo, entidade.getCodigo() + AbstractRelatorio.IiIIiiiiiiIiiI("") + entidade.getNome());
        }
    }

    public static void escreverParametro(UViewer viewer, String titulo, Produto produto) {
        if (produto != null) {
            viewer.escreveParametro(titulo, produto.getCodigo() + AbstractRelatorio.IiIIiiiiiiIiiI("") + produto.getNome());
        }
    }

    /**
     * The title row: the first colunasTexto titles as text columns, the others as value columns.
     */
    public static void escreverTitulos(UViewer viewer, int colunasTexto, String... titulos) {
        viewer.inicioTitulo();
        for (int i = 0; i < titulos.length; i++) {
            viewer.escreveTitulo(titulos[i], i >= colunasTexto);
        }
        viewer.fimTitulo();
    }

    /**
     * Appends one placeholder per value and the closing parenthesis of an "in (" list.
     */
    public static void addLista(StringBuilder sb, List<Object> parametros, List<?> valores) {
        for (int i = 0; i < valores.size(); i++) {
            sb.append(i == 0 ? "?" : ", ?");
            parametros.add(valores.get(i));
        }
        sb.append(')');
    }

    public static void addFiltro(StringBuilder sb, List<Object> parametros, String condicao, Object valor) {
        if (valor != null) {
            sb.append(condicao);
            parametros.add(valor);
        }
    }

    /**
     * Like addFiltro; an id of zero filters nothing either.
     */
    public static void addFiltroId(StringBuilder sb, List<Object> parametros, String condicao, Long valor) {
        addFiltro(sb, parametros, condicao, Util.longNullOuZero(valor) ? null : valor);
    }

    /**
     * Runs the native query with the values as its parameters, one row read by the extractor per element.
     */
    public static <T> List<T> consultar(String comando, List<Object> parametros, SqlExtractor<T> extrator) {
        Sql sql = new SqlNativo(comando);
        try {
            for (int i = 0; i < parametros.size(); i++) {
                sql.setObject(i + 1, parametros.get(i));
            }
            return sql.executaQuery(extrator);
        } finally {
            sql.close();
        }
    }

    public static BigDecimal zero(BigDecimal valor) {
        return valor == null ? BigDecimal.ZERO : valor;
    }
}
