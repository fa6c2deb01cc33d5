/*
 * Declares a two-column table of the NAO_UTILIZADO_NO_CONCENTRADOR type, with the primary key set
 * in the constructor, and adds no keys, enums or API settings.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

public class Usuario2TB extends Tabela {
    public Usuario2TB() {
        super(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), "", TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaColunas() {
        serial(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), "").notNull();
        // Only the serial column above is marked notNull. This varChar of length 60 is not.
        varChar("", "", 60);
    }
}
