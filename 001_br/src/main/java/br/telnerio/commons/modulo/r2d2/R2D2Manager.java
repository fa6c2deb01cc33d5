/*
 * Moves data between this system and files in both directions. Importing lists the import
 * directory for accepted extensions, reads each file through an ImportacaoLeituraArquivo, imports
 * and deletes files that read cleanly and moves failing ones into the backup directory under a
 * time-stamped name. Exporting selects pending rows from four tables by their replicacao state,
 * hands each id to R2d2Exportar and then moves the row to its exported state. Both directions
 * share counters and the error and warning buffers, which getMensagemRetorno summarizes and
 * inicializarVariaveis resets. Every log line goes to PdvLog and is posted on RxBus.
 * inicializarArquivos must run first, since it builds the directories and the log that everything
 * else writes to, followed by configuraR2D2 before importa or exporta.
 */
package br.telnerio.commons.modulo.r2d2;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.eventBus.RxBus;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;
import br.telnerio.commons.modulo.importacao.ImportacaoLeituraArquivo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.List;

import evdemex.servidor.PdvLog;

public class R2D2Manager {

    /**
     * The level prefixes are each padded to six characters, so the timestamp that follows starts
     * in the same column on every line.
     */
    public static final String ERRO = "ERRO  ";
    public static final String AVISO = "AVISO ";
    public static final String INFO = "INFO  ";
    public static final String FATAL = "FATAL ";

    /** sql exportar operacoes */
    private static final String UPDATE_OPERACAO = "update operacao set replicacao=4, currenttimemillis=? where id=?";
    /**
     * Picks operations at replicacao 3 whose NFC-e status is null (read as 0 by coalesce), 0, 1 or
     * 13, and UPDATE_OPERACAO moves them to 4.
     */
    private static final String SELECT_OPERACAO = "select id from operacao where replicacao=3 and coalesce(statusnfce,0) in (0,1,13) order by id";

    /** sql exportar cancelamento operacoes */
    private static final String UPDATE_CANCELAMENTO = "update operacao set replicacao=9, currenttimemillis=? where id=?";
    /**
     * Only cancelled operations already at 4 are picked, so an operation must be exported before
     * its cancellation, and it then moves to 9.
     */
    private static final String SELECT_CANCELAMENTO = "select id from operacao where cancelado=1 and replicacao = 4 order by id";

    /** sql exporta reducao z*/
    private static final String UPDATE_REDUCAOZ = "update reducaoz set replicacao=4, currenttimemillis=? where id=?";
    /**
     * Reductions move from replicacao 1 to 4.
     */
    private static final String SELECT_REDUCAOZ = "select id from reducaoz where replicacao=1 order by id";

    /** sql exportar inutilizacao */
    private static final String SELECT_INUTILIZACAO = "select id from inutilizacaonfce where replicacao=0 and situacaoinutilizacao=1 order by id";
    /**
     * Unlike the others, this update sets no currenttimemillis, so it has a single parameter, the
     * id.
     */
    private static final String UPDATE_INUTILIZACAO = "update inutilizacaonfce set replicacao=4 where id=?";

    /**
     * Entries are compared with a lowercased file suffix, so only lowercase entries can ever
     * match.
     */
    private static final String[] EXTENSOES_SUPORTADAS = {TcValores1.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI("")};

    /**
     * Both directories are null until inicializarArquivos runs.
     */
    private File dirImportacao;
    private File dirBackup;

    /**
     * A non-null value is what isConfigurado reports as configured.
     */
    private ImportacaoLeituraArquivo importacaoLeituraArquivo;
    private R2d2Exportar r2d2Exportar;
    /**
     * Created in inicializarArquivos, and every logar overload writes to it.
     */
    private PdvLog log;
    /**
     * The select and update statements are created anew on each exporta call and closed in its
     * finally block.
     */
    private SqlNativo sqlOperacao;
    private SqlNativo sqlCancelamento;
    private SqlNativo sqlReducaoZ;
    private SqlNativo sqlInutilizacao;
    private SqlNativo updOperacao;
    private SqlNativo updCancelamento;
    private SqlNativo updReducaoZ;
    private SqlNativo updInutilizacao;

