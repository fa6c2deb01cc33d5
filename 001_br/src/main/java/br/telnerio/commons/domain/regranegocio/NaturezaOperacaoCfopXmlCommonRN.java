/*
 * Keeps the link between a CFOP code and a NaturezaOperacao id for each branch. Reads and writes
 * use the same DAO lookup, buscarPorCodigoCfop, so the rows that atualizarCfop creates or changes
 * are the ones buscarIdCfopPorCodigoCfop later returns.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.NaturezaOperacaoCfopXmlCommonDAO;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoCfopXml;

public class NaturezaOperacaoCfopXmlCommonRN extends AbstractRegraNegocio<NaturezaOperacaoCfopXml, NaturezaOperacaoCfopXmlCommonDAO> {

    public NaturezaOperacaoCfopXmlCommonRN() {
        super(new NaturezaOperacaoCfopXmlCommonDAO());
    }

    public NaturezaOperacaoCfopXmlCommonRN(NaturezaOperacaoCfopXmlCommonDAO daoCast) {
        super(daoCast);
    }

    public static NaturezaOperacaoCfopXmlCommonRN getInstance() {
        return (NaturezaOperacaoCfopXmlCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(NaturezaOperacaoCfopXmlCommonRN.class);
    }

    /**
     * Returns null when no row matches the code for that branch, so callers must handle a missing
     * link.
     */
    public Long buscarIdCfopPorCodigoCfop(String cfop, Long idFilial) {
        NaturezaOperacaoCfopXml naturezaOperacaoCfopXml = getDao().buscarPorCodigoCfop(cfop, idFilial);
        Long idCFOP;
        idCFOP = null;
        if (naturezaOperacaoCfopXml != null) {
            idCFOP = naturezaOperacaoCfopXml.getIdNaturezaOperacao();
        }

        return idCFOP;
    }

    public void atualizarCfop(Sessao sessao, String cfop, Long idNaturezaOperacao) throws UnicoMensagemUsuarioException {
        // The branch comes from the session, so the link is read and written for the session's
        // branch only.
        NaturezaOperacaoCfopXml e = getDao().buscarPorCodigoCfop(cfop, sessao.getIdFilial());
        if (e == null) {
            // With no row for the code and branch, a new one is created holding the given nature
            // id.
            e = new NaturezaOperacaoCfopXml();
            e.setIdNaturezaOperacao(idNaturezaOperacao);
            e.setCodigoCfop(cfop);
            e.setIdFilial(sessao.getIdFilial());
            incluir(e, sessao);

        } else {
            // The row is rewritten only when the stored id differs. An equal id skips the write,
            // and a null argument counts as different.
            if (!e.getIdNaturezaOperacao().equals(idNaturezaOperacao)) {
                e.setIdNaturezaOperacao(idNaturezaOperacao);
                alterar(e, sessao);
            }
        }
    }
}
