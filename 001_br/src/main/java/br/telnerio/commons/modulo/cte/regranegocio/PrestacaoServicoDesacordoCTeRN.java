/*
 * Business rules for disagreement records on CT-e service provision. The grid method builds the
 * columns, the default references, a branch filter taken from the session, and the default
 * ordering for the listing screen. getSequenciaAtual works out a running sequence for one document
 * key from the records the DAO returns for that key. The instance comes from PoolRegraNegocio on
 * every call and is not cached here.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusPrestacaoServicoDesacordo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;
import br.telnerio.commons.modulo.cte.dao.PrestacaoServicoDesacordoCTeDAO;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrestacaoServicoDesacordoCTeRN extends AbstractRegraNegocio<PrestacaoServicoDesacordoCTe, PrestacaoServicoDesacordoCTeDAO> {

    public PrestacaoServicoDesacordoCTeRN() {
        super(new PrestacaoServicoDesacordoCTeDAO());

    }

    /**
     * Takes a ready-made DAO instead of creating one.
     */
    public PrestacaoServicoDesacordoCTeRN(PrestacaoServicoDesacordoCTeDAO dao) {
        super(dao);
    }

    /**
     * Asks the pool on each call.
     */
    public static PrestacaoServicoDesacordoCTeRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PrestacaoServicoDesacordoCTeRN.class);
    }

    @Override
    public GridControler<PrestacaoServicoDesacordoCTeRN> getGrid(Sessao sessao) {
        // Each column gets two strings, an int and a boolean. The int is computed from bit
        // operations; for example 0x7f & 0x14 equals 0x14.
        final List<ColunaSQL> colunas = new ArrayList();
        colunas.add(new ColunaSQL("", FechamentoPdvItem.IiIIiiiiiiIiiI(""), 3 ^ 3, false));
        colunas.add(new ColunaSQL("", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), 0x36 & 0x5d, 5 >> 2 != 0));
        colunas.add(new ColunaSQL(FechamentoPdvItem.IiIIiiiiiiIiiI(""), "", 0x77b4 & 0x8ff, true));
        colunas.add(new ColunaSQL(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""), 0x5dfe & 0x22b5, true));
        colunas.add(new ColunaSQL(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""), 0x7f & 0x14, -(-1) != 0));
        colunas.add(new ColunaSQL(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""), 0x6c & 0x77, 5 >> 2 != 0));

        // The grid receives this business-rule object and the column list. The defaults added next
        // apply to its query.
        final GridControler<PrestacaoServicoDesacordoCTeRN> grid = new GridControler(sessao, this, colunas);
        grid.addReferenciaDefault(new Referencia(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        // Limits the rows to those whose value equals the session's branch id, so each session
        // sees only its own branch.
        grid.addCodicaoDefault(new Condicao(
                FechamentoPdvItem.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, sessao.getIdFilial()));
        grid.addReferenciaDefault(new Referencia("", PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        // 5 >> 2 is 1, so the boolean passed to Ordem is true.
        grid.addOrdemDefault(new Ordem(FechamentoPdvItem.IiIIiiiiiiIiiI(""), 5 >> 2 != 0));
        return grid;
    }

    /**
     * Counts the records that share the same key to give the sequence value.
     */
    public int getSequenciaAtual(String chave) {
        // 3 & 5 is 1, so the count starts at 1 even when no records are found.
        int sequencia = 3 & 5;
        for (Iterator iterator = getDao().desacordosPorChave(chave).iterator(); iterator.hasNext();) {
            PrestacaoServicoDesacordoCTe prestacaoServicoDesacordo = (PrestacaoServicoDesacordoCTe) iterator.next();
            // An AUTORIZADA record adds 1 (3 & 5) and any other status adds 2. For example, one
            // authorized record and one pending record give 1 + 1 + 2 = 4.
            sequencia += StatusPrestacaoServicoDesacordo.AUTORIZADA.equals(prestacaoServicoDesacordo.getStatus()) ? 3 & 5 : 2;
        }

        return sequencia;
    }
}
