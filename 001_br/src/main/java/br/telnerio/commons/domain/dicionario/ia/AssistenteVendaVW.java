/*
 * Visao subclass holding two package-visible SQL sale filters; once its view is created, it grants
 * select on that view.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;

public class AssistenteVendaVW extends Visao {

    /**
     * Keeps exit documents ('S') in statuses 0, 3, 6 or 8 whose operation or CFOP counts as a
     * sale, dropping items with tipokit 1.
     */
    static final String CONDICAO_VENDA_NF = "(nf.status = ANY (ARRAY[0, 3, 6, 8])) AND nf.tipodocumento::text = 'S'::text AND (operacaofiscal.consideravenda = 1 OR cfop.consideravenda = 1) AND item.tipokit <> 1";

    /**
     * A null statusnfce is coalesced to '0', so it passes the status list.
     */
    static final String CONDICAO_VENDA_PDV = "op.cancelado <> 1 AND item.cancelado <> 1 AND (op.tipo = 1 OR (op.tipo = 31 AND op.coo = 0)) AND item.kit <> 1 AND COALESCE(op.statusnfce, '0') IN (0, 1, 13, 5, 6)";

    public AssistenteVendaVW() {
        super("", "");
    }

    @Override
    public String getSQL() {
        return "";
    }

    @Override
    public void executaQuandoCriar() {
        // Concede permissão de leitura na view recém-criada
        UniplusUserLeia.concederSelectNaView(getNome());
    }

}
