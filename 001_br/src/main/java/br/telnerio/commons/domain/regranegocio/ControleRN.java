/*
 * Business rules for the Controle record, a table of system-wide flags, counters, timestamps and
 * backup data that the rest of the program reads and updates through this class. Reads mostly go
 * through buscar() and fall back to false, 0 or null when no record comes back, while writes load
 * every row with buscarLista, change one field and save each row with alterar under the caller's
 * session. Many methods hand off straight to ControleDAO, which holds the SQL. A few maintenance
 * routines (variation balance correction, password encryption) change data owned by other rule
 * classes, opening a transaction with ConnectionSql.inicioTransacao and closing it with
 * ConnectionSql.commit.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ControleDAO;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.enuns.NivelPoliticaSeguranca;
import br.telnerio.commons.domain.pojo.enuns.TipoTratamentoErroAtualizacao;
import br.telnerio.commons.domain.pojo.enuns.TypeIpAccess;
import br.telnerio.commons.modulo.cadastros.regranegocio.PreferenciaUsuarioRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

public class ControleRN extends AbstractRegraNegocio<Controle, ControleDAO> {

    /**
     * The DAO created here is what getDao() returns to every method below, so each instance works
     * through its own ControleDAO.
     */
    public ControleRN() {
        super(new ControleDAO());
    }

    /**
     * Callers should use this instead of the constructor; it returns whatever instance
     * PoolRegraNegocio holds for ControleRN.
     */
    public static ControleRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ControleRN.class);
    }

    public LocalDateTime buscaDataUltimoBackup() {
        return getDao().buscaDataUltimoBackup();
    }

    public void setUsuarioAdminViuContratoPLUS(final Sessao sessao, final boolean viu) {
        getDao().setUsuarioAdminViuContratoPLUS(sessao, viu);
    }

    /**
     * Returns the first row of buscarLista, or null when the list is empty; the loop body returns
     * on its first pass, so any later rows are never looked at.
     */
    public Controle getRegistroControle() {
        for (final Controle controle : buscarLista()) {
            return controle;
        }
        return null;
    }

    public void atualizaMensagensPLUS(final Sessao sessao, final String mensagem, final String msg2, final String assunto) {
        getDao().atualizaMensagensPLUS(sessao, mensagem, msg2, assunto);
    }

    public void setUltimaChamadaWsIsItOk(final Sessao sessao, final LocalDate data) {
        getDao().setUltimaChamadaWsIsItOk(sessao, data);
    }

    public void setIdUsuarioDataAceitePLUS(final Sessao sessao, final Long idUsuario, final LocalDateTime dataHora) {
        getDao().setIdUsuarioDataAceitePLUS(sessao, idUsuario, dataHora);
    }

    public void zeraUltimoCodigoOrdemServico(final Sessao sessao) {
        getDao().zeraUltimoCodigoOrdemServico(sessao);
    }

    public Long getUltimoCodigoOrdemServico() {
        return getDao().getUltimoCodigoOrdemServico();
    }

    public void alterarUltimosCodigoDocumento(final Sessao sessao, final Long ultimosCodigoDocumento) {
        getDao().alterarUltimosCodigoDocumento(sessao, ultimosCodigoDocumento);
    }

    /**
     * Sets both the date and the first size slot on every row, the one getTamanhoUltimoBackup(1)
     * reads, and saves each row separately; with no rows nothing is written and no error is
     * raised.
     */
    public void atualizaDataUltimoBackup(final Sessao sessao, final Long tamanho, final LocalDateTime data)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            controle.setDataUltimoBackup(data);
            controle.setTamanhoUltimoBackup(tamanho);
            alterar(controle, sessao);
        }
    }

    /**
     * Same fan-out as the other setters: every row gets the value, and each alterar call can
     * throw, which stops the loop with the earlier rows already saved.
     */
    public void atualizandoRecursosExternos(final Sessao sessao, final boolean situacao)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            controle.setAtualizandoRecursosExternos(situacao);
            alterar(controle, sessao);
        }
    }

    public Controle buscar() {
        return getDao().buscar();
    }

    /**
     * False both when there is no record and when the populated-EAN flag is off, so callers cannot
     * tell the two cases apart.
     */
    public boolean isAtualizouProdutoEan() {
        Controle controle = buscar();
        return controle != null && controle.isPopulouEan();
    }

    /**
     * Selector 1 reads the first size field and 2 the second; any other value, a missing record or
     * a null field all yield 0. For example, with selector 2 and a null second size the result is
     * 0L, never null.
     */
    public Long getTamanhoUltimoBackup(final int tipoUltimoBackup) {
        Controle controle = buscar();
        Long tamanhoUltimoBackup = null;
        if (controle != null) {
            if (tipoUltimoBackup == 1) {
                tamanhoUltimoBackup = controle.getTamanhoUltimoBackup();
            } else if (tipoUltimoBackup == 2) {
                tamanhoUltimoBackup = controle.getTamanhoUltimoBackup2();
            }
        }
        if (tamanhoUltimoBackup == null) {
            tamanhoUltimoBackup = 0L;
        }
        return tamanhoUltimoBackup;
    }

    public LocalDateTime getDataUltimoBackup() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.getDataUltimoBackup();
        } else {
            return null;
        }
    }

    /**
     * Each is...() getter below follows the same rule: read the record returned by buscar() and
     * answer false when it is null, so a missing row reads as the flag being off.
     */
    public boolean isExibiuMsgEvlarixVariacao() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.isExibiuMsgEvlarixVariacao();
        }
        return false;
    }

    /**
     * Each atualiza...() setter below writes the given value to every row from the DAO list and
     * saves rows one at a time through alterar, which is where UnicoMensagemUsuarioException can
     * come from.
     */
    public void atualizaExibiuMsgEvlarixVariacao(final Sessao sessao, boolean exibiuMensagem)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            controle.setExibiuMsgEvlarixVariacao(exibiuMensagem);
            alterar(controle, sessao);
        }
    }

    public boolean isExibiuMsgRetencaoPisCofins() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.isExibiuMsgRetencaoPisCofins();
        }
        return false;
    }

    public boolean isExecCorrecaoTipoDocumento() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.isExecCorrecaoTipoDocumento();
        }
        return false;
    }

    public boolean isGravouApuracaoImpostoSef() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.isGravouApuracaoImpostoSef();
        }
        return false;
    }

    /**
     * The public name says "atualizou" but the value comes from the record's
     * realizouMovimentoEstoque field, which atualizaStatusAtualizacaoEstoque writes.
     */
    public boolean isAtualizouMovimentoEstoque() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.isRealizouMovimentoEstoque();
        }
        return false;
    }

    public void atualizaExibiuMsgRetencaoPisCofins(final Sessao sessao, boolean exibiuMensagem)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            controle.setExibiuMsgRetencaoPisCofins(exibiuMensagem);
            alterar(controle, sessao);
        }
    }

    public void atualizaExecCorrecaoTipoDocumento(final Sessao sessao, boolean correcaoTipoDocumento)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            controle.setExecCorrecaoTipoDocumento(correcaoTipoDocumento);
            alterar(controle, sessao);
        }
    }

    public void atualizaGravouApuracaoImpostoSef(final Sessao sessao, boolean gravouApuracaoImpostoSef)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            controle.setGravouApuracaoImpostoSef(gravouApuracaoImpostoSef);
            alterar(controle, sessao);
        }
    }

    /**
     * Writes the realizouMovimentoEstoque field read by isAtualizouMovimentoEstoque.
     */
    public void atualizaStatusAtualizacaoEstoque(final Sessao sessao, boolean atualizadoEstoque)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            controle.setRealizouMovimentoEstoque(atualizadoEstoque);
            alterar(controle, sessao);
        }
    }

    public boolean isGerarTrustStore() {
        return getDao().isGerarTrustStore();
    }

    public void atualizarGerarTrustStore() {
        getDao().atualizarGerarTrustStore();
    }

    public String buscarBuildSistema() {
        return getDao().buscarBuildSistema();
    }

    public TipoTratamentoErroAtualizacao buscarTipoTratamentoErroAtualizacao() {
        return getDao().buscarTipoTratamentoErroAtualizacao();
    }

    public boolean isExibirMsgFalhaConexaoYoda() {
        return getDao().isExibirMsgFalhaConexaoYoda();
    }

    public void setGravarDadosGerenciadorAtualizacao(final Sessao sessao, final TipoTratamentoErroAtualizacao tipoTratamento,
                                                     final boolean exibirMsgYoda) {
        getDao().setGravarDadosGerenciadorAtualizacao(sessao, tipoTratamento, exibirMsgYoda);
    }

    public boolean existeColunaBuildSistema() {
        return SGBDManager.getInstance().existeColuna(getTabela(), SessaoUtil.IiIIiiiiiiIiiI(""));
    }

    public boolean isAtualizandoBaseDados() {
        return getDao().isAtualizandoBaseDados();
    }

    public void setAtualizandoBaseDados(final boolean atualizandoBaseDados) {
        getDao().setAtualizandoBaseDados(atualizandoBaseDados);
    }

    public void atualizarTipoDocumentoInconsistentes() {
        getDao().atualizarTipoDocumentoInconsistentes();
    }

    public LocalDate getDataImportacaoBase() {
        return getDao().getDataImportacaoBase();
    }

    /**
     * Returns 0 when there is no record, the same value a record holding 0 gives.
     */
    public int getUltimoTicketRefeicao() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.getUltimoTicketRefeicao();
        }
        return 0;
    }

    /**
     * Unlike most setters here it takes the rows from this class's buscarLista rather than from
     * getDao().buscarLista(), and the session comes after the value.
     */
    public void setUltimoTicketRefeicao(final int ultimoTicket, final Sessao sessao) throws UnicoMensagemUsuarioException {
        List<Controle> lista = buscarLista();
        for (Controle controle : lista) {
            controle.setUltimoTicketRefeicao(ultimoTicket);
            alterar(controle, sessao);
        }
    }

    public boolean isExecCorrecaoDocumentoDependente() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.isExecCorDocumentoDependente();
        }
        return false;
    }

    public void atualizaExecCorrecaoDocumentoDependente(final Sessao sessao, boolean execCorrecaoDocumentoDependente)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            controle.setExecCorDocumentoDependente(execCorrecaoDocumentoDependente);
            alterar(controle, sessao);
        }
    }

    public void atualizarCorrecaoDocumentoDependente() {
        getDao().atualizarCorrecaoDocumentoDependente();
    }

    public boolean isExecCriptSenhas() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.isExecCriptSenhas();
        }
        return false;
    }

    public void atualizaExecCriptSenhas(final Sessao sessao, boolean execCriptSenhas)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            controle.setExecCriptSenhas(execCriptSenhas);
            alterar(controle, sessao);
        }
    }

    public boolean isExecCorSaldoVariacao() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.isExecCorSaldoVariacao();
        }
        return false;
    }

    public void atualizaExecCorrecaoSaldoVariacao(final Sessao sessao, boolean execCorrecaoSaldoVariacao)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            controle.setExecCorSaldoVariacao(execCorrecaoSaldoVariacao);
            alterar(controle, sessao);
        }
    }

    /**
     * Finds the products that VariacaoRN reports as having variation control errors and does
     * nothing when that list is null or empty. Otherwise, inside one transaction, it updates the
     * stock movements of each product in turn, then rebuilds stock balances for the whole list in
     * one call and commits, so the rebuild runs only after every movement update and both reach
     * the database in the same commit.
     */
    public void atualizarCorrecaoSaldoVariacao(final Sessao sessao)
            throws UnicoMensagemUsuarioException {
        List<Long> idsProdutosComErro = VariacaoRN.getInstance().listaProdutosComErroControleVariacao();
        if (!Util.listNullOrEmpty(idsProdutosComErro)) {
            ConnectionSql.inicioTransacao();
            for (Long idProduto : idsProdutosComErro) {
                MovimentoEstoqueRN.getInstance().atualizaMovimentosVariacaoPorIdProduto(idProduto);
            }
            SaldoEstoqueRN.getInstance().refazerSaldoEstoqueListaProduto(sessao, idsProdutosComErro);
            ConnectionSql.commit();
        }
    }

    /**
     * Runs each stored SMTP password of the user preferences through UnicoCrypt.cript and saves
     * only the preferences whose password is non-empty, committing them together in one
     * transaction. The two property passwords are handled after that commit, each in its own
     * transaction, so a failure there leaves the preference changes already committed.
     */
    public void atualizarCriptografiaSenhas(final Sessao sessao) throws UnicoMensagemUsuarioException {
        List<PreferenciaUsuario> preferencias = PreferenciaUsuarioRN.getInstance().buscarLista();
        if (!Util.listNullOrEmpty(preferencias)) {
            ConnectionSql.inicioTransacao();
            for (PreferenciaUsuario preferencia : preferencias) {
                if (!Util.stringNullOrEmpty(preferencia.getSenhaServidorSmtp())) {
                    preferencia.setSenhaServidorSmtp(UnicoCrypt.cript(preferencia.getSenhaServidorSmtp()));
                    PreferenciaUsuarioRN.getInstance().alterar(preferencia, sessao);
                }
            }
            ConnectionSql.commit();
        }
        // Properties 40 and 198 go through atualizaPropriedadeSenha, which rewrites an existing
        // value and skips an empty one.
        atualizaPropriedadeSenha(sessao, 40);
        atualizaPropriedadeSenha(sessao, 198);
    }

    /**
     * Reads the property as a string for the session's branch (filial) and, if it is non-empty,
     * writes the same value back through setPropriedade with the last flag set to true, inside its
     * own transaction; empty or null values cause no write.
     */
    public void atualizaPropriedadeSenha(final Sessao sessao, int propriedade) throws UnicoMensagemUsuarioException {
        String valor = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), propriedade);
        if (!Util.stringNullOrEmpty(valor)) {
            ConnectionSql.inicioTransacao();
            PropriedadeRN.getInstance().setPropriedade(sessao, propriedade, valor, true);
            ConnectionSql.commit();
        }
    }

    public void setServidorPdvSecundario(boolean servidorSecundario, final Sessao sessao)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = buscarLista();
        for (Controle controle : lista) {
            controle.setServidorPdvSecundario(servidorSecundario);
            alterar(controle, sessao);
        }
    }

    public boolean isServidorPdvSecundario() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.isServidorPdvSecundario();
        }
        return false;
    }

    public boolean isAtualizouTipoDocumentoCartao() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.isAtualizouTipoDocumentoCartao();
        }
        return false;
    }

    public String getUltimoDirImgPromocional() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.getUltimoDirImgPromocional();
        }
        return null;
    }

    public void setUltimoDirImgPromocional(final String diretorioImg, final Sessao sessao)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = buscarLista();
        for (Controle controle : lista) {
            controle.setUltimoDirImgPromocional(diretorioImg);
            alterar(controle, sessao);
        }
    }

    /**
     * The DAO correction runs before the flag is set on every row, so if the correction throws,
     * the flag stays unset and isAtualizouTipoDocumentoCartao keeps returning false.
     */
    public void atualizaTipoDocumentoCartao(final Sessao sessao) throws UnicoMensagemUsuarioException {
        getDao().atualizaTipoDocumentoCartao();
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            controle.setAtualizouTipoDocumentoCartao(true);
            alterar(controle, sessao);
        }
    }

    /**
     * True only when the last load date is today or later: the whole days from that date to today
     * must be zero or less. A load yesterday gives 1 and returns false, and a load today gives 0
     * and returns true. A null last load is treated as 2010-01-01, which always gives a positive
     * count, and a missing record returns false.
     */
    public boolean isCargaBaseSecundariaFeita() {
        Controle controle = buscar();
        if (controle != null) {
            LocalDate dataUltimaCargaBase = null;
            if (controle.getUltimaCarga() != null) {
                dataUltimaCargaBase = controle.getUltimaCarga().toLocalDate();
            }
            if (dataUltimaCargaBase == null) {
                // Replacing null with a fixed past date lets the same day count decide the case of
                // a base that was never loaded.
                dataUltimaCargaBase = DataHoraFactory.of(2010, 1, 1);
            }
            LocalDate dataAtual = DataHoraFactory.getData();
            // Only the date part of ultimaCarga is used, so the time of day never changes the
            // result, and the long from ChronoUnit is narrowed to int.
            int qtdDiasParaCarga = (int) ChronoUnit.DAYS.between(dataUltimaCargaBase, dataAtual);
            if (qtdDiasParaCarga <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * These two getters use the record from buscar() directly, with no null fallback like the
     * other readers have.
     */
    public NivelPoliticaSeguranca getNivelPoliticaSeguranca() {
        return buscar().getPoliticaSeguranca();
    }

    public TypeIpAccess getTipoAcessoIp() {
        return buscar().getTipoAcessoIp();
    }

    /**
     * Changes only the date, leaving both size fields as they are, unlike the three-argument
     * overload, which also sets the first size.
     */
    public void atualizaDataUltimoBackup(final Sessao sessao, final LocalDateTime data)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            controle.setDataUltimoBackup(data);
            alterar(controle, sessao);
        }
    }

    /**
     * Selector 1 writes the first size field and any other value writes the second.
     * getTamanhoUltimoBackup reads the second only for 2, so a size saved here under 3 is read
     * back only through selector 2.
     */
    public void atualizaTamanhoUltimoBackup(final Sessao sessao, final Long tamanho, final int tipoUltimoBackup)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = getDao().buscarLista();
        for (Controle controle : lista) {
            if (tipoUltimoBackup == 1) {
                controle.setTamanhoUltimoBackup(tamanho);
            } else {
                controle.setTamanhoUltimoBackup2(tamanho);
            }
            alterar(controle, sessao);
        }
    }

    /**
     * The current date and time is taken once before the loop, so every row gets the same
     * timestamp even if saving takes a while.
     */
    public void atualizaUltimoEnvioProdutoIfood(final Sessao sessao) throws UnicoMensagemUsuarioException {
        LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();
        List<Controle> lista = buscarLista();
        for (Controle controle : lista) {
            controle.setUltimoEnvioProdutoIfood(dataHoraAtual);
            alterar(controle, sessao);
        }
    }

    /**
     * Null means either no record or no send recorded yet.
     */
    public LocalDateTime getUltimoEnvioProdutoIfood() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.getUltimoEnvioProdutoIfood();
        }
        return null;
    }

    public boolean isSatServidorSecundario() {
        Controle controle = buscar();
        if (controle != null) {
            return controle.isSatServidorSecundario();
        }
        return false;
    }

    /**
     * Takes rows from this class's buscarLista and saves each under the given session; the boolean
     * comes before the session, as in setServidorPdvSecundario.
     */
    public void setSatServidorSecundario(boolean servidorSecundario, final Sessao sessao)
            throws UnicoMensagemUsuarioException {
        List<Controle> lista = buscarLista();
        for (Controle controle : lista) {
            controle.setSatServidorSecundario(servidorSecundario);
            alterar(controle, sessao);
        }
    }

    public boolean isPopulaPermissaoProducao() {
        return getDao().isPopulaPermissaoProducao();
    }

    public void atualizaControleProducao() {
        getDao().atualizaControleProducao();
    }
}
