/*
 * Keeps web session records in the database, keyed by a jti string, and turns query rows into
 * Sessao objects or SessaoWebDTO views through SqlNativo. Records live 25 hours: incluiSessaoWeb
 * stores an expiry that far ahead, and most listing and counting methods first call
 * apagaSessoesAntigas, which deletes with a cutoff of now minus 25 hours. Some methods check first
 * that a table exists and return empty results when it does not. Every caller shares one lazily
 * created instance.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.bridge.ContextoHolder;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.StringUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.b2c.SessaoWebDTO;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAcesso;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import lombok.SneakyThrows;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 *
 * Regra de negócio da entidade SessaoWeb
 *
 */
public class SessaoWebRN extends AbstractRegraNegocioSimplificada {

    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static SessaoWebRN instance;

    /**
     * 3600 seconds is one hour, which is separate from the 25-hour record lifetime used elsewhere
     * in this class.
     */
    public static final int TEMPO_DURACAO_TOKEN_EM_SEGUNDOS = 3600;

    /**
     * Inclui o jti no banco, com expiração de 25 horas.
     *
     * @param jti
     * @param login
     * @param mobile indica se a sessão é do app móvel
     */
    public void incluiSessaoWeb(final String jti, final Long idUsuario, final String login, boolean mobile) {
        // One timestamp feeds both the access time (parameter 3) and the expiry (parameter 6), so
        // the expiry is exactly 25 hours later. A session stored at 10:00 expires at 11:00 the
        // next day.
        long momento = System.currentTimeMillis();
        SqlNativo sqlNativo = new SqlNativo(RPSJoinville.IiIIiiiiiiIiiI(""));
        sqlNativo.setString(1, jti);
        sqlNativo.setLong(2, idUsuario);
        sqlNativo.setLong(3, momento);
        // The mobile flag is stored as 1 or 0.
        sqlNativo.setInt(4, mobile ? 1 : 0);
        sqlNativo.setString(5, login);
        sqlNativo.setLong(6, DataHoraFactory.localDateTime2Millis(
                DataHoraFactory.long2LocalDateTime(momento).plusHours(25)));
        sqlNativo.executaUpdate();
        sqlNativo.close();
    }

    /**
     * Procura o jti na base e monta a sessão correspondente.
     *
     * @param jti
     * @return a sessão encontrada, ou null se a consulta não retornar dados
     */
    public Sessao buscaSessao(final String jti) {
        // Stays null when the query returns no row.
        Sessao sessao = null;
        SqlNativo sqlNativo = new SqlNativo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        sqlNativo.setString(1, jti);
        sqlNativo.executaQuery();

        // Only the first row is read, and its columns 1 and 2 build the Sessao.
        if (sqlNativo.next()) {
            sessao = Sessao.createSessao(sqlNativo.getLong(1), sqlNativo.getLong(2));
        }

        sqlNativo.close();
        return sessao;
    }

    public SessaoWebDTO buscaSessaoWebDTO(final String jti) {
        SqlNativo sqlNativo = new SqlNativo(RPSJoinville.IiIIiiiiiiIiiI(""));
        sqlNativo.setString(1, jti);
        // Columns map as follows: 1 is the jti, 2 is the last access in milliseconds, 3 is the
        // user name, 4 is the long passed to the DTO, and 5 is the admin flag, where 1 means
        // admin.
        return sqlNativo.executaValorQuery(sql -> {
            String sessaoJti = sql.getString(1);
            LocalDateTime ultimoAcesso = DataHoraFactory.long2LocalDateTime(sql.getLong(2));
            String nomeUsuario = sql.getString(3);

            boolean ehMinhaSessao = false;
            // ehMinhaSessao is true only when the request context has a jti and it equals this
            // row's jti.
            if ((ContextoHolder.getJti() != null) && ContextoHolder.getJti().equals(sessaoJti)) {
                ehMinhaSessao = true;
            }
            boolean adm = false;
            if (sql.getInt(5) == 1) {
                adm = true;
            }
            return new SessaoWebDTO(sessaoJti, nomeUsuario, ultimoAcesso, ehMinhaSessao, sql.getLong(4), false, adm);
        });
    }


