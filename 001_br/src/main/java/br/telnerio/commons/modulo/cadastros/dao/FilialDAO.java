/*
 * Queries branch (Filial) records on top of FilialCommonDAO. It serves combo selects for callers
 * to run, lists by CNPJ, company or e-commerce type, an image column, and yes/no checks for tax
 * regime and a wholesale setting. Most methods build a USelect by adding columns, Referencia
 * entries and Condicao filters, then run it through UnicoQueryExecutor, Sql or inherited helpers.
 * The ExcluirFilhos annotation names perfil_filial rows, keyed by idfilial, as children of a
 * branch.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FilialCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoImagemParametroFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@ExcluirFilhos(tabelas = "perfil_filial", campos = "idfilial")
public class FilialDAO extends FilialCommonDAO {
    
    public USelect getUSelectComboSemFilialCorrente(Long idFilialCorrente) {
        // Starts from the shared combo select with every argument unset, then adds one inequality
        // so that the current branch is left out. The caller executes the returned select.
        USelect select = this.getUSelectCombo(null, null, false);
        select.add(new Condicao("", Operador.DIFERENTE, idFilialCorrente));
        return select;
    }

    public USelect getUSelectComboPorIdsFiliais(List<Long> idsFiliais) {
        USelect select = this.getUSelectCombo(null, null, false);
        // A null list leaves the combo unfiltered rather than empty. A non-null list becomes a
        // CONTIDO_EM condition over its elements, so an empty list yields an empty IN set.
        if (idsFiliais != null) {
            select.add(new Condicao("", Operador.CONTIDO_EM, idsFiliais.toArray(new Long[0])));
        }
        return select;
    }

    public USelect getUSelectEmpresaFilial(Long idFilial, Long idEmpresa) {
    	return getUSelectComboEmpresaFilial(idFilial, idEmpresa);
    }

	public List<Filial> buscarListaPorCnpj(String cnpj) {

		return buscarLista(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpj));
	}
    
    public List<Filial> buscarFiliaisUniplusShop(List<String> tiposEcommerce) {
        // The list is converted to an array for CONTIDO_EM, so a null tiposEcommerce throws
        // NullPointerException here.
        return buscarLista(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposEcommerce.toArray(new String[0])));
    }
    
    public List<Filial> buscarListaPorIdEmpresa(Long idEmpresa) {
    	return buscarLista(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
    }
    
    public List<Long> buscarListaIdsFiliaisPorIdEmpresas(boolean apenasAtivas, List<Long> idsEmpresas) {
    		// Returns only one column per row, mapped with getLong by
    		// UnicoQueryExecutor.executarLista. The two Referencia entries accompany the columns
    		// that the conditions below test. A null idsEmpresas means no company filter is
    		// applied.
    		USelect uSql = new USelect(getTabela());
    		uSql.add(new ColunaSQL(""));
    		uSql.add(new Referencia(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
    		uSql.add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
    		if(idsEmpresas != null) {
    			uSql.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsEmpresas.toArray(new Long[0])));
    		}
    		if(!apenasAtivas) {
    			uSql.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
    		}
    		return UnicoQueryExecutor.executarLista(uSql, r -> r.getLong(""));
    }
    
    public byte[] getImagem(Long idFilial, TipoCampoImagemParametroFilial tipoCampo) {
        byte[] bytes = null;
        USelect uSelect = new USelect(getTabela());
        // The column to read is chosen at runtime from tipoCampo and aliased through a helper
        // name. The filter below restricts the result to the requested branch.
        uSelect.add(new ColunaSQL(tipoCampo.getNomeCampo(), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(""));
        uSelect.add(new Condicao("", Operador.IGUAL, idFilial));

        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        // Only the first row is read. When no row matches, the method returns null rather than an
        // empty array.
        if (sql.next()) {
            bytes = sql.getBytes(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        return bytes;
    }
    
    public List<MapResultSet> buscarFiliaisParaAtualizarPreco() {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL("", ""));
        uSelect.add(new ColunaSQL(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        // One column must equal the id of EnumSimNao.SIM as an int. The matching rows come back as
        // MapResultSet maps through the inherited transformarSqlParaListaMap.
        uSelect.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        uSelect.add(new Ordem(""));
        return transformarSqlParaListaMap(uSelect);
    }

    public boolean isPossuiFilialLucroRealOuPresumido() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        // The filter reads as: regime CONTIDO_EM the ids of LUCROREAL and LUCROPRESUMIDO, AND
        // (flag equals InativoFilial.NAO's id OR a column IS NULL).
        select.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoEnquadramentoFilial.LUCROREAL.getId(),
                TipoEnquadramentoFilial.LUCROPRESUMIDO.getId() }));
        select.add(new Condicao(OperadorLogico.E));
        // The explicit parentheses keep the OU inside the group. Without them, SQL's AND-before-OR
        // precedence would let the IS NULL test match rows of any regime.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Only existence matters, so one row is enough.
        select.setLimit(1);

        // Any returned row means such a branch exists
        final AtomicBoolean teste = new AtomicBoolean(false);
        // An AtomicBoolean holds the result because the lambda can only capture effectively final
        // locals. The callback runs per returned row, so a single row flips it to true.
        UnicoQueryExecutor.executar(select, rs -> {
            teste.set(true);
        });
        return teste.get();
    }

    public boolean isPossuiFilialSistematicaAtacadistaPE() {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new Referencia(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        // One row at most is fetched. Boolean.FALSE is passed along with a mapper that yields true
        // when that row's long value is not null or zero according to Util.longNullOuZero.
        uSelect.setLimit(1);

        return (Boolean) new Sql(uSelect).executaValorQuery(Boolean.FALSE, rs -> !Util.longNullOuZero(rs.getLong("")));
    }

    public List<TipoEnquadramentoFilial> buscarListaEnquadramento() {
        USelect uSelect = new USelect(getTabela());
        uSelect.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.IGUAL, InativoFilial.NAO.getId().intValue()));
        uSelect.add(new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        // DISTINCT together with the IS NOT NULL filter returns each stored regime id once. Each
        // int is then turned into its enum constant by EnumUtils.getPorId.
        uSelect.setDistinct(true);

        Sql sql = new Sql(uSelect);
        List<TipoEnquadramentoFilial> lista = sql
                .executaQuery(rs -> EnumUtils.getPorId(TipoEnquadramentoFilial.class, rs.getInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""))));
        sql.close();
        return lista;
    }

}
