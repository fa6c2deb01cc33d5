/*
 * Saves and loads ConfiguracaoCampos records that store a caller-supplied object serialized by
 * JSONUtil under a path name and tied to a branch and a user. The two public save methods differ
 * only in how they look for an existing record. Both pass the record found, or a new one, to
 * gravarConfiguracao, which fills it from the session and inserts or updates it.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoCampos;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.ConfiguracaoCamposDAO;

public class ConfiguracaoCamposRN extends AbstractRegraNegocio<ConfiguracaoCampos, ConfiguracaoCamposDAO> {
    public ConfiguracaoCamposRN() {
        super(new ConfiguracaoCamposDAO());
    }

    public static ConfiguracaoCamposRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoCamposRN.class);
    }

    public ConfiguracaoCampos buscarPorIdFilial(Long idFilial) {
        return getDao().buscarPorIdFilial(idFilial);
    }

    public ConfiguracaoCampos buscarPorIdFilialTabela(Long idFilial, String caminhoTabela) {
        return getDao().buscarPorIdFilialTabela(idFilial, caminhoTabela);
    }

    public ConfiguracaoCampos buscarPorIdUsuario(Long idUsuario) {
        return getDao().buscarPorIdFilial(idUsuario);
    }

    public Long gravarConfiguracaoPorFilial(Sessao sessao, Object tabelas, String caminho) throws UnicoMensagemUsuarioException {
        // Searches by the session's branch and the given path; with no match, a new object is
        // created and will be inserted.
        ConfiguracaoCampos config = buscarPorIdFilialTabela(sessao.getIdFilial(), caminho);
        if (config == null) {
            config = new ConfiguracaoCampos();
        }
        return gravarConfiguracao(sessao, config, tabelas, caminho);
    }

    public Long gravarConfiguracaoPorUsuario(Sessao sessao, Object tabelas, String caminho) throws UnicoMensagemUsuarioException {
        // Searches with the session's user id only, so the path plays no part in finding the
        // record; with no match, a new object is created.
        ConfiguracaoCampos config = buscarPorIdUsuario(sessao.getIdUsuario());
        if (config == null) {
            config = new ConfiguracaoCampos();
        }
        return gravarConfiguracao(sessao, config, tabelas, caminho);
    }

    private Long gravarConfiguracao(Sessao sessao, ConfiguracaoCampos config, Object tabelas, String caminho) throws UnicoMensagemUsuarioException {
        // Branch and user are both overwritten from the session on every save, whichever method
        // found the record, and the name is set to the path.
        config.setIdFilial(sessao.getIdFilial());
        config.setIdUsuario(sessao.getIdUsuario());
        config.setNome(caminho);
        config.setCamposSerializados(JSONUtil.getJSONObject(tabelas));
        // A null or zero id means the record was never stored, so it is inserted; otherwise it is
        // updated. The id returned is read from the object after the save.
        if (Util.longNullOuZero(config.getId())) {
            incluir(config, sessao);
        } else {
            alterar(config, sessao);
        }
        return config.getId();
    }
}
