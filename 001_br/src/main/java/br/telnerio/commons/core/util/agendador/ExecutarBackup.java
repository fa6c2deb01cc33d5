package br.telnerio.commons.core.util.agendador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.sql.SenhaBanco;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.UnicoCryptArquivo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.TipoLog;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.ferramentas.agendamento.regranegocio.BackupAgendadoRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaAcaoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.PendenciaSistemaTipoEnum;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;
import lombok.SneakyThrows;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ExecutarBackup {
    private final BigDecimal espacoMinimo = Util.DEZ;
    private Long tamanhoBackup;
    private String diretorioDestino1;
    private String diretorioDestino2;
    private boolean incluirDataHoraBkp1;
    private boolean incluirDataHoraBkp2;
    private boolean incluirRazaoSocialBkp1;
    private boolean incluirRazaoSocialBkp2;
    private boolean excluirAudioria1;
    private boolean excluirAudioria2;
    private int diasParaManterBkp1;
    private int diasParaManterBkp2;
    private boolean considerarTamanhoMenorErroBackup1;
    private boolean considerarTamanhoMenorErroBackup2;
    private boolean ignoraUltimoTamanhoBackup1;
    private boolean ignoraUltimoTamanhoBackup2;
    private boolean isTamanhoMenor;

    public ExecutarBackup() {
        if (Contexto.getInstance().getFilial() != null) {
            diretorioDestino1 = PropriedadeRN.getInstance().getPropriedadeString(
                    Contexto.getInstance().getFilial(), 18);
            diretorioDestino2 = PropriedadeRN.getInstance().getPropriedadeString(
                    Contexto.getInstance().getFilial(), 669);
            incluirDataHoraBkp1 = PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 670);
            incluirDataHoraBkp2 = PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 671);
            incluirRazaoSocialBkp1 = PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 672);
            incluirRazaoSocialBkp2 = PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 673);
            excluirAudioria1 = PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 675);
            excluirAudioria2 = PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 687);
            diasParaManterBkp1 = PropriedadeRN.getInstance().getPropriedadeInt(
                    Contexto.getInstance().getFilial(), 674);
            diasParaManterBkp2 = PropriedadeRN.getInstance().getPropriedadeInt(
                    Contexto.getInstance().getFilial(), 686);
            considerarTamanhoMenorErroBackup1 = PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 692);
            considerarTamanhoMenorErroBackup2 = PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 693);
            ignoraUltimoTamanhoBackup1 = PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 742);
            ignoraUltimoTamanhoBackup2 = PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 743);
        }
    }

    /**
     * Executa o backup
     *
     * @param nomeBanco     nome do banco de dados
     * @param caminhoPgDump caminho do executavel do pg_dump
     * @param incluirSufixo se inclui o sufixo no nome do arquivo gerado.
     * @return resultado do backup
     * @throws UnicoMensagemUsuarioException
     */
    public BackupResultado executa(String nomeBanco, String caminhoPgDump, boolean incluirSufixo)
            throws UnicoMensagemUsuarioException {
        return executa(nomeBanco, caminhoPgDump, incluirSufixo, false);
    }

    /**
     * Executa o backup
     *
     * @param nomeBanco     nome do banco de dados
     * @param caminhoPgDump caminho do executavel do pg_dump
     * @param incluirSufixo se inclui o sufixo no nome do arquivo gerado.
     * @param criptografar  se o arquivo gerado eh criptografado; nesse caso o segundo backup nao eh executado.
     * @return resultado do primeiro backup, com as mensagens dos backups executados
     * @throws UnicoMensagemUsuarioException
     */
    public BackupResultado executa(String nomeBanco, String caminhoPgDump, boolean incluirSufixo, boolean criptografar)
            throws UnicoMensagemUsuarioException {
        BackupResultado backup1 = executarBackup(nomeBanco, caminhoPgDump,
                diretorioDestino1,
                incluirDataHoraBkp1,
                incluirRazaoSocialBkp1,
                excluirAudioria1,
                diasParaManterBkp1,
                incluirSufixo,
                true,
                1,
                considerarTamanhoMenorErroBackup1,
                ignoraUltimoTamanhoBackup1,
                criptografar);

        if (Contexto.getInstance().getSessao() != null) {
            PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(),
                    742, Boolean.FALSE, true);
        }

        if (!criptografar) {
            if (!Util.stringNullOrEmpty(diretorioDestino2)) {
                BackupResultado backup2 = executarBackup(nomeBanco, caminhoPgDump,
                        diretorioDestino2,
                        incluirDataHoraBkp2,
                        incluirRazaoSocialBkp2,
                        excluirAudioria2,
                        diasParaManterBkp2,
                        incluirSufixo,
                        false,
                        2,
                        considerarTamanhoMenorErroBackup2,
                        ignoraUltimoTamanhoBackup2,
                        false);
                // concatena as mensagens dos backups
                backup1.setMensagemRetorno(backup1.getMensagemRetorno() + Util.newLine()
                        + backup2.getMensagemRetorno());
            }

            if (Contexto.getInstance().getSessao() != null) {
                PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(),
                        743, Boolean.FALSE, true);
            }
        }

        return backup1;
    }

    /**
     * Executa o backup em um diretorio de destino.
     *
     * @param nomeBanco                        nome do banco de dados
     * @param caminhoPgDump                    caminho do executavel do pg_dump
     * @param diretorioDestino                 diretorio em que sera gerado o dump
     * @param incluirDataHoraArquivo           se inclui a data no nome do arquivo gerado.
     * @param incluirRazaoSocialarquivo        se inclui a razao social no nome do arquivo gerado.
     * @param excluirDadosTabelasAudi          se exclui os dados das tabelas de auditoria do backup.
     * @param diasParaManter                   dias para manter os arquivos de backup antigos
     * @param incluirSufixo                    se inclui o sufixo no nome do arquivo gerado.
     * @param verificarTamanho                 se compara o tamanho do backup com o do ultimo backup
     * @param tipoBackup                       tipo do backup (1 ou 2)
     * @param considerarTamanhoMenorErroBackup se um tamanho menor que o do ultimo backup eh tratado como erro
     * @param ignoraUltimoTamanhoBackup        se grava a data do ultimo backup mesmo com tamanho menor
     * @param criptografar                     se o arquivo gerado eh criptografado
     * @return BackupResultado
     * @throws UnicoMensagemUsuarioException
     */
    private BackupResultado executarBackup(String nomeBanco, String caminhoPgDump,
                                           String diretorioDestino,
                                           boolean incluirDataHoraArquivo,
                                           boolean incluirRazaoSocialarquivo,
                                           boolean excluirDadosTabelasAudi,
                                           int diasParaManter,
                                           boolean incluirSufixo,
                                           boolean verificarTamanho,
                                           int tipoBackup,
                                           boolean considerarTamanhoMenorErroBackup,
                                           boolean ignoraUltimoTamanhoBackup,
                                           boolean criptografar) throws UnicoMensagemUsuarioException {

        String mensagemEventoSistema = "";

        String mensagem = "";
        boolean notificar;

        // verifica se o diretorio existe e se tem espaco minimo livre
        mensagem = mensagemAntesBackup(diretorioDestino, tipoBackup, criptografar);
        notificar = !Util.stringNullOrEmpty(mensagem);
        boolean backupOk = false;
        // se pode realizar o processo de backup
        if (Util.stringNullOrEmpty(mensagem)) {
            // exclui os arquivos de backup antigos do diretorio
            mensagemEventoSistema = verificarSeDeveExcluirArquivos(diretorioDestino, diasParaManter);
            // backup do banco de dados em si
            backupOk = backup(diretorioDestino, nomeBanco, caminhoPgDump,
                    incluirDataHoraArquivo, incluirRazaoSocialarquivo, excluirDadosTabelasAudi,
                    incluirSufixo, criptografar);
            // verifica o tamanho do arquivos de backup gerado
            mensagem = mensagemAposBackup(backupOk, diretorioDestino, tipoBackup, verificarTamanho);
            if (ignoraUltimoTamanhoBackup || !isTamanhoMenor || !considerarTamanhoMenorErroBackup) {
                this.gravaDataUltimoBackup();
            }
            notificar = !backupOk || (isTamanhoMenor && considerarTamanhoMenorErroBackup);
        }
        if (!mensagemEventoSistema.isEmpty()) {
            mensagem += mensagemEventoSistema;
        }

        gravaEventoSistema(mensagem, notificar, tipoBackup);

        return new BackupResultado(backupOk, isTamanhoMenor, mensagem);
    }

    /**
     * Retorna uma mensagem.
     * <p>Uma mensagem eh retornada sempre que o diretorio nao existir, o banco nao for encontrado ou caso nao houver espaco livre minimo no disco em que sera gerado o arquivo de backup.</p>
     *
     * @param diretorioDestino
     * @param tipoBackup
     * @param criptografar
     * @return String
     */
    private String mensagemAntesBackup(String diretorioDestino, int tipoBackup, boolean criptografar) {

        String mensagem = NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("") + tipoBackup
                + ConversorResultSet.IiIIiiiiiiIiiI("")
                + Util.formataDataHora(DataHoraFactory.getDataHora(), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""))
                + ConversorResultSet.IiIIiiiiiiIiiI("");
        if (Util.stringNullOrEmpty(diretorioDestino)
                || !(new File(diretorioDestino).exists())) {
            return NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")
                    + diretorioDestino
                    + ConversorResultSet.IiIIiiiiiiIiiI("")
                    + mensagem;
        } else {
            // testa se tem postgres instalado
            if (!Util.isExisteInstalacaoPostgresOuCaminhoConfigurado()) {
                return NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")
                        + mensagem;

            }

            // testa se tem espaco livre no disco para gerar o backup
            if (Util.getEspacoLivre(diretorioDestino)
                    .compareTo(criptografar ? this.espacoMinimo.multiply(new BigDecimal(2)) : this.espacoMinimo) < 0) {
                return ConversorResultSet.IiIIiiiiiiIiiI("")
                        + diretorioDestino
                        + NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")
                        + mensagem;
            }
        }
        return null;
    }

    /**
     * Compara tamanho do backup gerado e a mensagem do tipo de backup.
     *
     * @param backupOk
     * @param diretorioDestino
     * @param tipoBackup
     * @param verificarTamanho
     * @return
     */
    private String mensagemAposBackup(boolean backupOk, String diretorioDestino, int tipoBackup, boolean verificarTamanho) throws UnicoMensagemUsuarioException {
        String mensagem =
                ConversorResultSet.IiIIiiiiiiIiiI("") + tipoBackup
                        + NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")
                        + Util.formataDataHora(DataHoraFactory.getDataHora(), ConversorResultSet.IiIIiiiiiiIiiI(""))
                        + NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("");
        isTamanhoMenor = false;
        if (backupOk) {
            String mensagemBackup = mensagem;
            mensagem = ConversorResultSet.IiIIiiiiiiIiiI("")
                    + diretorioDestino
                    + NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("") +
                    mensagemBackup;
            // verifica se, em relacao ao ultimo backup, o tamanho do arquivo gerado eh menor
            if (verificarTamanho) {
                Long tamanhoUltimoBackup = ControleRN.getInstance().getTamanhoUltimoBackup(tipoBackup);
                Long tamanhoBackupParaComparar = tamanhoBackup + (tamanhoBackup > 0 ? tamanhoBackup / 10 : 0L);
                if (tamanhoBackupParaComparar.compareTo(tamanhoUltimoBackup) < 0) {
                    mensagem = ConversorResultSet.IiIIiiiiiiIiiI("")
                            + diretorioDestino
                            + NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")
                            + mensagemBackup;
                    isTamanhoMenor = true;
                }
            }
            gravaTamanhoUltimoBackup(tamanhoBackup, tipoBackup);

        } else {
            mensagem = ConversorResultSet.IiIIiiiiiiIiiI("")
                    + diretorioDestino
                    + NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")
                    + mensagem;
        }

        return mensagem;
    }

    /**
     * Gera o nome do arquivo de acordo com as opcoes de configuracao.
     *
     * @param nomeDb
     * @param incluirSufixo
     * @param incluirDataHoraArquivo
     * @param incluirRazaoSocialArquivo
     * @return String
     */
    private String geraNomeArquivoBackup(String nomeDb, boolean incluirSufixo, boolean incluirDataHoraArquivo, boolean incluirRazaoSocialArquivo) {
        String nomeArquivo = getNomeArquivo(nomeDb, incluirSufixo, incluirDataHoraArquivo, incluirRazaoSocialArquivo, DataHoraFactory.getDataHora());
        return nomeArquivo;
    }

    /**
     * Retorna a lista de tabelas que nao sofreram backup
     *
     * @return List
     */
    private List<String> getTabelasExcluidasDoBackup() {
        String[] tabelas = {ConversorResultSet.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),
                ConversorResultSet.IiIIiiiiiiIiiI(""), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),
                ConversorResultSet.IiIIiiiiiiIiiI("")};
        return Arrays.asList(tabelas);
    }

    /**
     * Retorna o comando pg_dump para Windows.
     *
     * @param usuario
     * @param porta
     * @param excluirDadosTabelasAudi
     * @param arquivo
     * @param nomeDb
     * @return List
     */
    private List<String> comandoPgDumpWindows(String usuario, String porta, boolean excluirDadosTabelasAudi, String arquivo, String nomeDb) {
        String excluirTabelas = excluirDadosTabelasAudi ? getTabelasExcluidasDoBackup().stream()
                .map(tabela -> NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("") + tabela).collect(
                Collectors.joining(" "))
                : "";

        String[] commands = {NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""),
                NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("") + usuario + ConversorResultSet.IiIIiiiiiiIiiI("")
                        + porta + NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("") + excluirTabelas
                        + ConversorResultSet.IiIIiiiiiiIiiI("") + arquivo
                        + NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("") + nomeDb + ""};
        return Arrays.asList(commands);
    }

    /**
     * Retorna o comando pg_dump para Linux.
     *
     * @param caminhoPgDump
     * @param usuario
     * @param porta
     * @param excluirAuditoria
     * @param caminho
     * @param nomeDb
     * @return List
     */
    private List<String> comandoPgDumpLinux(String caminhoPgDump, String usuario, String porta, boolean excluirAuditoria, String caminho, String nomeDb) {
        List<String> commands = new ArrayList<>(Arrays.asList(caminhoPgDump + ConversorResultSet.IiIIiiiiiiIiiI(""),
                NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), usuario, ConversorResultSet.IiIIiiiiiiIiiI(""), porta,
                NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""),
                NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""),
                NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI("")));

        if (excluirAuditoria) {
            getTabelasExcluidasDoBackup().stream().map(tabela -> ConversorResultSet.IiIIiiiiiiIiiI("") + tabela).forEach(commands::add);
        }
        commands.addAll(Arrays.asList(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), caminho, nomeDb));
        return commands;
    }

    /**
     * Realiza o backup do Banco de Dados e gera o arquivo de backup.
     *
     * @param diretorioDestino
     * @param nomedb
     * @param caminhoPgdump
     * @param incluirDataHoraArquivo
     * @param arquivoComRazaoSocial
     * @param excluirDadosTabelasAudi <em>boolean</em>
     * @param incluirSufixo
     * @param criptografar
     * @return <em>boolean</em>
     */
    @SneakyThrows
    private boolean backup(String diretorioDestino, String nomedb, String caminhoPgdump,
                           boolean incluirDataHoraArquivo, boolean arquivoComRazaoSocial, boolean excluirDadosTabelasAudi, boolean incluirSufixo, boolean criptografar)
            throws UnicoMensagemUsuarioException {

        // gera um nome para o arquivo de acordo com Propriedades
        String nomeArquivo = geraNomeArquivoBackup(nomedb, incluirSufixo, incluirDataHoraArquivo, arquivoComRazaoSocial);
        File arquivoBackup = new File(new StringBuilder(diretorioDestino).append(Util.fileSeparator)
                .append(nomeArquivo)
                .append(ConversorResultSet.IiIIiiiiiiIiiI("")).toString());
        // verifica se ja existe um arquivo gerado
        int loopProtecao = 0;
        int maxLoop = 5;
        while ((loopProtecao < maxLoop) && arquivoBackup.exists() && !arquivoBackup.delete()) {
            try {
                loopProtecao++;
                Thread.sleep(1000);
                nomeArquivo = geraNomeArquivoBackup(nomedb, incluirSufixo, incluirDataHoraArquivo, arquivoComRazaoSocial);
                arquivoBackup = new File(new StringBuilder(diretorioDestino).append(Util.fileSeparator).append(nomeArquivo).append(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")).toString());
            } catch (InterruptedException e) {
                LogSistema.escreveStackTrace(ConversorResultSet.IiIIiiiiiiIiiI(""), e);
            }
        }

        if (loopProtecao == 5) {
            throw new UnicoMensagemUsuarioException(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), ConversorResultSet.IiIIiiiiiiIiiI(""));
        }

        String user = Contexto.getInstance().getProperties().getProperty("");
        String hots = Contexto.getInstance().getProperties().getProperty("");
        String nomeCompArquivo = arquivoBackup.getAbsolutePath();

        File diretorioProcesso = new File(caminhoPgdump);
        List<String> commands;
        if (Util.isWindows()) {
            commands = comandoPgDumpWindows(user, hots, excluirDadosTabelasAudi, nomeCompArquivo, nomedb);
        } else {
            commands = comandoPgDumpLinux(caminhoPgdump, user, hots, excluirDadosTabelasAudi, nomeCompArquivo, nomedb);
        }
        SenhaBanco senhaBanco = new SenhaBanco();
        String[] envp = {NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("") + senhaBanco.getPwd()};
        ProcessBuilderWrapper processBuilderWrapper = new ProcessBuilderWrapper(diretorioProcesso, commands, envp);
        int status = processBuilderWrapper.getStatus();

        if (!criptografar) {
            boolean isWebOrYoda = UnicoSistema.isWebOrYoda();
            if (!isWebOrYoda) {
                ConnectionSql.rollback();
            }

            PreparedStatement ps = null;
            try {
                Connection conexao = ConnectionSql.getConnection();
                boolean previousAutoCommit = conexao.getAutoCommit();
                conexao.setAutoCommit(true);
                ps = conexao.prepareStatement(ConversorResultSet.IiIIiiiiiiIiiI(""));
                ps.execute();
                conexao.setAutoCommit(previousAutoCommit);
            } catch (SQLException e) {
                LogSistema.escreveStackTrace(ConversorResultSet.IiIIiiiiiiIiiI(""), e);
            } finally {
                if (ps != null) {
                    try {
                        ps.close();
                    } catch (SQLException e) {
                        LogSistema.escreveStackTrace(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), e);
                    }
                }
            }
        }

        LogSistema.escreve(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), processBuilderWrapper.getErrors(), false);
        LogSistema.escreve(ConversorResultSet.IiIIiiiiiiIiiI(""), processBuilderWrapper.getInfos(), false);
        tamanhoBackup = arquivoBackup.length();
        LogSistema.escreve(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),
                ConversorResultSet.IiIIiiiiiiIiiI("") + tamanhoBackup, false);

        LogSistema.escreve(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""),
                ConversorResultSet.IiIIiiiiiiIiiI("") + status + NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), false);

        boolean backupOk = status == 0 && !Util.longNullOuZero(tamanhoBackup);

        if (backupOk && criptografar) {
            UnicoCryptArquivo crypt = new UnicoCryptArquivo(null, null, 0);
            crypt.encryptArquivo(null, arquivoBackup,
                    new File(new StringBuilder(diretorioDestino)
                            .append(Util.fileSeparator)
                            .append(nomeArquivo)
                            .append(ConversorResultSet.IiIIiiiiiiIiiI(""))
                            .toString()));
            LogSistema.escreve(TipoLog.INFO.getDescricao(), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("") + arquivoBackup.delete(), false);
        }
        return backupOk;
    }

    /**
     * Recupera o nome do arquivo do backup.
     *
     * @param nomeDb
     * @param incluirSufixo
     * @param incluirDataHoraArquivo
     * @param incluirRazaoSocialArquivo
     * @param dataHora
     * @return String
     */
    private String getNomeArquivo(String nomeDb, boolean incluirSufixo, boolean incluirDataHoraArquivo, boolean incluirRazaoSocialArquivo, LocalDateTime dataHora) {
        String nomeArquivo = nomeDb;

        if (incluirDataHoraArquivo) {
            nomeArquivo += Util.formataDataHora(dataHora, ConversorResultSet.IiIIiiiiiiIiiI(""));
        }

        if (incluirRazaoSocialArquivo) {
            Filial filial = FilialCommonRN.getInstance().buscaMatriz();
            if (filial != null) {
                nomeArquivo += Util.removerAcentosSubstituiCaracteresEspeciais(filial.getRazaoSocialCompleta())
                        .toUpperCase().replace(" ", NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""));
            }
        }
        nomeArquivo += incluirSufixo ? ConversorResultSet.IiIIiiiiiiIiiI("") : "";
        return nomeArquivo;
    }

    /**
     * Metodos para gravar o horario do ultimo backup.
     *
     * @throws UnicoMensagemUsuarioException
     */
    private void gravaDataUltimoBackup() throws UnicoMensagemUsuarioException {
        // inicia a transacao manualmente
        ConnectionSql.getConnection();
        ConnectionSql.inicioTransacao();
        LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();

        BackupAgendadoRN.getInstance().atualizaDataUltimoBackup(Contexto.getInstance().getSessao(), dataHoraAtual);
        ControleRN.getInstance().atualizaDataUltimoBackup(Contexto.getInstance().getSessao(), dataHoraAtual);
        //finaliza a transacao manualmente
        ConnectionSql.commit();
    }

    /**
     * Metodos para gravar o tamanho do ultimo backup.
     *
     * @param tamanhoBackup tamanho do backup
     * @param tipoBackup    tipo do backup
     * @throws UnicoMensagemUsuarioException
     */
    private void gravaTamanhoUltimoBackup(Long tamanhoBackup, int tipoBackup) throws UnicoMensagemUsuarioException {
        // inicia a transacao manualmente
        ConnectionSql.getConnection();
        ConnectionSql.inicioTransacao();
        ControleRN.getInstance().atualizaTamanhoUltimoBackup(Contexto.getInstance().getSessao(), tamanhoBackup, tipoBackup);
        //finaliza a transacao manualmente
        ConnectionSql.commit();
    }

    /**
     * Grava evento do sistema.
     *
     * @param mensagem
     * @param ocorreuFalhaBackup
     * @param tipoBackup
     * @throws UnicoMensagemUsuarioException
     */
    private void gravaEventoSistema(String mensagem, boolean ocorreuFalhaBackup, int tipoBackup) throws UnicoMensagemUsuarioException {

        ConnectionSql.inicioTransacao();

        boolean sempreNotificarPendencia = Util.string2int(Contexto.getInstance().getProperties().getProperty("")) == 0;

        PendenciaSistemaAcaoEnum pendenciaSistemaAcaoEnum = tipoBackup == 1 ?
                PendenciaSistemaAcaoEnum.BACKUP_EXECUTADO_COM_PROBLEMA_1 : PendenciaSistemaAcaoEnum.BACKUP_EXECUTADO_COM_PROBLEMA_2;

        EventoSistema eventoSistema = EventoSistemaRN.getInstance()
                .buscaGeraEventoPendenciaSistema(Contexto.getInstance().getSessao(), null,
                        CategoriaEventoSistema.BACKUP, pendenciaSistemaAcaoEnum,
                        PendenciaSistemaTipoEnum.BACKUP, TipoEventoSistema.AMBOS, true,
                        ocorreuFalhaBackup, mensagem);

        if (ocorreuFalhaBackup) {
            EventoSistemaRN.getInstance().limparEventosBackup(Contexto.getInstance().getSessao(), tipoBackup);
            PendenciaSistemaRN.notificar(Contexto.getInstance().getSessao(),
                    eventoSistema.getDescricao(), NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), true, sempreNotificarPendencia);
        }

        // finaliza a transacao manualmente
        ConnectionSql.commit();
    }

    /**
     * Exclui do diretorio os arquivos de backup mais antigos que a quantidade de dias para manter.
     *
     * @param caminho
     * @param diasParaManter
     * @return mensagens dos erros ocorridos
     */
    @SneakyThrows
    private String verificarSeDeveExcluirArquivos(String caminho, int diasParaManter) {
        StringBuilder retorno = new StringBuilder();

        if (diasParaManter > 0) {
            List<Path> lista = null;
            try (Stream<Path> files = Files.list(Paths.get(caminho))) {
                lista = files.filter(file -> file.toString().endsWith(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("")))
                        .collect(Collectors.toList());
            } catch (IOException e) {
                // mensagem de erro para gravar no evento
                String mensagem = ConversorResultSet.IiIIiiiiiiIiiI("")
                        + caminho + NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("");
                retorno.append(mensagem).append("\n");
                LogSistema.escreve(ConversorResultSet.IiIIiiiiiiIiiI(""), mensagem, false);
            }

            if (lista != null) {
                for (Path file : lista) {
                    try {
                        BasicFileAttributes attr = Files.readAttributes(file, BasicFileAttributes.class);
                        LocalDate lastModifiedTime = DataHoraFactory.long2LocalDate(attr.lastModifiedTime().to(TimeUnit.MILLISECONDS));
                        if ((int) ChronoUnit.DAYS.between(lastModifiedTime, DataHoraFactory.getData()) + 1 > diasParaManter) {
                            Files.delete(file);
                        }
                    } catch (IOException e) {
                        String mensagem = NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("") +
                                file.getFileName() +
                                ConversorResultSet.IiIIiiiiiiIiiI("")
                                + caminho
                                + NumerosInutilizadosInfisc.IiIIiiiiiiIiiI("");
                        retorno.append(mensagem).append("\n");
                        LogSistema.escreve(ConversorResultSet.IiIIiiiiiiIiiI(""), mensagem, false);
                    }
                }
            }
        }
        return retorno.toString();
    }

    public void setDiretorioDestino1(String diretorioDestino1) {
        this.diretorioDestino1 = diretorioDestino1;
    }

    public void setDiretorioDestino2(String diretorioDestino2) {
        this.diretorioDestino2 = diretorioDestino2;
    }

    public void setIncluirDataHoraBkp1(boolean incluirDataHoraBkp1) {
        this.incluirDataHoraBkp1 = incluirDataHoraBkp1;
    }

    public void setIncluirDataHoraBkp2(boolean incluirDataHoraBkp2) {
        this.incluirDataHoraBkp2 = incluirDataHoraBkp2;
    }

    public void setIncluirRazaoSocialBkp1(boolean incluirRazaoSocialBkp1) {
        this.incluirRazaoSocialBkp1 = incluirRazaoSocialBkp1;
    }

    public void setIncluirRazaoSocialBkp2(boolean incluirRazaoSocialBkp2) {
        this.incluirRazaoSocialBkp2 = incluirRazaoSocialBkp2;
    }

    public void setExcluirAudioria1(boolean excluirAudioria1) {
        this.excluirAudioria1 = excluirAudioria1;
    }

    public void setExcluirAudioria2(boolean excluirAudioria2) {
        this.excluirAudioria2 = excluirAudioria2;
    }

    public void setDiasParaManterBkp1(int diasParaManterBkp1) {
        this.diasParaManterBkp1 = diasParaManterBkp1;
    }

    public void setDiasParaManterBkp2(int diasParaManterBkp2) {
        this.diasParaManterBkp2 = diasParaManterBkp2;
    }

    public void setConsiderarTamanhoMenorErroBackup1(boolean considerarTamanhoMenorErroBackup1) {
        this.considerarTamanhoMenorErroBackup1 = considerarTamanhoMenorErroBackup1;
    }

    public void setConsiderarTamanhoMenorErroBackup2(boolean considerarTamanhoMenorErroBackup2) {
        this.considerarTamanhoMenorErroBackup2 = considerarTamanhoMenorErroBackup2;
    }

    public void setIgnoraUltimoTamanhoBackup1(boolean ignoraUltimoTamanhoBackup1) {
        this.ignoraUltimoTamanhoBackup1 = ignoraUltimoTamanhoBackup1;
    }

    public void setIgnoraUltimoTamanhoBackup2(boolean ignoraUltimoTamanhoBackup2) {
        this.ignoraUltimoTamanhoBackup2 = ignoraUltimoTamanhoBackup2;
    }

    public static String decodificarTexto(Object str) {

        String encrypted = (String) str;

        char[] decryptedStr = new char[encrypted.length()];

        int key1 = 21;
        int key2 = 114;

        // aplica xor alternando as chaves, do ultimo caractere para o primeiro
        int pointer = encrypted.length() - 1;
        while (pointer >= 0) {
            decryptedStr[pointer] = (char) (encrypted.charAt(pointer) ^ key1);
            pointer--;
            if (pointer < 0) {
                break;
            }
            decryptedStr[pointer] = (char) (encrypted.charAt(pointer) ^ key2);
            pointer--;
        }
        return new String(decryptedStr);
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
