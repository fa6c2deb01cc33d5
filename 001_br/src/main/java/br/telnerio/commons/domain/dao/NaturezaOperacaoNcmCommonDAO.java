/*
 * Reads and deletes the NCM rows tied to a NaturezaOperacao, filling display fields from the NCM
 * record when each row is read.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoNcm;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.regranegocio.NcmCommonRN;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;

import java.util.List;

public class NaturezaOperacaoNcmCommonDAO extends AbstractDAO<NaturezaOperacaoNcm> {

    @Override
    protected NaturezaOperacaoNcm getObjeto(Sql sql) {
        NaturezaOperacaoNcm obj = super.getObjeto(sql);
        Ncm ncm = NcmCommonRN.getInstance().buscarPorId(obj.getIdNcm());
        if (ncm != null) {
            obj.setCodigoNcm(ncm.getCodigo());
            obj.setTipoRegistroNcm(ncm.getTipo());
            obj.setDescricaoNcm(ncm.getDescricao());
        } else {
            obj.setCodigoNcm(obj.getNcmParcial());
            obj.setTipoRegistroNcm(TipoRegistroNcm.PRODUTO);
        }
        return obj;
    }

    /**
     * Deletes, inside the given session, every NCM row of the NaturezaOperacao.
     */
    public void excluirPorNaturezaOperacao(Sessao sessao, Long idNaturezaOperacao) {
        Condicao whereNo = new Condicao(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao);
        this.excluir(sessao, whereNo);
    }

    public List<NaturezaOperacaoNcm> buscarListaPorNaturezaOperacao(Long idNaturezaOperacao) {
        Condicao whereNO = new Condicao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNaturezaOperacao);
        return this.buscarLista(whereNO);
    }
}
