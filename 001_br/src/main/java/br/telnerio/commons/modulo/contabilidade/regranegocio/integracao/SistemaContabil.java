/*
 * Contract for an accounting-system adapter. leArquivo turns a Remessa into text lines, the same
 * List<String> form that buscaConfiguracaoPlanoContas and importarPlanoContasContabil accept,
 * while importarPlanoContasGerencial reads a Remessa directly. Every operation except
 * getNomeArquivoExportacao reports failures as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.contabilidade.regranegocio.integracao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;

import java.time.LocalDate;
import java.util.List;

/**
 * Sistema de contabilidade externo: importação do plano de contas e exportação dos lançamentos.
 */
public interface SistemaContabil {

    List<HierarquiaPlanoContas> importarPlanoContasGerencial(Remessa remessa) throws UnicoMensagemUsuarioException;

    /**
     * Produces the outgoing Remessa from the given entries, using nomeArquivo and the historico
     * text supplied by the caller.
     */
    Remessa exportarDados(String nomeArquivo, List<IntegracaoContabilLancamento> lancamentos, String historico) throws UnicoMensagemUsuarioException;

    List<String> leArquivo(Remessa remessa) throws UnicoMensagemUsuarioException;

    ConfiguracaoContabilidade buscaConfiguracaoPlanoContas(List<String> linhas) throws UnicoMensagemUsuarioException;

    List<ContaContabil> importarPlanoContasContabil(List<String> linhas) throws UnicoMensagemUsuarioException;

    /**
     * Declares no checked exception, unlike the other operations.
     */
    String getNomeArquivoExportacao(String nomeEmpresa, LocalDate dataBaseExportacao);

}
