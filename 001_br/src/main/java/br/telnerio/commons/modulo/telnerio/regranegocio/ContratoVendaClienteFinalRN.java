/*
 * Business rules for the end-customer records (company name and CNPJ) linked to a sales contract.
 * It offers a grid of one contract's records, and an insert that is skipped when the CNPJ is blank
 * or already stored for that contract. Lookups by contract and CNPJ go straight to the DAO.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ContratoVendaClienteFinal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.ContratoVendaClienteFinalDAO;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

import java.util.ArrayList;
import java.util.List;

import evlarix.unimobile.pojo.ContainerDav;

public class ContratoVendaClienteFinalRN extends AbstractRegraNegocio<ContratoVendaClienteFinal, ContratoVendaClienteFinalDAO> {

    public ContratoVendaClienteFinalRN() {
        super(new ContratoVendaClienteFinalDAO());
    }

    public static ContratoVendaClienteFinalRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ContratoVendaClienteFinalRN.class);
    }

    /**
     * Builds a grid of one contract's records, filtered by idContrato with an equality condition
     * and ordered by a single column.
     */
    public GridControler getGridPorIdContrato(Sessao sessao, Long idContrato) {
        List<ColunaSQL> colunas = new ArrayList<>();
        // The first column passes 0 and false, while the other five pass widths from 40 to 200 and
        // true.
        colunas.add(new ColunaSQL("", ContainerDav.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(GoWebHelper.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), 200, true));
        colunas.add(new ColunaSQL(GoWebHelper.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), 200, true));
        colunas.add(new ColunaSQL(GoWebHelper.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(GoWebHelper.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), 90, true));
        colunas.add(new ColunaSQL(GoWebHelper.IiIIiiiiiiIiiI(""), ContainerDav.IiIIiiiiiiIiiI(""), 40, true));
        GridControler grid = new GridControler<>(sessao, this, colunas);
        grid.addReferenciaDefault(new Referencia(GoWebHelper.IiIIiiiiiiIiiI("")));
        grid.addCodicaoDefault(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato));
        grid.addOrdem(new Ordem(GoWebHelper.IiIIiiiiiiIiiI("")));

        return grid;
    }

    /**
     * A null or empty CNPJ makes this a no-op. If a row for the same contract and CNPJ already
     * exists, nothing is written, so its company name is not updated. For example, calling with
     * contract 7, CNPJ X and name A, then again with name B, leaves A stored.
     */
    public void gravarRazaoSocialCNPJ(Sessao sessao, Long idContrato, String razaoSocial, String cnpj) throws UnicoMensagemUsuarioException {
        if (!Util.stringNullOrEmpty(cnpj)) {
            ContratoVendaClienteFinal entidade = getDao().buscarPorIdContratoCNPJ(idContrato, cnpj);
            if (entidade == null) {
                entidade = new ContratoVendaClienteFinal();
                entidade.setIdContrato(idContrato);
                entidade.setCnpj(cnpj);
                entidade.setRazaoSocial(razaoSocial);
                gravar(0, entidade, sessao);
            }
        }
    }

    /**
     * Delegates to the DAO with the same key pair that gravarRazaoSocialCNPJ uses for its
     * duplicate check.
     */
    public ContratoVendaClienteFinal buscarPorIdContratoCNPJ(Long idContrato, String cnpj) {
        return getDao().buscarPorIdContratoCNPJ(idContrato, cnpj);
    }

}
