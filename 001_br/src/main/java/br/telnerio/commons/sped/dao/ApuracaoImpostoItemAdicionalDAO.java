/*
 * Loads apuração item additions and enriches each one with data from its invoice. It also lists
 * and deletes the additions that belong to one apuração item id.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItemAdicional;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.util.List;

import evdemex.servidor.service.BlocoxServiceURL;

public class ApuracaoImpostoItemAdicionalDAO extends AbstractDAO<ApuracaoImpostoItemAdicional> {

    @Override
    protected ApuracaoImpostoItemAdicional getObjeto(Sql pSql) {

        ApuracaoImpostoItemAdicional adicional = super.getObjeto(pSql);
        // Every loaded row triggers an invoice lookup by id, so a list of additions costs one
        // extra lookup per element.
        NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(adicional.getIdNotaFiscal());
        // Without a matching invoice, the number, date and access key keep their loaded values.
        if (nota != null) {
            adicional.setNumeroDocumento(nota.getNumeroNotaFiscal());
            adicional.setData(nota.getEmissao());
            adicional.setChaveAcesso(nota.getChaveNfe());
        }
        return adicional;
    }

    public List<ApuracaoImpostoItemAdicional> buscaPorApuracaoImpostoItem(Long pIdApuracaoItem) {

        return buscarLista(new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdApuracaoItem));
    }

    public void excluirPorApuracaoImpostoItem(Sessao pSessao, Long pIdApuracaoItemImposto) {

        // The deletion runs in the given session, which the caller supplies.
        excluir(pSessao, new Condicao(BlocoxServiceURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdApuracaoItemImposto));
    }
}
