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

public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {
	private Entidade fornecedor;
	
	private String estadoFornecedor;

	private Long idFornecedor;

	private EmitenteNFE emitente;

	private String chaveAcesso;

	private boolean controlarPorUsuario;
	
	private boolean forcarBuscaCFOPAtualizada;

	private Filial filialNotaFiscal;

	private byte[] arquivoXml;
	
	private DocumentoNFeImportadoXML nfeImportadoXml;
	
	private DocumentoNFeImportadoXML nfeImportadoAnteriormente;
	
	private HashMap<Class, DetalheImportacaoXMLDiferencaCadastro> cacheUltimaResolucaoDiferencasPorTipo;

	private Long ultimoCodigoProdutoCadastrado;

	/**
	 * Only stores the given state and never runs validarXMLNfe, so this path throws nothing. Both
	 * control flags are forced to true, unlike the public constructors.
	 */
	protected ValidadorXMLEntrada2(Filial filial, DocumentoNFeImportadoXML documentoNFeImportadoXML, byte[] arquivoXml,
            String chaveAcesso, HashMap<Class, DetalheImportacaoXMLDiferencaCadastro> cacheUltimaResolucaoDiferencasPorTipo) {
	    this.filialNotaFiscal = filial;
        this.nfeImportadoXml = documentoNFeImportadoXML;
        this.arquivoXml = arquivoXml;
        this.chaveAcesso = chaveAcesso;
        // The caller's map is kept by reference, so entries added here are visible to the caller
        // and to any other validator given the same map.
        this.cacheUltimaResolucaoDiferencasPorTipo = cacheUltimaResolucaoDiferencasPorTipo;
        this.controlarPorUsuario = true;
        this.forcarBuscaCFOPAtualizada = true;
    }

    /**
     * Delegates with controlarPorUsuario set to false. forcarBuscaCFOPAtualizada is passed through
     * unchanged.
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

	/**
	 * Validation runs inside the constructor. Any UnicoMensagemUsuarioException reaches the
	 * caller, so no instance is returned when it fails.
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
        // The trailing booleans go in the order controlarPorUsuario, forcarBuscaCFOPAtualizada,
        // atualizarRelacaoVendedor, validacaoEstrita. They share a type, so swapping two of them
        // still compiles and silently changes behaviour.
        this.validarXMLNfe(tipo, xmlBytes, documentoNFEImportadoXML, sessao, acaoCodigoInterno, acaoDescricao, acaoUnidadeMedida, acaoCfop, acaoCpst, acaoNcm, 
                acaoClasseProduto, acaoSituacaoTributaria, acaoEAN, bUtilizarDescricaoCorrespondenciaFornecedor, importarDadosFinanceiros, 
                importarConhecimentos, importarApenasProdutosInventario, filial,controlarPorUsuario, forcarBuscaCFOPAtualizada, atualizarRelacaoVendedor, 
                validacaoEstrita);
	}

}