    /**
     * Running totals across importa and exporta calls until inicializarVariaveis clears them.
     */
    private int qtdImportados;
    private int qtdExportados;
    private int qtdErros;
    private int qtdAvisos;
    /**
     * Replaced, not appended to, on each logaErro or logarAvisos call, so they hold only the most
     * recent file's messages.
     */
    private StringBuilder errosLayout;
    private StringBuilder avisosLayout;

    /**
     * Read once, when the instance is built, and later changes to the properties are not seen.
     */
    private final int consultaSegundos = getConfigConsultaSegundos(new UnicoProperties());
    /**
     * Takes the suffix from the last occurrence of the separator onward, lowercases it and needs
     * an exact match. Names that lack the separator are rejected.
     */
    private final FilenameFilter filenameFilter = (dir, name) -> {
        int ind = name.lastIndexOf(ImportacaoBase.IiIIiiiiiiIiiI(""));
        if (ind != -1) {
            String extensao = name.substring(ind).toLowerCase();
            for (String ext : EXTENSOES_SUPORTADAS) {
                if (extensao.equals(ext)) {
                    return true;
                }
            }
        }
        return false;
    };

    /**
     * efetua a importação de arquivos para o banco de dados
     */
    public void importa(final Sessao sessaoUsuario) throws UnicoMensagemUsuarioException {
        // pega os arquivos disponíveis no diretório de importação
        String[] arquivos = dirImportacao.list(this.filenameFilter);

        // se não encontrar nenhum arquivo para importar, cancela o processo.
        if (Util.arrayNullOrEmpty(arquivos)) {
            // File.list returns null when the path is not a readable directory, and that case ends
            // the run just like an empty listing.
            return;
        }

        for (int i = 0; i < arquivos.length; i++) {
            String arquivo = dirImportacao.getPath() + Util.fileSeparator + arquivos[i];
            logar(INFO, TcValores1.IiIIiiiiiiIiiI("") + arquivo);
            // lê o arquivo para dentro da memória
            importacaoLeituraArquivo.lerArquivo(sessaoUsuario, arquivo, true);
            // verifica se ocorreram erros na leitura
            if (!importacaoLeituraArquivo.getModel().getErros().isEmpty()) {
                // Moves the file into backup. The file counts as one error however many messages
                // it produced.
                logaErro(arquivo, importacaoLeituraArquivo.getModel().getErros());
                qtdErros++;
            } else {
                // importa os dados lidos e remove o arquivo
                importacaoLeituraArquivo.importar(sessaoUsuario);
                logarAvisos(importacaoLeituraArquivo.getModel().getAvisos());
                qtdImportados++;
                // If the delete fails, excluirArquivo reports it through logaErro, which then
                // tries to move the already imported file into backup.
                excluirArquivo(arquivo);
            }
        }
    }

    /**
     * efetua a exportação dos registros pendentes
     **/
    public void exporta() {
        sqlOperacao = new SqlNativo(SELECT_OPERACAO);
        sqlCancelamento = new SqlNativo(SELECT_CANCELAMENTO);
        sqlReducaoZ = new SqlNativo(SELECT_REDUCAOZ);
        sqlInutilizacao = new SqlNativo(SELECT_INUTILIZACAO);

        // pega o sql de atualização
        updOperacao = new SqlNativo(UPDATE_OPERACAO);
        updCancelamento = new SqlNativo(UPDATE_CANCELAMENTO);
        updReducaoZ = new SqlNativo(UPDATE_REDUCAOZ);
        updInutilizacao = new SqlNativo(UPDATE_INUTILIZACAO);
        // The order matters: operations exported in this same call reach replicacao 4 and can then
        // be picked up by cancelamentos.
        try {
            operacoes();
            cancelamentos();
            reducoesz();
            inutilizacoes();
        } catch (Throwable ex) {
            log.erro(ex);
        } finally {
            sqlOperacao.close();
            sqlCancelamento.close();
            sqlReducaoZ.close();
            sqlInutilizacao.close();

            updOperacao.close();
            updCancelamento.close();
            updReducaoZ.close();
            updInutilizacao.close();
        }
    }

