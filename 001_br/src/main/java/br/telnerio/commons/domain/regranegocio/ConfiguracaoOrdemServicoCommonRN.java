/*
 * Business rules for a service-order configuration that is kept per branch, built on
 * ConfiguracaoOrdemServicoCommonDAO through the inherited base class. Branch lookups go to the
 * DAO, and the session overload saves a default configuration when none is stored.
 * getTemplatePorTipoConfiguracao fills a fresh, unsaved configuration according to the
 * configuration type. The export and import fillers mirror each other: export turns stored CFOP
 * ids into their codes and attaches extra-field definitions, and import resolves codes back to
 * local ids and renames the extras table. Both fillers take the branch extras table name from
 * getTabelaCampoExtra.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ConfiguracaoOrdemServicoCommonDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoChaveObjeto;
import br.telnerio.commons.domain.pojo.enuns.TipoConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoConfOrdemServico;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;

public class ConfiguracaoOrdemServicoCommonRN extends AbstractRegraNegocio<ConfiguracaoOrdemServico, ConfiguracaoOrdemServicoCommonDAO> {    
    
    /**
     * Builds its own DAO; the other constructor lets the caller supply one instead.
     */
    public ConfiguracaoOrdemServicoCommonRN() {
        super(new ConfiguracaoOrdemServicoCommonDAO());
    }
    
    public ConfiguracaoOrdemServicoCommonRN(ConfiguracaoOrdemServicoCommonDAO dao) {
        super(dao);
    }
    
    /**
     * Plain DAO lookup, which never creates a default, unlike the session overload below.
     */
    public ConfiguracaoOrdemServico buscarPorIdFilial(Long idFilial) {
        return this.getDao().buscarPorIdFilial(idFilial);
    }
    
    /**
     * Creates the branch configuration on demand: the first call for a branch with nothing stored
     * builds the default from OrdemServicoCommonRN and persists it with incluir, so later calls
     * find it through the DAO.
     */
    public ConfiguracaoOrdemServico buscarPorIdFilial(Sessao sessao) throws UnicoMensagemUsuarioException {
        ConfiguracaoOrdemServico configuracao = this.getDao().buscarPorIdFilial(sessao.getIdFilial());
        if (configuracao == null) {
            configuracao = OrdemServicoCommonRN.getInstance().getConfiguracaoOrdemServicoDefault(sessao);
            incluir(configuracao, sessao);
        }
        
        return configuracao;
    }
    
    /**
     * Returns an unsaved configuration preset for the given type; a null or unmatched type falls
     * through every branch and yields an empty ConfiguracaoOrdemServico. All three presets use
     * object type OBJETO. VEICULO keys objects by a mask field with the vehicle-plate mask, while
     * OFICINA_CONCERTO and MANUTENCAO use a free-text key and also set a template description.
     */
    public ConfiguracaoOrdemServico getTemplatePorTipoConfiguracao(TipoConfiguracaoOrdemServico tipoConfiguracao) {
        ConfiguracaoOrdemServico configuracao = new ConfiguracaoOrdemServico();
        
        if (TipoConfiguracaoOrdemServico.VEICULO.equals(tipoConfiguracao)) {
            configuracao.setTipoObjeto(TipoObjetoConfOrdemServico.OBJETO);
            configuracao.setTipoCampoChave(TipoCampoChaveObjeto.MASCARA);
            configuracao.setDescricaoCampoChave(XStreamUtil.IiIIiiiiiiIiiI(""));
            configuracao.setMascaraCampoChave(TipoMascara.PLACA_VEICULO.getId());
            configuracao.setDescricao(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        } else if (TipoConfiguracaoOrdemServico.OFICINA_CONCERTO.equals(tipoConfiguracao)) {
            configuracao.setTipoObjeto(TipoObjetoConfOrdemServico.OBJETO);
            configuracao.setTipoCampoChave(TipoCampoChaveObjeto.TEXTO);
            configuracao.setDescricaoCampoChave(XStreamUtil.IiIIiiiiiiIiiI(""));
            // A free-text key takes no mask, so the mask is set to an empty string.
            configuracao.setMascaraCampoChave("");
            configuracao.setDescricao(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
            configuracao.setDescricaoTemplate(XStreamUtil.IiIIiiiiiiIiiI(""));
        } else if (TipoConfiguracaoOrdemServico.MANUTENCAO.equals(tipoConfiguracao)) {
            configuracao.setTipoObjeto(TipoObjetoConfOrdemServico.OBJETO);
            configuracao.setTipoCampoChave(TipoCampoChaveObjeto.TEXTO);
            configuracao.setDescricaoCampoChave(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
            configuracao.setMascaraCampoChave("");
            configuracao.setDescricao(XStreamUtil.IiIIiiiiiiIiiI(""));
            configuracao.setDescricaoTemplate(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""));
        }
        
        return configuracao;
    }
    
    /**
     * Prepares a configuration for export by copying the codigo of each referenced
     * NaturezaOperacao into the matching CFOP code field. Each of the six id fields is checked on
     * its own, and an id that finds no operation leaves its code field as it was. It then attaches
     * the extra-field definitions for the branch OS table and for the object table.
     */
    public void popularDadosAdicionaisExportacao(ConfiguracaoOrdemServico configuracao, Long idFilial) {
        NaturezaOperacao operacao;
        // Null and zero both count as no CFOP: an id of 0 is skipped, while an id of 15 looks up
        // operation 15 and, if it is found, copies its codigo.
        if (!Util.longNullOuZero(configuracao.getIdCFOPExternaProduto())) {
            operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(configuracao.getIdCFOPExternaProduto());
            if (operacao != null) {
                configuracao.setCodigoCFOPExternaProduto(operacao.getCodigo());
            }
        }
        
        if (!Util.longNullOuZero(configuracao.getIdCFOPExternaServico())) {
            operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(configuracao.getIdCFOPExternaServico());
            if (operacao != null) {
                configuracao.setCodigoCFOPExternaServico(operacao.getCodigo());
            }
        }
        
        if (!Util.longNullOuZero(configuracao.getIdCFOPInternaProduto())) {
            operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(configuracao.getIdCFOPInternaProduto());
            if (operacao != null) {
                configuracao.setCodigoCFOPInternaProduto(operacao.getCodigo());
            }
        }
        
        if (!Util.longNullOuZero(configuracao.getIdCFOPInternaServico())) {
            operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(configuracao.getIdCFOPInternaServico());
            if (operacao != null) {
                configuracao.setCodigoCFOPInternaServico(operacao.getCodigo());
            }
        }
        
        if (!Util.longNullOuZero(configuracao.getIdCFOPExternaServicoST())) {
            operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(configuracao.getIdCFOPExternaServicoST());
            if (operacao != null) {
                configuracao.setCodigoCFOPExternaServicoST(operacao.getCodigo());
            }
        }
        
        if (!Util.longNullOuZero(configuracao.getIdCFOPInternaServicoST())) {
            operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(configuracao.getIdCFOPInternaServicoST());
            if (operacao != null) {
                configuracao.setCodigoCFOPInternaServicoST(operacao.getCodigo());
            }
        }
        
        // The OS extras table name depends on the branch, so import must set the same
        // branch-derived name again (see popularDadosAdicionaisImportacao).
        configuracao.setExtrasOS(ExtrasCommonRN.getInstance().buscarPorNomeTabela(getTabelaCampoExtra(idFilial)));
        // Object extras come from a table name that does not depend on the branch.
        configuracao.setExtrasObjeto(ExtrasCommonRN.getInstance().buscarPorNomeTabela(XStreamUtil.IiIIiiiiiiIiiI("")));
    }
    
    /**
     * Reverse of the export filler: each non-empty CFOP code is looked up with buscarPorCodigo,
     * and a match replaces the stored id with the local one. A code with no match keeps the
     * previous id, and the object extras are left alone.
     */
    public void popularDadosAdicionaisImportacao(ConfiguracaoOrdemServico configuracao, Long idFilial) {
        NaturezaOperacao operacao;
        if (!Util.stringNullOrEmpty(configuracao.getCodigoCFOPExternaProduto())) {
            operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigo(configuracao.getCodigoCFOPExternaProduto());
            if (operacao != null) {
                configuracao.setIdCFOPExternaProduto(operacao.getId());
            }
        }
        
        if (!Util.stringNullOrEmpty(configuracao.getCodigoCFOPExternaServico())) {
            operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigo(configuracao.getCodigoCFOPExternaServico());
            if (operacao != null) {
                configuracao.setIdCFOPExternaServico(operacao.getId());
            }
        }
        
        if (!Util.stringNullOrEmpty(configuracao.getCodigoCFOPInternaProduto())) {
            operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigo(configuracao.getCodigoCFOPInternaProduto());
            if (operacao != null) {
                configuracao.setIdCFOPInternaProduto(operacao.getId());
            }
        }
        
        if (!Util.stringNullOrEmpty(configuracao.getCodigoCFOPInternaServico())) {
            operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigo(configuracao.getCodigoCFOPInternaServico());
            if (operacao != null) {
                configuracao.setIdCFOPInternaServico(operacao.getId());
            }
        }
        
        if (!Util.stringNullOrEmpty(configuracao.getCodigoCFOPExternaServicoST())) {
            operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigo(configuracao.getCodigoCFOPExternaServicoST());
            if (operacao != null) {
                configuracao.setIdCFOPExternaServicoST(operacao.getId());
            }
        }
        
        if (!Util.stringNullOrEmpty(configuracao.getCodigoCFOPInternaServicoST())) {
            operacao = NaturezaOperacaoCommonRN.getInstance().buscarPorCodigo(configuracao.getCodigoCFOPInternaServicoST());
            if (operacao != null) {
                configuracao.setIdCFOPInternaServicoST(operacao.getId());
            }
        }
        
        // With property 853 the table name includes the branch id, so the imported OS extras are
        // renamed to this branch's table.
        if (configuracao.getExtrasOS() != null) {
            configuracao.getExtrasOS().setNometabela(getTabelaCampoExtra(idFilial));
        }
    }
    
    /**
     * Builds the extras table name from a base name. When property 853 is on for the branch, a
     * suffix and the branch id are appended, so branch 7 gives base + suffix + "7"; otherwise the
     * base name alone is returned.
     */
    public String getTabelaCampoExtra(Long idFilial) {
        String tabelaExtras = FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("");
        
        // property 853: use a separate extras table per branch
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 853)) {
            // String concatenation writes the Long branch id as decimal text.
            tabelaExtras += XStreamUtil.IiIIiiiiiiIiiI("") + idFilial;
        }
        
        return tabelaExtras;
    }
    
    /**
     * Obtains the instance held by PoolRegraNegocio for this class rather than constructing one.
     */
    public static ConfiguracaoOrdemServicoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoOrdemServicoCommonRN.class);
    }
}
