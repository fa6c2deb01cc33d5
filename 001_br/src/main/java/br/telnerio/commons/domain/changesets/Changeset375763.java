/*
 * Data migration tagged 6.12.9 that, for each branch, copies four legacy configuration values into
 * that branch's JSON-based PdvConfGlobal settings under Gourmet.Global keys. executa is empty, so
 * all the work happens in executarPatch, which reads the settings by numeric key and passes each
 * one to migrarParaPdvConfGlobal. One Sessao, created once, is shared by every save across all
 * branches.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.PdvConfGlobal;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;

import java.util.Map;

import evdemex.nfce.importacao.ImportadorXmlNfce;
import evdemex.servidor.RestUtil;

@DBChangeset("6.12.9")
public class Changeset375763 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        Sessao sessao = Sessao.createSessao();
        for (Filial filial : FilialRN.getInstance().buscarLista()) {
            // Keys 115, 1002, 1003 and 117 are looked up once per branch. A lookup that returns
            // null is not an error here; the helper simply skips it.
            Configuracao numeroMesas = ConfiguracaoCommonRN.getInstance().buscarPorChave(115, filial.getId());
            Configuracao inicioComanda = ConfiguracaoCommonRN.getInstance().buscarPorChave(1002, filial.getId());
            Configuracao fimComanda = ConfiguracaoCommonRN.getInstance().buscarPorChave(1003, filial.getId());
            Configuracao tempoMesaSemConsumo = ConfiguracaoCommonRN.getInstance().buscarPorChave(117, filial.getId());
            migrarParaPdvConfGlobal("Gourmet.Global.NumeroMesas", numeroMesas, sessao);
            migrarParaPdvConfGlobal("Gourmet.Global.InicioComandas", inicioComanda, sessao);
            migrarParaPdvConfGlobal("Gourmet.Global.FimComandas", fimComanda, sessao);
            migrarParaPdvConfGlobal("Gourmet.Global.TempoMesaSemConsumo", tempoMesaSemConsumo, sessao);
        }
    }

    /**
     * Settings that are null, or whose value equals the computed string, are skipped.
     * PdvConfGlobal is found by the setting's own branch id, and if there is no such record
     * nothing changes. Otherwise the key goes into the parsed map, replacing any value already
     * under it, and the JSON is rebuilt and saved. The legacy value is replaced only after that
     * save, so if the second save fails the value survives in both places rather than being lost.
     */
    private void migrarParaPdvConfGlobal(String chave, Configuracao config, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (config == null || ImportadorXmlNfce.IiIIiiiiiiIiiI("").equals(config.getValor())) {
            return;
        }
        PdvConfGlobal c = PdvConfGlobalRN.getInstance().buscarPorFilial(config.getIdFilial());
        if (c != null) {
            Map<String, String> objMap = RestUtil.getObjectMap(c.getConfiguracao(), String.class, String.class);
            objMap.put(chave, config.getValor());
            c.setConfiguracao(RestUtil.getJSONObject(objMap).toString());
            PdvConfGlobalRN.getInstance().alterar(c, sessao);

            config.setValor(InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
            ConfiguracaoCommonRN.getInstance().alterar(config, sessao);
        }
    }
}
