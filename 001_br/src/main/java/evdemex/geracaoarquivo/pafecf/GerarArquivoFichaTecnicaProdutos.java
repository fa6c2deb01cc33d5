/*
 * Writes a fixed-width text file of product composition sheets. Each product whose list of entries
 * is non-empty gets a header line with its code, name and unit. One line follows per entry, giving
 * the component product's code, name, unit and quantity. Component products are loaded by id once
 * and then reused from a local map across all sheets.
 */
package evdemex.geracaoarquivo.pafecf;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.regranegocio.FichaTecnicaProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.MetaDataPedidoEcommerceWooCommerce;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.integracao.goomer.json.Bill;

import evdemex.helper.ExportarHelper;

public class GerarArquivoFichaTecnicaProdutos extends ExportarHelper {
	
	@Override
	public File gerarArquivo() {
		
		apagarArquivosAntigos();
		
		gerarArquivo(this.arquivo);
		
		return this.arquivo;
	}
	
	private void gerarArquivo(File arquivo) {
		
		// Cache of ingredient products already loaded, keyed by product id
		Map<Object, Produto> produtos = new HashMap<>();
		
		Map<Produto, List<FichaTecnicaProduto>> map = 
				FichaTecnicaProdutoCommonRN.getInstance().buscaFichaTecnicaProdutos(null, false, false);
		try {
			// The writer is opened with append false, so earlier contents of the file are
			// replaced.
			FileWriter fw = new FileWriter(arquivo, false);
			
			// With a null map the file is still created, but nothing is written to it.
			if (map != null) {
				for (Map.Entry<Produto, List<FichaTecnicaProduto>> entry : map.entrySet()) {
					Produto produto = entry.getKey();
					List<FichaTecnicaProduto> ficha = entry.getValue();
					
					// A product with a null or empty list writes no header line at all.
					if(ficha != null && !ficha.isEmpty()) {
						
						// Fields are written back to back with no separator, through Util.padl
						// with widths 15, 40 and 4.
						fw.write(Util.padl(produto.getCodigo(), 15));
						fw.write(Util.padl(Util.left(produto.getNome(), 40), 40));
						fw.write(Util.padl(produto.getUnidadeMedida(), 4));
						fw.write(Util.newLine());
						
						
						for (FichaTecnicaProduto fichaProduto : ficha) {
							
							Produto prodEmpenho = produtos.get(fichaProduto.getIdProduto());
							// A lookup that returns null is also stored, but get still returns
							// null for it, so that id is queried again on its next appearance.
							if (prodEmpenho == null) {
								prodEmpenho = ProdutoCommonRN.getInstance().buscarPorId(fichaProduto.getIdProduto());
								produtos.put(fichaProduto.getIdProduto(), prodEmpenho);
							}
							
							// A component whose product is not found is skipped, while its
							// product's header stays in the file.
							if (prodEmpenho != null) {
								fw.write(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
								fw.write(Util.padl(prodEmpenho.getCodigo(), 15));
								fw.write(Util.padl(Util.left(prodEmpenho.getNome(), 40), 40));
								fw.write(Util.padl(prodEmpenho.getUnidadeMedida(), 4));
								fw.write(Util.formataNumero(fichaProduto.getQuantidade(), Bill.IiIIiiiiiiIiiI(""), 20));
								fw.write(Util.newLine());
							}
						}
					}
				}
			}
			fw.flush();
			fw.close();
		} catch (IOException ex) {

			// IOException is rethrown wrapped in UnicoException, so callers see an unchecked
			// failure.
			throw new UnicoException(MetaDataPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ex);
		}
	}

}
