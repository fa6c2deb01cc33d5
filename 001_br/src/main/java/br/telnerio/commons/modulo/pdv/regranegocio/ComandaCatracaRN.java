/*
 * Locks and releases turnstile tab numbers for each branch. travar checks the number against the
 * branch's configured range and then inserts a record with origin PDV and status TRAVADA. liberar
 * and liberarPorNumero load the locked records by operation UUID or by number and hand them to
 * liberarLista, which marks each one LIBERADA with a single shared timestamp.
 * buscarComandasTravadas lists the locked numbers of a branch from the DAO.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametrosCatraca;
import br.telnerio.commons.domain.pojo.enuns.OrigemComandaCatraca;
import br.telnerio.commons.domain.pojo.enuns.StatusComandaCatraca;
import br.telnerio.commons.domain.pojo.pafecf.ComandaCatraca;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.ComandaCatracaDAO;

import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

/**
 * Rotinas de comandas para o requisito de controle de Catraca
 */
public class ComandaCatracaRN extends AbstractRegraNegocio<ComandaCatraca, ComandaCatracaDAO> {

    public  ComandaCatracaRN(){
        super(new ComandaCatracaDAO());
    }

    public ComandaCatracaRN(ComandaCatracaDAO comandaCatracaDAO) {
        super(comandaCatracaDAO);
    }

    /**
     * The instance comes from the shared PoolRegraNegocio, not from a static field.
     */
    public static ComandaCatracaRN getInstance(){
        return PoolRegraNegocio.getInstance().getRegraNegocio(ComandaCatracaRN.class);
    }

    /**
     * Returns the value given back by incluir for the new record.
     */
    public Long travar(Sessao sessao,Long numeroComanda, UUID uuidOperacao, int pdv) throws UnicoMensagemUsuarioException {
        // Validation runs before anything is built, so an invalid number throws and nothing is
        // inserted.
        validarNumeroComanda(sessao, numeroComanda);

    	ComandaCatraca comandaCatraca = new ComandaCatraca();
    	comandaCatraca.setIdFilial(sessao.getIdFilial());
    	comandaCatraca.setNumeroComanda(numeroComanda);
    	comandaCatraca.setUuidOperacao(uuidOperacao);
    	comandaCatraca.setNumeroPdv(pdv);
    	comandaCatraca.setOrigem(OrigemComandaCatraca.PDV);
    	comandaCatraca.setStatus(StatusComandaCatraca.TRAVADA);
    	// The lock time is recorded so that it can later be set against dataHoraLiberacao.
    	comandaCatraca.setDataHoraTravamento(DataHoraFactory.getDataHora());

    	return incluir(comandaCatraca, sessao);
    }

    public void liberar(Sessao sessao, UUID uuidOperacao) throws UnicoMensagemUsuarioException {
        // A null UUID is a no-op: nothing is queried or released.
        if(uuidOperacao ==  null) {
            return;
        }

    	List<ComandaCatraca> comandasTravadas = getDao().buscarTravadasPorOperacao(uuidOperacao);

    	liberarLista(sessao, comandasTravadas);
    }

    public int liberarPorNumero(Sessao sessao, Long numeroComanda) throws UnicoMensagemUsuarioException {
    	// Null, zero or negative numbers are rejected before any query, with the same exception as
    	// validarNumeroComanda.
    	if(numeroComanda == null || numeroComanda <= 0){
    		throw new UnicoMensagemUsuarioException(IdentificacaoCFE.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""));
    	}

        List<ComandaCatraca> comandasTravadas = getDao().buscarTravadasPorNumero(sessao.getIdFilial(), numeroComanda);

        liberarLista(sessao, comandasTravadas);

        // Returns the number of records found and released, or 0 when the DAO returns null.
        return comandasTravadas == null ? 0 : comandasTravadas.size();
    }

    private void liberarLista(Sessao sessao, List<ComandaCatraca> comandasTravadas) throws UnicoMensagemUsuarioException {
        // A null or empty list returns early, so no timestamp is taken and alterar is never
        // called.
        if(Util.listNullOrEmpty(comandasTravadas)) {
            return;
        }

        // The time is read once, so every record in a single release gets the same
        // dataHoraLiberacao.
        LocalDateTime dataLiberacao = DataHoraFactory.getDataHora();
        for(ComandaCatraca comandaCatraca: comandasTravadas) {
            comandaCatraca.setStatus(StatusComandaCatraca.LIBERADA);
            comandaCatraca.setDataHoraLiberacao(dataLiberacao);

            // Each record is persisted on its own. If alterar throws partway through, the earlier
            // records have already been passed to it.
            alterar(comandaCatraca, sessao);
        }
    }

    public List<Long> buscarComandasTravadas(Long idFilial) {
        return getDao().buscarComandasTravadas(idFilial);
    }

    private void validarNumeroComanda(Sessao sessao, Long numeroComanda) throws UnicoMensagemUsuarioException {
        if(numeroComanda == null || numeroComanda <= 0){
            throw new UnicoMensagemUsuarioException(IdentificacaoCFE.IiIIiiiiiiIiiI(""), FiltroListener.IiIIiiiiiiIiiI(""));
        }

        // The allowed range comes from the session branch's catraca parameters.
        ParametrosCatraca parametrosCatraca = sessao.getFilial().getParametrosCatraca();
        Long inicio = parametrosCatraca.getCatracaNumeroInicial();
        Long fim = parametrosCatraca.getCatracaNumeroFinal();

        // An incomplete or inconsistent range turns the range check off. For example, inicio=0, or
        // inicio=200 with fim=100, accepts any positive number.
        if (inicio == null || fim == null || inicio <= 0 || fim < inicio) {
            return;
        }

        // Both bounds are inclusive. With inicio=100 and fim=200, 100, 150 and 200 pass, while 99
        // and 201 throw.
        if (numeroComanda < inicio || numeroComanda > fim) {
            // The message template is filled in with the number, inicio and fim, in that order.
            throw new UnicoMensagemUsuarioException(IdentificacaoCFE.IiIIiiiiiiIiiI(""), String.format(FiltroListener.IiIIiiiiiiIiiI(""),
                    numeroComanda, inicio, fim));
        }
    }
}