    /**
     * The count is added to qtdExportados only after the loop, so rows exported in a call that
     * fails partway are marked but not counted.
     */
    private void operacoes() throws UnicoMensagemUsuarioException {
        Long id;
        int iR2d2 = 0;
        sqlOperacao.executaQuery();
        while (sqlOperacao.next()) {
            id = sqlOperacao.getLong("");
            logar(INFO, ImportacaoBase.IiIIiiiiiiIiiI("") + id);

            // exporta o registro
            r2d2Exportar.exportarOperacoes(id);

            logar(INFO, TcValores1.IiIIiiiiiiIiiI("") + id);

            // atualiza a situação do registro na tabela operacao
            updOperacao.setLong(1, System.currentTimeMillis());
            updOperacao.setLong(2, id);
            // The row is marked only after exportarOperacoes returns, so a failure there leaves it
            // at 3 and it is selected again on the next run.
            updOperacao.executaUpdate();

            iR2d2++;
            logar(INFO, ImportacaoBase.IiIIiiiiiiIiiI("") + id);

        }
        qtdExportados += iR2d2;
        sqlOperacao.close();
    }

    /**
     * Works like operacoes but for cancelled operations, moving each exported row from 4 to 9.
     */
    private void cancelamentos() throws UnicoMensagemUsuarioException {
        Long id;
        int iR2d2 = 0;
        sqlCancelamento.executaQuery();
        while (sqlCancelamento.next()) {
            id = sqlCancelamento.getLong("");
            logar(INFO, TcValores1.IiIIiiiiiiIiiI("") + id);

            // exporta o registro
            r2d2Exportar.exportarCancelamentoOperacao(id);

            logar(INFO, ImportacaoBase.IiIIiiiiiiIiiI("") + id);

            // atualiza a situação do registro na tabela operacao
            updCancelamento.setLong(1, System.currentTimeMillis());
            updCancelamento.setLong(2, id);
            updCancelamento.executaUpdate();

            iR2d2++;
            logar(INFO, TcValores1.IiIIiiiiiiIiiI("") + id);

        }
        qtdExportados += iR2d2;
        sqlCancelamento.close();
    }

    /**
     * Works like operacoes, with no per-row logging.
     */
    private void reducoesz() {
        Long id;
        int iR2d2 = 0;
        sqlReducaoZ.executaQuery();
        while (sqlReducaoZ.next()) {
            id = sqlReducaoZ.getLong("");
            // exporta o registro
            r2d2Exportar.exportarReducaoZ(id);

            // atualiza a situação do registro na tabela reducaoz
            updReducaoZ.setLong(1, System.currentTimeMillis());
            updReducaoZ.setLong(2, id);
            updReducaoZ.executaUpdate();

            iR2d2++;
        }
        qtdExportados += iR2d2;
        sqlReducaoZ.close();
    }

    private void inutilizacoes() throws UnicoMensagemUsuarioException {
        Long id;
        int iR2d2 = 0;
        sqlInutilizacao.executaQuery();
        while (sqlInutilizacao.next()) {
            id = sqlInutilizacao.getLong("");
            // exporta o registro
            r2d2Exportar.exportarInutilizacao(id);

            // The id is parameter 1 here because UPDATE_INUTILIZACAO has no timestamp placeholder.
            updInutilizacao.setLong(1, id);
            updInutilizacao.executaUpdate();

            iR2d2++;
        }
        qtdExportados += iR2d2;
        sqlInutilizacao.close();
    }

    private void excluirArquivo(String arquivo) {
        File file = new File(arquivo);
        if (!file.delete()) {
            // Reported as an error of the file, so logaErro also tries to move it into backup,
            // without increasing qtdErros.
            logaErro(arquivo, Collections.singletonList(new UnicoImportacaoException(ImportacaoBase.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI("") + arquivo)));
        }
    }

    public void logar(R2d2Log log) {
        StringBuilder sb = new StringBuilder(256);
        // Puts the timestamp first, while the other two overloads put the level type before the
        // timestamp.
        sb.append(Util.localDateTime2String(DataHoraFactory.getDataHora(), ImportacaoBase.IiIIiiiiiiIiiI(""))).append(" ");
        sb.append(log.getTipo()).append(" ");
        sb.append(log.getIdentificacao()).append(" ");
        sb.append(log.getArquivo()).append(" ");
        if (log.getException() == null) {
            sb.append(TcValores1.IiIIiiiiiiIiiI(""));
        } else {
            sb.append(ImportacaoBase.IiIIiiiiiiIiiI(""));
            sb.append(Util.getStackTrace(log.getException()));
        }
        String mensagem = sb.toString();
        // Multi-line text, such as a stack trace, is posted to the bus one line per message, and
        // the file log gets CRLF line ends.
        if (mensagem.contains("\n")) {
            addMensagem(mensagem.split("\n"));
            mensagem = mensagem.replace("\n", "\r\n");
        } else {
            addMensagem(mensagem);
        }
        this.log.info(mensagem);
    }

