/*
 * Business rules for Flex records. The class builds a grid that lists one seller's records. It
 * blocks saving a record with status 1 when the seller already has a different active one. Lookups
 * of the valid record and of the balance pass straight to the DAO given to the superclass. The
 * shared instance is taken from the rule pool.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.dao.FlexCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Flex;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.dto.selfservice.ComandaItem;

public class FlexCommonRN extends AbstractRegraNegocio<Flex, FlexCommonDAO> {

    public FlexCommonRN() {
        super(new FlexCommonDAO());
    }

    public FlexCommonRN(FlexCommonDAO dao) {
        super(dao);
    }

    /**
     * Obtains the instance kept by PoolRegraNegocio instead of constructing a new one.
     */
    public static FlexCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(FlexCommonRN.class);
    }

    /**
     * Builds an eight-column grid bound to this rule. The last column is flagged to be totalled. A
     * default equality condition against idVendedor restricts the rows, and a null idVendedor is
     * handed to that condition unchanged.
     */
    public GridControler getGrid(final Sessao sessao, final Long idVendedor) {
        final FlexCommonRN rn = this;
        final List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add(new ColunaSQL("", ComandaItem.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""), "", 100, true,
                new String[] { RetornoConsultaCertificado.IiIIiiiiiiIiiI("") }));
        colunas.add(new ColunaSQL("", ComandaItem.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""), 80, true));
        colunas.add(new ColunaSQL(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""), 80, true));

        ColunaSQL limiteCredito = new ColunaSQL("", RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""), 80, true, new String[0]);
        limiteCredito.setTotalizar(true);
        colunas.add(limiteCredito);
        final GridControler controler = new GridControler(sessao, rn, colunas);
        controler.setOrdemDefault(new Ordem(RetornoConsultaCertificado.IiIIiiiiiiIiiI("")));
        controler.addReferenciaDefault(new Referencia(ComandaItem.IiIIiiiiiiIiiI("")));
        controler.addCodicaoDefault(new Condicao(RetornoConsultaCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVendedor));
        return controler;
    }

    @Override
    public void validarObjeto(int tipoOperacao, Flex objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Operation type 2 skips the check, and so does any status other than 1. Example: record 5
        // is already active for the seller and record 7 is saved with status 1. The lookup returns
        // 5, so the save is rejected with a message that embeds 5. Saving record 5 itself passes
        // because the ids match.
        if ((2 != tipoOperacao) && objeto.getStatus() == 1) {
            Flex flexAtivo = this.getDao().buscarFlexAtivoPorVendedor(objeto.getIdVendedor());
            if ((flexAtivo != null) && (!flexAtivo.getId().equals(objeto.getId()))) {
                throw new UnicoMensagemUsuarioException(ComandaItem.IiIIiiiiiiIiiI(""), RetornoConsultaCertificado.IiIIiiiiiiIiiI("") + flexAtivo.getId() + ComandaItem.IiIIiiiiiiIiiI(""));
            }
        }
    }

    public Flex buscarFlexValidoPorVendedor(Long idVendedor) {
        return this.getDao().buscarFlexValidoPorVendedor(idVendedor);
    }

    public BigDecimal buscarSaldoFlex(Long idVendedor) {
        return this.getDao().buscarSaldoFlex(idVendedor);
    }

    /**
     * Reads boolean property 690 of the given branch through PropriedadeRN on every call. Nothing
     * is cached here.
     */
    public boolean isFlexNegativo(Filial filial) {
        return PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 690);
    }
}
