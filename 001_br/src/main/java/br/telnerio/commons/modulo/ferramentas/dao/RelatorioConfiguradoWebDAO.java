/*
 * Data access for RelatorioConfiguradoWeb records, built on AbstractDAO: getTabela supplies the
 * table name that the inherited queries use, and one finder returns the records matching a given
 * location number.
 */
package br.telnerio.commons.modulo.ferramentas.dao;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.relatorioconfigurado.RelatorioConfiguradoWeb;

import java.util.List;

public class RelatorioConfiguradoWebDAO extends AbstractDAO<RelatorioConfiguradoWeb> {

    @Override
    public String getTabela() {
        return ObservacaoFiscoCFE.IiIIiiiiiiIiiI("thdOZAIcknnfi5vfORVb8hTMd1hzzht12qHE18nIj+54wgNnmro2gVCVrig47oXC");
    }

    /**
     * Builds one equality Condicao on the column named by GrupoIBSUF.IiIIiiiiiiIiiI and hands it
     * to the inherited buscarLista, so every matching row comes back.
     */
    public List<RelatorioConfiguradoWeb> buscaPorLocalizacao(int localizacao) {
        return buscarLista(new Condicao(GrupoIBSUF.IiIIiiiiiiIiiI("QABflEaRHju76ziN7bmbQOQJZR9njO+t6LAZpEhi6AektxTtTyB5sMgaY4a00s"), Operador.IGUAL, localizacao));
    }
}
