/*
 * Reads and updates Usuario rows on top of AbstractDAO. Most methods build a USelect from columns,
 * references, conditions and orderings, then do one of three things: return it unexecuted for the
 * caller to run, run it through Sql or UnicoQueryExecutor, or pass conditions straight to
 * buscarLista. Methods that open a Sql read at most one row and then close it. Updates go through
 * SqlNativo as text built by appending ids between fixed fragments. corrigirLocalEstoque walks the
 * rows of a native script, checks each stock location through LocalEstoqueRN, and then rewrites or
 * clears the user's location.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class UsuarioCommonDAO extends AbstractDAO<Usuario> {
   
    /**
     * Loads the whole user by id just to read one flag from its preferences.
     */
    public boolean isPermiteVisualizarPrecoOrdemServico(Long idUsuario) {
        Usuario usuario = buscarPorId(idUsuario);
        return usuario.getPreferenciaUsuario().isPermiteVisualizarPrecoOS();
    }
    
    public Usuario buscaUsuarioAleatoriamente(){
        
        // First looks for users where one column equals 0; if that gives null or an empty list, it
        // tries a second column equal to 1.
        List<Usuario> users = buscarLista(new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        
        if (users == null || users.size() == 0) {
        	users = buscarLista(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
        }
        
        // Returns the first element in the order buscarLista produced, so which user comes back
        // depends on that order rather than on any randomness. It returns null when neither query
        // found a row.
        if (users != null && users.size() > 0) {
        	return users.get(0);
        } else {
            return null;
        }
    }
     
    @Override
    public Usuario buscarPorCodigo(String codigo) {
        Usuario usuario = null;
        // A null or empty code skips the query and returns null.
        if (Util.stringNullOrEmpty(codigo) == false){
            USelect pSelect = new USelect(getTabela());
            pSelect.add(new ColunaSQL(""));
            // The reference wraps the compared column in UPPER, and the value is upper-cased too,
            // so "abc" and "ABC" match the same row.
            pSelect.add(new Referencia(Funcao.UPPER, "", ""));
            pSelect.add(new Condicao("", Operador.IGUAL, codigo.toUpperCase()));
            Sql sql = new Sql(pSelect);
            sql.executaQuery();
            if (sql.next()){
                // Only the id is read from column 1 of the first row; buscarPorId then runs a
                // second query to load the full user.
                usuario = buscarPorId(sql.getLong(1)); 
            }
            sql.close();
        }
        return usuario;
    }
    
    /**
     * Returns the select without running it; the caller executes it. It has three columns, is
     * ordered by one of them, and keeps only rows where a column equals 0.
     */
    public USelect getUSelectCombo() {
        USelect pSelect = new USelect(getTabela());
        pSelect.add(new ColunaSQL(""));
        pSelect.add(new ColunaSQL(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        pSelect.add(new ColunaSQL(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        pSelect.add(new Ordem(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        pSelect.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));        
       
        return pSelect;
    }
    
    /**
     * Same shape as getUSelectCombo, but when incluirInativos is true the equals-0 filter is left
     * off and every row is returned.
     */
    public USelect getUSelectComboUsuarios(boolean incluirInativos) {
        USelect pSelect = new USelect(getTabela());
        pSelect.add(new ColunaSQL(""));
        pSelect.add(new ColunaSQL(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        pSelect.add(new ColunaSQL(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        pSelect.add(new Ordem(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        
        //so inclui se nao for inativo
        if (!incluirInativos) {
        	pSelect.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));	
        }
        
        return pSelect;
    }
    
    public USelect getUselectComboSupervisor() {
        USelect pSelect = new USelect(getTabela());
        pSelect.add(new ColunaSQL(""));
        pSelect.add(new ColunaSQL(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        pSelect.add(new Referencia(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        pSelect.add(new Ordem(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        // Compares against the numeric id of EnumSimNao.SIM converted to int, so the column is
        // matched as an integer.
        pSelect.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        return pSelect;
    }
    
    public List<Usuario> buscaPorIdFilialTrabalho(Long idFilialTrabalho) {
        return buscarLista(new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilialTrabalho));
    }
    
    public List<Usuario> buscarPorLocalEstoqueTrabalho (Long idLocalEstoque) {
        USelect pSelect = new USelect(getTabela());
        pSelect.add(new Ordem(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        pSelect.add(new ColunaSQL("", ""));
        pSelect.add(new ColunaSQL(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")));
        // The Referencia links in a related table so that the condition below can filter on the
        // stock location id.
        pSelect.add(new Referencia(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        pSelect.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
       
        // The row mapper fills in only id and nome; any other fields of these Usuario objects keep
        // their default values.
        return UnicoQueryExecutor.executarLista(pSelect, sql -> {
            Usuario u = new Usuario();
            u.setId(sql.getLong(""));
            u.setNome(sql.getString(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            
            return u;
        });
    }

    public void reapontarLocalEstoqueTrabalho(Long idLocalEstoqueAtual, Long idNovoLocalEstoque) {
        // The new id and the current id are appended as decimal text between two fixed SQL
        // fragments. Insert at 0 on an empty builder is the same as an append.
        SqlNativo.executaComandoSql(new StringBuilder().insert(0, AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(idNovoLocalEstoque).append(RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")).append(idLocalEstoqueAtual).toString());
    }
    
    public Long getIdFilialTrabalho(Long idLocalEstoque) {
        // Passes null for login, so the private overload filters by stock location.
        return this.getIdFilialTrabalho(null, idLocalEstoque);
    }
    
    public Long getIdFilialTrabalho(String login) {
        // Passes null for the location id, so the private overload filters by login.
        return this.getIdFilialTrabalho(login, null);
    }
    
    private Long getIdFilialTrabalho(String login, Long idLocalEstoque) {
        USelect pSelect = new USelect(getTabela());
        pSelect.add(new ColunaSQL(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        
        // A non-empty login takes priority; otherwise the filter uses idLocalEstoque, whatever its
        // value.
        if (!Util.stringNullOrEmpty(login)) {
            pSelect.add(new Referencia(""));
            pSelect.add(new Condicao("", Operador.IGUAL, login));
        } else {
            pSelect.add(new Referencia(""));
            pSelect.add(new Condicao("", Operador.IGUAL, idLocalEstoque));
        }
        
        Sql sql = new Sql(pSelect);
        sql.executaQuery();
        
        Long idFilialTrabalho = null;
        // Returns the column from the first row only, or null when no row matches.
        if (sql.next()) {
            idFilialTrabalho = sql.getLong(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""));
        }
        
        sql.close();
        
        return idFilialTrabalho;
    }

    public List<Usuario> buscarUsuarioRelatorioWeb(boolean permitirRealizarPedido) {
        List<Condicao> condicao = new ArrayList<>();
        // The first condition compares a column with the int id of EnumSimNao.NAO, and the second
        // keeps only rows where another column is greater than zero.
        condicao.add(new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        condicao.add(new Condicao("", Operador.MAIOR_QUE, 0L));
        
        // The extra condition, which compares a column with an empty string, is added only when
        // permitirRealizarPedido is false.
        if (!permitirRealizarPedido) {
           condicao.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        }
        
        List<Usuario> usuarios = buscarLista(new Ordem(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")), condicao.toArray(new Condicao[0]));
        
        return usuarios;
    }

    public List<Usuario> buscarListaUsuariosFilialTrabalhoNullOrZero(){
        List<Condicao> condicao = new ArrayList<>();
        // The parentheses wrap the IS NULL OR equals-0 pair so that it is evaluated as one term
        // among any conditions buscarLista adds.
        condicao.add(new Condicao(Separador.ABRE_PARENTESIS));
        condicao.add(new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        condicao.add(new Condicao(OperadorLogico.OU));
        condicao.add(new Condicao(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        condicao.add(new Condicao(Separador.FECHA_PARENTESIS));
        
        return buscarLista(condicao.toArray(new Condicao[0]));
    }
    
	public List<Usuario> getUsuarios(List<Long> ids) {
		// A null or empty list returns a new empty list without querying; otherwise the ids are
		// passed as an array to a CONTIDO_EM condition.
		if (!Util.listNullOrEmpty(ids)) {
			return buscarLista(new Condicao("", Operador.CONTIDO_EM, ids.toArray(new Long[ids.size()])));
		}
		return new ArrayList<>();
	}
	
    /**
     * Reaponta os usuários cujo local de estoque de trabalho não existe mais.
     */
    @SneakyThrows
    public void corrigirLocalEstoque() {
        // Each row of this script is read by position: column 1 is the user id, column 2 the
        // branch id and column 3 the stock location id.
        String script = RetornoTokenApiCorreios.IiIIiiiiiiIiiI("");
        
        try (SqlNativo sql = new SqlNativo(script)) {
            sql.executaQuery();
            
            while (sql.next()) {
                Long idLocalEstoque = sql.getLong(3);
                // Rows with a null or zero location are skipped; only ids that LocalEstoqueRN
                // cannot find are reassigned.
                if (!Util.longNullOuZero(idLocalEstoque)) {
                    LocalEstoque localEstoque = LocalEstoqueRN.getInstance().buscarPorId(idLocalEstoque);
                    
                    if (localEstoque == null) {
                        Long idUsuario = sql.getLong(1);                    
                        Long idFilialTrabalho = sql.getLong(2);
                        Long idNovoLocalEstoque;
                        
                        // Without a branch, one lookup query picks the replacement location. With
                        // a branch, the branch id is spliced into the query, so the replacement is
                        // chosen within that branch.
                        if (Util.longNullOuZero(idFilialTrabalho)) {
                            idNovoLocalEstoque = (Long) SqlNativo.executaQueryValor(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                        } else {
                            idNovoLocalEstoque = (Long) SqlNativo.executaQueryValor(new StringBuilder().insert(0, RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")).append(idFilialTrabalho).append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).toString());
                        }
                        
                        // When a replacement id is found, the user is updated to it and the loop
                        // moves to the next row, which skips the fallback command.
                        if (!Util.longNullOuZero(idNovoLocalEstoque)) {
                            SqlNativo.executaComandoSql(new StringBuilder().insert(0, RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")).append(idNovoLocalEstoque).append(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(idUsuario).toString());
                            continue;
                        }
                        
                        // Reached only when no replacement was found; runs a separate command
                        // keyed by the user id alone.
                        SqlNativo.executaComandoSql(new StringBuilder().insert(0, RetornoTokenApiCorreios.IiIIiiiiiiIiiI("")).append(idUsuario).toString());
                    }
                }
            }
        }
    }
}
