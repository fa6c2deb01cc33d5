package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.CaixaEmail;
import br.telnerio.commons.domain.pojo.Captacao;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.CategoriaConsultaPdv;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Certificado;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Combinacao;
import br.telnerio.commons.domain.pojo.CombinacaoSubgrupo;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConfProvedorSMS;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.ConfiguracaoPainelDePreco;
import br.telnerio.commons.domain.pojo.ConfiguracaoScanntech;
import br.telnerio.commons.domain.pojo.CotacaoMoeda;
import br.telnerio.commons.domain.pojo.CpfToken;
import br.telnerio.commons.domain.pojo.DisponibilidadeVenda;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ExternalToken;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.FamiliaProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.GrupoClienteScanntech;
import br.telnerio.commons.domain.pojo.GrupoGourmetSelfCheckout;
import br.telnerio.commons.domain.pojo.GrupoObservacao;
import br.telnerio.commons.domain.pojo.GrupoOpcional;
import br.telnerio.commons.domain.pojo.GrupoProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Ibpt;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.KitInteligente;
import br.telnerio.commons.domain.pojo.LancamentoAutomatico;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.ModeloEtiqueta;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.pojo.ModeloImpressao;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoEstado;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Observacao;
import br.telnerio.commons.domain.pojo.Opcional;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.PautaPrecoFilial;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.PontoImpressaoRaizFolha;
import br.telnerio.commons.domain.pojo.Pos;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEmpresa;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoEmbalagem;
import br.telnerio.commons.domain.pojo.PromocaoFamilia;
import br.telnerio.commons.domain.pojo.PromocaoFilial;
import br.telnerio.commons.domain.pojo.PromocaoFinalizador;
import br.telnerio.commons.domain.pojo.PromocaoFornecedor;
import br.telnerio.commons.domain.pojo.PromocaoHierarquia;
import br.telnerio.commons.domain.pojo.PromocaoItemKit;
import br.telnerio.commons.domain.pojo.PromocaoKit;
import br.telnerio.commons.domain.pojo.PromocaoKitBinCartao;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.PromocaoScanntechCrmGrupoCliente;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.TabelaPrecoPainel;
import br.telnerio.commons.domain.pojo.TabelaPrecoPainelImagem;
import br.telnerio.commons.domain.pojo.TabelaPrecoProduto;
import br.telnerio.commons.domain.pojo.Tara;
import br.telnerio.commons.domain.pojo.TaxaEntrega;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.TipoImpressaoUCF;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.UsuarioBiometria;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorFuncionalidade;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorModulo;
import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.Feriado;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.pojo.fiscal.CSTIbsCbsDetalhada;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.fiscal.CreditoPresumidoIbsCbs;
import br.telnerio.commons.domain.pojo.fiscal.FilialClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.fiscal.GrupoProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.fiscal.NaturezaOperacaoClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.fiscal.NcmClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.fiscal.ProdutoClassificacaoTributaria;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivo;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraAdmCartaoTaxa;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.FinalizadorContaCorrente;
import br.telnerio.commons.domain.pojo.pafecf.MaquininhaPagamento;
import br.telnerio.commons.domain.pojo.pafecf.MotivoCancelamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;
import br.telnerio.commons.domain.pojo.pafecf.MotivoUtilizacaoPos;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.uniplusgo.Cardapio;
import br.telnerio.commons.domain.pojo.uniplusgo.Categoria;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.ItemCustomizacao;
import br.telnerio.commons.domain.pojo.uniplusgo.ItemGrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.Tema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.helper.cargabase.CustoProdutoCargaBase;
import evdemex.helper.cargabase.EntidadeCargaBase;
import evdemex.helper.cargabase.FormacaoPrecoProdutoCargaBase;
import evdemex.helper.cargabase.ProdutoCargaBase;
import evdemex.helper.cargabase.PromocaoDetalheCargaBase;

/**
 * Holds only static members and has a private constructor, so callers reach it only through
 * getScript and isClassReplivavel.
 */
public class ScriptCargaBaseUnico {

	/**
	 * A single shared filler passed to every InfoCargaBase constructor position that gets no
	 * computed value in getScript. Because every such position uses this one constant, changing it
	 * changes all entries at once.
	 */
	private static final String TODOS = "";
	
	/**
	 * Holds one descriptor per class and is written only by the static block below, never
	 * afterwards. A lookup with a class that was never stored yields null, which isClassReplivavel
	 * turns into false.
	 */
	private static final Map<Class<? extends AbstractPojo>, InfoCargaBase> cargasReplicaveis = new HashMap<>();
	
