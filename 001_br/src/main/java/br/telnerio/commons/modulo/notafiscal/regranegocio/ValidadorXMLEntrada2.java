package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EmitenteNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLDiferencaCadastro;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.AcaoAtualizacaoEANEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.AcaoComparacaoXmlProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import java.util.HashMap;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ipi.DetalheImpostoIpiNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ImportacaoXmlNotaFiscal;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.StatusImportacaoXMLNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.produto.regranegocio.ImportacaoXmlNotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.atomic.AtomicReference;
import evlarix.impressao.ImpressaoPedidoEvlarix;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCfop;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFiltroRegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCfopXmlCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoFornecedorRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import java.util.Optional;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNumeroSerie;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProdutoInativo;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLVariacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.regranegocio.ProdutoEanCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VeiculoNFE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLFornecedor;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOperacaoFiscal;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLServico;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.OperacaoFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusItemImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TransportadoraNFE;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEstadoTransportador;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLTransportador;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import java.util.List;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CadastroRealizadoImportacaoXML;
import java.util.ArrayList;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCest;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCnpjFabricante;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanTributavel;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEscala;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNcm;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOrigem;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import java.util.Comparator;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEan;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import java.util.Map;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIssNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsDesoneradoNFE;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.stream.Stream;

/**
 * One instance serves one import session. The fields below are filled while the XML is read and
 * are then read and changed by the confirmation methods, so calls on the same instance depend on
 * the effects of earlier calls and on the order in which they are made.
 */