    public void logar(String tipo, String mensagem) {
        StringBuilder sb = new StringBuilder();
        sb.append(tipo).append(" ");
        sb.append(Util.localDateTime2String(DataHoraFactory.getDataHora(), TcValores1.IiIIiiiiiiIiiI(""))).append(" ");
        sb.append(mensagem);
        String log = sb.toString();
        this.log.info(log);
        // Posted as one bus message even when it contains line breaks, for example the stack trace
        // passed in by logaErro.
        addMensagem(log);
    }

    public void logar(String tipo, Throwable t) {
        StringBuilder sb = new StringBuilder();
        sb.append(tipo).append(" ");
        sb.append(Util.localDateTime2String(DataHoraFactory.getDataHora(), ImportacaoBase.IiIIiiiiiiIiiI(""))).append(" ");
        sb.append(Util.getStackTrace(t));
        String log = sb.toString();
        this.log.info(log);
        addMensagem(log);
    }

    private void logarAvisos(List<UnicoImportacaoException> avisos) {
        // With no warnings, avisosLayout keeps whatever an earlier file left in it.
        if (avisos.isEmpty()) {
            logar(INFO, TcValores1.IiIIiiiiiiIiiI(""));
            return;
        }
        // The capacity is only an initial hint, and the builder grows as messages are appended.
        avisosLayout = new StringBuilder(avisos.size() * 10);
        qtdAvisos += avisos.size();
        for (UnicoImportacaoException aviso : avisos) {
            String msg = aviso.getMessageR2D2();
            avisosLayout.append(msg).append("\n");
            logar(AVISO, msg);
        }
    }

    /**
     * Each error is logged twice, once as its message and once as its stack trace, and only the
     * message goes into errosLayout.
     */
    private void logaErro(String arquivo, List<UnicoImportacaoException> erros) {
        errosLayout = new StringBuilder(erros.size() * 10);
        for (UnicoImportacaoException erro : erros) {
            String msg = erro.getMessageR2D2();
            logar(ERRO, msg);
            logar(ERRO, Util.getStackTrace(erro));
            errosLayout.append(msg).append("\n");
        }
        // caso tenha erros, move o arquivo para o diretório de backup.
        File file = new File(arquivo);
        String nome = file.getName();
        String extensao = null;

        // Inserts the current millis before the extension, for example "nota.xml" at 123456
        // becomes "nota123456.xml", "nota" becomes "nota123456" and ".xml" becomes "123456.xml".
        int ind = nome.lastIndexOf('.');
        if (ind > -1) {
            extensao = nome.substring(ind, nome.length());
            nome = nome.substring(0, ind);
        }
        nome = nome + System.currentTimeMillis();
        if (extensao != null) {
            nome = nome + extensao;
        }

        File backup = new File(dirBackup, nome);
        if (!file.renameTo(backup)) {
            // UnicoException is not declared by importa, so it is unchecked and leaves importa,
            // skipping the files still in the listing.
            throw new UnicoException(ImportacaoBase.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
        }
    }

    private void addMensagem(String[] mensagens) {
        for (String msg : mensagens) {
            addMensagem(msg);
        }
    }

    private void addMensagem(String mensagem) {
        // Listeners subscribed to the shared RxBus receive each line as an R2D2Mensagem.
        RxBus.getInstance().post(new R2D2Mensagem(mensagem));
    }

    public void inicializarArquivos() {
        dirImportacao = new File(ImportacaoBase.IiIIiiiiiiIiiI(""));
        dirBackup = new File(TcValores1.IiIIiiiiiiIiiI(""));
        File dirLog = new File(ImportacaoBase.IiIIiiiiiiIiiI(""));

        // Creates three further directories before the import, backup and log directories.
        Util.criarDiretorio(new File(TcValores1.IiIIiiiiiiIiiI("")));

        Util.criarDiretorio(new File(ImportacaoBase.IiIIiiiiiiIiiI("")));

        Util.criarDiretorio(new File(TcValores1.IiIIiiiiiiIiiI("")));

        // cria o diretório de importação, caso não exista
        Util.criarDiretorio(dirImportacao);
        // cria o diretório de backup, caso não exista
        Util.criarDiretorio(dirBackup);
        Util.criarDiretorio(dirLog);

        // Until this line runs, any logar call has no log to write to, so configuraR2D2 must come
        // after this method.
        log = new PdvLog(ImportacaoBase.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""), ImportacaoBase.IiIIiiiiiiIiiI(""));
    }

