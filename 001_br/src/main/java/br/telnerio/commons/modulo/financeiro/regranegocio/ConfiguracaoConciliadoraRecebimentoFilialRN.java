/*
 * Manages which filiais are linked to a conciliation-of-receipts configuration. getConfiguracao
 * returns the configuration only when the session filial's CNPJ holds the license. The combo and
 * multi-filial checks build on that result through its list of filial ids. The lookups by
 * configuration id return an empty list for a null or zero id instead of querying.
 * gravaAtualizaDadosPorFilial reconciles the stored links against a list of filial ids, inserting
 * missing links and deleting extra ones.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimentoFilial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.dao.ConfiguracaoConciliadoraRecebimentoFilialDAO;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoConciliadoraRecebimentoFilialRN extends AbstractRegraNegocio<ConfiguracaoConciliadoraRecebimentoFilial, ConfiguracaoConciliadoraRecebimentoFilialDAO> {

    public ConfiguracaoConciliadoraRecebimentoFilialRN() {
        super(new ConfiguracaoConciliadoraRecebimentoFilialDAO());
    }

    public static ConfiguracaoConciliadoraRecebimentoFilialRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoConciliadoraRecebimentoFilialRN.class);
    }

    /**
     * Returns null in two cases: the session filial lacks the license, or
     * ConfiguracaoConciliadoraRecebimentoRN finds no configuration with licensed filiais. Callers
     * must handle null.
     */
    public ConfiguracaoConciliadoraRecebimento getConfiguracao(Sessao sessao) {
        ConfiguracaoConciliadoraRecebimento configuracaoConciliadoraRecebimento = null;
        if (LicencaManager.getInstance().possuiLicencaConciliacaoRecebimento(sessao.getFilial().getCnpj())) {
            configuracaoConciliadoraRecebimento = ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao(sessao);
        }
        return configuracaoConciliadoraRecebimento;
    }

    /**
     * With no configuration, the id list stays null and is passed to FilialRN as it is.
     */
    public UnicoComboboxControler getComboFiliaisLicenciadasHabilitadas(Sessao sessao) {

        ConfiguracaoConciliadoraRecebimento configuracaoConciliadoraRecebimento = getConfiguracao(sessao);


        List<Long> iDsFiliais = null;
        if (configuracaoConciliadoraRecebimento != null) {
            iDsFiliais = configuracaoConciliadoraRecebimento.getIdsFiliais();
        }
        return FilialRN.getInstance().getComboPorIdFilial(iDsFiliais);
    }

    /**
     * Needs at least two licensed filial ids; a single filial or a null configuration gives false.
     * A configuration returned by getConfiguracao always carries a non-empty id list, so size() is
     * never called on null here.
     */
    public boolean isPossuiMaisDeUmaFilialLicenciadaHabilitada(Sessao sessao) throws UnicoMensagemUsuarioException {
        ConfiguracaoConciliadoraRecebimento configuracaoConciliadoraRecebimento = getConfiguracao(sessao);
        return configuracaoConciliadoraRecebimento != null && configuracaoConciliadoraRecebimento.getIdsFiliais().size() > 1;
    }

    public List<Long> buscarIdsFiliaisPorCondiguracao(Long idCotacaoOnline) {
        List<Long> idsFiliais = new ArrayList<>();

        // A null or zero id skips the query and yields an empty, mutable list.
        if (!Util.longNullOuZero(idCotacaoOnline)) {
            idsFiliais = getDao().buscarIdsFiliaisPorCondiguracao(idCotacaoOnline);
        }

        return idsFiliais;
    }

    public List<ConfiguracaoConciliadoraRecebimentoFilial> buscarPorIdConfiguracaoConciliacaoRecebimento(Long idEmpresaCotacaoOnline) {

        List<ConfiguracaoConciliadoraRecebimentoFilial> licencas = new ArrayList<>();

        if (!Util.longNullOuZero(idEmpresaCotacaoOnline)) {
            licencas = getDao().buscarPorIdConfiguracaoCotacaoOnline(idEmpresaCotacaoOnline);
        }

        return licencas;
    }


    /**
     * A null or empty filiais list does nothing, so this method cannot remove every link. Example:
     * with stored links for filiais 1 and 2, input [2, 3] inserts a link for 3 and deletes the one
     * for 1, and leaves 2 untouched.
     */
    public void gravaAtualizaDadosPorFilial(Sessao sessao, Long idConfiguracaoConciliadoraRecebimento, List<Long> filiais) throws UnicoMensagemUsuarioException {

        if (!Util.listNullOrEmpty(filiais)) {

            List<ConfiguracaoConciliadoraRecebimentoFilial> conciliadoraRecebimentoFiliais = getDao().buscarPorIdConfiguracaoCotacaoOnline(idConfiguracaoConciliadoraRecebimento);

            for (Long idFilial : filiais) {
                boolean nao_existe = conciliadoraRecebimentoFiliais.
                        stream().
                        noneMatch(filial -> filial.getIdFilial().equals(idFilial));

                if (nao_existe) {
                    incluir(new ConfiguracaoConciliadoraRecebimentoFilial(idConfiguracaoConciliadoraRecebimento, idFilial), sessao);
                }
            }

            for (ConfiguracaoConciliadoraRecebimentoFilial filial : conciliadoraRecebimentoFiliais) {
                if (!filiais.contains(filial.getIdFilial())) {
                    excluir(filial, sessao);
                }
            }
        }
    }
}
