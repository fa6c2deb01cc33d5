/*
 * Provides queries for CentroCusto rows and formats each loaded record's long code with a mask.
 * Objects that the base DAO builds through getObjeto get their formatted code from the company's
 * configuration, taken from ConfiguracaoCentroCustoRN, and the mask for the record's level, taken
 * from CentroCustoRN. The combo select is shared: getSelectComboSemPais builds it and getComboWeb
 * runs it, reading two columns per row into lightweight CentroCusto objects.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoCentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.CentroCusto;
import br.telnerio.commons.domain.pojo.financeiro.ConfiguracaoCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.ConfiguracaoCentroCustoRN;

import java.util.ArrayList;
import java.util.List;

import evlarix.microterminal.ListagemItemConta;

public class CentroCustoCommonDAO extends AbstractDAO<CentroCusto> {

    @Override
    protected CentroCusto getObjeto(Sql sql) {
    	// Formatting depends on the company, through its configuration, and on the level of the
    	// centre, through its mask. Two records of one company at different levels can therefore
    	// get different layouts. A null from the base class is returned untouched.
    	CentroCusto centroCusto = super.getObjeto(sql);
        if(centroCusto != null) {
            ConfiguracaoCentroCusto configuracao = ConfiguracaoCentroCustoRN.getInstance().buscaConfiguracao(centroCusto.getIdEmpresa());
            String mascara = CentroCustoRN.getInstance().getMascara(centroCusto.getNivelCentro(), configuracao);
            centroCusto.setCodigoExtensoFormatado(Util.formatStringWithoutMaskFormatter(centroCusto.getCodigoExtenso(), mascara));
        }
        return centroCusto;
    }

    /**
     * Both conditions go into one lookup, so the same formatted code in another company is not
     * matched. The list is turned into an array because buscarPor takes the conditions as an
     * array.
     */
    public CentroCusto buscaCentroCusto(String codigoExtensoFormatado, Long idEmpresa) {
        List<Condicao> condicoes = new ArrayList<>();

        condicoes.add(new Condicao(ListagemItemConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        condicoes.add(new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoExtensoFormatado));

        return buscarPor(condicoes.toArray(new Condicao[condicoes.size()]));
    }

    public List<CentroCusto> buscaCentroCustoPorPai(Long idPai) {
        // Lists the centres linked to idPai through a single equality condition, with a fixed
        // ordering.
        return buscarLista(new Ordem(ListagemItemConta.IiIIiiiiiiIiiI("")), new Condicao(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPai));
    }

    public USelect getSelectComboSemPais() {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(ListagemItemConta.IiIIiiiiiiIiiI(""), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ListagemItemConta.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")));

        // Restricts the combo to centres of type ANALITICO by comparing the column with that
        // type's id.
        select.add(new Condicao(ListagemItemConta.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoCentroCusto.ANALITICO.getId()));

        select.add(new Ordem(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")));
        return select;
    }

    /**
     * Runs the combo select and turns each row into a CentroCusto that holds only the id and the
     * text column. The cursor is closed after the last row is read, and an empty result gives an
     * empty list.
     */
    public List<CentroCusto> getComboSemPaisWeb() {
        List<CentroCusto> retorno = new ArrayList<>();
        USelect select = getSelectComboSemPais();
        Sql sql = new Sql(select);
        sql.executaQuery();
        while(sql.next()) {
            retorno.add(new CentroCusto(sql.getLong(""), sql.getString(ListagemItemConta.IiIIiiiiiiIiiI(""))));
        }
        sql.close();
        return retorno;
    }

    /**
     * With somenteAtivo true, rows whose flag column equals 1 are left out; otherwise every row is
     * listed. Both branches use the same ordering.
     */
    public List<CentroCusto> buscarLista(boolean somenteAtivo){
        if(somenteAtivo) {
            return buscarLista(new Ordem(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")), new Condicao(ListagemItemConta.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
        }
        return buscarLista(new Ordem(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")));
    }

}
