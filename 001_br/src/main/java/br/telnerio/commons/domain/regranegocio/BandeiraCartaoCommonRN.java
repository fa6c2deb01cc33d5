/*
 * Business rules for BandeiraCartao records: a listing grid, a selection prompt and a combo taken
 * from the DAO, plus lookup of a record from a code or a name. The lookup falls back step by step:
 * the code through the DAO, then the exact name, then a BandeiraCartaoIdentificador whose brand id
 * is loaded with buscarPorId. The grid and the filtered prompt share one filter: one column equal
 * to 0, OR another column IS NULL. Shared instances come from PoolRegraNegocio through
 * getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.BandeiraCartaoCommonDAO;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartaoIdentificador;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoIdentificadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;

import java.util.ArrayList;
import java.util.List;

public class BandeiraCartaoCommonRN extends AbstractRegraNegocio<BandeiraCartao, BandeiraCartaoCommonDAO> {

    /**
     * Builds its own BandeiraCartaoCommonDAO; the other constructor lets a caller pass one in.
     */
    public BandeiraCartaoCommonRN() {
        super(new BandeiraCartaoCommonDAO());
    }

    public BandeiraCartaoCommonRN(BandeiraCartaoCommonDAO dao) {
        super(dao);
    }

    @Override
    public GridControler<?> getGrid(Sessao sessao) {
        List<ColunaSQL> list = new ArrayList<>();
        list.add(new ColunaSQL("", CobrancaEmailWeb.IiIIiiiiiiIiiI(""), 0, false));
        list.add(new ColunaSQL(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), 0, false));
        list.add(new ColunaSQL(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), 100, true));
        GridControler<BandeiraCartaoCommonRN> g = new GridControler<BandeiraCartaoCommonRN>(sessao, this, list);
        // The two conditions are joined by OU, so a row passes when either one holds; unlike
        // getPrompt, no parentheses surround them here.
        g.addCondicao(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        g.addCondicao(new Condicao(OperadorLogico.OU));
        g.addCondicao(new Condicao(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        g.addOrdem(new Ordem(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));

        return g;
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    /**
     * Returns the instance held by PoolRegraNegocio rather than a new object, so callers share its
     * DAO.
     */
    public static BandeiraCartaoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(BandeiraCartaoCommonRN.class);
    }

    /**
     * Tries each source in turn and returns the first hit, or null when none matches. Example:
     * with an empty tag and bandeira "X", the code lookup is skipped, then the name "X" is tried,
     * then the identifier "X".
     */
    public BandeiraCartao buscarBandeiraPorCodigoOrNome(String tagBandeiraCartao, String bandeira) {

        // A tag that finds nothing is not an error; control falls through to the name lookups.
        if (!Util.stringNullOrEmpty(tagBandeiraCartao)) {
            BandeiraCartao bd = this.getDao().buscarPorCodigoBandeira(tagBandeiraCartao);
            if (bd != null) {
                return bd;
            }
        }

        // With no name left to try, the result is null even if a tag was given.
        if (Util.stringNullOrEmpty(bandeira)) {
            return null;
        }

        BandeiraCartao bandeiraCartao = getDao().getByName(bandeira);
        if (bandeiraCartao != null) {
            return bandeiraCartao;
        }

        // The same name is tried again as an identifier, and the brand id stored on the match is
        // loaded through buscarPorId.
        BandeiraCartaoIdentificador bandeiraCartaoIdentificador =
                BandeiraCartaoIdentificadorRN.getInstance().buscarPorIdentificador(bandeira);

        if (bandeiraCartaoIdentificador != null) {
            return buscarPorId(bandeiraCartaoIdentificador.getIdBandeira());
        }

        return null;
    }

    /**
     * The prompt is built over BandeiraCartaoRN, not over this class, with three columns. When
     * filtraAtivo is true, the grid and the prompt both get the same reference and the same
     * filter, wrapped in parentheses so the OU stays grouped when other conditions are combined
     * with it.
     */
    public PromptControler<BandeiraCartao, BandeiraCartaoRN> getPrompt(Sessao sessao, boolean filtraAtivo) {
        List<ColunaSQL> list = new ArrayList<>();
        list.add(new ColunaSQL("", CobrancaEmailWeb.IiIIiiiiiiIiiI(""), 0, false));
        list.add(new ColunaSQL("", GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), 50, true));
        list.add(new ColunaSQL(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), 100, true));
        GridControler<BandeiraCartaoRN> g = new GridControler<BandeiraCartaoRN>(sessao, BandeiraCartaoRN.getInstance(), list);
        if (filtraAtivo) {
            g.addReferencia(new Referencia(CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
            g.addCondicao(new Condicao(Separador.ABRE_PARENTESIS));
            g.addCondicao(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            g.addCondicao(new Condicao(OperadorLogico.OU));
            g.addCondicao(new Condicao(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            g.addCondicao(new Condicao(Separador.FECHA_PARENTESIS));
        }

        // The prompt takes the grid, one ColunaSQL built from an empty string, and an array
        // holding one more column.
        PromptControler<BandeiraCartao, BandeiraCartaoRN> p =
                new PromptControler<>(g, new ColunaSQL(""), new ColunaSQL[] { new ColunaSQL(GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")) });
        // The filter is added a second time because the prompt keeps its own references and
        // conditions apart from the grid's.
        if (filtraAtivo) {
            p.addReferencia(new Referencia(CobrancaEmailWeb.IiIIiiiiiiIiiI("")));
            p.addCondicao(new Condicao(Separador.ABRE_PARENTESIS));
            p.addCondicao(new Condicao(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
            p.addCondicao(new Condicao(OperadorLogico.OU));
            p.addCondicao(new Condicao(CobrancaEmailWeb.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
            p.addCondicao(new Condicao(Separador.FECHA_PARENTESIS));
        }

        return p;
    }
}