    /**
     * Relaciona as sessões ativas, apagando antes as sessões antigas.
     *
     * @return lista das sessões
     */
    public List<SessaoWebDTO> buscarSessoes() {
        // Stale rows are purged first, so the list leaves out records past the 25-hour cutoff.
        apagaSessoesAntigas();
        return new SqlNativo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")).executaQuery(sql -> {
            String jti = sql.getString(1);
            LocalDateTime ultimoAcesso = DataHoraFactory.long2LocalDateTime(sql.getLong(2));
            String nomeUsuario = sql.getString(3);
            String descricaoShop;
            // When column 6 is non-empty, the shown name becomes the user name, a fixed string,
            // the shop description and a second fixed string, in that order.
            if (!StringUtil.nullOrEmpty(descricaoShop = sql.getString(6))) {
                nomeUsuario = new StringBuilder().append(nomeUsuario)
                        .append(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")).append(descricaoShop)
                        .append(RPSJoinville.IiIIiiiiiiIiiI("")).toString();
            }

            boolean ehMinhaSessao = false;
            // Marked as the current session only when the system runs as web and the context jti
            // equals this row's jti.
            if (UnicoSistema.isWeb() && ContextoHolder.getJti().equals(jti)) {
                ehMinhaSessao = true;
            }
            boolean adm = false;
            if (sql.getInt(5) == 1) {
                adm = true;
            }
            return new SessaoWebDTO(jti, nomeUsuario, ultimoAcesso, ehMinhaSessao, sql.getLong(4), false, adm);
        });
    }

    public List<SessaoWebDTO> buscarSessoesPorIdUsuario(final Long idUsuario) {
        apagaSessoesAntigas();
        SqlNativo sqlNativo = new SqlNativo(RPSJoinville.IiIIiiiiiiIiiI(""));
        sqlNativo.setLong(1, idUsuario);
        return sqlNativo.executaQuery(sql -> {
            String jti = sql.getString(1);
            LocalDateTime ultimoAcesso = DataHoraFactory.long2LocalDateTime(sql.getLong(2));
            String nomeUsuario = sql.getString(3);
            boolean adm = false;
            if (sql.getInt(5) == 1) {
                adm = true;
            }
            // ehMinhaSessao is always false here, whatever the request context holds.
            return new SessaoWebDTO(jti, nomeUsuario, ultimoAcesso, false, sql.getLong(4), false, adm);
        });
    }

    public List<Long> buscarIdsUsuariosComSessao(final List<Long> listaId) {
        // Returns an empty list, without purging, when the id list is null or empty or the table
        // is missing.
        if (!Util.listNullOrEmpty(listaId) && SGBDManager.getInstance()
                .existeTabela(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""))) {
            apagaSessoesAntigas();
            // The ids are written into the SQL text between two fixed fragments instead of being
            // bound as parameters.
            String sql = RPSJoinville.IiIIiiiiiiIiiI("") + juntarIds(listaId)
                    + AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("");
            return UnicoQueryExecutor.executarLista(sql, sqlHelper -> sqlHelper.getLong(1));
        }
        return new ArrayList<>();
    }

    @SneakyThrows
    public void apagarSessoesPorIdsUsuarios(final List<Long> listaId) {
        if (!Util.listNullOrEmpty(listaId) && SGBDManager.getInstance().existeTabela(RPSJoinville.IiIIiiiiiiIiiI(""))) {
            String sqlIdSessoes = AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("") + juntarIds(listaId)
                    + RPSJoinville.IiIIiiiiiiIiiI("");
            // try-with-resources closes the statement even when the update fails.
            try (SqlNativo sqlNativo = new SqlNativo(sqlIdSessoes)) {
                sqlNativo.executaUpdate();
            }
        }
    }

    private String juntarIds(final List<Long> listaId) {
        // Each Long is turned into text with String.valueOf, and the results are joined with a
        // fixed separator.
        return listaId.stream()
            .map(String::valueOf)
            .collect(Collectors.joining(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")));
    }

    /**
     * Informa uma estimativa de sessões ativas no sistema, sem contar as de usuários técnicos.
     *
     * @return número de sessões
     */
    public int buscaNumeroSessoes() {
        // Stays 0 when the table is missing.
        int numero = 0;
        if (SGBDManager.getInstance().existeTabela(RPSJoinville.IiIIiiiiiiIiiI(""))) {
            apagaSessoesAntigas();
            SqlNativo sqlNativo = new SqlNativo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
            sqlNativo.executaQuery();
            while (sqlNativo.next()) {
                Long idUsuario;
                // A row with a null or zero user id is always counted. Otherwise the user's value
                // is mapped to TipoAcesso, with USUARIO as the default, and the row is counted
                // unless that is TECNICO. For rows with user ids 0, 5 (TECNICO) and 8 (USUARIO),
                // the count is 2. The lookup runs once per row, even when a user repeats.
                if ((idUsuario = sqlNativo.getLong(RPSJoinville.IiIIiiiiiiIiiI(""))) == null || Util.longNullOuZero(idUsuario)) {
                    numero++;
                } else {
                    Integer sqlNativoValorPorID = (Integer) UsuarioRN.getInstance().buscarValorPorID(idUsuario,
                            AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
                    TipoAcesso tipoAcesso = EnumUtils.getPorId(TipoAcesso.class, sqlNativoValorPorID, TipoAcesso.USUARIO);
                    if (!TipoAcesso.TECNICO.equals(tipoAcesso)) {
                        numero++;
                    }
                }
            }
            sqlNativo.close();
        }
        return numero;
    }

    /**
     * Apaga sessao do usuário do banco do webservice.
     *
     * @param jti
     */
    public void apagaSessaoWeb(final String jti) {
        SqlNativo sqlNativo = new SqlNativo(RPSJoinville.IiIIiiiiiiIiiI(""));
        sqlNativo.setString(1, jti);
        sqlNativo.executaUpdate();
        sqlNativo.close();
    }

    /**
     * Apaga as sessões web.
     */
    public void apagaSessoesWeb() {
        // Runs with no bound parameters.
        SqlNativo sqlNativo = new SqlNativo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        sqlNativo.executaUpdate();
        sqlNativo.close();
    }

    /**
     * Apaga as sessoes antigas.
     */
    public void apagaSessoesAntigas() {
        // 25 × 60 × 60 × 1000 = 90,000,000 ms, which matches the 25-hour expiry written by
        // incluiSessaoWeb.
        Long momento = System.currentTimeMillis() - (25l * 60l * 60l * 1000l); // 25 horas atrás
        SqlNativo sqlNativo = new SqlNativo(RPSJoinville.IiIIiiiiiiIiiI(""));
        sqlNativo.setLong(1, momento);
        sqlNativo.executaUpdate();
        sqlNativo.close();
    }

    /**
     * Recupera instância da classe
     */
    public static SessaoWebRN getInstance() {
        // Built lazily here instead of through PoolRegraNegocio, which the other rule classes use.
        if (instance == null) {
            instance = new SessaoWebRN();
        }
        return instance;
    }

    public List<SessaoWebDTO> buscarSessoesMobilePorIdUsuario(final String cpfCnpj, final Long idUsuario) {
        apagaSessoesAntigas();
        SqlNativo sqlNativo = new SqlNativo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        sqlNativo.setString(1, cpfCnpj);
        sqlNativo.setLong(2, idUsuario);
        return sqlNativo.executaQuery( sql -> {
                    String jti = sql.getString(1);
                    // Only the jti is filled from the row; the name is empty, the time and long
                    // are null, and adm is always true.
                    return new SessaoWebDTO(jti, "", null, false, null, false, true);
                });
    }

    public void apagaSessoesMobile(final String cpfCnpj, final Long idUsuario) {
        // Unlike the mobile lookup, this delete does not purge stale rows first.
        SqlNativo sqlNativo = new SqlNativo(RPSJoinville.IiIIiiiiiiIiiI(""));
        sqlNativo.setString(1, cpfCnpj);
        sqlNativo.setLong(2, idUsuario);
        sqlNativo.executaUpdate();
        sqlNativo.close();
    }

    public List<SessaoWebDTO> buscarTodasSessoes(){
        // No purge runs first, so stale rows are included. Column 2's time goes into the DTO
        // through setLogin.
        return new SqlNativo(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")).executaQuery(sql -> {
            String jti = sql.getString(1);
            LocalDateTime ultimoAcesso = DataHoraFactory.long2LocalDateTime(sql.getLong(2));
            Long idUsuario = sql.getLong(3);
            SessaoWebDTO dto = new SessaoWebDTO();
            dto.setJti(jti);
            dto.setLogin(ultimoAcesso);
            dto.setIdUsuario(idUsuario);
            return dto;
        });
    }

    public List<SessaoWebDTO> buscarTodasSessoesAntigas(){
        // Binds the same 25-hour cutoff that apagaSessoesAntigas uses, but only reads and deletes
        // nothing.
        Long momento = System.currentTimeMillis() - (25l * 60l * 60l * 1000l); // 25 horas atrás
        SqlNativo sqlNativo = new SqlNativo(RPSJoinville.IiIIiiiiiiIiiI(""));
        sqlNativo.setLong(1, momento);
        return sqlNativo.executaQuery(sql -> {
            String jti = sql.getString(1);
            LocalDateTime ultimoAcesso = DataHoraFactory.long2LocalDateTime(sql.getLong(2));
            Long idUsuario = sql.getLong(3);
            SessaoWebDTO dto = new SessaoWebDTO();
            dto.setJti(jti);
            dto.setLogin(ultimoAcesso);
            dto.setIdUsuario(idUsuario);
            return dto;
        });
    }
}
