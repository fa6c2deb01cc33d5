/*
 * Loads the configuration from the DAO and attaches the ids of filiais whose CNPJ holds the
 * conciliation license. If no filial qualifies, the configuration is discarded. Under an
 * enterprise license each filial linked to the configuration is checked on its own; otherwise only
 * the session filial can qualify.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.dao.ConfiguracaoConciliadoraRecebimentoDAO;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoConciliadoraRecebimentoRN extends AbstractRegraNegocio<ConfiguracaoConciliadoraRecebimento, ConfiguracaoConciliadoraRecebimentoDAO> {

    public ConfiguracaoConciliadoraRecebimentoRN() {
        super(new ConfiguracaoConciliadoraRecebimentoDAO());
    }

    public static ConfiguracaoConciliadoraRecebimentoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoConciliadoraRecebimentoRN.class);
    }


    public ConfiguracaoConciliadoraRecebimento buscarConfiguracao(Sessao sessao) {

        ConfiguracaoConciliadoraRecebimento configuracaoConciliadoraRecebimento = getDao().buscarConfiguracao();
        // Setting the result to null when no filial is licensed lets callers treat a configuration
        // without licensed filiais the same as no configuration at all.
        if (configuracaoConciliadoraRecebimento != null) {
            configuracaoConciliadoraRecebimento.setIdsFiliais(buscarFiliaisLicenciadas(sessao, configuracaoConciliadoraRecebimento.getId()));
            if (Util.listNullOrEmpty(configuracaoConciliadoraRecebimento.getIdsFiliais())) {
                configuracaoConciliadoraRecebimento = null;
            }
        }

        return configuracaoConciliadoraRecebimento;
    }


    private List<Long> buscarFiliaisLicenciadas(Sessao sessao, Long idCotacaoOnline) {
        List<Long> licencas = new ArrayList<>();

        // Enterprise path: fetches the linked filial ids and reads each filial's CNPJ through
        // FilialRN. An id is kept only if that value is non-empty and licensed; a missing key
        // falls back to an empty string and is skipped. Example: links 5 and 7 where only the CNPJ
        // of 7 is licensed give [7].
        if (LicencaManager.getInstance().isEnterprise()) {
            List<Long> iDsFiliais = ConfiguracaoConciliadoraRecebimentoFilialRN
                    .getInstance()
                    .buscarIdsFiliaisPorCondiguracao(idCotacaoOnline);
            for (Long idFilial : iDsFiliais) {
                String cnpj = FilialRN.getInstance().buscarValoresPorID(idFilial, new String[]{PedidoEvento.IiIIiiiiiiIiiI("")})
                        .getOrDefault(GnreGuiaProcessado.IiIIiiiiiiIiiI(""), "").toString();
                if (!Util.stringNullOrEmpty(cnpj) && LicencaManager.getInstance().possuiLicencaConciliacaoRecebimento(cnpj)) {
                    licencas.add(idFilial);
                }
            }
        } else if (LicencaManager.getInstance().possuiLicencaConciliacaoRecebimento(sessao.getFilial().getCnpj())) {
            licencas.add(sessao.getIdFilial());
        }

        return licencas;
    }
}
