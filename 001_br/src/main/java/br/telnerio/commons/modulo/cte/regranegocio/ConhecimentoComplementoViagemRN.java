/*
 * Business rules for ConhecimentoComplementoViagem records that belong to a conhecimento. The
 * class offers a bulk insert that stamps each record with its parent id, a lookup through the DAO,
 * a grid definition filtered by the parent id, and a traceability lookup handed to
 * NotaFiscalOrigemCommonRN. Every DAO call goes through the ConhecimentoComplementoViagemDAO that
 * the constructor passes to the superclass, which getDao narrows back to that type.
 */
package br.telnerio.commons.modulo.cte.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComplementoViagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.regranegocio.ConhecimentoComplementoViagemCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cte.dao.ConhecimentoComplementoViagemDAO;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

import java.util.ArrayList;
import java.util.List;

import evdemex.CriarSessao;

public class ConhecimentoComplementoViagemRN extends ConhecimentoComplementoViagemCommonRN {

    /**
     * Set on the first getInstance call and reused by every later call.
     */
    private static ConhecimentoComplementoViagemRN instance;

    /**
     * The superclass keeps this DAO, and getDao casts it back, so the DAO passed here must stay a
     * ConhecimentoComplementoViagemDAO.
     */
    public ConhecimentoComplementoViagemRN() {
        super(new ConhecimentoComplementoViagemDAO());
    }

    /**
     * Asks PoolRegraNegocio only while the cached field is still null; after that it returns the
     * same object.
     */
    public static ConhecimentoComplementoViagemRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(ConhecimentoComplementoViagemRN.class);
        }
        return instance;
    }

    /**
     * A null list does nothing. Each item's idConhecimento is overwritten with id before incluir,
     * in list order. If incluir throws, the exception leaves the loop, so later items are not
     * included.
     */
    public void incluirLista(Sessao sessao, Long id, List<ConhecimentoComplementoViagem> lista) throws UnicoMensagemUsuarioException {
        if (lista != null) {
            for (ConhecimentoComplementoViagem p : lista) {
                p.setIdConhecimento(id);
                incluir(p, sessao);
            }
        }
    }

    public List<ConhecimentoComplementoViagem> buscarComplementosPorConhecimento(Long id) {
        return getDao().buscarComplementosPorConhecimento(id);
    }

    /**
     * Builds four columns, with the third flagged by setTotalizar(true). It adds a default
     * reference and a default IGUAL condition against idConhecimento, so the grid is scoped to
     * that conhecimento's rows.
     */
    public GridControler<ConhecimentoComplementoViagemRN> getGrid(Sessao sessao, Long idConhecimento) {
        List<ColunaSQL> colunaSQLS = new ArrayList<>();
        colunaSQLS.add(new ColunaSQL("", CriarSessao.IiIIiiiiiiIiiI(""), 0, false));
        colunaSQLS.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 200, true, new String[]{CriarSessao.IiIIiiiiiiIiiI("")}));
        ColunaSQL configColunaSQL = new ColunaSQL("", RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 100, true);
        configColunaSQL.setTotalizar(true);
        colunaSQLS.add(configColunaSQL);
        colunaSQLS.add(new ColunaSQL(CriarSessao.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), 300, true));
        GridControler<ConhecimentoComplementoViagemRN> gridControler = new GridControler<>(sessao, this, colunaSQLS);
        gridControler.addReferenciaDefault(new Referencia(CriarSessao.IiIIiiiiiiIiiI("")));
        gridControler.addCodicaoDefault(new Condicao(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento));
        return gridControler;
    }

    /**
     * The cast holds because the only constructor supplies this DAO type.
     */
    @Override
    public ConhecimentoComplementoViagemDAO getDao() {
        return (ConhecimentoComplementoViagemDAO) super.getDao();
    }

    /**
     * The id is passed unchanged and tagged CONHECIMENTO_COMPLEMENTO_VIAGEM, and the lookup reads
     * from the destination side.
     */
    @Override
    public List<RastreabilidadeDocumento> buscarListaRastreabilidade(Long id) {
        return NotaFiscalOrigemCommonRN.getInstance().buscarListaRastreabilidadeDestino(id, TipoRastreabilidadeDocumento.CONHECIMENTO_COMPLEMENTO_VIAGEM);
    }
}
