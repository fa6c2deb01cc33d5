/*
 * Builds the local Mercado Livre category tree from the marketplace's full category JSON, and
 * serves that tree and a category's attribute list to the screens. The JSON comes from the
 * marketplace, or from a gzipped bundled resource when that returns null. The leaf categories
 * found in it are merged into the stored rows by code, with their ancestor chain created on
 * demand. The tree combo reads the stored rows through their parent column. The attribute lookup
 * fetches a category's attributes from the Mercado Livre integration and pre-fills them with a
 * product's saved values.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcInfRpsGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.tree.TreeComboBoxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CategoriaMercadoLivreCommonDAO;
import br.telnerio.commons.domain.pojo.CategoriaMercadoLivre;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoAtributoCategoriaMercadoLivre;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.AtributoCategoriaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.CategoriaMercadoLivreGSON;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ValorAtributoCategoriaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre.ProcessarEcommerceMercadoLivre;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import com.google.common.reflect.TypeToken;

import recursos.documentosfiscais.RecursosDocumentosFiscais;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

public class CategoriaMercadoLivreCommonRN extends AbstractRegraNegocio<CategoriaMercadoLivre, CategoriaMercadoLivreCommonDAO> {

	public CategoriaMercadoLivreCommonRN() {
		super(new CategoriaMercadoLivreCommonDAO());
	}

	public static CategoriaMercadoLivreCommonRN getInstance() {
		return (CategoriaMercadoLivreCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(CategoriaMercadoLivreCommonRN.class);
	}


	/**
	 * Merges the categories into the table without deleting anything: existing rows keyed by code
	 * are reused, and only their variation flag is updated when it differs.
	 */
	public void popularTabela(Sessao vSessao, Long idCaEcommerce) throws UnicoMensagemUsuarioException {
		Reader categoriaMercadoLivreJsonZip;
		 ProcessarEcommerceMercadoLivre processarEcommerceMercadoLivre = new ProcessarEcommerceMercadoLivre();
		if((categoriaMercadoLivreJsonZip = processarEcommerceMercadoLivre.buscarTodasCategorias(idCaEcommerce)) == null) {
			try {
				// the stream stays open: the reader is parsed below
				GZIPInputStream gzin = new GZIPInputStream(RecursosDocumentosFiscais.get(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")));
				categoriaMercadoLivreJsonZip = new InputStreamReader(gzin, StandardCharsets.UTF_8);
			} catch (Throwable e) {
				throw new UnicoMensagemUsuarioException(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
			}
		}

		List<CategoriaMercadoLivre> listCategoriaMercadoLivre = CategoriaMercadoLivreCommonRN.getInstance().buscarLista();
		// Stored rows are grouped by code, and rows inserted below are added to this map, so
		// ancestors shared by many leaves are created only once per run.
		Map<String, List<CategoriaMercadoLivre>> mapCategoriaMercadoLivre = listCategoriaMercadoLivre.stream().collect(Collectors.groupingBy(CategoriaMercadoLivre::getCodigo));
		
		Gson gson = new Gson();
		// Gson reads the whole reader into a map keyed by category id; each value carries its
		// ancestor list (getPais) and its children.
		Map<String, CategoriaMercadoLivreGSON> categoriaMercadoLivreTOMap = gson.fromJson(categoriaMercadoLivreJsonZip, new TypeToken<Map<String, CategoriaMercadoLivreGSON>>(){}.getType());
		
		List<CategoriaMercadoLivreGSON> categoriaFinal = new ArrayList<>();
		for (CategoriaMercadoLivreGSON categoriaMercadoLivreTO : categoriaMercadoLivreTOMap.values()) {
			// Only entries without children are kept; their ancestor lists supply every inner
			// node, so inner nodes are built from the leaves' paths.
			if(categoriaMercadoLivreTO != null && Util.listNullOrEmpty(categoriaMercadoLivreTO.getFilhos())) {
				categoriaFinal.add(categoriaMercadoLivreTO);
			}
		}
		
		for (CategoriaMercadoLivreGSON categoriaMercadoLivreTO : categoriaFinal) {
			// The leaf itself is removed from its own ancestor list so it is not created as its
			// own parent.
			categoriaMercadoLivreTO.getPais().removeIf(p -> p.getId().equalsIgnoreCase(categoriaMercadoLivreTO.getId()));
			CategoriaMercadoLivre lastCategoria = null ;
			// Ancestors are walked in list order and each one is linked to the one before it, so
			// the first entry becomes a root with no parent id. For example, a path A, B gives A
			// no parent and B parent A.
			for (CategoriaMercadoLivreGSON pai : categoriaMercadoLivreTO.getPais()) {
				List<CategoriaMercadoLivre> listCategoria = mapCategoriaMercadoLivre.get(pai.getId());
				CategoriaMercadoLivre categoriaMercadoLivre = null;
				if(!Util.listNullOrEmpty(listCategoria)) {
					// 1&2 evaluates to 0, so this takes the first stored row with this code.
					categoriaMercadoLivre = listCategoria.get(1&2);
				}
				if(categoriaMercadoLivre == null) {
					categoriaMercadoLivre = new CategoriaMercadoLivre();
					categoriaMercadoLivre.setCodigo(pai.getId());
					categoriaMercadoLivre.setNome(pai.getName());
					categoriaMercadoLivre.setVariacao(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("").equalsIgnoreCase(categoriaMercadoLivreTO.getTipoAtributo()));
					if(lastCategoria != null) {
						categoriaMercadoLivre.setIdPai(lastCategoria.getId());
					}
					// incluir's return value is kept as the id because the next ancestor or the
					// leaf reads it through lastCategoria as its parent id.
					categoriaMercadoLivre.setId(this.incluir(categoriaMercadoLivre, vSessao));
					mapCategoriaMercadoLivre.put(categoriaMercadoLivre.getCodigo(), Collections.singletonList(categoriaMercadoLivre));
				} else if(categoriaMercadoLivre.isVariacao() != TcPedidoCancelamento2.IiIIiiiiiiIiiI("").equalsIgnoreCase(categoriaMercadoLivreTO.getTipoAtributo())) {
					categoriaMercadoLivre.setVariacao(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("").equalsIgnoreCase(categoriaMercadoLivreTO.getTipoAtributo()));
					this.alterar(categoriaMercadoLivre, vSessao);
				}
				// Whether found or created, this node becomes the parent for the next step of the
				// path.
				lastCategoria = categoriaMercadoLivre;
			}
			
			// After the path is processed, the leaf itself is looked up by its own id and handled
			// the same way, with the last ancestor as its parent.
			List<CategoriaMercadoLivre> listCategoria = mapCategoriaMercadoLivre.get(categoriaMercadoLivreTO.getId());
			CategoriaMercadoLivre categoriaMercadoLivre = null;
			if(!Util.listNullOrEmpty(listCategoria)) {
				categoriaMercadoLivre = listCategoria.get(0);
			}
			
			if(categoriaMercadoLivre == null) {
				categoriaMercadoLivre = new CategoriaMercadoLivre();
				categoriaMercadoLivre.setCodigo(categoriaMercadoLivreTO.getId());
				categoriaMercadoLivre.setNome(categoriaMercadoLivreTO.getName());
				categoriaMercadoLivre.setVariacao(TcPedidoCancelamento2.IiIIiiiiiiIiiI("").equalsIgnoreCase(categoriaMercadoLivreTO.getTipoAtributo()));
				if(lastCategoria != null) {
					categoriaMercadoLivre.setIdPai(lastCategoria.getId());
					categoriaMercadoLivre.setId(this.incluir(categoriaMercadoLivre, vSessao));
					mapCategoriaMercadoLivre.put(categoriaMercadoLivre.getCodigo(), Collections.singletonList(categoriaMercadoLivre));
				}
			} else if(categoriaMercadoLivre.isVariacao() != ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("").equalsIgnoreCase(categoriaMercadoLivreTO.getTipoAtributo())) {
				categoriaMercadoLivre.setVariacao(TcPedidoCancelamento2.IiIIiiiiiiIiiI("").equalsIgnoreCase(categoriaMercadoLivreTO.getTipoAtributo()));
				this.alterar(categoriaMercadoLivre, vSessao);
			}
		}

	}


	/**
	 * Builds a tree combo over the stored categories; the anonymous subclass tells the controller
	 * which rows are roots and which row is a child of which.
	 */
	public TreeComboBoxControler<CategoriaMercadoLivreCommonRN> getTreeComboBoxController() {
		List<ColunaSQL> lstColunas = new ArrayList();
		lstColunas.add(new ColunaSQL("", ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0, false));
		lstColunas.add(new ColunaSQL(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 150, true));
		lstColunas.add(new ColunaSQL(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), 0, false));
		
		TreeComboBoxControler<CategoriaMercadoLivreCommonRN> tbc = new TreeComboBoxControler<CategoriaMercadoLivreCommonRN>(this, lstColunas, "", TcPedidoCancelamento2.IiIIiiiiiiIiiI("")) {

			@Override
			protected boolean isPrincipal(Object[] resultado) {
				// A row is a root when its parent column holds null or zero.
				return Util.longNullOuZero((Long) resultado[getIndexColunaSQL(ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""))]);
			}

			@Override
			protected boolean isFilhoDe(Object[] resultadoPai, Object[] resultado) {
				Object fkPai = resultadoPai[getIndexColunaSQL("")];
				Object fk = resultado[getIndexColunaSQL(TcInfRpsGinfes.IiIIiiiiiiIiiI(""))];
				// Both values are cast to Long and compared with equals, so matching is by value,
				// not by reference.
				return ((Long) fkPai).equals((Long) fk);
			}

			@Override
			public String getIdColunaPai() {
				return ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
			}
		};
		tbc.setOrdemDefault(new Ordem(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")));
		return tbc;
	}
	
	@Override
	public List<CategoriaMercadoLivre> buscarLista() {
		List<CategoriaMercadoLivre> list = super.buscarLista();
		if(list != null) {
			list.sort(Comparator.comparing(CategoriaMercadoLivre::getNome));
		}
		return list;
	}

	/**
	 * Returns the attributes of the stored category with this id, with the product's saved values
	 * filled in and required attributes first. It returns null when the category or the attribute
	 * list is missing.
	 */
	public List<AtributoCategoriaMercadoLivre> buscarAtributosCategoria(Sessao vSessao, Long id,
																		List<ProdutoAtributoCategoriaMercadoLivre> produtoAtributos, Long idProduto,
																		ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		CategoriaMercadoLivre categoriaMercadoLivre = CategoriaMercadoLivreCommonRN.getInstance().buscarPorId(id);
		List<AtributoCategoriaMercadoLivre> listAtributos;
		if(categoriaMercadoLivre != null){
			try {
				// The processor is taken from the Mercado Livre integration rather than created
				// directly.
				ProcessarEcommerceMercadoLivre processarEcommerceMercadoLivre =
						(ProcessarEcommerceMercadoLivre) UnicoIntegracaoEcommerceRN.getInstance(TipoIntegracaoEcommerce.MERCADO_LIVRE).getProcessarEcommerce();
				if((listAtributos = processarEcommerceMercadoLivre.getListaAtributosCategoria(vSessao, configuracao, categoriaMercadoLivre.getCodigo())) == null) {
					return null;
				}

				if(!Util.longNullOuZero(idProduto)){
					// Computed once outside the lambda, because a captured local must be
					// effectively final. It is true only when the configuration registers
					// variations and the product has variation EANs.
					final boolean removerVariacao = configuracao.isCadastraVariacaoEcommerce() && !Util.listNullOrEmpty(ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(idProduto));
					listAtributos.removeIf(item -> removerVariacao && (item.getId().equalsIgnoreCase("") || item.getId().equalsIgnoreCase("")));
				}
				// Hidden attributes are dropped except one kept by id; each item is then changed
				// in place and also returned.
				return listAtributos.stream().filter(item -> !item.getTags().isHidden() || item.getId().equalsIgnoreCase(ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("")))
						.map(item -> {

							if(item.getTags().isRequired()) {
								item.setName(item.getName() + "");
							}

							// The saved attribute is matched to the item by id,
							// case-insensitively, and only the first match is used.
							if(!Util.listNullOrEmpty(produtoAtributos)) {
								ProdutoAtributoCategoriaMercadoLivre atributo = produtoAtributos.stream()
										.filter(item2 -> item2.getAtributo().equalsIgnoreCase(item.getId()))
										.findFirst()
										.orElse(null);
								if(atributo != null) {
									// For attributes with a fixed list of values, the desktop
									// client gets the value object and the web client only its id.
									// A saved value that matches none of the listed values is kept
									// as its raw string.
									if(!Util.listNullOrEmpty(item.getValues())) {
										ValorAtributoCategoriaMercadoLivre value = item.getValues().stream()
												.filter(item2 -> item2.getId().equalsIgnoreCase(atributo.getValor()))
												.findFirst()
												.orElse(null);
										if(value != null) {
											if(UnicoSistema.isWeb()) {
												item.setValorSelecionado(value.getId());
											} else {
												item.setValorSelecionado(value);
											}
										} else {
											item.setValorSelecionado(atributo.getValor());
										}

									} else if(item.getValueType().startsWith(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""))) {
										// Attributes without listed values whose type starts with
										// the checked prefix get the saved text converted by
										// string2BigDecimalNoReplace.
										item.setValorSelecionado(Util.string2BigDecimalNoReplace(atributo.getValor()));
									} else {
										item.setValorSelecionado(atributo.getValor());
									}
									// The unit is matched by id. If none matches, the selected
									// unit is set to null.
									if(atributo.getUnidade() != null && item.getUnidades() != null) {
										item.setUnidadeSelecionada(item.getUnidades().stream()
												.filter(item2 -> item2.getId().equalsIgnoreCase(atributo.getUnidade())).findFirst()
												.orElse(null));
									}
								}
							}
							return item;
						}).sorted(Comparator.comparing(item -> !item.getTags().isRequired())).collect(Collectors.toList());
			} catch (UnicoMensagemUsuarioException e) {
				// A failure from the integration is rethrown with this method's own message, with
				// the original exception kept as the cause.
				throw new UnicoMensagemUsuarioException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI(""), e);
			}
		}
		return null;
	}
}
