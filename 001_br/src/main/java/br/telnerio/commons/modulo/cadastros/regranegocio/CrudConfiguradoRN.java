/*
 * Business rules for CrudConfigurado records on top of CrudConfiguradoCommonRN.
 * verificarPreferenciaVendedorObrigatorioDavDaf reads configuration key 948 for every branch
 * through ConfiguracaoCommonRN. If any branch holds a true value, it makes sure each profile has a
 * CrudConfigurado for each of five table names, then writes a new value into that key on every
 * branch that has it. These saves all pass a null session.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.CrudConfigurado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Perfil;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.CrudConfiguradoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.CrudConfiguradoDAO;

import java.util.List;

public class CrudConfiguradoRN extends CrudConfiguradoCommonRN {

    public CrudConfiguradoRN() {
        super(new CrudConfiguradoDAO());
    }

    public static CrudConfiguradoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CrudConfiguradoRN.class);
    }

    @Override
    protected CrudConfiguradoDAO getDao() {
        return (CrudConfiguradoDAO) super.getDao();
    }

    public void verificarPreferenciaVendedorObrigatorioDavDaf() throws UnicoMensagemUsuarioException {
        List<Filial> filiais = FilialRN.getInstance().buscarLista();
        // anyMatch stops at the first branch whose key 948 exists and parses as true;
        // Boolean.parseBoolean accepts only "true" in any letter case, so a null value or any
        // other text counts as false. If no branch matches, nothing is changed.
        if (filiais.stream().anyMatch((filial) -> {
            Configuracao config;
            return ((config = ConfiguracaoCommonRN.getInstance()
                    .buscarPorChave(948, filial.getId())) != null)
                    && Boolean.parseBoolean(config.getValor());
        })) {
            List<Perfil> perfils = PerfilRN.getInstance().buscarLista();
            // Five entries built from two helper calls; each profile is checked against each
            // entry, so three profiles mean fifteen lookups.
            String[] tabelasNome = {
                NfdEntradaResponse.IiIIiiiiiiIiiI(""),
                GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),
                NfdEntradaResponse.IiIIiiiiiiIiiI(""),
                GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),
                NfdEntradaResponse.IiIIiiiiiiIiiI(""),};
            String campo = GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");

            for (Perfil perfil : perfils) {
                for (String tabelaNome : tabelasNome) {
                    CrudConfigurado crudConfig;
                    // A record is inserted only when the lookup by profile, alias and table name
                    // finds none, so existing rows are left unchanged.
                    if ((crudConfig = CrudConfiguradoRN.getInstance().buscarCrudPorPerfilTabelaAlias(perfil.getId(),
                            NfdEntradaResponse.IiIIiiiiiiIiiI(""), tabelaNome)) == null) {
                        crudConfig = new CrudConfigurado(perfil.getId(), GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), tabelaNome, campo);
                        CrudConfiguradoRN.getInstance().incluir(crudConfig, null);
                    }
                }
            }
            // Covers every branch where key 948 exists, not only those whose value was true, and
            // saves the new value with a null session.
            for (Filial filial : filiais) {
                Configuracao configuracao;
                if ((configuracao = ConfiguracaoCommonRN.getInstance()
                        .buscarPorChave(948, filial.getId())) != null) {
                    configuracao.setValor(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
                    ConfiguracaoCommonRN.getInstance().alterar(configuracao, null);
                }
            }
        }
    }
}
