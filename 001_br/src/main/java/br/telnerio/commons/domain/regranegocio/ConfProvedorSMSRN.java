/*
 * Business rules for SMS provider settings: a three-column list grid, lookup by provider enum, and
 * a pair of static helpers that convert stored passwords.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ConfProvedorSMSDAO;
import br.telnerio.commons.domain.pojo.ConfProvedorSMS;
import br.telnerio.commons.modulo.c3po.sms.enuns.EnumProvedorSMS;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.abrahao.json.TableResult;
import evlarix.integracao.ifood.jsonv2.order.Coordinates;

public class ConfProvedorSMSRN extends AbstractRegraNegocio<ConfProvedorSMS, ConfProvedorSMSDAO> {

    public ConfProvedorSMSRN() {
        super(new ConfProvedorSMSDAO());
    }

    public static ConfProvedorSMSRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConfProvedorSMSRN.class);
    }

    /**
     * Builds the grid from three columns, with no default conditions or ordering.
     */
    @Override
    public GridControler<ConfProvedorSMSRN> getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<>();
        colunas.add( new ColunaSQL("",TableResult.IiIIiiiiiiIiiI(""), 0, false) );
        colunas.add( new ColunaSQL(Coordinates.IiIIiiiiiiIiiI(""),TableResult.IiIIiiiiiiIiiI(""), 50, true) );
        colunas.add( new ColunaSQL("",Coordinates.IiIIiiiiiiIiiI(""), 50, true) );
        
        return new GridControler<>(sessao, this, colunas);
    }
    
    /**
     * Base64 is a reversible encoding, so decodePassword returns the original text from this
     * output.
     */
    public static String encodePassword(String senha) {
    	return Util.encodeBase64(senha);
    }
    
    public static String decodePassword(String senha) {
    	return Util.decodeBase64(senha);
    }
    
    /**
     * Delegates to the DAO; what comes back when no row matches the provider is up to the DAO.
     */
    public ConfProvedorSMS buscarPorProvedor(EnumProvedorSMS provedor) {
    	return getDao().buscarPorProvedor(provedor);
    }
}
