/*
 * Looks up Usuario records either through the inherited finders buscarLista, buscarPor and
 * buscarPorId, or by building a USelect and running it through Sql. A USelect is assembled from
 * columns, joins (Referencia), conditions and parenthesised OR groups. Methods that read raw rows
 * open a Sql, call executaQuery, step with next and then close it. buscarPorDispositivo,
 * getListUsuariosSupervisorWeb and buscarPorCodigoLoginWeb read only an id from a row and reload
 * the full user with buscarPorId. getComboUsuarioPreferencialR2D2Web and
 * buscarUsuarioAtualizacaoBaseWeb instead build a partial Usuario from the selected columns. Blank
 * input to the card, device and login lookups returns null without touching the database.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.UsuarioCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.regranegocio.SessaoUnimobileRN;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares usuariobiometria, matched on idusuario, as a child table of this DAO's entity through
 * ExcluirFilhos.
 */
@ExcluirFilhos(tabelas = "usuariobiometria", campos = "idusuario")
public class UsuarioDAO extends UsuarioCommonDAO {

    /**
     * Runs one equality-to-1 condition through buscarLista and returns the first element in
     * whatever order buscarLista yields; a null or empty list gives null.
     */
    public Usuario buscarAdministrador() {
        List<Usuario> administradores = buscarLista(new Condicao[]{new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                                                 Operador.IGUAL, 
                                                                 1)});
        if (administradores != null && administradores.size() > 0) {
            return administradores.get(0);
        }
        return null;
    }

    /**
     * Uses the same kind of flag filter but returns buscarLista's result unchanged, with no null
     * check, unlike buscarAdministrador.
     */
    public List<Usuario> buscarAdministradores() {
        List<Condicao> condicoes = new ArrayList<Condicao>();
        condicoes.add(new Condicao(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                                   Operador.IGUAL, 
                                   1));
        List<Usuario> administradores = buscarLista((Condicao[]) condicoes.toArray(new Condicao[0]));
        return administradores;
    }

    /**
     * Both conditions go into one array handed to buscarLista together; the second is a DIFERENTE
     * 1 test, so rows holding 1 in that column are left out.
     */
    public List<Usuario> buscarAdministradoresAtivos() {
        List<Condicao> condicoes = new ArrayList<Condicao>();
        condicoes.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                   Operador.IGUAL, 
                                   1));
        condicoes.add(new Condicao(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                                   Operador.DIFERENTE, 
                                   1));
        List<Usuario> administradores = buscarLista((Condicao[]) condicoes.toArray(new Condicao[0]));
        return administradores;
    }

    /**
     * A null or empty card returns null without a query; otherwise buscarPor resolves a single
     * user by exact match on the card value.
     */
    public Usuario buscarPorCartaoMagnetico(String cartaoMagnetico) {
        Usuario usuario = null;
        if (!Util.stringNullOrEmpty(cartaoMagnetico)) {
            List<Condicao> condicoes = new ArrayList<Condicao>();
            condicoes.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                       Operador.IGUAL, 
                                       cartaoMagnetico));
            usuario = buscarPor((Condicao[]) condicoes.toArray(new Condicao[0]));
        }
        return usuario;
    }

    /**
     * Reads from the table named by SessaoUnimobileRN rather than this DAO's own table, takes a
     * user id from the first matching row, then loads the full Usuario with buscarPorId.
     */
    public Usuario buscarPorDispositivo(String dispositivo) {
        final String dispositivoFinal = dispositivo;
        if (Util.stringNullOrEmpty(dispositivoFinal)) {
            return null;
        }
        USelect select = new USelect(SessaoUnimobileRN.getInstance().getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                Operador.IGUAL, 
                                dispositivoFinal));
        Sql sql = new Sql(select);
        sql.executaQuery();
        // Zero stands for no row found; a row whose id column holds 0 is treated the same way and
        // also returns null.
        long idUsuario = 0;
        if (sql.next()) {
            idUsuario = sql.getInt("");
        }
        // Closed before the id check so the statement is released on both the null path and the
        // found path.
        sql.close();
        if (idUsuario == 0) {
            return null;
        }
        return buscarPorId(idUsuario);
    }

    /**
     * Builds, without running, the query reused by getComboUsuarioPreferencialR2D2Web: two
     * columns, three joins and a WHERE of the form A <> 1 AND (B = 1 OR C = 1).
     */
    public USelect getSelectUsuarioPreferencialR2D2() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                  NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                  NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                  NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                Operador.DIFERENTE, 
                                1));
        // The explicit E and the parentheses keep the OR grouped; without them the filter would
        // read (A <> 1 AND B = 1) OR C = 1 and admit rows where A is 1.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                                Operador.IGUAL, 
                                1));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                Operador.IGUAL, 
                                1));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        return select;
    }

    /**
     * Each row becomes a light Usuario holding only the id and the second selected column, not a
     * fully loaded user; no rows gives an empty list, never null.
     */
    public List<Usuario> getComboUsuarioPreferencialR2D2Web() {
        List<Usuario> listaUsuario = new ArrayList<Usuario>();
        USelect select = getSelectUsuarioPreferencialR2D2();
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            Usuario usuario = new Usuario(sql.getLong(""),
                                          sql.getString(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
            listaUsuario.add(usuario);
        }
        sql.close();
        return listaUsuario;
    }

    /**
     * Finds matching rows and then loads each user separately from its id with buscarPorId, so 10
     * rows mean 10 further lookups.
     */
    public List<Usuario> getListUsuariosSupervisorWeb(String valorFiltro, int maxResults) {
        List<Usuario> listaUsuario = new ArrayList<Usuario>();
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", BarCodeUtil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                                  BarCodeUtil.IiIIiiiiiiIiiI("")));
        // With a blank filter the parenthesised group is skipped and only the two fixed flag
        // conditions remain; with a filter, the value must equal one column or be contained in
        // another.
        if (!Util.stringNullOrEmpty(valorFiltro)) {
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                                    Operador.IGUAL, 
                                    valorFiltro));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                    Operador.CONTEM, 
                                    valorFiltro));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        // One column must hold the SIM id and the other the NAO id, both passed as int values.
        select.add(new Condicao(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                                Operador.IGUAL, 
                                EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                Operador.IGUAL, 
                                EnumSimNao.NAO.getId().intValue()));
        // Zero or a negative maxResults means no LIMIT; for example, 20 caps the list at 20 users.
        if (maxResults > 0) {
            select.setLimit(maxResults);
        }
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            listaUsuario.add(buscarPorId(sql.getLong("")));
        }
        sql.close();
        return listaUsuario;
    }

    /**
     * Selects the column named by the caller's nomeCampoImagem for the row whose key equals id,
     * and returns the string read back, or null when no row matches.
     */
    public String getCaminhoImagemWeb(Long id, String nomeCampoImagem) {
        String caminho = null;
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(nomeCampoImagem, NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao("", 
                                Operador.IGUAL, 
                                id));
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            caminho = sql.getString(BarCodeUtil.IiIIiiiiiiIiiI(""));
        }
        sql.close();
        return caminho;
    }

    /**
     * When desconsiderarBloqueado is true, a second condition requires the NAO id, so rows holding
     * another value are left out; when false, only the email must match.
     */
    public Usuario buscarPorEmail(String email, boolean desconsiderarBloqueado) {
        List<Condicao> condicoes = new ArrayList<Condicao>();
        condicoes.add(new Condicao(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                                   Operador.IGUAL, 
                                   email));
        if (desconsiderarBloqueado) {
            condicoes.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                       Operador.IGUAL, 
                                       EnumSimNao.NAO.getId().intValue()));
        }
        return buscarPor((Condicao[]) condicoes.toArray(new Condicao[0]));
    }

    /**
     * Picks one user matching a flag = 1 condition and builds a partial Usuario from four columns
     * (two longs and two strings) instead of calling buscarPorId; returns null when none matches.
     */
    public Usuario buscarUsuarioAtualizacaoBaseWeb() {
        Usuario usuario = null;
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(BarCodeUtil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                Operador.IGUAL, 
                                1));
        // No Ordem is set, so which row LIMIT 1 keeps is up to the database.
        select.setLimit(1);
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            usuario = new Usuario(sql.getLong(""), 
                                  sql.getString(""), 
                                  sql.getString(NfCancelamentoIPM.IiIIiiiiiiIiiI("")), 
                                  sql.getLong(BarCodeUtil.IiIIiiiiiiIiiI("")));
        }
        sql.close();
        return usuario;
    }

    public Usuario buscarPorCodigoLoginWeb(String codigoLogin) {
        Usuario usuario = null;
        // A null or empty code returns null without a query.
        if (!Util.stringNullOrEmpty(codigoLogin)) {
            USelect select = new USelect(getTabela());
            select.add(new ColunaSQL(""));
            // The input is upper-cased before comparing and a Referencia built with Funcao.UPPER
            // is added, so an input of abc is compared as ABC.
            select.add(new Referencia(Funcao.UPPER, 
                                      "", 
                                      "", 
                                      new Object[0]));
            select.add(new Referencia(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                                      BarCodeUtil.IiIIiiiiiiIiiI("")));
            select.add(new Condicao("", 
                                    Operador.IGUAL, 
                                    codigoLogin.toUpperCase()));
            // A row passes the parenthesised group if one column holds the NAO id or the other
            // column is NULL.
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), 
                                    Operador.IGUAL, 
                                    EnumSimNao.NAO.getId().intValue()));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), 
                                    Operador.IS_NULL));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
            // try-with-resources closes the Sql even if the query or buscarPorId throws; only the
            // id at index 1 of the first row is used.
            try (Sql sql = new Sql(select);) {
                sql.executaQuery();
                if (sql.next()) {
                    usuario = buscarPorId(sql.getLong(1));
                }
            }
        }
        return usuario;
    }
}
