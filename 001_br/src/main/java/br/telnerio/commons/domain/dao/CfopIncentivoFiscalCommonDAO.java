/*
 * Data access for CfopIncentivoFiscal records. It inherits the CfopTributacaoDAO operations keyed
 * by nature of operation, fills each loaded record's incentive name from IncentivoFiscalCommonRN,
 * and finds the single record for a given pair of nature-of-operation id and incentive id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CfopIncentivoFiscal;
import br.telnerio.commons.domain.pojo.IncentivoFiscal;
import br.telnerio.commons.domain.regranegocio.IncentivoFiscalCommonRN;

public class CfopIncentivoFiscalCommonDAO extends CfopTributacaoDAO<CfopIncentivoFiscal> {

    @Override
	protected CfopIncentivoFiscal getObjeto(Sql sql) {
        CfopIncentivoFiscal obj = super.getObjeto(sql);
        // The name lookup is skipped for a null or zero incentive id, and an unknown incentive
        // leaves the name unset.
        if (obj != null && !Util.longNullOuZero(obj.getIdIncentivofiscal())) {
            IncentivoFiscal incFisc = IncentivoFiscalCommonRN.getInstance().buscarPorId(obj.getIdIncentivofiscal());
            if (incFisc != null) {
                obj.setNomeIncentivoFiscal(incFisc.getNome());
            }
        }
        return obj;
    }

    public CfopIncentivoFiscal buscarIcentivoFiscal(Long idNaturezaOperacao, Long idIncentivoFiscal) {
        // Only the nature-of-operation id is validated; idIncentivoFiscal goes into the second
        // condition as given, even when it is null.
        if (Util.longNullOuZero(idNaturezaOperacao)) {
            return null;
        }
        return buscarPor(
                new Condicao(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao),
                new Condicao(ClientPinbankURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idIncentivoFiscal));
    }

}
