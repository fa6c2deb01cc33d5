/*
 * Data access for freight payment events of a manifest: it computes the next sequence number with
 * a native query and lists events by manifest id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ProdutoItemWeb;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoEventoPagFrete;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import java.util.List;

public class ManifestoEventoPagFreteCommonDAO extends AbstractDAO<ManifestoEventoPagFrete> {

    /**
     * The native SQL is joined from helper strings around the table name, and idManifesto is bound
     * to parameter 1. The first column read as an int becomes the result plus one, and zero or
     * less gives 1. Example: 3 gives 4, 0 gives 1.
     */
    public Integer buscarSequencia(Long idManifesto) {
        SqlNativo sqlNativo = new SqlNativo(QrCodePixItau.IiIIiiiiiiIiiI("") + getTabela() + ProdutoItemWeb.IiIIiiiiiiIiiI(""));
        sqlNativo.setLong(1, idManifesto);

        return sqlNativo.executaValorQuery(sql -> {
            int max = sql.getInt(1);
            if (max <= 0)
                return 1;
            return max + 1;
        });
    }

    public List<ManifestoEventoPagFrete> buscarListaPorIdManifesto(Long idManifesto) {
        return this.buscarLista(new Condicao(QrCodePixItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idManifesto));
    }
}
