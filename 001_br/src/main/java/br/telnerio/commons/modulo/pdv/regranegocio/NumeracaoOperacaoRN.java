/*
 * Keeps two per-branch counters on the branch's NumeracaoOperacao record: an operation number and
 * a SAT session number. Every method first loads the record by the session's branch code. When no
 * record exists it builds one, then saves it with incluir if it has no id or with alterar
 * otherwise. getProximoNumero advances the operation number. getSessaoSat advances the session
 * number, keeping it in 1..999999. corrigirSessaoDuplicada replaces that number with a random one
 * far from the current value.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.pafecf.NumeracaoOperacao;
import br.telnerio.commons.domain.regranegocio.NumeracaoOperacaoCommonRN;
import br.telnerio.commons.modulo.pdv.dao.NumeracaoOperacaoDAO;

import java.util.Random;

public class NumeracaoOperacaoRN extends NumeracaoOperacaoCommonRN {

    /**
     * Created at class load and returned by getInstance. The field is not final, so it can be
     * reassigned inside the class.
     */
    private static NumeracaoOperacaoRN instance = new NumeracaoOperacaoRN();

    public static NumeracaoOperacaoRN getInstance() {
        return instance;
    }

    public NumeracaoOperacaoRN() {
        super(new NumeracaoOperacaoDAO());
    }

    public NumeracaoOperacao buscarPorFilial(String pCodFilial) {
        return getDao().buscarPorFilial(pCodFilial);
    }

    /**
     * The first call for a branch creates its record with 1 and returns 1. After that, the stored
     * value is incremented, saved and returned; for example, a stored 41 becomes 42 and 42 is
     * returned.
     */
    public int getProximoNumero(Sessao pSessao) throws UnicoMensagemUsuarioException {
        int num = 1;
        NumeracaoOperacao no = buscarPorFilial(pSessao.getCodigoFilial());

        if (no == null) {
            NumeracaoOperacao crianum = new NumeracaoOperacao();
            crianum.setFilial(pSessao.getCodigoFilial());
            crianum.setNumeracao(num);
            incluir(crianum, pSessao);
        }else {
            num = no.getNumeracao();
            num += 1;
            no.setNumeracao(num);
            alterar(no, pSessao);
        }
        return num;
    }

    /**
     * The result is always in 1..999999. An unset value of 0 is first seeded with
     * Random.nextInt(999999), which gives 0..999998. A value at 999999 wraps to 0. The value is
     * then incremented: a stored 999999 yields 1, and a seed of 0 yields 1.
     */
    public int getSessaoSat(Sessao sessao) throws UnicoMensagemUsuarioException{
        NumeracaoOperacao no = buscarPorFilial(sessao.getCodigoFilial());
        if (no == null){
            no = new NumeracaoOperacao();
            no.setFilial(sessao.getCodigoFilial());
        }

        if (no.getSessaoSat() == 0){
            no.setSessaoSat(new Random().nextInt(999999));
        }

        if (no.getSessaoSat() >= 999999) {
            no.setSessaoSat(0);
        }

        int sessaoSat = no.getSessaoSat() + 1;
        no.setSessaoSat(sessaoSat);

        // A null id marks a record built above rather than loaded, so it must be inserted instead
        // of updated.
        if (no.getId() == null) {
            incluir(no, sessao);
        } else {
            alterar(no, sessao);
        }

        return sessaoSat;
    }

    /**
     * Unlike getSessaoSat, the drawn value is stored as it is, with no increment and no return
     * value, so the next getSessaoSat hands out that value plus one. With no record, the previous
     * value is 0 and any draw of 1000 or more is accepted.
     */
    public void corrigirSessaoDuplicada(Sessao sessao) throws UnicoMensagemUsuarioException{
        NumeracaoOperacao no = buscarPorFilial(sessao.getCodigoFilial());
        if (no == null){
            no = new NumeracaoOperacao();
            no.setFilial(sessao.getCodigoFilial());
        }

        int ant = no.getSessaoSat();
        Random random = new Random();

        // sorteia uma nova sessao distante da anterior
        do{
            no.setSessaoSat(random.nextInt(999999));
            if (no.getSessaoSat() >= 999999){
                no.setSessaoSat(1);
            }
        }while (Math.abs(no.getSessaoSat()-ant) < 1000);


        if (no.getId() == null) {
            incluir(no, sessao);
        } else {
            alterar(no, sessao);
        }
    }

    /**
     * Narrows the inherited DAO to NumeracaoOperacaoDAO so that buscarPorFilial can be called
     * without casting at each use.
     */
    @Override
    public NumeracaoOperacaoDAO getDao() {
        return (NumeracaoOperacaoDAO) super.getDao();
    }
}
