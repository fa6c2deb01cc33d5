/*
 * Reads and maintains per-feature on/off settings keyed by Funcionalidade id. isAtivo decides
 * whether a feature is on. A row in the table wins. Without the table or a row, it falls back to a
 * substituting Configuracao value for the head branch (or the current branch), and then to the
 * feature's own default. Objects loaded through getObjeto get the enum's description and licence
 * state, and unknown ids are forced off.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.sistema.PropriedadesSubstituidasFuncionalidades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorFuncionalidade;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfiguradorFuncionalidadeCommonDAO extends AbstractDAO<ConfiguradorFuncionalidade> {

    /**
     * Caches only a positive answer: once the table is found it is never checked again, while a
     * false result is re-queried on every call.
     */
    private boolean tabelaExiste;

    /**
     * Filters on the column from FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI, while excluirPorIdModulo
     * filters on a column from a different source.
     */
    public List<ConfiguradorFuncionalidade> buscarListaPorIdModulo(Long idModulo) {
        return buscarLista(new Condicao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModulo));
    }

    public void excluirPorIdModulo(Sessao sessao, Long idModulo) {
        excluir(sessao, new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idModulo));
    }

    /**
     * Checks the table's existence on every call instead of using the tabelaExiste cache, and
     * returns null when the table is absent. The id is compared as an int.
     */
    public ConfiguradorFuncionalidade buscarPorFuncionalidade(Funcionalidade funcionalidadeConfigurada) {
        if (SGBDManager.getInstance().existeTabela(getTabela())) {
            return buscarPor(new Condicao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, funcionalidadeConfigurada.getId().intValue()));
        } else {
            return null;
        }
    }

    @Override
    protected ConfiguradorFuncionalidade getObjeto(Sql sql) {
        // Enriches each loaded object. A matching Funcionalidade enum supplies the description and
        // whether any branch is licensed. An id with no enum is marked unlicensed and inactive, so
        // stale rows never appear enabled.
        ConfiguradorFuncionalidade funcionalidade = super.getObjeto(sql);
        if(funcionalidade != null) {
            Funcionalidade funcionalidadeEnum = EnumUtils.getPorId(Funcionalidade.class, funcionalidade.getFuncionalidade());
            if (funcionalidadeEnum != null) {
                funcionalidade.setDescricao(funcionalidadeEnum.getDescricao());
                funcionalidade.setLicenciado(funcionalidadeEnum.getInterfaceFuncionalidade().isLicenciadoQualquerFilial());
            } else {
                funcionalidade.setLicenciado(false);
                funcionalidade.setAtivo(Boolean.FALSE);
            }
        }
        return funcionalidade;
    }

    private boolean isTabelaExiste() {
        if (!tabelaExiste) {
            tabelaExiste = SGBDManager.getInstance().existeTabela(getTabela());
        }
        return tabelaExiste;
    }

    /**
     * Example: a row holding 1 gives true and a row holding 0 gives false, both without consulting
     * substitutes. With no row, a substitute value of "true" gives true, and with no substitute
     * key the result is isValorDefault().
     */
    public boolean isAtivo(Funcionalidade funcionalidadeConfigurada) {
        boolean encontrou = false;
        boolean ativo = false;
        //tabela existe no banco?
        if(isTabelaExiste()) {
            // The native query takes the feature id as its first parameter and reads the status
            // from column 1 of the first row.
            SqlNativo sql = new SqlNativo(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            sql.setInt(1, funcionalidadeConfigurada.getId());
            sql.executaQuery();
            if (sql.next()) {
                encontrou = true;
                // 1 = ativo
                ativo = sql.getInt(1) == 1;
            }
            sql.close();
        }
        // The fallback runs only when there is no table or no row. A row that stores 0 is a real
        // "off" and bypasses the fallback.
        if (!isTabelaExiste() || !encontrou) {

            Boolean valorPreferenciaSubstituta = null;
            try {
                valorPreferenciaSubstituta = getValorPreferenciaSubstituta(funcionalidadeConfigurada);
            } catch (Throwable ignore) {
            }
            if (valorPreferenciaSubstituta != null) {
                ativo = valorPreferenciaSubstituta;
            } else {
                ativo = funcionalidadeConfigurada.getInterfaceFuncionalidade().isValorDefault();
            }
        }
        return ativo;
    }

    /**
     * Busca o valor da configuração que substitui a funcionalidade.
     * @param funcionalidadeConfigurada
     * @return valor da configuração substituta, ou null se não houver
     * @throws UnicoMensagemUsuarioException
     */
    @SuppressFBWarnings(value = "NP_BOOLEAN_RETURN_NULL", justification = "Preciso do null para n\u00e3o setar ativo/inativo")
    public Boolean getValorPreferenciaSubstituta(Funcionalidade funcionalidadeConfigurada) throws UnicoMensagemUsuarioException {
        // Only features registered in PropriedadesSubstituidasFuncionalidades have a substitute
        // key. For any other feature the method returns null.
        Integer chavePreferencia = PropriedadesSubstituidasFuncionalidades.getInstance().get(funcionalidadeConfigurada);
        if (chavePreferencia != null) {
            // Prefers the head branch from buscaMatriz and falls back to buscarFilial when there
            // is none. The configuration is read for that branch's id.
            Filial filial = FilialCommonRN.getInstance().buscaMatriz();
            if (filial == null) {
                filial = FilialCommonRN.getInstance().buscarFilial();
            }
            Configuracao configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(chavePreferencia, filial.getId());
            if (configuracao != null) {
                // Boolean.parseBoolean gives true only for "true" in any letter case. Any other
                // text, or null, gives false rather than null.
                return Boolean.parseBoolean(configuracao.getValor());
            }
        }
        return null;
    }

    /**
     * Builds an id-to-active map from every row of the native query, with 1 meaning active. A
     * repeated id keeps the value from the last row read.
     */
    public Map<Integer, Boolean> buscarMapFuncionalidades() {

        Map<Integer, Boolean> funcionalidades = new HashMap<>();

        SqlNativo sql = new SqlNativo(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
        sql.executaQuery();

        while (sql.next()) {
            Integer idFuncionalidade = sql.getInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            Boolean ativo = sql.getInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")) == 1;
            funcionalidades.put(idFuncionalidade, ativo);
        }
        sql.close();

        return funcionalidades;
    }

    /**
     * Removes every feature row. Afterwards isAtivo falls back to substitutes and defaults for all
     * features.
     */
    public void truncateFuncionalidades() {
        SGBDManager.getInstance().truncarTabela(getTabela());
    }

    /**
     * Reads only the GESTAO_CUSTO_PRECO feature row. It gives false when no row exists and does
     * not apply isAtivo's fallbacks.
     */
    public boolean isGestaoCustoPrecoAtivo() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, Funcionalidade.GESTAO_CUSTO_PRECO.getId().intValue()));
        Sql sql = new Sql(select);
        sql.executaQuery();
        boolean ativo = false;
        if (sql.next()) {
            ativo = sql.getInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")) == 1;
        }
        sql.close();
        return ativo;
    }
}
