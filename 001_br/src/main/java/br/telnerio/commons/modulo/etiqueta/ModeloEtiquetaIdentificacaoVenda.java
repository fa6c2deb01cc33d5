/*
 * Builds the report data source for a sale identification label: the constructor registers the
 * layout's default fields, and getFonteDados turns each label into one flat map per grouped
 * product line. For each label it starts from the free-text box values, then adds branch, invoice,
 * customer (with delivery contact and delivery address) and carrier data, plus the print date when
 * that feature is on. Invoice items pass through motaObj, which folds them into a per-label map of
 * ObjProdutoEtiqueta and sums quantities that share a composed key. Each map entry becomes its own
 * row: a copy of the label's shared data plus that product's fields.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.awt.Image;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on ModeloEtiquetaModel for EtiquetaIdentificacaoVenda and relies on its inherited helpers
 * (addCampoPadrao, getEtiquetas, getLogo, getMapCamposTextoLivre, addDado, getCidade, getEstado,
 * getPedidoFaturamentoNotaFiscal) for field registration, lookups and map filling.
 */
public class ModeloEtiquetaIdentificacaoVenda extends ModeloEtiquetaModel<EtiquetaIdentificacaoVenda> {
	
	public static final String NAO_AGRUPAR = "";
	public static final String IMPRIMIR_POR_VARIACAO = "";
	