public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {
	/**
	 * Registered entity found by the emitter's CNPJ or CPF in verificarFornecedor. It stays null
	 * when nothing matches or the XML carries neither document. It feeds the fiscal-rule search in
	 * buscarCfopRegraFiscal and the default fiscal operation in setarOperacaoFiscal.
	 */
	private Entidade fornecedor;
	
	/**
	 * Starts as the state in the emitter's XML address and is replaced by the state of the
	 * registered supplier when one is found. It picks the CFOP prefix and is passed to the
	 * fiscal-rule search, so it must be set before any item is read.
	 */
	private String estadoFornecedor;

	/**
	 * Id of the matched supplier, reset to null at the start of verificarFornecedor. When it is
	 * null or zero, every supplier-product lookup is skipped: unit in verificarUnidadeMedidaXML,
	 * packaging in criaDetalheEmbalagem and CFOP by reference in adicionarDadosNaturezaOperacao.
	 */
	private Long idFornecedor;

	/**
	 * Emitter block of the last XML read, exposed through getEmitente.
	 */
	private EmitenteNFE emitente;

	/**
	 * Access key without prefix, assigned only by verificarDuplicidadeNFe or by the protected
	 * constructor, and handed to gravarAlteracoes. When the import type does not check keys, it is
	 * not assigned during validation.
	 */
	private String chaveAcesso;

	/**
	 * When true, the saved pending import is found by session user and earlier choices override
	 * fresh lookups. When false, it is found by the XML bytes and earlier choices serve only as a
	 * last fallback; see verificarUnidadeMedidaXML and adicionarDadosNaturezaOperacao.
	 */
	private boolean controlarPorUsuario;
	
	/**
	 * When true, a CFOP chosen in an earlier import of the same document is not tried first; the
	 * search goes straight to fiscal rules and the registry, and the earlier choice is only used
	 * as described for controlarPorUsuario.
	 */
	private boolean forcarBuscaCFOPAtualizada;

	/**
	 * Branch whose properties, read through PropriedadeRN by number, decide which comparisons run,
	 * how decisions replicate and several registration details; every method reading a property
	 * depends on this being set first.
	 */
	private Filial filialNotaFiscal;

	/**
	 * Raw XML bytes, used for parsing, as the search key for a saved import when
	 * controlarPorUsuario is false, and as the payload stored by gravarAlteracoes.
	 */
	private byte[] arquivoXml;
	
	/**
	 * Document being built. validarXMLNfe replaces it with a fresh instance, or with the
	 * deserialized pending one when a pending import of the same user and key is restored.
	 */
	private DocumentoNFeImportadoXML nfeImportadoXml;
	
	/**
	 * Earlier import of the same key whose per-item decisions are copied into the new details.
	 * Items are matched only by their XML item number, so a changed item order in a new XML would
	 * pair decisions with different lines.
	 */
	private DocumentoNFeImportadoXML nfeImportadoAnteriormente;
	
	/**
	 * Last confirmed resolution per detail class (NCM, CEST, EAN and so on).
	 * confirmaAtualizacaoCadastro and confirmaNaoAtualizar write it; the verifica*Diferente
	 * methods and criticaEanDiferente read it to pre-answer later differences of the same class.
	 */
	private HashMap<Class, DetalheImportacaoXMLDiferencaCadastro> cacheUltimaResolucaoDiferencasPorTipo;

	/**
	 * Last product code handed out. getProximoCodigoProduto returns this plus one and, when asked
	 * to fix the code, stores the new value back.
	 */
	private Long ultimoCodigoProdutoCadastrado;

	/**
	 * Wraps a document that was already built, without parsing or querying.
	 * ultimoCodigoProdutoCadastrado stays null on this path, so setUltimoCodigoProdutoCadastrado
	 * must be called before getProximoCodigoProduto, which adds to the unboxed value.
	 */
	protected ValidadorXMLEntrada2(Filial filial, DocumentoNFeImportadoXML documentoNFeImportadoXML, byte[] arquivoXml,
            String chaveAcesso, HashMap<Class, DetalheImportacaoXMLDiferencaCadastro> cacheUltimaResolucaoDiferencasPorTipo) {
	    this.filialNotaFiscal = filial;
        this.nfeImportadoXml = documentoNFeImportadoXML;
        this.arquivoXml = arquivoXml;
        this.chaveAcesso = chaveAcesso;
        this.cacheUltimaResolucaoDiferencasPorTipo = cacheUltimaResolucaoDiferencasPorTipo;
        // This path always controls by user and always forces the fresh CFOP search, regardless of
        // the flags the document was first read with.
        this.controlarPorUsuario = true;
        this.forcarBuscaCFOPAtualizada = true;
    }

    /**
     * Chains to the full constructor; because controlarPorUsuario goes in as false, a saved import
     * is found by the XML bytes and earlier choices become fallbacks only.
     */
    public ValidadorXMLEntrada2(TipoImportacaoXML tipo, byte[] xmlBytes, DocumentoNFeImportadoXML documentoNFEImportadoXML,
            Sessao sessao, AcaoComparacaoXmlProduto acaoCodigoInterno, AcaoComparacaoXmlProduto acaoDescricao,
            AcaoComparacaoXmlProduto acaoUnidadeMedida, AcaoComparacaoXmlProduto acaoCfop, AcaoComparacaoXmlProduto acaoCpst,
            AcaoComparacaoXmlProduto acaoNcm, AcaoComparacaoXmlProduto acaoClasseProduto, AcaoComparacaoXmlProduto acaoSituacaoTributaria, 
            AcaoAtualizacaoEANEmbalagem acaoEAN, boolean bUtilizarDescricaoCorrespondenciaFornecedor, 
            boolean importarDadosFinanceiros, boolean importarConhecimentos, boolean importarApenasProdutosInventario,
            Filial filial, boolean forcarBuscaCFOPAtualizada, boolean atualizarRelacaoVendedor, boolean validacaoEstrita) throws UnicoMensagemUsuarioException {
        // without the flag, control by user is off
        this(tipo, xmlBytes, documentoNFEImportadoXML, sessao, acaoCodigoInterno, acaoDescricao, acaoUnidadeMedida, acaoCfop, acaoCpst, acaoNcm, 
                acaoClasseProduto, acaoSituacaoTributaria, acaoEAN, bUtilizarDescricaoCorrespondenciaFornecedor, importarDadosFinanceiros, 
                importarConhecimentos, importarApenasProdutosInventario, filial, false, forcarBuscaCFOPAtualizada, atualizarRelacaoVendedor, 
                validacaoEstrita);
        
    }

	/** As the constructor above, without the strict validation. */
	public ValidadorXMLEntrada2(TipoImportacaoXML tipo, byte[] xmlBytes, DocumentoNFeImportadoXML documentoNFEImportadoXML,
            Sessao sessao, AcaoComparacaoXmlProduto acaoCodigoInterno, AcaoComparacaoXmlProduto acaoDescricao,
            AcaoComparacaoXmlProduto acaoUnidadeMedida, AcaoComparacaoXmlProduto acaoCfop, AcaoComparacaoXmlProduto acaoCpst,
            AcaoComparacaoXmlProduto acaoNcm, AcaoComparacaoXmlProduto acaoClasseProduto, AcaoComparacaoXmlProduto acaoSituacaoTributaria,
            AcaoAtualizacaoEANEmbalagem acaoEAN, boolean bUtilizarDescricaoCorrespondenciaFornecedor,
            boolean importarDadosFinanceiros, boolean importarConhecimentos, boolean importarApenasProdutosInventario,
            Filial filial, boolean forcarBuscaCFOPAtualizada, boolean atualizarRelacaoVendedor) throws UnicoMensagemUsuarioException {
        // Delegates to the constructor above with validacaoEstrita false; that constructor in turn
        // fixes controlarPorUsuario to false, so both shorter forms share the by-file behaviour.
        this(tipo, xmlBytes, documentoNFEImportadoXML, sessao, acaoCodigoInterno, acaoDescricao, acaoUnidadeMedida, acaoCfop, acaoCpst, acaoNcm,
                acaoClasseProduto, acaoSituacaoTributaria, acaoEAN, bUtilizarDescricaoCorrespondenciaFornecedor, importarDadosFinanceiros,
                importarConhecimentos, importarApenasProdutosInventario, filial, forcarBuscaCFOPAtualizada, atualizarRelacaoVendedor, false);
    }

	/**
	 * The whole validation runs inside the constructor. Any UnicoMensagemUsuarioException raised
	 * while reading propagates out of the new expression, so no instance is produced and callers
	 * must catch it there.
	 */
	public ValidadorXMLEntrada2(TipoImportacaoXML tipo, byte[] xmlBytes, DocumentoNFeImportadoXML documentoNFEImportadoXML,
            Sessao sessao, AcaoComparacaoXmlProduto acaoCodigoInterno, AcaoComparacaoXmlProduto acaoDescricao,
            AcaoComparacaoXmlProduto acaoUnidadeMedida, AcaoComparacaoXmlProduto acaoCfop, AcaoComparacaoXmlProduto acaoCpst,
            AcaoComparacaoXmlProduto acaoNcm, AcaoComparacaoXmlProduto acaoClasseProduto, AcaoComparacaoXmlProduto acaoSituacaoTributaria, 
            AcaoAtualizacaoEANEmbalagem acaoEAN, boolean bUtilizarDescricaoCorrespondenciaFornecedor, 
            boolean importarDadosFinanceiros, boolean importarConhecimentos, boolean importarApenasProdutosInventario,
            Filial filial, boolean controlarPorUsuario, boolean forcarBuscaCFOPAtualizada, boolean atualizarRelacaoVendedor, 
            boolean validacaoEstrita) throws UnicoMensagemUsuarioException {
		super();
        // Arguments bind to the first validarXMLNfe overload by position only, not by name; any
        // change to either parameter list must keep the booleans after filial in the same order on
        // both sides.
        this.validarXMLNfe(tipo, xmlBytes, documentoNFEImportadoXML, sessao, acaoCodigoInterno, acaoDescricao, acaoUnidadeMedida, acaoCfop, acaoCpst, acaoNcm, 
                acaoClasseProduto, acaoSituacaoTributaria, acaoEAN, bUtilizarDescricaoCorrespondenciaFornecedor, importarDadosFinanceiros, 
                importarConhecimentos, importarApenasProdutosInventario, filial,controlarPorUsuario, forcarBuscaCFOPAtualizada, atualizarRelacaoVendedor, 
                validacaoEstrita);
	}


	/**
	 * Forma chamada pelos construtores, com os flags depois da filial na ordem em que os chamadores os passam:
	 * forcar busca do CFOP atualizado, apenas validar o XML (documento recuperado), salvar as configuracoes e a
	 * validacao estrita, que a leitura abaixo nao distingue.
	 */
	private void validarXMLNfe(TipoImportacaoXML tipoImportacao, byte[] xml,
			DocumentoNFeImportadoXML documentoNfeImportadoAnteriormente, Sessao sessao,
			AcaoComparacaoXmlProduto acao1, AcaoComparacaoXmlProduto acao2, AcaoComparacaoXmlProduto acao3,
			AcaoComparacaoXmlProduto acao4, AcaoComparacaoXmlProduto acao5, AcaoComparacaoXmlProduto acao6,
			AcaoComparacaoXmlProduto acao7, AcaoComparacaoXmlProduto acao8,
			AcaoAtualizacaoEANEmbalagem acaoAtualizacaoEANEmbalagem, boolean considerarEanCasoProdutoNovo,
			boolean considerarTributacaoCasoProdutoNovo, boolean considerarBeneficioFiscalCasoProdutoNovo,
			boolean controlarPorUsuario, Filial filial, boolean forcarBuscaCFOPAtualizada, boolean apenasValidarXML,
			boolean salvarConfiguracoes, boolean validacaoEstrita) throws UnicoMensagemUsuarioException {
		// Forwards to the overload that does the work, whose list puts apenasValidarXML before
		// forcarBuscaCFOPAtualizada; the swap in this call keeps each value on its matching
		// parameter name.
		validarXMLNfe(tipoImportacao, xml, documentoNfeImportadoAnteriormente, sessao, acao1, acao2, acao3, acao4, acao5,
				acao6, acao7, acao8, acaoAtualizacaoEANEmbalagem, considerarEanCasoProdutoNovo,
				considerarTributacaoCasoProdutoNovo, considerarBeneficioFiscalCasoProdutoNovo, controlarPorUsuario, filial,
				apenasValidarXML, forcarBuscaCFOPAtualizada, salvarConfiguracoes);
	}

	/**
	 * Builds nfeImportadoXml from the XML. Steps run in a fixed order because each lookup reads
	 * fields that earlier steps set: branch and flags, then supplier and state, then transporter,
	 * then the items that need all of them.
	 */
	private void validarXMLNfe(TipoImportacaoXML tipoImportacao, byte[] xml,
			DocumentoNFeImportadoXML documentoNfeImportadoAnteriormente, Sessao sessao,
			AcaoComparacaoXmlProduto acaoComparacaoXmlProduto,
			AcaoComparacaoXmlProduto acaoComparacaoXmlProdutoServico,
			AcaoComparacaoXmlProduto acaoComparacaoTributacao,
			AcaoComparacaoXmlProduto acaoComparacaoTributacaoServico,
			AcaoComparacaoXmlProduto acaoComparacaoBeneficioFiscal,
			AcaoComparacaoXmlProduto acaoComparacaoBeneficioFiscalServico,
			AcaoComparacaoXmlProduto acaoComparacaoPontuacaoProduto,
			AcaoComparacaoXmlProduto acaoComparacaoPontuacaoProdutoServico,
			AcaoAtualizacaoEANEmbalagem acaoAtualizacaoEANEmbalagem,
			boolean considerarEanCasoProdutoNovo,
			boolean considerarTributacaoCasoProdutoNovo,
			boolean considerarBeneficioFiscalCasoProdutoNovo,
			boolean controlarPorUsuario,
			Filial filial, boolean apenasValidarXML,
			boolean forcarBuscaCFOPAtualizada, boolean salvarConfiguracoes)
			throws UnicoMensagemUsuarioException {
		// These three fields are read by helpers such as usarOperacaoFiscal,
		// verificarUnidadeMedidaXML and adicionarDadosNaturezaOperacao, so they are set before
		// anything else runs.
		this.filialNotaFiscal = filial;
		this.controlarPorUsuario = controlarPorUsuario;
		this.forcarBuscaCFOPAtualizada = forcarBuscaCFOPAtualizada;
		// Writing the comparison settings first means every property read later in this same
		// import, such as 763 to 770 and 777, already sees the values just chosen.
		if (salvarConfiguracoes) {
			salvarConfiguracoes(sessao, acaoComparacaoXmlProduto,
					acaoComparacaoXmlProdutoServico,
					acaoComparacaoTributacao,
					acaoComparacaoTributacaoServico,
					acaoComparacaoBeneficioFiscal,
					acaoComparacaoBeneficioFiscalServico,
					acaoComparacaoPontuacaoProduto,
					acaoComparacaoPontuacaoProdutoServico,
					acaoAtualizacaoEANEmbalagem,
					considerarEanCasoProdutoNovo,
					considerarTributacaoCasoProdutoNovo,
					considerarBeneficioFiscalCasoProdutoNovo);
		}

		// Seeds the running product counter from the registry, so codes assigned by
		// cadastrarTodosProdutosServicosNaoEncontrados continue from there.
		this.ultimoCodigoProdutoCadastrado = ProdutoRN.getInstance().getCodigoUnicoLong(sessao);
		// (long) (4 ^ 5) evaluates to 1. Any other seed is stepped back by one so the first
		// getProximoCodigoProduto returns it unchanged: a seed of 500 is stored as 499 and the
		// first code handed out is 500. A seed of 1 is kept, so the first code becomes 2.
		if (!ultimoCodigoProdutoCadastrado.equals((long) (4 ^ 5))) ultimoCodigoProdutoCadastrado -= 1;

		// Without a previous document there are no earlier decisions to rely on, so an empty cache
		// is started; a null cache is replaced as well.
		if (documentoNfeImportadoAnteriormente == null
				|| cacheUltimaResolucaoDiferencasPorTipo == null) {
			cacheUltimaResolucaoDiferencasPorTipo = new HashMap<>();
		}

		this.arquivoXml = xml;
		this.nfeImportadoAnteriormente = documentoNfeImportadoAnteriormente;
		// Always starts from an empty document; a restored pending one may replace it below.
		this.nfeImportadoXml = new DocumentoNFeImportadoXML();

		NfeXML nfeXML;
		boolean gravarXml = true;
		// The reader may return a distribution wrapper or a bare NfeXML. Any other object, or an
		// XStream class-mapping failure, aborts with UnicoMensagemUsuarioException before any
		// lookup.
		try {
			Object objetoLido = LeitorXmlNfeImportacao.ler(tipoImportacao, Util.byteArrayToString(arquivoXml));
			// Wrapped documents keep gravarXml true, so the file is stored with the import.
			if (objetoLido instanceof NfeDistribuicao) {
				nfeXML = ((NfeDistribuicao) objetoLido).getNfeXML();
			} else if (objetoLido instanceof NfeXML) {
				nfeXML = (NfeXML) objetoLido;
				// A bare NfeXML is not stored, and the PADRAO import type refuses it outright.
				gravarXml = false;
				if (TipoImportacaoXML.PADRAO.equals(tipoImportacao)) {
					throw new UnicoMensagemUsuarioException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
							EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
				}
			} else {
				throw new UnicoMensagemUsuarioException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
						EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
			}
		} catch (CannotResolveClassException crce) {
			throw new UnicoMensagemUsuarioException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), crce);
		}

		// Read once and used both to match a saved import and, when the import type checks keys,
		// to stamp the new document.
		final String chaveImportada = nfeXML.getInformacao().getChaveSemPrefixo();
		// Only when the caller gave no previous document does this block look for a saved import
		// to restore or to reuse as the source of earlier decisions.
		if (nfeImportadoAnteriormente == null) {
			// controlarPorUsuario picks the search: the saved import of the session user, or the
			// one saved for these same bytes.
			ImportacaoXmlNotaFiscal importacao = controlarPorUsuario
					? ImportacaoXmlNotaFiscalRN.getInstance().buscarPorIdUsuario(sessao.getIdUsuario())
					: ImportacaoXmlNotaFiscalRN.getInstance().buscarPorArquivo(arquivoXml);
			if (importacao != null) {
				try {
					DocumentoNFeImportadoXML documentoSerializado = (DocumentoNFeImportadoXML) Util
							.getObjetoSerializadoDeInputStream(importacao.getObjetoNfeImportacao());
					// When fiscal rules exist, saved tax critiques are dropped so they are rebuilt
					// rather than carried over from the saved session.
					if (RegraFiscalRN.getInstance().possuiRegraFiscal()) {
						documentoSerializado.setListaCriticasImpostos(null);
					}
					// A saved import of a different key is ignored and the XML is read from
					// scratch.
					if (documentoSerializado.getChave().equals(chaveImportada)) {
						// A pending import of the same user is taken as it stands and the method
						// returns at once; none of the checks below run, no item is rebuilt and
						// nothing is saved again.
						if (controlarPorUsuario && StatusImportacaoXMLNotaFiscal.PENDENTE.equals(importacao.getStatusImportacao())) {
							// importacao pendente do usuario: recupera o documento salvo
							nfeImportadoXml = documentoSerializado;
							nfeImportadoXml.setDocumentoRecuperado(true);
							return;
						} else if (!controlarPorUsuario
								|| StatusImportacaoXMLNotaFiscal.CADASTROS_EFETUADOS.equals(importacao.getStatusImportacao())) {
							nfeImportadoAnteriormente = documentoSerializado;
						}
					}
				} catch (Throwable ignored) {
					nfeImportadoAnteriormente = null;
				}
			}
		}

		// Set after the recovery step, so a restored pending document keeps its own flag.
		nfeImportadoXml.setGravarXml(gravarXml);

		// Header checks run before any lookup: ICMS relief consistency, then duplicate key, then
		// which party must match the branch. Each may throw and stop the import.
		validarInformacoesXml(nfeXML);
		if (tipoImportacao.isImportarChaveAcesso()) verificarDuplicidadeNFe(nfeXML, filial);
		// Import types that import the supplier require the branch to be the recipient; the others
		// require it to be the emitter.
		if (!tipoImportacao.isImportarFornecedor()) verificarEmitente(nfeXML, filial);
		else verificarDestinatario(nfeXML, filial);

		// Must run before setarOperacaoFiscal and before the item loop, since it sets fornecedor,
		// idFornecedor and estadoFornecedor, which both read.
		verificarFornecedor(nfeImportadoXml, nfeXML);
		setarOperacaoFiscal(nfeImportadoXml);

		// Runs before DadosImportadoXML is built, so getIdTransportador below is already filled
		// when the transporter is registered and active.
		verificarTransportadora(nfeImportadoXml, nfeXML);

		// The key is stamped only for types that check it; the other header fields are always
		// copied.
		if (tipoImportacao.isImportarChaveAcesso()) nfeImportadoXml.setChave(chaveImportada);
		nfeImportadoXml.setDataHoraEmissao(nfeXML.getInformacao().getIdentificacaoNFE().getDataHoraEmissao());
		nfeImportadoXml.setDataEmissao(nfeXML.getInformacao().getIdentificacaoNFE().getDataEmissao());
		nfeImportadoXml.setIdFornecedor(idFornecedor);
		nfeImportadoXml.setNumeroNotaFiscal(nfeXML.getInformacao().getIdentificacaoNFE().getNumero());
		nfeImportadoXml.setSerie(nfeXML.getInformacao().getIdentificacaoNFE().getSerie());
		nfeImportadoXml.setModelo(nfeXML.getInformacao().getIdentificacaoNFE().getModelo());
		// Uses the supplier and transporter ids resolved above; built earlier, it would capture
		// nulls.
		nfeImportadoXml.setDadosImportadoXML(
				new DadosImportadoXML(nfeXML, nfeImportadoXml.getIdFornecedor(), nfeImportadoXml.getIdTransportador(), tipoImportacao));

		// The prefix depends on entry movement and on supplier and branch states;
		// adicionarDadosNaturezaOperacao puts it in place of the first digit of each XML CFOP.
		String prefixoCfop = NaturezaOperacaoRN.getInstance().getPrefixoCodigoCfop(TipoMovimento.ENTRADA, estadoFornecedor, filial.getEstado());
		// For XML_55_DI the prefix is empty, so an XML CFOP simply loses its first digit.
		if (TipoImportacaoXML.XML_55_DI.equals(tipoImportacao)) {
			prefixoCfop = "";
		}

		// Forced-total types take the document total from the XML ICMS total; ratearTotal splits
		// it over the items after the loop.
		if (tipoImportacao.isForcarValorTotal()) {
			nfeImportadoXml.setValorTotal(nfeXML.getInformacao().getTotal().getTotalIcms().getTotal());
		}

		// One ItemImportadoXML per XML line in XML order; each gets its product or service
		// details, then its CFOP detail, before being added to the document.
		for (DetalheNFE detalhe : nfeXML.getInformacao().getItens()) {
			ItemImportadoXML item = new ItemImportadoXML();
			// The XML item number becomes the item id; every lookup in nfeImportadoAnteriormente
			// and every cross-item replication matches on it.
			item.setId((long) detalhe.getNumeroItem().intValue());
			item.setCodigoProduto(detalhe.getProduto().getCodigo());
			item.setEanProduto(detalhe.getProduto().getEan());
			item.setDescricaoProduto(detalhe.getProduto().getDescricao());
			item.setUnidadeMedidaProduto(detalhe.getProduto().getUnidadeMedida());
			item.setQuantidadeProduto(detalhe.getProduto().getQuantidade());
			item.setPrecoUnitarioProduto(detalhe.getProduto().getPreco());
			item.setValorBrutoProduto(detalhe.getProduto().getValorBruto());

			// The normal ICMS group gives the CST and, for a taxed variant, the rate and base
			// reduction.
			if (detalhe.getIcmsNFE() != null) {
				item.setSituacaoTributaria(detalhe.getIcmsNFE().getSituacaoTributaria());
				if (detalhe.getIcmsNFE() instanceof IcmsTributadoNFE) {
					item.setAliquotaICMS(((IcmsTributadoNFE) detalhe.getIcmsNFE()).getAliquota());
					item.setAliquotaReducaoICMS(((IcmsTributadoNFE) detalhe.getIcmsNFE()).getPercentualReducaoBase());
				}
			}

			CstSNICMS cstSN = null;
			ModalidadeDeterminacaoBcIcmsSt modalidadeST = null;
			BigDecimal percentualMgVAicms = null;
			BigDecimal percentualIPI = null;

			// ST modality and MVA come from the normal ICMS group when one exists; only when it is
			// absent is the Simples Nacional group read, which also supplies the SN CST.
			if (detalhe.getImposto().getIcms() != null) {
				IcmsNFE iIcmsNFE = null;
				if ((iIcmsNFE = detalhe.getImposto().getIcms().getiIcmsNFE()) != null) {
					if (iIcmsNFE instanceof IcmsStNFE) {
						IcmsStNFE icmsST = (IcmsStNFE) iIcmsNFE;
						modalidadeST = icmsST.getModalidadeBaseST();
						percentualMgVAicms = icmsST.getPercentualMargemValorAdicionado();
					}
				} else {
					IcmsSnNFE icmsSN = detalhe.getImposto().getIcms().getIcmsSnNFE();
					if (icmsSN != null) {
						cstSN = icmsSN.getSituacaoTributariaSN();
						if (icmsSN instanceof IcmsStNFE) {
							IcmsStNFE icmsST = (IcmsStNFE) icmsSN;
							modalidadeST = icmsST.getModalidadeBaseST();
							percentualMgVAicms = icmsST.getPercentualMargemValorAdicionado();
						}
					}
				}
			}

			// Only the IPI percentage is kept; a missing IPI group leaves it null.
			if (detalhe.getImposto().getIpi() != null) {
				DetalheImpostoIpiNFE detalheIPI = detalhe.getImposto().getIpi().getDetalheImpostoIpiNFE();
				percentualIPI = detalheIPI.getPercentual();
			}

			item.setSituacaoTributariaSN(cstSN);
			item.setModalidadeIcmsST(modalidadeST);
			item.setValorPercentualIcmsST(percentualMgVAicms);
			item.setAliquotaIPIEntrada(percentualIPI);
			// These XML tax values later serve as fallbacks for new products in
			// populaDadosGrupoAoProduto when the chosen group leaves the matching field null.
			item.setCompoeTotalNota(detalhe.getProduto().isValorItemCompoemTotalNota());

			// The XML product code is kept only when ProdutoRN allows it for this type and code;
			// otherwise codigoProduto is null for the rest of this item, including the CFOP lookup
			// by reference.
			String codigoProduto = ProdutoRN.getInstance().utilizarCodigoProdutoXML(tipoImportacao, detalhe.getProduto().getCodigo()) ? detalhe.getProduto().getCodigo() : null;
			// Only the digits of the EAN are kept for comparison with the registry.
			String ean = Util.apenasNumeros(detalhe.getProduto().getEan());
			String descricaoProduto = detalhe.getProduto().getDescricao();
			// padroniza a unidade de medida do produto em MAIUSCULO
			String unidade = detalhe.getProduto().getUnidadeMedida().toUpperCase();

			// A non-empty ISS service-list code marks the line as a service; an absent ISS group
			// yields an empty code and the line is treated as a product.
			String codigoServicoItemListaServico = detalhe.getImposto().getIss() != null ? detalhe.getImposto().getIss().getItemListaServico() : "";
			if (Util.stringNullOrEmpty(codigoServicoItemListaServico)) {
				verificarProduto(tipoImportacao, item, ean, codigoProduto, detalhe, unidade, descricaoProduto);
			} else {
				verificarServico(item, detalhe, codigoProduto, descricaoProduto);
			}

			// dados da natureza de operacao
			adicionarDadosNaturezaOperacao(item, prefixoCfop, detalhe, sessao, codigoProduto);

			// Added only after the product or service and CFOP details exist, so the item is
			// complete when other items look it up.
			nfeImportadoXml.addItem(item);
		}

		// Runs after the loop because the split needs the gross value of every item.
		if (tipoImportacao.isForcarValorTotal()) ratearTotal(nfeImportadoXml);

		// apenasValidarXML stops all persistence. Otherwise a fresh import is saved; when a
		// previous document is being reused, only its tax critiques are copied over and nothing is
		// written here.
		if (!apenasValidarXML) {
			if (nfeImportadoAnteriormente == null) {
				gravarAlteracoes(sessao);
			} else {
				// copiar as criticas impostos da anterior
				nfeImportadoXml.setListaCriticasImpostos(nfeImportadoAnteriormente.getListaCriticasImpostos());
			}
		}
	}

	/**
	 * Splits the document total over the items in proportion to gross value, then moves the
	 * rounding remainder onto the item with the largest gross value so the parts add up to the
	 * total.
	 */
	private void ratearTotal(DocumentoNFeImportadoXML documento) {
		// Sum of gross values; when it is zero, the division below throws ArithmeticException.
		BigDecimal totalBruto = documento.getListaItens().stream().map(ItemImportadoXML::getValorBrutoProduto).reduce(BigDecimal.ZERO, BigDecimal::add);
		AtomicReference<BigDecimal> subtotal = new AtomicReference<>(BigDecimal.ZERO);
		documento.getListaItens().forEach(item -> {
			// 0x4a & 0x3f is 10 and 1 ^ 3 is 2. Each share is total times (gross ÷ sum, 10 places,
			// HALF_DOWN), rounded HALF_EVEN to 2 places. Example: total 100.00 over gross 10, 10
			// and 10 gives ratio 0.3333333333 and a share of 33.33 each, subtotal 99.99.
			BigDecimal parteValor = documento.getValorTotal().multiply(item.getValorBrutoProduto().divide(totalBruto, 0x4a & 0x3f, RoundingMode.HALF_DOWN)).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
			subtotal.set(subtotal.get().add(parteValor));
			item.setValorTotal(parteValor);
		});

		// a diferenca de arredondamento vai para o item de maior valor bruto
		BigDecimal diferenca = documento.getValorTotal().subtract(subtotal.get());
		// Continuing the example, the remainder 0.01 goes to the largest item; on ties Stream.max
		// keeps the first, so item one ends at 33.34 and the shares sum to exactly 100.00.
		if (!Util.bigDecimalNullOrZero(diferenca)) {
			ItemImportadoXML itemMaiorValorBruto = documento.getListaItens().stream().<ItemImportadoXML>max((item1, item2) ->
					Util.compararObjetos(item1.getValorBrutoProduto(), item2.getValorBrutoProduto())).orElseGet(ItemImportadoXML::new);
			itemMaiorValorBruto.setValorTotal(itemMaiorValorBruto.getValorTotal().add(diferenca));
		}
	}


	/**
	 * Requires the emitter CNPJ, unmasked, to equal the unmasked branch CNPJ. A mismatch is
	 * tolerated only when the branch's boolean property 613 is true; otherwise the exception
	 * message includes the formatted emitter CNPJ.
	 */
	private void verificarEmitente(NfeXML xml, Filial filial) throws UnicoMensagemUsuarioException {
		String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(xml.getInformacao().getEmitente().getCnpj());
		if (!cnpj.equals(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()))) {
			/* 613: código da propriedade da filial consultada */
			if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 613)) {
				throw new UnicoMensagemUsuarioException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(cnpj) + ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			}
		}
	}

	/**
	 * Besides checking, this stores the key in chaveAcesso for gravarAlteracoes; an empty key
	 * fails at once.
	 */
	private void verificarDuplicidadeNFe(NfeXML xml, Filial filial)	throws UnicoMensagemUsuarioException {
		/* chave de acesso */
		chaveAcesso = xml.getInformacao().getChaveSemPrefixo();
		if (Util.stringNullOrEmpty(chaveAcesso)) {
			throw new UnicoMensagemUsuarioException(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
		}
		/* verificação de duplicidade do arquivo pela chave */
		Long idFilial = filial.getId();
		// A registered note with the same key is a duplicate only when it belongs to this same
		// branch; the same key on another branch passes.
		NotaFiscal notaFiscalDuplicada = NotaFiscalRN.getInstance().buscarPorChaveNFe(chaveAcesso);
		if (notaFiscalDuplicada != null && notaFiscalDuplicada.getIdFilial().equals(idFilial)) {
			/* nota duplicada */
			throw new UnicoMensagemUsuarioException(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + notaFiscalDuplicada.getNumeroNotaFiscal());
		}
	}

	/**
	 * Accepts when the recipient CNPJ, or the CPF when there is no CNPJ, equals the branch CNPJ
	 * ignoring case; the XML value is compared as it stands, while the branch value is unmasked
	 * first.
	 */
	private void verificarDestinatario(NfeXML xml, Filial filialDestino) throws UnicoMensagemUsuarioException {
		String cnpjCpf = xml.getInformacao().getDestinatario().getCnpj();
		if (cnpjCpf == null) {
			cnpjCpf = xml.getInformacao().getDestinatario().getCpf();
		}
		String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filialDestino.getCnpj());
		if (!Util.stringNullOrEmpty(cnpjCpf) && cnpjCpf.equalsIgnoreCase(cnpj))
			return;
		// Enterprise licences also accept a document whose emitter is one of the branches; other
		// licences rely on property 613 alone.
		if (LicencaManager.getInstance().isEnterprise()) {
			String cnpjEmitente = xml.getInformacao().getEmitente().getCnpj();
			if (cnpjEmitente == null) {
				cnpjEmitente = xml.getInformacao().getEmitente().getCpf();
			}
			boolean isFilial = false;
			// isFilial becomes true when the emitter document equals any branch CNPJ, or, when the
			// emitter has neither CNPJ nor CPF, as soon as at least one branch exists.
			for (Filial filial : FilialRN.getInstance().getFiliais()) {
				if (!Util.stringNullOrEmpty(cnpjEmitente) && !cnpjEmitente.equalsIgnoreCase(filial.getCnpj())) {
					continue;
				}
				isFilial = true;
			}
			// Not issued by a branch: the import still passes when property 613 is set for the
			// destination branch.
			if (!isFilial) {
				if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filialDestino, 613)) {
					throw new UnicoMensagemUsuarioException(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
				}
			}
		} else {
			if (!PropriedadeRN.getInstance().getPropriedadeBoolean(filialDestino, 613)) {
				throw new UnicoMensagemUsuarioException(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			}
		}
	}

	/**
	 * Adds the CFOP detail of an item. It runs only when the branch does not use fiscal operations
	 * (property 747); otherwise one operation is chosen for the whole document in
	 * setarOperacaoFiscal.
	 */
	private void adicionarDadosNaturezaOperacao(ItemImportadoXML item, String prefixoCfop, DetalheNFE detalhe, Sessao sessao, String codigoProduto) throws UnicoMensagemUsuarioException {
		if (!usarOperacaoFiscal()) {
			String cfop = detalhe.getProduto().getCfop();
			// Entry code: the prefix replaces the first digit of the XML CFOP. Example: XML 5102
			// with prefix 1 gives 1102; with the empty XML_55_DI prefix it gives 102.
			String codigo = prefixoCfop + cfop.substring(1);
			DetalheImportacaoXMLCfop detalheCfop = new DetalheImportacaoXMLCfop();
			detalheCfop.setConteudoArquivo(cfop);
			detalheCfop.setPrefixoCodigo(prefixoCfop);
			NaturezaOperacao naturezaOperacao = null;
			// Earlier choice first, unless the fresh search is forced.
			if (nfeImportadoAnteriormente != null && !forcarBuscaCFOPAtualizada) {
				naturezaOperacao = buscaCfopImportadaAnteriormente(item);
			}
			if (naturezaOperacao == null) {
				// Search order from here: fiscal rule, then the supplier's product reference
				// (property 809 of the session branch, only with a supplier), then the registry
				// mapping of XML CFOP codes; the first non-zero id wins.
				Long idCfop = buscarCfopRegraFiscal(item, cfop);
				/* 809: código da propriedade da filial consultada */
				if (Util.longNullOuZero(idCfop) && !Util.longNullOuZero(idFornecedor) && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 809)) {
					// A product reference registered for this supplier may carry its own CFOP; it
					// is consulted only when no fiscal rule matched.
					ProdutoFornecedor produtoFornecedor = ProdutoFornecedorRN.getInstance().buscarPorReferenciaFornecedorCliente(codigoProduto, idFornecedor);
					if (produtoFornecedor != null) {
						idCfop = produtoFornecedor.getIdCfop();
					}
				}
				if (Util.longNullOuZero(idCfop)) {
					idCfop = NaturezaOperacaoCfopXmlCommonRN.getInstance().buscarIdCfopPorCodigoCfop(cfop, sessao.getIdFilial());
				}
				// An id found by any route is turned into the record here.
				if (!Util.longNullOuZero(idCfop)) {
					naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idCfop);
				}
				// A record whose code does not start with the prefix is replaced by a lookup of
				// the composed code, which may itself return null.
				if (naturezaOperacao == null || !naturezaOperacao.getCodigo().startsWith(prefixoCfop)) {
					naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(codigo);
				}
				// Without user control the earlier choice is only a last resort, used when every
				// search failed.
				if (naturezaOperacao == null && !controlarPorUsuario) {
					naturezaOperacao = buscaCfopImportadaAnteriormente(item);
				}
			}
			// No match: the detail stays pending with a prepared new operation under the composed
			// code, marked for sale, average cost and product, integrated as payable with normal
			// NF-e purpose.
			if (naturezaOperacao == null) {
				/* se o cfop não existir, prepara um cadastro novo */
				detalheCfop.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
				detalheCfop.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				detalheCfop.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				NaturezaOperacao novaOperacao = new NaturezaOperacao();
				novaOperacao.setCodigo(codigo);
				novaOperacao.setConsideravenda(true);
				novaOperacao.setConsideracustomedio(true);
				novaOperacao.setConsiderarProduto(true);
				novaOperacao.setIntegracao(TipoIntegracaoFinanceiro.PAGAR);
				novaOperacao.setFinalidadeEmissaoNfe(FinalidadeEmissaoNfeCFOP.NORMAL);
				detalheCfop.setCfopNova(novaOperacao);
			} else {
				/* associa ao cfop existente */
				detalheCfop.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
				// Match: the detail is settled as an association and counts as OK for the item
				// status.
				detalheCfop.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
				detalheCfop.setIdAssociado(naturezaOperacao.getId());
				detalheCfop.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + naturezaOperacao.getCodigo());
				detalheCfop.setStatus(StatusDetalheItemImportacaoXML.OK);
			}
			// Copies the decision of a CFOP detail already present on the item, if any, before
			// this one is added.
			atualizaDetalheImportadoAnteriormente(item, detalheCfop);
			item.addDetalhe(detalheCfop);
		}
	}

	/**
	 * Returns the operation id of the fiscal rule matching CFOP filter, branch, product, supplier,
	 * entry note, supplier state and CST; null when the REGRA_FISCAL feature is off or no rule
	 * applies.
	 */
	public Long buscarCfopRegraFiscal(ItemImportadoXML item, String cfop) {
		Long idCfop = null;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)) {
			DetalheImportacaoXMLCfop detalheCfop = getDetalheCfopPorItem(item);
			// The cfop argument wins; when it is empty, as processarCfopRegraFiscal passes null,
			// the XML CFOP stored on the item's CFOP detail is used. The product comes from
			// getProdutoPorItem, so it reflects the current choice on the item.
			RegraFiscal regraFiscal = RegraFiscalRN.getInstance().buscarRegra(TipoFiltroRegraFiscal.CFOP, this.filialNotaFiscal, getProdutoPorItem(item), this.fornecedor, TipoNotaFiscal.ENTRADA, this.estadoFornecedor, null, 11, null, (!Util.stringNullOrEmpty(cfop)) ? cfop : ((detalheCfop != null) ? detalheCfop.getConteudoArquivo() : null), getCodigoSituacaoTributariaXml(item));
			if (regraFiscal != null) {
				idCfop = regraFiscal.getIdNaturezaOperacaoAplicacao();
			}
		}
		return idCfop;
	}

	/**
	 * The Simples Nacional CST takes precedence over the normal CST; null when the XML gave
	 * neither.
	 */
	private String getCodigoSituacaoTributariaXml(ItemImportadoXML item) {
		if (item.getSituacaoTributariaSN() != null) {
			return item.getSituacaoTributariaSN().getId();
		}
		if (item.getSituacaoTributaria() != null) {
			return item.getSituacaoTributaria().getId();
		}
		return null;
	}

	/**
	 * Earlier CFOP choice for the item with the same XML number: the first CFOP detail there,
	 * fetched through its associated id. A choice to register a new CFOP has no id and yields
	 * null.
	 */
	private NaturezaOperacao buscaCfopImportadaAnteriormente(ItemImportadoXML item) {
		NaturezaOperacao naturezaOperacao = null;
		if (nfeImportadoAnteriormente != null) {
			Optional<ItemImportadoXML> itemAnterior = nfeImportadoAnteriormente.getListaItens()
					.stream()
					.filter(itemXml -> itemXml.getId().equals(item.getId()))
					.findFirst();
			if (itemAnterior.isPresent()) {
				Optional<?> detalheAnterior = itemAnterior.get()
						.getListaDetalhes()
						.stream()
						.filter(d -> d instanceof DetalheImportacaoXMLCfop)
						.findFirst();
				if (detalheAnterior.isPresent()) {
					DetalheImportacaoXMLCfop detalheCfopAnterior = (DetalheImportacaoXMLCfop) detalheAnterior.get();
					Long idNaturezaOp = detalheCfopAnterior.getIdAssociado();
					if (!Util.longNullOuZero(idNaturezaOp)) {
						naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(detalheCfopAnterior.getIdAssociado());
					}
				}
			}
		}
		return naturezaOperacao;
	}

	/**
	 * Earlier unit chosen on the packaging detail of the item with the same XML number; null when
	 * none was chosen.
	 */
	private Unidademedida buscaUnidadeMedidaImportadaAnteriormente(ItemImportadoXML item) {
		Unidademedida unidadeMedida = null;
		if (nfeImportadoAnteriormente != null) {
			Optional<ItemImportadoXML> itemAnterior = nfeImportadoAnteriormente.getListaItens()
					.stream()
					.filter(itemXml -> itemXml.getId().equals(item.getId()))
					.findFirst();
			if (itemAnterior.isPresent()) {
				Optional<?> detalheAnterior = itemAnterior.get().getListaDetalhes()
						.stream()
						.filter(d -> d instanceof DetalheImportacaoXMLEanEmbalagem)
						.findFirst();

				if (detalheAnterior.isPresent()) {
					DetalheImportacaoXMLEanEmbalagem detalhe = (DetalheImportacaoXMLEanEmbalagem) detalheAnterior.get();
					if (detalhe.getUnidadeMedidaEscolhida() != null) {
						unidadeMedida = detalhe.getUnidadeMedidaEscolhida();
					}
				}
			}
		}
		return unidadeMedida;
	}

	/**
	 * Resolves the XML unit text of an item to a registered unit; which source wins depends on
	 * controlarPorUsuario.
	 */
	private Unidademedida verificarUnidadeMedidaXML(ItemImportadoXML item, String unidadeXml, Long idProduto) throws UnicoMensagemUsuarioException {
		ProdutoFornecedor produtoFornecedor = null;
		// A supplier-product link for this XML unit, available only when both ids exist, points to
		// the registered unit.
		if (!Util.longNullOuZero(idFornecedor) && !Util.longNullOuZero(idProduto)) {
			produtoFornecedor = ProdutoFornecedorRN.getInstance().buscaPorProdutoFornecedorUnidadeXml(idProduto, idFornecedor, unidadeXml);
		}
		Long idUnidadeMedida = null;
		if (produtoFornecedor != null) {
			idUnidadeMedida = produtoFornecedor.getIdUnidadeMedida();
		}
		Unidademedida unidadeMedida = null;
		// With user control the earlier choice wins over every lookup.
		if (controlarPorUsuario && nfeImportadoAnteriormente != null) {
			unidadeMedida = buscaUnidadeMedidaImportadaAnteriormente(item);
		}
		// Otherwise the supplier link's unit is used, and failing that a unit whose code equals
		// the XML text.
		if (unidadeMedida == null) {
			if (!Util.longNullOuZero(idUnidadeMedida)) {
				unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(idUnidadeMedida);
			} else {
				unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(unidadeXml);
			}
		}
		// Without user control the earlier choice is a fallback only. The result may still be
		// null, which criaDetalheEmbalagem handles as an unknown XML unit.
		if (unidadeMedida == null && !controlarPorUsuario) {
			unidadeMedida = buscaUnidadeMedidaImportadaAnteriormente(item);
		}
		return unidadeMedida;
	}


	// Confronta um item do XML com o cadastro de produtos e adiciona ao item os detalhes de comparação
	private void verificarProduto(final TipoImportacaoXML tipoImportacao, final ItemImportadoXML item, final String ean,
			final String codigoProduto, final DetalheNFE detalheNFE, final String descricaoUnidadeMedida, final String conteudoArquivo) throws UnicoMensagemUsuarioException {

		// XML values are read once and stored on the product detail, so later rechecks and the
		// new-product template read them from the detail instead of the XML.
		String ncm = detalheNFE.getProduto().getNcm();
		String cest = detalheNFE.getProduto().getCest();
		IndicadorEscalaRelevante escalaRelevante = detalheNFE.getProduto().getEscalaRelevante();
		String cnpjFabricante = detalheNFE.getProduto().getCnpjFabricante();
		String codigoBeneficio = detalheNFE.getProduto().getCodigoBeneficio();
		String eanTributavel = detalheNFE.getProduto().getEanTrib();
		BigDecimal bdQuantidadeDocumento = detalheNFE.getProduto().getQuantidade();
		OrigemProduto origemProduto = null;

		// The origin comes from the Simples Nacional group when present, otherwise from the normal
		// ICMS group.
		if (detalheNFE.getImposto() != null && detalheNFE.getImposto().getIcms() != null) {
			if (detalheNFE.getImposto().getIcms().getIcmsSnNFE() != null) {
				origemProduto = detalheNFE.getImposto().getIcms().getIcmsSnNFE().getOrigem();
			} else if (detalheNFE.getImposto().getIcms().getiIcmsNFE() != null) {
				origemProduto = detalheNFE.getImposto().getIcms().getiIcmsNFE().getOrigem();
			}
		}

		Produto produto = null;
		// A registry match is attempted only when the XML code may be used; the search takes EAN,
		// code, supplier and the digits of the taxable EAN.
		if (ProdutoRN.getInstance().utilizarCodigoProdutoXML(tipoImportacao, codigoProduto)) {
			produto = ProdutoRN.getInstance().buscaProdutoXml2(this.filialNotaFiscal, ean, codigoProduto, this.getIdFornecedor(), Util.apenasNumeros(eanTributavel));
		}

		String observacao = null;
		TipoAcaoDetalheImportacaoXML acaoAnterior = null;
		Produto produtoNovoAnterior = null;
		ItemImportadoXML itemImportadoAnterior = null;

		// An earlier decision for this item overrides the match: an association id replaces the
		// found product, and an earlier choice to register restores the prepared new product with
		// its action and observation.
		if (this.nfeImportadoAnteriormente != null) {
			// Verifica se este item possua alguma tomada de decisão relacionada na última importação
			final Optional<ItemImportadoXML> itemAnterior = this.nfeImportadoAnteriormente.getListaItens().stream().filter(itemLista -> itemLista.getId().equals(item.getId())).findFirst();
			if (itemAnterior.isPresent()) {
				itemImportadoAnterior = itemAnterior.get();
				// Altera o id localizado pelo id associado em uma tomada de decisão anterior
				final Optional<?> detalheAnterior = itemImportadoAnterior.getListaDetalhes().stream().filter(detalheLista -> detalheLista instanceof DetalheImportacaoXMLProduto).findFirst();
				if (detalheAnterior.isPresent()) {
					final DetalheImportacaoXMLProduto detalheProdutoAnterior = (DetalheImportacaoXMLProduto) detalheAnterior.get();
					// Fetched again only when the earlier id differs from the product just found.
					if (!Util.longNullOuZero(detalheProdutoAnterior.getIdAssociado())) {
						if (produto == null
								|| !produto.getId().equals(detalheProdutoAnterior.getIdAssociado())) {
							produto = ProdutoRN.getInstance().buscarPorId(detalheProdutoAnterior.getIdAssociado());
						}
					} else {
						if (TipoAcaoDetalheImportacaoXML.CADASTRAR.equals(detalheProdutoAnterior.getAcaoEscolhida()) || TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE.equals(detalheProdutoAnterior.getAcaoEscolhida())) {
							// Busca o produto novo cadastrado anteriormente
							produtoNovoAnterior = detalheProdutoAnterior.getProdutoNovo();
							acaoAnterior = detalheProdutoAnterior.getAcaoEscolhida();
							observacao = detalheProdutoAnterior.getObservacao();
						}
					}
				}
			}
		}

		// conteudoArquivo joins the XML code, when used, with the description;
		// atribuirValoresParaOutrosItens compares this text to find items with equal content.
		DetalheImportacaoXMLProduto detalheProduto = new DetalheImportacaoXMLProduto();
		detalheProduto.setConteudoArquivo((codigoProduto != null ? codigoProduto : "") + ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + conteudoArquivo);
		detalheProduto.setNcmXml(ncm);
		detalheProduto.setCestXml(cest);
		detalheProduto.setEscalaXml(escalaRelevante);
		detalheProduto.setCnpjFabricanteXml(cnpjFabricante);
		detalheProduto.setEanTributavelXml(eanTributavel);
		detalheProduto.setOrigemProdutoXml(origemProduto);
		detalheProduto.setCodigoBeneficioXml(codigoBeneficio);
		detalheProduto.setDescricaoUnidadeMedidaXml(descricaoUnidadeMedida);
		detalheProduto.setEanXml(ean);

		// Produto localizado no cadastro: associa e compara os dados do XML com o cadastro
		DetalheImportacaoXMLProduto detalhe = detalheProduto;
		// Found product: the detail is settled as an association, then each enabled comparison
		// adds its own critique detail to the item.
		if (produto != null) {
			detalhe.setIdAssociado(produto.getId());
			detalhe.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
			detalhe.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
			detalhe.setObservacao(new StringBuilder().insert(0, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(produto).append(Util.stringNullOrEmpty(produto.getEan()) ? "" : new StringBuilder().insert(0, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(produto.getEan()).toString()).toString());
			detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);
			// Produto inativo
			if (produto.isInativo() && !(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(
					PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 770))) {
				// Added when the product is inactive and property 770 is not NAO_COMPARAR; it
				// stays pending until the user decides.
				final DetalheImportacaoXMLProdutoInativo inativo = new DetalheImportacaoXMLProdutoInativo();
				inativo.setConteudoArquivo(conteudoArquivo);
				inativo.setTipo(TipoDetalheImportacaoXML.CADASTRO_INATIVO);
				inativo.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				inativo.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, inativo);
				item.addDetalhe(inativo);
			}
			// Número de Série
			if (produto.isNumeroSerie()) {
				// Serial-number and variation details exclude each other here: a serial-number
				// product never gets a variation detail in this branch.
				final DetalheImportacaoXMLNumeroSerie numeroSerie = new DetalheImportacaoXMLNumeroSerie();
				numeroSerie.setConteudoArquivo(conteudoArquivo);
				numeroSerie.setTipo(TipoDetalheImportacaoXML.NAO_DISTRIBUIDO);
				numeroSerie.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				numeroSerie.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				numeroSerie.setQuantidade(bdQuantidadeDocumento);
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, numeroSerie);
				item.addDetalhe(numeroSerie);
			} else {
				// Verifica se possue grade de variações
				final boolean isVariacaoAtiva = VariacaoRN.getInstance().isVariacaoAtiva(produto.getId());
				// Products with an active grade need the item quantity spread over variations.
				if (isVariacaoAtiva) {
					final DetalheImportacaoXMLVariacao variacao = new DetalheImportacaoXMLVariacao();
					variacao.setConteudoArquivo(conteudoArquivo);
					variacao.setQuantidade(bdQuantidadeDocumento);
					variacao.setTipo(TipoDetalheImportacaoXML.NAO_DISTRIBUIDO);
					ProdutoEan produtoEan = null;
					// An EAN tied to a variation (id above zero) settles the spread at once;
					// otherwise the detail waits for the user.
					if (!Util.stringNullOrEmpty(ean)) {
						produtoEan = ProdutoEanCommonRN.getInstance().buscaPorEanProduto(produto.getId(), ean);
					}
					if (produtoEan != null && produtoEan.getVariacao() > 0) {
						variacao.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.DISTRIBUIR);
						variacao.setStatus(StatusDetalheItemImportacaoXML.OK);
						variacao.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
						// variacaoNova joins the variation id with the quantity truncated to an
						// int: a quantity of 3.7 is written as 3.
						variacao.setVariacaoNova(produtoEan.getVariacao() + ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + bdQuantidadeDocumento.intValue());
					} else {
						variacao.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
						variacao.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
					}
					this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, variacao);
					item.addDetalhe(variacao);
				}
			}

			// Verificar NCM diferente
			Integer acaoComparacao = PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 768);
			// Each comparison runs only when its branch property is not NAO_COMPARAR: 768 NCM, 763
			// CEST, 769 origin, 767 scale, 764 manufacturer CNPJ, 766 taxable EAN; the EAN check
			// further down uses 765. Each new critique is then overlaid with the earlier import's
			// decision.
			if (!(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(acaoComparacao)) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.verificaNcmDiferente(item, produto, detalhe));
			}
			// Verificar CEST diferente
			acaoComparacao = PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 763);
			if (!(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(acaoComparacao)) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.verificaCestDiferente(item, produto, detalhe));
			}
			// Verificar EAN diferente
			boolean eanDiferente = !Util.stringNullOrEmpty(ean) && (Util.stringNullOrEmpty(produto.getEan()) || !produto.getEan().equals(ean)) ? true : false;
			// Verificar a origem do produto seja diferente
			acaoComparacao = PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 769);
			if (!(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(acaoComparacao)) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.verificaOrigemDiferente(item, produto, detalhe));
			}
			// Verificar a escala do produto seja diferente
			acaoComparacao = PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 767);
			if (!(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(acaoComparacao)) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.verificaEscalaDiferente(item, produto, detalhe));
			}
			// Verificar o cnpj do fabricante do produto seja diferente
			acaoComparacao = PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 764);
			if (!(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(acaoComparacao)) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.verificaCnpjFabricanteDiferente(item, produto, detalhe));
			}
			// Verificar o EAN da unidade tributável do produto seja diferente
			acaoComparacao = PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 766);
			if (!(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(acaoComparacao)) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.verificaEANTributavelDiferente(item, produto, detalhe));
			}
			// Verifica se a unidade de medida já esta relacionada ou não com o item
			final Unidademedida unidadeMedidaXml = this.verificarUnidadeMedidaXML(item, descricaoUnidadeMedida, produto.getId());
			// Cria objeto para controle de embalagens
			final DetalheImportacaoXMLEanEmbalagem embalagem = new DetalheImportacaoXMLEanEmbalagem();
			// The packaging check runs before the EAN critique because a unit different from the
			// product's turns the XML EAN into a packaging EAN, which suppresses that critique.
			this.criaDetalheEmbalagem(item, produto, descricaoUnidadeMedida, embalagem, unidadeMedidaXml, UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida()), ean);
			this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, embalagem);
			// Adiciona o detalhe ao item
			item.addDetalhe(embalagem);
			// Notifica de Ean Incorreto, exceto quando o item utiliza embalagem
			eanDiferente = eanDiferente && !embalagem.isUtilizaEmbalagem();
			// eanDiferente holds when the XML EAN is present and the product's is missing or
			// unequal. Example: XML EAN A, product EAN B, same unit gives a critique; with a
			// different unit it does not.
			if (eanDiferente && !(AcaoComparacaoXmlProduto.NAO_COMPARAR).getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(this.filialNotaFiscal, 765))) {
				this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.criticaEanDiferente(item, ean, produto.getEan()));
			}
		} else if (produtoNovoAnterior != null) {
			// An earlier choice to register a new product is restored as settled, with its earlier
			// action and observation.
			detalhe.setProdutoNovo(produtoNovoAnterior);
			detalhe.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
			detalhe.setAcaoEscolhida(acaoAnterior);
			detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);
			detalhe.setObservacao(observacao);
		} else {
			// No match and no earlier choice: pending, with no action taken.
			detalhe.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
			detalhe.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
			detalhe.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
		}

		// Every product detail gets a template built from the XML, even when associated, so a
		// later switch to registering already has data.
		if (detalhe.getProdutoNovo() == null) {
			detalhe.setProdutoNovo(this.getDadosProdutoXml(detalheNFE, detalhe, codigoProduto, conteudoArquivo, item));
		}
		item.addDetalhe(detalhe);

		// Variações e número de série validam os cadastros relacionados apenas quando estiverem sendo cadastrados ou cadastrados e associados no item
		if (produtoNovoAnterior != null) {
			// A restored new product has no registry row to compare with, so related checks and
			// the grade or serial detail are rebuilt from the template, then overlaid with the
			// earlier item's choices.
			this.verificarOutrosCadastrosRelacionadosComProduto(item, detalhe, produtoNovoAnterior, false);
			// Variações
			this.verificaVariacaoNumeroSerie(item, produtoNovoAnterior, TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE.equals(acaoAnterior));
			this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.getDetalheVariacaoPorItem(item));
			this.atualizaDetalheImportadoAnteriormente(itemImportadoAnterior, this.getDetalheNumeroSeriePorItem(item));
		}
	}


    /**
     * Template Produto for registering the XML line, marked as new; nothing is saved here.
     */
    private Produto getDadosProdutoXml(DetalheNFE detalheNfe, DetalheImportacaoXMLProduto detalhe, String referenciaProduto,
                                       String descricaoProduto, ItemImportadoXML item) throws UnicoMensagemUsuarioException {
        ProdutoNFE produtoXml = detalheNfe.getProduto();
        String numeroFCI = produtoXml.getNumeroFCI();
        BigDecimal preco = produtoXml.getPreco();
        Unidademedida unidade = null;
        // Names longer than the NOME_PRODUTO domain size are cut to that size.
        int tamanho = Dominio.NOME_PRODUTO.getTamanho();
        if (descricaoProduto.length() > tamanho) {
            descricaoProduto = descricaoProduto.substring(0, tamanho);
        }
        Produto produto = new Produto();
        produto.setProdutoNovo(true);
        produto.setTipo(TipoRegistroProduto.PRODUTO);
        produto.setNome(descricaoProduto);
        produto.setEan(detalhe.getEanXml());

        // The sale price is copied only when cost/price management is off and branch property 1027
        // is false.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && !PropriedadeRN.getInstance().getPropriedadeBoolean(filialNotaFiscal, 1027)) {
            produto.setPreco(detalheNfe.getProduto().getPreco());
        }
        
        produto.setCnpjFabricante(detalhe.getCnpjFabricanteXml());
        produto.setEanTributavel(detalhe.getEanTributavelXml());
        produto.setEscalaRelevante(detalhe.getEscalaXml());
        produto.setCodigoBeneficioFiscalUF(detalhe.getCodigoBeneficioXml());
        produto.setOrigem(detalhe.getOrigemProdutoXml());
        
        // reference taken from the XML is cut to 60 characters
        if(PropriedadeRN.getInstance().getPropriedadeBoolean(filialNotaFiscal, 276)){
            // Property 276 enables copying the XML code as the product reference.
            produto.setReferencia(referenciaProduto != null && referenciaProduto.length() > 60 ? referenciaProduto.substring(0, 60) : referenciaProduto);
        }
        
        // Vehicle data is copied only when the feature is on and the XML line has a vehicle block;
        // the product is then marked as a vehicle, which isPossuiProdutoNaoCadastrado and
        // cadastrarTodosProdutosServicosNaoEncontrados treat apart.
        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_ESPECIFICO_VEICULO) && produtoXml.getVeiculoNFE() != null){
            VeiculoNFE veiculoNFE = produtoXml.getVeiculoNFE();
            produto.setProdutoEspecifico(TipoProdutoEspecifico.VEICULO);
            produto.setTipoOperacao(veiculoNFE.getTipoOperacao());
            produto.setChassi(veiculoNFE.getChassi());
            produto.setNumeroMotor(veiculoNFE.getNumeroMotor());
            produto.setSerial(veiculoNFE.getSerial());
            produto.setCmkg(veiculoNFE.getCapacidadeMaximaTracao());
            produto.setPotenciaMotor(veiculoNFE.getPotenciaMotor());
            produto.setCilindrada(veiculoNFE.getCilindrada());
            produto.setPesoLiquidoVeiculo(veiculoNFE.getPesoLiquidoVeiculo());
            produto.setPesoBrutoVeiculo(veiculoNFE.getPesoBrutoVeiculo());
            produto.setTipoCombustivel(veiculoNFE.getTipoCombustivel());
            produto.setDistanciaEixos(veiculoNFE.getDistanciaEixos());
            produto.setCodigoMarcaModelo(veiculoNFE.getCodigoMarcaModelo());
            produto.setAnoModeloFabricacao(veiculoNFE.getAnoModeloFabricacao());
            produto.setAnoFabricacao(veiculoNFE.getAnoFabricacao());
            produto.setTipoVeiculo(veiculoNFE.getTipoVeiculo());
            produto.setEspecieVeiculo(veiculoNFE.getEspecieVeiculo());
            produto.setLotacao(veiculoNFE.getLotacao());
            produto.setTipoPintura(veiculoNFE.getTipoPintura());
            produto.setCor(veiculoNFE.getCor());
            produto.setDescricaoCor(veiculoNFE.getDescricaoCor());
            produto.setCorDenatran(veiculoNFE.getCorDenatran());
            produto.setTipoRestricao(veiculoNFE.getTipoRestricao());
            produto.setVim(veiculoNFE.getVim());
            produto.setCondicaoVeiculo(veiculoNFE.getCondicaoVeiculo());
        }
        
        // Cost price comes from the XML unit price only when the pricing feature is off.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECIFICAO)) {
            produto.setPrecoCusto(preco);
        }

        // decimal places kept between 2 and 6
        int casasDecimais = Util.getCasasDecimais(preco);
        // The decimal count is clamped to 2..6: 1 becomes 2, 7 becomes 6, 4 stays 4; both sale and
        // cost decimals take the result.
        if (casasDecimais < 2){
            casasDecimais = 2;
        } else if (casasDecimais > 6){
            casasDecimais = 6;
        }

        produto.setCasasDecimais(casasDecimais);
        produto.setCasasDecimaisPrecoCusto(casasDecimais);

        if (!Util.stringNullOrEmpty(numeroFCI)){
            produto.setNumeroFCI(numeroFCI);
        }
        
        // A unit already chosen on the item's packaging detail wins; otherwise the XML unit is
        // resolved without a product id, so no supplier link is consulted.
        DetalheImportacaoXMLEanEmbalagem detalheEan = getDetalheEmbalagemPorItem(item);
        if(detalheEan != null && detalheEan.getUnidadeMedidaEscolhida() != null){
           unidade = detalheEan.getUnidadeMedidaEscolhida();
        }
        else{
            unidade = verificarUnidadeMedidaXML(item, detalhe.getDescricaoUnidadeMedidaXml(), null);
        }
        if(unidade != null){
            produto.setIdUnidadeMedida(unidade.getId());
            produto.setIdUnidadeMedidaCompra(unidade.getId());
        }
        
        // CEST and NCM are looked up by the XML codes; an unknown code sets the id to null, and an
        // empty code leaves it untouched.
        if(!Util.stringNullOrEmpty(detalhe.getCestXml())){
            Cest cest = CestRN.getInstance().buscarPorCodigo(detalhe.getCestXml());
            produto.setIdCest(cest != null ? cest.getId() : null);
        }

        if(!Util.stringNullOrEmpty(detalhe.getNcmXml())){
            Ncm ncm = NcmRN.getInstance().buscarNcm(detalhe.getNcmXml(), "");
            produto.setIdNcm(ncm != null ? ncm.getId() : null);
        }
        
        return produto;
    }
    
    /**
     * Service counterpart of verificarProduto: one service detail per line, either associated with
     * a registered service or carrying a prepared new one.
     */
    private void verificarServico(final ItemImportadoXML item, DetalheNFE detalheNfe, String codigo, String descricao) {
        DetalheImportacaoXMLServico servico = new DetalheImportacaoXMLServico();
        servico.setConteudoArquivo(codigo + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + descricao);

        // Search by code restricted to SERVICO records; an earlier association for the same XML
        // item number replaces the result.
        Produto produto = ProdutoRN.getInstance().buscarPorCodigoTipo(codigo, TipoRegistroProduto.SERVICO);
        // an association chosen in a previous import of the same document takes precedence
        if(this.nfeImportadoAnteriormente != null) {
            Optional<ItemImportadoXML> optional = this.nfeImportadoAnteriormente.getListaItens().stream().filter(itemImportado -> itemImportado.getId().equals(item.getId())).findFirst();
            if(optional.isPresent()) {
                ItemImportadoXML itemImportadoXML = optional.get();
                Optional<DetalheImportacaoXML> detalheOptional = itemImportadoXML.getListaDetalhes().stream().filter(detalheImportacao -> detalheImportacao instanceof DetalheImportacaoXMLServico).findFirst();
                if(detalheOptional.isPresent()) {
                    DetalheImportacaoXMLServico detalheImportacaoXMLServico = (DetalheImportacaoXMLServico) detalheOptional.get();
                    if(!Util.longNullOuZero(detalheImportacaoXMLServico.getIdAssociado()) && (produto == null || !produto.getId().equals(detalheImportacaoXMLServico.getIdAssociado()))) {
                        produto = ProdutoRN.getInstance().buscarPorId(detalheImportacaoXMLServico.getIdAssociado());
                    }
                }
            }
        }
        // Not found: pending, with a template named from the XML description and priced at the XML
        // unit price.
        if (produto == null) {
            servico.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
            servico.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
            servico.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);

            produto = new Produto();
            produto.setNome(descricao);
            produto.setTipo(TipoRegistroProduto.SERVICO);
            produto.setPreco(detalheNfe.getProduto().getPreco());
            servico.setServicoNovo(produto);

        } else {
            // Found: settled as an association.
            servico.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
            servico.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
            servico.setIdAssociado(produto.getId());
            servico.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + produto);
            servico.setStatus(StatusDetalheItemImportacaoXML.OK);
        }

        item.addDetalhe(servico);
    }

    /**
     * Resolves the emitter to a registered entity and records a document-level detail; it sets the
     * supplier fields that every later step reads.
     */
    private void verificarFornecedor(DocumentoNFeImportadoXML nfeImportadoXml, NfeXML nfeXML) {
        this.emitente = nfeXML.getInformacao().getEmitente();
        // CNPJ wins over CPF. With neither, no supplier detail is added and fornecedor keeps its
        // current value.
        String cnpjCpf = emitente.getCnpj() != null ? emitente.getCnpj() : emitente.getCpf();
        this.estadoFornecedor = emitente.getEndereco().getEstado();
        this.idFornecedor = null;
        
        if (cnpjCpf != null) {
            DetalheImportacaoXMLFornecedor fornecedor = new DetalheImportacaoXMLFornecedor();
            
            fornecedor.setConteudoArquivo(cnpjCpf + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + emitente.getRazaoSocial());
            // The supplier detail is marked OK in every outcome, including not found (CADASTRAR)
            // and inactive (ATIVAR).
            fornecedor.setStatus(StatusDetalheItemImportacaoXML.OK);
            this.fornecedor = EntidadeRN.getInstance().buscarPorCpfCnpj(cnpjCpf);
            if (this.fornecedor == null) {
                fornecedor.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
                fornecedor.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.CADASTRAR);
                fornecedor.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
            } else {
                this.idFornecedor = this.fornecedor.getId();
                // The registered address state replaces the XML state, so CFOP prefix and fiscal
                // rules follow the registry when the two differ.
                Estado estado = EstadoRN.getInstance().buscarPorId(this.fornecedor.getEndereco().getIdEstado());
                
                if (estado != null){
                    this.estadoFornecedor = estado.getCodigo();
                }
                
                fornecedor.setIdAssociado(this.idFornecedor);
                if(this.fornecedor.isInativo()) {
                    fornecedor.setTipo(TipoDetalheImportacaoXML.CADASTRO_INATIVO);
                    fornecedor.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ATIVAR);
                } else {
                    fornecedor.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
                    fornecedor.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
                    fornecedor.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + this.fornecedor);
                }
            }
            nfeImportadoXml.addDetalhe(fornecedor);
        }
    }

    /**
     * With fiscal operations on (property 747) this adds one document-level detail choosing the
     * operation: the supplier's default, overridden by an earlier import's association.
     */
    private void setarOperacaoFiscal(DocumentoNFeImportadoXML nfeImportadoXml) {
        if (usarOperacaoFiscal()) {
            Long idOperacaoFiscalEntidade = this.getFornecedor() != null ? this.getFornecedor().getIdOperacaoFiscal() : null;
            if(this.nfeImportadoAnteriormente != null) {
                Optional<DetalheImportacaoXML> detalheOptional = this.nfeImportadoAnteriormente.getListaDetalhes().stream().filter(detalheImportacao -> detalheImportacao instanceof DetalheImportacaoXMLOperacaoFiscal).findFirst();
                if(detalheOptional.isPresent()) {
                    DetalheImportacaoXML detalheImportacaoXMLOperacaoFiscal = detalheOptional.get();
                    if(!Util.longNullOuZero(detalheImportacaoXMLOperacaoFiscal.getIdAssociado())) {
                        idOperacaoFiscalEntidade = detalheImportacaoXMLOperacaoFiscal.getIdAssociado();
                    }
                }
            }
            DetalheImportacaoXMLOperacaoFiscal detalhe = new DetalheImportacaoXMLOperacaoFiscal();
            // Pending only when no id exists at all.
            if (!Util.longNullOuZero(idOperacaoFiscalEntidade)) {
                OperacaoFiscal operacaoFiscal = OperacaoFiscalCommonRN.getInstance().buscarPorId(idOperacaoFiscalEntidade);
                if(operacaoFiscal != null){
                    detalhe.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
                    detalhe.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
                    detalhe.setIdAssociado(operacaoFiscal.getId());
                    detalhe.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + operacaoFiscal.getNome());
                    detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);
                }
            } else {
                detalhe.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
                detalhe.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
                detalhe.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
            }
                
            nfeImportadoXml.addDetalhe(detalhe);
        }
    }

    /**
     * Branch property 747 switches between one fiscal operation per document and one CFOP detail
     * per item.
     */
    public boolean usarOperacaoFiscal() {
        return PropriedadeRN.getInstance().getPropriedadeBoolean(this.filialNotaFiscal, 747);
    }


	/**
	 * Adds a transporter detail, plus a missing-state detail when no state is known; the
	 * document's transporter id and state are set only for an active registered transporter.
	 */
	private void verificarTransportadora(DocumentoNFeImportadoXML documentoNFeImportadoXML, NfeXML nfeXml) {
		TransportadoraNFE transportadoraNF = nfeXml.getInformacao().getInformacaoTransporte().getTransportadora();
		TipoFrete tipoFrete = nfeXml.getInformacao().getInformacaoTransporte().getTipoFrete();

		// No freight or no transporter block means nothing to resolve.
		if (TipoFrete.SEMFRETE.equals(tipoFrete) || transportadoraNF == null) {
			return;
		}

		// CNPJ wins over CPF; a transporter without document or without name is skipped silently.
		final String cnpj = transportadoraNF.getCnpj() == null ? transportadoraNF.getCpf() : transportadoraNF.getCnpj();
		final String estado = transportadoraNF.getEstado();

		if (cnpj == null || Util.stringNullOrEmpty(transportadoraNF.getNome())) {
			return;
		}

		final DetalheImportacaoXMLTransportador detalheTransportador = new DetalheImportacaoXMLTransportador();
		detalheTransportador.setConteudoArquivo(
				cnpj + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + transportadoraNF.getNome());
		detalheTransportador.setStatus(StatusDetalheItemImportacaoXML.OK);

		// Only entities of type TRANSPORTADORA are matched.
		Entidade transportadora = EntidadeRN.getInstance().buscarPorCpfCnpj(cnpj,
				new TipoEntidade[] { TipoEntidade.TRANSPORTADORA });

		if (transportadora == null) {
			detalheTransportador.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
			detalheTransportador.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.CADASTRAR);
			detalheTransportador.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
		} else if (transportadora.isInativo()) {
			detalheTransportador.setTipo(TipoDetalheImportacaoXML.CADASTRO_INATIVO);
			detalheTransportador.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ATIVAR);
		} else {
			// Only this branch fills the document's transporter id and state; not found or
			// inactive leaves them empty.
			documentoNFeImportadoXML.setIdTransportador(transportadora.getId());
			documentoNFeImportadoXML.setUfTransportador(estado);

			detalheTransportador.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
			detalheTransportador.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
			detalheTransportador.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + transportadora);
		}

		documentoNFeImportadoXML.addDetalhe(detalheTransportador);

		// Neither the XML nor the registered address provides a state.
		if (Util.stringNullOrEmpty(estado) && (transportadora == null || transportadora.getEndereco() == null
				|| Util.longNullOuZero(transportadora.getEndereco().getIdEstado()))) {
			DetalheImportacaoXMLEstadoTransportador detalhe = new DetalheImportacaoXMLEstadoTransportador();
			detalhe.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
			detalhe.setConteudoArquivo(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);

			documentoNFeImportadoXML.addDetalhe(detalhe);
		}
	}

	/**
	 * Getters below expose the state set while reading; they are meaningful only after a public
	 * constructor has run.
	 */
	public String getEstadoFornecedor() {
		return estadoFornecedor;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public Entidade getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Entidade fornecedor) {
		this.fornecedor = fornecedor;
	}

	public EmitenteNFE getEmitente() {
		return emitente;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public DocumentoNFeImportadoXML getNfeImportadoXml() {
		return nfeImportadoXml;
	}

	/**
	 * Recomputes what the item grid shows from its product and packaging details: package
	 * description, unit price per package, and decimal places for price, sale price and quantity.
	 */
	public void atualizaDadosItem(ItemImportadoXML itemImportado) {

		if (itemImportado == null || Util.listNullOrEmpty(itemImportado.getListaDetalhes())) {
			return;
		}

		// -1 means no unit of measure was chosen for the package
		int casasDecimaisQuantidade = -1;
		// Default description from the XML unit, used when no unit was chosen on the packaging
		// detail.
		String descricaoEmbalagem = itemImportado.getUnidadeMedidaProduto().toUpperCase()
				+ EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("");

		// At least 2 price decimals are kept.
		int casasDecimais = Util.getCasasDecimais(itemImportado.getPrecoUnitarioProduto());

		if (casasDecimais < 2) {
			casasDecimais = 2;
		}

		BigDecimal precoUnitarioEmbalagem = itemImportado.getPrecoUnitarioProduto();

		// Resolved through the product detail, so ties to other items and new templates are taken
		// into account.
		Produto produto = getProdutoPorItem(itemImportado);
		Optional detalheUnidade = itemImportado.getListaDetalhes().stream()
				.filter(det -> det instanceof DetalheImportacaoXMLEanEmbalagem).findFirst();

		if (detalheUnidade.isPresent()) {
			DetalheImportacaoXMLEanEmbalagem detEmbalagem = (DetalheImportacaoXMLEanEmbalagem) detalheUnidade.get();

			if (detEmbalagem.getUnidadeMedidaEscolhida() != null) {
				BigDecimal fatorConversao = detEmbalagem.getFatorConversao();

				// A missing or zero factor divides by 1.
				if (Util.bigDecimalNullOrZero(fatorConversao)) {
					fatorConversao = BigDecimal.ONE;
				}

				descricaoEmbalagem = detEmbalagem.getUnidadeMedidaEscolhida().getCodigo()
						+ ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")
						+ Util.bigDecimal2String(detEmbalagem.getFatorConversao(),
								Util.getMascaraQuantidade(detEmbalagem.getUnidadeMedidaEscolhida().getCasasdecimais()))
						+ EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("");

				// Price per package: XML unit price divided by the factor at 10 places, then
				// rounded to the product's decimals (2 without product). Example: 60.00 ÷ 12 gives
				// 5.0000000000, shown as 5.00.
				precoUnitarioEmbalagem = itemImportado.getPrecoUnitarioProduto()
						.divide(fatorConversao, 10, RoundingMode.HALF_EVEN).setScale(
								produto != null ? produto.getCasasDecimais() : 2, RoundingMode.HALF_EVEN);

				// Quantity decimals follow the chosen unit; when none was chosen the -1 marker
				// becomes 3 below.
				casasDecimaisQuantidade = detEmbalagem.getUnidadeMedidaEscolhida().getCasasdecimais();
			}
		}

		if (produto != null) {
			// Sale price is looked up only for products already registered.
			if (!Util.longNullOuZero(produto.getId())) {
				itemImportado
						.setPrecoVenda(ProdutoRN.getInstance().getPrecoBaseCadastroProduto(filialNotaFiscal, produto));
			}

			// Price decimals take the larger of the product's cost decimals and the XML price
			// decimals.
			if (produto.getCasasDecimaisPrecoCusto() > casasDecimais) {
				itemImportado.setCasasDecimaisPreco(produto.getCasasDecimaisPrecoCusto());
			} else {
				itemImportado.setCasasDecimaisPreco(casasDecimais);
			}

			itemImportado.setCasasDecimaisPrecoVenda(produto.getCasasDecimais());
		} else {
			itemImportado.setCasasDecimaisPreco(casasDecimais);
			itemImportado.setCasasDecimaisPrecoVenda(2);
		}

		itemImportado
				.setCasasDecimaisQuantidade(casasDecimaisQuantidade == -1 ? 3 : casasDecimaisQuantidade);
		itemImportado.setEmbalagem(descricaoEmbalagem);
		itemImportado.setPrecoUnitarioEmbalagem(precoUnitarioEmbalagem);
	}

	/**
	 * Registry id associated on the item's product detail; null for new products, for items tied
	 * to another item, or when there is no product detail.
	 */
	public Long getIdProdutoPorItem(ItemImportadoXML itemImportado) {
		Long idProduto = null;

		DetalheImportacaoXMLProduto detalheProduto = getDetalheProdutoPorItem(itemImportado);

		if (detalheProduto != null) {
			idProduto = detalheProduto.getIdAssociado();
		}

		return idProduto;
	}

	/**
	 * Counts items whose stored status is pending; call atualizaStatusItens first, since statuses
	 * are not refreshed here.
	 */
	public long getTotalDeItensPendentes() {
		return getNfeImportadoXml().getListaItens().stream()
				.filter(i -> i.getStatus().equals(StatusItemImportacaoXML.PENDENTE)).count();
	}

	/**
	 * Refreshes each item's status from its details; an item without details keeps its current
	 * status.
	 */
	public void atualizaStatusItens() {
		List<ItemImportadoXML> listaItens = getNfeImportadoXml().getListaItens();

		if (!Util.listNullOrEmpty(listaItens)) {
			listaItens.forEach(item -> _lambda$atualizaStatusItens$0(item));
		}
	}

	private void _lambda$atualizaStatusItens$0(ItemImportadoXML item) {
		StatusItemImportacaoXML status = getStatusItem(item);
		if (status != null) {
			item.setStatus(status);
		}
	}

	/**
	 * OK only when every detail is OK; a single pending detail makes the item pending; null for an
	 * empty detail list.
	 */
	public StatusItemImportacaoXML getStatusItem(ItemImportadoXML itemImportadoXML) {
		StatusItemImportacaoXML status = null;

		if (!Util.listNullOrEmpty(itemImportadoXML.getListaDetalhes())) {
			status = itemImportadoXML.getListaDetalhes().stream()
					.allMatch(det -> det.getStatus().equals(StatusDetalheItemImportacaoXML.OK)) ? StatusItemImportacaoXML.OK : StatusItemImportacaoXML.PENDENTE;
		}

		return status;
	}

	/**
	 * Product the item will end up with: the template of the item it is tied to, the registered
	 * product by id, or its own template when registering.
	 */
	public Produto getProdutoPorItem(ItemImportadoXML itemImportado) {
		Produto produto = null;
		Produto produtoAux = null;

		DetalheImportacaoXMLProduto detalheProduto = getDetalheProdutoPorItem(itemImportado);

		if (detalheProduto != null) {
			// Tied items take the produtoNovo read from the product detail of the item they are
			// tied to.
			if (detalheProduto.getItemAssociado() != null) {
				DetalheImportacaoXMLProduto detalheProdutoTemp = getDetalheProdutoPorItem(
						detalheProduto.getItemAssociado());

				if (detalheProdutoTemp != null) {
					produto = detalheProdutoTemp.getProdutoNovo();
				}
			} else if (!Util.longNullOuZero(detalheProduto.getIdAssociado())) {
				// Fetched from the registry on every call.
				produtoAux = ProdutoRN.getInstance().buscarPorId(detalheProduto.getIdAssociado());
				produto = produtoAux;
			} else if (detalheProduto.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR)
					|| detalheProduto.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {
				// Other actions, such as SEM_ACAO on a product not found, yield null.
				produto = detalheProduto.getProdutoNovo();
			}
		}

		return produto;
	}

	/**
	 * Each get*PorItem helper returns the first detail of its class on the item, or null for a
	 * null item, an empty list or no such detail; the check methods clear a class before adding a
	 * new detail of it.
	 */
	public DetalheImportacaoXMLCfop getDetalheCfopPorItem(ItemImportadoXML itemImportado) {
		DetalheImportacaoXMLCfop detalheCFOP = null;

		if (itemImportado != null && !Util.listNullOrEmpty(itemImportado.getListaDetalhes())) {
			detalheCFOP = (DetalheImportacaoXMLCfop) itemImportado.getListaDetalhes().stream()
					.filter(det -> det instanceof DetalheImportacaoXMLCfop).findFirst().orElse(null);
		}

		return detalheCFOP;
	}

	public DetalheImportacaoXMLProduto getDetalheProdutoPorItem(ItemImportadoXML itemImportado) {
		DetalheImportacaoXMLProduto detalheProduto = null;
		Optional opDetalheProduto;

		if (itemImportado != null && !Util.listNullOrEmpty(itemImportado.getListaDetalhes())
				&& (opDetalheProduto = itemImportado.getListaDetalhes().stream()
						.filter(det -> det instanceof DetalheImportacaoXMLProduto).findFirst()).isPresent()) {
			detalheProduto = (DetalheImportacaoXMLProduto) opDetalheProduto.get();
		}

		return detalheProduto;
	}

	public DetalheImportacaoXMLEanEmbalagem getDetalheEmbalagemPorItem(ItemImportadoXML itemImportado) {
		DetalheImportacaoXMLEanEmbalagem detalheEmbalagem = null;
		Optional opDetalheEmbalagem;

		if (itemImportado != null && !Util.listNullOrEmpty(itemImportado.getListaDetalhes())
				&& (opDetalheEmbalagem = itemImportado.getListaDetalhes().stream()
						.filter(det -> det instanceof DetalheImportacaoXMLEanEmbalagem).findFirst()).isPresent()) {
			detalheEmbalagem = (DetalheImportacaoXMLEanEmbalagem) opDetalheEmbalagem.get();
		}

		return detalheEmbalagem;
	}

	/**
	 * Id of the unit chosen on the packaging detail; null when none.
	 */
	public Long getIdUnidadeMedidaPorItem(ItemImportadoXML itemImportado) {
		Long idUnidadeMedida = null;

		DetalheImportacaoXMLEanEmbalagem detalheEmbalagem = getDetalheEmbalagemPorItem(itemImportado);

		if (detalheEmbalagem != null && detalheEmbalagem.getUnidadeMedidaEscolhida() != null) {
			idUnidadeMedida = detalheEmbalagem.getUnidadeMedidaEscolhida().getId();
		}

		return idUnidadeMedida;
	}

	public DetalheImportacaoXMLVariacao getDetalheVariacaoPorItem(ItemImportadoXML itemImportado) {
		DetalheImportacaoXMLVariacao detalheVariacao = null;
		Optional opDetalheVariacao;

		if (itemImportado != null && !Util.listNullOrEmpty(itemImportado.getListaDetalhes())
				&& (opDetalheVariacao = itemImportado.getListaDetalhes().stream()
						.filter(det -> det instanceof DetalheImportacaoXMLVariacao).findFirst()).isPresent()) {
			detalheVariacao = (DetalheImportacaoXMLVariacao) opDetalheVariacao.get();
		}

		return detalheVariacao;
	}

	public DetalheImportacaoXMLNumeroSerie getDetalheNumeroSeriePorItem(ItemImportadoXML itemImportado) {
		DetalheImportacaoXMLNumeroSerie detalheNumeroSerie = null;
		Optional opDetalheNumeroSerie;

		if (itemImportado != null && !Util.listNullOrEmpty(itemImportado.getListaDetalhes())
				&& (opDetalheNumeroSerie = itemImportado.getListaDetalhes().stream()
						.filter(det -> det instanceof DetalheImportacaoXMLNumeroSerie).findFirst()).isPresent()) {
			detalheNumeroSerie = (DetalheImportacaoXMLNumeroSerie) opDetalheNumeroSerie.get();
		}

		return detalheNumeroSerie;
	}

	
	/**
	 * Lista os cadastros realizados em outros itens da nota para o mesmo tipo de detalhe
	 * 
	 * @param item
	 * @param detalhe
	 * @return
	 */
	public List<CadastroRealizadoImportacaoXML> getItensResolvidosPorTipoDetalhe(final ItemImportadoXML item,
			final DetalheImportacaoXML detalhe) {

		// At most one entry per other item: the scan of each item stops at the first detail of the
		// same class that is OK, registering and not tied to another item.
		final List<CadastroRealizadoImportacaoXML> listaCadastrosRealizados = new ArrayList<CadastroRealizadoImportacaoXML>();
		if (!Util.listNullOrEmpty(this.nfeImportadoXml.getListaItens())) {
			for (ItemImportadoXML iitem : nfeImportadoXml.getListaItens()) {
				if (iitem.getId().equals(item.getId())) {
					continue;
				}

				for (DetalheImportacaoXML det : iitem.getListaDetalhes()) {
					//Verifica apenas os detalhes do mesmo tipo (CFOP, Produto, Servico)
					if (!det.getClass().equals(detalhe.getClass())
							|| !det.getStatus().equals(StatusDetalheItemImportacaoXML.OK)) {
						continue;
					}

					// Only CADASTRAR and CADASTRAR_COM_GRADE count as registrations made.
					if (!det.getAcaoEscolhida().in(TipoAcaoDetalheImportacaoXML.CADASTRAR, TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {
						continue;
					}

					if (det.getItemAssociado() != null) {
						// Se é um item associado, entao pula tambem
						continue;
					}

					String codigo = null;
					String nome = null;

					// Code and name come from the prepared new record of the detail's class; a
					// detail whose new record is missing adds nothing but still ends that item's
					// scan.
					if (detalhe instanceof DetalheImportacaoXMLCfop) {
						if (((DetalheImportacaoXMLCfop) det).getCfopNova() != null) {
							codigo = ((DetalheImportacaoXMLCfop) det).getCfopNova().getCodigo();
							nome = ((DetalheImportacaoXMLCfop) det).getCfopNova().getDescricao();
						}
					} else if (detalhe instanceof DetalheImportacaoXMLProduto) {
						if (((DetalheImportacaoXMLProduto) det).getProdutoNovo() != null) {
							codigo = ((DetalheImportacaoXMLProduto) det).getProdutoNovo().getCodigo();
							nome = ((DetalheImportacaoXMLProduto) det).getProdutoNovo().getNome();
						}
					} else if (detalhe instanceof DetalheImportacaoXMLServico) {
						if (((DetalheImportacaoXMLServico) det).getServicoNovo() != null) {
							codigo = ((DetalheImportacaoXMLServico) det).getServicoNovo().getCodigo();
							nome = ((DetalheImportacaoXMLServico) det).getServicoNovo().getNome();
						}
					}

					if (codigo != null) {
						CadastroRealizadoImportacaoXML cad = new CadastroRealizadoImportacaoXML();
						cad.setItemXml(iitem);
						cad.setNumeroItem(iitem.getId().intValue());
						cad.setCodigo(codigo);
						cad.setDescricao(nome);
						listaCadastrosRealizados.add(cad);
					}
					break;
				}
			}
		}

		return listaCadastrosRealizados;
	}
	
	/**
	 * 
	 * Método responsavel por atribuir os valores iterágidos para outros itens que tenham exatamente o mesmo conteudo
	 * 
	 * @param itemXml
	 * @param det
	 */
	public void atribuirValoresParaOutrosItens(ItemImportadoXML itemXml, DetalheImportacaoXML det,
			boolean verificarCadastroProdutoAssociado, boolean verificarConteudo) throws UnicoMensagemUsuarioException {
		// Spreads the decision held by det, taken on itemXml, to the first detail of the same
		// class on each other item that passes the filters below.
		List<ItemImportadoXML> listaItens = this.nfeImportadoXml.getListaItens();
		if (Util.listNullOrEmpty(listaItens)) {
			return;
		}

		for (ItemImportadoXML itemAtual : listaItens) {

			if (Util.listNullOrEmpty(itemAtual.getListaDetalhes())) {
				continue;
			}

			if (itemXml.getId().equals(itemAtual.getId())) {
				continue; // Pula o proprio item
			}

			// The item det is tied to is the source of that tie and is left alone.
			if (det.getItemAssociado() != null && itemAtual.getId().equals(det.getItemAssociado().getId())) {
				continue; // Pula o item ja associado
			}

			for (DetalheImportacaoXML det2 : itemAtual.getListaDetalhes()) {

				if (!det2.getClass().equals(det.getClass())) {
					continue;
				}

				// With verificarConteudo, only details whose non-empty conteudoArquivo equals the
				// source's receive the decision.
				if (verificarConteudo) {
					if (Util.stringNullOrEmpty(det2.getConteudoArquivo())
							|| !det2.getConteudoArquivo().equals(det.getConteudoArquivo())) {
						continue;
					}
				}

				// Se o detalhe ainda não recebeu primeiro o cadastro do
				// produto, então pula.
				if (verificarCadastroProdutoAssociado && !(det instanceof DetalheImportacaoXMLProduto)) {
					
					// With verificarCadastroProdutoAssociado, a non-product decision is copied
					// only when both items have a product detail and both product details carry a
					// non-zero associated id.
					DetalheImportacaoXML cadProdutoAtual = getDetalheProdutoPorItem(itemXml);
					DetalheImportacaoXML cadProdutoExcluir = getDetalheProdutoPorItem(itemAtual);
					
					if (cadProdutoAtual == null || cadProdutoExcluir == null || Util.longNullOuZero(cadProdutoAtual.getIdAssociado())) {
						continue;
					}
					
					if (Util.longNullOuZero(cadProdutoExcluir.getIdAssociado())
							&& !cadProdutoAtual.getIdAssociado().equals(cadProdutoExcluir.getIdAssociado())) {
						continue;
					}
				}

				// Cadastro feito no item original: o outro item passa a ser associado a ele
				if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR) && !(det instanceof DetalheImportacaoXMLVariacao)
						|| det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {

					// A registration on the source (CADASTRAR except for variation details, or
					// CADASTRAR_COM_GRADE) turns the target into an association with the source
					// item, taking its status; the target does not register its own copy.
					det2.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
					det2.setItemAssociado(itemXml);
					det2.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") +
							itemXml.getId() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") +
							det.getObservacao() + ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
					det2.setStatus(det.getStatus());

					// Se estiver associando o produto, refaz as comparações
					if (det2 instanceof DetalheImportacaoXMLProduto) {
						
						// A product association rebuilds the target's grade or serial detail from
						// the source template, then its related checks, so they follow the product
						// both items will share.
						verificaVariacaoNumeroSerie(itemAtual, // Item atual (destino dos valores)
								((DetalheImportacaoXMLProduto) det).getProdutoNovo(), // Produto
																						// cadastrado
																						// no
																						// item
																						// original
								((DetalheImportacaoXMLProduto) det).isPossuiGrade()); // Se
																						// o
																						// item
																						// original
																						// informa
																						// cadastrar
																						// com
																						// grade
						// Verifica se existe outro produto relacionado, via regras de negócio
						verificarOutrosCadastrosRelacionadosComProduto(itemAtual, (DetalheImportacaoXMLProduto) det2, getProdutoPorItem(itemAtual), false);
					
					} 
				} else {
					
					// Any other action is copied with its id and tie; the observation is rebuilt
					// for the target according to the action, and packaging fields are copied one
					// by one.
					det2.setAcaoEscolhida(det.getAcaoEscolhida());
					
					det2.setIdAssociado(det.getIdAssociado());
					det2.setItemAssociado(det.getItemAssociado());
					if(det2 instanceof DetalheImportacaoXMLDiferencaCadastro && det2.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)){
						populaObservacaoDeAtualizacao((DetalheImportacaoXMLDiferencaCadastro) det2);
					}
					else if(det2 instanceof DetalheImportacaoXMLDiferencaCadastro && det2.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.NAO_ATUALIZAR)){
						populaObservacaoDeNaoAtualizar((DetalheImportacaoXMLDiferencaCadastro) det2);
					}
					else if(det2.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.SEM_ACAO)) {
						populaObservacaoSemAcao(det2);
					} else {
						det2.setObservacao(det.getObservacao());
					}
					det2.setStatus(det.getStatus());
					
					if (det2 instanceof DetalheImportacaoXMLEanEmbalagem) {
						((DetalheImportacaoXMLEanEmbalagem) det2).setUtilizaEmbalagem(((DetalheImportacaoXMLEanEmbalagem) det).isUtilizaEmbalagem());
						((DetalheImportacaoXMLEanEmbalagem) det2).setUnidadeMedidaEscolhida(((DetalheImportacaoXMLEanEmbalagem) det).getUnidadeMedidaEscolhida());
						((DetalheImportacaoXMLEanEmbalagem) det2).setFatorConversao(((DetalheImportacaoXMLEanEmbalagem) det).getFatorConversao());
						((DetalheImportacaoXMLEanEmbalagem) det2).setTipoEmbalagem(((DetalheImportacaoXMLEanEmbalagem) det).getTipoEmbalagem());
						((DetalheImportacaoXMLEanEmbalagem) det2).setAtualizarEanEmbalagem(((DetalheImportacaoXMLEanEmbalagem) det).isAtualizarEanEmbalagem());

						// Without packaging the EAN comparison is redone for the target; with
						// packaging its EAN critique is removed.
						if(((DetalheImportacaoXMLEanEmbalagem) det).isUtilizaEmbalagem() == false) {
							verificaEanDiferente(itemAtual, getDetalheProdutoPorItem(itemAtual), getProdutoPorItem(itemAtual));
						} else {
							removerCriticaEanDiferente(itemAtual);
						}
						
					} else {
						// A product detail receiving a copied decision re-runs the related checks,
						// including variation.
						if(det2 instanceof DetalheImportacaoXMLProduto) {
							verificarOutrosCadastrosRelacionadosComProduto(itemAtual, (DetalheImportacaoXMLProduto) det2, getProdutoPorItem(itemAtual), true);
						}
					}
				}
				
				// Aplica os dados iterágidos no outro item da lista
				atualizaDadosItem(itemAtual);
				// Only the first matching detail of each item is updated; atualizaDadosItem has
				// refreshed its figures just before the loop moves on.
				break;
			}
		}
	}

	/**
	 * Copia para o detalhe atual os valores do detalhe do mesmo tipo
	 * ja existente no item
	 *  
	 * @param itemAtual
	 * @param detalheAtual
	 */
	private void atualizaDetalheImportadoAnteriormente(ItemImportadoXML itemAtual, DetalheImportacaoXML detalheAtual) {
		// verificarProduto passes the earlier import's item here; null means the item did not
		// exist before and there is nothing to copy.
		if (itemAtual == null || detalheAtual == null) {
			return;
		}

		// Matches the exact class of the new detail.
		Optional<DetalheImportacaoXML> detalheImportado = itemAtual.getListaDetalhes().stream()
				.filter(d -> d.getClass().equals(detalheAtual.getClass())).findFirst();

		if (detalheImportado.isPresent()) {

			DetalheImportacaoXML detalheSalvo = detalheImportado.get();

			// Comum a todos os detalhes da importação
			detalheAtual.setAcaoEscolhida(detalheSalvo.getAcaoEscolhida());
			detalheAtual.setObservacao(detalheSalvo.getObservacao());
			detalheAtual.setIdAssociado(detalheSalvo.getIdAssociado());
			detalheAtual.setStatus(detalheSalvo.getStatus());

			if (detalheAtual instanceof DetalheImportacaoXMLEanEmbalagem) {
				((DetalheImportacaoXMLEanEmbalagem) detalheAtual)
						.setUtilizaEmbalagem(((DetalheImportacaoXMLEanEmbalagem) detalheSalvo).isUtilizaEmbalagem());
				((DetalheImportacaoXMLEanEmbalagem) detalheAtual)
						.setFatorConversao(((DetalheImportacaoXMLEanEmbalagem) detalheSalvo).getFatorConversao());
				((DetalheImportacaoXMLEanEmbalagem) detalheAtual)
						.setTipoEmbalagem(((DetalheImportacaoXMLEanEmbalagem) detalheSalvo).getTipoEmbalagem());
				((DetalheImportacaoXMLEanEmbalagem) detalheAtual)
						.setAtualizarEanEmbalagem(((DetalheImportacaoXMLEanEmbalagem) detalheSalvo).isAtualizarEanEmbalagem());
				((DetalheImportacaoXMLEanEmbalagem) detalheAtual)
						.setUnidadeMedidaEscolhida(((DetalheImportacaoXMLEanEmbalagem) detalheSalvo).getUnidadeMedidaEscolhida());

				// A packaging detail without a chosen unit after the copy is forced back to
				// pending.
				if(((DetalheImportacaoXMLEanEmbalagem) detalheAtual).getUnidadeMedidaEscolhida() == null) {
					detalheAtual.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
					detalheAtual.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
				}

			} else if (detalheAtual instanceof DetalheImportacaoXMLVariacao) {
				// A variation detail always comes back as DISTRIBUIR with the earlier spread and
				// grade ids, whatever action was saved.
				detalheAtual.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.DISTRIBUIR);
				((DetalheImportacaoXMLVariacao) detalheAtual)
						.setQuantidadeUnidadePrincipal(((DetalheImportacaoXMLVariacao) detalheSalvo).getQuantidadeUnidadePrincipal());
				((DetalheImportacaoXMLVariacao) detalheAtual).setIdGradeColuna(((DetalheImportacaoXMLVariacao) detalheSalvo).getIdGradeColuna());
				((DetalheImportacaoXMLVariacao) detalheAtual).setIdGradeLinha(((DetalheImportacaoXMLVariacao) detalheSalvo).getIdGradeLinha());
				((DetalheImportacaoXMLVariacao) detalheAtual).setVariacaoNova(((DetalheImportacaoXMLVariacao) detalheSalvo).getVariacaoNova());
				((DetalheImportacaoXMLVariacao) detalheAtual).setVariacoes(((DetalheImportacaoXMLVariacao) detalheSalvo).getVariacoes());
			
			} else if (detalheAtual instanceof DetalheImportacaoXMLNumeroSerie) {
				((DetalheImportacaoXMLNumeroSerie) detalheAtual)
						.setNumerosSerieNovo(((DetalheImportacaoXMLNumeroSerie) detalheSalvo).getNumerosSerieNovo());
			}
		}
	}

	/**
	 * Método responsavel por verificar se o detalhe de produto inativo precisa ser criado
	 * 
	 * @param itemXml
	 * @param produtoVinculado
	 * @return
	 */
	public DetalheImportacaoXMLProdutoInativo verificaProdutoInativo(ItemImportadoXML itemXml, Produto produtoVinculado) {
		// Remove a crítica de produto inativo antiga
		removerCriticaProdutoInativo(itemXml);
		
		// Replaces the inactive-product critique: removed first, then re-added as pending only
		// when the linked product is inactive.
		DetalheImportacaoXMLProdutoInativo det = null;
		if (produtoVinculado.isInativo()) {

			det = new DetalheImportacaoXMLProdutoInativo();
			det.setTipo(TipoDetalheImportacaoXML.CADASTRO_INATIVO);
			det.setConteudoArquivo(produtoVinculado.toString());
			det.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
			det.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			det.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);

			itemXml.addDetalhe(det);
		}

		return det;
	}

	/**
	 * Método responsavel por verificar se o detalhe de numero de serie precisa ser geraod
	 * 
	 * @param itemXml
	 * @param produtoVinculado
	 * @param detalheProduto
	 * @return
	 */
	public DetalheImportacaoXMLNumeroSerie verificaNumeroSerie(ItemImportadoXML itemXml, Produto produtoVinculado,
			DetalheImportacaoXMLProduto detalheProduto) {
		// Remove a crítica de numero de serio antiga
		removerCriticaNumeroSerie(itemXml);
		
		// Replaces the serial-number detail: a tied item clones the other item's detail, including
		// numbers already typed; otherwise a new pending detail for the XML quantity.
		DetalheImportacaoXMLNumeroSerie det = null;
		if (produtoVinculado.isNumeroSerie()) {

			if (detalheProduto.getItemAssociado() != null) {
				// Se o produto ja está associado, tentar copiar os numeros de serie do item associado
				Optional<DetalheImportacaoXML> detNumeroSerieOptional = detalheProduto.getItemAssociado().getListaDetalhes().stream()
						.filter(d -> d instanceof DetalheImportacaoXMLNumeroSerie).findFirst();
				if (detNumeroSerieOptional.isPresent()) {
					// Copia o detalhe de numero de serie do item associado
					det = (DetalheImportacaoXMLNumeroSerie) ((DetalheImportacaoXMLNumeroSerie) detNumeroSerieOptional.get()).clonar();

					itemXml.addDetalhe(det);
				}
			} else { // Caso não esteja associado
				det = new DetalheImportacaoXMLNumeroSerie();
				det.setTipo(TipoDetalheImportacaoXML.NAO_DISTRIBUIDO);
				det.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				det.setConteudoArquivo(produtoVinculado.getDescricao());
				det.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				det.setQuantidade(itemXml.getQuantidadeProduto());
				
				itemXml.addDetalhe(det);
			}
		}

		return det;
	}


	/**
	 * Replaces the NCM critique of an item and returns it, or null when the NCMs match, the XML
	 * has none, or the tied item has no such critique.
	 */
	public DetalheImportacaoXMLNcm verificaNcmDiferente(ItemImportadoXML itemXml, Produto produtoCadastrado, 
			DetalheImportacaoXMLProduto detalheProduto) {
		this.limparCriticasNcm(itemXml);
		DetalheImportacaoXMLNcm detalheNcm = null;
		
		// A tied item copies the other item's critique together with its decision instead of
		// comparing.
		if (detalheProduto.getItemAssociado() != null) {
			Optional detalheOptional = detalheProduto.getItemAssociado()
					.getListaDetalhes()
					.stream()
					.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLNcm)
					.findFirst();
			
			if (detalheOptional.isPresent()) {
				DetalheImportacaoXMLNcm detalhe = (DetalheImportacaoXMLNcm) detalheOptional.get();
				detalheNcm = (DetalheImportacaoXMLNcm) detalhe.clonar();
				itemXml.addDetalhe(detalheNcm);
			}
		} else {
			// A critique arises when the XML has an NCM that is unknown or whose id differs from
			// the product's.
			Ncm ncmXml = detalheProduto.getNcmXml() == null || Util.stringNullOrEmpty(detalheProduto.getNcmXml()) ? null
					: NcmRN.getInstance().buscarNcm(detalheProduto.getNcmXml(), ""); 
			if (!Util.stringNullOrEmpty(detalheProduto.getNcmXml())
					&& (ncmXml == null || !ncmXml.getId().equals(produtoCadastrado.getIdNcm()))) {
				Ncm ncm = NcmRN.getInstance().buscarPorId(produtoCadastrado.getIdNcm());
				detalheNcm = new DetalheImportacaoXMLNcm();
				detalheNcm.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
				detalheNcm.setConteudoArquivo(detalheProduto.getNcmXml());
				detalheNcm.setConteudoProduto(ncm != null ? ncm.getCodigo() : EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
				detalheNcm.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				detalheNcm.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				
				populaObservacaoSemAcao(detalheNcm);
				
				// A cached resolution is reused only when property 765 is
				// COMPARAR_E_REPLICAR_PARA_TODOS; every verifica*Diferente method and
				// criticaEanDiferente test this same property, while isReplicarAcao uses one
				// property per class.
				DetalheImportacaoXMLDiferencaCadastro detalhePairModelPadrao = getCacheUltimaResolucaoDiferencasPorTipo()
						.get(DetalheImportacaoXMLNcm.class);
				
				// 765: property holding the XML/product comparison action
				if (detalhePairModelPadrao != null && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId()
						.equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
					// The cached action and status are copied, and the observation is rebuilt from
					// this item's own values.
					detalheNcm.setAcaoEscolhida(detalhePairModelPadrao.getAcaoEscolhida());
					detalheNcm.setStatus(detalhePairModelPadrao.getStatus());
					
					if (detalhePairModelPadrao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
						populaObservacaoDeAtualizacao(detalheNcm);
					} else {
						populaObservacaoDeNaoAtualizar(detalheNcm);
					}
				}
				itemXml.addDetalhe(detalheNcm);
			}
		}
		
		return detalheNcm;
	}
	
	/**
	 * CEST counterpart of verificaNcmDiferente, following the same clear, clone-or-compare and
	 * cache steps.
	 */
	public DetalheImportacaoXMLCest verificaCestDiferente(ItemImportadoXML itemXml, Produto produtoCadastrado, 
			DetalheImportacaoXMLProduto detalheProduto) {
		this.limparCriticasCest(itemXml);
		DetalheImportacaoXMLCest detalheCest = null;
		
		if (detalheProduto.getItemAssociado() != null) {
			Optional detalheOptional = detalheProduto.getItemAssociado()
					.getListaDetalhes()
					.stream()
					.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLCest)
					.findFirst();
			
			if (detalheOptional.isPresent()) {
				DetalheImportacaoXMLCest detalhe = (DetalheImportacaoXMLCest) detalheOptional.get();
				detalheCest = (DetalheImportacaoXMLCest) detalhe.clonar();
				itemXml.addDetalhe(detalheCest);
			}
		} else {
			Cest cestXml = detalheProduto.getCestXml() == null || Util.stringNullOrEmpty(detalheProduto.getCestXml()) ? null
					: CestRN.getInstance().buscarPorCodigo(detalheProduto.getCestXml()); 
					
			if (!Util.stringNullOrEmpty(detalheProduto.getCestXml())
					&& (cestXml == null || !cestXml.getId().equals(produtoCadastrado.getIdCest()))) {
				Cest cest = CestRN.getInstance().buscarPorId(produtoCadastrado.getIdCest());
				detalheCest = new DetalheImportacaoXMLCest();
				detalheCest.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
				// An inactive XML CEST appends a marker to the file content shown to the user.
				detalheCest.setConteudoArquivo(detalheProduto.getCestXml() + (cestXml != null && cestXml.isInativo() ? ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") : ""));
				detalheCest.setConteudoProduto(cest != null ? cest.getCodigo() : EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
				detalheCest.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				populaObservacaoSemAcao(detalheCest);
				detalheCest.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				
				DetalheImportacaoXMLDiferencaCadastro detalhePairModelPadrao = getCacheUltimaResolucaoDiferencasPorTipo()
						.get(DetalheImportacaoXMLCest.class);
				
				if (detalhePairModelPadrao != null && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId()
						.equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
					
					detalheCest.setAcaoEscolhida(detalhePairModelPadrao.getAcaoEscolhida());
					detalheCest.setStatus(detalhePairModelPadrao.getStatus());
					
					if (detalhePairModelPadrao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
						populaObservacaoDeAtualizacao(detalheCest);
					} else {
						populaObservacaoDeNaoAtualizar(detalheCest);
					}
				}
				
				itemXml.addDetalhe(detalheCest);
			}
		}
		
		return detalheCest;
	}
	
	/**
	 * Scale counterpart: a critique arises when the XML gives a scale indicator different from the
	 * product's; a missing XML indicator never produces one.
	 */
	public DetalheImportacaoXMLEscala verificaEscalaDiferente(ItemImportadoXML itemXml, Produto produtoCadastrado, 
			DetalheImportacaoXMLProduto detalheProduto) {
		this.limparCriticasEscala(itemXml);
		DetalheImportacaoXMLEscala detalheEscala = null;
		
		if (detalheProduto.getItemAssociado() != null) {
			Optional detalheOptional = detalheProduto.getItemAssociado()
					.getListaDetalhes()
					.stream()
					.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLEscala)
					.findFirst();
			
			if (detalheOptional.isPresent()) {
				DetalheImportacaoXMLEscala detalhe = (DetalheImportacaoXMLEscala) detalheOptional.get();
				detalheEscala = (DetalheImportacaoXMLEscala) detalhe.clonar();
				itemXml.addDetalhe(detalheEscala);
			}
		} else if (detalheProduto.getEscalaXml() != null && !detalheProduto.getEscalaXml().equals(produtoCadastrado.getEscalaRelevante())) {
			detalheEscala = new DetalheImportacaoXMLEscala();
			detalheEscala.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
			detalheEscala.setConteudoArquivo(detalheProduto.getEscalaXml().getDescricao());
			detalheEscala.setConteudoProduto(produtoCadastrado.getEscalaRelevante() != null ? 
					produtoCadastrado.getEscalaRelevante().toString() : ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
				
			detalheEscala.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
			populaObservacaoSemAcao(detalheEscala);
			detalheEscala.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				
			DetalheImportacaoXMLDiferencaCadastro detalhePairModelPadrao = getCacheUltimaResolucaoDiferencasPorTipo()
					.get(DetalheImportacaoXMLEscala.class);
				
			if (detalhePairModelPadrao != null && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId()
					.equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
				detalheEscala.setAcaoEscolhida(detalhePairModelPadrao.getAcaoEscolhida());
				detalheEscala.setStatus(detalhePairModelPadrao.getStatus());
					
				if (detalhePairModelPadrao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
					populaObservacaoDeAtualizacao(detalheEscala);
				} else {
					populaObservacaoDeNaoAtualizar(detalheEscala);
				}
			}
			
			itemXml.addDetalhe(detalheEscala);
		}
		
		return detalheEscala;
	}
	
	/**
	 * Manufacturer CNPJ counterpart: values are compared with masks removed on both sides; a null
	 * XML value never produces a critique.
	 */
	public DetalheImportacaoXMLCnpjFabricante verificaCnpjFabricanteDiferente(ItemImportadoXML itemXml, Produto produtoCadastrado, 
			DetalheImportacaoXMLProduto detalheProduto) {
		this.limparCriticasCnpjFabricante(itemXml);
		DetalheImportacaoXMLCnpjFabricante detalheCnpjFabricante = null;
		
		if (detalheProduto.getItemAssociado() != null) {
			Optional detalheOptional = detalheProduto.getItemAssociado()
					.getListaDetalhes()
					.stream()
					.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLCnpjFabricante)
					.findFirst();
			
			if (detalheOptional.isPresent()) {
				DetalheImportacaoXMLCnpjFabricante detalhe = (DetalheImportacaoXMLCnpjFabricante) detalheOptional.get();
				detalheCnpjFabricante = (DetalheImportacaoXMLCnpjFabricante) detalhe.clonar();
				itemXml.addDetalhe(detalheCnpjFabricante);
			}
		}  else if (detalheProduto.getCnpjFabricanteXml() != null && 
				!CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(detalheProduto.getCnpjFabricanteXml()).equals(
						CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(produtoCadastrado.getCnpjFabricante()))) {
			
			detalheCnpjFabricante = new DetalheImportacaoXMLCnpjFabricante();
			detalheCnpjFabricante.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
			detalheCnpjFabricante.setConteudoArquivo(detalheProduto.getCnpjFabricanteXml());
			detalheCnpjFabricante.setConteudoProduto(!Util.stringNullOrEmpty(produtoCadastrado.getCnpjFabricante()) ? 
					produtoCadastrado.getCnpjFabricante() : EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));				
			detalheCnpjFabricante.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
			populaObservacaoSemAcao(detalheCnpjFabricante);
			detalheCnpjFabricante.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
			
			DetalheImportacaoXMLDiferencaCadastro detalhePairModelPadrao = getCacheUltimaResolucaoDiferencasPorTipo()
					.get(DetalheImportacaoXMLCnpjFabricante.class);
				
			if (detalhePairModelPadrao != null && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId()
					.equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
				detalheCnpjFabricante.setAcaoEscolhida(detalhePairModelPadrao.getAcaoEscolhida());
				detalheCnpjFabricante.setStatus(detalhePairModelPadrao.getStatus());
					
				if (detalhePairModelPadrao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
					populaObservacaoDeAtualizacao(detalheCnpjFabricante);
				} else {
					populaObservacaoDeNaoAtualizar(detalheCnpjFabricante);
				}
			}
			itemXml.addDetalhe(detalheCnpjFabricante);
		}
		
		return detalheCnpjFabricante;
	}
	
	/**
	 * Taxable-EAN counterpart, with the condition described below.
	 */
	public DetalheImportacaoXMLEanTributavel verificaEANTributavelDiferente(ItemImportadoXML itemXml, Produto produtoCadastrado, 
			DetalheImportacaoXMLProduto detalheProduto) {
		this.limparCriticasEANTributavel(itemXml);
		DetalheImportacaoXMLEanTributavel detalheEANTributavel = null;
		
		if (detalheProduto.getItemAssociado() != null) {
			Optional detalheOptional = detalheProduto.getItemAssociado()
					.getListaDetalhes()
					.stream()
					.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLEanTributavel)
					.findFirst();
			
			if (detalheOptional.isPresent()) {
				DetalheImportacaoXMLEanTributavel detalhe = (DetalheImportacaoXMLEanTributavel) detalheOptional.get();
				detalheEANTributavel = (DetalheImportacaoXMLEanTributavel) detalhe.clonar();
				itemXml.addDetalhe(detalheEANTributavel);
			}
		}  else {
		
			// A critique arises when the XML taxable EAN has digits, differs from the product's,
			// and either differs from the XML EAN or the product already has one. Example: XML EAN
			// and taxable EAN both A, product with none: no critique; product with B: critique.
			boolean isEANTributavelXmlPreenchido = !Util.stringNullOrEmpty(Util.apenasNumeros(detalheProduto.getEanTributavelXml())), 
					isEANXmlTributavelDiferente = !detalheProduto.getEanXml().equals(detalheProduto.getEanTributavelXml()),
					isEANTributavelCadastrado = !Util.stringNullOrEmpty(produtoCadastrado.getEanTributavel()),
					isEANTributavelXmlCadastroDiferente = !detalheProduto.getEanTributavelXml().equals(produtoCadastrado.getEanTributavel());
			
			if (isEANTributavelXmlPreenchido && isEANTributavelXmlCadastroDiferente && (isEANXmlTributavelDiferente || isEANTributavelCadastrado)) {
				detalheEANTributavel = new DetalheImportacaoXMLEanTributavel();
				detalheEANTributavel.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
				detalheEANTributavel.setConteudoArquivo(detalheProduto.getEanTributavelXml());
				detalheEANTributavel.setConteudoProduto(!Util.stringNullOrEmpty(produtoCadastrado.getEanTributavel()) ? 
						produtoCadastrado.getEanTributavel() : ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));				
				detalheEANTributavel.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
				populaObservacaoSemAcao(detalheEANTributavel);
				detalheEANTributavel.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
				
				DetalheImportacaoXMLDiferencaCadastro detalhePairModelPadrao = getCacheUltimaResolucaoDiferencasPorTipo()
						.get(DetalheImportacaoXMLEanTributavel.class);
					
				if (detalhePairModelPadrao != null && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId()
						.equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
					detalheEANTributavel.setAcaoEscolhida(detalhePairModelPadrao.getAcaoEscolhida());
					detalheEANTributavel.setStatus(detalhePairModelPadrao.getStatus());
						
					if (detalhePairModelPadrao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
						populaObservacaoDeAtualizacao(detalheEANTributavel);
					} else {
						populaObservacaoDeNaoAtualizar(detalheEANTributavel);
					}
				}
				itemXml.addDetalhe(detalheEANTributavel);
			}
		}
		
		return detalheEANTributavel;
	}


        /**
     * @param item
     * @param detalheProduto 
     * @return DetalheImportacaoXMLOrigem no qual é possível identificar se houve conflito da origem cadastrada com origem trazida pelo xml.
     */
    public DetalheImportacaoXMLOrigem verificaOrigemDiferente(ItemImportadoXML item, Produto produto, DetalheImportacaoXMLProduto detalheProduto) {
        // remoção da crítica de origem antes da reavaliação com o intuito de sobrescrever as informações
        limparCriticasOrigem(item);

        // Origin counterpart: a critique arises when the XML origin is present and differs from
        // the product's.
        DetalheImportacaoXMLOrigem result = null;

        // valida o uso de itens associados
        if (detalheProduto.getItemAssociado() != null) {
            Optional<?> itemAssociadoOrigem = detalheProduto.getItemAssociado().getListaDetalhes()
                    .stream()
                    .filter(detalheImportacaoXML -> detalheImportacaoXML instanceof DetalheImportacaoXMLOrigem)
                    .findFirst();

            if (itemAssociadoOrigem.isPresent()) {
                result = (DetalheImportacaoXMLOrigem) ((DetalheImportacaoXMLOrigem) itemAssociadoOrigem.get()).clonar();
                item.addDetalhe(result);
            }
        }
        else
        if (detalheProduto.getOrigemProdutoXml() != null &&
            !detalheProduto.getOrigemProdutoXml().equals(produto.getOrigem())) {
            
            result = new DetalheImportacaoXMLOrigem();
            result.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
            result.setConteudoArquivo(detalheProduto.getOrigemProdutoXml().getDescricao());
            result.setConteudoProduto(
                    (produto.getOrigem() != null
                            ? produto.getOrigem().toString()
                            : EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
            result.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
            populaObservacaoSemAcao(result);
            result.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);

            final DetalheImportacaoXMLDiferencaCadastro cacheResolucaoOrigem = getCacheUltimaResolucaoDiferencasPorTipo()
                    .get(DetalheImportacaoXMLOrigem.class);

            // 765: propriedade da ação de comparação do xml com o produto
            if (cacheResolucaoOrigem != null
                    && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId()
                    .equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
                result.setAcaoEscolhida(cacheResolucaoOrigem.getAcaoEscolhida());
                result.setStatus(cacheResolucaoOrigem.getStatus());

                if (cacheResolucaoOrigem.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                    populaObservacaoDeAtualizacao(result);
                } else {
                    populaObservacaoDeNaoAtualizar(result);
                }
            }

            item.addDetalhe(result);
        }

        return result;
    }

    /**
     * Valida e cria o detalhe referente a Embalagem da nota de entrada
     * @param item
     * @param produto
     * @param detalheProduto
     * @return
     * @throws UnicoMensagemUsuarioException 
     */
    public boolean verificarEmbalagem(ItemImportadoXML item, Produto produto, DetalheImportacaoXMLProduto detalheProduto) throws UnicoMensagemUsuarioException {
        // Replaces the packaging detail and returns whether the XML unit differs from the product
        // unit.
        boolean unidadeDiferente = false;
        DetalheImportacaoXMLEanEmbalagem detalhe = new DetalheImportacaoXMLEanEmbalagem();

        this.removerCriticaEmbalagem(item);

        // valida o uso de itens associados
        if (detalheProduto.getItemAssociado() != null) {
            // A tied item clones the other item's packaging detail; when that item has none, the
            // new empty detail is added instead.
            Optional<?> itemAssociadoUnidade = detalheProduto.getItemAssociado().getListaDetalhes()
                    .stream()
                    .filter(detalheImportacaoXML -> detalheImportacaoXML instanceof DetalheImportacaoXMLEanEmbalagem)
                    .findFirst();

            if (itemAssociadoUnidade.isPresent()) {
                detalhe = (DetalheImportacaoXMLEanEmbalagem) ((DetalheImportacaoXMLEanEmbalagem) itemAssociadoUnidade.get()).clonar();
            }

            unidadeDiferente = detalhe.isUtilizaEmbalagem();
        }
        else {
            // Otherwise the detail is built from the resolved XML unit and the product's
            // registered unit.
            Unidademedida unidadeXml = verificarUnidadeMedidaXML(item, detalheProduto.getDescricaoUnidadeMedidaXml(), produto.getId());
            Unidademedida unidadeProduto = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
            unidadeDiferente = criaDetalheEmbalagem(item, produto, detalheProduto.getDescricaoUnidadeMedidaXml(), detalhe,
                    unidadeXml, unidadeProduto, detalheProduto.getEanXml());
        }

        item.addDetalhe(detalhe);

        return unidadeDiferente;
    }

    /**
     * 
     * @param item
     * @param produto
     * @param descricaoUnidadeXml
     * @param detalheEmbalagem
     * @param unidadeXml
     * @param unidadeProduto
     * @param ean usado para atualização de ean em embalagem e unidadexml;
     * @return
     * @throws UnicoMensagemUsuarioException 
     */
    private boolean criaDetalheEmbalagem(ItemImportadoXML item, Produto produto, String descricaoUnidadeXml,
            DetalheImportacaoXMLEanEmbalagem detalheEmbalagem, Unidademedida unidadeXml,
            Unidademedida unidadeProduto, String ean) throws UnicoMensagemUsuarioException {
        // Fills the packaging detail: looks for a supplier link or a purchase packaging for the
        // XML unit, picks unit and conversion factor, and settles or leaves pending. Returns
        // whether the units differ.
        ProdutoFornecedor prodForn = null;
        Embalagem embalagemCompra = null;
        boolean liberaFator = false;
        boolean embalagemFornecidaInativa = false;

        // buscar associacao unidade x fornecedor x produto
        if (!Util.longNullOuZero(getIdFornecedor()) && produto != null && !Util.longNullOuZero(produto.getId())) {
            // A supplier-product link for the XML unit, tried only when supplier and saved product
            // exist.
            prodForn = ProdutoFornecedorRN.getInstance().buscaPorProdutoFornecedorUnidadeXml(produto.getId(),
                    getIdFornecedor(), descricaoUnidadeXml);
        }
        // se não achou fornecedor, buscar a embalagem com a unidade do xml
        if (prodForn == null && unidadeXml != null && produto != null) {
            // Without a link, the product's purchase packagings for the XML unit are listed and
            // the first one is used.
            List<Embalagem> embalagens = buscarEmbalagensCompra(produto, unidadeXml);
            if (!Util.listNullOrEmpty(embalagens)) {
                // Packagings with different factors force a manual choice through liberaFator;
                // factors are compared after scaling to the PRECO6 domain, so 12 and 12.00 count
                // once while 6 and 12 count twice.
                embalagemCompra = embalagens.get(0);
                // fator de compara deve ser unico
                liberaFator = (contarFatoresConversaoDistintos(embalagens) > 1);
            }
        }

        // verifica se u unidade xml for diferente do produto
        boolean unidadeDiferente = (unidadeXml != null && unidadeProduto != null && !unidadeXml.getId().equals(unidadeProduto.getId()));

        // utilizaEmbalagem is true only when both units are known and differ.
        detalheEmbalagem.setUtilizaEmbalagem(unidadeDiferente);
        detalheEmbalagem.setConteudoArquivo(descricaoUnidadeXml);
        detalheEmbalagem.setUnidadeMedidaXml(descricaoUnidadeXml);
        detalheEmbalagem.setUnidadeMedidaProduto(unidadeProduto);
        detalheEmbalagem.setEan(ean);
        detalheEmbalagem.setQuantidade(item.getQuantidadeProduto());
        // Updating the packaging EAN follows property 777; see isAtualizarEan.
        detalheEmbalagem.setAtualizarEanEmbalagem(isAtualizarEan(ean));

        // 2 - nenhuma associação ou embalagem encontrada
        if (prodForn == null && embalagemCompra == null) {
            // Nothing linked: factor 1 and ASSOCIAR; the status then depends on the units.
            detalheEmbalagem.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
            detalheEmbalagem.setFatorConversao(BigDecimal.ONE);
            detalheEmbalagem.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
            // - se a unidade do xml for diferente da do produto, marcar que esta utilizando embalagem
            if (unidadeDiferente) {
                // Different unit and no packaging known: the XML unit is taken but stays pending
                // until a factor is given.
                detalheEmbalagem.setUnidadeMedidaEscolhida(unidadeXml);
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                detalheEmbalagem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
            // se produto for null, marcar como pendente
            } else if (produto == null) {
                detalheEmbalagem.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
            // se a unidade do produto for diferente de null e a unidade do xml for null
            } else if (unidadeXml == null && unidadeProduto != null) {
                // XML unit unknown but product unit known: the product unit is taken, pending for
                // review.
                detalheEmbalagem.setUnidadeMedidaEscolhida(unidadeProduto);
                // observação com a descrição da unidade do xml
                detalheEmbalagem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + descricaoUnidadeXml
                        + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
                // e status for pendente
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
            } else if (unidadeProduto != null) {
                // Same unit on both sides: settled.
                detalheEmbalagem.setUnidadeMedidaEscolhida(unidadeProduto);
                // marcar o status como ok
                detalheEmbalagem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.OK);
            } else {
                detalheEmbalagem.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
            }

            return unidadeDiferente;
        }

        // 3 - verifica qual fator utilizar
        BigDecimal fator = BigDecimal.ONE;
        // A link's packaging gives unit, factor and type and reports whether it is inactive;
        // otherwise the first purchase packaging supplies them.
        Unidademedida unidadeAssociada = null;
        TipoEmbalagem tipo = null;
        // A link without a packaging id keeps factor 1 and no unit.
        if (prodForn != null && !Util.longNullOuZero(prodForn.getIdEmbalagem())) {
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(prodForn.getIdEmbalagem());
            if (embalagem != null) {
                embalagemFornecidaInativa = !Util.intNullOuZero(embalagem.getInativo());
                unidadeAssociada = UnidademedidaRN.getInstance().buscarPorId(embalagem.getIdUnidadeMedida());
                fator = embalagem.getFatorConversao();
                tipo = embalagem.getTipoEmbalagem();
            }
        } else if (embalagemCompra != null) {
            unidadeAssociada = UnidademedidaRN.getInstance().buscarPorId(embalagemCompra.getIdUnidadeMedida());
            fator = embalagemCompra.getFatorConversao();
            tipo = embalagemCompra.getTipoEmbalagem();
        }

        detalheEmbalagem.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
        detalheEmbalagem.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
        detalheEmbalagem.setUnidadeMedidaEscolhida(unidadeAssociada);
        detalheEmbalagem.setFatorConversao(fator);
        detalheEmbalagem.setTipoEmbalagem(tipo);

        // 4 verificar se encontrou a unidade da embalagem associada
        if (unidadeAssociada != null) {
            // The associated id is the unit's id, not the packaging's.
            detalheEmbalagem.setIdAssociado(unidadeAssociada.getId());
            if (unidadeDiferente) {
                // With the EMBALAGEM feature the observation shows unit and factor; without it,
                // only the XML unit code.
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMBALAGEM)) {
                    detalheEmbalagem
                            .setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")
                                            + unidadeAssociada.getCodigo()
                                            + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")
                                            + Util.bigDecimal2String(fator, Util.getMascaraQuantidade(Util.getCasasDecimais(fator))));
                } else {
                    detalheEmbalagem
                            .setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + unidadeXml.getCodigo());
                }
            } else {
                detalheEmbalagem.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
            }
            detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.OK);

            // 5 se houver mais de um fator de conversão distinto pedir para informar manualmente
            // ou uma unidade associada se encontra inativa
            if (unidadeDiferente && (liberaFator || embalagemFornecidaInativa)) {
                // Different units with ambiguous factors or an inactive packaging go back to
                // pending.
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                if (embalagemFornecidaInativa) {
                    detalheEmbalagem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + unidadeAssociada.getCodigo()
                            + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
                } else {
                    detalheEmbalagem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + unidadeAssociada.getCodigo()
                            + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
                }
            }

        // 6 senao achou e caso a unidade do produto seja diferente de null, aprovado
        } else {
            // No unit from link or packaging: fall back to the product unit; pending when the
            // units differ or no product unit exists.
            detalheEmbalagem.setUnidadeMedidaEscolhida(unidadeProduto);
            if (unidadeProduto != null) {
                detalheEmbalagem.setStatus((unidadeDiferente ? StatusDetalheItemImportacaoXML.PENDENTE : StatusDetalheItemImportacaoXML.OK));
                detalheEmbalagem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
            // unidade do cadastro nula: pendente
            } else {
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                detalheEmbalagem.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
            }
        }

        // 7 verifica a quantidade do item / valor unitario não bate com o fator de conversão
        verificaFatorConversao(item, fator);

        return unidadeDiferente;
    }

    /**
     * Retorna a lista das embalagens que podem ser utilizadas para compra em um produto
     * @param p
     * @param unidadeXml
     * @return
     */
    private List<Embalagem> buscarEmbalagensCompra(Produto p, Unidademedida unidadeXml) {
        // Saved product: registry query for COMPRA packagings of that unit. New product: its
        // in-memory list filtered to active COMPRA or COMPRAVENDA packagings of that unit, highest
        // type id first, which decides the caller's get(0).
        if (!Util.longNullOuZero(p.getId())) {
            return EmbalagemRN.getInstance().buscarListaPorIdProdutoIdUnidadeTipo(p.getId(),
                unidadeXml.getId(), TipoEmbalagem.COMPRA);
        } else {
            return Util.listNullOrEmpty(p.getEmbalagens())
                ? new ArrayList<>()
                : p.getEmbalagens().stream()
                    .filter(e -> Util.intNullOuZero(e.getInativo()))
                    .filter(e -> unidadeXml.getId().equals(e.getIdUnidadeMedida()))
                    .filter(e -> TipoEmbalagem.COMPRA.equals(e.getTipoEmbalagem())
                            || TipoEmbalagem.COMPRAVENDA.equals(e.getTipoEmbalagem()))
                    .sorted(Comparator.comparing(e -> e.getTipoEmbalagem().getId(), Comparator.reverseOrder()))
                    .collect(Collectors.toList());
        }
    }
    
    /**
     * Retorna o número de fatores distintos com casas decimais fixas de PREÇO6
     * @param embalagensCompra
     * @return 
     */
    private long contarFatoresConversaoDistintos(List<Embalagem> embalagensCompra) {
        // Null or zero factors all map to zero and count as one value.
        return embalagensCompra.stream()
            .map(Embalagem::getFatorConversao)
            .map(fator -> Util.bigDecimalNullOrZero(fator)
                ? BigDecimal.ZERO
                : fator.setScale(Dominio.PRECO6.getDecimal(), RoundingMode.HALF_EVEN))
            .distinct()
            .count();
    }


    /**
     * ATUALIZAR always updates; ATUALIZAR_SE_EAN14 only for a 14-character EAN, so a 13-digit EAN
     * returns false; && binds tighter than ||.
     */
    private boolean isAtualizarEan(String eanXml) {
        // 777: property holding the EAN update action for packaging
        AcaoAtualizacaoEANEmbalagem acaoMigra = EnumUtils.getPorId(AcaoAtualizacaoEANEmbalagem.class,
                Integer.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 777)));
        if (AcaoAtualizacaoEANEmbalagem.ATUALIZAR.equals(acaoMigra) ||
                AcaoAtualizacaoEANEmbalagem.ATUALIZAR_SE_EAN14.equals(acaoMigra) && eanXml.length() == 14) {
            return true;
        }

        return false;
    }

    /**
     * Replaces the EAN critique: tied items clone the other item's; otherwise a critique arises
     * when the XML EAN is present, the product's is missing or different, and property 765 is not
     * NAO_COMPARAR.
     */
    public void verificaEanDiferente(final ItemImportadoXML itemNota, final DetalheImportacaoXMLProduto d,
                                     Produto produtoNovo) {
        this.removerCriticaEanDiferente(itemNota);
        Optional<DetalheImportacaoXML> optionalDetalheEan;
        if (d.getItemAssociado() != null && (optionalDetalheEan = d.getItemAssociado().getListaDetalhes().stream().filter(r -> r instanceof DetalheImportacaoXMLEan).findFirst()).isPresent()) {
            itemNota.addDetalhe((DetalheImportacaoXMLEan) ((DetalheImportacaoXMLEan) optionalDetalheEan.get()).clonar());
        } else if (((Util.stringNullOrEmpty(produtoNovo.getEan()) && !Util.stringNullOrEmpty(d.getEanXml())) || (!Util.stringNullOrEmpty(d.getEanXml()) && !produtoNovo.getEan().equals(d.getEanXml()))) &&
                !AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
            this.criticaEanDiferente(itemNota, d.getEanXml(), produtoNovo.getEan());
        }
    }

    /**
     * Builds a pending EAN critique showing the XML and registered EANs, pre-answered from the
     * cache when replication to all is on.
     */
    public DetalheImportacaoXML criticaEanDiferente(ItemImportadoXML item, String arquivo, String cadastro) {
        DetalheImportacaoXMLEan e = new DetalheImportacaoXMLEan();
        e.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
        e.setConteudoArquivo(arquivo);
        e.setConteudoProduto(!Util.stringNullOrEmpty(cadastro) ? cadastro : ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
        // The observation is built before the action is set; it uses only the registered value.
        this.populaObservacaoSemAcao(e);
        e.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
        e.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
        DetalheImportacaoXMLDiferencaCadastro ultimoDetalhe;
        // reuse the last resolution for EAN differences when replication to all items is enabled
        if ((ultimoDetalhe = this.getCacheUltimaResolucaoDiferencasPorTipo().get(DetalheImportacaoXMLEan.class)) != null
                && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals(
                PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))
                ) {
            e.setAcaoEscolhida(ultimoDetalhe.getAcaoEscolhida());
            e.setStatus(ultimoDetalhe.getStatus());
            if (ultimoDetalhe.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                this.populaObservacaoDeAtualizacao(e);
            } else {
                this.populaObservacaoDeNaoAtualizar(e);
            }
        }

        item.addDetalhe(e);
        return e;
    }

    /**
     * Records the user's new product on the item: settled, with no registry id and no tie to
     * another item; grade or serial detail and related checks are then rebuilt for it.
     */
    public void confirmaCadastroProduto(Produto novoProduto,
                                        ItemImportadoXML itemNota,
                                        DetalheImportacaoXMLProduto detalheProduto,
                                        boolean possuiGrade) throws UnicoMensagemUsuarioException {
        detalheProduto.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + novoProduto.getCodigo());
        detalheProduto.setProdutoNovo(novoProduto);
        detalheProduto.setStatus(StatusDetalheItemImportacaoXML.OK);
        // Clearing idAssociado makes getProdutoPorItem return the new template.
        detalheProduto.setIdAssociado(null);
        limparVinculoAssociacao(detalheProduto);
        detalheProduto.setPossuiGrade(possuiGrade);
        this.verificaVariacaoNumeroSerie(itemNota, novoProduto, possuiGrade);
        this.verificarOutrosCadastrosRelacionadosComProduto(itemNota, detalheProduto, detalheProduto.getProdutoNovo(), false);

    }

    /**
     * Grade wins: with possuiGrade a variation detail is added and no serial detail, even for
     * serial products.
     */
    private void verificaVariacaoNumeroSerie(ItemImportadoXML itemNota, Produto produto, boolean possuiGrade) {
        this.removerCriticaVariacao(itemNota);
        this.removerCriticaNumeroSerie(itemNota);
        if (possuiGrade) {
            DetalheImportacaoXMLVariacao variacao = new DetalheImportacaoXMLVariacao();
            variacao.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
            variacao.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
            variacao.setConteudoArquivo(produto.getDescricao());
            variacao.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
            variacao.setQuantidade(itemNota.getQuantidadeProduto());
            itemNota.addDetalhe(variacao);
        } else if (produto.isNumeroSerie()) {
            DetalheImportacaoXMLNumeroSerie numeroSerie = new DetalheImportacaoXMLNumeroSerie();
            numeroSerie.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
            numeroSerie.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
            numeroSerie.setConteudoArquivo(produto.getDescricao());
            numeroSerie.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
            numeroSerie.setQuantidade(itemNota.getQuantidadeProduto());
            itemNota.addDetalhe(numeroSerie);
        }
    }

    /**
     * Settles a new service and drops any tie to another item.
     */
    public void confirmaCadastroServico(Produto servicoNovo, DetalheImportacaoXMLServico detalheImportacaoXMLServico) {
        detalheImportacaoXMLServico.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + servicoNovo.getCodigo());
        detalheImportacaoXMLServico.setServicoNovo(servicoNovo);
        detalheImportacaoXMLServico.setStatus(StatusDetalheItemImportacaoXML.OK);
        this.limparVinculoAssociacao(detalheImportacaoXMLServico);
    }

    /**
     * Settles a new CFOP and drops any tie; the cast requires a DetalheImportacaoXMLCfop.
     */
    public void confirmaCadastroCfop(DetalheImportacaoXML detalheCfop, NaturezaOperacao cfopNova) {
        detalheCfop.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + cfopNova.getCodigo());
        ((DetalheImportacaoXMLCfop) detalheCfop).setCfopNova(cfopNova);
        detalheCfop.setStatus(StatusDetalheItemImportacaoXML.OK);
        this.limparVinculoAssociacao(detalheCfop);
    }

    private void limparVinculoAssociacao(DetalheImportacaoXML detalhe) {
        detalhe.setItemAssociado(null);
    }

    /**
     * Re-runs the related checks, including variation, for the product now associated; nothing
     * happens when the item resolves to no product.
     */
    public void confirmaAssociacaoProduto(ItemImportadoXML itemNota, DetalheImportacaoXMLProduto detalheProduto) throws UnicoMensagemUsuarioException {
        Produto produtoAssociado;
        if ((produtoAssociado = this.getProdutoPorItem(itemNota)) != null) {
            this.verificarOutrosCadastrosRelacionadosComProduto(itemNota, detalheProduto, produtoAssociado, true);
        }

    }

    /**
     * Marks an activation as settled; with property 770 set to replicate, the same choice goes to
     * each other item's first detail of that class without content or product checks.
     */
    public void confirmaAtivacaoCadastro(ItemImportadoXML itemNota, DetalheImportacaoXML detalhe) throws UnicoMensagemUsuarioException {
        detalhe.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + detalhe.getDescricaoDetalhe() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);
        if (AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 770))) {
            this.atribuirValoresParaOutrosItens(itemNota, detalhe, false, false);
        }

    }

    /**
     * Builds the observation for an accepted update per critique class; other classes keep their
     * current observation.
     */
    private void populaObservacaoDeAtualizacao(DetalheImportacaoXMLDiferencaCadastro detalheCadastro) {
        if (detalheCadastro instanceof DetalheImportacaoXMLNcm) {
            detalheCadastro.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + detalheCadastro.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + detalheCadastro.getConteudoArquivo() + ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
        } else if (detalheCadastro instanceof DetalheImportacaoXMLCest) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).toString());
        } else if (detalheCadastro instanceof DetalheImportacaoXMLEan) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).toString());
        } else if (detalheCadastro instanceof DetalheImportacaoXMLEanEmbalagem) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).toString());
        } else if (detalheCadastro instanceof DetalheImportacaoXMLOrigem) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).toString());
        } else if (detalheCadastro instanceof DetalheImportacaoXMLCnpjFabricante) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).toString());
        } else if (detalheCadastro instanceof DetalheImportacaoXMLEscala) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).toString());
        } else if (detalheCadastro instanceof DetalheImportacaoXMLEanTributavel) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).toString());
        }

    }


	/**
	 * Popula a observacao do detalhe de importacao aceito sem acao sobre o cadastro do produto.
	 */
	private void populaObservacaoSemAcao( DetalheImportacaoXML detalhe )
	{
		// Builds the observation for a critique left without action; classes not listed keep their
		// current observation.
		if ( detalhe instanceof DetalheImportacaoXMLNcm)
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLCest )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLCnpjFabricante )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEscala )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEanTributavel )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEan )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLOrigem )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + ((DetalheImportacaoXMLDiferencaCadastro)detalhe).getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLNumeroSerie )
		{
			detalhe.setObservacao( "" );
		}
	}

	/**
	 * Popula a observacao para motivar o motivo de nao ter atualizado o cadastro do produto.
	 */
	private void populaObservacaoDeNaoAtualizar( DetalheImportacaoXMLDiferencaCadastro detalhe )
	{
		// Builds the observation for a declined update per critique class; other classes keep
		// theirs.
		if ( detalhe instanceof DetalheImportacaoXMLNcm)
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLCest )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLCnpjFabricante )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEscala )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEanTributavel )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEan )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLOrigem )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
		else if ( detalhe instanceof DetalheImportacaoXMLEanEmbalagem )
		{
			detalhe.setObservacao( ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI( "" ) + detalhe.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI( "" ) );
		}
	}

	/**
	 * Indica, pela propriedade da filial correspondente ao tipo do detalhe, se a acao deve ser replicada para os outros itens.
	 */
	private boolean isReplicarAcao( DetalheImportacaoXML detalhe )
	{
		// Property per critique class that decides replication: NCM 768, CEST 763, manufacturer
		// CNPJ 764, scale 767, taxable EAN 766, EAN 765, origin 769; packaging and any other class
		// never replicate.
		if ( detalhe instanceof DetalheImportacaoXMLNcm)
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 768 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLCest )
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 763 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLCnpjFabricante )
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 764 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLEscala )
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 767 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLEanTributavel )
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 766 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLEan )
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 765 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLOrigem )
		{
			return AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals( PropriedadeRN.getInstance().getPropriedadeInt( filialNotaFiscal, 769 ) ) ;
		}
		if ( detalhe instanceof DetalheImportacaoXMLEanEmbalagem )
		{
			return false;
		}
		return false;
	}

	/**
	 * Accepts updating the product with the XML value: settles the critique, caches it as the
	 * default for later critiques of its class, and replicates when that class's property asks for
	 * it.
	 */
	public void confirmaAtualizacaoCadastro( ItemImportadoXML itemImportadoXML, DetalheImportacaoXMLDiferencaCadastro detalhe ) throws UnicoMensagemUsuarioException
	{
		boolean replicarAcao = isReplicarAcao( detalhe );

		boolean replicarValores = false;
		boolean replicarValoresVinculados = false;
		populaObservacaoDeAtualizacao( detalhe );

		if ( detalhe instanceof DetalheImportacaoXMLEanEmbalagem )
		{
			replicarValoresVinculados = true;
		}

		detalhe.setStatus( StatusDetalheItemImportacaoXML.OK );

		// verifica*Diferente methods read this cache, so critiques created after this call start
		// pre-answered.
		getCacheUltimaResolucaoDiferencasPorTipo().put( detalhe.getClass(), detalhe );

		if ( replicarAcao )
		{
			// replicarValores is false, so the product-association check is skipped; for
			// packaging, equal content would also be required.
			atribuirValoresParaOutrosItens( itemImportadoXML, detalhe, replicarValores, replicarValoresVinculados );
		}
	}

	/**
	 * Aceita a importacao, porém não persiste nenhuma atualização no cadastro do produto.
	 */
	public void confirmaSemAcao( ItemImportadoXML itemImportadoXML, DetalheImportacaoXML detalhe ) throws UnicoMensagemUsuarioException
	{
		// Leaves a critique without action, so it stays pending. Serial-number and not-found
		// product details always replicate, and both then require equal content.
		boolean replicarAcao = isReplicarAcao( detalhe );
		boolean replicarValores = true;
		boolean replicarValoresVinculados = false;

		populaObservacaoSemAcao( detalhe );

		// Numbers typed so far are discarded.
		if ( detalhe instanceof DetalheImportacaoXMLNumeroSerie )
		{
			((DetalheImportacaoXMLNumeroSerie) detalhe).setNumerosSerieNovo( null );
			replicarAcao = true;
			replicarValoresVinculados = true;
		}
		else if ( detalhe instanceof DetalheImportacaoXMLProduto && detalhe.getTipo().equals( TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO ) )
		{
			// A not-found product left without action loses its product-dependent critiques.
			removerCriticaVariacao( itemImportadoXML );
			removerCriticaProdutoInativo( itemImportadoXML );
			removerCriticaEanDiferente( itemImportadoXML );
			removerCriticaEmbalagem( itemImportadoXML );
			limparCriticasCest( itemImportadoXML );
			limparCriticasNcm( itemImportadoXML );
			limparCriticasEscala( itemImportadoXML );
			limparCriticasCnpjFabricante( itemImportadoXML );
			replicarAcao = true;
			replicarValoresVinculados = true;
		}

		// Pending even after the user answered, so the item is not counted as done.
		detalhe.setStatus( StatusDetalheItemImportacaoXML.PENDENTE );

		if ( replicarAcao )
		{
			atribuirValoresParaOutrosItens( itemImportadoXML, detalhe, replicarValores, replicarValoresVinculados );
		}
	}

	/**
	 * Confirma a importacao sem atualizar o cadastro do produto.
	 */
	public void confirmaNaoAtualizar( ItemImportadoXML itemImportadoXML, DetalheImportacaoXMLDiferencaCadastro detalhe ) throws UnicoMensagemUsuarioException
	{
		// Declines the update; only a genuine difference is settled, cached and possibly
		// replicated, without content or product checks.
		boolean replicarAcao = false;

		populaObservacaoDeNaoAtualizar( detalhe );

		if ( detalhe.getTipo().equals( TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO ) )
		{
			replicarAcao = isReplicarAcao( detalhe );
			detalhe.setStatus( StatusDetalheItemImportacaoXML.OK );

			getCacheUltimaResolucaoDiferencasPorTipo().put( detalhe.getClass(), detalhe );
		}

		boolean replicarValores = false;
		if ( replicarAcao )
		{
			atribuirValoresParaOutrosItens( itemImportadoXML, detalhe, replicarValores, replicarValores );
		}
	}


    // <editor-fold defaultstate="collapsed" desc="Verificadores">
    private void verificarOutrosCadastrosRelacionadosComProduto(ItemImportadoXML itemImportadoXML, DetalheImportacaoXMLProduto detalheProduto, Produto produto, boolean possuiVariacao) throws UnicoMensagemUsuarioException {

        // possuiVariacao also rebuilds variation details; associations pass true, while new
        // registrations pass false and get theirs from verificaVariacaoNumeroSerie.
        if (possuiVariacao) {
            removerCriticaVariacao(itemImportadoXML);

            // An unsaved product (no id) copies the grade spread of the tied item, scaled to this
            // item's quantity.
            if (Util.longNullOuZero(produto.getId())) {
                // Produto novo: reaproveita a distribuicao de grade do item associado
                ItemImportadoXML item = detalheProduto.getItemAssociado();
                if (item != null && !Util.listNullOrEmpty(item.getListaDetalhes())) {
                    Optional<?> detalhe = item.getListaDetalhes().stream().filter(d -> d instanceof DetalheImportacaoXMLVariacao).findFirst();
                    if (detalhe.isPresent()) {

                        DetalheImportacaoXMLVariacao detalheVariacao = (DetalheImportacaoXMLVariacao) detalhe.get();

                        DetalheImportacaoXMLVariacao detalheVariacaoNovo = new DetalheImportacaoXMLVariacao();
                        detalheVariacaoNovo.setConteudoArquivo(detalheProduto.getConteudoArquivo());
                        detalheVariacaoNovo.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
                        detalheVariacaoNovo.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
                        detalheVariacaoNovo.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                        detalheVariacaoNovo.setQuantidade(itemImportadoXML.getQuantidadeProduto());

                        // Example: the other item spread 10 units into 120 in the main unit, ratio
                        // 12.000000 at 6 places; this item's 5 units give 60. A zero or missing
                        // quantity there leaves the main-unit quantity unset.
                        if (!Util.bigDecimalNullOrZero(detalheVariacao.getQuantidade())) {
                            detalheVariacaoNovo.setQuantidadeUnidadePrincipal(itemImportadoXML.getQuantidadeProduto().multiply(detalheVariacao.getQuantidadeUnidadePrincipal().divide(detalheVariacao.getQuantidade(), 6, RoundingMode.HALF_EVEN)));
                        }

                        detalheVariacaoNovo.setVariacoes(detalheVariacao.getVariacoes());
                        detalheVariacaoNovo.setIdGradeLinha(detalheVariacao.getIdGradeLinha());
                        detalheVariacaoNovo.setIdGradeColuna(detalheVariacao.getIdGradeColuna());
                        detalheVariacaoNovo.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));

                        itemImportadoXML.addDetalhe(detalheVariacaoNovo);
                    }
                }
            } else if (VariacaoRN.getInstance().isVariacaoAtiva(produto.getId())) {
                // Saved product with an active grade: a new pending spread.
                DetalheImportacaoXMLVariacao detalheVariacaoNovo = new DetalheImportacaoXMLVariacao();
                detalheVariacaoNovo.setConteudoArquivo(detalheProduto.getConteudoArquivo());
                detalheVariacaoNovo.setTipo(TipoDetalheImportacaoXML.NAO_DISTRIBUIDO);
                detalheVariacaoNovo.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
                detalheVariacaoNovo.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                detalheVariacaoNovo.setQuantidade(itemImportadoXML.getQuantidadeProduto());

                itemImportadoXML.addDetalhe(detalheVariacaoNovo);
            }
        }

        // Packaging always runs, then each comparison enabled by its property, then serial number,
        // and last the fiscal-rule CFOP, which needs the product just chosen.
        verificarEmbalagem(itemImportadoXML, produto, detalheProduto);

        // Cada comparacao so e feita se a propriedade da filial nao estiver como NAO_COMPARAR
        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
            verificaEanDiferente(itemImportadoXML, detalheProduto, produto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 770))) {
            verificaProdutoInativo(itemImportadoXML, produto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 768))) {
            verificaNcmDiferente(itemImportadoXML, produto, detalheProduto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 763))) {
            verificaCestDiferente(itemImportadoXML, produto, detalheProduto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 767))) {
            verificaEscalaDiferente(itemImportadoXML, produto, detalheProduto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 764))) {
            verificaCnpjFabricanteDiferente(itemImportadoXML, produto, detalheProduto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 766))) {
            verificaEANTributavelDiferente(itemImportadoXML, produto, detalheProduto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 769))) {
            verificaOrigemDiferente(itemImportadoXML, produto, detalheProduto);
        }

        verificaNumeroSerie(itemImportadoXML, produto, detalheProduto);

        processarCfopRegraFiscal(itemImportadoXML);

    }

    /**
     * Lets a fiscal rule, evaluated with the product now on the item, override the CFOP detail
     * when it points to a different operation.
     */
    private void processarCfopRegraFiscal(ItemImportadoXML item) {

        DetalheImportacaoXMLCfop detalheCfop = getDetalheCfopPorItem(item);
        // With null, the rule search uses the XML CFOP stored on the CFOP detail.
        Long idCfopRegraFiscal = buscarCfopRegraFiscal(item, null);

        // No CFOP detail (fiscal operation mode) or no rule: unchanged.
        if (detalheCfop != null && !Util.longNullOuZero(idCfopRegraFiscal) && !idCfopRegraFiscal.equals(detalheCfop.getIdAssociado())) {
            NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idCfopRegraFiscal);
            detalheCfop.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
            detalheCfop.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
            detalheCfop.setIdAssociado(idCfopRegraFiscal);
            detalheCfop.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + naturezaOperacao.getCodigo());
            detalheCfop.setStatus(StatusDetalheItemImportacaoXML.OK);

        }

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Confirmar outros cadastros">
    public void confirmaCadastroGradePadrao(ItemImportadoXML itemImportadoXML, DetalheImportacaoXMLVariacao detalhe, List<Variacao> variacoesNovo, String variacaoNova, Long idGradeColuna, Long idGradeLinha) {

        // Stores the chosen grade spread; for a product being registered with grade, it also marks
        // variations and, when a column was chosen, stores grade row and column.
        detalhe.setVariacoes(variacoesNovo);
        detalhe.setVariacaoNova(variacaoNova);
        detalhe.setIdGradeColuna(idGradeColuna);
        detalhe.setIdGradeLinha(idGradeLinha);

        detalhe.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);

        DetalheImportacaoXMLProduto detalheProduto = getDetalheProdutoPorItem(itemImportadoXML);
        if (detalheProduto != null && detalheProduto.getProdutoNovo() != null) {
            detalheProduto.getProdutoNovo().setPossuiVariacao(true);

            if (!Util.longNullOuZero(idGradeColuna) && detalheProduto.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {
                detalheProduto.getProdutoNovo().setIdGradeLinha(idGradeLinha);
                detalheProduto.getProdutoNovo().setIdGradeColuna(idGradeColuna);
            }
        }

    }

    /**
     * Stores the spread only, without touching the product.
     */
    public void confirmaCadastroGradeAntiga(DetalheImportacaoXMLVariacao detalhe, List<Variacao> variacoesNovo, String variacaoNova) {
        detalhe.setVariacoes(variacoesNovo);
        detalhe.setVariacaoNova(variacaoNova);
        detalhe.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Confirmar numeros de serie">
    public void confirmaNumerosSerie(DetalheImportacaoXMLNumeroSerie detalhe, List<String> numerosSerie) {

        // Stores the typed serial numbers and settles the detail.
        detalhe.setNumerosSerieNovo(numerosSerie);
        detalhe.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Confirmar distribuicao de grade">
    public void confirmaDistribuicaoGrade(DetalheImportacaoXMLVariacao detalhe, String variacaoNova) {

        // Stores the distribution text and settles the detail.
        detalhe.setVariacaoNova(variacaoNova);
        detalhe.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);

    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Atualizar cadastro produto">
    public void confirmaDadosEmbalagem(ItemImportadoXML itemImportadoXML, DetalheImportacaoXMLEanEmbalagem detalhe, Long idUnidadeMedida, BigDecimal fatorConversao, TipoEmbalagem tipoEmbalagem, boolean atualizarEanEmbalagem) {
        // Choosing the product's own unit means no packaging and factor 1; any other unit uses the
        // given factor.
        detalhe.setUnidadeMedidaEscolhida(UnidademedidaRN.getInstance().buscarPorId(idUnidadeMedida));
        if (detalhe.getUnidadeMedidaProduto() != null && detalhe.getUnidadeMedidaProduto().getId().equals(idUnidadeMedida)) {
            detalhe.setUtilizaEmbalagem(false);
            detalhe.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
            detalhe.setFatorConversao(BigDecimal.ONE);
        } else {
            detalhe.setUtilizaEmbalagem(true);
            detalhe.setFatorConversao(fatorConversao);
            detalhe.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + detalhe.getUnidadeMedidaEscolhida().getCodigo() + ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(detalhe.getFatorConversao(), Util.getMascaraQuantidade(Util.getCasasDecimais(detalhe.getFatorConversao()))));
        }

        detalhe.setAtualizarEanEmbalagem(atualizarEanEmbalagem);
        detalhe.setTipoEmbalagem(tipoEmbalagem);
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);

        // Variation quantities are rechecked against the factor passed in.
        verificaFatorConversao(itemImportadoXML, fatorConversao);

        // Without packaging the EAN critique is redone against the resolved product; with
        // packaging it is removed.
        if (!detalhe.isUtilizaEmbalagem()) {
            DetalheImportacaoXMLProduto detalheProduto = getDetalheProdutoPorItem(itemImportadoXML);
            Produto produto = getProdutoPorItem(itemImportadoXML);
            verificaEanDiferente(itemImportadoXML, detalheProduto, produto);
        } else {
            removerCriticaEanDiferente(itemImportadoXML);
        }
    }

    /**
     * Keeps a variation detail consistent with a factor above 1: its main-unit quantity must equal
     * quantity times factor, otherwise it is reset and marked pending.
     */
    public void verificaFatorConversao(ItemImportadoXML item, BigDecimal fatorConversao) {

        // compareTo returns -1, 0 or 1, so >= 1 means a factor strictly above 1. Example: quantity
        // 5 and factor 12 give 60; a stored 60 is left alone, any other value is replaced.
        if (fatorConversao.compareTo(BigDecimal.ONE) >= 1) {
            Optional<?> detalhe = item.getListaDetalhes().stream().filter((d) -> d instanceof DetalheImportacaoXMLVariacao).findFirst();
            if (detalhe.isPresent()) {
                DetalheImportacaoXMLVariacao detalheVariacao = (DetalheImportacaoXMLVariacao) detalhe.get();

                BigDecimal quantidadeUnidadePrincipalCalculada = detalheVariacao.getQuantidade().multiply(fatorConversao);
                if (quantidadeUnidadePrincipalCalculada.compareTo(detalheVariacao.getQuantidadeUnidadePrincipal()) != 0) {
                    detalheVariacao.setQuantidadeUnidadePrincipal(quantidadeUnidadePrincipalCalculada);
                    detalheVariacao.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                    detalheVariacao.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Remover criticas">
    public void removerCriticaProdutoInativo(ItemImportadoXML item) {
        // Each remover/limpar method deletes every detail of one class (and its subclasses) from
        // the item; the check methods call them first so a recheck never leaves two details of a
        // class.
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLProdutoInativo);
    }

    public void limparCriticasNcm(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLNcm);
    }

    public void removerCriticaEanDiferente(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLEan);
    }

    public void removerCriticaVariacao(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLVariacao);
    }

    public void removerCriticaNumeroSerie(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLNumeroSerie);
    }

    public void removerCriticaEmbalagem(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLEanEmbalagem);
    }

    public void limparCriticasEscala(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLEscala);
    }

    public void limparCriticasCnpjFabricante(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLCnpjFabricante);
    }


	public void limparCriticasEANTributavel(ItemImportadoXML item) {
		item.getListaDetalhes().removeIf(p -> p instanceof DetalheImportacaoXMLEanTributavel);
	}
	
	public void limparCriticasCest(ItemImportadoXML item) {
		item.getListaDetalhes().removeIf(p -> p instanceof DetalheImportacaoXMLCest);
	}
	
	public void limparCriticasOrigem(ItemImportadoXML item) {
		item.getListaDetalhes().removeIf(p -> p instanceof DetalheImportacaoXMLOrigem);
	}
	
	/**
	 * True when some item has a product detail still not found and pending, or a vehicle product
	 * not set to CADASTRAR; the scan stops at the first such item.
	 */
	public boolean isPossuiProdutoNaoCadastrado() {
		boolean possuiNaoCadastrado = false;
		for (ItemImportadoXML item : getNfeImportadoXml().getListaItens()) {
			if (item.getListaDetalhes()
											.stream().filter(d -> (d instanceof DetalheImportacaoXMLProduto 
													&& ((d.getTipo().equals(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO) 
															&& d.getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE))
													|| (TipoProdutoEspecifico.VEICULO.equals(((DetalheImportacaoXMLProduto) d).getProdutoNovo().getProdutoEspecifico())
															&& !d.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR)))))
											.findFirst().isPresent()) {
				possuiNaoCadastrado = true;
				break;
			}
		}
		return possuiNaoCadastrado;
	}
	
	/**
	 * True when some item has a pending not-found service.
	 */
	public boolean isPossuiServicoNaoCadastrado() {
		boolean possuiNaoCadastrado = false;
		for (ItemImportadoXML item : getNfeImportadoXml().getListaItens()) {
			if (item.getListaDetalhes()
											.stream().filter(d -> (d instanceof DetalheImportacaoXMLServico 
													&& d.getTipo().equals(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO) 
													&& d.getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE)))
											.findFirst().isPresent()) {
				possuiNaoCadastrado = true;
				break;
			}
		}
		return possuiNaoCadastrado;
	}

	/**
	 * Registers every pending not-found product under the given group, ties repeats of the same
	 * code to the first one, and sets every pending not-found service to CADASTRAR; then refreshes
	 * figures and statuses.
	 */
	public void cadastrarTodosProdutosServicosNaoEncontrados(Long idGrupo, boolean cadastrarAutomatico ,
			List<Long> idsEmpresa) throws UnicoMensagemUsuarioException {
		HierarquiaGrupoProduto grupo = null;

		if (!Util.longNullOuZero(idGrupo)) {
			grupo = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idGrupo);
		}

		// Automatic registration needs a valid group; without a group, products are left untouched
		// and only services are handled.
		if (cadastrarAutomatico && grupo == null) {
			throw new UnicoMensagemUsuarioException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),
					EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
		}
		
		// Items sharing the same code are associated with the first one registered
		Map<String, ItemImportadoXML> mapaItemImportadoXml = new HashMap<>();
		Produto produto;
				
		String codigoItem;
		for (ItemImportadoXML item : getNfeImportadoXml().getListaItens()) {
			// Items are grouped by EAN when property 808 is on and the EAN exists, otherwise by
			// XML code.
			codigoItem = PropriedadeRN.getInstance().getPropriedadeBoolean(filialNotaFiscal, 808)
					&& !Util.stringNullOrEmpty(item.getEanProduto()) ? item.getEanProduto()
							: item.getCodigoProduto();
			
			Optional<?> detalhe = item.getListaDetalhes()
					.stream().filter(d -> (d instanceof DetalheImportacaoXMLProduto 
							&& ((d.getTipo().equals(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO) 
									&& d.getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE))
							|| (TipoProdutoEspecifico.VEICULO.equals(((DetalheImportacaoXMLProduto) d).getProdutoNovo().getProdutoEspecifico())
									&& !d.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR)))))
					.findFirst();

			if (detalhe.isPresent() && grupo != null) {
				DetalheImportacaoXMLProduto detalheProduto = (DetalheImportacaoXMLProduto) detalhe.get();
				
				boolean isProdutoVeiculo = detalheProduto.getProdutoNovo() != null
						&& TipoProdutoEspecifico.VEICULO.equals(detalheProduto.getProdutoNovo().getProdutoEspecifico());
				
				// A vehicle item is never tied to an earlier item, so each vehicle gets its own
				// code.
				ItemImportadoXML itensAssociado = (!isProdutoVeiculo) 
						? mapaItemImportadoXml.get(codigoItem) : null;
				
				// A repeat of a code already registered in this run is tied to that item and
				// shares its status.
				if (itensAssociado != null) {
					DetalheImportacaoXMLProduto detalheItemAssociado = getDetalheProdutoPorItem(itensAssociado);
					detalheProduto.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
					detalheProduto.setItemAssociado(itensAssociado);
					detalheProduto.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + itensAssociado.getId()
							+ EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + detalheItemAssociado.getObservacao()
							+ ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
					detalheProduto.setStatus(detalheItemAssociado.getStatus());
					produto = getProdutoPorItem(item);
				} else {
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
						detalheProduto.getProdutoNovo().setIdsEmpresa(idsEmpresa);
					}
					// Codes come from the running counter: with 499 stored, the first new product
					// gets 500 and the next 501.
					detalheProduto.getProdutoNovo().setCodigo(getProximoCodigoProduto(true));
					detalheProduto.getProdutoNovo().setIdHierarquia(idGrupo);
					// A vehicle's EAN is cleared before registration.
					if (isProdutoVeiculo) {
						detalheProduto.getProdutoNovo().setEan(null);
					}
					// Fiscal settings come from the group, with XML values filling gaps.
					populaDadosGrupoAoProduto(grupo, detalheProduto.getProdutoNovo(), item);
					detalheProduto.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.CADASTRAR);
					detalheProduto
							.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + detalheProduto.getProdutoNovo().getCodigo()
									+ ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + grupo.getNome());
					detalheProduto.setStatus(StatusDetalheItemImportacaoXML.OK);
					limparVinculoAssociacao(detalheProduto);
					produto = detalheProduto.getProdutoNovo();
					// Only the first item of each code goes into the map.
					mapaItemImportadoXml.put(codigoItem, item);
				}
				// Related checks run for new and tied items alike, with the product each resolves
				// to.
				verificarOutrosCadastrosRelacionadosComProduto(item, detalheProduto, produto, false);
			} else {
				Optional<?> detalheServico = item.getListaDetalhes()
						.stream().filter(d -> (d instanceof DetalheImportacaoXMLServico 
								&& d.getTipo().equals(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO) 
								&& d.getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE)))
						.findFirst();
				if (detalheServico.isPresent()) {
					DetalheImportacaoXMLServico detalheServicoCast = (DetalheImportacaoXMLServico) detalheServico.get();
					detalheServicoCast.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.CADASTRAR);
					detalheServicoCast.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
					detalheServicoCast.setStatus(StatusDetalheItemImportacaoXML.OK);
					limparVinculoAssociacao(detalheServicoCast);
				}
			}
			// Figures are refreshed for every item, changed or not.
			atualizaDadosItem(item);
		}
		// Statuses come last, after every detail has been settled.
		atualizaStatusItens();
	}

	/**
	 * Copies the group's fiscal settings onto the new product; four ICMS/IPI values fall back to
	 * the XML line when the group leaves them null, and IAT, product type and IPPT get fixed
	 * defaults.
	 */
	private void populaDadosGrupoAoProduto(HierarquiaGrupoProduto grupo, Produto produto, ItemImportadoXML item) {

		CstSNICMS situacaoTributariaSN = item.getSituacaoTributariaSN();
		ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsST = item.getModalidadeIcmsST();
		BigDecimal valorPercentualIcmsST = item.getValorPercentualIcmsST();
		BigDecimal aliquotaIPIEntrada = item.getAliquotaIPIEntrada();
		
		CstICMS sitTriICMS = null;
		CstICMS sitTribEntradaICMS = null;
		CstSNICMS sitTriSNICMS = null;
		CstSNICMS sitTriSNEntradaICMS = null;
		ModalidadeDeterminacaoBcIcmsSt modalidadeIcmsSTGrupo = null;
		BigDecimal valorIcmsSTGrupo = null;
		BigDecimal aliquotaIcmsInterna = null;
		BigDecimal aliquotaFcp = null;
		BigDecimal aliquotaReducaoIcmsNfceSat = null;
		CstSNICMS tributacaoSN = null;
		String tributacaoEspecial = null;
		BigDecimal ipiEntrada = null;
		CstIPI sitTriIPI = null;
		ModoCalculoIPI modoCalculoIPI = null;
		BigDecimal ipi = null;
		TipoProduto tipoProduto = null;
		IPPT ippt = null;
		IAT iat = null;
		String tributacao = null;
		ModoCalculoIPI modoCalculoEntradaIPI = null;
		if (grupo != null) {
			tipoProduto = grupo.getTipoProduto();
			ippt = grupo.getIppt();
			iat = grupo.getIat();
			sitTriICMS = grupo.getCstICMS();
			sitTribEntradaICMS = grupo.getSituacaoTributariaEntrada();
			sitTriSNICMS = grupo.getCstSNICMS();
			sitTriSNEntradaICMS = grupo.getSituacaoTributariaSNEntrada();
			modalidadeIcmsSTGrupo = grupo.getModalidadeIcmsST();
			valorIcmsSTGrupo = grupo.getValorIcmsST();
			aliquotaIcmsInterna = grupo.getAliquotaIcmsInterna();
			aliquotaFcp = grupo.getAliquotaFcp();
			aliquotaReducaoIcmsNfceSat = grupo.getAliquotaReducaoIcmsNfceSat();
			tributacao = grupo.getTributacao();
			tributacaoSN = grupo.getTributacaoSN();
			tributacaoEspecial = grupo.getTributacaoEspecial();
			modoCalculoEntradaIPI = grupo.getModoCalculoIPIEntrada();
			ipiEntrada = grupo.getIpiEntrada();

			sitTriIPI = grupo.getSituacaoTributariaIPI();
			modoCalculoIPI = grupo.getModoCalculoIPI();
			ipi = grupo.getIpi();
			
			produto.setCstCofins(grupo.getCstCofins());
			produto.setCstCofinsEntrada(grupo.getCstCofinsEntrada());
			produto.setCstPis(grupo.getCstPis());
			produto.setCstPisEntrada(grupo.getCstPisEntrada());
			produto.setAliquotaCofins(grupo.getAliquotaCofins());
			produto.setAliquotaCofinsEntrada(grupo.getAliquotaCofinsEntrada());
			produto.setAliquotaPis(grupo.getAliquotaPis());
			produto.setAliquotaPisEntrada(grupo.getAliquotaPisEntrada());
			produto.setIdContribuicaoPrevidenciaria(grupo.getIdContribuicaoPrevidenciaria());
			produto.setIdTipoCredito(grupo.getIdTipoCredito());	
			produto.setIdContribuicaoSocialApurada(grupo.getIdContribuicaoSocialApurada());
			produto.setIdReceitaSemContribuicao(grupo.getIdReceitaSemContribuicao());		
			// Property 253 enables copying the COFINS social-contribution id.
			if(PropriedadeRN.getInstance().getPropriedadeBoolean(filialNotaFiscal, 253))
				produto.setIdContribuicaoSocialApurCofins(grupo.getIdContribuicaoSocialApurCofins());
			
			copiarBeneficiosFiscaisDoGrupo(grupo, produto);
		}
		
		// Group first, XML second: an SN CST set on the group wins over the one in the XML.
		sitTriSNICMS = (sitTriSNICMS != null) ? sitTriSNICMS : situacaoTributariaSN;
		modalidadeIcmsSTGrupo = (modalidadeIcmsSTGrupo != null) ? modalidadeIcmsSTGrupo : modalidadeIcmsST;
		valorIcmsSTGrupo = (valorIcmsSTGrupo != null) ? valorIcmsSTGrupo : valorPercentualIcmsST;
		ipiEntrada = (ipiEntrada != null) ? ipiEntrada : aliquotaIPIEntrada;
		
		produto.setSituacaoTributaria(sitTriICMS);
		produto.setSituacaoTributariaSN(sitTriSNICMS);
		produto.setSituacaoTributariaEntrada(sitTribEntradaICMS);
		produto.setSituacaoTributariaSNEntrada(sitTriSNEntradaICMS);
		produto.setModalidadeIcmsST(modalidadeIcmsSTGrupo);
		produto.setValorIcmsST(valorIcmsSTGrupo);
		
		produto.setModoCalculoIPIEntrada(modoCalculoEntradaIPI);
		produto.setIpiEntrada(ipiEntrada);

		produto.setSituacaoTributariaIPI(sitTriIPI);
		produto.setModoCalculoIPI(modoCalculoIPI);
		produto.setIpi(ipi);
		
		// Without an explicit tributação on the group, the one derived from the ICMS CST is used;
		// null when neither exists.
		produto.setTributacao(!Util.stringNullOrEmpty(tributacao) ? tributacao
				: sitTriICMS != null ? sitTriICMS.getTributacaoProduto().getId() : null);
		produto.setTributacaoSN(tributacaoSN);
		produto.setAliquotaIcmsInterna(aliquotaIcmsInterna);
		produto.setAliquotaFcp(aliquotaFcp);
		
		produto.setAliquotaReducaoIcmsNfceSat(aliquotaReducaoIcmsNfceSat);
		produto.setTributacaoEspecial(tributacaoEspecial);
		produto.setIat(iat != null ? iat : IAT.TRUNCAMENTO);
		produto.setTipoProduto(tipoProduto != null ? tipoProduto : TipoProduto.MERCADORIA_PARA_REVENDA);
		produto.setIppt(ippt != null ? ippt : IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS);
	}

	/**
	 * Benefit, relief and rate fields are copied as they are, nulls included.
	 */
	private void copiarBeneficiosFiscaisDoGrupo(HierarquiaGrupoProduto grupo, Produto produto) {
		produto.setTributacaoEspecialNfceSat(grupo.getTributacaoEspecialNfceSat());
		produto.setIdBeneficioFiscalNf(grupo.getIdBeneficioFiscalNf());
		produto.setIdBeneficioFiscalOperacao(grupo.getIdBeneficioFiscalOperacao());
		produto.setIdBeneficioFiscalPresu(grupo.getIdBeneficioFiscalPresu());
		produto.setIdBeneficioFiscalNfPresu(grupo.getIdBeneficioFiscalNfPresu());
		produto.setMotivoDesoneracaoIcms(grupo.getMotivoDesoneracaoIcms());
		produto.setMotivoDesoneracaoNf(grupo.getMotivoDesoneracaoNf());
		produto.setPercentualReducaoICMS(grupo.getPercentualReducaoICMS());
		produto.setPossuiAliquotaCombatePobreza(grupo.isPossuiAliquotaCombatePobreza());
		produto.setAliquotaIcmsNf(grupo.getAliquotaIcmsNf());
		produto.setAliquotaFcpNf(grupo.getAliquotaFcpNf());
		produto.setAliquotaIcmsPresu(grupo.getAliquotaIcmsPresu());
		produto.setAliquotaIcmsNfPresu(grupo.getAliquotaIcmsNfPresu());		
	}


    /**
     * Sends a non-product decision to the other non-OK items sharing an anchor: the item itself,
     * or the item its product is tied to, plus every item tied to that anchor; in each, the first
     * pending detail of the same class is updated.
     */
    public void verificaItensAssociadosComResolucao(ItemImportadoXML item, DetalheImportacaoXML detalhe) {
        // Product decisions are not spread here.
        if (detalhe instanceof DetalheImportacaoXMLProduto) {
            return;
        }
        Long idProdutoBloqueado = item.getId();
        DetalheImportacaoXMLProduto detalheProdutoItem = getDetalheProdutoPorItem(item);
        if (detalheProdutoItem != null && detalheProdutoItem.getItemAssociado() != null) {
            idProdutoBloqueado = detalheProdutoItem.getItemAssociado().getId();
        }
        for (ItemImportadoXML itemXML : getNfeImportadoXml().getListaItens()) {
            if (itemXML.getId().equals(item.getId())) {
                continue;
            }
            // Items already OK are skipped.
            if (itemXML.getStatus().equals(StatusItemImportacaoXML.OK)) {
                continue;
            }
            DetalheImportacaoXMLProduto detalheProdutoItemLoop = getDetalheProdutoPorItem(itemXML);

            Optional<DetalheImportacaoXML> detalheEncontrado = Optional.empty();
            if (idProdutoBloqueado.equals(itemXML.getId())) {
                detalheEncontrado = itemXML.getListaDetalhes()
                        .stream()
                        .filter(d -> {
                            return d.getClass().equals(detalhe.getClass()) && d.getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE);
                        })
                        .findFirst();
            } else if (detalheProdutoItemLoop != null
                    && detalheProdutoItemLoop.getItemAssociado() != null
                    && detalheProdutoItemLoop.getItemAssociado().getId().equals(idProdutoBloqueado)) {
                detalheEncontrado = itemXML.getListaDetalhes()
                        .stream()
                        .filter(d -> {
                            return d.getClass().equals(detalhe.getClass()) && d.getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE);
                        })
                        .findFirst();
            }
            if (detalheEncontrado != null && detalheEncontrado.isPresent()) {
                DetalheImportacaoXML detalheItem = (DetalheImportacaoXML) detalheEncontrado.get();
                detalheItem.setAcaoEscolhida(detalhe.getAcaoEscolhida());
                detalheItem.setObservacao(detalhe.getObservacao());
                detalheItem.setIdAssociado(detalhe.getIdAssociado());
                detalheItem.setStatus(detalhe.getStatus());
                // Variations stay pending after receiving the grade ids and variations.
                if (detalheItem instanceof DetalheImportacaoXMLVariacao) {
                    detalheItem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                    detalheItem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
                    ((DetalheImportacaoXMLVariacao) detalheItem).setIdGradeColuna(((DetalheImportacaoXMLVariacao) detalhe).getIdGradeColuna());
                    ((DetalheImportacaoXMLVariacao) detalheItem).setIdGradeLinha(((DetalheImportacaoXMLVariacao) detalhe).getIdGradeLinha());
                    ((DetalheImportacaoXMLVariacao) detalheItem).setVariacoes(((DetalheImportacaoXMLVariacao) detalhe).getVariacoes());
                }
            }
        }
    }

    /**
     * Writes the chosen settings as branch properties: the eight comparison actions to 763 through
     * 770 in order, the EAN action to 777, and the three flags to 792, 809 and 808.
     */
    private void salvarConfiguracoes(Sessao sessao,
            AcaoComparacaoXmlProduto cor,
            AcaoComparacaoXmlProduto custo,
            AcaoComparacaoXmlProduto qtd,
            AcaoComparacaoXmlProduto preco,
            AcaoComparacaoXmlProduto numLoteAcao, AcaoComparacaoXmlProduto dataFabricacaoAcao, AcaoComparacaoXmlProduto dataValidadeAcao,
            AcaoComparacaoXmlProduto acaoAdicional,
            AcaoAtualizacaoEANEmbalagem atualizaEanEmbalagemAcao,
            boolean atualizaCustoPorFator,
            boolean lancarPorUsuario,
            boolean separarItensComEstoqueNegativo) throws UnicoMensagemUsuarioException {
        PropriedadeRN.getInstance().setPropriedade(sessao, 763, cor.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 764, custo.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 765, qtd.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 766, preco.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 767, numLoteAcao.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 768, dataFabricacaoAcao.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 769, dataValidadeAcao.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 770, acaoAdicional.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 777, atualizaEanEmbalagemAcao.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 792, Boolean.valueOf(atualizaCustoPorFator));
        PropriedadeRN.getInstance().setPropriedade(sessao, 809, Boolean.valueOf(lancarPorUsuario));
        PropriedadeRN.getInstance().setPropriedade(sessao, 808, Boolean.valueOf(separarItensComEstoqueNegativo));
    }

    /**
     * Next code, advancing the counter.
     */
    public String getProximoCodigoProduto() {
        return getProximoCodigoProduto(true);
    }

    /**
     * Returns the next code and, with fixarCodigo false, does not advance the counter, so two such
     * calls return the same value.
     */
    public String getProximoCodigoProduto(boolean fixarCodigo) {
        long proximoCodigo = (ultimoCodigoProdutoCadastrado + 1);
        if (fixarCodigo) {
            ultimoCodigoProdutoCadastrado = proximoCodigo;
        }
        return Long.toString(proximoCodigo);
    }

    /**
     * Sets the counter to the given code, so the next one is code plus one; a non-numeric code
     * throws NumberFormatException.
     */
    public void incrementaCodigoProduto(String codigo) {
        ultimoCodigoProdutoCadastrado = Long.parseLong(codigo);
    }

    public void setUltimoCodigoProdutoCadastrado(Long ultimoCodigoProdutoCadastrado) {
        this.ultimoCodigoProdutoCadastrado = ultimoCodigoProdutoCadastrado;
    }

    /**
     * Created on demand, so callers always receive a map.
     */
    public HashMap<Class, DetalheImportacaoXMLDiferencaCadastro> getCacheUltimaResolucaoDiferencasPorTipo() {
        if (cacheUltimaResolucaoDiferencasPorTipo == null) {
            cacheUltimaResolucaoDiferencasPorTipo = new HashMap<>();
        }
        return cacheUltimaResolucaoDiferencasPorTipo;
    }

    /**
     * Persists the import with user mode, key, document, bytes and the id from getUuidImportacao.
     */
    public void gravarAlteracoes(Sessao sessao) throws UnicoMensagemUsuarioException {
        ImportacaoXmlNotaFiscalRN.getInstance().gravarAlteracoes(sessao, controlarPorUsuario, chaveAcesso, nfeImportadoXml, arquivoXml, getUuidImportacao());
    }

    /**
     * Returns the code unchanged when free; when it is taken, probes upward from the registry's
     * unique code until one is free. Example: 500 and 501 taken gives 502.
     */
    public String validaCodigoProduto(Sessao sessao, String codigoProduto) {
        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
        if (produto != null) {
            Long proximoCodigoUnico = ProdutoRN.getInstance().getCodigoUnicoLong(sessao);
            Produto produtoExistente = ProdutoRN.getInstance().buscarPorCodigo(Long.toString(proximoCodigoUnico));
            while (produtoExistente != null) {
                proximoCodigoUnico++;
                produtoExistente = ProdutoRN.getInstance().buscarPorCodigo(Long.toString(proximoCodigoUnico));
            }
            return Long.toString(proximoCodigoUnico);
        }
        return codigoProduto;
    }

    /**
     * Only notes with a non-zero ICMS-relief total are checked; the import fails when the relief
     * was taken off the total, the item sum differs from the note figure, and NotaFiscalRN does
     * not tolerate the gap for the emitter state.
     */
    private void validarInformacoesXml(NfeXML xml) throws UnicoMensagemUsuarioException {
        //Quando o valor desonerado da nota não for zero, primeiro valida pra ver qual o correto... heuristicamente...
        BigDecimal valorDesoneradoTotal = null;
        if (Util.bigDecimalNullOrZero(valorDesoneradoTotal = buscarValorDesoneradoNota(xml))) {
            return;
        }

        final BigDecimal valorDesoneradoItens = buscarValorDesoneradoItens(xml);
        if (valorDesonaradoFoiUsadoComoDesconto(xml)
                && valorDesoneradoItens.compareTo(valorDesoneradoTotal) != 0
                && !NotaFiscalRN.getInstance().permiteIcmsDesoneradoInvalido(xml.getInformacao().getEmitente().getEndereco().getEstado(), valorDesoneradoItens, valorDesoneradoTotal)) {

            throw new UnicoMensagemUsuarioException(
                    EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
                    ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")
            );

        }
    }

    /**
     * Zero when the ICMS total block is missing.
     */
    public static BigDecimal buscarValorDesoneradoNota(NfeXML xml) {
        if (xml.getInformacao().getTotal().getTotalIcms() != null) {
            return xml.getInformacao().getTotal().getTotalIcms().getIcmsDesonerado();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Sums the relief of items whose ICMS group is a relief type with a non-zero value; other
     * items add nothing.
     */
    public static BigDecimal buscarValorDesoneradoItens(NfeXML xml) {
        return xml.getInformacao().getItens().stream()
                .filter(item -> item.getImposto() != null
                && item.getImposto().getIcms() != null
                && item.getImposto().getIcms().getiIcmsNFE() instanceof IcmsDesoneradoNFE
                && !Util.bigDecimalNullOrZero(((IcmsDesoneradoNFE) item.getImposto().getIcms().getiIcmsNFE()).getValorIcmsDesonerado()))
                .map(item -> ((IcmsDesoneradoNFE) item.getImposto().getIcms().getiIcmsNFE()).getValorIcmsDesonerado())
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Rebuilds the total from its parts with the relief subtracted and reports whether the
     * declared total is not above it. Example: products 1000, relief 100, declared 900 gives
     * rebuilt 900 and true; declared 1000 gives 900 < 1000 and false.
     */
    public static boolean valorDesonaradoFoiUsadoComoDesconto(NfeXML xml) {
        boolean result = true;
        BigDecimal valorTotal = BigDecimal.ZERO;
        TotalIcmsNFE totalIcms = xml.getInformacao().getTotal().getTotalIcms();
        TotalIssNFE totalISS = xml.getInformacao().getTotal().getTotalIss();
        if (totalIcms != null) {
            valorTotal = totalIcms.getProdutos();
            if (!Util.bigDecimalNullOrZero(totalIcms.getDescontos())) {
                valorTotal = valorTotal.subtract(totalIcms.getDescontos());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getIcmsDesonerado())) {
                valorTotal = valorTotal.subtract(totalIcms.getIcmsDesonerado());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getIcmsST())) {
                valorTotal = valorTotal.add(totalIcms.getIcmsST());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getValorFCP())) {
                valorTotal = valorTotal.add(totalIcms.getValorFCP());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getFrete())) {
                valorTotal = valorTotal.add(totalIcms.getFrete());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getSeguro())) {
                valorTotal = valorTotal.add(totalIcms.getSeguro());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getOutrasDespesas())) {
                valorTotal = valorTotal.add(totalIcms.getOutrasDespesas());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getImportacao())) {
                valorTotal = valorTotal.add(totalIcms.getImportacao());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getIpi())) {
                valorTotal = valorTotal.add(totalIcms.getIpi());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getIpiDevolvido())) {
                valorTotal = valorTotal.add(totalIcms.getIpiDevolvido());
            }
        }
        if (totalISS != null && !Util.bigDecimalNullOrZero(totalISS.getServicos())) {
            valorTotal = valorTotal.add(totalISS.getServicos());
        }
        // Without an ICMS block the result stays true.
        if (totalIcms != null && valorTotal.compareTo(totalIcms.getTotal()) < 0) {
            result = false;
        }
        return result;
    }

    /**
     * Subclasses may override this to supply the value passed to gravarAlteracoes.
     */
    protected String getUuidImportacao() {
        return "";
    }

    public void setControlarPorUsuario(boolean controlarPorUsuario) {
        this.controlarPorUsuario = controlarPorUsuario;
    }

    /**
     * Codes and EANs of new products that other items chose to register; null for an empty list,
     * and blank values are dropped.
     */
    public List<String> getListaNovosCodigosProdutoBalancaParaIgnorar(List<ItemImportadoXML> listaItens, ItemImportadoXML item) {
        if (Util.listNullOrEmpty(listaItens)) {
            return null;
        }

        return listaItens
                .stream()
                .filter(itemXml -> !itemXml.getId().equals(item.getId()))
                .flatMap(itemXml -> itemXml.getListaDetalhes().stream())
                .filter(detalheProduto -> detalheProduto instanceof DetalheImportacaoXMLProduto)
                .map(detalheImportacaoXML -> (DetalheImportacaoXMLProduto) detalheImportacaoXML)
                .filter(detalheProduto -> detalheProduto.getAcaoEscolhida().in(new AbstractEnum[]{TipoAcaoDetalheImportacaoXML.CADASTRAR, TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE}))
                .flatMap(detalheProduto -> Stream.of(detalheProduto.getProdutoNovo().getCodigo(), detalheProduto.getProdutoNovo().getEan()))
                .filter(codigo -> !Util.stringNullOrEmpty(codigo))
                .collect(Collectors.toList());
    }
}
