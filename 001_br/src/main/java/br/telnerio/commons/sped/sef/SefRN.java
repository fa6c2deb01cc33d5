/*
 * Entry point for producing a SEF output. gerarSef checks one rule between its arguments. It then
 * packs the period, file name, purpose, content and inventory options, session and the current
 * branch into a GeradorSefModel. Finally it passes that model and the product types to a new
 * GeradorSef and returns the Remessa that gerar produces. Callers reach the class through
 * getInstance.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.sped.fiscal.FinalidadeArquivo;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.time.LocalDate;
import java.util.List;

public class SefRN extends AbstractRegraNegocioSimplificada {
	
	private static SefRN instance;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SefRN getInstance() {
		if (SefRN.instance == null) {
			SefRN.instance = new SefRN();
		}
		return SefRN.instance;
	}
	
	public Remessa gerarSef(LocalDate dataInicial, LocalDate dataFinal, String nomeArquivo, FinalidadeArquivo finalidadeArquivo, TipoCalculoCusto tipoCalculoCusto, IndicadorConteudo indicadorConteudo, IndicadorInventario indicadorInventario, IndicadorDocumento indicadorDocumento, boolean produtoInativo, Sessao sessao, List<TipoProduto> tiposProduto) throws UnicoMensagemUsuarioException {
		// CONTROLES content needs a cost calculation type. Without one the call fails before any
		// model or generator is built, while any other content accepts a null tipoCalculoCusto.
		// Calling equals on the constant also keeps a null indicadorConteudo from throwing here.
		if (IndicadorConteudo.CONTROLES.equals(indicadorConteudo) && tipoCalculoCusto == null) {
			throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
					EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		}
		final GeradorSefModel model = new GeradorSefModel();
		// The branch comes from the global Contexto rather than from the arguments, so the file is
		// built for whichever branch is current when this runs.
		model.setFilial(Contexto.getInstance().getFilial());
		model.setDataInicial(dataInicial);
		model.setDataFinal(dataFinal);
		model.setNomeArquivo(nomeArquivo);
		model.setFinalidadeArquivo(finalidadeArquivo);
		model.setConteudo(indicadorConteudo);
		// The stock date reuses dataFinal, so the inventory is taken as of the period's last day;
		// there is no separate argument for it.
		model.setDataEstoque(dataFinal);
		model.setIndicadorInventario(indicadorInventario);
		model.setTipoCalculo(tipoCalculoCusto);
		model.setIndicadorDocumento(indicadorDocumento);
		model.setEnviarProdutosInativos(produtoInativo);
		model.setSessao(sessao);
		
		final GeradorSef geradorSef = new GeradorSef();
		// The model is set before gerar runs. A fresh generator is built on every call, so no
		// generator carries state from one call to the next.
		geradorSef.setModel(model);
		geradorSef.setTiposProduto(tiposProduto);
		return geradorSef.gerar();
	}
}
