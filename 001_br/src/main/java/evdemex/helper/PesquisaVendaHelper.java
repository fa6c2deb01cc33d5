/*
 * Builds one page of up to 100 sales for the session's branch and loads each one as an Operacao.
 * pesquisar puts together a USelect with eight columns, filter conditions on branch, period,
 * status, environment, a positive value and the NFC-e model, one ordering and a limit with an
 * offset. It runs the select through Sql and resolves each returned id with OperacaoRN.
 */
package evdemex.helper;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.util.ArrayList;
import java.util.List;

import evdemex.dto.pdv.PesquisarVendasRequest;

public class PesquisaVendaHelper {

    /**
     * Page size, used both as the LIMIT and as the multiplier for the offset, so consecutive pages
     * never overlap.
     */
    private static final int TAMANHO_PAGINA = 100;

    public List<Operacao> pesquisar(PesquisarVendasRequest request) {
        // Only these four statuses are accepted, and their ids feed the CONTIDO_EM condition below
        // as an Integer array rather than as enum values.
        StatusNfce[] status = {StatusNfce.AUTORIZADA, StatusNfce.EMITIDA_EM_CONTIGENCIA, StatusNfce.CONTIGENCIA_REJEITADA, StatusNfce.CANCELADA};
        Integer[] intStatus = new Integer[]{status[0].getId(), status[1].getId(), status[2].getId(), status[3].getId()};
        // The environment comes from the branch's NFC-e/SAT parameters in the session, so one
        // query never mixes sales from both environments.
        TipoAmbienteNfe amb = request.getSessao().getFilial().getParametroNfceSat().getTipoAmbienteNfce();
        USelect select = new USelect(TributacaoFederal.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Condicao("", Operador.IGUAL, request.getSessao().getCodigoFilial()));
        // Both period bounds are inclusive, because the conditions use MAIOR_IGUAL_QUE and
        // MENOR_IGUAL_QUE.
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, request.getPeriodoInicial()));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, request.getPeriodoFinal()));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, intStatus));
        select.add(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, amb.getId().intValue()));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
        select.add(new Ordem(TributacaoFederal.IiIIiiiiiiIiiI(""), true));
        select.setLimit(TAMANHO_PAGINA);
        // Pages are zero-based: pagina 0 gives offset 0, and pagina 2 gives offset 200, which
        // returns rows 200 to 299 of the ordered result.
        select.setOffset(request.getPagina() * TAMANHO_PAGINA);
        List<Operacao> vendas = new ArrayList<>();
        Sql sql = new Sql(select);
        sql.executaQuery();
        // Only an id is read from each row, and every sale is then loaded in full through
        // OperacaoRN, so a full page costs up to 100 extra lookups.
        while (sql.next()) {
            Operacao venda = OperacaoRN.getInstance().buscarPorId(sql.getLong(""));
            vendas.add(venda);
        }
        sql.close();
        return vendas;
    }
}
