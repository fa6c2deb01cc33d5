/*
 * Business rules for default narration audio: reading stored audio and keeping the database in
 * step with audio files shipped as classpath resources. sincronizarComJar loads all stored records
 * into a map keyed by message and voice. For each message and voice it then reads the resource,
 * compares its MD5 hash and narrated text with the stored record, and inserts or updates only when
 * they differ or when forced. If any synchronised message had no record for any voice before the
 * run, NarracaoConfiguracaoRN is asked afterwards to add new messages to its configurations.
 */
package br.telnerio.commons.modulo.narracao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NarracaoAudioPadrao;
import br.telnerio.commons.domain.pojo.ciot.DadosOperacaoCiot;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.domain.pojo.enuns.VozNarracao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.narracao.dao.NarracaoAudioPadraoDAO;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import evdemex.OAuth2Client;

public class NarracaoAudioPadraoRN extends AbstractRegraNegocio<NarracaoAudioPadrao, NarracaoAudioPadraoDAO> {

    public NarracaoAudioPadraoRN() {
        super(new NarracaoAudioPadraoDAO());
    }

    /**
     * Instances are taken from the shared PoolRegraNegocio rather than built with the constructor.
     */
    public static NarracaoAudioPadraoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NarracaoAudioPadraoRN.class);
    }

    @Override
    public NarracaoAudioPadraoDAO getDao() {
        return super.getDao();
    }

    public List<NarracaoAudioPadrao> buscarListaPorVoz(VozNarracao voz) {
        return getDao().buscarListaPorVoz(voz);
    }

    /**
     * Returns null when no record matches. Otherwise the record passes through
     * carregarAtributosLazy before its audio is read.
     */
    public byte[] buscarAudio(Integer idMensagem, VozNarracao voz) {
        NarracaoAudioPadrao narracao = getDao().buscarPorMensagem(idMensagem, voz);
        return narracao == null ? null : carregarAtributosLazy(narracao).getAudio();
    }

    /**
     * Sincroniza as mensagens e áudios padrão armazenados na base de dados com os arquivos de
     * áudios que estão na pasta de resources.
     *
     * @param voz       se informada, só serão carregados arquivos desta voz, senão serão todas
     *                  as vozes que possuem pasta de áudios
     * @param forcar    Recarrega as mensagens mesmo que igual nessa e na base?
     * @param sessaoAtiva Sessão ativa: <code>Sessao</code>
     * @return quantidade de áudios inseridas/atualizadas.
     */
    public int sincronizarComJar(VozNarracao voz, boolean forcar, Sessao sessaoAtiva) throws UnicoMensagemUsuarioException {
        // The merge function keeps the first record for a repeated key, so toMap does not throw on
        // duplicate message/voice pairs.
        Map<String, NarracaoAudioPadrao> audios = getDao().buscarLista().stream()
                .collect(Collectors.toMap(a -> getChave(a.getMensagem(), a.getVoz()), Function.identity(), (a, b) -> a));

        // With no voice given, only voices whose getPastaAudios is non-null are synchronised.
        List<VozNarracao> vozes = voz == null ? getVozesPadrao() : List.of(voz);

        // Holds message ids stored before any change, across all voices. A message therefore
        // counts as new only when no voice had it yet.
        Set<Integer> mensagensBasePrimeiraVez = audios.values().stream().map(NarracaoAudioPadrao::getMensagem).collect(Collectors.toSet());
        int qtdeAudiosIncluidasAtualizadas = 0;
        boolean houveMensagemAdicionadaNessaOperacao = false;
        for (MensagemNarracao msg : MensagemNarracao.values()) {
            for (VozNarracao vz : vozes) {
                if (sincronizarMensagem(msg, vz, audios.get(getChave(msg.getId(), vz)), forcar, sessaoAtiva)) {
                    qtdeAudiosIncluidasAtualizadas++;
                    // The |= operator keeps the flag true once set. Example: message 5 is stored
                    // for voice A and now inserted for voice B; 5 is already in the set, so the
                    // flag does not change.
                    houveMensagemAdicionadaNessaOperacao |= !mensagensBasePrimeiraVez.contains(msg.getId());
                }
            }
        }
        LogSistema.escreve(Log.UPDATEDB, OAuth2Client.IiIIiiiiiiIiiI("") + qtdeAudiosIncluidasAtualizadas + DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
        // The configuration update runs once, after both loops, rather than once per message.
        if (houveMensagemAdicionadaNessaOperacao) {
            int qtdeConfiguracoesAtualizadas = NarracaoConfiguracaoRN.getInstance().incluirMensagensNovasNasFiliaisQueNarramTodas(sessaoAtiva);
            LogSistema.escreve(Log.UPDATEDB, OAuth2Client.IiIIiiiiiiIiiI("") + qtdeConfiguracoesAtualizadas + DadosOperacaoCiot.IiIIiiiiiiIiiI(""));
        }
        return qtdeAudiosIncluidasAtualizadas;
    }

    /**
     * Sincroniza esta mensagem com uma voz específica.
     *
     * @param mensagem      mensagem a ser sincronizada
     * @param vz            voz desta narração
     * @param narracao      registro desta mensagem que está na base
     * @param forcar        atualiza mesmo que o conteúdo seja igual
     * @param sessaoAtiva   sessão ativa
     * @return se precisou ser atualizada/inserida.
     */
    private boolean sincronizarMensagem(MensagemNarracao mensagem, VozNarracao vz, NarracaoAudioPadrao narracao, boolean forcar, Sessao sessaoAtiva) throws UnicoMensagemUsuarioException {
        // The path is the resource base, then the voice folder, then the message's audio file
        // name.
        String caminho = getCaminhoRecursos() + vz.getPastaAudios() + "" + mensagem.getArquivoAudio();
        byte[] audio = lerRecurso(caminho);
        // A missing or unreadable resource is logged and skipped. It is not counted, and the
        // stored record stays as it was.
        if (audio == null) {
            LogSistema.escreve(Log.UPDATEDB, OAuth2Client.IiIIiiiiiiIiiI("") + caminho);
            return false;
        }

        String _hash = Util.getMd5(audio);
        String textoNarrado = mensagem.getTextoNarrado();
        // Content counts as equal only when a stored record exists, its MD5 hash matches and its
        // narrated text matches. Objects.equals lets both texts be null.
        boolean conteudoIgual = narracao != null
                && _hash.equals(narracao.getHash())
                && Objects.equals(textoNarrado, narracao.getTextoNarrado());

        // With forcar set, identical content is rewritten too, so every readable resource is
        // counted.
        if (conteudoIgual && !forcar) {
            return false;
        }

        boolean inclusao = narracao == null;
        if (inclusao) {
            narracao = new NarracaoAudioPadrao();
        }

        // All fields are set on both insert and update, so the stored hash always matches the
        // bytes just read.
        narracao.setMensagem(mensagem.getId());
        narracao.setVoz(vz);
        narracao.setTextoNarrado(textoNarrado);
        narracao.setAudio(audio);
        narracao.setHash(_hash);
        if (inclusao)
            incluir(narracao, sessaoAtiva);
        else alterarObjeto(narracao, true, sessaoAtiva);

        return true;
    }

    @SneakyThrows
    private byte[] lerRecurso(String caminho) {
        // getResourceAsStream returns null for a path it cannot find, which makes this method
        // return null. Try-with-resources accepts a null resource.
        try (InputStream in = getClass().getResourceAsStream(caminho)) {
            return in == null ? null : Util.inputStream2ByteArray(in);
        } catch (IOException e) {
            LogSistema.escreveStackTrace(Log.UPDATEDB, e);
        }
        return null;
    }

    /**
     * The same concatenation builds the keys of stored records and the lookup keys, so they match
     * only when both use the same message id and voice.
     */
    private String getChave(Integer idMensagem, VozNarracao voz) {
        return idMensagem + "" + voz;
    }

    private List<VozNarracao> getVozesPadrao() {
        // Voices without an audio folder are left out, because no resource path could be built for
        // them.
        return Arrays.stream(VozNarracao.values())
                .filter(v -> v.getPastaAudios() != null)
                .collect(Collectors.toList());
    }

    private String getCaminhoRecursos() {
        return DadosOperacaoCiot.IiIIiiiiiiIiiI("");
    }
}
