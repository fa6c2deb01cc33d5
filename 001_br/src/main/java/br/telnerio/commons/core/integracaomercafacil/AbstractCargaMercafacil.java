package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public abstract class AbstractCargaMercafacil {

    private static final int KB = 1024;
    private static final int MB = KB * KB;
    private static final int CINCO_MB = 5 * MB;
    protected static final PdvLog log = PdvSrvLog.PDV_SRV;

    private final Controle controle = ControleRN.getInstance().buscar();
    private ListenerProcesso listener;

    protected abstract LocalDateTime getDataHoraUltimoEnvio(Controle controle);

    protected abstract void setDataHoraUltimoEnvio(Controle controle);

    protected abstract String getMensagemErroEnvio();

    protected abstract String getMensagemEnvio();

    protected abstract StringBuilder newJson();

    protected abstract void atribuirParametros(List<Filial> filiais);

    protected abstract HttpClientResponse enviarPetardo(
            ClientMercafacil client, String jsonString) throws UnicoMensagemUsuarioException;

    protected abstract Object getJsonObject(Sql sql);

    protected abstract USelect getUSelect(List<Filial> filiais);

    protected AbstractCargaMercafacil() {
        super();
    }

    /**
     * Verifica o timestamp do último envio e, se já se passaram ao menos 24 horas (ou se ainda não houve envio),
     * envia. Senão nada será executado.
     *
     * @throws UnicoMensagemUsuarioException Lançada sempre que houver alguma leitura, escrita, parse, resposta do
     *                                       servidor etc.
     */
    public void enviarSeEstaNaHora() throws UnicoMensagemUsuarioException {
        long horasAposUltimoEnvio = 24;
        LocalDateTime agora = DataHoraFactory.getDataHora();

        LocalDateTime dataHoraUltimoEnvio = getDataHoraUltimoEnvio(controle);
        if (dataHoraUltimoEnvio != null) {
            horasAposUltimoEnvio = Math.abs(Util.getDiferencaEmHoras(dataHoraUltimoEnvio, agora));
        }

        if (horasAposUltimoEnvio >= 24) {
            enviar();
        }
    }

    /**
     * Gera JSONs e envia para o endpoint agrupados por tamanho máximo do envio (5 MB). Assim que o JSON atual atinge
     * o limite, ele é fechado e enviado, e os registros seguintes vão para um novo JSON. Isso acontece até acabar os
     * registros existentes no banco de dados.
     *
     * @throws UnicoMensagemUsuarioException Lançada sempre que houver alguma leitura, escrita, parse, resposta do
     *                                       servidor etc.
     */
    public void enviar(boolean force) throws UnicoMensagemUsuarioException {
        Collection<List<Filial>> listFiliais = getFiliais();
        if (!listFiliais.isEmpty()) {
            for (List<Filial> filiais : listFiliais) {
                enviarPayloadFiliais(filiais);
            }
            registrarUltimoEnvio();
        } else {
            throw new UnicoMensagemUsuarioException("", "");
        }
    }

    public void enviar() throws UnicoMensagemUsuarioException {
        Collection<List<Filial>> listFiliais = getFiliais();

        for (List<Filial> filiais : listFiliais) {
            enviarPayloadFiliais(filiais);
        }

        registrarUltimoEnvio();
    }

    private Collection<List<Filial>> getFiliais() {
        List<Filial> listaFilial = FilialRN.getInstance().buscarLista();
        listaFilial.sort(Comparator.comparing(Filial::getId));

        //  Filiais são agrupadas pelo valor da propriedade 870; as que não a têm preenchida ficam de fora
        Map<String, List<Filial>> group = new HashMap<>();
        for (Filial filial : listaFilial) {
            String token = (String) PropriedadeRN.getInstance().getPropriedade(filial, 870);
            if (!token.isEmpty()) {
                List<Filial> carrier = group.computeIfAbsent(token, k -> new ArrayList<>());
                carrier.add(filial);
            }
        }

        return group.values();
    }

    private void enviarPayloadFiliais(List<Filial> filiais) throws UnicoMensagemUsuarioException {
        atribuirParametros(filiais);

        // Após atribuir os parâmetros, geramos um cliente a partir da primeira filial do grupo
        ClientMercafacil clienteMercaFacil = ClientMercafacilFactory.get(filiais.get(0), "");
        clienteMercaFacil.setConnectTimeout(30);
        clienteMercaFacil.setSocketTimeout(300);

        // Limite é de 5 MB
        StringBuilder json = newJson();
        int sizeVoidJsonArray = json.length();

        mandarMensagem("");

        // Consulta os registros das filiais
        Sql sql = new Sql(getUSelect(filiais));
        sql.executaQuery();

        // Gerar o JSON com todos os objetos que o Sql agora possui
        while (sql.next()) {
            Object jsonObj = getJsonObject(sql);

            String jsonText = JSONUtil.getJSONObject(jsonObj).toString();
            json.append(jsonText);
            json.append("");

            // Ao atingir o limite, envia o que já foi gerado e começa um novo JSON
            if (json.length() >= CINCO_MB) {
                enviarPayload(clienteMercaFacil, json);
                json = newJson();
            }
        }
        sql.close();

        // Enviar restante dos registros
        if (json.length() > sizeVoidJsonArray) {
            enviarPayload(clienteMercaFacil, json);
        }
    }

    private void enviarPayload(ClientMercafacil clienteMercaFacil, StringBuilder json)
            throws UnicoMensagemUsuarioException {
        // O último caractere (separador) é trocado pelo fechamento do array
        json.setCharAt(json.length() - 1, ']');
        if (json.charAt(0) == '{') {
            json.append("");
        }

        String tamanhoMb = embelezarTamanho(json.length());
        String msg = getMensagemEnvio() + "" + tamanhoMb;
        mandarMensagem(msg);
        log.info(msg);

        HttpClientResponse clientResponse = enviarPetardo(clienteMercaFacil, json.toString());

        log.info("", clientResponse.getStatusCode(), "", clientResponse.getReasonPhrase());
        if (!clientResponse.isOk()) {
            String errorMessage = getMensagemErroEnvio(clientResponse);
            registrarEventoSistema(errorMessage);
            throw new UnicoMensagemUsuarioException("", errorMessage);
        }
    }

    private void registrarUltimoEnvio() throws UnicoMensagemUsuarioException {
        setDataHoraUltimoEnvio(controle);
        ControleRN.getInstance().alterar(controle, Sessao.createSessao());
        this.commit();
    }

    private void registrarEventoSistema(String mensagem) throws UnicoMensagemUsuarioException {
        Sessao sessao = Sessao.createSessao();
        long currentTimeMillis = System.currentTimeMillis();

        EventoSistema evento = new EventoSistema();
        evento.setAvisar((4 >= 3));
        evento.setCategoria(CategoriaEventoSistema.MERCA_FACIL);
        evento.setTipoEvento(TipoEventoSistema.PENDENCIA);
        evento.setIdUsuario(sessao.getIdUsuario());
        evento.setDescricao(mensagem);

        evento.setUuid(UUID.randomUUID());
        evento.setCurrentTimeMillis(currentTimeMillis);
        evento.setMillis(currentTimeMillis);

        EventoSistemaRN.getInstance().incluir(evento, sessao);
        setDataHoraUltimoEnvio(this.controle);
        ControleRN.getInstance().alterar(this.controle, sessao);
        this.commit();
    }

    private String getMensagemErroEnvio(HttpClientResponse clientResponse) {
        StringBuilder buffer = new StringBuilder(128);
        buffer.append(this.getMensagemErroEnvio());
        buffer.append("").append(clientResponse.getStatusCode()).append("").append(clientResponse.getReasonPhrase());
        return buffer.toString();
    }

    private String embelezarTamanho(int tamanhoEmBytes) {
        if (tamanhoEmBytes >= MB) {
            return String.format("", (float) tamanhoEmBytes / MB);
        } else if (tamanhoEmBytes >= KB) {
            return String.format("", (float) tamanhoEmBytes / KB);
        } else {
            return String.format("", tamanhoEmBytes);
        }
    }

    public void setListener(ListenerProcesso listener) {
        this.listener = listener;
    }

    protected void mandarMensagem(String mensagem) {
        if (this.listener != null) {
            this.listener.mandarMensagem(mensagem, 0);
        }
    }

    private void commit() {
        if (!UnicoSistema.isWebOrYoda()) {
            ConnectionSql.commitAndContinue();
        }
    }
}