	/**
	 * Registers the default fields in a fixed order, passing the IDENTIFICACAO_VENDA layout to the
	 * parent first. Some fields use the two-argument ModeloEtiquetaCampo constructor and others
	 * the four-argument one with a trailing int. The final list depends on a licence flag read at
	 * construction time.
	 */
	public ModeloEtiquetaIdentificacaoVenda() {
		super(LayoutEtiqueta.IDENTIFICACAO_VENDA);
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 5));
		addCampoPadrao(new ModeloEtiquetaCampo("", ""));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", ""));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));

		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 3));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 3));	
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 3));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));	
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		
		addCampoPadrao(new ModeloEtiquetaCampo("", ""));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));

		addCampoPadrao(new ModeloEtiquetaCampo("", ""));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", ""));

        // These two fields exist only when DATA_IMPRESSAO_ETIQUETA is active when the model is
        // built. getFonteDados checks the same flag again for each label before it fills the date
        // and date-time values.
        if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.DATA_IMPRESSAO_ETIQUETA)) {
            addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 3));
            addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 3));
        }

		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));

		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 4));
		
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 0));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 2));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 2));
		addCampoPadrao(new ModeloEtiquetaCampo("", ""));

		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
		addCampoPadrao(new ModeloEtiquetaCampo("", "", "", 1));
	}
	
	/**
	 * Returns one map per distinct product key per label, in label order. A null label list raises
	 * UnicoException, while an empty list returns an empty result. parametros must be non-null,
	 * because it is queried for each invoice item.
	 */
	@Override
	public List<Map<String, Object>> getFonteDados(Sessao sessao, Map<String, Object> parametros) {
		List<Map<String, Object>> fonteDados = new ArrayList<Map<String,Object>>();
		
		if (getEtiquetas() == null) {
			throw new UnicoException("", "");
		}
		
		Map<String, ObjProdutoEtiqueta> mapProdutos;
		
		// The logo and the free-text values are read once. The same Image reference and the same
		// starting values are shared by every row of every label.
		Image logo = getLogo(sessao);
		Map<String, Object> dadosCaixasTextoLivre = getMapCamposTextoLivre();
		
		Map<String, Object> dados;
		for (EtiquetaIdentificacaoVenda etiqueta : getEtiquetas()) {

			// The grouping map is recreated for each label, so items from different labels never
			// merge into one row.
			mapProdutos = new HashMap<String, ObjProdutoEtiqueta>();
			// The free-text map is copied so that filling one label's data never changes the
			// shared source map.
			dados = new HashMap<String, Object>(dadosCaixasTextoLivre);

            if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.DATA_IMPRESSAO_ETIQUETA)) {
                addDado(dados, "", DataHoraFactory.getData());
                addDado(dados, "", DataHoraFactory.getDataHora());
            }
			addDado(dados, "", logo);
			
			addDado(dados, "", etiqueta.getFilial().getRazaoSocialCompleta());
			addDado(dados, "", etiqueta.getFilial().getInscricaoEstadual());
			addDado(dados, "", etiqueta.getFilial().getCnpj());
			addDado(dados, "", etiqueta.getFilial().getTelefone());
			addDado(dados, "", etiqueta.getFilial().getCep());
			addDado(dados, "", etiqueta.getFilial().getEndereco());
			addDado(dados, "", etiqueta.getFilial().getNumero());
			addDado(dados, "", etiqueta.getFilial().getComplemento());
			addDado(dados, "", etiqueta.getFilial().getBairro());
			
			// The city and state are looked up by id. When a lookup returns null, no value is
			// added for that field; nothing is stored as null.
			Cidade cidade = getCidade(etiqueta.getFilial().getIdCidade());
			if (cidade != null) {
				addDado(dados, "", cidade.getNome());
			}
			Estado estado = getEstado(etiqueta.getFilial().getIdEstado());
			if (estado != null) {
				addDado(dados, "", estado.getCodigo());
			}
			
			addDado(dados, "", etiqueta.getNotaFiscal().getNumeroNotaFiscal());
			addDado(dados, "", etiqueta.getNotaFiscal().getEmissao());
			addDado(dados, "", etiqueta.getNotaFiscal().getEntradaSaida());
			addDado(dados, "", etiqueta.getNotaFiscal().getHoraSaida());
			addDado(dados, "", etiqueta.getNotaFiscal().getPedido());
			addDado(dados, "", etiqueta.getNotaFiscal().getPesoLiquido());
			addDado(dados, "", etiqueta.getNotaFiscal().getPesoBruto());
			addDado(dados, "", getPedidoFaturamentoNotaFiscal(etiqueta.getNotaFiscal()));

			// The customer block runs only when a customer is set. Inside it, getEndereco,
			// getContatoEntrega and getEnderecoEntrega are dereferenced without checks, so a
			// customer must carry all three.
			if (etiqueta.getCliente() != null) {
				String nome = null;
				// A JURIDICA customer is shown by its razão social and any other type by its nome.
				// For example, a company customer yields getRazaoSocial() and an individual yields
				// getNome().
				if (etiqueta.getCliente().getTipoPessoa() == TipoPessoa.JURIDICA) {
					nome = etiqueta.getCliente().getRazaoSocial();
				} else {
					nome = etiqueta.getCliente().getNome();
				}
				
				addDado(dados, "", etiqueta.getCliente().getCodigo());
				addDado(dados, "", nome);
				addDado(dados, "", etiqueta.getCliente().getInscricaoEstadual());
				addDado(dados, "", etiqueta.getCliente().getCnpjCpf());
				addDado(dados, "", etiqueta.getCliente().getTelefone());
				addDado(dados, "", etiqueta.getCliente().getEndereco().getCep());
				addDado(dados, "", etiqueta.getCliente().getEndereco().getEndereco());
				addDado(dados, "", etiqueta.getCliente().getEndereco().getNumero());
				addDado(dados, "", etiqueta.getCliente().getEndereco().getComplemento());
				addDado(dados, "", etiqueta.getCliente().getEndereco().getBairro());
				Cidade cidadeCliente = getCidade(etiqueta.getCliente().getEndereco().getIdCidade());
				if (cidadeCliente != null) {
					addDado(dados, "", cidadeCliente.getNome());
				}
				Estado estadoCliente = getEstado(etiqueta.getCliente().getEndereco().getIdEstado());
				if (estadoCliente != null) {
					addDado(dados, "", estadoCliente.getCodigo());
				}

				addDado(dados, "", etiqueta.getCliente().getContatoEntrega().getNome());
				addDado(dados, "", etiqueta.getCliente().getContatoEntrega().getTelefone());
				addDado(dados, "", etiqueta.getCliente().getContatoEntrega().getCelular());
				addDado(dados, "", etiqueta.getCliente().getContatoEntrega().getFax());
				addDado(dados, "", etiqueta.getCliente().getContatoEntrega().getEmail());
				
				addDado(dados, "", etiqueta.getCliente().getEnderecoEntrega().getCep());
				addDado(dados, "", etiqueta.getCliente().getEnderecoEntrega().getEndereco());
				addDado(dados, "", etiqueta.getCliente().getEnderecoEntrega().getNumero());
				addDado(dados, "", etiqueta.getCliente().getEnderecoEntrega().getComplemento());
				addDado(dados, "", etiqueta.getCliente().getEnderecoEntrega().getBairro());
				Cidade cidadeClienteEntrega = getCidade(etiqueta.getCliente().getEnderecoEntrega().getIdCidade());
				if (cidadeClienteEntrega != null) {
					addDado(dados, "", cidadeClienteEntrega.getNome());
				}
				Estado estadoClienteEntrega = getEstado(etiqueta.getCliente().getEnderecoEntrega().getIdEstado());
				if (estadoClienteEntrega != null) {
					addDado(dados, "", estadoClienteEntrega.getCodigo());
				}
			}
			
			// The carrier block follows the same rules as the customer block: it runs only when a
			// carrier is present, its name comes from getRazaoSocial for JURIDICA and getNome
			// otherwise, and its getEndereco must be non-null.
			if (etiqueta.getTransportadora() != null) {
				String nome = null;
				if (etiqueta.getTransportadora().getTipoPessoa() == TipoPessoa.JURIDICA) {
					nome = etiqueta.getTransportadora().getRazaoSocial();
				} else {
					nome = etiqueta.getTransportadora().getNome();
				}

				addDado(dados, "", etiqueta.getTransportadora().getCodigo());
				addDado(dados, "", nome);
				addDado(dados, "", etiqueta.getTransportadora().getInscricaoEstadual());
				addDado(dados, "", etiqueta.getTransportadora().getCnpjCpf());
				addDado(dados, "", etiqueta.getTransportadora().getTelefone());
				addDado(dados, "", etiqueta.getTransportadora().getEndereco().getCep());
				addDado(dados, "", etiqueta.getTransportadora().getEndereco().getEndereco());
				addDado(dados, "", etiqueta.getTransportadora().getEndereco().getNumero());
				addDado(dados, "", etiqueta.getTransportadora().getEndereco().getComplemento());
				addDado(dados, "", etiqueta.getTransportadora().getEndereco().getBairro());
				Cidade cidadeTransportadora= getCidade(etiqueta.getTransportadora().getEndereco().getIdCidade());
				if (cidadeTransportadora != null) {
					addDado(dados, "", cidadeTransportadora.getNome());
				}
				Estado estadoTransportadora = getEstado(etiqueta.getTransportadora().getEndereco().getIdEstado());
				if (estadoTransportadora != null) {
					addDado(dados, "", estadoTransportadora.getCodigo());
				}
			}
			
			// sequencial is concatenated into each item's grouping key. It only advances when the
			// boolean parameter checked below is true, which gives every item a distinct key.
			// Otherwise it stays 0, so items with the same product, unit and variation merge.
			// Example: two items of product P, unit UN, quantities 2 and 3 give one row of 5 when
			// it stays 0, and two rows of 2 and 3 when it advances.
			int sequencial = 0;
			for (NotaFiscalItem item : etiqueta.getNotaFiscal().getNotaFiscalItens()) {
				// An item is split by variation only when its variation map is non-empty and the
				// parameter is present and true. containsKey guards only absence: a present value
				// must be a Boolean, or the cast or unboxing fails.
				if (!Util.mapNullOrEmpty(item.getVariacoes()) &&
						parametros.containsKey("") && 
						(Boolean) parametros.get(""))
				{
					// Each variation id is resolved to its description through VariacaoRN using
					// the item's product id. The lookup result is dereferenced directly, so every
					// listed variation must exist. The map value becomes that variation's quantity
					// as a BigDecimal.
					for (Integer variacao : item.getVariacoes().keySet()) {
						motaObj(item, VariacaoRN.getInstance().buscarVariacaoPorIdProdutoCodigo(item.getIdProduto(), variacao).getDescricao(), new BigDecimal(item.getVariacoes().get(variacao)), mapProdutos, item.getProduto() + "" + sequencial);
					}
				} else {
					// Without the split, the whole item quantity goes into one entry with a fixed
					// variation text, so it groups with other unsplit items of the same product
					// and unit.
					motaObj(item, "", item.getQuantidade(), mapProdutos, item.getProduto() + "" + sequencial);
				}
				
				// The counter advances after all of an item's variations are added. All variation
				// rows of one item therefore share one sequencial value and stay apart only
				// through their variation text.
				if (parametros.containsKey("") &&
						(Boolean) parametros.get("")) 
				{
					sequencial++;
				}
			}
			
			ObjProdutoEtiqueta objProduto;
			// mapProdutos is a HashMap, so rows come out in no defined order rather than invoice
			// item order. Each row gets its own copy of dados, so the product fields of one row
			// never leak into another.
			for (Map.Entry<String, ObjProdutoEtiqueta> mapObj : mapProdutos.entrySet()) {
				objProduto = mapObj.getValue();
				Map<String, Object> dadosAux = new HashMap<String, Object>(dados);
				addDado(dadosAux, "", objProduto.codigo);
				addDado(dadosAux, "", objProduto.referencia);
				addDado(dadosAux, "", objProduto.nome);
				addDado(dadosAux, "", objProduto.nomeecf);
				addDado(dadosAux, "", objProduto.ean);
				addDado(dadosAux, "", objProduto.unidademedida);
				addDado(dadosAux, "", objProduto.embalagem);
				addDado(dadosAux, "", objProduto.quantidade);
				addDado(dadosAux, "", objProduto.variacao);
				fonteDados.add(dadosAux);
			}
		}
		
		return fonteDados;
	}
	
	/**
	 * Extends idMap with the unit and the variation text, then either creates or reuses the
	 * ObjProdutoEtiqueta stored under that key. A new entry loads the Produto by id through
	 * ProdutoRN and copies its code, reference, names and EAN, plus the unit and packaging of the
	 * first item seen with this key. Later items with the same key only add to the quantity.
	 */
	public void motaObj(NotaFiscalItem notaFiscalItem, String variacao, BigDecimal quantidade,  Map<String, ObjProdutoEtiqueta> mapProdutos, String idMap) {
		// the key groups items by product, unit and variation
		idMap = "" + idMap;
		idMap += "" + notaFiscalItem.getUnidade();
		idMap += "" + variacao;
		// The same product, unit and variation under the same idMap prefix reach this same entry.
		// For example, two items of product P in unit UN with no variation both resolve to one
		// entry, whose quantity becomes the sum.
		ObjProdutoEtiqueta obj = mapProdutos.get(idMap);
		if (obj == null) {
			obj = new ObjProdutoEtiqueta();
			// ProdutoRN is called only once per new key, and its result is dereferenced directly,
			// so the product id must resolve to a Produto.
			Produto produto = ProdutoRN.getInstance().buscarPorId(notaFiscalItem.getIdProduto());
			obj.codigo = produto.getCodigo();
			obj.referencia = produto.getReferencia();
			obj.nome = produto.getNome();
			obj.nomeecf = produto.getNomeEcf();
			obj.ean = produto.getEan();
			obj.unidademedida = notaFiscalItem.getUnidade();
			obj.embalagem = notaFiscalItem.getEmbalagem();
			obj.variacao = variacao;
			mapProdutos.put(idMap, obj);
		}
		// BigDecimal.add returns a new value, so it must be assigned back. The call expects
		// quantidade to be non-null on a freshly created ObjProdutoEtiqueta.
		obj.quantidade = obj.quantidade.add(quantidade);
	}

}
