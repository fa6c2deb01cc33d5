/*
 * Data access for ManifestoDocumento rows, built on AbstractDAO, which supplies the table name,
 * buscarPor and the query plumbing. getProximoNumero takes one row of a query filtered by the
 * session's branch and a manifest, with a column converted to integer in SQL, and returns that
 * value plus one as text. possuiDocumentoCiot checks whether a byte-length value for the manifest
 * is positive. buscarPorModeloNumeroManifesto looks up a single row by model id and number.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lombok.SneakyThrows;
import evlarix.unipluspos.ContainerExpContaPos;

public class ManifestoDocumentoCommonDAO extends AbstractDAO<ManifestoDocumento> {

    /**
     * Returns an empty string, not a starting number, when no row matches, so callers must handle
     * that case. Example: a stored value of 41 yields "42", and setScale with FLOOR drops any
     * fraction before the value becomes text.
     */
    public String getProximoNumero(Sessao sessao, Long idManifesto) {
        USelect uSelect = new USelect(getTabela());

        uSelect.add(new ColunaSQL(Funcao.STR2INT, ContainerExpContaPos.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ContainerExpContaPos.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(ContainerExpContaPos.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
        uSelect.add(new Condicao(ContainerExpContaPos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
        uSelect.add(new Ordem(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), true));
        // Only the first row of the ordered result is read, so the Ordem above decides which
        // number is used.
        uSelect.setLimit(1);

        Sql sql = new Sql(uSelect);
        String proximoNumero = "";
        sql.executaQuery();

        if (sql.next()) {
            proximoNumero = sql.getBigDecimal(ContainerExpContaPos.IiIIiiiiiiIiiI("")).add(BigDecimal.ONE).setScale(0, RoundingMode.FLOOR).toString();
        }

        sql.close();

        return proximoNumero;
    }

    @SneakyThrows
    public boolean possuiDocumentoCiot(Long idManifesto) {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(Funcao.BYTELENGHT, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ContainerExpContaPos.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(""));
        uSelect.add(new Referencia(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao("", Operador.IGUAL, idManifesto));

        try (Sql sql = new Sql(uSelect)) {
            sql.executaQuery();
            if (sql.next()) {
                BigDecimal bigDecimal = sql.getBigDecimal(ContainerExpContaPos.IiIIiiiiiiIiiI(""));
                // A null or zero length counts as no document, so only a positive byte length
                // returns true.
                return bigDecimal != null && bigDecimal.compareTo(BigDecimal.ZERO) > 0;
            }
        }
        // Reached when the query returns no row, for example for an unknown idManifesto, which
        // also gives false.
        return false;
    }

    public ManifestoDocumento buscarPorModeloNumeroManifesto(Long idModelo, String numero) {
        return this.buscarPor(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModelo), new Condicao(ContainerExpContaPos.IiIIiiiiiiIiiI(""), Operador.IGUAL, numero));
    }
}