    public boolean isConfigurado() {
        return importacaoLeituraArquivo != null;
    }

    public void configuraR2D2(ImportacaoLeituraArquivo importacaoLeituraArquivo) throws UnicoMensagemUsuarioException {
        this.importacaoLeituraArquivo = importacaoLeituraArquivo;
        this.r2d2Exportar = new R2d2Exportar(this);

        // Only when the context has no filial is one looked up and set, together with a new
        // session for it, so later steps can use the context session.
        Filial filial = Contexto.getInstance().getFilial();
        if (filial == null) {
            filial = FilialRN.getInstance().buscarFilial();
            Sessao sessao = Sessao.createSessao(filial.getId());
            Contexto.getInstance().setFilial(filial);
            Contexto.getInstance().setSessao(sessao);
        }

        // carrega todas as propriedades do banco de dados
        PropriedadeRN.getInstance().carregaValores(Contexto.getInstance().getSessao());

        Long codUsuario = PropriedadeRN.getInstance().getPropriedadeLong(filial, 436);

        Usuario usuario = UsuarioRN.getInstance().buscarPorId(codUsuario);
        // Without the configured user the setup stops with an exception after logging, and the
        // context user is left unchanged.
        if (usuario == null) {
            logar(INFO, TcValores1.IiIIiiiiiiIiiI(""));
            throw new UnicoMensagemUsuarioException(ImportacaoBase.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
        }

        Contexto.getInstance().setUsuario(usuario);

        logar(INFO, ImportacaoBase.IiIIiiiiiiIiiI("") + consultaSegundos + TcValores1.IiIIiiiiiiIiiI(""));
    }

    public void inicializarVariaveis() {
        // After this, getMensagemRetorno skips the warning block, since it reads avisosLayout only
        // when qtdAvisos is positive.
        qtdImportados = qtdExportados = qtdErros = 0;
        qtdAvisos = 0;
        errosLayout = null;
        avisosLayout = null;
    }

    private int getConfigConsultaSegundos(UnicoProperties propertiesConfig) {
        int consultaSegundos = Util.string2int(propertiesConfig.getProperty("r2d2.consulta_segundos"));
        // For example "30" gives 30, while "0" or "-5" fall back to 15.
        if (consultaSegundos <= 0) {
            consultaSegundos = 15;
        }
        return consultaSegundos;
    }

    public int getConsultaSegundos() {
        return consultaSegundos;
    }

    public String getMensagemRetorno() {
        StringBuilder msg = new StringBuilder();
        // The imported and exported counts are always shown, and the error count only when it is
        // positive.
        msg.append(ImportacaoBase.IiIIiiiiiiIiiI("")).append(qtdImportados).append(TcValores1.IiIIiiiiiiIiiI("")).append(qtdExportados);
        if (qtdErros > 0) {
            msg.append(ImportacaoBase.IiIIiiiiiiIiiI("")).append(qtdErros);
        }
        if (qtdAvisos > 0) {
            msg.append(TcValores1.IiIIiiiiiiIiiI("")).append(qtdAvisos);
            // qtdAvisos is a total across files but avisosLayout holds only the last file with
            // warnings, so 2 warnings in A and 1 in B shows 3 with only B's line.
            msg.append("\n").append(avisosLayout.toString());
        }
        return msg.toString();
    }

    /**
     * Null until an error occurs, and afterwards it holds only the most recent failing file's
     * messages.
     */
    public StringBuilder getErrosLayout() {
        return errosLayout;
    }
}
