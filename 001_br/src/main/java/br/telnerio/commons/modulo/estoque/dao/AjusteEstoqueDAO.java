/*
 * Queries the stock-adjustment table named by getTabela, mixing AbstractDAO helper lookups with
 * hand-built USelect statements run through Sql. The pending lookups narrow by stock location, the
 * session's branch, pending status and any type other than count. buscarListaContagemMobile does
 * the reverse: it selects pending count-type adjustments for a location without a branch filter.
 * For each row it then asks AjusteEstoqueContagemRN for that adjustment's counts, so it runs one
 * extra query per row. The hand-built queries close their Sql after reading.
 */
package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.ContagemMobile;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoContagemEstoque;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueContagemRN;

import java.util.List;

public class AjusteEstoqueDAO extends AbstractDAO<AjusteEstoque> {

    @Override
    public String getTabela() {
        return LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("");
    }

    /**
     * Selects one column plus a reference for the row matching idAjuste and returns the string
     * from the first row, or null when no row exists.
     */
    public String buscarCodigoAjusteEstoque(Long idAjuste) {
        String sql = null;
        USelect usql = new USelect(getTabela());

        usql.add(new ColunaSQL(""));
        usql.add(new Referencia(""));
        usql.add(new Condicao("", Operador.IGUAL, idAjuste));

        Sql select = new Sql(usql);
        select.executaQuery();

        if (select.next()) {

            sql = select.getString("");
        }
        select.close();

        return sql;
    }

    public boolean codigoDocumentoContemAlfanumerico() {
        USelect usql = new USelect(getTabela());

        // The selected column applies the IS_NUMBER function, so the database evaluates it per
        // row.
        usql.add(new ColunaSQL(Funcao.IS_NUMBER, "", GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));

        usql.add(new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        // Only existence matters: with a limit of 1, the result is true as soon as any row meets
        // the condition and false for an empty match.
        usql.setLimit(1);

        Sql select = new Sql(usql);
        select.executaQuery();

        boolean result = select.next();
        select.close();

        return result;
    }

    /**
     * The branch comes from the session, so the same location can return different lists for
     * different branches.
     */
    public List<AjusteEstoque> buscarListaAjusteEstoquePendente(Sessao sessao, Long estoqueId) {
        return buscarLista(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, estoqueId),
                new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()),
                new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusAjusteEstoque.PENDENTE.getId().intValue()),
                new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoAjusteEstoque.CONTAGEM.getId().intValue())
        );
    }

    /**
     * Same four conditions as the list version, but asks the helper for a single adjustment.
     */
    public AjusteEstoque buscarAjusteEstoquePendente(Sessao sessao, Long localEstoqueId) {
        return buscarPor(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, localEstoqueId),
                new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()),
                new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusAjusteEstoque.PENDENTE.getId().intValue()),
                new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoAjusteEstoque.CONTAGEM.getId().intValue())
        );
    }

    /**
     * Finds the adjustment linked to a loss-control fiscal note by equality on its id.
     */
    public AjusteEstoque buscarPorIdNotaFiscalControlePerda(Long idNotaFiscalControlePerda) {
        return buscarPor(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalControlePerda));
    }

    public List<ContagemMobile> buscarListaContagemMobile(Long idLocalEstoque) {
        USelect usql = new USelect(getTabela());

        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(""));
        usql.add(new ColunaSQL(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
        usql.add(new ColunaSQL(""));

        // Pending, count-type adjustments of one location; unlike the pending lookups above, no
        // branch condition is added.
        usql.add(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
        usql.add(new Condicao(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusAjusteEstoque.PENDENTE.getId().intValue()));
        usql.add(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoAjusteEstoque.CONTAGEM.getId().intValue()));

        Sql select = new Sql(usql);

        // Each result row is mapped by this callback into one ContagemMobile, so the list has one
        // entry per selected adjustment.
        return select.executaQuery(sql -> {
            ContagemMobile contagem = new ContagemMobile();

            contagem.setCodigoAjuste(sql.getString(""));
            contagem.setDescricao(sql.getString(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")));
            contagem.setData(sql.getDate(""));
            // The integer column is turned into a TipoContagemEstoque through EnumUtils.getPorId,
            // and the cast narrows its result.
            contagem.setTipoContagem((TipoContagemEstoque) EnumUtils.getPorId(TipoContagemEstoque.class, sql.getInt(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""))));
            // This nested lookup goes through the pooled business rule once for every row.
            contagem.setContagens(AjusteEstoqueContagemRN.getInstance().buscarListaPorAjuste(sql.getLong("")));

            return contagem;
        });
    }
}
