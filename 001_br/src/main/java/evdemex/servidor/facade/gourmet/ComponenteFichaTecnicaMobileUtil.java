/*
 * Reads the components of a product's technical sheet from the database and pairs each component
 * product with its quantity. getListComponenteFichaTecnica runs the query built by getSelect for
 * the product's id and resolves each returned code to a product. It records a critique on the
 * parent product for every code that does not resolve to a product. The single instance is created
 * on the first getIntance call and reused afterwards.
 */
package evdemex.servidor.facade.gourmet;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evdemex.InicializacaoPDVUtil;

public class ComponenteFichaTecnicaMobileUtil {
	
	private static ComponenteFichaTecnicaMobileUtil intance;
	
	public static ComponenteFichaTecnicaMobileUtil getIntance() {
		if(intance == null)
			intance = new ComponenteFichaTecnicaMobileUtil();
		return intance;
	}	

	public List<ComponenteFichaTecnicaMobile> getListComponenteFichaTecnica(ProdutoPdvMobile produtoPdv){
		List<ComponenteFichaTecnicaMobile> listComponentes = new ArrayList<ComponenteFichaTecnicaMobile>();
		boolean componenteNaoEncontrado = false;
		Sql sql = getSelect(produtoPdv.getId());
		sql.executaQuery();
		// Rows whose code finds no product are skipped with continue, so the loop still visits
		// every row and each missing code gets its own critique on the parent product.
		while(sql.next()){
			String codigo = sql.getString("codigo");
			BigDecimal quantidade = sql.getBigDecimal("quantidade", 3);
			
			ProdutoPdvMobile produtoComponente = ProdutoPdvMobile.getProdutoPeloCodigo(codigo);
			if (produtoComponente == null) {
				produtoPdv.critica(MensagemBanrisul.IiIIiiiiiiIiiI("") + codigo + InicializacaoPDVUtil.IiIIiiiiiiIiiI(""));
				componenteNaoEncontrado = true;
				continue;
			}
			listComponentes.add(new ComponenteFichaTecnicaMobile(produtoComponente, quantidade));
		}
		sql.close();
		// sem lista quando algum componente da ficha tecnica nao foi encontrado
		if (componenteNaoEncontrado) {
			// A product whose query returns no rows still gets an empty, non-null list.
			return null;
		}
		return listComponentes;
	}

	public Sql getSelect(Long idproduto) {
		USelect uSelect = new USelect(MensagemBanrisul.IiIIiiiiiiIiiI(""));

		uSelect.add(new ColunaSQL("codigo", "codigo", new String[] { InicializacaoPDVUtil.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("quantidade"));
		uSelect.add(new Referencia(MensagemBanrisul.IiIIiiiiiiIiiI("")));
		// Only rows whose product id equals idproduto come back, so the result holds just that
		// product's components.
		uSelect.add(new Condicao(InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idproduto));

		Sql sql = new Sql(uSelect);
		return sql;
	}
}
