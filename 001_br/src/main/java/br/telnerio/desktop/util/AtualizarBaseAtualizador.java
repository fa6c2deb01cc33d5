/*
 * Runs one pass that prepares the system headlessly, optionally updates the database, and records
 * that the update happened. main calls atualizar with the update turned off, the retaguarda
 * station id and an empty migration value. atualizar first sets up the system type, the licence
 * check, the context properties, the look and feel, the error log and the theme. It then opens the
 * connection and puts a filial and a user into Contexto. After that it either posts a JSON
 * VersaoSistema to a remote service or writes the record locally inside a transaction. Any
 * Throwable stops the pass and is passed to log.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.VersaoSistema;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;
import br.telnerio.commons.domain.regranegocio.VersaoSistemaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.ReconectaBancoDadosImpl;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import org.jsoup.Connection;

import evdemex.view.ImplantarHashPafNfce;

public class AtualizarBaseAtualizador {

    public static void main(String[] args) {
        AtualizarBaseAtualizador checker = new AtualizarBaseAtualizador();
        checker.atualizar(false, TipoEstacao.RETAGUARDA.getId(), "");
    }

    public void atualizar(boolean atualizarBancoDados, int idEstacao, String datamigracao) {
        try {
            log(ImplantarHashPafNfce.IIiiIiiiiIIii("") + atualizarBancoDados);
            log(AtualizaCodigoTOMCidades.IIiiIiiiiIIii("") + idEstacao);
            log(ImplantarHashPafNfce.IIiiIiiiiIIii("") + datamigracao);
            UnicoSistema.determinaTipoSistema(new String[]{AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")});
            UtilDesktop.verificarLicenca();
            Contexto.getInstance().setProperties(new UnicoProperties());
            UtilDesktop.iniciarLookAndFeel();
            LogSistema.iniciaLogErro("");
            AbstractTema tema = TemaFactory.getTema();
            AbstractTema.setInstance(tema);

            // The returned connection is not kept here. The call opens the connection before the
            // reconnect listener is installed and before the RN lookups below run.
            ConnectionSql.getConnectionSql();
            ConnectionSql.setReconectarBancoDadosListener(new ReconectaBancoDadosImpl());
            Filial filial = FilialRN.getInstance().buscaMatriz();
            // If there is no matriz, the code falls back to buscarFilial. If that throws, only the
            // message is logged and filial stays null, and null is still stored in Contexto.
            if (filial == null) {
                try {
                    filial = FilialRN.getInstance().buscarFilial();
                } catch (UnicoMensagemUsuarioException e) {
                    log(e.getMessage());
                }
            }
            Contexto.getInstance().setFilial(filial);
            Contexto.getInstance().setUsuario(UsuarioRN.getInstance().buscaUsuarioAleatoriamente());

            // The native SQL command, the licence loading and AtualizacaoBase run only when the
            // caller asks for the database update; main never does.
            if (atualizarBancoDados) {
                SqlNativo.executaComandoSql(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
                log(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
                LicencaManager.getInstance().carregarLicencas();
                AtualizacaoBase.getInstance().atualizar();
                // Once the update has run, the update-process interface on SGBDManager is set back
                // to null.
                SGBDManager.getInstance().setProcessoAtualizacaoBaseInterface(null);
            }
            log(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            // An id that matches no TipoEstacao falls back to RETAGUARDA. For example, an unknown
            // id never takes the remote PDV branch.
            gravarDataAtualizacaoRemota(datamigracao, EnumUtils.getPorId(TipoEstacao.class, idEstacao, TipoEstacao.RETAGUARDA));
            log(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));

            // This line is reached only when every step above finished; the catch below does not
            // run it.
            ConnectionSql.desconectaBancoDados();
        } catch (Throwable t) {
            log(t.getMessage());
        }
    }

    private void gravarDataAtualizacaoRemota(String dataMigracao, TipoEstacao tipoEstacao)
            throws UnicoMensagemUsuarioException {

        // Both conditions must hold. For example, a PDV with a null or empty dataMigracao, or a
        // non-PDV with an address, takes the local branch instead.
        if (!Util.stringNullOrEmpty(dataMigracao) && TipoEstacao.PDV.equals(tipoEstacao)) {
            log(ImplantarHashPafNfce.IIiiIiiiiIIii("") + dataMigracao + AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            WrapperComunicationService comunicationService = new WrapperComunicationService();
            // The payload holds the local IP, the station type, the machine name and the running
            // build.
            VersaoSistema vr = new VersaoSistema();
            vr.setIp(Util.getIpLocal());
            vr.setTipoEstacao(tipoEstacao);
            vr.setNomeEstacao(Util.getNomeMaquina());
            vr.setBuild(UnicoSistema.getVersao());

            // The JSON text of vr becomes the body of the POST built below.
            String param1 = JSONUtil.getJSONObject(vr).toString();
            WebResource resourceReload = comunicationService.create(dataMigracao + ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            Boolean resposta = comunicationService.readResponse(resourceReload.accept(new String[]{AtualizaCodigoTOMCidades.IIiiIiiiiIIii("")})
                    .header(ImplantarHashPafNfce.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""))
                    .type(ImplantarHashPafNfce.IIiiIiiiiIIii(""))
                    .method(Connection.Method.POST.name(), ClientResponse.class, param1));
            if (resposta) {
                log(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            } else {
                log(ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            }
        } else {
            log(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            // The record is written with a null first argument and the current date and time,
            // between inicioTransacao and commit. An exception from gravarDataAtualizacao skips
            // the commit and propagates to atualizar.
            ConnectionSql.inicioTransacao();
            VersaoSistemaRN.getInstance().gravarDataAtualizacao(null, Util.getIpLocal(),
                    Util.getNomeMaquina(), UnicoSistema.getVersao(), tipoEstacao, DataHoraFactory.getDataHora());
            ConnectionSql.commit();
        }
    }

    @SuppressWarnings("NestedAssignment")
    private void log(final String texto) {
        // saída de log desativada
    }

    /**
     * The method rebuilds each character by XOR with a character of a key taken from its direct
     * caller. Characters are walked from the end of the text, two per key character, and the key
     * also runs backward and wraps.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        // a chave vem dos nomes da classe e do método chamador
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // The key is the class name followed by the method name. For example, class a.B and method
        // m give the key a.Bm.
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String cifrado = (String) texto;
        int tamanho = cifrado.length();
        char[] decifrado = new char[tamanho];
        int mascaraSegundo = 85;
        int mascaraPrimeiro = 95;
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        // With length 5 and a two-character key, positions 4 and 3 use key[1], positions 2 and 1
        // use key[0], and position 0 wraps back to key[1]. Positions 4, 2 and 0 use
        // mascaraPrimeiro.
        while (indice >= 0) {
            decifrado[indice] = (char) (mascaraPrimeiro ^ (cifrado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            // This break ends the loop for odd lengths, where the last pair has only one
            // character.
            if (indice < 0) {
                break;
            }
            decifrado[indice] = (char) (mascaraSegundo ^ (cifrado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(decifrado);
    }
}