	static {
		// Static initializers run in textual order, so this block must stay below the declaration
		// of cargasReplicaveis, or putIfAbsent would hit a null map. It runs once, before any
		// static method of the class can be called, so isClassReplivavel always sees the finished
		// map. The sequential stream over the ArrayList visits entries in list order, and
		// putIfAbsent keeps the first entry per class.
		getScript(null).stream().filter(cargaBase -> cargaBase.getClasseReplicavel() != null)
			.forEach(cargaBase -> cargasReplicaveis.putIfAbsent(cargaBase.getClasseReplicavel(), cargaBase));
	}
	
	/**
	 * Private so no instance can be created; all behaviour is static.
	 */
	private ScriptCargaBaseUnico() {}
	
	/**
	 * Builds a new list on every call, with no caching, so each call creates new descriptor
	 * objects and repeats every static call that supplies an argument. Entries enter the list in
	 * the order of the add calls, and callers iterating the result see the groups in exactly this
	 * sequence. A null criterio is accepted, since the static initializer passes null and class
	 * loading depends on it.
	 */
	public static List<InfoCargaBase> getScript(String criterio) {
		// An ArrayList keeps insertion order and allows the same class to appear in more than one
		// entry, as TipoDocumentoFinanceiro does below.
		List<InfoCargaBase> infos = new ArrayList<>();
		//Cargas de sistema
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		infos.add(new InfoCargaBase(TODOS, TODOS, InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, Usuario.class));
		
		//Cargas de produtos
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, PautaPreco.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, PautaPrecoFilial.class)); 
		// One of only three entries built from criterio, together with
		// FormacaoPrecoProdutoCargaBase below and EntidadeCargaBase at the start of the PES group.
		// Every other entry ignores criterio, so a null or differing criterio can only change
		// these three.
		infos.add(new ProdutoCargaBase(criterio));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ProdutoPautaPreco.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ProdutoTributacaoEstado.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ProdutoEan.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Lote.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Ncm.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Cest.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Ibpt.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Embalagem.class));
		// Also takes criterio, so its content follows the caller's argument; the copy built by the
		// static initializer receives null here.
		infos.add(new FormacaoPrecoProdutoCargaBase(criterio));
		// Built with no arguments, so this entry does not depend on the criterio passed to
		// getScript.
		infos.add(new CustoProdutoCargaBase());
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Variacao.class));
		
		//Cargas NFC-e e ECF
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, MotivoSangriaSuprimento.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, MotivoCancelamentoOperacao.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Finalizador.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, FinalizadorContaCorrente.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Configuracao.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, AdministradoraCartao.class));
		// Entries with a null fifth argument are still added to the returned list; they simply
		// carry no pojo class.
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		// Like the Usuario entry, the computed value sits in the third position rather than the
		// first, and no pojo class is given.
		infos.add(new InfoCargaBase(TODOS, TODOS ,ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, null));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, NaturezaOperacao.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, NaturezaOperacaoEstado.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Hierarquia.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS ,GrupoProdutoPautaPreco.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, FamiliaProduto.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, FamiliaProdutoPautaPreco.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Kit.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, KitInteligente.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, MotivoDesconto.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Unidademedida.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Promocao.class));
		// PromocaoDetalheCargaBase takes two arguments instead of five: the computed value and a
		// promotion detail class. Eleven such entries follow the Promocao entry, one per detail
		// class, alternating the source of the computed value as the plain entries do.
		infos.add(new PromocaoDetalheCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), PromocaoProduto.class));
		infos.add(new PromocaoDetalheCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), PromocaoVariacao.class));
		infos.add(new PromocaoDetalheCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), PromocaoFilial.class));
		infos.add(new PromocaoDetalheCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), PromocaoHierarquia.class));
		infos.add(new PromocaoDetalheCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), PromocaoFamilia.class));
		infos.add(new PromocaoDetalheCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), PromocaoKit.class));
		infos.add(new PromocaoDetalheCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), PromocaoItemKit.class));
		infos.add(new PromocaoDetalheCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), PromocaoKitBinCartao.class));
		infos.add(new PromocaoDetalheCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), PromocaoFornecedor.class));
		infos.add(new PromocaoDetalheCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), PromocaoEmbalagem.class));
		infos.add(new PromocaoDetalheCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), PromocaoFinalizador.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ProdutoNumeroSerie.class));
		// Both the first and third positions receive a computed value, one from each of the two
		// classes, for OperacaoFiscal.
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, OperacaoFiscal.class));
	
		//Cargas PES
		infos.add(new EntidadeCargaBase(criterio));
		// Follows EntidadeCargaBase, the third criterio-dependent entry, which opens this group.
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, CotacaoMoeda.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, CondicaoPagamento.class));
		// No pojo class for this entry, unlike its neighbours in the group.
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Banco.class));
		// TipoDocumentoFinanceiro is added here and again in the next entry. getScript returns
		// both, but the static map keeps only this earlier one. So isClassReplivavel for this
		// class answers from this entry's isNecessaria(), not the next one's.
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, TipoDocumentoFinanceiro.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, TipoDocumentoFinanceiro.class));
		
		//Cargas PDV
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, BandeiraCartao.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, RelacionaBandeira.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, BandeiraAdmCartaoTaxa.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, CartaoFidelidadeConfiguracao.class));
		//Cargas SYSTEM
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Cidade.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Estado.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Pais.class));
		// Closes the SYSTEM group with an entry that carries no pojo class.
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		//Cargas Grades e valores
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Grade.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, GradeValor.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, GrupoProdutoEvlarix.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Opcional.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Observacao.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, GrupoOpcional.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, GrupoObservacao.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ProdutoOpcional.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, PontoImpressao.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, PontoImpressaoRaizFolha.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, TipoImpressaoUCF.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ConfiguradorModulo.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ConfiguradorFuncionalidade.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ProdutoEmpresa.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ModeloImpressao.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Rota.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, PreferenciaUsuario.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, FichaTecnicaProduto.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Combinacao.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, CombinacaoSubgrupo.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, LancamentoAutomatico.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, TaxaEntrega.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Captacao.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ConfProvedorSMS.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Pos.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Cep.class));
		// This and the previous entry both take their first value from InformacoesDPS, so the
		// usual alternation does not hold here.
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Feriado.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, EntidadeDesconto.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, RegiaoEntidade.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, UsuarioBiometria.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, BeneficioFiscal.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Certificado.class));
		// First value from InformacoesDPS and fourth from ImpressaoDocumentoResultado, the same
		// split as the Cep entry.
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), ImportacaoArquivo.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ContaCorrente.class));
		// Starts a run of entries with no pojo class, broken only by the CategoriaConsultaPdv
		// entry.
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, CategoriaConsultaPdv.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ModeloImpressaoCabecalho.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, PosIntegrado.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, MotivoUtilizacaoPos.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Tara.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, TabelaPrecoPainel.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, TabelaPrecoProduto.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, TabelaPrecoPainelImagem.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ConfiguracaoPainelDePreco.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, GrupoGourmetSelfCheckout.class));
		// Here the sources swap compared with the Cep entry: ImpressaoDocumentoResultado fills the
		// first position and InformacoesDPS the fourth.
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, InformacoesDPS.IiIIiiiiiiIiiI(""), ProdutoImagem.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, CpfToken.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, PromocaoScanntechCrmGrupoCliente.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, GrupoClienteScanntech.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, DisponibilidadeVenda.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ModeloEtiqueta.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, MaquininhaPagamento.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ConfiguracaoScanntech.class));
		//Cargas Novo Fiscal
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, CSTIbsCbsDetalhada.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ClassificacaoTributariaIbsCbs.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ProdutoClassificacaoTributaria.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, NaturezaOperacaoClassificacaoTributaria.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, CreditoPresumidoIbsCbs.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, FilialClassificacaoTributaria.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, NcmClassificacaoTributaria.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, GrupoProdutoClassificacaoTributaria.class));
		//Cargas Uni+go
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Cardapio.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Categoria.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, GrupoComplemento.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Complemento.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Item.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ItemCustomizacao.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ItemGrupoComplemento.class));
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, Tema.class));
		// Closes the Uni+go group with an entry that carries no pojo class.
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, null));
		//Cargas Sistema de envio
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, CaixaEmail.class));
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ExternalToken.class));
		//Cargas Etiquetas
		infos.add(new InfoCargaBase(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), TODOS, TODOS, TODOS, ModeloEtiquetaCampo.class));
		// The final entry has computed values in the first and fourth positions and no pojo class;
		// anything added below it would come last in the returned list.
		infos.add(new InfoCargaBase(InformacoesDPS.IiIIiiiiiiIiiI(""), TODOS, TODOS, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), null));
		
		// Returns the mutable list itself. Changes a caller makes to it affect neither later calls
		// nor the static map, because every call builds new objects.
		return infos;
	}
	
	/**
	 * Answers from descriptors built by the static initializer with a null criterio, not from any
	 * list a caller obtained with its own criterio. For example, a class listed only with a null
	 * class argument, or never listed, finds nothing and yields false.
	 */
	public static boolean isClassReplivavel(Class<?> classe) {
		// Map.get takes Object, so any Class<?> can be passed; a class that is not a stored
		// AbstractPojo subtype simply finds no entry.
		InfoCargaBase infoCargaBase = cargasReplicaveis.get(classe);
		
		if (infoCargaBase != null) {
			// Being in the map is not enough on its own; the stored descriptor must also report
			// itself as needed through isNecessaria().
			return infoCargaBase.isNecessaria();
		} else {
			// Also reached when classe is null: the map never receives a null key, since null
			// classes are filtered out, and a HashMap lookup with null then returns null.
			return false;
		}
	}
}
