package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.anotaai.json.Response;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {

	private static final int NOTA_FISCAL = 0;
	private static final int PDV = NOTA_FISCAL + 1;
	private static final String CUSTO_MOVIMENTO_DEVOLUCAO = "";

	private final String[] comoboPromocaoDesc = new String[]{
		Response.IiIIiiiiiiIiiI(""), 
		ImpostoNFE.IiIIiiiiiiIiiI(""), 
		Response.IiIIiiiiiiIiiI("")};
	private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;
	private Map<String, Produto> mapProdutos;
	private NaturezaOperacao tributacaoCFOP5102;
	private TipoRelatorioRankingVendas tipoRelatorio;
	private TipoCalculoCusto tipoCusto;
	private final Map<LocalDate, LocalDate> mapDatas = new HashMap<>();
	private CacheLocal cache;
	private LocalDate periodoInicial;
	private LocalDate periodoFinal;
	private ModoCalculoPreco modoCalculoPreco;	
	private final HashMap<String, Entidade> mapClienteCodigo = new HashMap<>();

	public RankingVendasLucratividadeRelatorio() {
	}

	public Remessa getRelatorio(Sessao sessao,
		LocalDate dataInicial,
		LocalDate dataFinal,
		Entidade clienteInicial,
		Entidade clienteFinal,
		Long idGrupoProduto,
		Produto produto,
		List<Filial> filiais,
		SaidaRelatorio saidaRelatorio,
		Entidade vendedor,
		Long idFamiliaProduto,
		String descricaoFiltro,
		TipoRelatorioRankingVendas tipoRelatorio,
		TipoCalculoCusto custo,
		boolean incluirDevolucoes,
		int tipoAgrupamento,
		Promocao promocao,
		RankingVendasLucratividadeOrdem ordem,
		int limite,
		boolean segundoComissionadoAtivo,
		Long idCategoria,
		Long idMarca,
		Long idFornecedor,
		Long idSecao,
		Entidade representante,
		boolean precoPorMarkup,
		Long idTabelaPreco,
		Long idCondicaoPagamento,
		Long idOperador,
		int nivelAgrupador,
		Long idFiltroExtra1,
                Long idFiltroExtra2) throws UnicoMensagemUsuarioException {
	

		this.tipoRelatorio = tipoRelatorio;
		this.tipoCusto = custo;
		this.periodoInicial = (dataInicial == null)
                        ? DataHoraFactory.of(1753, 1, 1)
                        : dataInicial;

		this.periodoFinal = (dataFinal == null) 
                        ? DataHoraFactory.of(9999, 12, 31) 
                        : dataFinal;

		this.modoCalculoPreco = ((precoPorMarkup) ? ModoCalculoPreco.MARKUP : ModoCalculoPreco.MARGEM_CONTRIBUICAO);
		this.tributacoesAnteriores = TributacaoAnteriorProdutoRN.getInstance().buscarTributacoesParaCalculoSped(periodoInicial, periodoFinal);

		List hierarquiasFilhas = (idGrupoProduto != null) ? HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupoProduto) : null;
                
		Long[] familiasFilhas = (idFamiliaProduto != null) ? FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamiliaProduto) : null;
		Map<Long, Map<String, RegistroMestreAuxRelRankingVendas>> vendasPorChave = new HashMap<Long, Map<String, RegistroMestreAuxRelRankingVendas>>();

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
			PropriedadeRN.getInstance().setPropriedade(sessao, 751, segundoComissionadoAtivo);
		}
                
		//busca todos os grupos de determinado nivel se tiver que exibir por nivel agrupador, se nao traz lista vazia
		List gruposNivel = new ArrayList<>();  
		if (nivelAgrupador > 0) {
			gruposNivel = HierarquiaGrupoProdutoRN.getInstance().buscarListaGruposPorNivel(nivelAgrupador);
		}
		getDadosSQLNotasFiscais(sessao, vendasPorChave, filiais, clienteInicial, clienteFinal, 
                        produto, hierarquiasFilhas, vendedor, 
                        familiasFilhas, tipoAgrupamento, 
                        promocao, limite, segundoComissionadoAtivo, 
                        idCategoria, idMarca, idFornecedor, 
                        idSecao, representante, idTabelaPreco, 
                        idCondicaoPagamento, idOperador, idFiltroExtra1, 
                        idFiltroExtra2);
		getDadosSQLPDV(sessao, vendasPorChave, filiais, clienteInicial, clienteFinal, 
                        produto, hierarquiasFilhas, vendedor, 
                        familiasFilhas, tipoAgrupamento, 
                        promocao, limite, segundoComissionadoAtivo, 
                        idCategoria, idMarca, idFornecedor, 
                        idSecao, representante, idTabelaPreco, 
                        idCondicaoPagamento, idOperador, idFiltroExtra1, 
                        idFiltroExtra2);
                
		if (incluirDevolucoes) {
			getDadosSQLDev(sessao, vendasPorChave, filiais, clienteInicial, clienteFinal, 
                            produto, hierarquiasFilhas, vendedor, 
                            familiasFilhas, limite, segundoComissionadoAtivo, 
                            idCategoria, idMarca, idFornecedor, 
                            idSecao, representante, idTabelaPreco, 
                            idCondicaoPagamento, idFiltroExtra1, idFiltroExtra2);
		}
		
		if (TipoRelatorioRankingVendas.ANALITICO.equals(tipoRelatorio) || TipoRelatorioRankingVendas.ANALITICO_CLIENTE.equals(tipoRelatorio)) {
			return imprimirRelatorioDetalhado(sessao, vendasPorChave, clienteInicial, clienteFinal,
					produto, idGrupoProduto, saidaRelatorio, vendedor,
					idFamiliaProduto, descricaoFiltro, incluirDevolucoes,
					tipoAgrupamento, promocao, ordem, idCategoria, representante, idTabelaPreco, 
                                        idCondicaoPagamento, idOperador, idFiltroExtra1, idFiltroExtra2);
			
		} else if (TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(tipoRelatorio) && nivelAgrupador > 0) {
			return imprimirRelatorioSinteticoComNivelAgrupador(sessao, filiais,
					clienteInicial, clienteFinal, produto, idGrupoProduto,
					saidaRelatorio, vendedor, idFamiliaProduto, descricaoFiltro,
					incluirDevolucoes, tipoAgrupamento, promocao, vendasPorChave,
					ordem, idCategoria, representante, idOperador, gruposNivel, nivelAgrupador, idFiltroExtra1 , 
                                        idFiltroExtra2);
		} else {
			// todos os registros de todas as chaves, ordenados pelo nome da hierarquia
			List<RegistroMestreAuxRelRankingVendas> registros = vendasPorChave.values().stream()
					.map(map -> map.values())
					.map(ArrayList::new)
					.collect(Collectors.toList()).stream()
					.flatMap(Collection::stream)
					.sorted((registroA, registroB) -> Util.compararObjetos(registroA.getNomeHierarquia(), registroB.getNomeHierarquia()))
					.collect(Collectors.toList());

			return imprimirRelatorioSintetico(sessao, registros,
					filiais, clienteInicial, clienteFinal, produto,
					idGrupoProduto, saidaRelatorio, vendedor,
					idFamiliaProduto, descricaoFiltro, incluirDevolucoes,
					tipoAgrupamento, promocao, vendasPorChave, ordem, idCategoria, representante, 
                                        idOperador, idFiltroExtra1, idFiltroExtra2);
			
		}
	}
	
}
