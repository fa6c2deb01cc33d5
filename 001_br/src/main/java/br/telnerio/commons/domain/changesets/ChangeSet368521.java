/*
 * Moves each branch to an explicit waiter identification mode stored in the PDV global
 * configuration JSON. executa makes no schema change. executarPatch walks the branch list and
 * skips branches whose mode is already set. For the others it derives a mode from two keyed
 * Configuracao records and one global setting, then writes it back through setPdvConfGlobal. A
 * single Sessao created before the loop is shared by every write.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.PdvConfGlobal;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;

import java.util.Map;

import evdemex.pdvconf.ModoIdentificacaoGarcomGourmet;
import evdemex.servidor.RestUtil;

@DBChangeset("6.12.40")
public class ChangeSet368521 extends AbstractChangeSet
{

    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {

    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException
    {
        Sessao sessao = Sessao.createSessao();
        for (Filial filial : FilialRN.getInstance().buscarLista())
        {
            // Filiais que já possuem o modo definido são mantidas
            if (!PdvConfGlobalRN.getInstance().getString(
                    "Gourmet.Global.ModoIdentificacaoGarcom",
                    ModoIdentificacaoGarcomGourmet.NAO_DEFINIDO.getId(), filial.getId())
                    .equals(ModoIdentificacaoGarcomGourmet.NAO_DEFINIDO.getId()))
            {
                continue;
            }

            // The lookups use the numeric keys 0x77 and 0x7d for the current branch. Either may
            // return null, and the checks below treat null as "no match" and fall through to the
            // next rule.
            Configuracao confAbertura = ConfiguracaoCommonRN.getInstance()
                    .buscarPorChave(0x77, filial.getId());

            Configuracao confPorPedido = ConfiguracaoCommonRN.getInstance()
                    .buscarPorChave(0x7d, filial.getId());

            // This global value is read with the same getString call used for the mode check, and
            // it is consulted only when neither Configuracao record matched.
            String valorConfGlobal = PdvConfGlobalRN.getInstance().getString(
                    X509Data.IiIIiiiiiiIiiI(""), "",
                    filial.getId());

            ModoIdentificacaoGarcomGourmet modoIdentificacaoGarcom;

            // The rules are tested in priority order: a matching opening record, then a matching
            // per-order record, then the global value, and anything else falls to NAO_IDENTIFICAR.
            // For example, a branch where both records match gets NA_ABERTURA, because the first
            // test short-circuits the rest.
            if (confAbertura != null && confAbertura.getValor().equals(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI("")))
            {
                modoIdentificacaoGarcom = ModoIdentificacaoGarcomGourmet.NA_ABERTURA;
            }
            else if (confPorPedido != null && confPorPedido.getValor().equals(X509Data.IiIIiiiiiiIiiI("")))
            {
                modoIdentificacaoGarcom = ModoIdentificacaoGarcomGourmet.POR_ITEM;
            }
            else if (valorConfGlobal.equals(""))
            {
                modoIdentificacaoGarcom = ModoIdentificacaoGarcomGourmet.ATRELADO_AO_USUARIO;
            }
            else
            {
                modoIdentificacaoGarcom = ModoIdentificacaoGarcomGourmet.NAO_IDENTIFICAR;
            }

            // The enum id is stored as a string. A later run reads it back and skips the branch
            // unless the stored value equals the id of NAO_DEFINIDO.
            setPdvConfGlobal("Gourmet.Global.ModoIdentificacaoGarcom",
                             String.valueOf(modoIdentificacaoGarcom.getId()), filial.getId(), sessao);
        }
    }

    /**
     * Define o valor da configuração na configuração global do PDV da filial
     * e atualiza a tabela do banco de dados.
     */
    private void setPdvConfGlobal(String chave, String valor, Long idFilial, Sessao sessao)
            throws UnicoMensagemUsuarioException
    {
        // A branch with no PdvConfGlobal row returns without writing anything, so its mode stays
        // as it was.
        PdvConfGlobal pdvConfGlobal = PdvConfGlobalRN.getInstance().buscarPorFilial(idFilial);
        if (pdvConfGlobal == null)
        {
            return;
        }
        
        // The stored JSON is parsed into a string map, and only this one key is replaced or added
        // while every other entry is kept. The map is then serialized back and persisted by
        // alterar with the caller's session.
        Map<String, String> mapGlobal = RestUtil.getObjectMap(pdvConfGlobal.getConfiguracao(), String.class,
                String.class);
        mapGlobal.put(chave, valor);
        pdvConfGlobal.setConfiguracao(RestUtil.getJSONObject(mapGlobal).toString());
        PdvConfGlobalRN.getInstance().alterar(pdvConfGlobal, sessao);
    }
}
