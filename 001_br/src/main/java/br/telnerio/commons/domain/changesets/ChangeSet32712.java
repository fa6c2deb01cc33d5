/*
 * Schema-and-data changeset: executa adds one column through AbstractChangeSet.adicionarColuna,
 * and executarPatch fills senhaCriptografada for each ConfiguracaoEcommerce that has a password
 * but no encrypted value. The patch loads the configurations through ConfiguracaoEcommerceCommonRN
 * and filters that list in place. For each remaining entry it either copies the password or
 * Base64-encodes it, then saves the record with the session from Contexto.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import evdemex.servidor.service.BlocoxServiceURL;

@DBChangeset("6.10.65")
public class ChangeSet32712 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        adicionarColuna(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""),BlocoxServiceURL.IiIIiiiiiiIiiI(""));
    }

    @Override
    @SuppressFBWarnings("DM_DEFAULT_ENCODING")
    public void executarPatch() throws UnicoMensagemUsuarioException {
        List<ConfiguracaoEcommerce> listConfigEcommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarLista();
        // mantém apenas as configurações com senha e sem senha criptografada
        listConfigEcommerce.removeIf(config -> !(!(config.getSenha().isEmpty()) && config.getSenhaCriptografada().isEmpty()));

        if(!Util.listNullOrEmpty(listConfigEcommerce)) {
            for (ConfiguracaoEcommerce config : listConfigEcommerce) {
                String senhaCodificada;
                try {
                    // The decode result is thrown away, because the call only tests whether the
                    // stored password is already valid Base64. For example, "abcd" decodes and is
                    // copied unchanged, while a password containing '@' makes decode throw and
                    // goes to the encode branch.
                    Util.byteArrayToString(Base64.getDecoder().decode(config.getSenha().getBytes(StandardCharsets.UTF_8)));
                    //Padrão codificado
                    senhaCodificada = config.getSenha();
                } catch (IllegalArgumentException e) {
                    // getBytes here uses the platform default charset, and the DM_DEFAULT_ENCODING
                    // suppression on this method covers that call.
                    senhaCodificada = Base64.getEncoder().encodeToString(config.getSenha().getBytes());
                }

                // Only a non-empty value is written, so the record is saved through alterar only
                // after senhaCriptografada has been set.
                if (!Util.stringNullOrEmpty(senhaCodificada)) {
                    config.setSenhaCriptografada(senhaCodificada);
                    ConfiguracaoEcommerceCommonRN.getInstance().alterar(config, Contexto.getInstance().getSessao());
                }
            }
        }
    }

    public static void main(String[] args) {}

}
