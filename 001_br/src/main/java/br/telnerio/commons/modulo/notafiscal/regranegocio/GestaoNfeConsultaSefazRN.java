/*
 * Records each SEFAZ document-distribution query of a branch as a GestaoNfeConsultaSefaz row, and
 * reads back the latest one that communicated with SEFAZ. There are three entry points: a query
 * marked as not communicated, an NF-e reply and an NFS-e reply. Each builds its message and result
 * text and passes them to incluirConsulta, which timestamps the record and saves it. Reads go
 * straight to the DAO held by the base class.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.LoteDFEResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;
import br.telnerio.commons.domain.pojo.notafiscal.GestaoNfeConsultaSefaz;
import br.telnerio.commons.domain.pojo.notafiscal.TipoGestaoNfeConsulta;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.GestaoNfeConsultaSefazDAO;

public class GestaoNfeConsultaSefazRN extends AbstractRegraNegocio<GestaoNfeConsultaSefaz, GestaoNfeConsultaSefazDAO> {


    /**
     * Obtains the instance from PoolRegraNegocio instead of constructing a new one.
     */
    public static GestaoNfeConsultaSefazRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(GestaoNfeConsultaSefazRN.class);
    }

    public GestaoNfeConsultaSefazRN() {
        super(new GestaoNfeConsultaSefazDAO());
    }

    /**
     * Lets the caller supply the DAO that every read and insert below goes through.
     */
    public GestaoNfeConsultaSefazRN(GestaoNfeConsultaSefazDAO dao) {
        super(dao);
    }

    /**
     * Delegates entirely to the DAO, which decides what counts as the last query with
     * communication.
     */
    public GestaoNfeConsultaSefaz buscarUltimaConsultaComComunicacao(Long idFilial, TipoGestaoNfeConsulta tipo){
        return this.getDao().buscarUltimaConsultaComComunicacao(idFilial, tipo);
    }

    public void incluirConsultaNsuSemComunicacao(Sessao sessao, Long idFilial, TipoGestaoNfeConsulta tipoConsulta, Long ultimoNsu, String msg)
            throws UnicoMensagemUsuarioException {
        // Stores an empty result text, no access key, comunicou=false and
        // nenhumDocumentoLocalizado=false, so msg is the only description of the attempt.
        incluirConsulta(sessao, idFilial, tipoConsulta, ultimoNsu, msg, "", false, null, false);
    }

    /**
     * The mensagem argument receives the requested NSU followed by the reply's last and maximum
     * NSU, each preceded by a label text. retornoSefaz gets status and motivo. getStatus must be
     * non-null because intValue is called on it.
     */
    public void incluirConsultaNsuComComunicacao(Sessao sessao, Long idFilial, TipoGestaoNfeConsulta tipoConsulta, RetornoConsultaDFE retornoConsultaDFE, Long ultimoNsu)
            throws UnicoMensagemUsuarioException {
        // status 137 indica que nenhum documento foi localizado
        incluirConsulta(sessao, idFilial, tipoConsulta, ultimoNsu, BaixaPorComprovante.IiIIiiiiiiIiiI("")
                +ultimoNsu+ ErroAlertaResponse.IiIIiiiiiiIiiI("")+retornoConsultaDFE.getUltimoNSU()
                +BaixaPorComprovante.IiIIiiiiiiIiiI("")+retornoConsultaDFE.getMaximoNSU(),
                ErroAlertaResponse.IiIIiiiiiiIiiI("")+retornoConsultaDFE.getStatus()+ ""+retornoConsultaDFE.getMotivo(),
                true, null, retornoConsultaDFE.getStatus().intValue() == 137);
    }

    public void incluirConsultaNsuComComunicacaoNfse(Sessao sessao, Long idFilial, TipoGestaoNfeConsulta tipoConsulta, ConsultaLoteEventoResponse retornoConsulta, Long ultimoNsu)
            throws UnicoMensagemUsuarioException {
        Long maxNsu = 0L;
        if(!Util.listNullOrEmpty(retornoConsulta.getLoteDFe())) {
            // Takes the highest nSU among the returned lotes. For example, lotes with nSU 10, 15
            // and 12 give 15, while a null or empty list keeps 0.
            maxNsu = retornoConsulta.getLoteDFe().stream().mapToLong(LoteDFEResponse::getnSU).max().orElse(0L);
        }
        // The message holds only the requested NSU and the computed maximum.
        // nenhumDocumentoLocalizado is true only when the processing status equals the text
        // returned by ErroAlertaResponse.IiIIiiiiiiIiiI("").
        incluirConsulta(sessao, idFilial, tipoConsulta, ultimoNsu, BaixaPorComprovante.IiIIiiiiiiIiiI("")
                +ultimoNsu+ ErroAlertaResponse.IiIIiiiiiiIiiI("")+maxNsu,
                BaixaPorComprovante.IiIIiiiiiiIiiI("")+retornoConsulta.getStatusProcessamento()+ ""+retornoConsulta.getMensagemUsuario(),
                true, null, ErroAlertaResponse.IiIIiiiiiiIiiI("").equals(retornoConsulta.getStatusProcessamento()));
    }

    public void incluirConsulta(Sessao sessao, Long idFilial, TipoGestaoNfeConsulta tipoConsulta, Long nsu,
                                String mensagem, String retornoSefaz, boolean comunicou, String chaveAcesso, boolean nenhumDocLoc)
            throws UnicoMensagemUsuarioException {
        GestaoNfeConsultaSefaz gestao = new GestaoNfeConsultaSefaz();
        // The timestamp is taken at insert time, not from the SEFAZ reply.
        gestao.setDataHora(DataHoraFactory.getDataHora());
        gestao.setIdFilial(idFilial);
        gestao.setMensagem(mensagem);
        gestao.setNsu(nsu);
        gestao.setTipoGestao(tipoConsulta);
        gestao.setRetornoSefaz(retornoSefaz);
        gestao.setComunicouSefaz(comunicou);
        gestao.setChaveAcesso(chaveAcesso);
        gestao.setNenhumDocumentoLocalizado(nenhumDocLoc);
        // Saves with the caller's session through the inherited incluir; a
        // UnicoMensagemUsuarioException is not caught here.
        incluir(gestao, sessao);
    }

}
