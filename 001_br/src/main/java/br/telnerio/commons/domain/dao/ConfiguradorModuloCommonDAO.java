/*
 * Reads and maintains per-module on/off settings keyed by Modulo id. isAtivo prefers the stored
 * row and otherwise turns a module on only when it is both licensed and a default module. Objects
 * loaded through getObjeto get the enum's description and licence state, plus their feature list
 * from ConfiguradorFuncionalidadeCommonRN.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorModulo;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

import java.util.HashMap;
import java.util.Map;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

public class ConfiguradorModuloCommonDAO extends AbstractDAO<ConfiguradorModulo> {

    /**
     * Caches only a positive existence check, so a missing table is looked up again on each call.
     */
    private boolean tabelaExiste;

    @Override
    protected ConfiguradorModulo getObjeto(Sql sql) {
        ConfiguradorModulo modulo = super.getObjeto(sql);
        if(modulo != null) {
            Modulo moduloEnum = EnumUtils.getPorId(Modulo.class, modulo.getModulo());
            if (moduloEnum != null) {
                modulo.setDescricao(moduloEnum.getDescricao());
                modulo.setLicenciado(moduloEnum.getInterfaceModulo().isLicenciadoQualquerFilial());
                // Features are fetched with the row's getId(), while the enum lookup above uses
                // getModulo().
                modulo.setFuncionalidades(ConfiguradorFuncionalidadeCommonRN.getInstance().buscarListaPorIdModulo(modulo.getId()));
            } else {
                modulo.setLicenciado(false);
                modulo.setAtivo(Boolean.FALSE);
            }
        }
        return modulo;
    }

    /**
     * Checks the table on every call without the cache, and returns null when the table is absent.
     */
    public ConfiguradorModulo buscarPorModulo(Modulo moduloConfigurado) {
        if (SGBDManager.getInstance().existeTabela(getTabela())) {
            return buscarPor(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, moduloConfigurado.getId().intValue()));
        } else {
            return null;
        }
    }

    private boolean isTabelaExiste() {
        if (!tabelaExiste) {
            tabelaExiste = SGBDManager.getInstance().existeTabela(getTabela());
        }
        return tabelaExiste;
    }

    public boolean isAtivo(Modulo moduloConfigurado) {
        boolean encontrou = false;
        boolean ativo = false;
        //tabela existe no banco?
        if(isTabelaExiste()) {
            SqlNativo sql = new SqlNativo(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
            // The finally block closes the statement even when binding or reading fails.
            try {
                sql.setInt(1, moduloConfigurado.getId());
                sql.executaQuery();
                if (sql.next()) {
                    encontrou = true;
                    // 1 = ativo
                    ativo = sql.getInt(1) == 1;
                }
            } finally {
                sql.close();
            }
        }
        // Without a table or a row, a module is active only if it is both licensed and marked as a
        // default module. Otherwise the result stays false.
        if (!isTabelaExiste() || !encontrou) {
            if (moduloConfigurado.getInterfaceModulo().isLicenciado() && moduloConfigurado.getInterfaceModulo().isModuloDefault()) {
                ativo = true;
            }
        }
        return ativo;
    }

    /**
     * Maps each module id to true when its status column holds 1. A repeated id keeps the last
     * row's value.
     */
    public Map<Integer, Boolean> buscarMapModulos() {

        Map<Integer, Boolean> modulos = new HashMap<>();

        SqlNativo sql = new SqlNativo(ResponseVariacao.IiIIiiiiiiIiiI(""));

        try {
            sql.executaQuery();
            while (sql.next()) {
                Integer idModulo = sql.getInt(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""));
                Boolean ativo = sql.getInt(ResponseVariacao.IiIIiiiiiiIiiI("")) == 1;
                modulos.put(idModulo, ativo);
            }
        } finally {
            sql.close();
        }

        return modulos;
    }

    /**
     * Empties the module table, so isAtivo then relies only on the licence and default-module
     * rule.
     */
    public void truncateModulos() {
        SGBDManager.getInstance().truncarTabela(getTabela());
    }


}
