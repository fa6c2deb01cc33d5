/*
 * Records, for each station address and station type, which build the station runs and when it
 * last checked for and applied updates. gravarDataUltimaVerificacao inserts or updates the single
 * VersaoSistema row found by ip and type. gravarDataAtualizacao does the same for YODA stations.
 * For any other type it updates every row stored for the ip, whatever their type, or creates one
 * row if there are none. Both methods pass gravar 0 for a new row and 1 for an existing one,
 * chosen by whether the row has an id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.VersaoSistemaDAO;
import br.telnerio.commons.domain.pojo.VersaoSistema;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;

import java.time.LocalDateTime;
import java.util.List;

@SuppressWarnings("unused")
public class VersaoSistemaRN extends AbstractRegraNegocio<VersaoSistema, VersaoSistemaDAO> {

    public VersaoSistemaRN() {
        super(new VersaoSistemaDAO());
    }

    public VersaoSistemaRN(VersaoSistemaDAO dao) {
        super(dao);
    }

    public static VersaoSistemaRN getInstance() {
        return (VersaoSistemaRN) PoolRegraNegocio.getInstance().getRegraNegocio(VersaoSistemaRN.class);
    }

    /**
     * Grava encontro do programa com versao mais recente
     *
     * @param sessao
     * @param ip
     * @param nomeEstacao
     * @param build
     * @param tipoEstacao
     * @param dataHoraUltimaVerificacao
     * @throws UnicoMensagemUsuarioException
     */
    public void gravarDataUltimaVerificacao(Sessao sessao, String ip, String nomeEstacao, String build, TipoEstacao tipoEstacao,
            LocalDateTime dataHoraUltimaVerificacao) throws UnicoMensagemUsuarioException {

        VersaoSistema versaoSistema;
        // The lookup uses ip and type together, so one ip can hold one row per type. Only a new
        // row gets ip and type set, because a found row already carries them.
        if ((versaoSistema = getDao().buscarPorIp(ip, tipoEstacao)) == null) {
            versaoSistema = new VersaoSistema();
            versaoSistema.setIp(ip);
            versaoSistema.setTipoEstacao(tipoEstacao);
        }

        versaoSistema.setNomeEstacao(nomeEstacao);
        versaoSistema.setBuild(build);
        versaoSistema.setDataHoraUltimaVerificacao(dataHoraUltimaVerificacao);

        // 0 para registro novo, 1 para registro existente
        gravar(versaoSistema.getId() == null ? 0 : 1, versaoSistema, sessao);

    }

    /**
     * 
     * Grava encontro do programa com versao mais recente
     * 
     * @param sessao
     * @param ip
     * @param nomeEstacao
     * @param build
     * @param tipoEstacao
     * @param dataHoraUltimaVerificacao
     * @throws UnicoMensagemUsuarioException
     */
    public void gravarDataAtualizacao(Sessao sessao, String ip, String nomeEstacao, String build, TipoEstacao tipoEstacao,
            LocalDateTime dataHoraUltimaVerificacao) throws UnicoMensagemUsuarioException {

        // A YODA station sets both timestamps on its own row only. Rows of other types at the same
        // ip are left untouched.
        if (TipoEstacao.YODA.equals(tipoEstacao)) {
            // Estacao YODA grava somente o proprio registro

            VersaoSistema versaoSistema;
            if ((versaoSistema = getDao().buscarPorIp(ip, tipoEstacao)) == null) {
                versaoSistema = new VersaoSistema();
                versaoSistema.setIp(ip);
                versaoSistema.setTipoEstacao(tipoEstacao);
            }

            versaoSistema.setNomeEstacao(nomeEstacao);
            versaoSistema.setBuild(build);
            versaoSistema.setDataHoraAtualizacao(dataHoraUltimaVerificacao);
            versaoSistema.setDataHoraUltimaVerificacao(dataHoraUltimaVerificacao);

            gravar(versaoSistema.getId() == null ? 0 : 1, versaoSistema, sessao);

        } else {

            List<VersaoSistema> listaVersaoSistema;
            // A null or empty result means no row exists for this ip. Exactly one row is then
            // inserted with mode 0 and both timestamps filled.
            if (Util.listNullOrEmpty(listaVersaoSistema = getDao().buscarPorIp(ip))) {
                VersaoSistema versaoSistema = new VersaoSistema();
                versaoSistema.setIp(ip);
                versaoSistema.setTipoEstacao(tipoEstacao);
                versaoSistema.setNomeEstacao(nomeEstacao);
                versaoSistema.setBuild(build);
                versaoSistema.setDataHoraAtualizacao(dataHoraUltimaVerificacao);
                versaoSistema.setDataHoraUltimaVerificacao(dataHoraUltimaVerificacao);
                gravar(0, versaoSistema, sessao);
            } else {
                // Example: an ip has rows of types A and B, and the call is for type A. Both rows
                // get the new update time, name and build, but only row A gets the new last-check
                // time.
                for (VersaoSistema versaoSistema : listaVersaoSistema) {
                    versaoSistema.setDataHoraAtualizacao(dataHoraUltimaVerificacao);
                    if (tipoEstacao.equals(versaoSistema.getTipoEstacao())) {
                        versaoSistema.setDataHoraUltimaVerificacao(dataHoraUltimaVerificacao);
                    }
                    versaoSistema.setNomeEstacao(nomeEstacao);
                    versaoSistema.setBuild(build);
                    // These rows were loaded from the DAO, so each is written back as an update
                    // with mode 1.
                    gravar(1, versaoSistema, sessao);
                }
            }
        }
    }

}
