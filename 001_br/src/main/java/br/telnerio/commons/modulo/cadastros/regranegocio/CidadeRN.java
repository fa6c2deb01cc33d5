/*
 * Business rules for Cidade records on top of CidadeCommonRN, backed by a CidadeDAO that getDao
 * exposes with its concrete type. Most methods forward to the DAO; the two that add logic narrow
 * the combo grid to chosen state ids and turn a text IBGE code into the numeric lookup inherited
 * from the base class.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.CidadeDAO;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

import java.util.List;

public class CidadeRN extends CidadeCommonRN {

    public CidadeRN() {
        super(new CidadeDAO());
    }

    public GridControler getGridComboPorEstados(Sessao sessao, Long... idsEstados) {
        // Starts from the inherited combo grid. With null or no ids the grid is returned
        // unfiltered; otherwise a Referencia and a default CONTIDO_EM condition are added, so a
        // call with ids 11 and 35 restricts rows to those two ids.
        GridControler grid = getGridCombo(sessao);
        if(!Util.arrayNullOrEmpty(idsEstados)) {
            grid.addReferencia(new Referencia(FinalizadorMap.IiIIiiiiiiIiiI("")));
            grid.addCodicaoDefault(new Condicao(QrCodePixItau.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsEstados));
        }
        return grid;
    }

    /** City by its IBGE code written as text; null when the code is empty or not a number. */
    public Cidade buscarPorCodigoIBGE(String codigoIBGE) {
        // Trims before checking, so " 123 " is read as 123, while "12a", blank text or null give
        // null; the regex does not limit length, so a run of more than 19 digits passes it and
        // Long.valueOf throws NumberFormatException.
        String digitos = codigoIBGE == null ? "" : codigoIBGE.trim();
        return digitos.matches("\\d+") ? buscarPorCodigoIBGE(Long.valueOf(digitos)) : null;
    }

    public static CidadeRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CidadeRN.class);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    @Override
    public CidadeDAO getDao() {
        return (CidadeDAO) super.getDao();
    }

    public List<Cidade> buscaListaCidadePorEstado(Long idEstado) {
        return getDao().buscaListaCidadePorEstado(idEstado);
    }

    @Override
    public Cidade buscarPorNomeSemAcento(String nome, Long idEstado) {
        return getDao().buscarPorNomeSemAcento(nome, idEstado);
    }

    public List<Cidade> buscarListaMobile(Integer limit, Integer offset) {
        return this.getDao().buscarListaMobile(limit, offset);
    }
}
