/*
 * Business rules for BonificacaoOrigem records: the class binds a BonificacaoOrigemDAO when it is
 * constructed, describes the listing grid, and forwards two lookups to that DAO. getGrid assembles
 * a fixed, ordered set of ColunaSQL entries and hands them with the session to a GridControler.
 * Before returning the grid it attaches a default Referencia and an equality-to-zero Condicao. The
 * lookups perform no validation, so their arguments and results pass between caller and DAO
 * unchanged.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.BonificacaoOrigem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;
import br.telnerio.commons.modulo.produto.dao.BonificacaoOrigemDAO;

import java.util.ArrayList;
import java.util.List;

public class BonificacaoOrigemRN extends AbstractRegraNegocio<BonificacaoOrigem, BonificacaoOrigemDAO> {

    /**
     * Creates a new DAO for each instance and hands it to the AbstractRegraNegocio constructor,
     * where getDao() later reaches it.
     */
    public BonificacaoOrigemRN() {
        super(new BonificacaoOrigemDAO());

    }
    
    /**
     * Obtains the instance from PoolRegraNegocio keyed by this class rather than through the
     * constructor, which leaves creation and reuse to the pool.
     */
    public static BonificacaoOrigemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(BonificacaoOrigemRN.class);
    }

    @Override
    public GridControler<BonificacaoOrigemRN> getGrid(Sessao sessao) {

        List<ColunaSQL> colunas = new ArrayList<>();
        // The first entry is the only one using the four-argument constructor, with numeric
        // argument 0 and flag false. Every later entry passes true.
        colunas.add(new ColunaSQL("", CfopIMendes.IiIIiiiiiiIiiI(""), 0, false));
        // The next six entries each carry a two-string array; only the last entry differs, with an
        // empty one.
        colunas.add(new ColunaSQL(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), 40, true, new String[]{CfopIMendes.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(CfopIMendes.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""), 5, true, new String[]{InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""), "", 40, true, new String[]{InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", "", InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), 80, true, new String[]{CfopIMendes.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL(CfopIMendes.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), "", 300, true, new String[]{CfopIMendes.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")}));
        colunas.add(new ColunaSQL("", CfopIMendes.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), 40, true, new String[]{CfopIMendes.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")}));
        // This is the only entry given an empty string array.
        colunas.add(new ColunaSQL(CfopIMendes.IiIIiiiiiiIiiI(""), InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""), 20, true, new String[]{}));
        GridControler<BonificacaoOrigemRN> retorno = new GridControler<BonificacaoOrigemRN>(sessao, this, colunas);
        retorno.addReferenciaDefault(new Referencia(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("")));
        // The boxed Long 0 with Operador.IGUAL limits the grid to rows whose named column equals
        // zero.
        retorno.addCondicao(new Condicao(CfopIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0)));
        return retorno;
    }


    /**
     * Passes idOrigem unchanged to the DAO method of the same name.
     */
    public List<BonificacaoOrigem> buscarListaPorIdBonificacao(Long idOrigem) {
        return getDao().buscarListaPorIdBonificacao(idOrigem);
    }
    
    /**
     * Returns the DAO's Long for the given idNotaFiscal directly, with no fallback value supplied
     * here.
     */
    public Long buscarBonificacaoPorNotaFiscal(Long idNotaFiscal) {
        return getDao().buscarBonificacaoPorNotaFiscal(idNotaFiscal);
    }
}
