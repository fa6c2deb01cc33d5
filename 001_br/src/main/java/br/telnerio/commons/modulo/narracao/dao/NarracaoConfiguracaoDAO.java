/*
 * Data access for narration configuration rows keyed by a filial id. Listing and deleting go
 * through the inherited AbstractDAO helpers, and atualizarSequencias runs one native SQL
 * statement. Filial ids are passed as Long, so a null id reaches the condition unchanged instead
 * of failing on unboxing.
 */
package br.telnerio.commons.modulo.narracao.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.NarracaoConfiguracao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

import java.util.List;

import lombok.SneakyThrows;

public class NarracaoConfiguracaoDAO extends AbstractDAO<NarracaoConfiguracao> {

    /**
     * Filters by equality on idFilial and sorts the result by one column.
     */
    public List<NarracaoConfiguracao> buscarListaPorFilial(Long idFilial) {
        return buscarLista(new Ordem(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")), new Condicao(ShippingItem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
    }

    public void excluirPorFilial(Sessao sessao, Long filial) {
        // The delete runs under the caller's Sessao, so it belongs to that session's work.
        excluir(sessao, new Condicao(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial));
    }

    @SneakyThrows
    public void atualizarSequencias() {
        try (SqlNativo sql = new SqlNativo(ShippingItem.IiIIiiiiiiIiiI(""))) {
            sql.executaQuery();
        }
    }
}
